/*
 * A bottom sheet lists the UserAction entries from the "items" argument and reports taps through a
 * listener. That listener must be set before onCreateView runs. onCreateDialog replaces the
 * default dialog with a BottomDialog, built from the "size" argument and the fragment's theme.
 */
package com.norvomex.infra.dialogs

import android.app.Dialog
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norvomex.lib.R
import observers.ViewUtils
import com.norvomex.framework.IvyAdapterItemClickListener
import java.util.ArrayList
import java.util.HashMap

class BottomDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_actions_sheet, container, false)
        ViewUtils.setupRecyclerView(view.findViewById<RecyclerView>(R.id.recycler), context!!)
        // The lateinit listener is read here, so this throws if setIvyAdapterItemClickListener was
        // not called first.
        view.findViewById<RecyclerView>(R.id.recycler).adapter = UserActionAdapter(arguments!!.getSerializable("items") as ArrayList<UserAction>,
                ivyAdapterItemClickListener)
        return view
    }

    private lateinit var ivyAdapterItemClickListener: IvyAdapterItemClickListener<UserAction>

    fun setIvyAdapterItemClickListener(ivyAdapterItemClickListener: IvyAdapterItemClickListener<UserAction>) {
        this.ivyAdapterItemClickListener = ivyAdapterItemClickListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // falls back to full size when no size argument is given
        val size = arguments!!.getSerializable("size") ?: Size.FULL
        // A "size" argument of any type other than Size makes this cast throw.
        return BottomDialog(size as Size, context!!, theme)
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
