/*
 * Rebuilds the to-do screen's project spinner each time the project list changes. It selects the
 * view model's current project when that project is in the list and writes each selection back to
 * the view model.
 */
package com.privirix.todo

import android.arch.lifecycle.Observer
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import com.norvomex.models.Project
import com.privirix.app.R

/**
 * Fills the to-do editor's project spinner with the projects as they load, selects the to-do's
 * project, and makes a chosen project the to-do's project.
 */
class ProjectsObserver(private val activity: ToDoActivity) : Observer<List<Project>> {
    override fun onChanged(projects: List<Project>?) {
        if (projects == null) return
        val spinner = activity.findViewById<Spinner>(R.id.todoProjectsSelection)
        // Labels follow the list's order, so spinner positions index straight into projects, and a
        // project with no name shows as blank.
        val adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_item, projects.map { it.name ?: "" })
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        activity.viewModel.project.value?.let { current ->
            val position = activity.viewModel.positionOf(current)
            // A negative position means the current project is not in the list, and the spinner is
            // then left at its default selection.
            if (position >= 0) spinner.setSelection(position)
        }
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                activity.viewModel.project.value = projects[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
}
