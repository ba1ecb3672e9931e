/*
 * Serves as the main screen after login, showing one tab fragment at a time in hubContainer. The
 * bottom-bar buttons replace that fragment, the account button opens the privacy screen, and
 * choosing a project starts SingleProjectActivity with the project in its extras. The view model
 * loads shared data once the base class sets it up. Filter sheets opened here send the chosen item
 * to whichever tab is currently in hubContainer, when that tab can filter. The dim view, bottom
 * container and timer label are supplied to the base activity through the three getter overrides.
 */
package com.privirix.main

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norvomex.framework.FilterItem
import com.norvomex.framework.IvyAdapterItemClickListener
import com.norvomex.infra.dialogs.BottomDialogFiltersFragment
import com.norvomex.models.Project
import com.privirix.account.gdpr.UserPrivacyActivity
import com.privirix.app.R
import com.privirix.home.HomeFragment
import com.privirix.infra.filtering.SupportsFilter
import com.privirix.infra.interfaces.MenusController
import com.privirix.products.ProductsFragment
import com.privirix.projects.ProjectsFragment

/**
 * The pro app's home after login: a bottom bar switches between the home dashboard, the
 * projects and the products; the toolbar shows the running stopwatch. Opening a project starts
 * SingleProjectActivity.
 */
class IvyHubActivity : AbsTimerSupportingActivity<HubViewModel>(R.layout.activity_ivy_hub), MenusController {

    /**
     * Lazy, so the ViewModelProviders lookup runs on first use and returns the instance scoped to
     * this activity.
     */
    override val viewModel: HubViewModel by lazy { ViewModelProviders.of(this).get(HubViewModel::class.java) }

    override val screenNameForLogging: String
        get() = "Hub"

    override fun initializeUI() {
        super.initializeUI()
        findViewById<View>(R.id.navHome).setOnClickListener { showTab(HomeFragment()) }
        findViewById<View>(R.id.navProjects).setOnClickListener { showAllProjects() }
        findViewById<View>(R.id.navProducts).setOnClickListener { showTab(ProductsFragment()) }
        findViewById<View>(R.id.navAccount).setOnClickListener {
            startActivity(Intent(this, UserPrivacyActivity::class.java))
        }
        // On a first start the container is empty, so Home is shown. After a recreation the
        // fragment manager has already restored the last tab, and adding Home again would replace
        // it.
        if (supportFragmentManager.findFragmentById(R.id.hubContainer) == null) {
            showTab(HomeFragment())
        }
    }

    override fun initializeViewModel() {
        super.initializeViewModel()
        viewModel.fetchCommonDataIfNeeded()
    }

    private fun showTab(fragment: Fragment) {
        // Replaces the fragment without adding to the back stack, so Back leaves the activity
        // instead of stepping back through earlier tabs.
        supportFragmentManager.beginTransaction().replace(R.id.hubContainer, fragment).commit()
    }

    fun showAllProjects() {
        showTab(ProjectsFragment())
    }

    fun showProject(project: Project) {
        val intent = Intent(this, SingleProjectActivity::class.java)
        // SingleProjectActivity reads the project back under this same key with
        // getSerializableExtra and a hard cast, so the key must match exactly.
        intent.putExtra("KEY_PROJECT", project)
        startActivity(intent)
    }

    /** A sheet of the filter's choices; the chosen one goes to the list on screen. */
    override fun showFilterFragment(items: ArrayList<FilterItem>, title: String, showDividers: Boolean) {
        val sheet = BottomDialogFiltersFragment()
        sheet.setAdapterItemClickListener(object : IvyAdapterItemClickListener<FilterItem> {
            override fun onItemClicked(item: FilterItem) {
                (supportFragmentManager.findFragmentById(R.id.hubContainer) as? SupportsFilter)?.filterItemClicked(item)
                sheet.dismiss()
            }
        })
        val args = android.os.Bundle()
        args.putSerializable("items", items)
        // Finds the first item whose parent has it marked as selected, so the sheet can highlight
        // it. For children of a sort filter whose selectedItemId is "sort_name", this gives
        // "sort_name". If no item matches, or an item has no parent, the value is null.
        args.putString("selected_item", items.firstOrNull { it.parent?.selectedItemId == it.id }?.id)
        sheet.arguments = args
        sheet.show(supportFragmentManager, "filters")
    }

    override fun getDimView(): View = findViewById(R.id.hubDimView)

    override fun getBottomContainer(): ViewGroup = findViewById(R.id.bottomContainer)

    override fun getTimerToolbarLabel(): TextView = findViewById(R.id.timerText)

    /** The screen with no sheet over it: the bottom container and the dim view are closed. */
    override fun enterRegularMode() {
        // Returning to the regular mode just closes any open filter sheet through the base class.
        dismissFilters()
    }
}
