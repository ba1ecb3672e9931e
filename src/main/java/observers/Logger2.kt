/*
 * Sends debug and info messages to the Android log, under the tag "Ivy" unless a caller names
 * another. It also holds stateless helpers that trim text, convert dp to pixels and start an
 * activity.
 */
package observers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log

/** The pro app's log, and two small helpers its screens share. */
object Logger2 {
    private const val TAG = "Ivy"

    @JvmStatic
    @JvmOverloads
    fun log(message: String, tag: String? = null) {
        Log.d(tag ?: TAG, message)
    }

    @JvmStatic
    fun logInfo(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun logDebug(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun formatText(text: String): String = text.trim()

    /**
     * The result is truncated toward zero, so 3 dp at density 1.5 gives 4.5 and then 4 px.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).toInt()

    @JvmStatic
    fun launch(activity: Activity, intent: Intent) {
        activity.startActivity(intent)
    }
}
