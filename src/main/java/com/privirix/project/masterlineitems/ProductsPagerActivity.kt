/*
 * Hosts a ViewPager of product pages built from a product list and an optional project passed in
 * the launching Intent. It keeps the back arrow's rotation in step with the current page's info
 * pane. initializeViewModel copies the extras into ProductsPagerViewModel and attaches the adapter
 * only when pagerReady emits a non-null value. The current page is found by asking the adapter for
 * the item at the pager's position. Back navigation closes an open info pane before leaving, and
 * removeProduct either rebuilds the adapter or finishes with a result once no products remain.
 */
package com.privirix.project.masterlineitems

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.support.v4.view.ViewPager
import android.widget.ImageView
import com.norvomex.analytics.EventsHelper
import com.norvomex.framework.BaseIvyActivity
import com.norvomex.models.BaseProduct
import com.norvomex.models.Project
import com.privirix.analytics.EventType
import com.privirix.app.R
import com.privirix.product.ProductLightBoxFragment

class ProductsPagerActivity : BaseIvyActivity<ProductsPagerViewModel>(R.layout.activity_ivy_pager) {
    override val screenNameForLogging: String
        get() = "Products Pager"

    /**
     * ViewModelProviders returns the same instance for this activity on every read, so the
     * products and project set in initializeViewModel persist.
     */
    override val viewModel: ProductsPagerViewModel
        get() = ViewModelProviders.of(this).get(ProductsPagerViewModel::class.java)

    override fun initializeUI() {
        findViewById<ImageView>(R.id.back)
                .setOnClickListener { _ ->
                    with(getCurrentPage()) {
                        // Taps do nothing while there is no adapter or the current item is not a
                        // ProductLightBoxFragment.
                        if (this != null) {
                            if (canHideInfoPane()) {
                                hideInfoPane()
                            } else {
                                finish()
                            }
                        }
                    }
                }

        findViewById<ImageView>(R.id.menu)
                .setOnClickListener { _ -> getCurrentPage()?.showActionsSheet() }

        findViewById<ViewPager>(R.id.pager).addOnPageChangeListener(
                object : ViewPager.SimpleOnPageChangeListener() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)

                        updateToolbarButtons()
                    }
                }
        )

        // The position is set again in the pagerReady observer once the adapter has been attached.
        findViewById<ViewPager>(R.id.pager).currentItem = intent.getIntExtra("KEY_POSITION", 0)
        updateToolbarButtons()

        if (viewModel.products != null) {
            innerSelected()
        }
    }

    private fun updateToolbarButtons() {
        // A project extra picks the project-specific swipe event. This runs on every page
        // selection and also once from initializeUI, so opening the screen logs one swipe event as
        // well.
        if (intent.getSerializableExtra("KEY_PROJECT") != null) {
            EventsHelper.INSTANCE.logEvent(EventType.ProjectProductSwipe)
        } else {
            EventsHelper.INSTANCE.logEvent(EventType.ProductSwipe)
        }

        innerSelected()

        with(getCurrentPage()) {
            findViewById<ImageView>(R.id.back)
                    .animate()
                    .rotation(if (this != null && isInfoPaneOpen()) -90F else 0F)
                    .setDuration(300)
        }
    }

    override fun initializeViewModel() {
        with(viewModel) {
            // A missing extra throws here, because null cannot be cast to the non-null ArrayList
            // type.
            products = intent.getSerializableExtra("KEY_PAGED_ITEMS") as ArrayList<BaseProduct>
            intent.getSerializableExtra("KEY_PROJECT")?.let {
                project = it as Project
            }
        }

        viewModel.pagerReady.observe(this, Observer {
            it?.let {
                val products = viewModel.products!!
                val project = viewModel.project
                // Pages are editable unless the caller passes false.
                val editable = intent.getBooleanExtra("KEY_EDITABLE", true)

                val adapter = ProductsPagerAdapter(this, supportFragmentManager, products, project, editable)

                findViewById<ViewPager>(R.id.pager).adapter = adapter
                findViewById<ViewPager>(R.id.pager).currentItem = intent.getIntExtra("KEY_POSITION", 0)
            }
        })
    }

    override fun onBackPressed() {
        val currentPage = getCurrentPage()
        if (currentPage != null && currentPage.canHideInfoPane()) {
            currentPage.hideInfoPane()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Removes the product from the pager; finishes with a result once no products are left.
     */
    fun removeProduct(item: BaseProduct) {
        // Removes by equality; the !! on the next line throws if products was never set.
        viewModel.products?.remove(item)

        if (viewModel.products!!.size > 0) {
            with(viewModel) {
                val products = products!!
                val project = project
                val editable = intent.getBooleanExtra("KEY_EDITABLE", true)

                // A new adapter is built over the shortened list instead of updating the existing
                // one.
                val adapter = ProductsPagerAdapter(this@ProductsPagerActivity, supportFragmentManager, products, project, editable)
                findViewById<ViewPager>(R.id.pager).adapter = adapter
            }
        } else {
            with(Intent()) {
                // This result is set only when the last product is removed; earlier removals send
                // nothing back.
                putExtra("KEY_PRODUCT_DELETED", true)
                setResult(Activity.RESULT_OK, this)
            }

            finish()
        }
    }

    /**
     * Turns the arrow upright over the given duration; showingMoreInfo does the opposite, turning
     * it to -90 degrees.
     */
    fun hidingMoreInfo(animDuration: Long) {
        findViewById<ImageView>(R.id.back)
                .animate().rotation(0F)
                .setDuration(animDuration)
    }

    fun showingMoreInfo(animDuration: Long) {
        findViewById<ImageView>(R.id.back)
                .animate().rotation(-90F)
                .setDuration(animDuration)
    }

    private fun innerSelected() {
    }

    private fun getCurrentPage(): ProductLightBoxFragment? {
        // Yields null when the pager has no adapter or when the item at the current position is
        // not a ProductLightBoxFragment.
        return findViewById<ViewPager>(R.id.pager).adapter?.instantiateItem(findViewById<ViewPager>(R.id.pager), findViewById<ViewPager>(R.id.pager).currentItem) as? ProductLightBoxFragment
    }
}
