/*
 * Makes one ProductLightBoxFragment page for each product in the given list, all sharing the same
 * project and editable flag. The pager reads the list live, and its pages are rebuilt whenever the
 * data set changes.
 */
package com.privirix.project.masterlineitems

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter
import com.norvomex.models.BaseProduct
import com.norvomex.models.Project
import com.privirix.product.ProductLightBoxFragment

/** One light-box page per product. */
class ProductsPagerAdapter(
    private val context: Context,
    fragmentManager: FragmentManager,
    private val products: ArrayList<BaseProduct>,
    private val project: Project?,
    private val editable: Boolean
) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * Reads the list live, so removing a product and calling notifyDataSetChanged shortens the
     * pager.
     */
    override fun getCount() = products.size

    /**
     * Creates a new fragment carrying the product, project and flag in its arguments.
     */
    override fun getItem(position: Int): Fragment = ProductLightBoxFragment.newInstance(products[position], project, editable)

    /**
     * POSITION_NONE makes the ViewPager rebuild every page after notifyDataSetChanged, so a
     * removed product's page is not left showing.
     */
    override fun getItemPosition(item: Any): Int = PagerAdapter.POSITION_NONE
}
