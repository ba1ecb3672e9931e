/*
 * Entry point of the image cache: a request gets any in-memory entry at once, and otherwise a
 * CacheLoadTask is queued on the task executor. The tasks map keeps one running task per key, so
 * later requests for that key join its CacheRequest as targets. The cache is each task's listener:
 * a finished task leaves the map, and a non-null result goes into the memory cache before the
 * targets are told. Subclasses supply the memory cache and loader.
 */
package com.elvozo.cache;

import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskExecutor;
import com.elvozo.tasks.TaskListenerAdapter;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.Describable;
import com.elvozo.utils.errors.ErrorManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class ImageCache extends TaskListenerAdapter<CacheRequest, Object> {
	public static final String TAG = "com.elvozo.e.a";
	private final Map<String, CacheLoadTask> tasks = new HashMap<String, CacheLoadTask>();
	private CacheLoader loader;
	private final TaskExecutor threadPool;
	private DiskCache diskCache;
	private MemoryCache memoryCache;

	/**
	 * The factory methods run inside this constructor, before any subclass fields are initialized.
	 */
	public ImageCache(File dir) throws IOException {
		this.loader = createLoader();
		this.memoryCache = createMemoryCache();
		this.diskCache = new DiskCache(dir);
		this.threadPool = new TaskExecutor(3);
	}

	protected abstract MemoryCache createMemoryCache();

	protected abstract CacheLoader createLoader();

	public void clearMemory() {
		memoryCache.clear();
	}

	/**
	 * Only detaches the target; the task keeps running for any others.
	 */
	public synchronized void unregisterListener(ImageSource source, CacheTarget target) {
		if (source == null)
			return;
		String key = source.getUrl(target.getTargetWidth(), target.getTargetHeight());
		CacheLoadTask cacheLoadTask = tasks.get(key);
		if (cacheLoadTask == null) {
			return;
		}
		cacheLoadTask.getInput().removeTarget(target);
	}

	/**
	 * Returns the exact entry, or else the first cached entry among the source's thumb sizes, then
	 * its overlays by describe(), as a placeholder; with load set, the exact key is also loaded or
	 * joined. E.g. a missing 200-wide image with a small thumb cached returns that thumb now, and
	 * onLoaded follows when the load succeeds.
	 */
	public synchronized MemoryCache.MemoryEntry getOrLoad(ImageSource source, CacheTarget target, boolean load) {
		if (source == null)
			return null;
		String key = source.getUrl(target.getTargetWidth(), target.getTargetHeight());

		// Zero width returns null and starts nothing.
		if (target.getTargetWidth() == 0)
			return null;

		if (key == null)
			return null;

		MemoryCache.MemoryEntry entry = memoryCache.get(key);
		if (entry != null) {
			return entry;
		}

		for (ThumbSize thumbSize : source.getSizes()) {
			entry = memoryCache.get(source.getUrl(thumbSize));
			if (entry != null) {
				break;
			}
		}

		if (entry == null && source.getOverlays() != null) {
			for (Describable overlay : source.getOverlays()) {
				entry = memoryCache.get(overlay.describe());
				if (entry != null)
					break;
			}
		}

		if (load) {
			CacheLoadTask cacheLoadTask = tasks.get(key);
			// The width the task reads when decoding becomes this target's.
			if (cacheLoadTask != null) {
				cacheLoadTask.getInput().addTarget(target);
				cacheLoadTask.getInput().setWidth(target.getTargetWidth());
			} else {
				CacheRequest cacheRequest = new CacheRequest(key, target.getTargetWidth(), source);
				cacheRequest.addTarget(target);
				startTask(new CacheLoadTask(this, cacheRequest, this));
			}
		}
		return entry;
	}

	/** Fetch image and put to cache */
	public synchronized void requestImage(ImageSource imageSource, int targetWidth, int targetHeight, boolean refresh) {
		requestImageWithListener(imageSource, targetWidth, targetHeight, refresh, null);
	}

	public synchronized void requestImageWithListener(ImageSource imageSource, int targetWidth, int targetHeight, boolean refresh,
			CacheTarget target) {
		if (targetWidth == 0)
			return;
		if (imageSource == null)
			return;
		String key = imageSource.getUrl(targetWidth, targetHeight);
		enqueueLoad(key, targetWidth, refresh, imageSource, target);
	}

	/**
	 * A memory hit notifies the target at once; otherwise it joins the key's task or starts one.
	 * Joining can turn refresh on and adopt the new width, but never turns it off. A null target
	 * yields a prefetch that CacheLoadTask ends before decoding unless refresh is set.
	 */
	public synchronized void enqueueLoad(String key, int targetWidth, boolean refresh, ImageSource imageSource, CacheTarget target) {
		if (key == null)
			return;

		Object object = memoryCache.get(key);
		if (object == null) {
			CacheLoadTask cacheLoadTask = tasks.get(key);
			if (cacheLoadTask != null) {
				cacheLoadTask.getInput().addTarget(target);
				if (!cacheLoadTask.getInput().isRefresh() && refresh) {
					cacheLoadTask.getInput().setRefresh(true);
					cacheLoadTask.getInput().setWidth(targetWidth);
				}
			} else {
				CacheRequest cacheRequest = new CacheRequest(key, targetWidth, imageSource);
				cacheRequest.setRefresh(refresh);
				cacheRequest.addTarget(target);
				startTask(new CacheLoadTask(this, cacheRequest, this));
			}
		} else {
			if (target != null)
				target.onLoaded();
		}
	}

	/**
	 * Both steps run under the cache lock, which the listener callbacks also take, so a finishing
	 * task is always in the map when it is removed.
	 */
	private synchronized void startTask(CacheLoadTask cacheLoadTask) {
		putTask(cacheLoadTask.getInput().getKey(), cacheLoadTask);
		threadPool.submitTask(cacheLoadTask);
	}

	@Override
	public synchronized void onCancel(Task<CacheRequest, Object> task) {
		super.onCancel(task);
		AppLog.getLogger().info(TAG, "%s canceled", task.getInput().getKey());
		removeTask(task.getInput().getKey());
	}

	@Override
	public synchronized void onError(Task<CacheRequest, Object> task) {
		super.onError(task);
		if (task.getError() instanceof OutOfMemoryError) {
			AppLog.getLogger().error(TAG, "%s error %s", task.getInput().getKey(), task.getError().getMessage());
			getMemoryCache().clear();
		} else
			ErrorManager.getInstance().handle(task.getError());
		removeTask(task.getInput().getKey());
	}

	@Override
	public synchronized void onDone(Task<CacheRequest, Object> task) {
		super.onDone(task);
		CacheRequest cr = task.getInput();
		removeTask(cr.getKey());
		Object object = task.get();
		if (object == null)
			return;
		memoryCache.put(cr.getKey(), object, cr.getSource(), CacheSource.Memory);
		cr.notifyTargets();
	}

	private synchronized void putTask(String key, CacheLoadTask task) {
		tasks.put(key, task);
	}

	private synchronized void removeTask(String key) {
		tasks.remove(key);
	}

	public enum CacheSource {
		Memory, File, Network
	}

	public DiskCache getDiskCache() {
		return diskCache;
	}

	public CacheLoader getLoader() {
		return loader;
	}

	public MemoryCache getMemoryCache() {
		return memoryCache;
	}

}
