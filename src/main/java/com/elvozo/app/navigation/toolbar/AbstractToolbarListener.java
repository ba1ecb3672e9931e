/*
 * Supplies no-op handlers for every toolbar callback, so a subclass overrides only the buttons it
 * uses, and maps button names to those handlers by reflection. resolveMethod appends "Button" to a
 * name and hands it to toListenerMethod, which builds the "on...Clicked" method name and looks it
 * up on ToolbarListener. A null result means no handler with that name and a single View parameter
 * exists.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

import com.elvozo.app.ElvozoAction;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.ReflectionUtils;
import com.elvozo.utils.Callback;
import com.elvozo.utils.StringUtils;

import java.lang.reflect.Method;

public class AbstractToolbarListener implements ToolbarListener {

	/**
	 * Builds "on" plus the capitalized name plus "Clicked" and searches ToolbarListener for it
	 * with exactly one View parameter, so handlers with other signatures are never matched. For
	 * example, "addButton" becomes "AddButton" and then "onAddButtonClicked".
	 */
	public static Method toListenerMethod(String name) {
		String toolbarButtonId = StringUtils.capitalize(name);
		String listenerName = "on" + toolbarButtonId + "Clicked";
		return ReflectionUtils.findMethod(ToolbarListener.class, listenerName, new Class[] { View.class });
	}

	/**
	 * Adds the "Button" suffix before the lookup, so "share" resolves to onShareButtonClicked. A
	 * null result is logged as a warning and still returned, so callers must handle null.
	 */
	public static Method resolveMethod(String name) {
		String methName = name + "Button";
		Method method = toListenerMethod(methName);
		if (method == null) {
			AppLog.getLogger().warn(ElvozoAction.TAG, "ButtonDescriptor.resolveMethod() could not " + name + " Button");
		}
		return method;
	}

	/**
	 * Search text is ignored here; a subclass overrides this to react to it.
	 */
	@Override
	public void doSearch(String searchText) {
	}

	/**
	 * Each button handler below does nothing by default. Its name is what resolveMethod reaches,
	 * so renaming one breaks the lookup for that button.
	 */
	@Override
	public void onAddButtonClicked(View v) {
	}

	@Override
	public void onAddCommentButtonClicked(View v) {
	}

	@Override
	public void onAddIdeaBookButtonClicked(View v) {
	}

	@Override
	public void onAddPollButtonClicked(View v) {
	}

	@Override
	public void onAddQuestionButtonClicked(View v) {
	}

	@Override
	public void onAddToGalleryButtonClicked(View v) {
	}

	/**
	 * Reached by the name "allButton", because resolveMethod appends a second "Button".
	 */
	@Override
	public void onAllButtonButtonClicked(View v) {
	}

	@Override
	public void onArchiveButtonClicked(View v) {
	}

	/**
	 * No navigation happens by default, so back does nothing unless a subclass overrides this.
	 */
	@Override
	public void onBackButtonClicked(View v) {
	}

	@Override
	public void onBookmarkButtonClicked(View v) {
	}

	@Override
	public void onBrowserBackButtonClicked(View v) {
	}

	@Override
	public void onBrowserForwardButtonClicked(View v) {
	}

	@Override
	public void onCancelButtonClicked(View v) {
	}

	@Override
	public void onCartButtonClicked(View v) {
	}

	@Override
	public void onCheckoutButtonClicked(View v) {
	}

	@Override
	public void onCollaborateButtonClicked(View v) {
	}

	@Override
	public void onCommentsButtonClicked(View v) {
	}

	@Override
	public void onDeleteButtonClicked(View v) {
	}

	@Override
	public void onDoneButtonClicked(View v) {
	}

	@Override
	public void onDownloadButtonClicked(View v) {
	}

	@Override
	public void onDownloadsButtonClicked(View v) {
	}

	@Override
	public void onEditButtonClicked(View v) {
	}

	@Override
	public void onEditCommentButtonClicked(View v) {
	}

	@Override
	public void onEditProfileButtonClicked(View v) {
	}

	@Override
	public void onEndorsmentsButtonClicked(View v) {
	}

	@Override
	public void onFilterButtonClicked(View v) {
	}

	@Override
	public void onFullframeButtonClicked(View v) {
	}

	@Override
	public void onGreenSaveButtonClicked(View v) {
	}

	@Override
	public void onGridLayoutButtonClicked(View v) {
	}

	@Override
	public void onHistoryButtonClicked(View v) {
	}

	@Override
	public void onInboxButtonClicked(View v) {
	}

	@Override
	public void onInfoButtonClicked(View v) {
	}

	@Override
	public void onLiveDesignCallButtonClicked(View v) {
	}

	@Override
	public void onLocationButtonClicked(View v) {
	}

	@Override
	public void onMessageDeleteButtonClicked(View v) {
	}

	@Override
	public void onMetroAreaButtonClicked(View v) {
	}

	@Override
	public void onOpenInExternalBrowserButtonClicked(View v) {
	}

	@Override
	public void onPermanentlyDeleteButtonClicked(View v) {
	}

	@Override
	public void onProfessionalButtonClicked(View v) {
	}

	@Override
	public void onProfileButtonClicked(View v) {
	}

	@Override
	public void onProjectsButtonClicked(View v) {
	}

	@Override
	public void onQuestionFilterButtonClicked(View v) {
	}

	@Override
	public void onQuestionTopicButtonClicked(View v) {
	}

	@Override
	public void onRecommendationsButtonClicked(View v) {
	}

	@Override
	public void onReplyButtonClicked(View v) {
	}

	@Override
	public void onResetButtonClicked(View v) {
	}

	@Override
	public void onReviewMeButtonClicked(View v) {
	}

	@Override
	public void onSaveButtonClicked(View v) {
	}

	@Override
	public void onSaveToButtonClicked(View v) {
	}

	/**
	 * Separate from doSearch: this handles the toolbar button, while doSearch receives the search
	 * text.
	 */
	@Override
	public void onSearchButtonClicked(View v) {
	}

	@Override
	public void onSelectButtonClicked(View v) {
	}

	@Override
	public void onSettingsButtonClicked(View v) {
	}

	@Override
	public void onShareButtonClicked(View v) {
	}

	@Override
	public void onShowSearchButtonClicked(View v) {
	}

	@Override
	public void onSignInButtonClicked(View v) {
	}

	@Override
	public void onSignUpButtonClicked(View v) {
	}

	@Override
	public void onSignoutButtonClicked(View v) {
	}

	@Override
	public void onSketchButtonClicked(View v) {
	}

	@Override
	public void onSkipButtonClicked(View v) {
	}

	@Override
	public void onSlideshowButtonClicked(View v) {
	}

	@Override
	public void onSlideshowPauseButtonClicked(View v) {
	}

	@Override
	public void onSlideshowResumeButtonClicked(View v) {
	}

	/**
	 * Resolved from "slideshowToggle"; pause and resume are resolved from their own names to their
	 * own no-op handlers.
	 */
	@Override
	public void onSlideshowToggleButtonClicked(View v) {
	}

	@Override
	public void onSortButtonClicked(View v) {
	}

	@Override
	public void onSpaceButtonClicked(View v) {
	}

	@Override
	public void onStyleButtonClicked(View v) {
	}

	@Override
	public void onTagsButtonClicked(View v) {
	}

	@Override
	public void onTestButtonClicked(View v) {
	}

	@Override
	public void onUnarchiveButtonClicked(View v) {
	}

	@Override
	public void onUndeleteButtonClicked(View v) {
	}

	@Override
	public void onUnreadButtonClicked(View v) {
	}

	/**
	 * This is the last handler with only a View parameter; the sign-in handler after it also takes
	 * a Callback.
	 */
	@Override
	public void onUploadButtonClicked(View v) {
	}

	/**
	 * This takes a Callback as well as a View, so resolveMethod never returns it.
	 */
	@Override
	public void onSignInWithFacebookButtonClicked(View view, Callback runnable) {
	}
}
