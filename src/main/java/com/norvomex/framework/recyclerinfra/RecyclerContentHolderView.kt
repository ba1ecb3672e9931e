/*
 * Stacks a RecyclerView, a centred spinner, a centred message TextView and an optional custom
 * empty-state view in one FrameLayout. It switches between them through showOnly, which shows the
 * chosen child and hides the rest. A new instance starts in the loading state.
 */
package com.norvomex.framework.recyclerinfra

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.norvomex.lib.R

/**
 * Holds a list and the views shown instead of it: a spinner while loading, an empty-state view
 * (a custom one when set) and an error message. Exactly one of them is visible.
 */
class RecyclerContentHolderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val recyclerView: RecyclerView? = RecyclerView(context)
    private val progress = ProgressBar(context)
    private val message = TextView(context)
    private var customMsgView: View? = null

    init {
        recyclerView?.layoutManager = LinearLayoutManager(context)
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        message.gravity = Gravity.CENTER
        addView(message, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        showLoading()
    }

    fun setCustomMsgView(view: View) {
        // Setting a new custom view removes the old one first, so showOnly never leaves a previous
        // view on screen that it no longer tracks.
        customMsgView?.let { removeView(it) }
        customMsgView = view
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // The new view starts hidden, so whichever view is showing stays the only visible one.
        view.visibility = View.GONE
    }

    fun showLoading() = showOnly(progress)

    fun showContent() = showOnly(recyclerView)

    fun showEmptyState() {
        val custom = customMsgView
        if (custom != null) {
            showOnly(custom)
        } else {
            message.setText(R.string.no_results_found)
            showOnly(message)
        }
    }

    fun showError(error: String? = null) {
        // A null error falls back to the generic error string; this same TextView also serves as
        // the default empty state.
        message.text = error ?: context.getString(R.string.oops_an_error_has_occurred)
        showOnly(message)
    }

    private fun showOnly(view: View?) {
        // Each child is compared with the target by identity, and a custom view that was never set
        // is skipped.
        for (child in listOf(recyclerView, progress, message, customMsgView)) {
            child?.visibility = if (child === view) View.VISIBLE else View.GONE
        }
    }
}
