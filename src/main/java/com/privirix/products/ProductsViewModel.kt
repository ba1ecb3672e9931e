/*
 * Exposes the shared product list from CommonDataManager as LiveData and handles deleting products
 * for the generic products screen. initialize must run before reloadItems, because reloaded data
 * reaches products only through the observer it registers. Deletion goes through IvyRepository,
 * and the outcome is reported through deleteState rather than through a new list value.
 */
package com.privirix.products

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import com.norvomex.framework.Resource
import com.norvomex.framework.UiState
import com.norvomex.models.BaseProduct
import com.norvomex.models.Product
import com.norvomex.models.Project
import com.privirix.app.CommonDataManager
import com.privirix.infra.repository.IvyRepository
import java.util.ArrayList

class ProductsViewModel : BaseProductsViewModel() {

    var products = MutableLiveData<List<Product>>()

    override fun initialize(lifecycleOwner: LifecycleOwner, project: Project?) {
        super.initialize(lifecycleOwner, project)

        CommonDataManager.getProducts()
                .observe(lifecycleOwner, Observer { products ->
                    if(products!=null) {
                        // Only non-null emissions replace the list and mark the items as loaded,
                        // so a null emission leaves the last list in place.
                        this.products.value = products
                        itemsState().value = UiState.Success
                    }
                })
    }

    /**
     * The reload result is not handled here; it arrives through the CommonDataManager observer
     * added in initialize.
     */
    override fun reloadItems(lifecycleOwner: LifecycleOwner, project: Project?) {
        CommonDataManager.loadProducts()
    }

    override fun getItems() = products.value as ArrayList<BaseProduct>

    override fun deleteItem(lifecycleOwner: LifecycleOwner, product: BaseProduct) {
        IvyRepository.deleteProduct(product.id!!)
                .observe(lifecycleOwner, Observer {
                    // On success the product is removed from the current list in place without
                    // posting a new value, so observers of products are not notified and only
                    // deleteState changes; Resource types other than success and error leave
                    // deleteState untouched.
                    if (it is Resource.ResourceSuccess<*>) {
                        (products.value as ArrayList).remove(product)
                        deleteState().value = UiState.Success
                    } else if (it is Resource.ResourceError) {
                        deleteState().value = UiState.Error
                    }
                })
    }
}
