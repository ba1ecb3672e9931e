/*
 * Shows a single project, passed as a Serializable under KEY_PROJECT, which is also published as
 * the app's current project before the base activity is created. The project pages live in
 * SingleProjectFragment inside singleProjectFragmentContainer. Filter requests and Back presses
 * are handed to that fragment first. Creation actions open a bottom sheet that runs the chosen
 * action through the given ScreenCapabilities. The base class gets the dim view, bottom container
 * and timer label from the getter overrides.
 */
package com.privirix.main

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norvomex.framework.FilterItem
import com.norvomex.framework.IvyAdapterItemClickListener
import com.norvomex.infra.dialogs.BottomDialogFragment
import com.norvomex.infra.dialogs.UserAction
import com.norvomex.models.Project
import com.privirix.app.CommonDataManager
import com.privirix.app.R
import com.privirix.infra.interfaces.MenusController
import com.privirix.infra.ui.ScreenCapabilities
import com.privirix.infra.user_actions.IvyUserAction
import com.privirix.project.SingleProjectFragment
import observers.showSnack

/**
 * One project (extra KEY_PROJECT, made the app's current project): its pages in
 * SingleProjectFragment, the filter panel that slides up from the bottom, and the stopwatch.
 */
class SingleProjectActivity : AbsTimerSupportingActivity<StopwatchEnableViewModel>(R.layout.activity_single_project),
    ProjectController, MenusController {

    /** The project this screen shows. */
    class ProjectState(val project: Project)

    /**
     * Assigned in onCreate before super.onCreate runs, so code the base class calls during
     * creation can read it.
     */
    lateinit var projectState: ProjectState

    /** The filters the open sheet shows; empty when no sheet is open. */
    var filterItems: ArrayList<FilterItem> = ArrayList()

    override val viewModel: StopwatchEnableViewModel by lazy {
        ViewModelProviders.of(this).get(StopwatchEnableViewModel::class.java)
    }

    override val screenNameForLogging: String
        get() = "Single Project"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hard cast: starting this activity without a Project under KEY_PROJECT throws here.
        val project = intent.getSerializableExtra("KEY_PROJECT") as Project
        projectState = ProjectState(project)
        // Set before super.onCreate so that fragments created afterwards find it. For example,
        // ProjectExpensesFragment reads CommonDataManager.getProject() to initialize its view
        // model.
        CommonDataManager.getProject().value = project
        super.onCreate(savedInstanceState)
    }

    override fun initializeUI() {
        super.initializeUI()
        findViewById<TextView>(R.id.projectName).text = projectState.project.name
        // The page container is added only on a first start. After a recreation the restored
        // fragment is kept.
        if (supportFragmentManager.findFragmentById(R.id.singleProjectFragmentContainer) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.singleProjectFragmentContainer, SingleProjectFragment())
                .commit()
        }
    }

    private fun projectFragment(): SingleProjectFragment? =
        supportFragmentManager.findFragmentById(R.id.singleProjectFragmentContainer) as? SingleProjectFragment

    override fun showFilterFragment(items: ArrayList<FilterItem>, title: String, showDividers: Boolean) {
        // Delegates to the page container. If that fragment is not attached, the request is
        // silently dropped.
        projectFragment()?.showFilterFragment(items, title, showDivider = showDividers)
    }

    fun showNoConnection() {
        showSnack(getString(R.string.pro_no_connection))
    }

    override fun showUserCreationActions(list: List<IvyUserAction>, screenCapabilities: ScreenCapabilities) {
        val sheet = BottomDialogFragment()
        sheet.setIvyAdapterItemClickListener(object : IvyAdapterItemClickListener<UserAction> {
            override fun onItemClicked(item: UserAction) {
                sheet.dismiss()
                // The sheet is dismissed before the action runs. The cast holds because the
                // sheet's items come only from the List<IvyUserAction> passed in.
                screenCapabilities.performAction(item as IvyUserAction)
            }
        })
        val args = Bundle()
        // Copied into an ArrayList so the list can be put into the bundle as a Serializable.
        args.putSerializable("items", ArrayList<UserAction>(list))
        sheet.arguments = args
        sheet.show(supportFragmentManager, "actions")
    }

    override fun onBackPressed() {
        val fragment = projectFragment()
        // Back is first offered to the project fragment's own history. The activity closes only
        // when that fragment reports nothing to go back to, or is not attached.
        if (fragment != null && fragment.hasBack()) fragment.doBack() else super.onBackPressed()
    }

    /** Closing the sheet empties filterItems, so that Back then goes on to the pages. */
    override fun dismissFilters() {
        // Calls the base class first so the sheet closes, then empties the list.
        super.dismissFilters()
        filterItems = ArrayList()
    }

    override fun getDimView(): View = findViewById(R.id.singleProjectDimView)

    override fun getBottomContainer(): ViewGroup = findViewById(R.id.bottomContainer)

    override fun getTimerToolbarLabel(): TextView = findViewById(R.id.timerTextInProject)

    /** The screen with no sheet over it: the bottom container and the dim view are closed. */
    override fun enterRegularMode() {
        dismissFilters()
    }
}
