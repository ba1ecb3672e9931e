/*
 * An organization entry whose image descriptor is created once from Image and then cached.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;

public class Organization extends BaseEntry {

    public String Id;
    public String Url;
    public String UserName;
    public String Name;
    public OrganizationMembershipStatus MembershipStatus;
    public Image Image;
    /**
     * Transient, so it is left out of serialization and rebuilt on the next call to
     * image1Descriptor.
     */
    private transient ImageSource imageDescriptor;

    @Override
    public String getId() {
        return Id;
    }

    @Override
    public String getTitle() {
        return Name;
    }

    @Override
    public ImageSource image1Descriptor() {
        // Built on the first call only, so a later change to Image is not picked up.
        if (imageDescriptor == null)
            imageDescriptor = new DynamicImageDescriptor(Image);
        return imageDescriptor;
    }
}
