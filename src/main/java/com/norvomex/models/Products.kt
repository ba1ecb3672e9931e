/*
 * Gives the product screens one shape for two kinds of row. A catalogue Product and a project's
 * MasterLineItem both extend BaseProduct and implement BaseProductTraits, so a list can show a
 * title, subtitle and thumbnail, and decide on edit and delete, without knowing which kind it
 * holds. A missing title or subtitle reads as an empty string, while the image URL stays nullable.
 */
package com.norvomex.models

import java.io.Serializable

/** A product the product screens list: a catalogue product or a project's master line item. */
abstract class BaseProduct : Listable, Serializable {
    abstract val id: String
}

/** What a product screen may do with an item. */
interface BaseProductTraits {
    val isEditable: Boolean
    val isDeletable: Boolean
    fun getItemImageUrl(): String?
}

data class Product(
    override val id: String = "",
    val title: String? = null,
    val description: String? = null,
    val virtual: ProductVirtual? = null,
    val price: String? = null,
    val markup: String? = null,
    val taxable: Boolean = false,
    val supplier_id: String? = null,
    val vendor_description: String? = null,
    val manufacturer: String? = null,
    val materials: String? = null,
    val dimensions: String? = null,
    val finish: String? = null,
    val notes: String? = null,
    val sku: String? = null
) : BaseProduct(), BaseProductTraits {
    override val isEditable: Boolean get() = true
    override val isDeletable: Boolean get() = true
    override fun getItemId(): String = id
    override fun getItemTitle(): String = title ?: ""
    /**
     * The subtitle is the name of the category in the virtual part; a missing virtual part,
     * category or name gives an empty string.
     */
    override fun getSubtitle(): String = virtual?.category?.name ?: ""
    override fun getItemImageUrl(): String? = virtual?.thumbnail
}

data class MasterLineItem(
    override val id: String = "",
    val project_id: String? = null,
    val product_id: String? = null,
    val real_title: String? = null,
    val status: String? = null,
    val thumbnail: String? = null,
    val type: String? = null
) : BaseProduct(), BaseProductTraits {
    /**
     * A master line item can be removed but not edited, unlike a Product.
     */
    override val isEditable: Boolean get() = false
    override val isDeletable: Boolean get() = true
    override fun getItemId(): String = id
    override fun getItemTitle(): String = real_title ?: ""
    override fun getSubtitle(): String = status ?: ""
    override fun getItemImageUrl(): String? = thumbnail
}
