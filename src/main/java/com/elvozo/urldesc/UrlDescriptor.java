/*
 * Describes a navigation target as a flat set of optional fields, marked by Type and ObjectId. It
 * turns to and from JSON with the shared Gson instance from JsonUtils. serialize also backs
 * toString and copy, and copy rebuilds a new instance by a JSON round trip, which clone returns.
 * The string constants name page kinds and two app URL prefixes.
 */
package com.elvozo.urldesc;

import com.elvozo.analytics.UrlDescriptorType;
import com.elvozo.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Map;

public class UrlDescriptor implements UrlDescriptorType {

    static final long serialVersionUID = 310310310L;
    public String Context;
    public String Title;

    public Map<String, String> map;
    public String source;
    public String Type;

    public String mid;
    public String AnswerId;
    public String CommentId;
    public String ProfessionalTypeTopicId;
    public String GalleryId;
    public String SaleId;
    public String UniqueAdId;
    public String ReviewId;
    public String GeneralFilter;
    public String QuestionTagId;
    public String Url;
    public String MetroArea;
    public String SearchDistance;
    public String SearchLocationName;
    public String Query;
    /**
     * Boxed and private, so it stays null until setOpenInNewActivity is called.
     */
    private Boolean openInNewActivity;
    public String ErrorCode;
    public Integer Rating;
    public Boolean IsExternal;
    public Boolean IsWizard;
    public Boolean ShowFilter;
    public String Sort;
    public Integer forResult;
    private Long videoPosition;
    public Long ts;
    public String messageType;
    public ArrayList<String> StyleTopicId;
    public String Style;
    public String QuestionTopicStr;
    public Integer maxReferralsLimit;
    public Integer referralsSent;
    public String ServiceName;
    public String Subtitle;
    public FacetAttributes FacetAttributes;
    public String ProfessionalId;
    public String UserName;
    public String TopicId;
    public String Token;
    public String ZTML;
    public String OrderId;
    public Boolean CanEditObject;
    public String ObjectId;
    private Boolean LandingPage;
    /**
     * Auth data carried inside the descriptor, so serialize and copy include it.
     */
    public TokenData TokenData;

    public void setOpenInNewActivity(boolean openInNewActivity) {
        this.openInNewActivity = openInNewActivity;
    }

    /**
     * True only when both ObjectId and both Type values are non-null and equal. Example: two
     * descriptors with ObjectId "42" and Types "Photo" and "Product" are not the same, and two
     * with null ObjectId never are.
     */
    public boolean isSameObject(UrlDescriptor other) {
        if (other == null) {
            return false;
        }
        if (ObjectId == null || other.ObjectId == null) {
            return false;
        }

        if (Type == null || other.Type == null) {
            return false;
        }

        return ObjectId.equals(other.ObjectId) && Type.equals(other.Type);
    }

    @Override
    public String toString() {
        return serialize();
    }

    public String serialize() {
        // Gson reads fields directly, so the private fields are written as well as the public
        // ones.
        return JsonUtils.gson().toJson(this);

    }

    public static UrlDescriptor deserialize(String json) {
        UrlDescriptor descriptor = JsonUtils.gson().fromJson(json, UrlDescriptor.class);
        return descriptor;
    }

    public UrlDescriptor copy() {
        // Nested objects such as FacetAttributes and TokenData come back as new instances, so
        // changing the copy leaves this descriptor alone.
        return deserialize(serialize());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Builds a new object with copy instead of super.clone, so no CloneNotSupportedException
        // is thrown.
        return copy();
    }

    /**
     * builder pattern to create instances of UrlDescriptor
     */
    public static class Builder {

        private UrlDescriptor urlDescriptor;

        public Builder() {
            this.urlDescriptor = new UrlDescriptor();
        }

    }

    /**
     * Plain holder of auth token fields, serialized as a nested object of the descriptor.
     */
    public static class TokenData {
        public String AuthToken;
        public String Username;
        public String SSLAuthToken;
        public String TokenRefreshTs;
    }

    /**
     * Destination names as plain strings; isSameObject compares Type with equals, so these values
     * are case-sensitive.
     */
    public static final String USER = "User";
    public static final String PROJECT = "Project";
    public static final String SEARCH = "Search";
    public static final String SKETCH = "Sketch";
    public static final String WEBVIEW = "WebView";
    public static final String REFER_PROGRAM = "ReferProgram";
    /**
     * Prefixes for app links. Both end in a slash, so a path segment follows directly.
     */
    public static final String ELVOZO_APP_URLS = "elvozo://app/urls/";
    public static final String ELVOZO_APP_SHORTCUT_PREFIX = "elvozo://app/shortcut/";
    public static final String PRODUCT = "Product";
    public static final String QUESTION = "Question";
    public static final String SALE = "Sale";
    public static final String NEWSLETTER = "Newsletter";
    public static final String TOPIC = "Topic";
    public static final String USER_FOLLOWERS = "UserFollowers";
    public static final String USER_FOLLOWING = "UserFollowing";
    public static final String VIEW_CART = "ViewCart";
    public static final String AUTH = "Auth";
    public static final String GALLERY = "Gallery";
    public static final String PUSH_LANDING = "PushLanding";
    public static final String HOME = "Home";
    public static final String CHECKOUT = "Checkout";
    public static final String SETTINGS = "Settings";
    public static final String LATEST = "Latest";
    public static final String CONTACT_FORM = "ContactForm";
    public static final String MESSAGE_INBOX = "MessageInbox";
    public static final String FACETS_WIZARD = "FacetsWizard";
    public static final String EMAIL_MP_BUYER = "EmailMpBuyer";
    public static final String EMAIL_MP_SELLER = "EmailMpSeller";
    public static final String EMAIL_MP_REPLY = "EmailMpReply";
    public static final String EMAIL_PRO = "EmailPro";
    public static final String EMAIL_PRO_REPLY = "EmailProReply";
    public static final String EMAIL_PRO_SITE = "EmailProSite";
    public static final String PROFESSIONAL = "Professional";
    public static final String CALL = "Call";
    public static final String VIDEO = "Video";
    public static final String ORDER = "Order";

    public static final String MAILTO = "Mailto";
    public static final String SHOP_REVIEW = "ShopReview";
    public static final String PRO_REVIEW = "ProReview";
    public static final String PRO_WIZARD = "ProWizard";
    public static final String TRADE_DASHBOARD = "TradeDashboard";
    public static final String TRADE_LANDING = "TradeLanding";
    public static final String TRADE_FAQ = "TradeFAQ";
    public static final String TRADE_REQUIREMENTS = "TradeRequirements";
    public static final String BRAND = "Brand";
    public static final String ZTML_HANDLER = "ZTML";
    public static final String PHOTO = "Photo";


}
