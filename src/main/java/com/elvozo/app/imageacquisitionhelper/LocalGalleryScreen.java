/*
 * Shows the device's local images in a grid inside the photo picker, along with text tiles for
 * taking a photo and for opening the album list. It works only as a child of PhotoPickerScreen.
 * Image taps go to the parent's trySelect, and the camera tile goes to the parent's acquisition
 * helper. The album tile opens AlbumPickerScreen in the parent's inner container, and that
 * screen's result switches the loader's bucket and reloads the grid. While started, the screen
 * listens to the parent's shared selection list, and it closes the loader's cursor when its view
 * is destroyed.
 */
package com.elvozo.app.imageacquisitionhelper;

import android.os.Bundle;
import android.view.View;

import com.elvozo.android.R;
import com.elvozo.app.AnalyticsTracker;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.ElvozoActions;
import com.elvozo.app.LocalImageListLoader;
import com.elvozo.app.ScreenArguments;
import com.elvozo.app.ScreenNavigator;
import com.elvozo.app.adapters.viewfactories.PhotoPickerItemViewFactory;
import com.elvozo.app.navigation.basescreens.MenuItemList;
import com.elvozo.app.navigation.basescreens.ToolbarButtonDef;
import com.elvozo.app.navigation.basescreens.RecyclerListScreen;
import com.elvozo.app.navigation.basescreens.ScreenDef;
import com.elvozo.app.navigation.toolbar.OnDoneButtonClicked;
import com.elvozo.app.utils.ScreenUtils;
import com.elvozo.app.utils.permissions.CameraAndWritePermissionListener;
import com.elvozo.app.utils.permissions.PermissionOptions;
import com.elvozo.app.viewfactory.IndexedViewListener;
import com.elvozo.app.viewfactory.ItemAdapter;
import com.elvozo.app.viewfactory.ListAdapterHost;
import com.elvozo.app.viewfactory.TypeBasedViewFactoryRegistry;
import com.elvozo.domain.LocalImageEntry;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.lists.TextEntry;

public class LocalGalleryScreen extends RecyclerListScreen<Entry, Entry> implements OnDoneButtonClicked, CameraAndWritePermissionListener {

    private static final String TAG = "d";
    /**
     * True only when onCreate received an "entry" argument, meaning a single album is shown; it
     * turns on the header, the screen layout, the toolbar shadow and the done action.
     */
    private boolean showToolbar;
    private String title;

    @Override
    protected Entry createDataSource() {
        return createLoader();
    }

    @Override
    public int getContentViewLayoutResId() {
        return com.elvozo.android.R.layout.recycleview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an "entry" argument the whole gallery is shown and title stays null.
        LocalImageEntry entry = params().getOrDefault("entry", null);
        if (null != entry) {
            title = entry.getTitle();
            ((LocalImageListLoader) getLoader()).setBucket(entry.bucketId);
            showToolbar = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the empty-state definition (icon plus the no-images text) and keeps it in the
        // screen config; onLoadComplete shows the config's empty message when nothing was loaded.
        ToolbarButtonDef m = new ToolbarButtonDef(com.elvozo.android.R.layout.message_configuration_screen);
        m.setIconResId(com.elvozo.android.R.drawable.emtpy_ideabook);
        m.setTitle(BaseElvozoApplication.getString2(R.string.no_images_in_gallery));
        getScreenConfig().add(m);
        // Applies 4dp of padding on every side of the grid.
        int padding = dp(4);
        getRecyclerView().setPadding(padding, padding, padding, padding);
        if (showToolbar) {
            // The shadow is attached to the recycler container only in album mode, where this
            // screen has its own toolbar.
            getLayoutInflater().inflate(com.elvozo.android.R.layout.toolbar_shadow_layout, getRecyclerContainer(), true);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers this screen on the parent's shared selection list; onStop removes it, so
        // registrations stay paired across start/stop cycles.
        getPicker().getSelectedEntries().addListener(this);
    }

    public PhotoPickerScreen getPicker() {
        // Casts the parent to PhotoPickerScreen, so this screen can only be hosted by that picker.
        return (PhotoPickerScreen) getParent();
    }


    protected LocalImageListLoader createLoader() {
        return new LocalImageListLoader(getActivity().getContentResolver());
    }

    @Override
    protected EntryList2<Entry> queryEntries() {
        // Rows come from the loader's current query, which changes when the bucket changes.
        return ((LocalImageListLoader) getLoader()).getQueryEntries();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((LocalImageListLoader) getLoader()).closeCursor();
    }

    @Override
    protected ListAdapterHost createAdapter() {
        TypeBasedViewFactoryRegistry r = new TypeBasedViewFactoryRegistry();
        // Text tiles (camera and albums) get a plain clickable icon-with-text view; image tiles
        // are bound to the shared selection list and to the long-click preview listener.
        r.register(TextEntry.class, new com.elvozo.app.viewfactory.ClickableViewFactory(com.elvozo.android.R.layout.icon_with_text));
        r.register(LocalImageEntry.class, new PhotoPickerItemViewFactory(getPicker().getSelectedEntries(), imageLongClickListener));
        return new ItemAdapter(getRecyclerView(), r, this);
    }

    @Override
    protected int getSpanCount() {
        // Before the screen is attached to an activity, the phone column count of 3 is used.
        if (getActivity() == null) {
            return 3;
        }
        // Tablets get 4 columns in portrait and 5 in landscape; phones always get 3.
        return ScreenUtils.isTablet(getActivity()) ? isPortrait() ? 4 : 5 : 3;
    }

    @Override
    public LayoutType getLayoutType() {
        return LayoutType.Grid;
    }

    @Override
    public void onItemClicked(int index, final Entry entry, View view) {
        super.onItemClicked(index, entry, view);
        if (entry instanceof TextEntry) {
            switch (entry.getId()) {
                case "TAKE_A_PHOTO":
                    AnalyticsTracker.logCameraImage();
                    // With a limit of 3 and 3 already chosen, the max-reached snackbar is shown
                    // instead of the camera.
                    if (getPicker().isSelectionFull()){
                        getPicker().showMaxSelectionReached();
                    } else {
                        getPicker().getAcquisitionHelper().launchCamera(getPicker());
                    }
                    break;
                case "ALL_ALBUMS":
                    // Passes the tapped tile entry as "gallery"; the album picked there comes back
                    // through onResult.
                    getPicker().openInnerScreen(new ScreenDef(AlbumPickerScreen.class, new ScreenArguments("gallery", entry)));
                    break;
            }
        } else {
            // trySelect returns false when the limit blocks a new pick; only on success is the
            // tile rebound, so it shows its new selected state.
            if (getPicker().trySelect(entry)) {
                getEntriesAdapter().notifyItemChanged(index);
            }
        }
    }

    @Override
    public void onResult(Object data) {
        super.onResult(data);
        ((LocalImageListLoader) getLoader()).changeBucket(((LocalImageEntry) data).getBucketId());
        refresh();
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        // When the load produced no rows, the empty-state message covers the list.
        if (getEntries().isEmpty()) {
            getCoverable().setScreen(getScreenConfig().getEmptyMessage());
        }
    }

    @Override
    public void hideRefreshIndicator() {
        super.hideRefreshIndicator();
    }

    private final IndexedViewListener imageLongClickListener = new IndexedViewListener() {

        @Override
        public void onIndexedView(int index, View sender) {
            ScreenNavigator navigator = app().getServiceFactory();
            // No preview is opened when the service factory is missing.
            if (null != navigator) {
                AnalyticsTracker.logPreviewShown();
                EntryList2 entries;
                // The preview shows only images, so the album and camera tiles are left out and the index shifted
                if (getEntries().indexOfId("ALL_ALBUMS") > -1 || getEntries().indexOfId("TAKE_A_PHOTO") > -1) {
                    entries = new EntryList();
                    for (Entry entry : getEntries()) {
                        if ("ALL_ALBUMS".equals(entry.getId()) || "TAKE_A_PHOTO".equals(entry.getId())) {
                            // For example, with [ALL_ALBUMS, TAKE_A_PHOTO, img0, img1] a long
                            // press at index 3 becomes index 1, which is img1 in the filtered
                            // list.
                            index--;
                        } else {
                            entries.add(entry);
                        }
                    }
                } else entries = getEntries();
                navigator.openListItem(getBaseBaseActivity(), entries, index, new ScreenArguments("selectedEntries", getPicker().getSelectedEntries()));
            }
        }
    };

    private final View.OnClickListener closeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            getBaseBaseActivity().finish();
        }
    };

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onItemChanged(int itemIndex, Entry item) {
        super.onItemChanged(itemIndex, item);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters the listener added in onStart.
        getPicker().getSelectedEntries().removeListener(this);
    }

    @Override
    public void getActions(final MenuItemList menuItems) {
        super.getActions(menuItems);
        if (showToolbar) {
            // The done action appears only in album mode; the picker adds its own otherwise.
            menuItems.addAction(ElvozoActions.done);
        }
    }

    @Override
    public boolean needsScreenLayout() {
        return showToolbar;
    }

    @Override
    public boolean needsHeader() {
        return showToolbar;
    }

    @Override
    public int getTitleColor() {
        return getResources().getColor(com.elvozo.android.R.color.grey_bg);
    }

    @Override
    public boolean close() {
        // Pops the picker's inner back stack, for example leaving the album list, and returns true
        // to report that the close was handled.
        getPicker().goBack();
        return true;
    }

    @Override
    public void onDoneButtonClicked(View sender) {
        getPicker().onDoneButtonClicked(sender);
    }

    @Override
    public String getScreenNameForAnalytics() {
        return "ImagePickerScreen";
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean shouldShowCancelAsBack() {
        return true;
    }

    @Override
    public void requestPermissionAgain(boolean fromSetting, PermissionOptions options) {
        // Permission callbacks are forwarded to the picker's acquisition helper.
        getPicker().getAcquisitionHelper().requestPermissionAgain(fromSetting,options);
    }

    @Override
    public void showRationale(boolean fromSetting, PermissionOptions options) {
        getPicker().getAcquisitionHelper().showRationale( fromSetting,  options);
    }
}
