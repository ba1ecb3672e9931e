/*
 * Kotlin extension and helper functions that trim repeated Android view code: showing and hiding
 * views, loading images with Glide, feeding LiveData text into a TextView, setting up RecyclerView
 * layouts and dividers, tinting drawables and placing compound icons. Each function acts alone on
 * the view it receives, and no state is shared between them. Parameters named color are color
 * resource ids, which are resolved through colorByResId before use. The only call order that
 * matters is in bindImageThumbAndOrFullImageUrl, which defers its work until the view reports a
 * size.
 */
package extensions

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.support.annotation.Px
import android.support.v4.view.ViewCompat
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.elvozo.app.events.OnSizeChangedListener
import com.elvozo.app.utils.ViewUtils
import com.elvozo.app.viewfactory.GridSpacingItemDecoration
import com.elvozo.app.views.MyZoomableImageView
import com.norvomex.lib.R
import com.norvomex.framework.recyclerinfra.IvyVerticalDivider
import observers.Logger2

fun View.isVisible() : Boolean {
    return visibility == View.VISIBLE
}

fun Spinner.changeUnderlineColor() {

    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark_grey)))

}


/**
 * A null or empty url returns before Glide is called, so the view keeps whatever it showed before.
 * Circle cropping wins over sizing: circle=true with width=200 gives a circle crop at Glide's
 * default size. A null or zero width also loads at the default size.
 */
fun ImageView.bindImageUrl(url: String?, circle: Boolean = false, @Px width : Int? = 0, @Px height: Int? = 0) {
    if (url == null) {
        return
    } else if (url.isEmpty()) {
        return
    }

    val requestBuilder: RequestBuilder<Drawable> = Glide
        .with(context)
        .load(url)

    when {
        circle -> {
            requestBuilder.apply(RequestOptions.circleCropTransform()).into(this)
        }
        width != null && width > 0 -> {
            // A null height becomes 0 in the override.
            requestBuilder.apply(RequestOptions().override(width, height ?: 0)).into(this)
        }
        else -> requestBuilder.into(this)
    }
}

/**
 * The text follows the owner's lifecycle. Each value is passed through Logger2.formatText and then
 * trimmed, and a null value clears the text.
 */
fun TextView.bindString(lifecycleOwner: LifecycleOwner, observed: LiveData<String>) {
    observed.observe(lifecycleOwner, Observer {

        val processed = it?.let { value -> Logger2.formatText(value) }
        this.text = processed?.trim()

        // Keep the cursor at the end of the new text
        if (it != null && this is EditText){
            val editText = this
            editText.setSelection(editText.text.length)
        }
    })
}

/**
 * Only afterTextChanged reaches the listener. Each call registers a new watcher, so calling it
 * twice fires the listener twice per edit.
 */
fun EditText.textChanged(listener: ((Editable) -> Unit)) {

    this.addTextChangedListener(object : TextWatcher {

        override fun afterTextChanged(e: Editable) = listener(e)

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    })
}

fun View.show() {
    this.visibility = View.VISIBLE
}

/**
 * Alpha is set to 0 before the view becomes visible, so the fade starts from transparent and not
 * from the view's last alpha.
 */
fun View.showAnimated() {
    this.apply {
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f)
    }
}

fun View.gone() {
    this.visibility = View.GONE
}

/**
 * Visibility becomes GONE only after the fade ends. Alpha is left at 0, which showAnimated resets
 * before it fades in again.
 */
fun View.goneAnimated(){
    this.apply {
        animate()
            .alpha(0f)
            .withEndAction {
                visibility = View.GONE
            }
        }
}

/**
 * Nothing changes when isGridView is false. With a span size of 1, each item fills one column, so
 * 3 columns give 3 items per row. The 16dp spacing is converted to pixels, and each call adds
 * another decoration.
 */
fun RecyclerView.configure(isGridView: Boolean, photoGridNumberOfColumns: Int) {
    if (isGridView){
        val layoutManager = GridLayoutManager(context, photoGridNumberOfColumns)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        }
        this.layoutManager = layoutManager
        addItemDecoration(GridSpacingItemDecoration(photoGridNumberOfColumns, ViewUtils.dpToPx(16)))
    }
}

fun RecyclerView.setVertical(context: Context){
    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
}

fun MyZoomableImageView.bindImageThumbAndOrFullImageUrl(fullImage: String, thumb: String?) {
    setInitialMappingRect(null)
    // The image descriptor needs the view's measured size, so wait for the first size change
    setOnSizeChangedListener(object : OnSizeChangedListener {
        override fun onSizeChanged(view: View, w: Int, h: Int, oldw: Int, oldh: Int) {
            // The listener removes itself on the first size change, so later resizes don't build a
            // new descriptor.
            this@bindImageThumbAndOrFullImageUrl.setOnSizeChangedListener(null)
            val image = ThumbImageSource(fullImage, thumb)
            image.getSize().height = h
            image.getSize().width = w
            this@bindImageThumbAndOrFullImageUrl.imageDescriptor = image
        }
    })
}

fun RecyclerView.setVerticalDivider() {
    // The divider is added only if the drawable resource resolves to a non-null drawable.
    val ivyDrawable = ContextCompat.getDrawable(context, R.drawable.ivy_vertical_divider)
    if (ivyDrawable != null) {
        addItemDecoration(ivyDrawable.let { IvyVerticalDivider(it) })
    }
}

//Access a color resource by its id
fun Context.colorByResId (colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)
}

fun tintDrawableLeft(textView: TextView, color: Int) {
    // compoundDrawables is ordered left, top, right, bottom, so index 0 is the left drawable. A
    // missing drawable is only logged.
    if ( textView.compoundDrawables[0] != null){
        ViewUtils.tintDrawable(textView.compoundDrawables[0], textView.context.colorByResId(color))
    } else {
        Logger2.logInfo("Hey there, there's no left drawable defined for this view")
    }

}

fun tintDrawableRight(editText: EditText, color: Int) {
    // Index 2 is the right drawable.
    if ( editText.compoundDrawables[2] != null){
        ViewUtils.tintDrawable(editText.compoundDrawables[2], editText.context.colorByResId(color))
    } else {
        Logger2.logInfo("Hey there, there's no right drawable defined for this view")
    }
}

fun ImageView.tintDrawable(color: Int) {
    ViewUtils.tintDrawable(this.drawable, this.context.colorByResId(color))
}

fun TextView.setColor(color: Int) {
    setTextColor(this.context.colorByResId(color))
}

/**
 * GONE is used rather than INVISIBLE, so a hidden view takes no layout space.
 */
fun View.showOrGone(show: Boolean){
    if (show) visibility = View.VISIBLE else visibility = View.GONE
}

//Custom extension to simply and shorten some of the more common used functions
fun EditText.getStringValue(): String {
    return text.toString()
}

/**
 * All four compound drawables are replaced, so any icon at the other three positions is cleared.
 * The drawable keeps its intrinsic size.
 */
fun TextView.setCompoundIcon(context: Context, iconResourceId: Int, position: Position){
    val drawable = ContextCompat.getDrawable(context, iconResourceId)
    when (position){
        Position.Left -> this.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        Position.Top -> this.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
        Position.Right -> setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        Position.Bottom -> setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable)
    }
}
