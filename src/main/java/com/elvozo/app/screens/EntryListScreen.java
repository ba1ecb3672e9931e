package com.elvozo.app.screens;

import com.elvozo.android.R;
import com.elvozo.app.adapters.viewfactories.GalleryNewItemViewFactory;
import com.elvozo.app.adapters.viewfactories.PhotoPickerItemViewFactory;
import com.elvozo.app.navigation.basescreens.RecyclerListScreen;
import com.elvozo.app.utils.ScreenUtils;
import com.elvozo.app.viewfactory.ClickableViewFactory;
import com.elvozo.app.viewfactory.ItemAdapter;
import com.elvozo.app.viewfactory.ListAdapterHost;
import com.elvozo.app.viewfactory.TypeBasedViewFactoryRegistry;
import com.elvozo.domain.Gallery;
import com.elvozo.domain.Project;
import com.elvozo.domain.Space;
import com.elvozo.lists.Entry;
import com.elvozo.screens.GalleriesScreen;
import com.elvozo.screens.PhotoScreen;
import com.elvozo.screens.ProjectScreen;

/**
 * A tab of the main screen: the photos, the user's ideabooks or the projects, loaded from the API
 * and shown as a grid.
 */
public class EntryListScreen extends RecyclerListScreen<Entry, Entry> {

	public static final String SOURCE = "source";
	public static final String PHOTOS = "photos";
	public static final String IDEABOOKS = "ideabooks";
	public static final String PROJECTS = "projects";

	@Override
	protected Entry createDataSource() {
		String source = params().getOrDefault(SOURCE, PHOTOS);
		if (IDEABOOKS.equals(source)) {
			return new GalleriesScreen();
		} else if (PROJECTS.equals(source)) {
			return new ProjectScreen();
		}
		return new PhotoScreen();
	}

	@Override
	protected ListAdapterHost createAdapter() {
		TypeBasedViewFactoryRegistry registry = new TypeBasedViewFactoryRegistry();
		registry.register(Space.class, new PhotoPickerItemViewFactory(null, null, true));
		registry.register(Gallery.class, new GalleryNewItemViewFactory(null, null));
		registry.register(Project.class, new ClickableViewFactory(R.layout.project_item_layout));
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
