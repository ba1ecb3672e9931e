package com.privirix.products

import com.norvomex.models.BaseProduct

/** What a product row does when tapped: the fragment opens it in the product pager. */
class ProductInterfaceImpl(private val fragment: ProductsFragment) {
    fun onProductClicked(product: BaseProduct) {
        fragment.navigateSearchableItem(product.itemId, ArrayList())
    }
}
