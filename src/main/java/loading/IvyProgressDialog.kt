/*
 * Shows a modal progress dialog whose content is a frame-by-frame animated image over a
 * transparent window, with the screen behind it dimmed to half strength.
 */
package loading

import android.app.ProgressDialog
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.WindowManager
import android.widget.ImageView
import com.norvomex.lib.R

//Custom dialog that contains the animated loading bar
class IvyProgressDialog(context: Context): ProgressDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_progress_bar_white_container)

        //get the animated drawable
        val frameAnimation = ContextCompat.getDrawable(context, R.drawable.ivy_progress) as AnimationDrawable

        // The lookup only finds the ImageView after setContentView above has inflated the layout.
        val progressBar = findViewById<ImageView>(R.id.progressBar)
        progressBar.setImageDrawable(frameAnimation)

        //dim the background that is underneath the dialog
        val attrs = window.attributes
        // A dim amount of 0.5 darkens what lies behind by half, and it takes effect only with
        // FLAG_DIM_BEHIND set below.
        attrs.dimAmount = 0.5f
        window.attributes = attrs
        // Colour 0 is fully transparent, so the dialog's default window background does not show.
        window.setBackgroundDrawable(ColorDrawable(0))
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        frameAnimation.start()
    }
}
