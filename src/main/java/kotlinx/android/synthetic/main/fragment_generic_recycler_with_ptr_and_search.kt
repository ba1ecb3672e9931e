// The view properties of layout fragment_generic_recycler_with_ptr_and_search (what Kotlin Android Extensions made): each finds the view with the id of its name.
package kotlinx.android.synthetic.main.fragment_generic_recycler_with_ptr_and_search

import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.widget.TextView
import com.norvomex.framework.recyclerinfra.RecyclerContentHolderView
import com.privirix.app.R

val Fragment.swipeToRefresh: SwipeRefreshLayout
    get() = view!!.findViewById(R.id.swipeToRefresh)

val Fragment.recyclerHolder: RecyclerContentHolderView
    get() = view!!.findViewById(R.id.recyclerHolder)

val Fragment.searchLabel: TextView
    get() = view!!.findViewById(R.id.searchLabel)

