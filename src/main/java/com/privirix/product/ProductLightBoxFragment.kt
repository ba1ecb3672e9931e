/*
 * Shows one product of ProductsPagerActivity's pager, reading the product and an editable flag
 * from the arguments that newInstance builds. The info button toggles the moreInfoContainer pane
 * and reports each change to the host pager activity. showActionsSheet offers Delete, and a
 * successful delete asks the host to remove the product from the pager. The repository call
 * depends on the product's type: master line items and catalogue products use different delete
 * calls.
 */
package com.privirix.product

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elvozo.app.views.MyZoomableImageView
import com.norvomex.framework.IvyAdapterItemClickListener
import com.norvomex.framework.Resource
import com.norvomex.infra.dialogs.BottomDialogFragment
import com.norvomex.infra.dialogs.UserAction
import com.norvomex.models.BaseProduct
import com.norvomex.models.MasterLineItem
import com.norvomex.models.Product
import com.norvomex.models.Project
import com.privirix.app.R
import com.privirix.infra.repository.IvyRepository
import com.privirix.infra.user_actions.IvyUserAction
import com.privirix.project.masterlineitems.ProductsPagerActivity
import extensions.bindImageThumbAndOrFullImageUrl

/**
 * One product of the pager: its picture, title and an info pane with its details; its action
 * sheet deletes it (from the catalogue, or from the project for a line item).
 */
class ProductLightBoxFragment : Fragment() {
    private lateinit var product: BaseProduct
    private var editable = true
    private var infoPane: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Requires arguments, as set by newInstance. A fragment created any other way fails here.
        product = arguments!!.getSerializable(KEY_PRODUCT) as BaseProduct
        // Defaults to true when the key is absent.
        editable = arguments!!.getBoolean(KEY_EDITABLE, true)
        val view = inflater.inflate(R.layout.fragment_product_light_box, container, false)
        view.findViewById<TextView>(R.id.productTitle).text = product.itemTitle
        // A Product shows its own description. Other BaseProduct kinds fall back to their
        // subtitle.
        view.findViewById<TextView>(R.id.productDescription).text = (product as? Product)?.description ?: product.subtitle
        view.findViewById<TextView>(R.id.productPrice).text = (product as? Product)?.price ?: ""
        // The image is bound only when there is a full image URL, and the thumb URL is passed
        // along with it.
        product.itemImageUrl?.let { view.findViewById<MyZoomableImageView>(R.id.image).bindImageThumbAndOrFullImageUrl(it, product.itemThumbUrl) }
        infoPane = view.findViewById(R.id.moreInfoContainer)
        // Toggles based on the pane's current visibility, so the button both opens and closes it.
        view.findViewById<View>(R.id.moreInfo).setOnClickListener { if (isInfoPaneOpen()) hideInfoPane() else showInfoPane() }
        return view
    }

    fun isInfoPaneOpen(): Boolean = infoPane?.visibility == View.VISIBLE

    /**
     * Right now this gives the same answer as isInfoPaneOpen: the pane can be hidden exactly when
     * it is open.
     */
    fun canHideInfoPane(): Boolean = isInfoPaneOpen()

    fun hideInfoPane() {
        // Tells the host, when it is a ProductsPagerActivity, that the pane closed, passing 300
        // just as showInfoPane does.
        infoPane?.visibility = View.GONE
        (activity as? ProductsPagerActivity)?.hidingMoreInfo(300)
    }

    private fun showInfoPane() {
        infoPane?.visibility = View.VISIBLE
        (activity as? ProductsPagerActivity)?.showingMoreInfo(300)
    }

    fun showActionsSheet() {
        val sheet = BottomDialogFragment()
        sheet.setIvyAdapterItemClickListener(object : IvyAdapterItemClickListener<UserAction> {
            override fun onItemClicked(item: UserAction) {
                sheet.dismiss()
                // An identity check against the Delete object. Any other item only closes the
                // sheet.
                if (item === IvyUserAction.Delete) delete()
            }
        })
        val args = Bundle()
        // Delete is the only action the sheet lists.
        args.putSerializable("items", arrayListOf<UserAction>(IvyUserAction.Delete))
        sheet.arguments = args
        sheet.show(childFragmentManager, "actions")
    }

    private fun delete() {
        // A product without an id cannot be deleted, so nothing happens.
        val id = product.id ?: return
        // For example, a MasterLineItem is removed with deleteMasterLineItem, while every other
        // BaseProduct is removed with deleteProduct.
        val call = if (product is MasterLineItem) IvyRepository.deleteMasterLineItem(id) else IvyRepository.deleteProduct(id)
        // Observed with this fragment as owner, so the result is ignored once the fragment is
        // destroyed. Only a success removes the product from the host's pager.
        call.observe(this, Observer {
            if (it is Resource.ResourceSuccess) {
                (activity as? ProductsPagerActivity)?.removeProduct(product)
            }
        })
    }

    companion object {
        private const val KEY_PRODUCT = "KEY_PRODUCT"
        private const val KEY_EDITABLE = "KEY_EDITABLE"

        fun newInstance(product: BaseProduct, project: Project?, editable: Boolean): ProductLightBoxFragment {
            val fragment = ProductLightBoxFragment()
            val args = Bundle()
            args.putSerializable(KEY_PRODUCT, product)
            // Stored under KEY_PROJECT, the same key the activities use, and it may be null.
            args.putSerializable("KEY_PROJECT", project)
            args.putBoolean(KEY_EDITABLE, editable)
            fragment.arguments = args
            return fragment
        }
    }
}
