/*
 * An AppCompatEditText that draws a right-side drawable set by setIcon. A finger lift inside that
 * drawable's area goes to the listener instead of the normal text handling.
 */
package loading

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatEditText
import android.util.AttributeSet
import android.view.MotionEvent

/** A text field with an icon on its right whose taps go to an IconClickListener. */
class RightCompoundTouchableEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.support.v7.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var iconClickListener: IconClickListener? = null

    fun setIcon(listener: IconClickListener, drawableRes: Int) {
        iconClickListener = listener
        setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, drawableRes), null)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Index 2 of compoundDrawables is the right drawable, in the order left, top, right,
        // bottom.
        val icon = compoundDrawables[2]
        val listener = iconClickListener
        // The hit area starts at width minus right padding minus icon width; for example, 400
        // minus 20 minus 48 gives x >= 332. Only ACTION_UP is taken, so down and move events still
        // reach the text field.
        if (icon != null && listener != null && event.action == MotionEvent.ACTION_UP &&
            event.x >= width - paddingRight - icon.bounds.width()) {
            listener.onIconClicked()
            return true
        }
        return super.onTouchEvent(event)
    }
}
