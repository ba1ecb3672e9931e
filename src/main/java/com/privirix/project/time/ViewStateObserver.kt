/*
 * Turns the fragment's UiState updates into what its recycler holder shows: loading, error,
 * content with an hours total, or an empty state. On the first Success with entries, it also
 * starts observing the view model's time-track list. From then on, each list change either redraws
 * the content or picks the empty-state texts. The empty-state wording depends on whether the
 * unfiltered item list has anything, which separates "no results for this filter" from "no entries
 * at all". Every branch reaches the fragment's view, so states must arrive while that view exists.
 */
package com.privirix.project.time

import android.arch.lifecycle.Observer
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.norvomex.framework.UiState
import com.norvomex.framework.recyclerinfra.RecyclerContentHolderView
import com.norvomex.models.TimeTrack
import com.privirix.app.R
import com.privirix.timelogging.TimeEntriesAdapter
import extensions.gone
import observers.toHoursString
import extensions.show

class ViewStateObserver(private val customEmptyMessageView: View,private val fragment: ProjectTimeEntriesFragment): Observer<UiState>{
    /**
     * Set once the list observer is registered, so repeated Success states never add a second
     * observer.
     */
    private var tracksObserved = false
    override fun onChanged(t: UiState?) {
        handleState(t)
    }
    fun handleState(state: UiState?){
        when (state) {
            UiState.Success -> {
                // The !! means a Success state requires timeTracks to already hold a list; a null
                // value throws here.
                val entries = fragment.viewModel.timeTracks.value!!
                if (entries.isNotEmpty()) {
                    fragment.requireView().findViewById<RecyclerContentHolderView>(R.id.recyclerHolder).showContent()
                    // Durations are in hours; the formatter takes seconds
                    fragment.requireView().findViewById<TextView>(R.id.hoursCount).text = (entries.map { it.duration }.sum() * 3600).toLong().toHoursString()
                    // Later list updates are handled here, with the fragment's view as lifecycle
                    // owner, so the view follows filtering without waiting for another Success.
                    if (!tracksObserved) {
                        tracksObserved = true
                        fragment.viewModel.timeTracks.observe(fragment.viewLifecycleOwner, Observer {
                            // A null list value is ignored, and whatever was last shown stays on
                            // screen.
                            if (it != null) {
                                if (it.isNotEmpty()) {
                                    fragment.requireView().findViewById<RecyclerContentHolderView>(R.id.recyclerHolder).showContent()
                                    // The header is shown again here because an earlier empty
                                    // Success may have hidden it.
                                    fragment.requireView().findViewById<RelativeLayout>(R.id.header).show()
                                    (fragment.requireView()?.findViewById<RecyclerContentHolderView>(R.id.recyclerHolder)?.recyclerView?.adapter as? TimeEntriesAdapter)?.setItems(it as ArrayList<TimeTrack>)
                                } else {
                                    // A non-empty allItems with an empty filtered list means the
                                    // filter removed every entry.
                                    if (fragment.viewModel.allItems.isNotEmpty()) {
                                        customEmptyMessageView.findViewById<TextView>(R.id.title).text = fragment.getString(R.string.no_results_found)
                                        customEmptyMessageView.findViewById<TextView>(R.id.subtitle).text =
                                            fragment.getString(R.string.please_try_a_different_filter)
                                    } else {
                                        customEmptyMessageView.findViewById<TextView>(R.id.title).text = fragment.getString(R.string.no_time_track_entries_found)
                                        customEmptyMessageView.findViewById<TextView>(R.id.subtitle).text =
                                            fragment.getString(R.string.time_empty_state_subtitle)
                                    }
                                    fragment.requireView().findViewById<RecyclerContentHolderView>(R.id.recyclerHolder)
                                        .showEmptyState()
                                }
                            }
                        })
                    }
                } else {
                    // The header hides only when there are no items at all; if items were only
                    // filtered out, it stays visible.
                    if(fragment.viewModel.allItems.isNullOrEmpty()) {
                        fragment.requireView().findViewById<RelativeLayout>(R.id.header).gone()
                    }
                    fragment.requireView().findViewById<RecyclerContentHolderView>(R.id.recyclerHolder).showEmptyState()
                }
            }
            UiState.Loading -> {
                fragment.requireView().findViewById<RecyclerContentHolderView>(R.id.recyclerHolder).showLoading()
            }
            UiState.Error -> {
                fragment.requireView().findViewById<RecyclerContentHolderView>(R.id.recyclerHolder).showError()
            }
            // A null state leaves the view unchanged.
            null -> {
            }
        }
    }
}
