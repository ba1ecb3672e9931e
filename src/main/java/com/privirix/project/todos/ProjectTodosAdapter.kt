package com.privirix.project.todos

import android.content.Context
import android.os.Vibrator
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norvomex.models.HeaderItem
import com.norvomex.models.Listable
import com.norvomex.models.Task
import com.privirix.app.AppResources
import com.privirix.app.R
import com.privirix.home.TodoBaseInterface
import com.privirix.infra.viewholders.FakeFilterItemViewHolder
import com.privirix.infra.viewholders.FakeItemViewHolder
import com.privirix.infra.viewholders.TaskViewHolder
import observers.ViewUtils

class ProjectTodosAdapter(
        private val todoListener: TodoBaseInterface,
        private val filterClickListener: View.OnClickListener,
        private val resetClickListener: View.OnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Handed to the filter header row on every bind; it stays null until updateFiltersLabelWith is
     * called.
     */
    private var filterLabelString : String? = null

    /**
     * A null list counts as zero rows. The list is mutated in place by the checkbox handler,
     * reverse and removeTask.
     */
    var items: ArrayList<Listable>? = null

    /**
     * The list is stored itself, not copied, so later moves and removals also change the caller's
     * list.
     */
    fun setAdapterItems(items: ArrayList<Listable>) {
        this.items = items
        notifyDataSetChanged()
    }

    private fun bindTodoItem(holder: RecyclerView.ViewHolder, item: Listable, pos: Int, todoListener: TodoBaseInterface) {
        val viewHolder = (holder as TaskViewHolder)
        val bindable = item as Task
        viewHolder.bindItem(bindable, todoListener = todoListener)

        // The old listener is cleared first so that setting isChecked on a recycled holder does
        // not fire it and move a task during binding.
        viewHolder.checkBox.setOnCheckedChangeListener(null)
        viewHolder.checkBox.isChecked = bindable.done
        // pos is only the bind-time position; the move looks up the task's current index with
        // indexOf.
        viewHolder.checkBox.setOnCheckedChangeListener { _, checked ->
            holder.itemView.vibrateAndReposition(bindable, pos)
            holder.itemView.postDelayed({ }, 300)
        }
    }

    private fun View.vibrateAndReposition(task: Task, currentPostion: Int) {
        // post defers the move to a later pass of the main loop, so notifyItemMoved is not called
        // inside the checkbox's own click dispatch.
        post {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(30)
            synchronized(this@ProjectTodosAdapter) {
                items?.let {
                    // Both indexes are read before done is flipped, because getEstimatedToPosition
                    // already assumes the flipped state.
                    val adapterPos = it.indexOf(task)
                    val newPos = getEstimatedToPosition(it, task)
                    val size = it.size
                    task.done = task.done.not()
                    // The task is removed before it is re-added, so newPos counts positions in the
                    // list without the task.
                    it.remove(task)
                    it.add(newPos, task)
                    notifyItemMoved(adapterPos, newPos)
                    todoListener.onTodoCompleteClicked(task)
                }
            }
        }
    }

    // Where the task lands once its done state is flipped: open tasks come first, done tasks after them.
    private fun getEstimatedToPosition(it: ArrayList<Listable>, task: Task): Int {
        // A copy with done inverted stands for the task in its new state; the original is excluded
        // by id on the next line.
        val currentTask = task.copy(title = "", done = !task.done, project = "", colorCode = "", subTasks = "")
        // Only Task entries are kept, so header rows play no part in the sort.
        val newList = ArrayList<Listable>(it.filter { it is Task && it.id != task.id })
        newList.add(currentTask)
        val doneSection = newList.asSequence()
                .filter { it is Task && it.done }
                .sortedWith(compareBy<Listable>({ (it as Task).due_date }, { (it as Task).title }))
                .toList()
        val openSection = newList.asSequence()
                .filter { it is Task && !it.done }
                .sortedWith(compareBy<Listable>({ (it as Task).due_date }, { (it as Task).title }))
                .toList()

        val position = when {
            currentTask.done -> {
                // Example: open tasks A and B stay open and task C is checked. If done task D has
                // a later due date, C is index 0 in doneSection, giving 0 + 2 + 1 = 3. With a
                // "101" header present this becomes 4, and C lands after that header, just before
                // D.
                val position = doneSection.indexOf(currentTask) + openSection.size + 1
                // the header with id "101" takes one more slot
                val bool = it.find { it is HeaderItem && it.itemId == "101" }
                if (bool == null) position
                else position + 1
            }
            else -> {
                // The +1 skips one leading row at index 0. Example: an unchecked task sorting
                // second among open tasks lands at 2.
                openSection.indexOf(currentTask) + 1
            }
        }
        return position
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The type numbers must match those returned by getItemViewType; any other number throws.
        return when (viewType) {
            2 -> {
                val item = inflater.inflate(R.layout.layout_item_todo, parent, false)
                TaskViewHolder(item)
            }
            3 -> {
                val item = inflater.inflate(R.layout.layout_item_todo_header, parent, false)
                FakeItemViewHolder(item)
            }
            4 -> {
                val taskLayout = inflater.inflate(R.layout.layout_promotion_item_in_list, parent, false)
                FakeItemViewHolder(taskLayout)
            }
            5 -> {
                val taskLayout = inflater.inflate(R.layout.layout_no_open_todos, parent, false)
                NoTodoViewHolder(taskLayout)
            }
            6 -> {
                val layout = inflater.inflate(R.layout.layout_item_todo_header_with_filter, parent, false)
                FakeFilterItemViewHolder(layout)
            }
            7 -> {
                val layout = inflater.inflate(R.layout.layout_no_open_filtered_todos, parent, false)
                FakeItemViewHolder(layout)
            }
            else -> throw IllegalStateException("can't find adapter for this item$viewType")
        }
    }

    // View types: 2 task, 5 no open todos, 7 no open filtered todos, 6 header with filter, 3 section header
    override fun getItemViewType(position: Int): Int {
        // Order matters: any Task is type 2 whatever its itemId, and any non-task with an
        // unmatched itemId falls through to 3.
        return when {
            items?.get(position) is Task -> 2
            items?.get(position)?.itemId == "102" -> 5
            items?.get(position)?.itemId == "103" -> 7
            items?.get(position)?.itemId == "100" -> 6
            else -> 3
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        items?.let {
            val headerItem = it[position]
            when {
                // A type 3 or 7 row is bound only when it is a HeaderItem; both are given
                // FakeItemViewHolder in onCreateViewHolder.
                getItemViewType(position) == 2 -> bindTodoItem(viewHolder, it[position], position, todoListener)
                getItemViewType(position) == 6 -> bindFilterSection(viewHolder, it[position], filterClickListener, resetClickListener)
                getItemViewType(position) == 5 -> bindNoTodoItemsHeader(viewHolder, it, position, todoListener)
                headerItem is HeaderItem -> bindSectionHeader(viewHolder, it, position)
            }
        }
    }

    private fun bindFilterSection(holder: RecyclerView.ViewHolder, item: Listable, filterClickListener: View.OnClickListener, resetClickListener: View.OnClickListener) {
        if (item is HeaderItem) {
            val viewHolder = (holder as FakeFilterItemViewHolder)
            viewHolder.bindItem(item, false, filterClickListener, resetClickListener, filterLabelString)
        }
    }

    private fun bindNoTodoItemsHeader(holder: RecyclerView.ViewHolder, it: ArrayList<Listable>, pos: Int, todoListener: TodoBaseInterface) {
        val item = it[pos] as HeaderItem
        val viewHolder = (holder as NoTodoViewHolder)
        viewHolder.bindItem(item, false, todoListener)
        when {
            // The top divider is hidden for the first two positions and shown below them.
            pos < 2 -> viewHolder.itemView.findViewById<View>(AppResources.Ids.topDivider)?.let { ViewUtils.hide(it) }
            else -> viewHolder.itemView.findViewById<View>(AppResources.Ids.topDivider)?.let { ViewUtils.show(it) }
        }
    }

    private fun bindSectionHeader(holder: RecyclerView.ViewHolder, it: ArrayList<Listable>, pos: Int) {
        val item = it[pos] as HeaderItem
        val viewHolder = (holder as FakeItemViewHolder)
        viewHolder.bindItem(item, false)
        when {
            pos < 2 -> viewHolder.itemView.findViewById<View>(AppResources.Ids.topDivider)?.let { ViewUtils.hide(it) }
            else -> viewHolder.itemView.findViewById<View>(AppResources.Ids.topDivider)?.let { ViewUtils.show(it) }
        }
    }

    /**
     * Finds the list's own Task by itemId, not by reference, then flips it back and moves it as
     * the checkbox handler does. It returns null when items is null or no match exists.
     */
    fun reverse(tempTask: Task): Unit? {
        return synchronized(this) {
            items?.let {
                (it.find { item -> item is Task && item.itemId == tempTask.itemId } as? Task)?.let { task ->
                    val adapterPos = it.indexOf(task)
                    val newPos: Int = getEstimatedToPosition(it, task)
                    task.done = !task.done
                    // The row is redrawn with its new done state before it is moved.
                    notifyItemChanged(adapterPos)
                    it.remove(task)
                    it.add(newPos, task)
                    notifyItemMoved(adapterPos, newPos)
                }
            }
        }
    }

    fun updateFiltersLabelWith(filterLabelString : String?) {
        this.filterLabelString = filterLabelString
        notifyDataSetChanged()
    }

    /**
     * The index is taken and notified before removal, while it still points at the task. The
     * result is remove's Boolean, or null when items is null.
     */
    fun removeTask(task: Task): Boolean? {
        return synchronized(this) {
            items?.let {
                notifyItemRemoved(it.indexOf(task))
                it.remove(task)
            }
        }
    }

    class NoTodoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title = itemView.findViewById<TextView>(R.id.title)
        private val subtitle = itemView.findViewById<TextView>(R.id.subtitle)
        private val divider = itemView.findViewById<View>(R.id.topDivider)

        fun bindItem(item: HeaderItem, includeDivider: Boolean, todoListener: TodoBaseInterface) {
            title.text = item.itemTitle.trim()
            subtitle.text = item.subtitle.trim()

            // The divider lookup may find nothing, so it is hidden only when present.
            if (!includeDivider) divider?.let { ViewUtils.hide(it) }
            subtitle.setOnClickListener { todoListener.onAddTodoClicked() }
        }
    }
}
