/*
 * Backs the first wizard step. It holds the title error, which markErrors sets when the step state
 * is invalid and which clearErrors or initialize empties. It also caches the step counter text and
 * lists the change and delete image actions.
 */
package com.privirix.projectwizard.step1

import android.app.Activity
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.norvomex.framework.BaseViewModel
import com.norvomex.infra.dialogs.UserAction
import com.privirix.app.R
import com.privirix.infra.user_actions.IvyUserAction
import com.privirix.projectwizard.StateValidator
import com.privirix.projectwizard.StepState

/** The wizard's first step: the step counter, the missing-name error and the photo actions. */
class ProjectWizardStep1ViewModel : BaseViewModel(), StateValidator {
    private val titleError = MutableLiveData<String>()
    private var stepsText: String? = null

    fun initialize() {
        titleError.value = null
    }

    /**
     * The text is formatted once, with the first activity passed, and reused after that.
     */
    fun stepsText(activity: Activity): String = stepsText ?: activity.getString(R.string.pro_wizard_step, 1, 2).also { stepsText = it }

    fun getTitleError(): LiveData<String> = titleError

    fun getImageActions(): List<UserAction> = listOf(IvyUserAction.ChangeImage, IvyUserAction.DeleteImage)

    override fun markErrors(stepState: StepState) {
        // A valid state leaves any earlier error as it was; only clearErrors removes it.
        if (!stepState.isValid()) titleError.value = com.elvozo.utils.BaseApplication.getString(R.string.must_enter_title)
    }

    override fun clearErrors() {
        titleError.value = null
    }
}
