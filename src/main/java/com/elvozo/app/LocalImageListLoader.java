/*
 * Builds a list screen of device images from the media store, either all external images or one
 * bucket's. Each load runs a query task that fills its own list. When the task ends, a runnable is
 * posted through postToBackground; it appends that list to both the kept entries and the screen's
 * query entries, then finishes loading. A generation counter makes loads replaced by a later
 * changeBucket discard their results or failure. With no bucket set, the list starts with a camera
 * entry (unless the showCamera argument is false) and an all-albums entry.
 */
package com.elvozo.app;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;

import com.elvozo.android.R;
import com.elvozo.domain.LocalImageEntry;
import com.elvozo.lists.CallbackWrapper;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.lists.TextEntry;
import com.elvozo.screens.QueryListScreen;
import com.elvozo.tasks.AbstractTask;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListenerAdapter;
import com.elvozo.utils.StringUtils;

public class LocalImageListLoader extends QueryListScreen<Entry> {
    private String bucketId;
    private Cursor cursor;
    private ContentResolver resolver;
    /**
     * Copy of everything appended to the query entries; changeBucket clears it together with them.
     */
    final EntryList2<Entry> entries = new EntryList<Entry>();
    private boolean showCamera = true;
    /**
     * Incremented at the start of each load. Callbacks compare it to the value they captured, so
     * only the newest load may publish entries or report failure.
     */
    private volatile int loadGeneration;

    public LocalImageListLoader(ContentResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    protected EntryList2<Entry> createQueryEntries(CallbackWrapper callback) {
        loadEntries();
        return new EntryList<Entry>();
    }

    /**
     * Only records the bucket for the next load. Unlike changeBucket, it neither clears lists nor
     * starts a load.
     */
    public void setBucket(String bucketId) {
        this.bucketId = bucketId;
    }

    public void changeBucket(String bucketId) {
        this.bucketId = bucketId;
        // Both lists are cleared before reloading so the previous bucket's images don't remain.
        // The generation bump in loadEntries then drops any older load still running.
        getQueryEntries().clear();
        entries.clear();
        loadEntries();
    }

    private void loadEntries() {
        final int generation = ++loadGeneration;
        final EntryList2<Entry> loaded = new EntryList<Entry>();
        // We don't want to show this if we're already showing a bucket
        if (bucketId == null) {
            if (showCamera) {
                TextEntry e0 = new TextEntry("TAKE_A_PHOTO", app().getResourceString(R.string.take_a_photo));
                e0.setIconRes(R.drawable.camera);
                loaded.add(e0);
            }

            TextEntry e1 = new TextEntry("ALL_ALBUMS", app().getResourceString(R.string.all_albums));
            e1.setIconRes(R.drawable.folder);
            loaded.add(e1);
        }
        TaskListenerAdapter listener = new TaskListenerAdapter() {
            @Override
            public void onDone(Task task) {
                super.onDone(task);
                BaseElvozoApplication.getInstance2().postToBackground(new Runnable() {

                    @Override
                    public void run() {
                        // The check runs inside the posted runnable, so a load replaced after its
                        // task finished, but before this runs, is still ignored.
                        if (generation != loadGeneration) {
                            return;
                        }
                        entries.addAll(loaded);
                        // The bulk add runs with listeners disabled. They are re-enabled before
                        // finishLoading reports the end of the load.
                        getQueryEntries().setListenersEnabled(false);
                        getQueryEntries().addAll(loaded);
                        getQueryEntries().setListenersEnabled(true);
                        getLoadingManager().finishLoading();
                    }
                });
            }

            @Override
            public void onError(Task task) {
                super.onError(task);
                BaseElvozoApplication.getInstance2().postToBackground(new Runnable() {

                    @Override
                    public void run() {
                        if (generation != loadGeneration) {
                            return;
                        }
                        getLoadingManager().failLoading();
                    }
                });
            }
        };
        AbstractTask<Object, Object> finalTask = new AbstractTask<Object, Object>(null, listener) {

            @Override
            protected Object doExecute() throws Exception {
                String[] args = null;
                // With a non-empty bucket id, rows are selected by BUCKET_ID = ? bound to that id.
                // Otherwise selection and args are null and every external image matches.
                if (StringUtils.isNotEmpty(bucketId)) {
                    args = new String[]{"" + bucketId};
                }
                // The sort string also carries the row limit: newest DATE_ADDED first, at most
                // 10000 rows.
                cursor = resolver.query(Media.EXTERNAL_CONTENT_URI, null, StringUtils.isNotEmpty(bucketId) ? Media.BUCKET_ID + " = ?" : null, args,
                        Media.DATE_ADDED + " DESC " + " LIMIT " + 10000);

                // Each row becomes a LocalImageEntry in this load's own list, which is published
                // only in onDone.
                while (cursor.moveToNext()) {
                    LocalImageEntry entry = new LocalImageEntry();

                    entry.bucket = cursor.getString(cursor.getColumnIndex(Media.BUCKET_DISPLAY_NAME));
                    entry.bucketId = cursor.getString(cursor.getColumnIndex(Media.BUCKET_ID));
                    entry.data = cursor.getString(cursor.getColumnIndex(Media.DATA));
                    entry.name = cursor.getString(cursor.getColumnIndex(Media.DISPLAY_NAME));
                    entry.title = cursor.getString(cursor.getColumnIndex(Media.TITLE));
                    entry.width = cursor.getInt(cursor.getColumnIndex(Media.WIDTH));
                    entry.height = cursor.getInt(cursor.getColumnIndex(Media.HEIGHT));

                    loaded.add(entry);

                }
                cursor.close();
                return null;
            }
        };
        BaseElvozoApplication.getInstance2().getAppComponent().runTask(finalTask);
    }

    /**
     * Closes the cursor most recently opened by a load, if there is one. It does not stop the
     * task.
     */
    public void closeCursor() {
        if (cursor != null) {
            cursor.close();
        }

    }

    @Override
    public void configureEntriesListeners(CallbackWrapper callback) {
    }

    @Override
    public void doLoadParams(ScreenArguments params) {
        super.doLoadParams(params);
        // When the argument is absent, the camera entry is shown. A non-Boolean value makes the
        // cast throw.
        Boolean showCam = (Boolean) params.get("showCamera");
        if (showCam == null) {
            showCamera = true;
        } else {
            showCamera = showCam;
        }
    }
}
