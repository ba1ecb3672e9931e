// The view properties of layout fragment_poject_creation_wizard_step_1 (what Kotlin Android Extensions made): each finds the view with the id of its name.
package kotlinx.android.synthetic.main.fragment_poject_creation_wizard_step_1

import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.support.design.widget.TextInputLayout
import loading.RightCompoundTouchableEditText
import com.privirix.app.R

/**
 * Each getter looks its view up again on every access, and view!! throws a NullPointerException
 * when the fragment has no view, which is before onCreateView or after its view is destroyed.
 */
val Fragment.dotsContainer: View
    get() = view!!.findViewById(R.id.dotsContainer)

val Fragment.label: TextView
    get() = view!!.findViewById(R.id.label)

/**
 * The title and notes fields are RightCompoundTouchableEditText, so setIcon can give them a right
 * icon that takes taps.
 */
val Fragment.projectTitle: RightCompoundTouchableEditText
    get() = view!!.findViewById(R.id.projectTitle)

val Fragment.projectNotes: RightCompoundTouchableEditText
    get() = view!!.findViewById(R.id.projectNotes)

val Fragment.projectTitleContainer: TextInputLayout
    get() = view!!.findViewById(R.id.projectTitleContainer)

val Fragment.stepsCounter: TextView
    get() = view!!.findViewById(R.id.stepsCounter)

val Fragment.addImage: View
    get() = view!!.findViewById(R.id.addImage)

val Fragment.image: ImageView
    get() = view!!.findViewById(R.id.image)

val Fragment.grad: View
    get() = view!!.findViewById(R.id.grad)

val Fragment.iconContainer: View
    get() = view!!.findViewById(R.id.iconContainer)

