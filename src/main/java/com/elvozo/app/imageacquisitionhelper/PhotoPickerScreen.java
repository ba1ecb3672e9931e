/*
 * Hosts the picker tabs (gallery, idea books, projects) and owns the selection list they share.
 * Children call trySelect, which enforces the limit, or toggleSelection. Each selected entry is
 * mirrored as a thumbnail in a bottom strip, tagged with getEntryKey so it can later be found and
 * removed. The strip's container slides in and out by animating its bottom margin. Camera results
 * come back from ImageAcquisitionHelper as encoded strings through onPathsSelected.
 * finishWithSelection encodes every selection into a "paths" extra, sets RESULT_OK and finishes
 * the activity.
 */
package com.elvozo.app.imageacquisitionhelper;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.elvozo.android.R;
import com.elvozo.app.AnalyticsTracker;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.ElvozoAction;
import com.elvozo.app.ElvozoActions;
import com.elvozo.app.TabEntry;
import com.elvozo.app.camera.CameraMode;
import com.elvozo.app.events.ActivityResultStarter;
import com.elvozo.app.layouts.PhotoPickerScreenItemLayout2;
import com.elvozo.app.layouts.base.MyLinearLayout;
import com.elvozo.app.navigation.basescreens.BaseFragmentScreen;
import com.elvozo.app.navigation.basescreens.MenuItemList;
import com.elvozo.app.navigation.basescreens.PlainListScreen;
import com.elvozo.app.navigation.basescreens.ScreenDef;
import com.elvozo.app.navigation.basescreens.tabs.AbstractTabsScreen;
import com.elvozo.app.navigation.toolbar.OnDoneButtonClicked;
import com.elvozo.app.utils.BundleUtils;
import com.elvozo.app.utils.DialogHelper;
import com.elvozo.app.utils.ScreenUtils;
import com.elvozo.app.utils.permissions.CameraAndWritePermissionListener;
import com.elvozo.app.utils.permissions.PermissionOptions;
import com.elvozo.app.views.MyTextView;
import com.elvozo.domain.LocalImageEntry;
import com.elvozo.domain.SnackbarData;
import com.elvozo.domain.Space;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.thumbs.PlainImageSource;
import com.elvozo.thumbs.StaticImageSource;
import com.elvozo.thumbs.ThumbSizedImageSource;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.ImageFitMode;
import com.elvozo.utils.StringUtils;

import java.util.ArrayList;

public class PhotoPickerScreen extends AbstractTabsScreen<PlainListScreen> implements ImageAcquisitionHelper.ImageAcquisitionListener, ActivityResultStarter, OnDoneButtonClicked, CameraAndWritePermissionListener {


    /**
     * Horizontal strip holding one thumbnail view per selected entry.
     */
    private MyLinearLayout scroll;
    /**
     * Container of the strip; it is hidden by pushing its bottom margin below the screen edge.
     */
    private MyLinearLayout selectedContainer;
    private MyTextView subtitle;
    /**
     * Selection limit taken from the "count" argument or from saved state; 1 means single pick,
     * where choosing an image finishes at once.
     */
    private int maxSelection;
    /**
     * Shared by every child tab; LocalGalleryScreen listens to it while started.
     */
    private EntryList<Entry> selectedEntries = new EntryList<>();
    private boolean showGalleriesAndProjectsTabs = true;
    private ImageAcquisitionHelper imageAquisitionHelper;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // After a restore, the limit and the tab flag come from saved state rather than
            // arguments.
            maxSelection = savedInstanceState.getInt("max");
            showGalleriesAndProjectsTabs = savedInstanceState.getBoolean("showGalleriesAndProjectsTabs");
        } else
            maxSelection = params().getOrDefault("count", null);
        // Only multi-select pickers start from a preselected "entries" list; the null check keeps
        // the list non-null if the argument holds null.
        if (maxSelection > 1) {
            selectedEntries = params().getOrDefault("entries", new EntryList());
            if (selectedEntries==null){
                selectedEntries = new EntryList<>();
            }
        }
        // Rebuilds a thumbnail for each preselected entry and shows the bar if any exist.
        if (params().get("entries") != null && maxSelection > 1) {
            for (int i = 0; i < selectedEntries.size(); i++) {
                View newEntryView = createThumbnailView(selectedEntries.getEntry2(i));
                scroll.addView(newEntryView);
            }
            updateSubtitle(selectedEntries.size());
            if (selectedEntries.size() > 0) {
                setSelectionVisible(true);
            }
        }

        CameraMode cameraMode = (CameraMode) params().get("cameraMode");
        AppLog.logger.d("ALEX","camera mode = "+cameraMode);
		// The helper receives the limit, so it must be built after maxSelection is set. With no
		// "cameraMode" argument, elvozoCameraWithoutGoToGallery is used.
		imageAquisitionHelper = new ImageAcquisitionHelper(getBaseBaseActivity(), this, this, cameraMode==null?CameraMode.elvozoCameraWithoutGoToGallery:cameraMode, getMaxSelection());
        boolean isTablet = ScreenUtils.isTablet(getActivity());
        // The selection bar starts hidden below the bottom edge
        int selectedLayoutHeight = isTablet ? 150 + dp(32) : 84 + dp(32);
        ((ViewGroup.MarginLayoutParams) selectedContainer.getLayoutParams()).bottomMargin = -dp(selectedLayoutHeight);
        // The strip is 150dp tall on tablets and 72dp on phones, with 8dp of vertical padding, to
        // fit the 128dp or 64dp thumbnails.
        scroll.getLayoutParams().height = isTablet ? dp(150) : dp(72);
        scroll.setPadding(0,dp(8),0,dp(8));
        getContentView().requestLayout();
        // Hides the tab bar when only the gallery tab is wanted.
        if (!showGalleriesAndProjectsTabs)
            getSlidingTabs().setVisibility(View.GONE);
        ((AppBarLayout.LayoutParams) getToolbar().getLayoutParams())
                .setScrollFlags(0);

    }

    @Override
    protected void populateTabs(EntryList2<TabEntry> tabsMenu) {
        // "showMoreTabs" defaults to true; the gallery tab is always added and every tab receives
        // the same arguments.
        showGalleriesAndProjectsTabs = params().getOrDefault("showMoreTabs", true);
        tabsMenu.add(new TabEntry("main", getString(R.string.gallery).toUpperCase(), LocalGalleryScreen.class,
                params()));
        if (showGalleriesAndProjectsTabs) {
            tabsMenu.add(new TabEntry("main2", getString(R.string.ideabooks).toUpperCase(), IdeaBookPickerScreen.class,
                    params()));
            // The projects tab also needs site info to be present and to report projects enabled.
            if (app().getServerConfig().getSiteInfo()!= null && app().getServerConfig().getSiteInfo().isProjectsEnabled())
                tabsMenu.add(new TabEntry("main3", getString(R.string.projects).toUpperCase(), ProjectsPickerScreen.class,
                        params()));
        }
    }

    @Override
    public String getScreenNameForAnalytics() {
        return PhotoPickerScreen.class.getSimpleName();
    }

    @Override
    public int getContentViewLayoutResId() {
        return com.elvozo.android.R.layout.image_picker_tabs;
    }

    @Override
    public String getTitle() {
        return getString(R.string.upload_a_photo);
    }

    public void updateSubtitle(int selectedNumber) {
        subtitle.show();
        // The limit is read from the "count" argument, defaulting to 0.
        Integer max = params().getOrDefault("count", 0);
        // Picks the none, one or many sentence by count; for example, 2 selected of 5 uses the
        // many form filled with 2 and 5.
        String msg = BaseElvozoApplication.getQuantityString(selectedNumber, com.elvozo.android.R.string.photo_picker_selected_sentence_none, com.elvozo.android.R.string.photo_picker_selected_sentence_one, com.elvozo.android.R.string.photo_picker_selected_sentence_many);
        msg = BaseElvozoApplication.formatMessage(msg, selectedNumber, max);
        subtitle.setText(msg);
    }


    public void toggleSelection(Object entryOrPath) {
        int selectedBefore = selectedEntries.size();
        // An encoded string comes from the acquisition helper; it is decoded and always added,
        // with no toggle-off and no limit check here.
        if (entryOrPath instanceof String) {
            String enc = (String) entryOrPath;
            LocalImageEntry entry = (LocalImageEntry) ImageAcquisitionHelper.decodeEntry(enc);
            selectedEntries.addEntry(entry);
            View newEntryView = createThumbnailView(entry);
            scroll.addView(newEntryView);
            if (selectedBefore == 0) {
                setSelectionVisible(true);
            }
        } else if (entryOrPath instanceof Entry && StringUtils.isNotEmpty(((Entry) entryOrPath).getId())) {
            Entry eo = (Entry) entryOrPath;
            String key = getEntryKey(eo);
            Entry next = findSelectedEntry(key);
            if (next == null) {
                AnalyticsTracker.logImageSelected();
                selectedEntries.addEntry(eo);
                // In single-select mode, adding the first entry ends the picker immediately
                // instead of showing a thumbnail.
                if (maxSelection == 1) {
                    finishWithSelection();
                } else {
                    View newEntryView = createThumbnailView(eo);
                    scroll.addView(newEntryView);
                    if (selectedBefore == 0) {
                        setSelectionVisible(true);
                    }
                }
            } else {
                AnalyticsTracker.logImageUnselected();
                // If this exact instance isn't in the list, the stored entry with the same key is
                // removed instead.
                if (!selectedEntries.remove(eo)){
                    Entry other = findSelectedEntry(key);
                    if (null != other){
                        selectedEntries.remove(other);
                    }
                }
                // The thumbnail was tagged with the same key in createThumbnailView, which is how
                // it is found here.
                View view = scroll.findViewWithTag(key);
                scroll.removeView(view);
                if (selectedEntries.size() == 0) {
                    setSelectionVisible(false);
                }
            }

        } else {
            // Any other input is removed by identity, matching thumbnails tagged with the entry
            // itself when it has no key.
            AnalyticsTracker.logImageUnselected();
            selectedEntries.remove(entryOrPath);
            scroll.removeView(scroll.findViewWithTag(entryOrPath));
            if (selectedEntries.size() == 0) {
                setSelectionVisible(false);
            }
        }
        // The subtitle is refreshed after every branch, including the finishing one.
        updateSubtitle(selectedEntries.size());
    }

    /**
     * Gives the identity used for duplicate checks and thumbnail tags: a Space with a sketch item
     * is keyed by that item's id, anything else by its own id.
     */
    public static String getEntryKey(Entry entry){
        String key = entry.getId();
        if (entry instanceof Space) {
            Space eo = (Space) entry;
            if (eo.hasSketchItem()) {
                key = eo.sketchItem.getId();
            }
        }
        return key;
    }

    public void setSelectionVisible(boolean visible) {
        // Animates from the current margin, so a show that interrupts a hide continues from the
        // bar's present position.
        int currentMargin = ((ViewGroup.MarginLayoutParams) selectedContainer.getLayoutParams()).bottomMargin;
        ValueAnimator buttonSetX;
        if (visible) {
            selectedContainer.show();
            buttonSetX = ValueAnimator.ofInt(currentMargin, 0);
        } else {
            boolean isTablet = ScreenUtils.isTablet(getActivity());
            // Same hidden offset as in onViewCreated, so hiding returns the bar to its starting
            // place.
            int selectedLayoutHeight = isTablet ? 150 + dp(32) : 84 + dp(32);
            buttonSetX = ValueAnimator.ofInt(currentMargin, -dp(selectedLayoutHeight));
        }
        buttonSetX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int margin = (int) animation.getAnimatedValue();
                ((ViewGroup.MarginLayoutParams) selectedContainer.getLayoutParams()).bottomMargin = margin;
                selectedContainer.requestLayout();
            }
        });
        buttonSetX.start();
    }


    private View createThumbnailView(final Entry entry) {
        PhotoPickerScreenItemLayout2 thumb = inflateThumbnailLayout();
        // Refreshable images are fitted whole, while others are center-cropped to fill the square.
        if (entry.image1Descriptor() != null && entry.image1Descriptor().isRefreshable()) {
            thumb.getImage().setImageScaleMethod(ImageFitMode.AspectFit);
        } else {
            thumb.getImage().setImageScaleMethod(ImageFitMode.CenterCrop);
        }
        thumb.getImage().setImageDescriptor(entry.image1Descriptor());
        // Tags by key when there is one, otherwise by the entry object, matching the two removal
        // paths in toggleSelection.
        if (getEntryKey(entry)!=null) {
            thumb.setTag(getEntryKey(entry));
        } else {
            thumb.setTag(entry);
        }
        thumb.getMarker().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.logImageRemoved();
                // The entry is already selected, so toggling it removes both the selection and
                // this thumbnail.
                toggleSelection(entry);
            }
        });
        return thumb;
    }

    private PhotoPickerScreenItemLayout2 inflateThumbnailLayout() {
        PhotoPickerScreenItemLayout2 thumb = (PhotoPickerScreenItemLayout2) getBaseBaseActivity().inflate(com.elvozo.android.R.layout.photo_picker_item_layout_2);
        // Square thumbnails of 128dp on tablets and 64dp on phones, with an 8dp inset around the
        // image.
        int addThumbSize = dp(ScreenUtils.isTablet(getActivity()) ? 128 : 64);
        thumb.setLayoutParams(new FrameLayout.LayoutParams(addThumbSize, addThumbSize));
        int padding = dp(8);
        ((ViewGroup.MarginLayoutParams) thumb.getImageContainer().getLayoutParams()).setMargins(padding, padding, padding, padding);
        thumb.getMarker().setImageResource(com.elvozo.android.R.drawable.close_in_circle);
        return thumb;
    }

    public boolean trySelect(Entry entry) {
        String key = getEntryKey(entry);
        // A new pick needs room under the limit, but deselecting an already selected key is always
        // allowed; with a limit of 3 and 3 selected, a new entry is refused and a selected one is
        // removed.
        if (selectedEntries.size() < maxSelection || findSelectedEntry(key)!=null) {
            // Listeners on the shared list are muted during the toggle and turned back on
            // afterwards; callers such as LocalGalleryScreen refresh their own tile from the
            // return value.
            selectedEntries.setListenersEnabled(false);
            toggleSelection(entry);
            selectedEntries.setListenersEnabled(true);
            return true;
        }
        showMaxSelectionReached();
        return false;
    }

    public void showMaxSelectionReached(){
        AnalyticsTracker.logMaxAmountReached();
        SnackbarData data = new SnackbarData();
        String s = BaseElvozoApplication.getString2(R.string.you_cant_select_more_photos);
        // The message is formatted with the current limit.
        s = BaseElvozoApplication.formatMessage(s, maxSelection);
        data.title = s;
        showSnackbar(data);
    }

    public void finishWithSelection() {
        ArrayList<String> paths = new ArrayList<String>();
        for (int i = 0; i < selectedEntries.size(); i++) {
            Entry next = selectedEntries.getEntry2(i);
            // Spaces are encoded with their thumbnail path and key.
            if (next instanceof Space) {
                String key = getEntryKey(next);
                paths.add(ImageAcquisitionHelper.encodeImageSource(((ThumbSizedImageSource) next.image1Descriptor()).getPath(), key, next.image1Descriptor().isRefreshable()));
            } else {
                ImageSource descriptor = next.image1Descriptor();
                // Static sources are encoded with their path and no key, plain sources by their
                // key as a URL, and entries with any other descriptor add no path.
                if (descriptor instanceof StaticImageSource) {
                    paths.add(ImageAcquisitionHelper.encodeImageSource(((StaticImageSource) descriptor).getPath(), null, next.image1Descriptor().isRefreshable()));
                } else if (descriptor instanceof PlainImageSource) {
                    paths.add(ImageAcquisitionHelper.encodeUrl(((PlainImageSource) descriptor).getKey()));
                }
            }
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("paths", paths);
        // Besides the paths, the full entry list is registered with the page stack under the
        // "entries" extra, and the caller's "token" is echoed back.
        intent.putExtra("entries", BaseElvozoApplication.getInstance2().getPageStack().register(selectedEntries));
        intent.putExtra("token", params().getString("token"));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the limit and the tab flag are saved; the selection itself isn't written here.
        outState.putInt("max", maxSelection);
        outState.putBoolean("showGalleriesAndProjectsTabs",showGalleriesAndProjectsTabs);
    }

    @Override
    public void getActions(final MenuItemList menuItems) {
        super.getActions(menuItems);
        // The done action is always offered, with this screen handling the click.
        menuItems.addAction(new ElvozoAction(ElvozoActions.done.name, ElvozoActions.done.title, 0), this, true, ElvozoActions.done.title);
    }


    public boolean isSelectionFull() {
        // Uses equality, so for example a limit of 5 reads as full at exactly 5 selected.
        return selectedEntries.size() == maxSelection;
    }

    public int getMaxSelection() {
        return maxSelection;
    }

    public EntryList<Entry> getSelectedEntries() {
        return selectedEntries;
    }


    @Override
    public boolean shouldUseClose() {
        return true;
    }

    @Override
    public void onDoneButtonClicked(View sender) {
        AnalyticsTracker.logImageFlowDone();
        // A single-select picker with nothing chosen closes without setting a result; otherwise
        // the current selection is returned, even if it is empty.
        if (maxSelection == 1 && selectedEntries.isEmpty()) {
            getActivity().finish();
        } else {
            finishWithSelection();
        }
    }

    @Override
    public boolean hasBack() {
        // The back stack of inner screens opened through openInnerScreen, such as the album list.
        return getChildFragmentManager().getBackStackEntryCount() > 0;
    }

    @Override
    public void goBack() {
        getChildFragmentManager().popBackStack();
    }

    public void openInnerScreen(ScreenDef screenDef) {
        BaseFragmentScreen fragment = DialogHelper.createScreen(screenDef);
        // Replaces the inner container and records the change on the back stack so goBack can undo
        // it.
        getChildFragmentManager().beginTransaction().setTransition(4097).replace(R.id.innerScreenContainer, fragment).addToBackStack((String) null).commit();
        // Runs the commit immediately, so the new screen is in place when this method returns.
        getChildFragmentManager().executePendingTransactions();
    }

    @Override
    public void onPathsSelected(Object sender, ArrayList<String> paths) {
        // Only the first returned path is used.
        toggleSelection(paths.get(0));
        if (getSelectedEntries().size() == 1)
            setSelectionVisible(true);
        // In single-select mode, one captured image finishes the picker.
        if (getMaxSelection() == 1 && getSelectedEntries().size() == getMaxSelection()) {
            finishWithSelection();
        }
    }

    @Override
    public void showToast(String text) {
        if (text != null)
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void requestPermissionAgain(boolean fromSetting, PermissionOptions options) {
        imageAquisitionHelper.requestPermissionAgain(fromSetting, options);
    }

    @Override
    public void showRationale(boolean fromSetting, PermissionOptions options) {
        imageAquisitionHelper.showRationale(fromSetting, options);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9098) {
                // For this request code the returned extras are merged into the screen arguments,
                // and any "entry" among them is offered to trySelect so the limit still applies.
                BundleUtils.copyExtras(this.params(), data.getExtras());
                if (params().get("entry") != null){
                    trySelect((Entry) params().get("entry"));
                }
            } else {
                // All other request codes belong to the acquisition helper.
                imageAquisitionHelper.onActivityResult(requestCode, resultCode, data);
            }

        }
    }
    public ImageAcquisitionHelper getAcquisitionHelper(){
        return imageAquisitionHelper;
    }

    private Entry findSelectedEntry(String key) {
        // A null or empty key never matches, so entries without ids are never found by key.
        if (StringUtils.isEmpty(key)) {
            return null;
        }
        // Linear scan that compares keys through getEntryKey, not by object identity.
        for (Entry e : selectedEntries) {
            if (key.equals(getEntryKey(e))){
                return e;
            }
        }
        return null;
    }
}
