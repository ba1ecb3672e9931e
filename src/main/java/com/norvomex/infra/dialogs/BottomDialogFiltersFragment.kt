/*
 * A bottom sheet lists FilterItem entries in a RecyclerView and marks one of them as selected. The
 * arguments bundle must hold an "items" list and a "selected_item" id. The click listener must be
 * set before onCreateView runs, because the view is built with it and reading an unset lateinit
 * throws. After that, refresh swaps the selected id on the existing adapter and redraws the list.
 */
package com.norvomex.infra.dialogs

import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norvomex.lib.R
import observers.ViewUtils
import com.norvomex.framework.FilterItem
import com.norvomex.framework.IvyAdapterItemClickListener
import java.util.ArrayList
import java.util.HashMap

class BottomDialogFiltersFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_actions_sheet, container, false)
        ViewUtils.setupRecyclerView(view.findViewById<RecyclerView>(R.id.recycler), context!!)
        // A missing arguments bundle throws here. So does an "items" value that is not an
        // ArrayList.
        view.findViewById<RecyclerView>(R.id.recycler).adapter = FilterSheetItemAdapter(arguments!!.getSerializable("items") as ArrayList<FilterItem>,
                adapterItemClickListener)
        val adapter = view.findViewById<RecyclerView>(R.id.recycler).adapter as FilterSheetItemAdapter
        // The adapter is created first, then cast back, so the initial selection can be applied to
        // the same instance.
        adapter.setSelectedItemId(arguments!!.getString("selected_item"))

        return view
    }

    private lateinit var adapterItemClickListener: IvyAdapterItemClickListener<FilterItem>

    fun setAdapterItemClickListener(adapterItemClickListener: IvyAdapterItemClickListener<FilterItem>) {
        this.adapterItemClickListener = adapterItemClickListener
    }

    fun refresh(selectedId: String?) {
        // Each lookup returns quietly when missing, so refresh does nothing before the view exists
        // or after it is destroyed.
        val view = view ?: return
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler) ?: return
        val adapter = recyclerView.adapter ?: return
        (adapter as FilterSheetItemAdapter).setSelectedItemId(selectedId)
        // Every row is rebound, so both the previously selected row and the newly selected one
        // redraw.
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private var _viewCache: HashMap<Any, Any>? = null

    companion object {
    }

    fun clearViewCache() {
        _viewCache?.clear()
    }
}
