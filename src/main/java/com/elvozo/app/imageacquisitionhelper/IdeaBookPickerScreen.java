/*
 * One screen class serves both levels of the picker's ideabooks tab. Without a "gallery" argument
 * it lists the user's ideabooks through a GalleriesScreen data source; with one it lists that
 * ideabook's spaces. Tapping an ideabook opens a new instance of this screen inside the parent
 * PhotoPickerScreen; tapping a photo asks the picker to select it, and the grid refreshes only
 * when the picker accepts. The screen must be hosted by a PhotoPickerScreen, because getPicker
 * casts the parent.
 */
package com.elvozo.app.imageacquisitionhelper;

import android.view.View;

import com.elvozo.app.ScreenArguments;
import com.elvozo.app.adapters.viewfactories.GalleryNewItemViewFactory;
import com.elvozo.app.adapters.viewfactories.PhotoPickerItemViewFactory;
import com.elvozo.app.navigation.basescreens.RecyclerListScreen;
import com.elvozo.app.navigation.basescreens.ScreenDef;
import com.elvozo.app.utils.ScreenUtils;
import com.elvozo.app.viewfactory.ItemAdapter;
import com.elvozo.app.viewfactory.ListAdapterHost;
import com.elvozo.app.viewfactory.TypeBasedViewFactoryRegistry;
import com.elvozo.domain.Gallery;
import com.elvozo.domain.Space;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;
import com.elvozo.screens.GalleriesScreen;

/**
 * Ideabooks tab of the photo picker: the user's ideabooks; tapping one shows its photos (the same
 * screen with the "gallery" argument), and tapping a photo selects it in the picker.
 */
public class IdeaBookPickerScreen extends RecyclerListScreen<Entry, Entry> {

	private Gallery getGallery() {
		return params().getOrDefault("gallery", null);
	}

	@Override
	protected Entry createDataSource() {
		Gallery gallery = getGallery();
		return gallery != null ? gallery : new GalleriesScreen();
	}

	@Override
	protected EntryList2<Entry> queryEntries() {
		Gallery gallery = getGallery();
		if (gallery != null) {
			// The raw cast lets the gallery's space list stand in for the screen's entry list
			// type.
			return (EntryList2) gallery.getGallerySpaces();
		}
		return super.queryEntries();
	}

	@Override
	protected ListAdapterHost createAdapter() {
		TypeBasedViewFactoryRegistry registry = new TypeBasedViewFactoryRegistry();
		registry.register(Gallery.class, new GalleryNewItemViewFactory(null, null));
		// The photo factory is given the picker's selected entries, which the refresh after a
		// successful selection renders again.
		registry.register(Space.class, new PhotoPickerItemViewFactory(getPicker().getSelectedEntries(), null));
		return new ItemAdapter(getRecyclerView(), registry, this);
	}

	public PhotoPickerScreen getPicker() {
		return (PhotoPickerScreen) getParent();
	}

	@Override
	public void onItemClicked(int position, Entry entry, View view) {
		if (entry instanceof Gallery) {
			getPicker().openInnerScreen(new ScreenDef(IdeaBookPickerScreen.class, new ScreenArguments("gallery", entry)));
		} else if (getPicker().trySelect(entry)) {
			getListAdapterHost().refresh();
		}
	}

	@Override
	public LayoutType getLayoutType() {
		return LayoutType.Grid;
	}

	@Override
	protected int getSpanCount() {
		return getActivity() != null && ScreenUtils.isTablet(getActivity()) ? 4 : 3;
	}

	@Override
	public String getScreenNameForAnalytics() {
		return IdeaBookPickerScreen.class.getSimpleName();
	}
}
