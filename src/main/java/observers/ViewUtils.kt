package observers

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.norvomex.framework.FilterItem
import extensions.gone
import extensions.show

/** View helpers of the pro screens, for Java and Kotlin callers alike. */
object ViewUtils {
    @JvmStatic
    fun hide(view: View) = view.gone()

    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun setupRecyclerView(recyclerView: RecyclerView, context: Context) {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.itemAnimator = DefaultItemAnimator()
    }

    /** Turns the change animation off (or on), so a refreshed row does not flash. */
    @JvmStatic
    fun supressLoadingOnChange(recyclerView: RecyclerView, suppress: Boolean, cacheSize: Int) {
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = !suppress
        recyclerView.setItemViewCacheSize(cacheSize)
    }

    @JvmStatic
    fun tint(imageView: ImageView, colorRes: Int) {
        imageView.setColorFilter(ContextCompat.getColor(imageView.context, colorRes))
    }

    @JvmStatic
    fun setTextColor(textView: TextView, colorRes: Int) {
        textView.setTextColor(ContextCompat.getColor(textView.context, colorRes))
    }

    @JvmStatic
    fun tintDrawableRight(editText: EditText, colorRes: Int) {
        extensions.tintDrawableRight(editText, colorRes)
    }

    /** True when any filter has a chosen entry other than its first ("all") one. */
    @JvmStatic
    fun hasActiveFilters(filters: List<FilterItem>?): Boolean =
        filters?.any { it.selectedItemId != null && it.selectedItemId != it.children.firstOrNull()?.id } ?: false
}
