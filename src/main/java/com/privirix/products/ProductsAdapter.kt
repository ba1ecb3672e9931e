/*
 * Binds product rows, each showing an image or a placeholder, a title and a subtitle. A tap passes
 * the row's product to the ProductInterfaceImpl. updateItems replaces the whole list and redraws
 * every row.
 */
package com.privirix.products

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.norvomex.models.BaseProduct
import com.privirix.app.R
import extensions.bindImageUrl

/** The products: picture, title and category; taps go to the ProductInterfaceImpl. */
class ProductsAdapter(private val productInterface: ProductInterfaceImpl) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<BaseProduct> = emptyList()

    fun updateItems(items: List<BaseProduct>) {
        // Copied, so later changes to the caller's list do not change what is shown until the next
        // updateItems call.
        this.items = ArrayList(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_base_product_item, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val product = items[position]
        holder.itemView.findViewById<TextView>(R.id.title).text = product.itemTitle
        holder.itemView.findViewById<TextView>(R.id.subtitle).text = product.subtitle
        val image = holder.itemView.findViewById<ImageView>(R.id.image)
        val url = product.itemImageUrl
        // A null or empty URL shows the placeholder, which also clears any image left over from a
        // recycled row.
        if (url.isNullOrEmpty()) image.setImageResource(R.drawable.ic_product_placeholder_1) else image.bindImageUrl(url)
        // The listener is set again on every bind, so a recycled row opens the product it now
        // shows.
        holder.itemView.setOnClickListener { productInterface.onProductClicked(product) }
    }
}
