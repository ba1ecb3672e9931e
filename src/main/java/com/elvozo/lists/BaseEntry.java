/*
 * Abstract base for list entries that supplies defaults: null id, title, text and images, a leaf
 * with no children, and no loading. Parent, section flags, icon, viewed flag, extras and loading
 * manager sit in transient fields, so Java serialization skips them. Loading goes through doLoad.
 * doLoad asks the entry's LoadingManager to start and only then calls the overridable load hook.
 * The inner callback classes move that same manager to Loaded, Error or Canceled when a task ends.
 * Temp-entry status is kept in the extras map under a fixed key, so isTempEntry is true only after
 * createTempEntryData has been called.
 */
package com.elvozo.lists;

import com.elvozo.utils.Recorder;

import java.util.HashMap;

public abstract class BaseEntry implements Entry {


    private transient HashMap<String, Object> extras;
    private transient boolean firstInSection;
    private transient boolean lastInSection;
    private transient int iconRes;
    private transient LoadingManager loadingManager = new LoadingManager();
    private transient boolean viewed = false;
    private transient Entry parent;


    @SuppressWarnings("unchecked")
    @Override
    public final <T extends Entry> T getParent() {
        // The cast is unchecked, so a caller asking for the wrong entry type gets a
        // ClassCastException only where the result is used, not here.
        return (T) parent;
    }

    @Override
    public final <T extends Entry> void setParent(T parent) {
        this.parent = parent;
    }

    @Override
    public boolean isFirstInSection() {
        return firstInSection;
    }

    @Override
    public void setFirstInSection(boolean firstInSection) {
        this.firstInSection = firstInSection;
    }

    public boolean isLastInSection() {
        return lastInSection;
    }

    public void setLastInSection(boolean lastInSection) {
        this.lastInSection = lastInSection;
    }

    @Override
    public String toString() {
        // For example, a subclass with id "42" and title "News" yields its Class string followed
        // by " 42-News". With the defaults here it ends in "null-null".
        return "" + getClass() + " " + getId() + "-" + getTitle();
    }

    @Override
    public HashMap<String, Object> getExtras() {
        // Created on first access, so a fresh entry returns an empty map rather than null, and
        // entries that never use extras allocate nothing.
        if (extras == null) {
            extras = new HashMap<String, Object>();
        }
        return extras;
    }

    /**
     * Throws by default; only subclasses that override both this and setChildren support child
     * lists.
     */
    public EntryList2<? extends Entry> getChildren() {
        throw new UnsupportedOperationException();
    }

    public void setChildren(EntryList2<? extends Entry> newItems) {
        throw new UnsupportedOperationException();
    }

    public BaseEntry() {
        super();
    }

    /**
     * Inner, non-static class, so each instance is tied to the entry that created it and updates
     * that entry's LoadingManager. It does this after the superclass handler has run for done,
     * error and cancel.
     */
    public class LoadingStateCallback<I, O> extends com.elvozo.tasks.TaskListenerAdapter<I, O> {

        @Override
        public void onDone(com.elvozo.tasks.Task<I, O> task) {
            super.onDone(task);
            getLoadingManager().finishLoading();
        }

        @Override
        public void onError(com.elvozo.tasks.Task<I, O> task) {
            super.onError(task);
            getLoadingManager().failLoading();
        }

        @Override
        public void onCancel(com.elvozo.tasks.Task<I, O> task) {
            super.onCancel(task);
            getLoadingManager().cancelLoading();
        }
    }

    /**
     * Inherits the LoadingCallback state handling, so an entry using this filter still gets its
     * loading state closed when the task ends.
     */
    public class ClassFilterCallback<I, O> extends LoadingCallback<I, O> {
        protected Class<?> filterClass;

        public ClassFilterCallback(Class<?> filterClass) {
            this.filterClass = filterClass;
        }

        @Override
        public void onIntermidiateResult(com.elvozo.tasks.Task<I, O> task, EntryList2 list, Object result) {
            super.onIntermidiateResult(task, list, result);
            if (result != null) {
                // Adds the result only when filterClass is assignable from its class. Null results
                // are skipped.
                if (filterClass.isAssignableFrom(result.getClass())) {
                    // The list parameter is a raw EntryList2, so this add is unchecked and relies
                    // on the result being an Entry.
                    list.add((Entry) result);
                }
            }
        }
    }

    /**
     * Same loading-state handling as LoadingStateCallback, but built on DefaultCallback, so it
     * also takes the list-level callbacks, which do nothing unless a subclass overrides them.
     */
    public class LoadingCallback<I, O> extends DefaultCallback<I, O> {
        protected LoadingCallback() {
        }

        @Override
        public void onError(com.elvozo.tasks.Task<I, O> task) {
            super.onError(task);
            getLoadingManager().failLoading();
        }

        @Override
        public void onDone(com.elvozo.tasks.Task<I, O> task) {
            super.onDone(task);
            getLoadingManager().finishLoading();
        }

        @Override
        public void onCancel(com.elvozo.tasks.Task<I, O> task) {
            super.onCancel(task);
            getLoadingManager().cancelLoading();
        }
    }

    /**
     * Default does nothing, so the manager stays in the Loading state until something calls
     * finishLoading, failLoading or cancelLoading.
     */
    protected void load(CallbackWrapper callback) {
    }

    @Override
    public final synchronized void doLoad(CallbackWrapper callback) {
        if (getLoadingManager().startLoading()) {
            load(callback);
        } else {
            getLoadingManager().notifyFinished();
        }
    }

    @Override
    public LoadingManager getLoadingManager() {
        return loadingManager;
    }

    @Override
    public com.elvozo.thumbs.ImageSource image1Descriptor() {
        return null;
    }

    public com.elvozo.thumbs.ImageSource image2Descriptor() {
        return null;
    }

    public com.elvozo.thumbs.ImageSource image3Descriptor() {
        return null;
    }

    public String getText1() {
        return null;
    }

    public boolean isLeaf() {
        return true;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public EmptyEntry getTempEntryData() {
        // Returns null until createTempEntryData has stored an entry under this key.
        return (EmptyEntry) getExtras().get("TempEntryData");
    }

    public EmptyEntry createTempEntryData() {
        // Replaces any earlier temp data, since put overwrites the same key.
        EmptyEntry entry = new EmptyEntry();
        getExtras().put("TempEntryData", entry);
        return entry;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public boolean isTempEntry() {
        return getTempEntryData() != null;
    }

    @Override
    public int getIconRes() {
        return iconRes;
    }

    @Override
    public boolean isLoadable() {
        return false;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    @Override
    public String getTitle() {
        return null;
    }

    public boolean wasViewed() {
        return viewed;
    }

    protected void notifyEntryReady() {
        // Records this entry only when a Recorder is currently held in Recorder.current; otherwise
        // it does nothing.
        Recorder r = Recorder.current.get();
        if (r != null) {
            r.recordObject(this);
        }
    }

    public String getContentType() {
        // For example, an entry class named VideoEntry reports "VideoEntry"; the package is not
        // included.
        return getClass().getSimpleName();
    }

    @Override
    public void cancel() {

    }
}
