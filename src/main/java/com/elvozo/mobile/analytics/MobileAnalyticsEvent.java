/*
 * Holds the data of one analytics event in public fields, each with a getter that returns the
 * field unchanged. Every field has a reference type (String, boxed number, Boolean, list or
 * JsonObjectType), so null marks a value that was not set. There are no setters, so callers assign
 * the fields directly.
 */
package com.elvozo.mobile.analytics;

import com.elvozo.analytics.JsonObjectType;

import java.util.List;

/**
 * An analytics event of the mobile analytics library, with the legacy event's fields (null when
 * not set). MobileAnalyticsManagerImpl.log turns it into the legacy AnalyticsEvent.
 */
public class MobileAnalyticsEvent {

    /**
     * Field names mix upper- and lower-case starts, such as EventType and subtype, and keep odd
     * forms such as btn_ref. Anything that maps fields by name sees them exactly as written.
     */
    public String EventType;
    /**
     * A boxed Integer; unboxing a null TimeStamp into an int throws NullPointerException.
     */
    public Integer TimeStamp;
    public String Tab;
    public String Screen;
    /**
     * The Boolean fields have three states: null when not set, which differs from false.
     */
    public Boolean SignedIn;
    public String Gesture;
    public Boolean IsBackgroundEvent;
    public String Context;
    public Boolean Reload;
    public String ErrorCode;
    public String Value;
    public String Key;
    /**
     * A Float, separate from the Integer DurationMillis further down; this class does not keep the
     * two in step.
     */
    public Float Duration;
    public Boolean Sketch;
    public String TestID;
    public String Name;
    public String FlowType;
    public String OrderId;
    /**
     * Total and sum are strings, so arithmetic on them needs parsing first.
     */
    public String Total;
    public String ShippingMethod;
    public Integer Quantity;
    public String ProductId;
    public String ErrorType;
    public String ErrorMessage;
    public String AppName;
    public Boolean First;
    public Boolean Update;
    public Float FontRatio;
    /**
     * Getter names upper-case the first letter, so getSubtype reads subtype. The getter alone does
     * not show a field's case.
     */
    public String subtype;
    public String error;
    public Boolean newUser;
    public String target;
    /**
     * data and referringParams hold JsonObjectType values, not strings.
     */
    public JsonObjectType data;
    public String SectionID;
    public Integer ScrollPercentage;
    public Boolean DoubleRows;
    /**
     * ItemID here and ItemId further down are two separate fields. Setting one leaves the other
     * null.
     */
    public String ItemID;
    public String ListingID;
    public String btn_ref;
    public String sum;
    public Integer Add;
    public Integer Remove;
    public String DestinationUrl;
    public String Locale;
    public String ConsentId;
    public String ConsentBrief;
    public Boolean IsPreSelected;
    public String FacetValue;
    public String AttributeValue;
    public Boolean HasComment;
    public Boolean IsPrivate;
    public Boolean IsNewGallery;
    public String SaveType;
    public Integer NumberOfContacts;
    public Integer NumberOfContactsEmail;
    public Integer NumberOfContactsPhone;
    public String InfoPaneToggleType;
    public String TemplateId;
    public Integer ModulePosition;
    /**
     * ModulePosition and PositionId are separate Integer fields with no link between them in this
     * class.
     */
    public Integer PositionId;
    public String MID;
    public Boolean IsPro;
    public Integer SelectionCount;
    public Integer EmailCount;
    public String Permission;
    public String entryPoint;
    public String AdType;
    public String UserName;
    public Integer Views;
    public Integer ScrollAmount;
    public String Query;
    public Integer ProfessionalIndex;
    public String ProfessionalUsername;
    public Integer Rating;
    public Boolean HasBody;
    public String ReviewID;
    public Integer ImagesCount;
    public String closeDialogOption;
    public String Shape;
    public String SketchId;
    public String Action;
    public String oldId;
    public String newId;
    public String Type;
    public String TagId;
    public Integer DurationMillis;
    public String Method;
    public String tooltipId;
    public String url;
    public Boolean external;
    public JsonObjectType referringParams;
    public Integer TimeInScreen;
    public String LayoutModuleId;
    /**
     * A String, unlike the Boolean fields whose names also start with Is.
     */
    public String IsUserActivity;
    public String ItemId;
    public String Template;
    public String SpaceId;
    public Integer numberOfVisualMatchesShownToUser;
    public String flowId;
    public String question;
    /**
     * The list is held by reference. getAnswers hands back that same list, so changes made through
     * it change this event.
     */
    public List<String> answers;
    public Boolean didAnswer;
    public Boolean HasPayPalOnProfile;
    public String SessionId;
    public String SimilarIdeaPhotoID;

    /**
     * Each getter below returns its field as is, null included, and has no side effects.
     */
    public String getEventType() {
        return EventType;
    }

    /**
     * Returns the boxed value; calling code that assigns it to an int must check for null first.
     */
    public Integer getTimeStamp() {
        return TimeStamp;
    }

    public String getTab() {
        return Tab;
    }

    public String getScreen() {
        return Screen;
    }

    public Boolean getSignedIn() {
        return SignedIn;
    }

    public String getGesture() {
        return Gesture;
    }

    public Boolean getIsBackgroundEvent() {
        return IsBackgroundEvent;
    }

    public String getContext() {
        return Context;
    }

    public Boolean getReload() {
        return Reload;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getValue() {
        return Value;
    }

    public String getKey() {
        return Key;
    }

    public Float getDuration() {
        return Duration;
    }

    public Boolean getSketch() {
        return Sketch;
    }

    public String getTestID() {
        return TestID;
    }

    public String getName() {
        return Name;
    }

    public String getFlowType() {
        return FlowType;
    }

    public String getOrderId() {
        return OrderId;
    }

    public String getTotal() {
        return Total;
    }

    public String getShippingMethod() {
        return ShippingMethod;
    }

    public Integer getQuantity() {
        return Quantity;
    }

    public String getProductId() {
        return ProductId;
    }

    public String getErrorType() {
        return ErrorType;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getAppName() {
        return AppName;
    }

    public Boolean getFirst() {
        return First;
    }

    public Boolean getUpdate() {
        return Update;
    }

    public Float getFontRatio() {
        return FontRatio;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getError() {
        return error;
    }

    public Boolean getNewUser() {
        return newUser;
    }

    public String getTarget() {
        return target;
    }

    public JsonObjectType getData() {
        return data;
    }

    public String getSectionID() {
        return SectionID;
    }

    public Integer getScrollPercentage() {
        return ScrollPercentage;
    }

    public Boolean getDoubleRows() {
        return DoubleRows;
    }

    public String getItemID() {
        return ItemID;
    }

    public String getListingID() {
        return ListingID;
    }

    /**
     * The getter keeps the underscore from the field name.
     */
    public String getBtn_ref() {
        return btn_ref;
    }

    public String getSum() {
        return sum;
    }

    public Integer getAdd() {
        return Add;
    }

    public Integer getRemove() {
        return Remove;
    }

    public String getDestinationUrl() {
        return DestinationUrl;
    }

    public String getLocale() {
        return Locale;
    }

    public String getConsentId() {
        return ConsentId;
    }

    public String getConsentBrief() {
        return ConsentBrief;
    }

    public Boolean getIsPreSelected() {
        return IsPreSelected;
    }

    public String getFacetValue() {
        return FacetValue;
    }

    public String getAttributeValue() {
        return AttributeValue;
    }

    public Boolean getHasComment() {
        return HasComment;
    }

    public Boolean getIsPrivate() {
        return IsPrivate;
    }

    public Boolean getIsNewGallery() {
        return IsNewGallery;
    }

    public String getSaveType() {
        return SaveType;
    }

    public Integer getNumberOfContacts() {
        return NumberOfContacts;
    }

    public Integer getNumberOfContactsEmail() {
        return NumberOfContactsEmail;
    }

    public Integer getNumberOfContactsPhone() {
        return NumberOfContactsPhone;
    }

    public String getInfoPaneToggleType() {
        return InfoPaneToggleType;
    }

    public String getTemplateId() {
        return TemplateId;
    }

    public Integer getModulePosition() {
        return ModulePosition;
    }

    public Integer getPositionId() {
        return PositionId;
    }

    public String getMID() {
        return MID;
    }

    public Boolean getIsPro() {
        return IsPro;
    }

    public Integer getSelectionCount() {
        return SelectionCount;
    }

    public Integer getEmailCount() {
        return EmailCount;
    }

    public String getPermission() {
        return Permission;
    }

    public String getEntryPoint() {
        return entryPoint;
    }

    public String getAdType() {
        return AdType;
    }

    public String getUserName() {
        return UserName;
    }

    public Integer getViews() {
        return Views;
    }

    public Integer getScrollAmount() {
        return ScrollAmount;
    }

    public String getQuery() {
        return Query;
    }

    public Integer getProfessionalIndex() {
        return ProfessionalIndex;
    }

    public String getProfessionalUsername() {
        return ProfessionalUsername;
    }

    public Integer getRating() {
        return Rating;
    }

    public Boolean getHasBody() {
        return HasBody;
    }

    public String getReviewID() {
        return ReviewID;
    }

    public Integer getImagesCount() {
        return ImagesCount;
    }

    public String getCloseDialogOption() {
        return closeDialogOption;
    }

    public String getShape() {
        return Shape;
    }

    public String getSketchId() {
        return SketchId;
    }

    public String getAction() {
        return Action;
    }

    public String getOldId() {
        return oldId;
    }

    public String getNewId() {
        return newId;
    }

    public String getType() {
        return Type;
    }

    public String getTagId() {
        return TagId;
    }

    public Integer getDurationMillis() {
        return DurationMillis;
    }

    public String getMethod() {
        return Method;
    }

    public String getTooltipId() {
        return tooltipId;
    }

    public String getUrl() {
        return url;
    }

    public Boolean getExternal() {
        return external;
    }

    public JsonObjectType getReferringParams() {
        return referringParams;
    }

    public Integer getTimeInScreen() {
        return TimeInScreen;
    }

    public String getLayoutModuleId() {
        return LayoutModuleId;
    }

    /**
     * Returns the String field IsUserActivity, not a Boolean.
     */
    public String getIsUserActivity() {
        return IsUserActivity;
    }

    /**
     * Reads ItemId, not ItemID; getItemID above reads the other field.
     */
    public String getItemId() {
        return ItemId;
    }

    public String getTemplate() {
        return Template;
    }

    public String getSpaceId() {
        return SpaceId;
    }

    public Integer getNumberOfVisualMatchesShownToUser() {
        return numberOfVisualMatchesShownToUser;
    }

    public String getFlowId() {
        return flowId;
    }

    public String getQuestion() {
        return question;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getAnswers() {
        return answers;
    }

    public Boolean getDidAnswer() {
        return didAnswer;
    }

    public Boolean getHasPayPalOnProfile() {
        return HasPayPalOnProfile;
    }

    public String getSessionId() {
        return SessionId;
    }

    public String getSimilarIdeaPhotoID() {
        return SimilarIdeaPhotoID;
    }
}
