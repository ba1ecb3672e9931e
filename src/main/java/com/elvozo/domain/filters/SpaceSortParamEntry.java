/*
 * Supplies the sort options for a space listing by choosing the photo, query or product sorting
 * list from the app's display config. The configured default sort counts as an empty choice.
 * isPhoto is fixed at construction, while inQueryMode is switched through setInQueryMode, which
 * also selects the search sort when turned on.
 */
package com.elvozo.domain.filters;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.domain.SpaceFilterType;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;

public class SpaceSortParamEntry extends AbstractParamEntry {

	private EntryList2<? extends Entry> children;
	private boolean isPhoto;
	private boolean inQueryMode;

	public SpaceSortParamEntry(boolean isPhoto) {
		this.isPhoto = isPhoto;
	}

	@Override
	public final String getTitle() {
		return BaseElvozoApplication.getStringByKey("sort");
	}

	@Override
	public EntryList2<? extends Entry> getChildren() {
		// The photo check comes first, so a photo entry in query mode still lists photo sortings.
		if (isPhoto) {
			return BaseElvozoApplication.getInstance2().getDisplayConfig().getPhotoSortings();
		} else if (inQueryMode) {
			return BaseElvozoApplication.getInstance2().getDisplayConfig().getQuerySortings();
		}
		return BaseElvozoApplication.getInstance2().getDisplayConfig().getProductSortings();
	}

	@Override
	public boolean isEmptyEntry(Entry value) {
		// When there is no value or no configured default, the base class decides.
		if (value == null || this.getDefaultEntry() == null) {
			return super.isEmptyEntry(value);
		}
		// Compares by id, so any entry with the default sort's id counts as empty, even if it is a
		// different object.
		return value.getId().equals(this.getDefaultEntry().getId());
	}

	@Override
	public Entry getDefaultEntry() {
		if (isPhoto) {
			return BaseElvozoApplication.getInstance2().getDisplayConfig().getPhotoSortings().getById(getDefaultFilterId());
		}
		return BaseElvozoApplication.getInstance2().getDisplayConfig().getProductSortings().getById(getDefaultFilterId());
	}

	@Override
	public boolean isSingleChoice() {
		// True only when the current selection is the configured default sort.
		return getSelectedEntry() != null && getSelectedEntry().getId().equals(getDefaultFilterId());
	}

	/**
	 * Reads the default id from app metadata, using the photo key or the product key depending on
	 * isPhoto.
	 */
	private String getDefaultFilterId() {
		if (isPhoto) {
			return BaseElvozoApplication.getInstance2().getAppConfig().getMetadata().DefaultPhotoFilter;
		}
		return BaseElvozoApplication.getInstance2().getAppConfig().getMetadata().DefaultProductFilter;
	}

	@Override
	public String getKey() {
		return "sort";
	}

	public void setInQueryMode(boolean b) {
		inQueryMode = b;
		// Switching on selects the entry with the Search type's id, taken from the photo or query
		// list; switching off keeps the current selection.
		if (b) {
			if (isPhoto) {
				setSelected(BaseElvozoApplication.getInstance2().getDisplayConfig().getPhotoSortings().getById(SpaceFilterType.Search.getId()));
			} else {
				setSelected(BaseElvozoApplication.getInstance2().getDisplayConfig().getQuerySortings().getById(SpaceFilterType.Search.getId()));
			}
		}
	}
}
