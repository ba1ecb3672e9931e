package com.privirix.home

import com.norvomex.models.Task

/** What a list of to-dos reports: a tap, a long press (options), the done box, and the add button. */
interface TodoBaseInterface {
    fun onTodoClicked(task: Task)

    fun onTodoOptionsRequested(task: Task)

    fun onTodoCompleteClicked(item: Task)

    fun onShowAllProjectsClicked() {}

    fun onAddTodoClicked() {}
}
