// The view properties of layout fragment_single_project (what Kotlin Android Extensions made): each finds the view with the id of its name.
package kotlinx.android.synthetic.main.fragment_single_project

import android.support.v4.app.Fragment
import android.view.ViewGroup
import android.support.v4.view.ViewPager
import android.support.design.widget.TabLayout
import com.privirix.app.R

val Fragment.projectPager: ViewPager
    get() = view!!.findViewById(R.id.projectPager)

val Fragment.projectTabs: TabLayout
    get() = view!!.findViewById(R.id.projectTabs)

val Fragment.buttonsHost: ViewGroup
    get() = view!!.findViewById(R.id.buttonsHost)

