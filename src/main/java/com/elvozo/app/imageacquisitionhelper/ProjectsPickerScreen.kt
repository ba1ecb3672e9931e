/*
 * Shows the current user's professional projects as a grid of clickable items and opens a photo
 * picker for the chosen project. The root entry is the user from the server config.
 * createRootEntry starts a load through a data provider when that user's project list is null or
 * empty. queryEntries then reads the list from the root entry. Clicks arrive through onIndexedView
 * and pass to onItemClicked. onItemClicked has the parent PhotoPickerScreen open a
 * ProjectPhotoPickerScreen, with the project passed as the "project" argument.
 */
package com.elvozo.app.imageacquisitionhelper

import android.support.v7.widget.RecyclerView
import android.os.Bundle
import android.view.View
import com.elvozo.android.R
import com.elvozo.app.ScreenArguments
import com.elvozo.app.navigation.basescreens.RecyclerListScreen
import com.elvozo.app.navigation.basescreens.ScreenDef
import com.elvozo.app.utils.ScreenUtils
import com.elvozo.app.viewfactory.ListAdapterHost
import com.elvozo.app.viewfactory.ClickableViewFactory
import com.elvozo.app.viewfactory.ItemAdapter
import com.elvozo.app.viewfactory.MarginItemDecoration
import com.elvozo.app.viewfactory.IndexedViewCallback
import com.elvozo.app.viewfactory.SingleViewFactoryRegistry
import com.elvozo.domain.Project
import com.elvozo.domain.User
import com.elvozo.lists.EntryList2

class ProjectsPickerScreen : RecyclerListScreen<User, Project>(), IndexedViewCallback {

    override fun onIndexedView(index: Int, view: View?) {
        // The index is looked up in the current entries, so it must be a valid position in that
        // list.
        val entry = entries[index] as Project
        onItemClicked(index, entry, view!!)
    }


    override fun createAdapter(): ListAdapterHost<*, *> {
        val viewFactory = SingleViewFactoryRegistry(ClickableViewFactory(R.layout.project_item_layout));
        return ItemAdapter(recyclerView, viewFactory, this)
    }

    override fun queryEntries(): EntryList2<Project>? {
        val r = rootEntry
        return r.professional.projectEntries
    }

    override fun createRootEntry(): User {
        // Trigger loading when the user's projects are missing or empty
        if (app().serverConfig.user.professional.projectEntries == null
                || app().serverConfig.user.professional.projectEntries.size == 0)
            app().serverConfig.user.doLoad(createDataProvider())
        return app().serverConfig.user
    }


    override fun getScreenNameForAnalytics(): String {
        return ProjectsPickerScreen::class.java.simpleName
    }

    override fun getSpanCount(): Int {
        // Tablets get four columns in portrait and five in landscape; every other device gets two
        // columns.
        return if (ScreenUtils.isTablet(activity!!)) if (isPortrait) 4 else 5 else 2
    }

    override fun getLayoutType(): LayoutType {
        return LayoutType.Grid
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = newMessageConfig()
        // This message config uses a pencil-ruler icon and the no-projects title, and it is added
        // to the screen config.
        config!!.iconResId = R.drawable.pencil_ruler
        config.title = getString(R.string.no_projects_yet)
        screenConfig.add(config)
    }

    override fun onItemClicked(position: Int, entry: Project, view: View) {
        super.onItemClicked(position, entry, view)
        (getParent<PhotoPickerScreen>() as PhotoPickerScreen).openInnerScreen(ScreenDef(ProjectPhotoPickerScreen::class.java, ScreenArguments("project",entry)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The 4dp padding around the list works together with the 4dp item margins from
        // getItemDecoration.
        recyclerView.setPadding(dp(4), dp(4), dp(4), dp(4))
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return MarginItemDecoration(dp(4))
    }


}
