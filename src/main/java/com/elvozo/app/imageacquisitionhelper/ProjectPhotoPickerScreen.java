/*
 * Lists one project's photos in a grid inside the photo picker. A ProjectScreen built around the
 * "project" argument is the data source, and every item uses the picker's photo item view. A tap
 * goes to the parent PhotoPickerScreen's trySelect, with a refresh only when it accepts. The
 * parent must be a PhotoPickerScreen, as getPicker casts it.
 */
package com.elvozo.app.imageacquisitionhelper;

import android.view.View;

import com.elvozo.app.adapters.viewfactories.PhotoPickerItemViewFactory;
import com.elvozo.app.navigation.basescreens.RecyclerListScreen;
import com.elvozo.app.utils.ScreenUtils;
import com.elvozo.app.viewfactory.ItemAdapter;
import com.elvozo.app.viewfactory.ListAdapterHost;
import com.elvozo.app.viewfactory.SingleViewFactoryRegistry;
import com.elvozo.domain.Project;
import com.elvozo.lists.Entry;
import com.elvozo.screens.ProjectScreen;

/**
 * The photos of one project (argument "project") in the photo picker; tapping a photo selects it.
 */
public class ProjectPhotoPickerScreen extends RecyclerListScreen<Entry, Entry> {

	@Override
	protected Entry createDataSource() {
		ProjectScreen projectScreen = new ProjectScreen();
		// The argument is cast without a check, so it must be a Project or null.
		projectScreen.setProject((Project) params().get("project"));
		return projectScreen;
	}

	@Override
	protected ListAdapterHost createAdapter() {
		return new ItemAdapter(getRecyclerView(), new SingleViewFactoryRegistry(new PhotoPickerItemViewFactory(getPicker().getSelectedEntries(), null)), this);
	}

	public PhotoPickerScreen getPicker() {
		return (PhotoPickerScreen) getParent();
	}

	@Override
	public void onItemClicked(int position, Entry entry, View view) {
		if (getPicker().trySelect(entry)) {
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
		return ProjectPhotoPickerScreen.class.getSimpleName();
	}
}
