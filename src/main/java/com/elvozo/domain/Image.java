/*
 * An image with static and dynamic thumbnail lists, plus Gson helpers that write and read lists of
 * images as JSON.
 */
package com.elvozo.domain;

import com.google.gson.reflect.TypeToken;
import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Image extends BaseEntry {
	public List<Thumb> Thumbs;
	public List<Thumb> DynamicThumbs;
	public String ImageId;
	public boolean HasWhiteBg;
	private transient DynamicImageDescriptor dynamicImageDescriptor;

	public Image() {
	}

	public Image(Thumb thumb) {
		Thumbs = new ArrayList<Thumb>(1);
		Thumbs.add(thumb);
	}

	
	public ImageSource getThumbDescriptor() {
		// The first static thumb is the image's descriptor; with no thumbs the result is null.
		if (Thumbs != null && Thumbs.size() != 0) {
			return Thumbs.get(0).getImageDescriptor();
		} else {
			return null;
		}
	}

	public Thumb getThumbForSize(ThumbSize size) {
		for (Thumb thumb : DynamicThumbs) {
			// Sizes are stored as strings, so the size id is turned into its decimal text before
			// comparing; with no match, the first dynamic thumb is returned.
			if (thumb.Size.equals(Integer.toString(size.getId()))) {
				return thumb;
			}
		}
		return DynamicThumbs.get(0);
	}

	public static String toJson(List<Image> images) {
		return JsonUtils.gson().toJson(images);
	}

	public static List<Image> fromJson(String json) {
		
		// The TypeToken keeps the ArrayList<Image> element type, which Gson needs to build typed
		// list elements.
		Type listType = new TypeToken<ArrayList<Image>>() {
		}.getType();

		return JsonUtils.gson().fromJson(json, listType);
	}

	public ImageSource getDynamicImageDescriptor() {
		// Created on first use and then cached; because the field is transient, Gson leaves it out
		// of JSON.
		if (dynamicImageDescriptor == null) {
			dynamicImageDescriptor = new DynamicImageDescriptor(this);
		}
		return dynamicImageDescriptor;
	}
}
