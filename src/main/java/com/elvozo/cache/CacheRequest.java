/*
 * One pending load: key, width, source, refresh flag and the targets notified when it finishes.
 * Target methods lock the request because targets are added while it loads on a worker thread.
 */
package com.elvozo.cache;

import com.elvozo.thumbs.ImageSource;

import java.util.ArrayList;

public class CacheRequest {
	private int width;
	private boolean refresh;
	private String key;
	private ArrayList<CacheTarget> listeners = new ArrayList<CacheTarget>(1);
	private ImageSource source;

	public CacheRequest(String key, int width, ImageSource source) {
		super();
		this.key = key;
		this.width = width;
		this.source = source;
	}

	public int getWidth() {
		return width;
	}

	/**
	 * Changed when a later caller joins the same key.
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	public boolean isRefresh() {
		return refresh;
	}

	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	public String getKey() {
		return key;
	}

	public ImageSource getSource() {
		return source;
	}

	public synchronized boolean hasListeners() {
		return !listeners.isEmpty();
	}

	public synchronized void notifyTargets() {
		for (int i = 0; i < listeners.size(); i++) {
			final CacheTarget l = listeners.get(i);
			l.onLoaded();
		}
	}

	/**
	 * Null and duplicate targets are ignored, so each target is notified once.
	 */
	public synchronized void addTarget(CacheTarget target) {
		if (target == null)
			return;
		if (listeners.contains(target))
			return;
		listeners.add(target);
	}

	public synchronized void removeTarget(CacheTarget target) {
		listeners.remove(target);
	}

}
