package com.elvozo.app.screens;

import android.view.View;

import com.elvozo.app.ActivityWrapper;
import com.elvozo.app.adapters.viewfactories.GalleryNewItemViewFactory;
import com.elvozo.app.adapters.viewfactories.PhotoPickerItemViewFactory;
import com.elvozo.app.navigation.basescreens.RecyclerListScreen;
import com.elvozo.app.utils.ScreenUtils;
import com.elvozo.app.viewfactory.ItemAdapter;
import com.elvozo.app.viewfactory.ListAdapterHost;
import com.elvozo.app.viewfactory.TypeBasedViewFactoryRegistry;
import com.elvozo.domain.Gallery;
import com.elvozo.domain.Project;
import com.elvozo.domain.Space;
import com.elvozo.lists.Entry;
import com.elvozo.screens.GalleriesScreen;
import com.elvozo.screens.GallerySpacesScreen;
import com.elvozo.screens.PhotoScreen;
import com.elvozo.screens.ProjectScreen;
import com.elvozo.urldesc.UrlDescriptor;

/**
 * A tab of the main screen: the photos or the user's ideabooks, or the list an app link names
 * ("urlDescriptor"), loaded from the API and shown as a grid.
 */
public class EntryListScreen extends RecyclerListScreen<Entry, Entry> {

	public static final String SOURCE = "source";
	public static final String PHOTOS = "photos";
	public static final String IDEABOOKS = "ideabooks";

	@Override
	protected Entry createDataSource() {
		UrlDescriptor link = UrlDescriptor.deserialize(params().getString("urlDescriptor"));
		if (link != null) {
			return createLinkSource(link);
		}
		String source = params().getOrDefault(SOURCE, PHOTOS);
		if (IDEABOOKS.equals(source)) {
			return new GalleriesScreen();
		}
		return new PhotoScreen();
	}

	/**
	 * The list an app link names: a gallery's spaces, a project's spaces, or the photos with the
	 * linked space first.
	 */
	private Entry createLinkSource(UrlDescriptor link) {
		if (UrlDescriptor.GALLERY.equals(link.Type)) {
			Gallery gallery = new Gallery();
			gallery.Id = link.ObjectId;
			GallerySpacesScreen spaces = new GallerySpacesScreen();
			spaces.setGallery(gallery);
			return spaces;
		}
		if (UrlDescriptor.PROJECT.equals(link.Type)) {
			Project project = new Project();
			project.Id = link.ObjectId;
			ProjectScreen spaces = new ProjectScreen();
			spaces.setProject(project);
			return spaces;
		}
		PhotoScreen spaces = new PhotoScreen();
		if (link.ObjectId != null) {
			Space space = new Space();
			space.Id = link.ObjectId;
			space.loadSpaceData(new ActivityWrapper(getActivity()), null);
			spaces.setSpace(space);
		}
		return spaces;
	}

	@Override
	protected ListAdapterHost createAdapter() {
		TypeBasedViewFactoryRegistry registry = new TypeBasedViewFactoryRegistry();
		registry.register(Space.class, new PhotoPickerItemViewFactory(null, null, true));
		registry.register(Gallery.class, new GalleryNewItemViewFactory(null, null));
		return new ItemAdapter(getRecyclerView(), registry, this);
	}

	/**
	 * A tapped gallery opens its spaces as its link does; a tapped photo opens through the
	 * navigator.
	 */
	@Override
	public void onItemClicked(int position, Entry entry, View view) {
		if (entry instanceof Gallery) {
			getBaseBaseActivity().navigateByUrlDescriptor(((Gallery) entry).getUrlDescriptor(), true, false);
		} else if (entry instanceof Space) {
			app().getServiceFactory().openListItem(getActivity(), getEntries(), position, null);
		}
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
