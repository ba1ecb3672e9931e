/*
 * Shows a list of products, either in the hub or inside one project, chosen by whether the host
 * activity is an IvyHubActivity or a SingleProjectActivity. The host type decides which view model
 * is created, how it is initialized, which analytics events fire and whether the project travels
 * in intents. onViewCreated attaches a ProductsAdapter and observes three view-model states: list
 * loading, add-to-project and delete. These states drive the recycler holder and the progress
 * dialog. Opening a product (request 10031) or creating one (request 10032) is launched for
 * result, and onActivityResult reloads the list and shows a snack.
 */
package com.privirix.products

import android.app.Activity.RESULT_OK
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.elvozo.utils.BaseApplication
import com.elvozo.app.utils.ViewUtils
import com.norvomex.analytics.EventsHelper
import com.norvomex.framework.BaseViewModel
import com.norvomex.framework.FilterItem
import com.norvomex.framework.UiState
import com.norvomex.framework.recyclerinfra.RecyclerContentHolderView
import com.norvomex.models.BaseProduct
import com.norvomex.models.BaseProductTraits
import com.norvomex.models.Listable
import com.norvomex.models.Product
import com.privirix.app.AppResources
import com.privirix.app.R
import com.privirix.infra.RecyclerFragmentWithSearch
import com.privirix.infra.filtering.SelectionConsumer
import com.privirix.infra.filtering.SupportsFilter
import com.privirix.infra.ui.BottomActions
import com.privirix.infra.interfaces.MenusController
import com.privirix.infra.loading.EmptyStateData
import com.privirix.infra.user_actions.IvyUserAction
import com.privirix.analytics.EventType
import com.privirix.main.IvyHubActivity
import com.privirix.main.SingleProjectActivity
import com.privirix.product.ProductFormActivity
import com.privirix.project.SingleProjectFragment
import com.privirix.project.masterlineitems.MasterLineItemsViewModel
import com.privirix.project.masterlineitems.ProductsPagerActivity
import com.privirix.search.SearchConfiguraion
import extensions.gone
import extensions.show
import observers.showSnack
import java.io.Serializable

class ProductsFragment : RecyclerFragmentWithSearch<BaseProductsViewModel>(), BottomActions,
    SelectionConsumer, SupportsFilter {

    /**
     * Built with this fragment and handed to the ProductsAdapter created in onViewCreated.
     */
    private val productInterfaceImpl = ProductInterfaceImpl(this)

    // Views are looked up in the fragment's current view on every access
    private val recyclerHolder: RecyclerContentHolderView
        get() = requireView().findViewById(AppResources.Ids.recyclerHolder)

    private val searchContainer: LinearLayout
        get() = requireView().findViewById(AppResources.Ids.searchContainer)

    /**
     * Both this and selectionMade forward the chosen FilterItem to viewModel.selectFilter.
     */
    override fun filterItemClicked(item: FilterItem) {
        viewModel.selectFilter(item)
    }

    override val screenNameForAnalytics: String
        get() = "Products"


    /**
     * This must use the same IvyHubActivity test as initializeViewModel. Any host that is not the
     * hub gets MasterLineItemsViewModel and is then cast to SingleProjectActivity, which throws if
     * the host is neither.
     */
    override fun createTheViewModel(): BaseProductsViewModel {
        return if (baseActivity is IvyHubActivity)
            ViewModelProviders.of(this)[ProductsViewModel::class.java]
        else
            ViewModelProviders.of(this)[MasterLineItemsViewModel::class.java]
    }

    override fun initializeViewModel() {
        if (baseActivity is IvyHubActivity)
            viewModel.initialize(this)
        else {
            viewModel.initialize(this, (baseActivity as SingleProjectActivity).projectState.project)
        }
    }

    /**
     * Unlike most checks here, this one tests for SingleProjectActivity, so any other host gets
     * the plain products event.
     */
    override fun getAnalyticsEventForSearchLabelClicked(): EventType? =
        if (baseActivity is SingleProjectActivity) EventType.ProjectProductsSearch
        else EventType.ProductsSearch


    override val hintForSearchField: String
        get() = BaseApplication.getString(R.string.search_a_product)

    override fun getSearchConfiguration(): SearchConfiguraion = SearchConfiguraion(
        R.layout.layout_base_product_item,
        R.drawable.ic_product_placeholder_1,
        viewModel.getItems())

    override fun provideEmptyStateView(): EmptyStateData {
        return EmptyStateData(
            R.drawable.ic_products_empty_state,
            R.string.no_products,
            if (baseActivity is IvyHubActivity) R.string.add_products_from_your_camera_or_gallery else R.string.products_empty_state_subtitle
        )
    }



    /**
     * Actions are added in a fixed order: Edit, AddProductToProject, ProductShare, Delete. A
     * product that is not BaseProductTraits gets an empty list. For example, an editable Product
     * that has an image URL but is not deletable yields [Edit, AddProductToProject, ProductShare].
     */
    private fun getContextMenuActions(product: BaseProduct): List<IvyUserAction> {
        val contextMenuItems = mutableListOf<IvyUserAction>()
        if (product is BaseProductTraits) {
            if (product.isEditable) {
                contextMenuItems.add(IvyUserAction.Edit)
            }
            if (product is Product) {
                contextMenuItems.add(IvyUserAction.AddProductToProject)
            }
            if (product.itemImageUrl != null) {
                contextMenuItems.add(IvyUserAction.ProductShare)
            }
            if (product.isDeletable) {
                contextMenuItems.add(IvyUserAction.Delete)
            }
        }

        return contextMenuItems
    }

    /**
     * The safe cast passes a null project outside a project. The refresh spinner is cleared right
     * after the reload is requested, not when loading ends.
     */
    override fun swipeToRefreshCallback() {
        viewModel.reloadItems(this,
            (baseActivity as? SingleProjectActivity)?.projectState?.project)
        requireView().findViewById<SwipeRefreshLayout>(AppResources.Ids.swipeToRefresh).isRefreshing = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val productsAdapter = ProductsAdapter(productInterfaceImpl)
        recyclerHolder.apply {
            // If recyclerView is null the adapter is never attached, but the uiState observer
            // still feeds items to this local productsAdapter.
            recyclerView?.adapter = productsAdapter
        }
        requireView().findViewById<FrameLayout>(AppResources.Ids.sortContainer).setOnClickListener {
            if (baseActivity is SingleProjectActivity) EventsHelper.INSTANCE.logEvent(EventType.ProjectProductsSortClick)
            else if (baseActivity is IvyHubActivity) EventsHelper.INSTANCE.logEvent(EventType.ProductsSortClick)
            (baseActivity as MenusController).showFilterFragment(viewModel.filterItems[0].children, getString(R.string.sort), false)
        }
        // Observed with the fragment as owner, while addToProjectState below uses the view
        // lifecycle.
        viewModel.uiState.observe(this, Observer {
            when (it) {
                UiState.Loading -> {
                    recyclerHolder.showLoading()
                }
                UiState.Success -> {
                    // Content is shown first and swapped for the empty state further down when the
                    // list is empty.
                    recyclerHolder.showContent()
                    val items = viewModel.getItems()
                    productsAdapter.updateItems(items)

                    // The search bar appears only above five items. With 6 items the search shows
                    // and the top padding is 0. With 5 items the search is gone and the top
                    // padding is 12dp, converted to pixels by ViewUtils.dpToPx.
                    if (items.size > 5) {
                        searchContainer.show()
                        recyclerHolder.setPadding(recyclerHolder.paddingLeft, 0, recyclerHolder.paddingRight, recyclerHolder.paddingBottom)
                    } else {
                        searchContainer.gone()
                        recyclerHolder.setPadding(recyclerHolder.paddingLeft, ViewUtils.dpToPx(12), recyclerHolder.paddingRight, recyclerHolder.paddingBottom)
                    }

                    if (items.size == 0) {
                        recyclerHolder.showEmptyState()
                    } else {
                        recyclerHolder.showContent()
                    }
                }
                UiState.Error -> {
                    recyclerHolder.showError(getString(R.string.products_could_not_be_loaded))
                }
                else -> {}
            }
        })
        // Unlike the other two observers, this one is tied to the fragment's view lifecycle rather
        // than the fragment's.
        viewModel.addToProjectState.observe(viewLifecycleOwner, Observer {
            when (it) {
                UiState.Loading -> {
                    baseActivity.showProgressDialog()
                }
                UiState.Success -> {
                    showSnack(getString(R.string.product_added_to_project))
                    baseActivity.hideProgressDialog()
                }
                UiState.Error -> {
                    baseActivity.showGeneralError(msg = R.string.error_saving_to_project)
                    baseActivity.hideProgressDialog()
                }
                else -> {}
            }
        })
        // On success the list is refreshed through whatever adapter the recycler view holds. If
        // that adapter is not a ProductsAdapter, the list is left as it was.
        viewModel.deleteState.observe(this, Observer {
            when (it) {
                UiState.Loading -> {
                    baseActivity.showProgressDialog()
                }
                UiState.Success -> {
                    showSnack(getString(R.string.snack_product_deleted))
                    baseActivity.hideProgressDialog()
                    val items = viewModel.getItems()
                    (recyclerHolder.recyclerView?.adapter as? ProductsAdapter)?.updateItems(items)
                    if (items.size == 0) {
                        recyclerHolder.showEmptyState()
                    } else {
                        recyclerHolder.showContent()
                    }
                }
                UiState.Error -> {
                    baseActivity.hideProgressDialog()
                    baseActivity.showGeneralError(msg = getString(R.string.error_deleting_product))
                }
                else -> {}
            }
        })
    }

    override fun navigateSearchableItem(itemId: String, items: ArrayList<Listable>) {

        // An id not found in viewModel.getItems() does nothing. The pager gets a one-item list holding
        // only the match, so its position is 0.
        val selectedItem = viewModel.getItems().firstOrNull { it.id == itemId }
        selectedItem?.let {
            val allItems = java.util.ArrayList<BaseProduct>()
            allItems.add(selectedItem)
            goToProduct(selectedItem, allItems)
        }
    }

    private fun goToProduct(product: BaseProduct, items: java.util.ArrayList<BaseProduct>) {
        // The pager receives the list, the start index, the editable flag and, inside a project,
        // the project under these string keys.
        val intent = Intent(baseActivity, ProductsPagerActivity::class.java)

        intent.putExtra("KEY_PAGED_ITEMS", items as Serializable)

        // This index is 0 for the one-item list built in navigateSearchableItem, and -1 if the
        // product is not in items.
        val position = items.indexOfFirst { it.id == product.id }

        intent.putExtra("KEY_POSITION", position)
        // The product must implement BaseProductTraits, or this cast throws.
        intent.putExtra("KEY_EDITABLE", (product as BaseProductTraits).isEditable)
        // The project is chosen from the parent fragment, but the cast is on the activity, so a
        // SingleProjectFragment parent requires a SingleProjectActivity host.
        if (parentFragment is SingleProjectFragment) {
            EventsHelper.INSTANCE.logEvent(EventType.ProjectProductsClickProduct)
            intent.putExtra("KEY_PROJECT", (baseActivity as SingleProjectActivity).projectState.project as Serializable)
        } else {
            EventsHelper.INSTANCE.logEvent(EventType.ProductsClickProduct)
        }
        // The code 10031 marks a return from the pager in onActivityResult.
        startActivityForResult(intent, 10031)
    }

    override fun resetFilters() {
        // NOT YET IMPLEMENTED
    }

    override fun selectionMade(filterItem: FilterItem) {
        viewModel.selectFilter(filterItem)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result other than RESULT_OK, or any other request code, is ignored. The list is
        // reloaded before the snack is shown.
        if (RESULT_OK == resultCode && (requestCode == 10031 || requestCode == 10032)) {
            if (baseActivity is SingleProjectActivity) {
                viewModel.reloadItems(this, (baseActivity as SingleProjectActivity).projectState.project)
            } else {
                viewModel.reloadItems(this)
            }
            // With null data no snack is shown. A missing deleted extra defaults to false and
            // reads as an update.
            if (requestCode == 10031 && data != null) {
                val deleted = data.getBooleanExtra("KEY_PRODUCT_DELETED", false)
                if (deleted) {
                    showSnack(getString(R.string.snack_product_deleted))
                } else {
                    showSnack(getString(R.string.snack_product_updated))
                }
            }
            if (requestCode == 10032) {
                showSnack(getString(R.string.snack_product_created))
            }
        }
    }

    override fun getBottomActionsView(): View? {

        // Inflated with no parent, so the host decides where the view goes.
        val view = LayoutInflater.from(baseActivity).inflate(R.layout.layout_bottom_actions, null)
        val actionOneText = view.findViewById<TextView>(AppResources.Ids.actionButton1)
        actionOneText.text = getString(R.string.add_product)
        view.findViewById<FrameLayout>(AppResources.Ids.actionButton2Container).gone()
        view.findViewById<FrameLayout>(AppResources.Ids.actionButton1Container)
            .setOnClickListener {
                // ProjectAddProduct is logged whether or not the host is a project.
                EventsHelper.INSTANCE.logEvent(EventType.ProjectAddProduct)
                val intent = Intent(baseActivity, ProductFormActivity::class.java)
                intent.putExtra("KEY_EDITABLE", true)
                if (baseActivity is SingleProjectActivity) {
                    intent.putExtra("KEY_PROJECT",
                        (baseActivity as SingleProjectActivity).projectState.project as Serializable)
                }
                // The code 10032 makes onActivityResult reload the list and show the
                // product-created snack.
                startActivityForResult(intent, 10032)
            }
        return view
    }
}
