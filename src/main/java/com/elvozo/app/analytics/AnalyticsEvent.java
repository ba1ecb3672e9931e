/*
 * Holds one analytics event as a flat set of optional public fields. It is built with only its
 * event type, filled in by callers, and then handed to AnalyticsTracker.track, which stamps
 * TimeStamp. Boxed types such as Boolean and Integer let each field stay null when unset. toJson
 * serializes the whole object through the shared JsonUtils Gson instance. getLogString and
 * asMapWithObject both build on that JSON string.
 */
package com.elvozo.app.analytics;

import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.JsonKeeper;
import com.elvozo.utils.JsonUtils;
import com.elvozo.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@JsonKeeper
public class AnalyticsEvent {

    /**
     * Marked transient, so under Gson's default rules it is left out of toJson and of every output
     * built from it, unlike the other fields.
     */
    public transient String ABTests;
    public String EventType;
    public String Name;
    public String Value;
    public String Action;
    public String AppName;
    public String FlowType;
    public String Screen;
    public Long TimeInScreen;
    public String Query;
    public String FacetValue;
    public String SpaceId;
    public Boolean SignedIn;

    public Boolean IsPro;
    public Float Duration;
    public String UserName;
    public String Locale;
    public Boolean IsPrivate;
    public String Tab;
    public String ErrorCode;
    public String ErrorMessage;
    public String ErrorType;
    public Boolean IsBackgroundEvent;
    public Boolean DoubleRows;
    public String DestinationUrl;
    public String ListingID;
    public String AttributeValue;
    public String SimilarIdeaPhotoID;
    public String Gesture;
    public Boolean First;
    public String InfoPaneToggleType;
    public String TestID;
    public String Template;

    public String Key;

    public String ProductId;

    public Boolean Sketch;

    public String SketchId;

    public String Shape;

    public Float FontRatio;

    public String IsUserActivity;
    public Boolean HasBody;
    public Boolean HasComment;

    public Integer PositionId;

    public String OrderId;

    public Integer Quantity;
    public String ItemId;
    public String Total;
    public Integer Rating;
    public String ReviewID;

    public String SectionID;

    public String Permission;
    public Integer Time;
    public Boolean Update;

    public Boolean Reload;
    public String SaveType;
    public Boolean IsNewGallery;
    public Integer NumberOfContacts;
    public Integer NumberOfContactsEmail;
    public Integer NumberOfContactsPhone;
    public Integer ImagesCount;
    public String ShippingMethod;
    public Integer Remove;
    public String ItemID;
    public Boolean IsPreSelected;
    public Integer SelectionCount;

    public Integer ModulePosition;
    public String LayoutModuleId;
    public String TagId;
    public Integer Add;
    public String TemplateId;
    public String type;
    public Integer Views;
    public String MID;
    public Boolean HasPayPalOnProfile;
    public Integer EmailCount;

    public Boolean FromSwift; 
    public String AdType;

    public String question;

    public List<String> answers;

    public String closeDialogOption;

    public String entryPoint;

    public Boolean newUser;
    public String flowId;

    public Integer numberOfVisualMatchesShownToUser;
    public String tooltipId;

    public String sum;
    public String target;
    public JSONObject data;
    public Long DurationMillis;
    public String SessionId;
    public String Context;
    public String Method;
    public String action;
    public String subtype;
    public Boolean didAnswer;
    public Integer ScrollAmount;
    public Integer ScrollPercentage;
    public String error;
    public String newId;
    public String oldId;
    public Boolean external;

    public String url;
    public String ConsentId;
    public String ConsentBrief;
    public String btn_ref;
    public Integer ProfessionalIndex;
    public String ProfessionalUsername;
    /**
     * Transient like ABTests, so it can be set on the event but does not appear in the serialized
     * JSON.
     */
    public transient String Referrer;

    public JSONObject referringParams;

    public UrlDescriptor UrlDescriptor;
    public String Type;

    /**
     * Prefers Value and falls back to Context when Value is null or empty. For example, Value ""
     * with Context "feed" gives "feed".
     */
    public String getLabel() {
        return StringUtils.isEmpty(Value) ? Context : Value;
    }

    /**
     * Transient, so size() can report it while the JSON omits it.
     */
    public transient int size;
    public UrlDescriptor ToUrlDescriptor;
    /**
     * Overwritten by AnalyticsTracker.track with Clock.correctedTime(), so any value set earlier
     * is replaced.
     */
    public Long TimeStamp;

    public AnalyticsEvent(String eventType) {
        EventType = eventType;
    }

    public int size() {
        return size;
    }

    public String toJson() {
        return JsonUtils.gson().toJson(this);
    }

    /**
     * Prefixes the JSON with the event type. Because toJson also contains EventType, the type
     * appears twice in the log line.
     */
    public String getLogString() {
        return EventType + " " + toJson();
    }

    /**
     * Round-trips through JSON, so only the fields Gson writes appear as map keys. Under Gson's
     * default Object handling, numbers come back as Double.
     */
    public Map<String, Object> asMapWithObject() {
        Type type = new com.google.gson.reflect.TypeToken<Map<String, Object>>() {
        }.getType();
        return (Map<String, Object>) JsonUtils.gson().fromJson(toJson(), type);
    }
}
