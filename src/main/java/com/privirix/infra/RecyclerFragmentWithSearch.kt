/*
 * An abstract fragment base that pairs a pull-to-refresh recycler list with a search label that
 * opens a search screen. On view creation it checks the network and may install a custom
 * empty-state view built from the subclass's EmptyStateData. It then wires the refresh callback,
 * the search click and a scroll listener. Refresh is allowed only while the first list item is
 * completely visible or the app bar offset is zero. Search results return through onActivityResult
 * under request code 1004 and are handed to the subclass's navigateSearchableItem.
 */
package com.privirix.infra

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norvomex.analytics.EventsHelper
import com.norvomex.framework.BaseIvyFragment
import com.norvomex.framework.BaseViewModel
import com.norvomex.models.Listable
import com.norvomex.util.isConnectedToNetwork
import com.privirix.app.R
import com.privirix.infra.loading.EmptyStateData
import com.privirix.analytics.EventType
import com.privirix.main.SingleProjectActivity
import com.privirix.search.IvySearchActivity
import com.privirix.search.SearchConfiguraion
import kotlinx.android.synthetic.main.fragment_generic_recycler_with_ptr_and_search.*
import observers.ViewUtils

abstract class RecyclerFragmentWithSearch<T : BaseViewModel>(layoutResId: Int = R.layout.fragment_generic_recycler_with_ptr_and_search) :
    BaseIvyFragment<T>(layoutResId),
    AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // An offset of 0 means the app bar is fully expanded, so an offset such as -40 disables
        // the refresh gesture.
        swipeToRefresh.isEnabled = verticalOffset == 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no network, the holder's empty state is shown and nothing below runs, so the
        // refresh, search and scroll listeners are never attached.
        if (!isConnectedToNetwork(this.baseActivity)) {
            recyclerHolder.showEmptyState()
            return
        }
        val customView = LayoutInflater.from(baseActivity).inflate(R.layout.layout_project_section_empty_state, null)

        // If the subclass returns null, setCustomMsgView is never called.
        provideEmptyStateView()?.let {
            customView.findViewById<ImageView>(R.id.image)
                .setImageResource(it.imageRes)
            customView.findViewById<TextView>(R.id.title)
                .text = getString(it.titleRes)
            customView.findViewById<TextView>(R.id.subtitle)
                .text = getString(it.subtitleRes)

            val action = it.action
            // A non-null action turns the subtitle into a link-styled, clickable text that invokes
            // it.
            if (action != null) {
                customView.findViewById<TextView>(R.id.subtitle)
                    .setTextAppearance(R.style.text1_medium_link)
                customView.findViewById<TextView>(R.id.subtitle)
                    .setOnClickListener { action.invoke() }
            }
            recyclerHolder.setCustomMsgView(customView)
        }

        recyclerHolder.recyclerView?.let {
            ViewUtils.supressLoadingOnChange(it, true, 2)
        }

        if (!isConnectedToNetwork(baseActivity)) {
            (baseActivity as SingleProjectActivity).showNoConnection()
        } else {
            searchLabel.text = hintForSearchField
            swipeToRefresh.setOnRefreshListener { swipeToRefreshCallback() }
            searchLabel.setOnClickListener {
                // A null configuration makes the tap do nothing, with no analytics event and no
                // search screen.
                getSearchConfiguration()?.let {
                    getAnalyticsEventForSearchLabelClicked()?.let { EventsHelper.INSTANCE.logEvent(it) }
                    val intent = Intent(baseActivity, IvySearchActivity::class.java).apply {
                        putExtra("KEY_SEARCH_CONFIGURATION", it)
                    }
                    // Starting from the fragment sends the result back to this fragment's
                    // onActivityResult, which checks the same code, 1004.
                    this@RecyclerFragmentWithSearch.startActivityForResult(
                        intent,
                        1004
                    )
                }
            }

            val llm = recyclerHolder.recyclerView?.layoutManager
            recyclerHolder.recyclerView?.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // A layout manager that is not linear yields null, and an invisible first item
                    // yields -1. Neither equals 0, so refresh stays disabled in both cases.
                    val firstVisibleItemPosition =
                        (recyclerHolder.recyclerView?.layoutManager as? LinearLayoutManager)
                            ?.findFirstCompletelyVisibleItemPosition()

                    swipeToRefresh.isEnabled = firstVisibleItemPosition == 0
                }
            })
        }
    }

    abstract fun swipeToRefreshCallback()

    abstract fun provideEmptyStateView(): EmptyStateData?

    protected abstract val hintForSearchField: String?

    abstract fun getSearchConfiguration(): SearchConfiguraion?

    abstract fun getAnalyticsEventForSearchLabelClicked(): EventType?

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 1004 that carries non-null data is forwarded; the id
        // and the list come from the two search-item extras.
        if (Activity.RESULT_OK == resultCode && requestCode == 1004 && data != null) {
            navigateSearchableItem(
                data.getStringExtra("KEY_SEARCH_ITEM_ID"),
                data.getSerializableExtra("KEY_SEARCH_ITEM_IDS") as ArrayList<Listable>
            )
        }
    }

    /**
     * Receives the item id and list read from the search screen's result.
     */
    abstract fun navigateSearchableItem(itemId: String, items: ArrayList<Listable>)
}
