/*
 * Provides the five pages of the project pager and the title and analytics event for each
 * position. It records every fragment the pager creates or restores, so callers can reach a live
 * page with getFragmentAt.
 */
package com.privirix.project

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.privirix.analytics.EventType
import com.privirix.app.R
import com.privirix.products.ProductsFragment
import com.privirix.project.expenses.ProjectExpensesFragment
import com.privirix.project.overview.ProjectOverviewFragment
import com.privirix.project.time.ProjectTimeEntriesFragment
import com.privirix.project.todos.ProjectTodosFragment

/** The pages of a project: overview, to-dos, time entries, expenses and products. */
class ProjectPagerAdapter(private val context: Context, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
    /**
     * titles, events and pages are parallel arrays indexed by position. Adding a page means
     * extending all of them and getItem.
     */
    private val titles = intArrayOf(R.string.pro_tab_overview, R.string.todos, R.string.main_menu_time, R.string.main_menu_expense, R.string.pro_nav_products)
    private val events = arrayOf(EventType.ProjectTabOverview, EventType.ProjectTabTodos, EventType.ProjectTabTime, EventType.ProjectTabExpenses, EventType.ProjectTabProducts)
    private val pages = arrayOfNulls<Fragment>(titles.size)

    override fun getCount() = titles.size

    /**
     * Every position from 4 upwards gives ProductsFragment.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> ProjectOverviewFragment()
        1 -> ProjectTodosFragment()
        2 -> ProjectTimeEntriesFragment()
        3 -> ProjectExpensesFragment()
        else -> ProductsFragment()
    }

    override fun instantiateItem(container: android.view.ViewGroup, position: Int): Any {
        // The base class returns either a fragment the FragmentManager restored or a new one from
        // getItem. Recording it here covers both cases, while getItem sees only new ones.
        val fragment = super.instantiateItem(container, position) as Fragment
        pages[position] = fragment
        return fragment
    }

    /** The page shown at this position, once the pager has made it. */
    fun getFragmentAt(position: Int): Fragment? = pages[position]

    override fun getPageTitle(position: Int): CharSequence = context.getString(titles[position])

    /**
     * Uses the same positions as titles, so an index past 4 throws.
     */
    fun getTabEvent(position: Int): EventType = events[position]
}
