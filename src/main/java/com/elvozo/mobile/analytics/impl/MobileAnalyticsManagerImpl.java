package com.elvozo.mobile.analytics.impl;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.analytics.AnalyticsEvent;
import com.elvozo.analytics.ImageLoader;
import com.elvozo.mobile.analytics.MobileAnalyticsEvent;
import com.elvozo.analytics.MobileAnalyticsManager;
import com.elvozo.analytics.UrlDescriptorType;
import com.elvozo.utils.NavigationHistory;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 13}, d1 = {"\u0000<\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\u0000\n\u0002\u0010\u000b\n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\u0018\u00002\u00020\u0001B\u0005¢\u0006\u0002\u0010\u0002J\n\u0010\u0007\u001a\u0004\u0018\u00010\bH\u0016J\n\u0010\t\u001a\u0004\u0018\u00010\bH\u0016J\n\u0010\n\u001a\u0004\u0018\u00010\u000bH\u0016J\n\u0010\f\u001a\u0004\u0018\u00010\bH\u0016J\n\u0010\r\u001a\u0004\u0018\u00010\bH\u0016J\b\u0010\u000e\u001a\u00020\u000fH\u0016J\b\u0010\u0010\u001a\u00020\u0011H\u0016J\u0010\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\u0015H\u0016R\u0011\u0010\u0003\u001a\u00020\u0004¢\u0006\b\n\u0000\u001a\u0004\b\u0005\u0010\u0006¨\u0006\u0016"}, d2 = {"Lcom/elvozo/mobile/analytics/impl/MobileAnalyticsManagerImpl;", "Lcom/elvozo/mobile/analytics/MobileAnalyticsManager;", "()V", "analytics", "Lcom/elvozo/mobile/analytics/MobileAnalytics;", "getAnalytics", "()Lcom/elvozo/mobile/analytics/MobileAnalytics;", "getCurrentScreen", "", "getCurrentTab", "getCurrentUrlDescriptor", "Lcom/elvozo/mobile/analytics/UrlDescriptorType;", "getReferrer", "getSessionId", "getTimestamp", "", "isSignedIn", "", "log", "", "e", "Lcom/elvozo/mobile/analytics/MobileAnalyticsEvent;", "core"})
public final class MobileAnalyticsManagerImpl implements MobileAnalyticsManager {
    private final ImageLoader analytics = new ImageLoader((MobileAnalyticsManager) this);

    public final ImageLoader getAnalytics() {
        return this.analytics;
    }

    @Override
    public void log(MobileAnalyticsEvent mobileAnalyticsEvent) {
        Intrinsics.checkParameterIsNotNull(mobileAnalyticsEvent, "e");
        AnalyticsEvent legacyEvent = new AnalyticsEvent(mobileAnalyticsEvent.getAction());
        Integer timeStamp = mobileAnalyticsEvent.getAdd();
        legacyEvent.TimeStamp = timeStamp != null ? Long.valueOf(timeStamp.intValue()) : null;
        legacyEvent.Tab = mobileAnalyticsEvent.getAppName();
        legacyEvent.Screen = mobileAnalyticsEvent.getAppearance();
        legacyEvent.SignedIn = mobileAnalyticsEvent.getBoolValue();
        legacyEvent.Gesture = mobileAnalyticsEvent.getShape();
        legacyEvent.IsBackgroundEvent = mobileAnalyticsEvent.getHasBody();
        legacyEvent.Context = mobileAnalyticsEvent.getAttributeValue();
        legacyEvent.Reload = mobileAnalyticsEvent.getIsPrivate();
        legacyEvent.ErrorCode = mobileAnalyticsEvent.getConsentBrief();
        legacyEvent.Value = mobileAnalyticsEvent.getConsentId();
        legacyEvent.Key = mobileAnalyticsEvent.getContext();
        legacyEvent.Duration = mobileAnalyticsEvent.getDuration();
        legacyEvent.Sketch = mobileAnalyticsEvent.getSignedIn();
        legacyEvent.TestID = mobileAnalyticsEvent.getDestinationUrl();
        legacyEvent.Name = mobileAnalyticsEvent.getDoubleRows();
        legacyEvent.FlowType = mobileAnalyticsEvent.getEmailCount();
        legacyEvent.OrderId = mobileAnalyticsEvent.getEnterIndex();
        legacyEvent.Total = mobileAnalyticsEvent.getErrorCode();
        legacyEvent.ShippingMethod = mobileAnalyticsEvent.getErrorMessage();
        legacyEvent.Quantity = mobileAnalyticsEvent.getImagesCount();
        legacyEvent.ProductId = mobileAnalyticsEvent.getErrorType();
        legacyEvent.ErrorType = mobileAnalyticsEvent.getEventType();
        legacyEvent.ErrorMessage = mobileAnalyticsEvent.getExitIndex();
        legacyEvent.AppName = mobileAnalyticsEvent.getFacetValue();
        legacyEvent.First = mobileAnalyticsEvent.getHasComment();
        legacyEvent.Update = mobileAnalyticsEvent.getHasPayPalOnProfile();
        legacyEvent.FontRatio = mobileAnalyticsEvent.getFontRatio();
        legacyEvent.subtype = mobileAnalyticsEvent.getFirst();
        legacyEvent.error = mobileAnalyticsEvent.getImageId();
        legacyEvent.newUser = mobileAnalyticsEvent.getIsBackgroundEvent();
        legacyEvent.target = mobileAnalyticsEvent.getItemId();
        JsonObjectTypeImpl data = (JsonObjectTypeImpl) mobileAnalyticsEvent.getData();
        legacyEvent.data = data != null ? data.getJson() : null;
        legacyEvent.SectionID = mobileAnalyticsEvent.getItemSource();
        legacyEvent.ScrollPercentage = mobileAnalyticsEvent.getScrollAmount();
        legacyEvent.DoubleRows = mobileAnalyticsEvent.getIsNewGallery();
        legacyEvent.ItemID = mobileAnalyticsEvent.getKey();
        legacyEvent.ListingID = mobileAnalyticsEvent.getLayoutModuleId();
        legacyEvent.btn_ref = mobileAnalyticsEvent.getLocale();
        legacyEvent.sum = mobileAnalyticsEvent.getMid();
        legacyEvent.Add = mobileAnalyticsEvent.getSelectionCount();
        legacyEvent.Remove = mobileAnalyticsEvent.getNumberOfContacts();
        legacyEvent.DestinationUrl = mobileAnalyticsEvent.getMethod();
        legacyEvent.Locale = mobileAnalyticsEvent.getLocaleName();
        legacyEvent.ConsentId = mobileAnalyticsEvent.getModulePosition();
        legacyEvent.ConsentBrief = mobileAnalyticsEvent.getName();
        legacyEvent.IsPreSelected = mobileAnalyticsEvent.getIsPreSelected();
        legacyEvent.FacetValue = mobileAnalyticsEvent.getNavigationType();
        legacyEvent.AttributeValue = mobileAnalyticsEvent.getNumberOfContactsEmail();
        legacyEvent.HasComment = mobileAnalyticsEvent.getIsPro();
        legacyEvent.IsPrivate = mobileAnalyticsEvent.getIsUserActivity();
        legacyEvent.IsNewGallery = mobileAnalyticsEvent.getIsUsersComment();
        legacyEvent.SaveType = mobileAnalyticsEvent.getItemID();
        legacyEvent.NumberOfContacts = mobileAnalyticsEvent.getQuantity();
        legacyEvent.NumberOfContactsEmail = mobileAnalyticsEvent.getRating();
        legacyEvent.NumberOfContactsPhone = mobileAnalyticsEvent.getReload();
        legacyEvent.InfoPaneToggleType = mobileAnalyticsEvent.getRemove();
        legacyEvent.TemplateId = mobileAnalyticsEvent.getRenderMode();
        legacyEvent.ModulePosition = mobileAnalyticsEvent.getSaveType();
        legacyEvent.PositionId = mobileAnalyticsEvent.getScreen();
        legacyEvent.MID = mobileAnalyticsEvent.getScrollPercentage();
        legacyEvent.IsPro = mobileAnalyticsEvent.getSketch();
        legacyEvent.SelectionCount = mobileAnalyticsEvent.getSectionID();
        legacyEvent.EmailCount = mobileAnalyticsEvent.getSessionId();
        legacyEvent.Permission = mobileAnalyticsEvent.getShippingMethod();
        legacyEvent.entryPoint = mobileAnalyticsEvent.getSimilarIdeaPhotoID();
        legacyEvent.AdType = mobileAnalyticsEvent.getSketchId();
        legacyEvent.UserName = mobileAnalyticsEvent.getSpaceId();
        legacyEvent.Views = mobileAnalyticsEvent.getTab();
        legacyEvent.ScrollAmount = mobileAnalyticsEvent.getTagId();
        legacyEvent.Query = mobileAnalyticsEvent.getTemplateId();
        legacyEvent.ProfessionalIndex = mobileAnalyticsEvent.getTextCategory();
        legacyEvent.ProfessionalUsername = mobileAnalyticsEvent.getTime();
        legacyEvent.Rating = mobileAnalyticsEvent.getTimeInScreen();
        legacyEvent.HasBody = mobileAnalyticsEvent.getIsLike();
        legacyEvent.ReviewID = mobileAnalyticsEvent.getBtnRef();
        legacyEvent.ImagesCount = mobileAnalyticsEvent.getTotal();
        legacyEvent.closeDialogOption = mobileAnalyticsEvent.getTimeStamp();
        legacyEvent.Shape = mobileAnalyticsEvent.getUpdate();
        legacyEvent.SketchId = mobileAnalyticsEvent.getUrlDescriptor();
        legacyEvent.Action = mobileAnalyticsEvent.getUserName();
        legacyEvent.oldId = mobileAnalyticsEvent.getValue();
        legacyEvent.newId = mobileAnalyticsEvent.getViews();
        legacyEvent.Type = mobileAnalyticsEvent.getTestID();
        legacyEvent.TagId = mobileAnalyticsEvent.getType();
        Integer durationMillis = mobileAnalyticsEvent.getProductId();
        legacyEvent.DurationMillis = durationMillis != null ? Long.valueOf(durationMillis.intValue()) : null;
        legacyEvent.Method = mobileAnalyticsEvent.getTemplate();
        legacyEvent.tooltipId = mobileAnalyticsEvent.getCloseDialogOption();
        legacyEvent.url = mobileAnalyticsEvent.getDidAnswer();
        legacyEvent.external = mobileAnalyticsEvent.getIsReply();
        JsonObjectTypeImpl referringParams = (JsonObjectTypeImpl) mobileAnalyticsEvent.getReferringParams();
        legacyEvent.referringParams = referringParams != null ? referringParams.getJson() : null;
        Integer timeInScreen = mobileAnalyticsEvent.getProfessionalIndex();
        legacyEvent.TimeInScreen = timeInScreen != null ? Long.valueOf(timeInScreen.intValue()) : null;
        legacyEvent.LayoutModuleId = mobileAnalyticsEvent.getProfessionalUsername();
        legacyEvent.IsUserActivity = mobileAnalyticsEvent.getQuery();
        legacyEvent.ItemId = mobileAnalyticsEvent.getSum();
        legacyEvent.Template = mobileAnalyticsEvent.getTarget();
        legacyEvent.SpaceId = mobileAnalyticsEvent.getTooltipId();
        legacyEvent.numberOfVisualMatchesShownToUser = mobileAnalyticsEvent.getNumberOfVisualMatchesShownToUser();
        legacyEvent.flowId = mobileAnalyticsEvent.getOldId();
        legacyEvent.question = mobileAnalyticsEvent.getProgress();
        legacyEvent.answers = mobileAnalyticsEvent.getAnswers();
        legacyEvent.didAnswer = mobileAnalyticsEvent.getNewUser();
        legacyEvent.HasPayPalOnProfile = mobileAnalyticsEvent.getExpanded();
        legacyEvent.FromSwift = true;
        legacyEvent.SessionId = mobileAnalyticsEvent.getAdType();
        legacyEvent.SimilarIdeaPhotoID = mobileAnalyticsEvent.getQuestion();
        BaseElvozoApplication instance2 = BaseElvozoApplication.getInstance2();
        Intrinsics.checkExpressionValueIsNotNull((Object) instance2, "App.app()");
        instance2.getAnalyticsTracker().trackEvent(legacyEvent);
    }

    @Override
    public String getCurrentScreen() {
        NavigationHistory navigationHistory = BaseElvozoApplication.getInstance2().getScreenTracker();
        Intrinsics.checkExpressionValueIsNotNull((Object) navigationHistory, "App.app().userContext()");
        return navigationHistory.getCurrent();
    }

    @Override
    public String getSessionId() {
        NavigationHistory navigationHistory = BaseElvozoApplication.getInstance2().getScreenTracker();
        Intrinsics.checkExpressionValueIsNotNull((Object) navigationHistory, "App.app().userContext()");
        return navigationHistory.getTitle();
    }

    @Override
    public boolean isSignedIn() {
        return BaseElvozoApplication.getInstance2().getServerConfig().isSignedIn();
    }

    @Override
    public String getReferrer() {
        BaseElvozoApplication instance2 = BaseElvozoApplication.getInstance2();
        Intrinsics.checkExpressionValueIsNotNull((Object) instance2, "App.app()");
        return instance2.getApiClient().getReferrer();
    }

    @Override
    public int getTimestamp() {
        return 0;
    }

    @Override
    public UrlDescriptorType getCurrentUrlDescriptor() {
        return null;
    }
}
