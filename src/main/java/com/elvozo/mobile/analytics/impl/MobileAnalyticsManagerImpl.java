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
        AnalyticsEvent legacyEvent = new AnalyticsEvent(mobileAnalyticsEvent.getEventType());
        Integer timeStamp = mobileAnalyticsEvent.getTimeStamp();
        legacyEvent.TimeStamp = timeStamp != null ? Long.valueOf(timeStamp.intValue()) : null;
        legacyEvent.Tab = mobileAnalyticsEvent.getTab();
        legacyEvent.Screen = mobileAnalyticsEvent.getScreen();
        legacyEvent.SignedIn = mobileAnalyticsEvent.getSignedIn();
        legacyEvent.Gesture = mobileAnalyticsEvent.getGesture();
        legacyEvent.IsBackgroundEvent = mobileAnalyticsEvent.getIsBackgroundEvent();
        legacyEvent.Context = mobileAnalyticsEvent.getContext();
        legacyEvent.Reload = mobileAnalyticsEvent.getReload();
        legacyEvent.ErrorCode = mobileAnalyticsEvent.getErrorCode();
        legacyEvent.Value = mobileAnalyticsEvent.getValue();
        legacyEvent.Key = mobileAnalyticsEvent.getKey();
        legacyEvent.Duration = mobileAnalyticsEvent.getDuration();
        legacyEvent.Sketch = mobileAnalyticsEvent.getSketch();
        legacyEvent.TestID = mobileAnalyticsEvent.getTestID();
        legacyEvent.Name = mobileAnalyticsEvent.getName();
        legacyEvent.FlowType = mobileAnalyticsEvent.getFlowType();
        legacyEvent.OrderId = mobileAnalyticsEvent.getOrderId();
        legacyEvent.Total = mobileAnalyticsEvent.getTotal();
        legacyEvent.ShippingMethod = mobileAnalyticsEvent.getShippingMethod();
        legacyEvent.Quantity = mobileAnalyticsEvent.getQuantity();
        legacyEvent.ProductId = mobileAnalyticsEvent.getProductId();
        legacyEvent.ErrorType = mobileAnalyticsEvent.getErrorType();
        legacyEvent.ErrorMessage = mobileAnalyticsEvent.getErrorMessage();
        legacyEvent.AppName = mobileAnalyticsEvent.getAppName();
        legacyEvent.First = mobileAnalyticsEvent.getFirst();
        legacyEvent.Update = mobileAnalyticsEvent.getUpdate();
        legacyEvent.FontRatio = mobileAnalyticsEvent.getFontRatio();
        legacyEvent.subtype = mobileAnalyticsEvent.getSubtype();
        legacyEvent.error = mobileAnalyticsEvent.getError();
        legacyEvent.newUser = mobileAnalyticsEvent.getNewUser();
        legacyEvent.target = mobileAnalyticsEvent.getTarget();
        JsonObjectTypeImpl data = (JsonObjectTypeImpl) mobileAnalyticsEvent.getData();
        legacyEvent.data = data != null ? data.getJson() : null;
        legacyEvent.SectionID = mobileAnalyticsEvent.getSectionID();
        legacyEvent.ScrollPercentage = mobileAnalyticsEvent.getScrollPercentage();
        legacyEvent.DoubleRows = mobileAnalyticsEvent.getDoubleRows();
        legacyEvent.ItemID = mobileAnalyticsEvent.getItemID();
        legacyEvent.ListingID = mobileAnalyticsEvent.getListingID();
        legacyEvent.btn_ref = mobileAnalyticsEvent.getBtn_ref();
        legacyEvent.sum = mobileAnalyticsEvent.getSum();
        legacyEvent.Add = mobileAnalyticsEvent.getAdd();
        legacyEvent.Remove = mobileAnalyticsEvent.getRemove();
        legacyEvent.DestinationUrl = mobileAnalyticsEvent.getDestinationUrl();
        legacyEvent.Locale = mobileAnalyticsEvent.getLocale();
        legacyEvent.ConsentId = mobileAnalyticsEvent.getConsentId();
        legacyEvent.ConsentBrief = mobileAnalyticsEvent.getConsentBrief();
        legacyEvent.IsPreSelected = mobileAnalyticsEvent.getIsPreSelected();
        legacyEvent.FacetValue = mobileAnalyticsEvent.getFacetValue();
        legacyEvent.AttributeValue = mobileAnalyticsEvent.getAttributeValue();
        legacyEvent.HasComment = mobileAnalyticsEvent.getHasComment();
        legacyEvent.IsPrivate = mobileAnalyticsEvent.getIsPrivate();
        legacyEvent.IsNewGallery = mobileAnalyticsEvent.getIsNewGallery();
        legacyEvent.SaveType = mobileAnalyticsEvent.getSaveType();
        legacyEvent.NumberOfContacts = mobileAnalyticsEvent.getNumberOfContacts();
        legacyEvent.NumberOfContactsEmail = mobileAnalyticsEvent.getNumberOfContactsEmail();
        legacyEvent.NumberOfContactsPhone = mobileAnalyticsEvent.getNumberOfContactsPhone();
        legacyEvent.InfoPaneToggleType = mobileAnalyticsEvent.getInfoPaneToggleType();
        legacyEvent.TemplateId = mobileAnalyticsEvent.getTemplateId();
        legacyEvent.ModulePosition = mobileAnalyticsEvent.getModulePosition();
        legacyEvent.PositionId = mobileAnalyticsEvent.getPositionId();
        legacyEvent.MID = mobileAnalyticsEvent.getMID();
        legacyEvent.IsPro = mobileAnalyticsEvent.getIsPro();
        legacyEvent.SelectionCount = mobileAnalyticsEvent.getSelectionCount();
        legacyEvent.EmailCount = mobileAnalyticsEvent.getEmailCount();
        legacyEvent.Permission = mobileAnalyticsEvent.getPermission();
        legacyEvent.entryPoint = mobileAnalyticsEvent.getEntryPoint();
        legacyEvent.AdType = mobileAnalyticsEvent.getAdType();
        legacyEvent.UserName = mobileAnalyticsEvent.getUserName();
        legacyEvent.Views = mobileAnalyticsEvent.getViews();
        legacyEvent.ScrollAmount = mobileAnalyticsEvent.getScrollAmount();
        legacyEvent.Query = mobileAnalyticsEvent.getQuery();
        legacyEvent.ProfessionalIndex = mobileAnalyticsEvent.getProfessionalIndex();
        legacyEvent.ProfessionalUsername = mobileAnalyticsEvent.getProfessionalUsername();
        legacyEvent.Rating = mobileAnalyticsEvent.getRating();
        legacyEvent.HasBody = mobileAnalyticsEvent.getHasBody();
        legacyEvent.ReviewID = mobileAnalyticsEvent.getReviewID();
        legacyEvent.ImagesCount = mobileAnalyticsEvent.getImagesCount();
        legacyEvent.closeDialogOption = mobileAnalyticsEvent.getCloseDialogOption();
        legacyEvent.Shape = mobileAnalyticsEvent.getShape();
        legacyEvent.SketchId = mobileAnalyticsEvent.getSketchId();
        legacyEvent.Action = mobileAnalyticsEvent.getAction();
        legacyEvent.oldId = mobileAnalyticsEvent.getOldId();
        legacyEvent.newId = mobileAnalyticsEvent.getNewId();
        legacyEvent.Type = mobileAnalyticsEvent.getType();
        legacyEvent.TagId = mobileAnalyticsEvent.getTagId();
        Integer durationMillis = mobileAnalyticsEvent.getDurationMillis();
        legacyEvent.DurationMillis = durationMillis != null ? Long.valueOf(durationMillis.intValue()) : null;
        legacyEvent.Method = mobileAnalyticsEvent.getMethod();
        legacyEvent.tooltipId = mobileAnalyticsEvent.getTooltipId();
        legacyEvent.url = mobileAnalyticsEvent.getUrl();
        legacyEvent.external = mobileAnalyticsEvent.getExternal();
        JsonObjectTypeImpl referringParams = (JsonObjectTypeImpl) mobileAnalyticsEvent.getReferringParams();
        legacyEvent.referringParams = referringParams != null ? referringParams.getJson() : null;
        Integer timeInScreen = mobileAnalyticsEvent.getTimeInScreen();
        legacyEvent.TimeInScreen = timeInScreen != null ? Long.valueOf(timeInScreen.intValue()) : null;
        legacyEvent.LayoutModuleId = mobileAnalyticsEvent.getLayoutModuleId();
        legacyEvent.IsUserActivity = mobileAnalyticsEvent.getIsUserActivity();
        legacyEvent.ItemId = mobileAnalyticsEvent.getItemId();
        legacyEvent.Template = mobileAnalyticsEvent.getTemplate();
        legacyEvent.SpaceId = mobileAnalyticsEvent.getSpaceId();
        legacyEvent.numberOfVisualMatchesShownToUser = mobileAnalyticsEvent.getNumberOfVisualMatchesShownToUser();
        legacyEvent.flowId = mobileAnalyticsEvent.getFlowId();
        legacyEvent.question = mobileAnalyticsEvent.getQuestion();
        legacyEvent.answers = mobileAnalyticsEvent.getAnswers();
        legacyEvent.didAnswer = mobileAnalyticsEvent.getDidAnswer();
        legacyEvent.HasPayPalOnProfile = mobileAnalyticsEvent.getHasPayPalOnProfile();
        legacyEvent.FromSwift = true;
        legacyEvent.SessionId = mobileAnalyticsEvent.getSessionId();
        legacyEvent.SimilarIdeaPhotoID = mobileAnalyticsEvent.getSimilarIdeaPhotoID();
        BaseElvozoApplication instance2 = BaseElvozoApplication.getInstance2();
        Intrinsics.checkExpressionValueIsNotNull(instance2, "App.app()");
        instance2.getAnalyticsTracker().track(legacyEvent);
    }

    @Override
    public String getCurrentScreen() {
        NavigationHistory navigationHistory = BaseElvozoApplication.getInstance2().getScreenTracker();
        Intrinsics.checkExpressionValueIsNotNull(navigationHistory, "App.app().userContext()");
        return navigationHistory.getCurrent();
    }

    @Override
    public String getCurrentTab() {
        NavigationHistory navigationHistory = BaseElvozoApplication.getInstance2().getScreenTracker();
        Intrinsics.checkExpressionValueIsNotNull(navigationHistory, "App.app().userContext()");
        return navigationHistory.getTitle();
    }

    @Override
    public String getSessionId() {
        return BaseElvozoApplication.getInstance2().getApiClient().getSessionId();
    }

    @Override
    public boolean isSignedIn() {
        return BaseElvozoApplication.getInstance2().getServerConfig().isSignedIn();
    }

    @Override
    public String getReferrer() {
        BaseElvozoApplication instance2 = BaseElvozoApplication.getInstance2();
        Intrinsics.checkExpressionValueIsNotNull(instance2, "App.app()");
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
