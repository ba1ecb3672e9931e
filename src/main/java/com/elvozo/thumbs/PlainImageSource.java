/*
 * Wraps one fixed path. Every URL request and the key return that path whatever size is asked for.
 * It offers no thumb sizes, reports false for every flag, and returns null for size, overlays and
 * payload. equals and hashCode are not overridden, so two instances with the same path compare
 * unequal.
 */
package com.elvozo.thumbs;

import com.elvozo.utils.Describable;
import com.elvozo.utils.geom.IntRatio;

import java.util.List;

public class PlainImageSource implements ImageSource {
	private String path;

	public PlainImageSource(String path) {
		this.path = path;
	}

	@Override
	public String getUrl(ThumbSize index) {
		return path;
	}

	@Override
	public String getUrl(int width, int height) {
		return path;
	}

	@Override
	public String getKey() {
		return path;
	}

	@Override
	public ThumbSize[] getSizes() {
		// A new empty array is created on each call.
		return new ThumbSize[] {};
	}

	public String getPath() {
		return path;
	}

	@Override
	public boolean isRefreshable() {
		return false;
	}

	@Override
	public IntRatio getSize() {
		return null;
	}

	@Override
	public boolean isDimensionless() {
		return false;
	}

	@Override
	public List<Describable> getOverlays() {
		return null;
	}

	@Override
	public boolean isVideo() {
		return false;
	}

	@Override
	public Object getPayload() {
		return null;
	}
}
