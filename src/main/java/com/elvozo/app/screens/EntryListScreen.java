package com.elvozo.app.screens;

import com.elvozo.app.adapters.viewfactories.GalleryNewItemViewFactory;
import com.elvozo.app.adapters.viewfactories.PhotoPickerItemViewFactory;
import com.elvozo.app.navigation.basescreens.RecyclerListScreen;
import com.elvozo.app.utils.ScreenUtils;
import com.elvozo.app.viewfactory.ItemAdapter;
import com.elvozo.app.viewfactory.ListAdapterHost;
import com.elvozo.app.viewfactory.TypeBasedViewFactoryRegistry;
import com.elvozo.domain.Gallery;
import com.elvozo.domain.Space;
import com.elvozo.lists.Entry;
import com.elvozo.screens.GalleriesScreen;
import com.elvozo.screens.PhotoScreen;

/**
 * A tab of the main screen: the photos or the user's ideabooks, loaded from the API and shown as a
 * grid.
 */
public class EntryListScreen extends RecyclerListScreen<Entry, Entry> {

	public static final String SOURCE = "source";
	public static final String PHOTOS = "photos";
	public static final String IDEABOOKS = "ideabooks";

	@Override
	protected Entry createDataSource() {
		String source = params().getOrDefault(SOURCE, PHOTOS);
		if (IDEABOOKS.equals(source)) {
			return new GalleriesScreen();
		}
		return new PhotoScreen();
	}

	@Override
	protected ListAdapterHost createAdapter() {
		TypeBasedViewFactoryRegistry registry = new TypeBasedViewFactoryRegistry();
		registry.register(Space.class, new PhotoPickerItemViewFactory(null, null, true));
		registry.register(Gallery.class, new GalleryNewItemViewFactory(null, null));
		return new ItemAdapter(getRecyclerView(), registry, this);
	}

	@Override
	public LayoutType getLayoutType() {
		return LayoutType.Grid;
	}

	@Override
	protected int getSpanCount() {
		return getActivity() != null && ScreenUtils.isTablet(getActivity()) ? 4 : 2;
	}

	@Override
	public String getScreenNameForAnalytics() {
		return EntryListScreen.class.getSimpleName() + ":" + params().getOrDefault(SOURCE, PHOTOS);
	}
}
