/*
 * Holds the app-wide configuration returned by getMetaData: category roots, ad pacing, site lists,
 * topic lists with their default ids, question limits, URL templates, feature flags and consent
 * data. Fields with initializers start at those values. The primitive int, float and boolean
 * fields without one start at 0, 0.0 or false. The boxed Integer, Float and Boolean fields without
 * one start as null, so a value that was never set can be told apart from zero or false.
 */
package com.elvozo.requests;

import com.elvozo.domain.AndroidSettings;
import com.elvozo.domain.Badge;
import com.elvozo.domain.CartContact;
import com.elvozo.domain.Country;
import com.elvozo.domain.Currency;
import com.elvozo.domain.Group;
import com.elvozo.domain.LiveDesign;
import com.elvozo.domain.MinMaxRange;
import com.elvozo.domain.Motd;
import com.elvozo.domain.ReviewRelationshipEntry;
import com.elvozo.domain.ReviewText;
import com.elvozo.domain.SignupNagSetting;
import com.elvozo.domain.Site;
import com.elvozo.domain.SiteUrl;
import com.elvozo.domain.SketchSettings;
import com.elvozo.domain.Sort;
import com.elvozo.domain.Tag;
import com.elvozo.domain.TagGroup;
import com.elvozo.domain.Topic2;
import com.elvozo.domain.Topic3;
import com.elvozo.domain.Topic5;
import com.elvozo.domain.TypeGroup;
import com.elvozo.domain.UniversalEntryType;
import com.elvozo.domain.consents.ConsentsInfo;
import com.elvozo.lists.EntryList;

import java.util.List;
import java.util.Map;

public class GetMetadataResponse extends BaseResponse {
    public String ProductsRootCategory;
    public String PhotosRootCategory;
    public LiveDesign LiveDesign;
    /**
     * Starts at 0.5f, that is half. MinAdVisibilityDuration has no initializer, so it starts at 0.
     */
    public float MinAdVisibilityHeightRatio = 0.5f;
    public int MinAdVisibilityDuration;

    /**
     * These three ad pacing counts start at 5, 2 and 3. PagesBetweenAds is a MinMaxRange with no
     * default, so it starts as null.
     */
    public int MinFlipsBetweenAds = 5;
    public int MinPagesToFirstAd = 2;
    public int MinFlipsToFirstAd = 3;
    public MinMaxRange PagesBetweenAds;
    public EntryList<Site> AvailableSites;
    public String ShareUrlPrefix;
    public SketchSettings SketchSettings;
    public String PasswordRequirementMessage;
    public List<UniversalEntryType> UniversalSaveTypes;
    public List<Topic3> MetroAreas;
    public String DefaultMetroAreaId;
    public EntryList<TypeGroup> ProfessionalTypes;
    public List<Topic2> QuestionTopics;
    public String DefaultQuestionTopicId;
    public String DefaultProfessionalTypeTopicId;

    public EntryList<Topic3> PhotoCategoryTopics;
    public String DefaultPhotoCategoryTopicId;

    public List<Topic3> ProductCategoryTopics;
    public String DefaultProductCategoryTopicId;
    public EntryList<Topic3> ProfessionalTypeTopics;

    public List<Topic3> StyleTopics;
    public List<Topic3> QuestionViews;
    public List<Topic5> BrowseQuestionTopics;
    public String DefaultStyleTopicId;

    public List<ReviewRelationshipEntry> ReviewRelationships;
    public EntryList<Currency> Currencies;
    public EntryList<Country> Countries;
    public String DefaultCountryCode;
    public String DefaultPhotoFilter;
    public String DefaultProductFilter;
    public List<Sort> ProfessionalSortValues;
    public boolean GalleryItemsEnabled;
    public boolean ViewBookmarksDisabled;
    public List<String> UserTypes;
    public List<String> ProInfoCountries;
    public CartContact Contact;
    public List<String> GalleryCategories;
    /**
     * These boxed question length limits start as null. QuestionMaxTags below is a primitive and
     * starts at 3 instead.
     */
    public Integer QuestionMaxTitle;
    public Integer QuestionMaxBody;
    public Integer QuestionMinTitle;
    public EntryList<Tag> QuestionTags;
    public List<TagGroup> QuestionTagGroups;
    public int QuestionMaxTags = 3;
    public String SiteId;
    public boolean isPMWizardEnabled;
    /**
     * The template holds {order_id} and {product_id} placeholders in braces, and both must be
     * replaced before the string can be used as an address.
     */
    public String ReviewProductTemplateUrl = "https://www.homesite.example/reviewSeller/{order_id}/{product_id}";
    /**
     * The template has one {videoId} placeholder that must be replaced before use.
     */
    public String YoutubeThumbnailTemplateUrl = "https://img.youtube.com/vi/{videoId}/0.jpg";
    public List<Group> ProfessionalGroups;
    public List<Badge> Badges;
    public Map<String, String> UserSignupDisclaimers;
    public List<String> VisibleThumbsProductVariations;
    public Boolean NewsletterEnabled;
    public String ReferralProgramUrl = "https://www.homesite.example/referral";
    /**
     * Boxed, so null stays distinct from 0 seconds, unlike the primitive int fields.
     */
    public Integer NextGetRemindersCallInSec;
    public Motd Motd;
    /**
     * Set to false explicitly, which matches the primitive default. ShowTradeEnroll below is boxed
     * and starts as null instead.
     */
    public boolean ShowTradeTools = false;

    public Boolean ShowTradeEnroll;

    public SiteUrl SiteUrl;
    public Boolean ShowCart;
    public SignupNagSetting SignupNagSetting;
    public AndroidSettings AndroidSettings;
    /**
     * Boxed, but it starts at 0.7f rather than null. VisualSearchImageUploadSize likewise starts
     * at 800.
     */
    public Float VisualSearchCategoryProbabilityThreshold = 0.7f;
    public Integer VisualSearchImageUploadSize = 800;
    public String DefaultConsentsLocale;
    public ConsentsInfo ConsentsInfo;

}
