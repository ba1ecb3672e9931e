/*
 * Shows the items of the SearchConfiguraion passed in the intent and, as the user types, narrows
 * them to those whose title contains the text, ignoring case. The shown list is refilled and the
 * adapter notified on each edit. Tapping a row sets RESULT_OK with the item's id and the full item
 * list, then finishes. Rows use the configuration's layout and fill whichever of title, subtitle
 * and image that layout contains.
 */
package com.privirix.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.norvomex.models.Listable
import com.privirix.app.R
import extensions.bindImageUrl
import extensions.textChanged

/**
 * Searches the items of a SearchConfiguraion (extra KEY_SEARCH_CONFIGURATION) by title as the user
 * types; a tapped item is returned as KEY_SEARCH_ITEM_ID, with all items as KEY_SEARCH_ITEM_IDS.
 */
class IvySearchActivity : AppCompatActivity() {

    private lateinit var configuration: SearchConfiguraion
    /**
     * Holds the current matches; the adapter reads from this list, so it must be refilled before
     * notifyDataSetChanged.
     */
    private val shown = ArrayList<Listable>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ivy_search)
        // The hard cast throws when the extra is missing or of another type.
        configuration = intent.getSerializableExtra("KEY_SEARCH_CONFIGURATION") as SearchConfiguraion
        val list = findViewById<RecyclerView>(R.id.searchRecycler)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = ResultsAdapter()
        findViewById<EditText>(R.id.searchField).textChanged { filter(it.toString()) }
        // An empty text matches every item that has a title, so all titled items show at start,
        // while items with no title never show.
        filter("")
    }

    private fun filter(text: String) {
        shown.clear()
        shown.addAll(configuration.items.filter { it.itemTitle?.contains(text, ignoreCase = true) == true })
        findViewById<RecyclerView>(R.id.searchRecycler).adapter?.notifyDataSetChanged()
    }

    private fun choose(item: Listable) {
        val result = Intent()
        result.putExtra("KEY_SEARCH_ITEM_ID", item.itemId)
        result.putExtra("KEY_SEARCH_ITEM_IDS", configuration.items)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    private inner class ResultsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(configuration.layoutRes, parent, false)) {}

        override fun getItemCount() = shown.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = shown[position]
            holder.itemView.findViewById<TextView>(R.id.title)?.text = item.itemTitle
            holder.itemView.findViewById<TextView>(R.id.subtitle)?.text = item.subtitle
            holder.itemView.findViewById<ImageView>(R.id.image)?.let { image ->
                val url = item.itemImageUrl
                // With no image url and no placeholder, the recycled image view keeps whatever it
                // showed before.
                if (url.isNullOrEmpty()) configuration.placeholderRes?.let { image.setImageResource(it) } else image.bindImageUrl(url)
            }
            holder.itemView.setOnClickListener { choose(item) }
        }
    }
}
