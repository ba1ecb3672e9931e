package com.privirix.projectwizard

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.norvomex.framework.BaseIvyActivity
import com.norvomex.framework.BaseIvyFragment
import com.norvomex.framework.UiState
import com.privirix.app.R
import com.privirix.main.SingleProjectActivity
import com.privirix.projectwizard.step1.ProjectWizardStep1Fragment
import com.privirix.projectwizard.step2.ProjectWizardStep2Fragment
import observers.Logger2
import observers.ViewUtils

class ProjectCreationActivity : BaseIvyActivity<ProjectCreationViewModel>(R.layout.activity_project_wizard) {

    // each step moves the progress bar forward by stepSize percent
    private val numberOfSteps = 2
    /**
     * Integer division: with 2 steps each step is worth 50, so step 1 shows 50 and step 2 shows
     * 100.
     */
    private val stepSize = 100 / numberOfSteps

    override val viewModel: ProjectCreationViewModel
        get() = ViewModelProviders.of(this).get(ProjectCreationViewModel::class.java)

    override fun textForToolbarClose(): String? {
        return getString(R.string.are_you_sure_you_dont_want_to_save_this_project)
    }


    override fun homeAsUpIndicator(): Int? {
        return R.drawable.ic_close_dark
    }

    override fun initializeUI() {
        setSupportActionBar(findViewById<Toolbar>(R.id.projectWizardToolbar))
        findViewById<TextView>(R.id.actionButton1).text = getString(R.string.prev)
        findViewById<TextView>(R.id.actionButton2).text = getString(R.string.next)

        ViewUtils.hide(findViewById<FrameLayout>(R.id.actionButton1Container))

        findViewById<FrameLayout>(R.id.actionButton1Container)
                .setOnClickListener {
                    doStepBack()
                }

        // the progress bar starts at the first step until they do anything
        findViewById<ProgressBar>(R.id.progress).progress = stepSize

        // time to configure the actions on steps
        findViewById<FrameLayout>(R.id.actionButton2Container)
                .setOnClickListener {
                    // an invalid page stays put and its view model shows the error
                    val currentState = viewModel.currentState
                    // A null state skips validation and lets the page advance.
                    if (currentState != null && !currentState.isValid()) {
                        Logger2.log("state for page is invalid, need to show error")
                        // Only page view models that implement StateValidator can show the error.
                        // Other pages are blocked without any message.
                        if (getCurrentPage().viewModel is StateValidator) {
                            (getCurrentPage().viewModel as StateValidator).markErrors(currentState)
                        }
                        return@setOnClickListener
                    }
                    if (getCurrentPage().viewModel is StateValidator) {
                        (getCurrentPage().viewModel as StateValidator).clearErrors()
                    }

                    // see if we should create a project, or get the next page
                    // if they pressed next and the create button is showing, create a project
                    var stepFragment: BaseIvyFragment<*>? = null
                    var state: StepState? = null
                    // should go to the project step, or create the project, depending on the current step
                    if (viewModel.currentStep == viewModel.getSTEP_CLIENT()) {
                        stepFragment = ProjectWizardStep2Fragment()
                        state = viewModel.fragment2State

                        viewModel.currentStep = viewModel.getSTEP_PROJECT()
                        findViewById<TextView>(R.id.actionButton2).text = getString(R.string.create)

                        // start showing the left button, so they can go back
                        ViewUtils.show(findViewById<FrameLayout>(R.id.actionButton1Container))
                    }

                    // This runs after currentStep has advanced, so the bar shows the page being
                    // opened.
                    if (viewModel.shouldUpdateProgress()) updateProgressbar()


                    // moving to a step page
                    if (null != stepFragment) {
                        // A null fragment2State leaves the step 2 fragment with no arguments.
                        if (null != state) {
                            val args = Bundle()
                            args.putSerializable("state", state)
                            stepFragment.arguments = args
                        }

                        val transaction = supportFragmentManager.beginTransaction()

                        // currentStep has already advanced at this point, so the slide animations
                        // apply to every page after the first.
                        if (viewModel.currentStep != viewModel.getSTEP_CLIENT()) {
                            transaction.setCustomAnimations(R.anim.push_left_in,
                                    R.anim.push_left_out,
                                    R.anim.push_right_in,
                                    R.anim.push_right_out)
                        }
                        // Each page is pushed onto the back stack under its step name, so
                        // popBackStack in the previous observer can undo one step.
                        transaction
                                .addToBackStack(viewModel.currentStep.toString())
                                .replace(R.id.stepsContainer,
                                        stepFragment,
                                        viewModel.currentStep.toString()).commit()
                    } else {
                        // creating the project, need the selected client
                        Logger2.log("should create a project here")
                        val clientPosition = viewModel.selectedClientPosition
                        // A project can only be created once a client is selected. A null position
                        // shows an error instead.
                        if (null != clientPosition) {
                            viewModel.createProject(this)
                        } else {
                            showGeneralError(getString(R.string.no_clients_yet),
                                    getString(R.string.cant_add_new_projects_without_cleints))
                        }
                    }
                }
        // time to start that first page
        supportFragmentManager.beginTransaction()
                .replace(R.id.stepsContainer,
                        ProjectWizardStep1Fragment(),
                        viewModel.currentStep.toString()).commit()
        // This is set after the first fragment has been tagged with currentStep's text, and
        // getCurrentPage finds pages by that text.
        viewModel.currentStep = viewModel.getSTEP_CLIENT()

    }

    private fun doStepBack() {
        // The buttons below are chosen from currentStep, so goPrevious has to move it before they
        // are read.
        viewModel.goPrevious()
        updateProgressbar()

        if (viewModel.currentStep == viewModel.getSTEP_CLIENT()) {
            // if were on the left, make sure we hide the left button
            ViewUtils.hide(findViewById<FrameLayout>(R.id.actionButton1Container))
            ViewUtils.show(findViewById<FrameLayout>(R.id.actionButton2Container))
            findViewById<TextView>(R.id.actionButton2).text = getString(R.string.next)
        } else if (viewModel.currentStep == viewModel.getSTEP_PROJECT()) {
            // if were on the right, make sure we show both buttons
            ViewUtils.show(findViewById<FrameLayout>(R.id.actionButton1Container))
            ViewUtils.show(findViewById<FrameLayout>(R.id.actionButton2Container))
            findViewById<TextView>(R.id.actionButton2).text = getString(R.string.next)
        }
    }


    private fun updateProgressbar() {
        // find the progress bar, set it to match the current page we're on
        val progressBar = findViewById<ProgressBar>(R.id.progress)
        // The bar is filled in proportion to the step value, so step values must count up from 1
        // with no gaps. A step value of 2 gives 2 * 50 = 100.
        progressBar.progress = viewModel.currentStep * stepSize

        if (viewModel.currentStep == viewModel.getSTEP_CLIENT()) {
            ViewUtils.hide(findViewById<FrameLayout>(R.id.actionButton1Container))
        }
    }

    override fun initializeViewModel() {
        viewModel.initialize(this)

        // listening for the user going to the previous page
        viewModel.previous.observe(this, Observer<Boolean> {
            // A null or false value is ignored, and only true pops a page.
            if (it == true) {
                supportFragmentManager.popBackStack()
                updateProgressbar()
            }
        })

        viewModel.uiState.observe(this, Observer<UiState> {
            when (it) {
                UiState.Loading -> {
                    showProgressDialog()
                }
                UiState.Success -> {
                    hideProgressDialog()
                    // go to theSingle Project activity, showing this new project
                    val singleProjectIntent = Intent(this, SingleProjectActivity::class.java)
                    singleProjectIntent.putExtra("KEY_PROJECT", viewModel.newProject)
                    singleProjectIntent.putExtra("KEY_NEW_PROJECT", true)

                    Logger2.launch(this, singleProjectIntent)
                }
                UiState.Error -> {
                    hideProgressDialog()
                    // show an error
                    showGeneralError(R.string.oops_an_error_has_occurred,
                            R.string.please_try_again_later)
                }

                else -> {}
            }
        })
    }


    /**
     * Get hold of what page were currently on
     */
    private fun getCurrentPage(): BaseIvyFragment<*> {
        // The cast throws if no fragment carries the current step's tag, so every shown page must
        // be tagged with currentStep.toString().
        return supportFragmentManager.findFragmentByTag(viewModel.currentStep.toString()) as BaseIvyFragment<*>
    }

    override fun onBackPressed() {

        // Back on a later step goes back one page. Only on step 1 does it close the wizard.
        if (viewModel.currentStep != viewModel.getSTEP_CLIENT()) {
            doStepBack()
        } else {
            super.onBackPressed()
        }
    }

    override val screenNameForLogging: String
        get() = "Project Creation"
}
