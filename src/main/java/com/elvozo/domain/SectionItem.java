/*
 * Wraps one item of a Section and uses its Type string to choose which of several typed payload
 * fields is the real entry. resolveEntry returns that payload directly, or for topics builds a
 * merged Topic3. getId, image1Descriptor and getUrlDescriptor call resolveEntry on every call.
 * getMainEntry caches the result in mainEntry, and getTitle goes through that cache when no Title
 * override is set. Type must be non-null before any of these getters runs, because resolveEntry
 * calls Type.equals.
 */
package com.elvozo.domain;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.Entry;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.urldesc.UrlDescriptorProvider;
import com.elvozo.utils.StringUtils;

public class SectionItem extends BaseEntry implements UrlDescriptorProvider {

    /**
     * This cache is filled lazily by getMainEntry and is never cleared, so a later change to Type
     * or to the payload fields is not reflected in getTitle.
     */
    private transient Entry    mainEntry;

    private transient Section  section;

    public static final String TYPE_BESTSELLERS   = "BestSellers";

    public static final String TYPE_DISCUSSION    = "Discussion";
    public static final String TYPE_TOPIC         = "Topic";
    public static final String TYPE_DAILYSALE     = "DailySale";
    public static final String TYPE_MOSAIC        = "Mosaic";
    public static final String TYPE_PROJECT       = "Project";
    public static final String TYPE_PRODUCT       = "Product";
    public static final String TYPE_PHOTO         = "Photo";
    /**
     * The text "Professional" selects the User payload in resolveEntry.
     */
    public static final String TYPE_USER          = "Professional";
    public static final String TYPE_GALLERY       = "Gallery";
    public static final String TYPE_GENERAL       = "General";
    public static final String TYPE_BANNER        = "Banner";
    public static final String TYPE_SALE_HEADER   = "SaleHeader";

    public String              Type;

    public DailySale           DailySale;

    public UrlDescriptor       UrlDescriptor;

    public Gallery             Gallery;

    public Topic4              Topic;

    public Project             Project;

    public User                User;

    public General             General;

    public Space               Item;

    public Question            Question;
    
    public Banner             Banner;

    public String              CallToAction;

    public String              Title;

    public String              SubTitle;

    /**
     * A non-empty Title wins; otherwise the resolved entry's title is used. For example, an empty
     * Title with Type "Gallery" returns Gallery.getTitle(). If Type matches no branch,
     * getMainEntry returns null and this call throws a NullPointerException.
     */
    @Override
    public String getTitle() {

        return StringUtils.isNotEmpty(Title) ? Title : getMainEntry().getTitle();

    }

    /**
     * This resolves afresh instead of using the mainEntry cache, so for topics it builds a new
     * Topic3 on each call. A null resolution throws a NullPointerException here.
     */
    @Override
    public ImageSource image1Descriptor() {
        Entry mainEntry = resolveEntry();
        return mainEntry.image1Descriptor();
    }

    /**
     * The cast to T is unchecked, so a caller that asks for the wrong type gets a
     * ClassCastException at its own assignment, not inside this method.
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseEntry> T getMainEntry() {
        if (mainEntry == null)
            mainEntry = resolveEntry();
        return (T) mainEntry;
    }

    @Override
    public String getId() {
        Entry mainEntry = resolveEntry();
        return mainEntry.getId();
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseEntry> T resolveEntry() {

        // Each branch compares Type against a TYPE_ constant. A Type that matches none of them
        // reaches the final else and yields null.
        if (Type.equals(TYPE_TOPIC)) {
            // Looks the topic up by the id of the item's own Topic, so Topic must be non-null
            // here. When the tree has no match, an empty Topic3 is used, so the fallbacks below
            // read null fields instead of failing.
            Topic3 topic3 = BaseElvozoApplication.getInstance2().getDisplayConfig().getTopicTree().getTopic(Topic.getId());
            if (topic3 == null)
                topic3 = new Topic3();
            // Each of Name, Image and Id takes the item's Topic value when that value is non-null
            // and otherwise takes the tree topic's value. For example, a title "Kitchens" with a
            // null image gives Name "Kitchens" and the image from the tree.
            Topic3 temp = new Topic3();
            if (Topic.getTitle() != null)
                temp.Name = Topic.getTitle();
            else
                temp.Name = topic3.getTitle();
            if (Topic.Image != null)
                temp.Image = Topic.Image;
            else
                temp.Image = topic3.Image;

            if (Topic.getId() != null)
                temp.Id = Topic.getId();
            else
                temp.Id = topic3.getId();

            return (T) temp;

        } else if (Type.equals(TYPE_GALLERY)) {
            return (T) Gallery;
        } else if (Type.equals(TYPE_DAILYSALE)) {
            return (T) DailySale;
        } else if (Type.equals(TYPE_GENERAL)) {
            return (T) General;
        } else if (Type.equals(TYPE_PRODUCT) || Type.equals(TYPE_PHOTO)) {
            // Both the Product and the Photo types resolve to the Space stored in Item.
            return (T) Item;
        } else if (Type.equals(TYPE_MOSAIC)) {
            // The Mosaic type reuses the Gallery payload.
            return (T) Gallery;
        } else if (Type.equals(TYPE_PRODUCT)) {
            return (T) Item;
        } else if (Type.equals(TYPE_BANNER)) {
            return (T) Banner;
        } else if (Type.equals(TYPE_PROJECT)) {
            return (T) Project;
        } else if (Type.equals(TYPE_USER)) {
            return (T) User;
        } else if (Type.equals(TYPE_DISCUSSION)) {
            return (T) Question;
        } else if (Type.equals(TYPE_PHOTO)) {
            return (T) Item;
        } else {
            // Callers that dereference this result, such as getId and image1Descriptor, throw a
            // NullPointerException for an unrecognized Type.
            return null;
        }

    }

    /**
     * The resolved entry's descriptor is preferred when that entry is a UrlDescriptorProvider. A
     * null resolution fails the instanceof test, so it falls back to this item's own UrlDescriptor
     * field.
     */
    @Override
    public UrlDescriptor getUrlDescriptor() {
        Entry mainEntry = resolveEntry();
        if (mainEntry instanceof UrlDescriptorProvider)
            return ((UrlDescriptorProvider) mainEntry).getUrlDescriptor();
        return UrlDescriptor;
    }

}
