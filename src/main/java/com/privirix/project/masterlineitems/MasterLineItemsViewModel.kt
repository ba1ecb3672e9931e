/*
 * Loads a project's master line items through IvyRepository into a list held in a MutableLiveData
 * and maps each repository callback onto uiState. deleteItem removes an item from that same list
 * once the server delete succeeds. getItems reads the same list, so it has a value only after a
 * load has succeeded. reloadItems runs the parent's reload and then requests the items again.
 */
package com.privirix.project.masterlineitems

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import com.norvomex.framework.Resource
import com.norvomex.framework.UiState
import com.norvomex.models.BaseProduct
import com.norvomex.models.MasterLineItem
import com.norvomex.models.Project
import com.privirix.infra.repository.IvyRepository
import com.privirix.products.BaseProductsViewModel

/**
 * Shows the master line items of one project; uiState follows the master line items request through
 * loading, success and error.
 */
class MasterLineItemsViewModel : BaseProductsViewModel() {
    /**
     * Null until a load succeeds; every later success replaces the whole holder with a new one.
     */
    private var masterLineItems: MutableLiveData<ArrayList<MasterLineItem>>? = null

    override fun initialize(lifecycleOwner: LifecycleOwner, project: Project?) {
        if (project != null) {
            // With a null project nothing is requested and uiState keeps its current value.
            IvyRepository.getMasterLineItems(project.id) { resource ->
                if (resource is Resource.ResourceSuccess) {
                    masterLineItems = MutableLiveData()
                    // The response list is cast, not copied, so deleteItem's removals change this
                    // same list.
                    masterLineItems?.value = resource.data?.master_line_items as ArrayList

                    uiState.value = UiState.Success
                } else if (resource is Resource.ResourceError) {
                    uiState.value = UiState.Error
                } else if (resource is Resource.ResourceLoading) {
                    uiState.value = UiState.Loading
                }
            }
        }
    }

    override fun reloadItems(lifecycleOwner: LifecycleOwner, project: Project?) {
        super.reloadItems(lifecycleOwner, project)
        initialize(lifecycleOwner, project)
    }

    override fun deleteItem(lifecycleOwner: LifecycleOwner, item: BaseProduct) {
        IvyRepository
                .deleteMasterLineItem(item.id)
                .observe(lifecycleOwner, Observer { resource ->
                    if (resource is Resource.ResourceSuccess<*>) {
                        // Removes by equality; if no load has succeeded, the safe calls skip the
                        // removal but deleteState still becomes Success.
                        masterLineItems?.value?.remove(item)
                        deleteState.value = UiState.Success
                    } else if (resource is Resource.ResourceError) {
                        deleteState.value = UiState.Error
                    }
                })
    }

    override fun getItems(): ArrayList<BaseProduct> {
        // Throws if nothing has loaded, because a null value cannot be cast to the non-null
        // ArrayList type.
        return masterLineItems?.value as ArrayList<BaseProduct>
    }
}
