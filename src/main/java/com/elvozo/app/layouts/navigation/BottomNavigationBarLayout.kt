/*
 * Builds a horizontal bottom tab bar from a BottomNavigationTabEntriesAdapter and marks one tab as
 * selected by tinting it. Assigning the adapter adds one child per position, then colors the tabs
 * from currentItemPosition. Clicks come back through onTabEntryClicked, which asks the adapter for
 * the entry's position and recolors every tab.
 */
package com.elvozo.app.layouts.navigation

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.elvozo.android.R
import com.elvozo.app.TabEntry
import com.elvozo.app.adapters.BottomNavigationTabEntriesAdapter
import com.elvozo.app.events.TabEntryClickListener
import com.elvozo.app.layouts.base.MyLinearLayout

class BottomNavigationBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MyLinearLayout(context, attrs, defStyleAttr), TabEntryClickListener {
    /**
     * Read when the adapter is assigned, so setting it beforehand picks the starting tab; a later
     * direct write does not recolor anything.
     */
    var currentItemPosition = 0
    var adapter: BottomNavigationTabEntriesAdapter? = null
        set(value) {
            field = value
            // The local copy lets Kotlin smart-cast the mutable property to non-null.
            val adapter = adapter
            if (adapter != null) {
                val count = adapter.count
                for (i in 0 until count) {
                    val view = adapter.getView(i, this)
                    if (view != null) {
                        // Tabs share the bar width equally
                        val p = view!!.layoutParams as LinearLayout.LayoutParams
                        // With zero width and weight 1 on each child, three tabs each get a third
                        // of the bar.
                        p.weight = 1.0f
                        p.width = 0
                        view!!.layoutParams = p
                        addView(view)
                    }
                }
                highlight(currentItemPosition)
                requestLayout()
            }
        }



    override fun onTabEntryClicked(tabEntry: TabEntry) {
        val adapter = adapter
        if (adapter != null) {
            // The adapter maps the clicked entry back to its index, which highlight then uses as a
            // child index.
            currentItemPosition = adapter!!.getPosition(tabEntry)
            highlight(currentItemPosition)
        }
    }

    private fun highlight(i: Int) {
        val count = adapter!!.count
        for (j in 0 until count) {
            // Child j is read as tab j and must hold R.id.button and R.id.title.
            setColor(j, if (j == i) R.color.dark_grey else R.color.light_grey3)
        }
    }

    private fun setColor(position: Int, color: Int) {
        val child = getChildAt(position)
        val imageButton = child.findViewById(R.id.button) as ImageButton
        // The color argument is a resource id, turned into an actual color here for both the icon
        // and the label.
        imageButton.setColorFilter(ContextCompat.getColor(context!!, color))
        val textView = child.findViewById(R.id.title) as TextView
        textView.setTextColor(ContextCompat.getColor(context!!, color))
    }

}
