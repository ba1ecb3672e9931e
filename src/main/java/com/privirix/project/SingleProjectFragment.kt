/*
 * Shows one project as a tabbed ViewPager and finishes its activity if CommonDataManager holds no
 * project. On each page change the shared bottom action bar is replaced with the current page's
 * view and an analytics event is logged. Filter sheets are shown in the activity's
 * bottomContainer, and their clicks, resets and dismissals are routed back to the current page,
 * which must implement SelectionConsumer. Back first dismisses active filters, then returns to the
 * first tab, and only then finishes the activity.
 */
package com.privirix.project

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.norvomex.analytics.EventsHelper
import com.norvomex.framework.BaseIvyFragment
import com.norvomex.framework.FilterItem
import com.privirix.app.CommonDataManager
import com.privirix.app.R
import com.privirix.infra.filtering.FilterDialogFragment
import com.privirix.infra.filtering.ItemClickedInterface
import com.privirix.infra.filtering.SelectionConsumer
import com.privirix.infra.ui.BottomActions
import com.privirix.infra.ui.ScreenCapabilities
import com.privirix.infra.user_actions.IvyUserAction
import com.privirix.main.AbsTimerSupportingActivity
import com.privirix.main.ProjectController
import com.privirix.main.SingleProjectActivity
import kotlinx.android.synthetic.main.fragment_single_project.*
import observers.ViewUtils
import observers.showSnack

class SingleProjectFragment : BaseIvyFragment<SingleProjectViewModel>(R.layout.fragment_single_project), ItemClickedInterface{

    private lateinit var host: ProjectController
    private var isNewProject = false

    override val screenNameForAnalytics = "Single Project Fragment"

    override fun createTheViewModel(): SingleProjectViewModel {
        return ViewModelProviders.of(this).get(SingleProjectViewModel::class.java)
    }

    override fun initializeViewModel() {
    }

    /**
     * Closing the filter sheet clears the filters on whichever page is currently shown.
     */
    override fun filtersDialogDismissed() {
        (getCurrentPage() as SelectionConsumer).resetFilters()
    }

    /**
     * Looks up the fragment at the pager's current index through the adapter; callers cast the
     * result, so every page that receives filter events must implement SelectionConsumer.
     */
    private fun getCurrentPage(): Fragment? {
        return (projectPager.adapter as ProjectPagerAdapter).getFragmentAt(projectPager.currentItem)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // onAttach runs before the view callbacks, so host is ready for the filter and user-action
        // methods; a hosting activity that is not a ProjectController throws ClassCastException
        // here.
        host = baseActivity as ProjectController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returning before the pager is set up means no adapter is created for a screen that is
        // already closing.
        if (CommonDataManager.getProject().value == null) {
            baseActivity.finish()
            return
        }

        // The extra's presence alone marks a new project; its value is not read.
        isNewProject = baseActivity.intent.getSerializableExtra("KEY_NEW_PROJECT") != null
        if (isNewProject) {
            showSnack(getString(R.string.project_created))
        }

        projectTabs.setupWithViewPager(projectPager)
        projectPager.adapter = ProjectPagerAdapter(baseActivity, childFragmentManager)
        // Setting the limit to the page count keeps every tab retained instead of recreating pages
        // while swiping.
        projectPager.offscreenPageLimit = (projectPager.adapter as ProjectPagerAdapter).count
        projectPager.setCurrentItem(0, false)

        setTagsForAutomation()

        projectPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                resolveBottomButtons()

                EventsHelper.INSTANCE.logEvent((projectPager.adapter as ProjectPagerAdapter).getTabEvent(position))
            }
        })
    }

    private fun setTagsForAutomation() {
        val tabCount = projectTabs.tabCount
        for (i in 0 until tabCount) {
            val contentDescription = "tab_" + (projectPager.adapter as ProjectPagerAdapter).getPageTitle(i)

            (projectTabs
                    .getTabAt(i)!!
                    .view as ViewGroup)
                    .run {
                        // The second child of a tab view is treated as its title label, and it
                        // gets the description "tab_" followed by that tab's page title.
                        if (childCount > 1) {
                            getChildAt(1).run {
                                if (this is TextView) {
                                    this.contentDescription = contentDescription
                                }
                            }
                        }
                    }
        }
    }

    fun resolveBottomButtons() {
        val pagerAdapter = projectPager.adapter as ProjectPagerAdapter
        val fragment = pagerAdapter.getFragmentAt(projectPager.currentItem)
        // If the current page is detached or this fragment is not added, the activity is finished
        // instead of updating the buttons.
        if (fragment?.activity != null && isAdded) {
            (fragment as BottomActions).getBottomActionsView().let { view ->
                buttonsHost.removeAllViews()
                // The container is always cleared, so a page that returns no view leaves the bar
                // empty.
                if (view != null) {
                    buttonsHost.addView(view)
                }
            }
        } else {
            baseActivity.finish()
        }

    }

    fun hasBack(): Boolean {
        // Back is consumed here whenever the user is off the first tab or has an active filter.
        return if (projectPager.currentItem > 0 || ViewUtils.hasActiveFilters((baseActivity as SingleProjectActivity).filterItems)) {
            true
        } else {
            false
        }
    }

    fun doBack() {
        if (ViewUtils.hasActiveFilters((baseActivity as SingleProjectActivity).filterItems))
            (baseActivity as AbsTimerSupportingActivity<*>).dismissFilters()
        else {
            if (projectPager.currentItem > 0) {
                projectPager.setCurrentItem(0, true)
            } else {
                baseActivity.finish()
            }
        }
    }

    fun navigateToTimeBilling() {
        projectPager.setCurrentItem(2, true)
    }

    /**
     * Passes the filter list, optional title and divider flag to the sheet as arguments, and
     * registers this fragment as its click listener so that selections reach the current page
     * through itemClicked.
     */
    fun showFilterFragment(list: ArrayList<FilterItem>, toolbarTitle: String? = null, withReset: Boolean = false, showDivider: Boolean = true) {
        val fragment = FilterDialogFragment()
        fragment.setItemClickedListener(this)
        val bundle = Bundle()
        bundle.putSerializable("KEY_FILTER_DATA", list)

        if (toolbarTitle != null) {
            bundle.putString("KEY_TOOLBAR_TITLE", toolbarTitle)
        }

        bundle.putBoolean("KEY_SHOW_DIVIDERS", showDivider)

        fragment.arguments = bundle
        // Back reads these to close the sheet first while a filter in it is set.
        (baseActivity as SingleProjectActivity).filterItems = list

        // The transaction uses the parent's fragmentManager and is skipped if that manager is
        // null, but the host still shows the container.
        fragmentManager?.beginTransaction()
                ?.replace(R.id.bottomContainer, fragment)
                ?.commit()

        host.showBottomContainer(list.size, withReset)
    }

    fun showUserCreationActions(actions: List<IvyUserAction>, screenCapabilitiesInterface: ScreenCapabilities) {
        host.showUserCreationActions(actions, screenCapabilitiesInterface)
    }

    /**
     * Reset closes the sheet through the host, which in turn leads to filtersDialogDismissed
     * clearing the page's filters only if the host calls it.
     */
    override fun resetClicked() {
        host.dismissFilters()
    }

    override fun itemClicked(item: FilterItem) {
        (getCurrentPage() as SelectionConsumer).selectionMade(item)
    }
}
