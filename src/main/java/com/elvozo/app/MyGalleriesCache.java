/*
 * Holds the app user's galleries in memory, with each gallery's modified time, and tells
 * registered listeners when the list changes. reload fetches on the calling thread, while
 * reloadAsync runs a GalleriesFetchTask through the app component and applies the result in its
 * callback. Both replace the list, notify listeners, then move the last saved gallery to the
 * front. Methods synchronize on the cache object, and the async callback takes the same lock while
 * replacing the contents.
 */
package com.elvozo.app;

import com.elvozo.domain.FetchGalleriesResponseHolder;
import com.elvozo.domain.Gallery;
import com.elvozo.lists.EntryList;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListenerAdapter;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.Listener;
import com.elvozo.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyGalleriesCache {

  public static final String TAG = "com.elvozo.app.y";

  final EntryList<Gallery> galleries = new EntryList<Gallery>();
  final Map<String, Long> galleryModifiedTimes = new HashMap<String, Long>();
  private List<Listener> listeners = new ArrayList<Listener>();
  private final BaseElvozoApplication app;
  private RecentList recentGalleryIds;
  private int totalGalleryCount;

  public MyGalleriesCache() {
    this.app = BaseElvozoApplication.getInstance2();
    recentGalleryIds = new RecentList("RECENT_GALLERIES_IDS");
    // The recent-ids list keeps at most 5 entries.
    recentGalleryIds.setMaxSize(5);
  }

  public synchronized void reload() {
    GalleriesFetchTask task = new GalleriesFetchTask();
    try {
      // The list is cleared only after the fetch returns, so a failed fetch keeps the previous
      // galleries. Listeners are notified either way.
      FetchGalleriesResponseHolder fetchResult = task.fetchAllGalleries();
      galleries.clear();
      galleryModifiedTimes.clear();
      addGalleries(fetchResult.myGalleries);
      totalGalleryCount = fetchResult.totalGalleryCount;
    } catch (Exception e) {
      AppLog.getLogger().logTaggedException(TAG, e);
    }
    notifyListeners();
    restoreLastSavedGallery();
    AppLog.getLogger().logDebug(BaseElvozoApplication.TAG, "myGalleries size: " + galleries.size());
  }

  public synchronized void reloadAsync(final Runnable callback) {
    GalleriesFetchTask task = new GalleriesFetchTask();
    task.setTaskListener(new TaskListenerAdapter<Void, FetchGalleriesResponseHolder>() {

      @Override
      public void onDone(Task<Void, FetchGalleriesResponseHolder> task) {
        super.onDone(task);
        // Replacing the contents under the cache lock keeps a reader from seeing a half-cleared
        // list. Listeners and the callback run after this block.
        synchronized (MyGalleriesCache.this) {
          galleries.clear();
          galleryModifiedTimes.clear();
          addGalleries(task.get().myGalleries);
          totalGalleryCount = task.get().totalGalleryCount;
        }
        notifyListeners();
        restoreLastSavedGallery();
        if (callback != null)
          callback.run();
      }
    });
    BaseElvozoApplication.getInstance2().getAppComponent().executeTask(task);
  }

  private synchronized void restoreLastSavedGallery() {
    String lastSavedGalleryId = BaseElvozoApplication.getInstance2().getSettings().getStringOrDefault("last_saved_gallery", "");
    // An empty or unset setting (default "") leaves the order as fetched.
    if (StringUtils.isNotEmpty(lastSavedGalleryId)) {
      moveGalleryToFront(lastSavedGalleryId);
    }
  }

  /**
   * Records Modified per gallery id. A null list adds nothing but still logs the current size.
   */
  private synchronized void addGalleries(List<Gallery> myGalleries1) {
    if (myGalleries1 != null) {
      for (Gallery g : myGalleries1) {
        galleries.addEntry(g);
        galleryModifiedTimes.put(g.getId(), g.Modified);
      }
    }
    AppLog.getLogger().logInfo(TAG, "addToMyGalleries " + galleries.size() + " galleries");
  }

  public synchronized void notifyListeners() {
    for (Listener l : listeners) {
      l.onEvent();
    }
  }

  public synchronized void clearAll() {
    galleries.clear();
    galleryModifiedTimes.clear();
    recentGalleryIds.clear();
    totalGalleryCount = 0;
    notifyListeners();
  }

  public synchronized Gallery getGalleryById(String galleryId) {
    return galleries.findById(galleryId);
  }

  public void moveGalleryToFront(String recentlyAddedGalleryId) {
    // Only the first gallery with a matching non-null id moves to index 0. The loop stops right
    // after changing the list, and an unknown id leaves the order as it is.
    for (Iterator<Gallery> iterator = galleries.iterator(); iterator.hasNext();) {
      Gallery gallery = iterator.next();
      if (gallery.getId() != null && gallery.getId().equals(recentlyAddedGalleryId)) {
        galleries.remove(gallery);
        galleries.insertEntry(0, gallery);
        break;
      }
    }
  }

}
