/*
 * Shows a grid of the device's image albums inside a PhotoPickerScreen parent, which owns the
 * selection. The album list is built lazily on the first getEntries call by querying the
 * MediaStore for distinct buckets, each given the path of its first image as its thumbnail.
 * Tapping an album opens a LocalGalleryScreen for it, while the trailing "all media" tile launches
 * the system gallery through an ImageAcquisitionHelper created in onViewCreated. Paths returned
 * from the gallery are toggled into the parent's selection, and with a maximum of one the parent
 * finishes at once.
 */
package com.elvozo.app.imageacquisitionhelper;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.elvozo.android.R;
import com.elvozo.app.AnalyticsTracker;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.ElvozoActions;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.ScreenArguments;
import com.elvozo.app.adapters.viewfactories.PhotoPickerItemViewFactory;
import com.elvozo.app.camera.CameraMode;
import com.elvozo.app.navigation.basescreens.MenuItemList;
import com.elvozo.app.navigation.basescreens.RecyclerListScreen;
import com.elvozo.app.navigation.basescreens.ScreenDef;
import com.elvozo.app.navigation.toolbar.OnDoneButtonClicked;
import com.elvozo.app.utils.ScreenUtils;
import com.elvozo.app.viewfactory.ClickableViewFactory;
import com.elvozo.app.viewfactory.ItemAdapter;
import com.elvozo.app.viewfactory.ListAdapterHost;
import com.elvozo.app.viewfactory.TypeBasedViewFactoryRegistry;
import com.elvozo.domain.LocalImageEntry;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.lists.TextEntry;

import java.util.ArrayList;

public class AlbumPickerScreen extends RecyclerListScreen<Entry, Entry> implements ImageAcquisitionHelper.ImageAcquisitionListener, OnDoneButtonClicked {

    /**
     * Built once by updateItemsPerPage and kept afterwards; null until getEntries is first called.
     */
    private EntryList2<Entry> bucketEntries;
    /**
     * Created in onViewCreated; onItemClicked and onActivityResult depend on that having run.
     */
    private ImageAcquisitionHelper imageAquisitionHelper;

    @Override
    public boolean needsHeader() {
        return true;
    }

    @Override
    protected Entry getHeaderEntry() {
        return createHeaderEntry();
    }

    @Override
    public boolean shouldShowCancelAsBack() {
        return true;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The shadow layout is attached directly into the recycler container, not returned as a
        // separate view.
        getLayoutInflater().inflate(R.layout.toolbar_shadow_layout, getRecyclerContainer(), true);

        // This screen serves as both the activity-result starter and the listener, the camera mode
        // is fixed, and the image limit is the parent's maximum selection.
        imageAquisitionHelper = new ImageAcquisitionHelper(getBaseBaseActivity(), this, this, CameraMode.elvozoCameraWithoutGoToGallery, getHostActivity().getMaxSelection());
    }

    @Override
    public boolean needsScreenLayout() {
        return true;
    }

    @Override
    public EntryList2<Entry> getEntries() {
        // The MediaStore queries run only on the first call; later calls return the cached list.
        if (bucketEntries == null)
            updateItemsPerPage();
        return bucketEntries;
    }

    @Override
    protected ListAdapterHost createAdapter() {
        TypeBasedViewFactoryRegistry factory = new TypeBasedViewFactoryRegistry();
        // Album tiles (LocalImageEntry) use the photo picker tile and the "all media" tile
        // (TextEntry) uses an icon-with-text layout; these are the only two entry classes
        // registered.
        factory.register(LocalImageEntry.class, new PhotoPickerItemViewFactory(null, null, true));
        factory.register(TextEntry.class, new ClickableViewFactory(R.layout.icon_with_text));
        return new ItemAdapter(getRecyclerView(), factory, this);
    }

    /**
     * Returns an empty TextEntry for the header row that needsHeader asks for.
     */
    protected TextEntry createHeaderEntry() {
        return new TextEntry();
    }

    @Override
    public String getScreenNameForAnalytics() {
        return AlbumPickerScreen.class.getSimpleName();
    }

    @Override
    protected int getSpanCount() {
        // Column count: tablets get 5 in landscape and 4 in portrait; phones get 3 in either
        // orientation.
        if (ScreenUtils.isTablet(getActivity())) {
            if (!isPortrait()) {
                return 5;
            } else {
                return 4;
            }
        } else {
            return 3;
        }
    }

    @Override
    public void getActions(MenuItemList actions) {
        super.getActions(actions);
        actions.addAction(ElvozoActions.done);
    }

    @Override
    public String getTitle() {
        return getString(R.string.all_albums);
    }

    @Override
    public LayoutType getLayoutType() {
        return LayoutType.Grid;
    }

    /**
     * Closing goes back in the parent instead of finishing this screen, and always reports the
     * close as handled.
     */
    @Override
    public boolean close() {
        getHostActivity().goBack();
        return true;
    }

    @Override
    public void onItemClicked(int position, Entry item, View anchor) {
        super.onItemClicked(position, item, anchor);
        // The "all media" tile is recognised by the fixed id given to it in updateItemsPerPage;
        // every other tile is an album and opens its own gallery screen.
        if ("ALL_MEDIA".equals(item.getId())) {
            AnalyticsTracker.logExternalImage();
            // Once the parent's selection is full, the gallery is not launched and the parent
            // shows its limit message instead.
            if (getHostActivity().isSelectionFull()) {
                getHostActivity().showMaxSelectionReached();
            } else {
                imageAquisitionHelper.launchGallery(this);
            }
        } else {
            // The clicked album entry is passed to LocalGalleryScreen under the "entry" argument
            // key.
            getHostActivity().openInnerScreen(new ScreenDef(LocalGalleryScreen.class, new ScreenArguments("entry", item)));
        }
    }

    /**
     * Casts the parent, so this screen must be hosted by a PhotoPickerScreen or a
     * ClassCastException is thrown.
     */
    public PhotoPickerScreen getHostActivity() {
        return (PhotoPickerScreen) getParent();
    }

    // Builds the album list: an "all photos" entry, one entry per media store bucket and an "all media" entry.
    private void updateItemsPerPage() {
        bucketEntries = new EntryList<Entry>();
        // The "Distinct " prefix on the first projected column makes the query return one row per
        // bucket name and id pair rather than one row per image.
        String[] projection = {"Distinct " + MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID};
        String selection = null;
        String[] selectionArgs = null;

        Cursor cur = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);

        bucketEntries.clear();
        // The "all photos" entry uses its display name for name, title and bucket, and borrows its
        // thumbnail path from the first bucket that has an image.
        LocalImageEntry allPhotos = new LocalImageEntry();
        String allPhotosName = BaseElvozoApplication.getString2(R.string.all_photos);
        allPhotos.name = allPhotosName;
        allPhotos.title = allPhotosName;
        allPhotos.bucketId = "";
        allPhotos.bucket = allPhotosName;

        // With no images at all the list stays empty: neither "all photos" nor "all media" is
        // added.
        if (cur.moveToFirst()) {
            int dataColumn = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketIdColumn = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);

            // Added before the loop so it is the first tile, although its data is only filled in
            // while the loop runs.
            bucketEntries.add(allPhotos);
            do {
                String bucket = cur.getString(dataColumn);
                String id = cur.getString(bucketIdColumn);
                // The bucket display name is used as name, title and bucket; id is the MediaStore
                // bucket id.
                LocalImageEntry e = new LocalImageEntry(id, bucket, bucket, bucket);

                final String imageBucketWhere = MediaStore.Images.Media.BUCKET_ID + " = ?";
                final String[] imageBucketWhereParams = new String[] { String.valueOf(id) };

                // A second query per bucket fetches all columns of that bucket's images, and only
                // the DATA path of the first row becomes the album thumbnail; for example 12
                // buckets cost 13 queries in total.
                Cursor timestampCursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                        imageBucketWhere, imageBucketWhereParams, null);
                if (timestampCursor.moveToFirst()) {
                    e.data = timestampCursor.getString(timestampCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    // Only the first bucket that has an image sets the "all photos" thumbnail;
                    // later buckets leave it unchanged.
                    if (allPhotos.data == null)
                        allPhotos.data = e.data;
                }
                // Each per-bucket cursor is closed inside the loop, so at most one is open
                // alongside the bucket cursor.
                timestampCursor.close();

                bucketEntries.add(e);
            } while (cur.moveToNext());

            app();
            String all_media = ElvozoApplication.getString2(R.string.all_media);
            TextEntry allMedia = new TextEntry("ALL_MEDIA", all_media);
            allMedia.setIconRes(R.drawable.all_media);
            // The "all media" tile is added last, after every bucket.
            bucketEntries.add(allMedia);
        }
        cur.close();
    }

    @Override
    public int getTitleColor() {
        return getResources().getColor(R.color.grey_bg);
    }

    @Override
    public void onPathsSelected(Object target, ArrayList<String> paths) {
        // Only the first returned path is toggled, even if the gallery returned several.
        getHostActivity().toggleSelection((Object) paths.get(0));
        // The selection bar is made visible whenever exactly one entry is selected after the
        // toggle.
        if (getHostActivity().getSelectedEntries().size() == 1) {
            getHostActivity().setSelectionVisible(true);
        }
        // Single-pick mode: with a maximum of 1, reaching one selected entry finishes the parent
        // at once, so no Done tap is needed.
        if (getHostActivity().getMaxSelection() == 1 && getHostActivity().getSelectedEntries().size() == getHostActivity().getMaxSelection()) {
            getHostActivity().finishWithSelection();
        }
    }

    @Override
    public void showToast(String message) {
        // A null message, which the helper sends on a cancelled pick, shows no toast.
        if (message != null)
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            // Request 9098 carries a bucket id in the "data" extra, and the matching entry is
            // selected only if getEntryList finds it; any other OK result goes to the helper, and
            // results that are not OK are ignored here.
            if (requestCode == 9098) {
                String bucketId = intent.getStringExtra("data");
                if (bucketId != null && getEntryList().getById(bucketId) != null)
                    getHostActivity().trySelect(getEntryList().getById(bucketId));
            } else
                imageAquisitionHelper.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onDoneButtonClicked(View v) {
        // Done in the toolbar is forwarded to the parent, which owns the selection.
        getHostActivity().onDoneButtonClicked(v);
    }
}
