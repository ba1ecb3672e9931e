/*
 * Shows a list of projects in a RecyclerView using two cell kinds: an add-new-project cell for
 * items whose id equals IvyConstants.instance.label, and a project cell for every other item.
 * setData replaces the list and rebinds everything. getItemViewType picks the kind for each
 * position, onCreateViewHolder inflates the matching layout, and onBindViewHolder sends the holder
 * to the matching bind method. Project cells show the title, the owner's display name and either a
 * remote image or a placeholder drawable. Both cell kinds pass the clicked project to the
 * listener.
 */
package com.privirix.projects

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import com.elvozo.app.utils.ViewUtils
import com.norvomex.constants.IvyConstants
import com.norvomex.framework.IvyAdapterItemClickListener
import com.norvomex.models.Project
import com.privirix.app.CommonDataManager
import com.privirix.app.R
import extensions.bindImageUrl

/**
 * An itemWidth of 0 keeps the width from the layout. A positive value forces the cell width and is
 * also the width requested for the image. isHorizontal adds a right margin to project cells.
 */
class ProjectsAdapter(
    private val projectClickListener: IvyAdapterItemClickListener<Project>,
    private val itemWidth: Int = 0, val isHorizontal: Boolean = false) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var projects = ArrayList<Project>()
    /**
     * The three placeholders are used in turn by position for projects that have no image URL.
     */
    val placeHolderIds = listOf(R.drawable.ic_project_placeholder_1, R.drawable.ic_project_placeholder_2,
        R.drawable.ic_project_placeholder_3)
    val VIEW_TYPE_ADD_NEW_PROJECT = 1
    val VIEW_TYPE_PROJECT = 2


    override fun getItemCount(): Int {
        return projects.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (getItemViewType(i) == VIEW_TYPE_PROJECT) {
            bindProjectCell(holder as ProjectViewHolder, i)
        } else if (getItemViewType(i) == VIEW_TYPE_ADD_NEW_PROJECT) {
            bindAddProjectCell(holder as AddProjectViewHolder, i)
        }


    }

    fun setData(projects: ArrayList<Project>) {
        // Copies the caller's list, so later changes the caller makes to its own list do not reach
        // the adapter without another setData call.
        this.projects = ArrayList(projects)
        notifyDataSetChanged()
    }

    private fun bindAddProjectCell(holder: AddProjectViewHolder, position: Int) {
        holder.title.text = projects[position].name

        if (itemWidth > 0) {
            holder.itemView.layoutParams.width = itemWidth
            holder.itemView.requestLayout()
        }

        // The click reports the item at the position the cell was bound for.
        holder.itemView.setOnClickListener { projectClickListener.onItemClicked(projects[position]) }

    }

    private fun bindProjectCell(holder: ProjectViewHolder, position: Int) {

        holder.title.text = projects[position].name

        // Finds the designer whose id matches the project's owner_id. The subtitle is null, and
        // shows no text, if the designers value is not loaded yet or no designer matches.
        holder.subtitle.text =
            CommonDataManager.designers().value?.firstOrNull { it.id == projects[position].owner_id }?.displayName

        holder.itemView.setOnClickListener { projectClickListener.onItemClicked(projects[position]) }

        if (isHorizontal) {
            (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = ViewUtils.dpToPx(8)
        }

        if (itemWidth > 0) {
            holder.itemView.layoutParams.width = itemWidth
            holder.itemView.requestLayout()
        }

        val url = projects[position].image?.url
        if (url != null) {
            holder.image.scaleType = ImageView.ScaleType.CENTER_CROP
            // With a fixed itemWidth the load size is known, so the image is requested at once at
            // that width.
            if (itemWidth > 0) {
                holder.image.bindImageUrl(url, width = itemWidth)
            } else {
                // wait for the first layout pass before loading the image
                holder.image.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself first, so the image is loaded only once,
                        // using the width from the first layout pass.
                        holder.image.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val targetSize = holder.image.width

                        holder.image.bindImageUrl(url, width = targetSize)
                    }
                })
            }

        } else {
            // Picks a placeholder by position modulo 3; for example, position 4 gives 4 % 3 = 1,
            // the second drawable.
            holder.image.setImageDrawable(
                ContextCompat.getDrawable(
                    holder.image.context,
                    placeHolderIds[position % placeHolderIds.size]
                )
            )
            // CENTER shows the placeholder at its own size, where image URLs use CENTER_CROP.
            holder.image.scaleType = ImageView.ScaleType.CENTER
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        if (i == VIEW_TYPE_PROJECT) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.layout_project_item, parent, false)
            return ProjectViewHolder(view)
        } else if (i == VIEW_TYPE_ADD_NEW_PROJECT) {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_add_new_project_item, parent, false)
            return AddProjectViewHolder(
                view
            )
        }
        // Any view type other than the two constants throws, since getItemViewType returns only
        // those two.
        throw Exception("cant find view holder for cell with type $i")
    }

    override fun getItemViewType(position: Int): Int {
        // Items whose id equals IvyConstants.instance.label render as the add-new-project cell; every other
        // item renders as a project cell.
        if (projects[position].id == IvyConstants.instance.label) return VIEW_TYPE_ADD_NEW_PROJECT

        return VIEW_TYPE_PROJECT
    }


    /**
     * Looks up the child views once when the holder is created, so binding does not search the
     * view tree again.
     */
    class ProjectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title = itemView.findViewById(R.id.title) as TextView
        val subtitle = itemView.findViewById(R.id.subtitle) as TextView
        val image = itemView.findViewById(R.id.image) as ImageView
    }

    class AddProjectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title = itemView.findViewById(R.id.title) as TextView
        val image = itemView.findViewById(R.id.image) as ImageView
    }
}
