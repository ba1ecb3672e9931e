package com.privirix.todo

import android.app.Activity
import android.app.DatePickerDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import com.norvomex.analytics.EventsHelper
import com.norvomex.framework.BaseIvyActivity
import com.norvomex.framework.DialogHelper
import com.norvomex.framework.UiState
import com.norvomex.framework.stt.Constants
import com.norvomex.models.Designer
import com.norvomex.models.Project
import com.norvomex.models.Task
import com.norvomex.util.hideKeyboard
import com.norvomex.util.hideKeyboardForce
import com.privirix.analytics.EventType
import com.privirix.app.CommonDataManager
import com.privirix.app.R
import loading.RightCompoundTouchableEditText
import extensions.bindString
import extensions.gone
import observers.isBeforeToday
import observers.resetSpinner
import extensions.tintDrawable
import extensions.show
import observers.showSnack
import observers.toDate
import observers.toDateString
import java.util.ArrayList
import java.util.Calendar

class ToDoActivity : BaseIvyActivity<TodoViewModel>(R.layout.activity_to_do) {

    /**
     * Checkbox labels describe what the next tap will do. They are looked up lazily, the first
     * time a task's state is shown.
     */
    private val markAsComplete by lazy { resources.getString(R.string.check_to_complete) }
    private val markAsIncomplete by lazy { resources.getString(R.string.uncheck_to_mark_as_incomplete) }

    /**
     * Set in initializeUI from the mere presence of a "KEY_TASK" extra. It decides the close
     * prompt and whether the trash icon appears.
     */
    private var isExistingTodo = false

    /**
     * The getter runs on every access, but ViewModelProviders returns the instance already held
     * for this activity, so all callers share one view model.
     */
    override val viewModel: TodoViewModel
        get() = ViewModelProviders.of(this).get(TodoViewModel::class.java)

    override fun getScreenTitle() =
        resources.getString(R.string.add_to_do)

    override val screenNameForLogging: String
        get() = getString(R.string.todo)

    /**
     * Only an unsaved new to-do gets a confirmation text when the toolbar close is used. An
     * existing to-do returns null instead.
     */
    override fun textForToolbarClose(): String? {
        return if (isExistingTodo) null
        else getString(R.string.are_you_sure_you_dont_want_to_save_this_to_do)
    }

    override fun homeAsUpIndicator(): Int? {
        return R.drawable.ic_close_dark
    }

    override fun initializeUI() {
        isExistingTodo = intent.getSerializableExtra("KEY_TASK") != null

        setSupportActionBar(findViewById(R.id.task_toolbar))

        // The icon is tinted in every case but made visible only in edit mode.
        findViewById<ImageView>(R.id.todoTrash).tintDrawable(R.color.grey)
        if (isExistingTodo) {
            findViewById<ImageView>(R.id.todoTrash).show()
            findViewById<ImageView>(R.id.todoTrash).setOnClickListener {
                // Deletion starts only after the user confirms the dialog.
                DialogHelper.showConfirmationDialog(this, R.string.delete_todo_are_you_sure) {
                    // The outcome is reported through deleteTaskUiStatus, observed below.
                    viewModel.deleteExistingTodo(this)
                }
            }
        }

        setupSTTForField(findViewById(R.id.taskTitle), Constants.STT_TASK_TITLE)
        setupSTTForField(findViewById(R.id.taskDescription), Constants.STT_TASK_DESCRIPTION)

        findViewById<Spinner>(R.id.todoProjectsSelection).resetSpinner()
        findViewById<Spinner>(R.id.taskDesignerSpinner).resetSpinner()

        // Null states are skipped. On success the result carries "KEY_TODO_DELETED" = true,
        // because an edit also finishes with RESULT_OK and this extra is what tells the two apart.
        viewModel.deleteTaskUiStatus.observe(this, Observer { taskCreationStatus ->
            taskCreationStatus?.let { status ->
                when (status) {
                    UiState.Loading -> showProgressDialog()
                    UiState.Success -> {
                        EventsHelper.INSTANCE.logEvent(EventType.IndirectToDoDeleted)
                        hideProgressDialog()
                        val result = Intent()
                        result.putExtra("KEY_TODO_DELETED", true)
                        setResult(Activity.RESULT_OK, result)
                        finish()
                    }
                    UiState.Error -> {
                        hideProgressDialog()
                        showSnack(getString(R.string.delete_task_error))
                    }
                }
            }
        })
    }

    override fun initializeViewModel() {
        // A missing or non-Project "KEY_PROJECT" extra makes this cast throw, so every caller must
        // supply it.
        val project = intent.getSerializableExtra("KEY_PROJECT") as Project
        val task = intent.getSerializableExtra("KEY_TASK") as? Task
        // A new task has nothing to mark complete, so the checkbox is hidden. An edited task keeps
        // its project, so the project picker is hidden instead.
        if (task == null) {
            findViewById<CheckBox>(R.id.taskState).gone()
        } else {
            findViewById<TextView>(R.id.taskProjectsLabel).gone()
            findViewById<Spinner>(R.id.todoProjectsSelection).gone()
        }

        viewModel.initialize(this, project, task)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bind the layout to view model
        findViewById<ProgressBar>(R.id.progress).isIndeterminate = true
        findViewById<ProgressBar>(R.id.progress).indeterminateDrawable =
                ContextCompat.getDrawable(this, R.drawable.ivy_progress)

        findViewById<RightCompoundTouchableEditText>(R.id.taskTitle).bindString(
            this,
            viewModel.taskTitle
        )
        findViewById<RightCompoundTouchableEditText>(R.id.taskDescription).bindString(
            this,
            viewModel.taskDescription
        )
        // A null error clears the message on the TextInputLayout.
        viewModel.taskTitleError.observe(this, Observer {
            findViewById<TextInputLayout>(R.id.taskContainer).error = it
        })


        // The else branch absorbs null and any other state without changing the screen.
        viewModel.taskCreationUiState.observe(this, Observer {
            when (it) {
                UiState.Loading -> {
                    showProgressDialog()
                }

                UiState.Success -> {
                    EventsHelper.INSTANCE.logEvent(EventType.IndirectToDoCreated)
                    hideProgressDialog()
                    // Creation finishes with no extras, unlike deletion.
                    setResult(RESULT_OK)
                    finish()
                }

                UiState.Error -> {
                    showSnack("error has occurred")
                    hideProgressDialog()
                }
                else -> {}
            }
        })

        viewModel.taskUpdateUiState.observe(this, Observer {
            when (it) {
                UiState.Loading -> {
                    showProgressDialog()
                }

                UiState.Success -> {
                    EventsHelper.INSTANCE.logEvent(EventType.IndirectToDoEdited)
                    hideProgressDialog()
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                UiState.Error -> {
                    showSnack("error has occurred")
                    hideProgressDialog()
                }
                else -> {}
            }
        })

        // The due date arrives as a number of seconds (see the date picker below) and is formatted
        // for the field. A past date only reveals a warning label; it does not block saving here.
        viewModel.dueDate.observe(this, Observer {
            if (it != null) {
                findViewById<EditText>(R.id.taskDate).setText(it.toDateString())

                if (isBeforeToday(it)) {
                    findViewById<TextView>(R.id.dateError).show()
                } else {
                    findViewById<TextView>(R.id.dateError).gone()
                }
            }
        })

        viewModel.projects.observe(this, ProjectsObserver(this))

        viewModel.designers.observe(this, Observer { designerList: ArrayList<Designer>? ->
            if (designerList != null) {
                // The picker is shown only when there is a real choice, meaning two or more
                // designers. With one or none it is hidden, but the adapter is still filled.
                if (designerList.size > 1) findViewById<LinearLayout>(R.id.taskDesignerContainer).show()
                else findViewById<LinearLayout>(R.id.taskDesignerContainer).gone()

                // Adapter positions match designerList indices one-to-one, which the selection
                // listener relies on when it indexes designerList by position.
                val listOfEmailAddresses = designerList.map { it.displayName }
                val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, listOfEmailAddresses)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                findViewById<Spinner>(R.id.taskDesignerSpinner).adapter = adapter

                // The listener is replaced on every emission, so it always indexes the list it was
                // built with.
                findViewById<Spinner>(R.id.taskDesignerSpinner).onItemSelectedListener =
                        object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(
                                parentView: AdapterView<*>?,
                                selectedItemView: View?,
                                position: Int,
                                id: Long
                            ) {
                                // Programmatic selections made below also reach this listener when
                                // the spinner reports them, which writes the chosen designer back
                                // to the view model.
                                viewModel.designer.value = designerList[position]
                            }

                            override fun onNothingSelected(parentView: AdapterView<*>?) {
                            }
                        }


                /*
                Select the designer already chosen, if any.
                Otherwise, when a task without a designer is being updated, select the first entry,
                else select the designer of the account.
                 */
                if (viewModel.designer.value != null && viewModel.designer.value!!.id != null) {
                    // Example: designer ids [a, b, c] with the chosen designer b give index 1.
                    val designerSelectedIndex =
                            designerList.indexOfFirst { it.id == viewModel.designer.value!!.id }
                    findViewById<Spinner>(R.id.taskDesignerSpinner).setSelection(designerSelectedIndex)
                } else if (viewModel.taskToUpdate.value != null &&
                        viewModel.taskToUpdate.value?.designer_id == null) {
                    // An edited task that has no designer falls back to the first entry.
                    findViewById<Spinner>(R.id.taskDesignerSpinner).setSelection(0)
                } else {
                    // Defaults to the account's own designer. If none matches, indexOfFirst gives
                    // -1, which is raised to 0. For example, account designer x against ids [a, b]
                    // selects a.
                    val designerIdSelectedIndex = designerList.indexOfFirst {
                        it.id == CommonDataManager.accountInfo.value?.designer_id
                    }
                    findViewById<Spinner>(R.id.taskDesignerSpinner).setSelection(designerIdSelectedIndex.coerceAtLeast(0))
                }
            }
        })

        //Setting the action buttons
        findViewById<TextView>(R.id.actionButton1).text = getString(R.string.save)
        // Only one action button, Save, is used on this screen.
        findViewById<FrameLayout>(R.id.actionButton2Container).gone()


        //Handle actions
        findViewById<FrameLayout>(R.id.actionButton1Container).setOnClickListener {
            hideKeyboardForce(this)
            if (intent.getSerializableExtra("KEY_TASK") == null) {
                EventsHelper.INSTANCE.logEvent(EventType.TodoClickOnSave)
            } else {
                EventsHelper.INSTANCE.logEvent(EventType.TodoClickOnUpdate)
            }

            // The fields are copied here so that saveTask sees the exact text on screen, whatever
            // state the binding is in.
            viewModel.taskTitle.value =
                    findViewById<RightCompoundTouchableEditText>(R.id.taskTitle).text.toString()
            viewModel.taskDescription.value =
                    findViewById<RightCompoundTouchableEditText>(R.id.taskDescription).text.toString()

            // The outcome comes back through taskCreationUiState or taskUpdateUiState, observed
            // above.
            viewModel.saveTask(this@ToDoActivity)
        }

        findViewById<EditText>(R.id.taskDate).setOnClickListener {
            // The picker opens on the stored due date if one exists, otherwise on today.
            val date = Calendar.getInstance()

            viewModel.dueDate.value?.let {
                date.time = it.toDate()
            }
            val mYear = date[Calendar.YEAR]
            // Calendar.MONTH is zero-based, as DatePickerDialog expects, so the value passes
            // through unchanged.
            val mMonth = date[Calendar.MONTH]
            val mDay = date[Calendar.DAY_OF_MONTH]
            val datePickerDialog = DatePickerDialog(
                this,
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    val cal = Calendar.getInstance()
                    // cal starts at the current moment, so only the date fields change and the
                    // current time of day is kept.
                    cal.set(Calendar.DATE, dayOfMonth)
                    cal.set(Calendar.MONTH, monthOfYear)
                    cal.set(Calendar.YEAR, year)
                    // Stored in seconds. For example, 1,700,000,000,123 ms becomes 1,700,000,000.
                    viewModel.dueDate.value = cal.timeInMillis / 1000
                },
                mYear,
                mMonth,
                mDay
            )
            datePickerDialog.show()
        }

        // displaying Add To do or Edit text
        if (viewModel.taskToUpdate.value == null) {
            findViewById<TextView>(R.id.todoToolbarTitle).text = resources.getString(R.string.add_to_do)
        } else {
            findViewById<TextView>(R.id.todoToolbarTitle).text = resources.getString(R.string.edit_task)
            hideKeyboard(this)

            viewModel.taskToUpdate.observe(this, Observer { task ->
                findViewById<CheckBox>(R.id.taskState).isChecked = task!!.done
                // A done task shows the label for unchecking, and an open task shows the label for
                // checking.
                if (task.done) findViewById<CheckBox>(R.id.taskState).text =
                        markAsIncomplete
                else findViewById<CheckBox>(R.id.taskState).text = markAsComplete


                // The listener is reattached on each emission. It changes done on the held Task
                // object directly instead of posting a new LiveData value, so this observer does
                // not re-run on toggles.
                findViewById<CheckBox>(R.id.taskState).setOnCheckedChangeListener { _, isChecked ->
                    (viewModel.taskToUpdate.value as Task).done = isChecked
                    if (isChecked) {
                        EventsHelper.INSTANCE.logEvent(EventType.TodoCompleteInternally)
                        findViewById<CheckBox>(R.id.taskState).text = markAsIncomplete
                    } else {
                        EventsHelper.INSTANCE.logEvent(EventType.TodoUncompleteInternally)
                        findViewById<CheckBox>(R.id.taskState).text = markAsComplete
                    }
                }
            })
        }
    }
}
