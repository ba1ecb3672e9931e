/*
 * Runs the first step of project creation, where the user gives a title, notes and one optional
 * photo. Each text edit goes straight into a Step1State draft held by the hosting
 * ProjectCreationActivity's view model. The fragment's own view model supplies the step counter,
 * the title error and the image menu actions. A chosen photo arrives in onImagesChanged, which
 * swaps the upload placeholder for a preview and stores the file, and deleting the photo reverses
 * that swap. The fragment must be hosted by ProjectCreationActivity, or the casts throw
 * ClassCastException.
 */
package com.privirix.projectwizard.step1

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.norvomex.framework.BaseIvyFragment
import com.norvomex.framework.IvyAdapterItemClickListener
import com.norvomex.framework.SpeechInput
import com.norvomex.infra.dialogs.BottomDialogFragment
import com.norvomex.infra.dialogs.UserAction
import com.privirix.app.R
import com.privirix.infra.user_actions.IvyUserAction
import com.privirix.projectwizard.ProjectCreationActivity
import com.privirix.projectwizard.Step1State
import kotlinx.android.synthetic.main.fragment_poject_creation_wizard_step_1.*
import extensions.gone
import extensions.bindImageUrl
import observers.log
import extensions.textChanged
import observers.pickImage
import extensions.show
import java.io.File

class ProjectWizardStep1Fragment :
    BaseIvyFragment<ProjectWizardStep1ViewModel>(R.layout.fragment_poject_creation_wizard_step_1) {
    override fun createTheViewModel(): ProjectWizardStep1ViewModel {
        // ViewModelProviders.of(this) scopes this model to the fragment, so it is separate from
        // the activity's view model that holds the draft.
        return ViewModelProviders.of(this).get(ProjectWizardStep1ViewModel::class.java)
    }

    override fun initializeViewModel() {
        viewModel.initialize()
    }

    override val screenNameForAnalytics: String
        get() = "Project Wizard Step 1"

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        this.configPhotosPicker()
        // The image menu dots stay hidden until onImagesChanged receives a photo.
        dotsContainer.gone()
        label.text = getString(R.string.upload_a_photo)
        val activity = baseActivity as ProjectCreationActivity
        // Throws ClassCastException if getFragment1State returns anything other than a Step1State.
        val draft = activity.viewModel.getFragment1State() as Step1State

        // Every keystroke overwrites the draft field, so the draft always holds the current text
        // without any save step.
        projectTitle.textChanged { draft.name = it.toString() }
        projectNotes.textChanged { draft.description = it.toString() }
        stepsCounter.text = viewModel.stepsText(baseActivity)
        // Each emitted value replaces the field's error, and a null value clears it.
        viewModel.getTitleError().observe(this, Observer<String> { projectTitleContainer.error = it })
        setupSTTForField(projectTitle, SpeechInput.Fields.projectTitleFieldId())
        setupSTTForField(projectNotes, SpeechInput.Fields.projectNotesFieldId())
        addImage.setOnClickListener {
            pickImage(
                this.photoPickerHelper2,
                this
            )
        }
        // This label is a child of addImage, distinct from the fragment-level label set above.
        addImage.findViewById<TextView>(R.id.label).text = getString(R.string.upload_photo)
        // Lets the user replace or remove the chosen image
        dotsContainer.setOnClickListener {
            val tag = "actions"
            val fragment = BottomDialogFragment()
            fragment.setIvyAdapterItemClickListener(object : IvyAdapterItemClickListener<UserAction> {
                override fun onItemClicked(action: UserAction) {
                    fragment.dismiss()
                    // Actions are matched by reference, so the items from getImageActions must be
                    // these same instances, and any other action only closes the dialog.
                    if (action === IvyUserAction.ChangeImage) {
                        pickImage(
                            this@ProjectWizardStep1Fragment.photoPickerHelper2,
                            this@ProjectWizardStep1Fragment
                        )
                    } else if (action === IvyUserAction.DeleteImage) {
                        // Restores the placeholder layout shown before any image was chosen.
                        this@ProjectWizardStep1Fragment.image.gone()
                        this@ProjectWizardStep1Fragment.grad.gone()
                        this@ProjectWizardStep1Fragment.dotsContainer.gone()
                        this@ProjectWizardStep1Fragment.iconContainer.show()
                        val baseActivity = this@ProjectWizardStep1Fragment.baseActivity as ProjectCreationActivity
                        val ds = baseActivity.viewModel

                        ds.removeImage()
                    }
                }
            })
            val bundle = Bundle()
            // The list is copied into an ArrayList so it can go into the bundle as a Serializable.
            bundle.putSerializable("items", ArrayList(viewModel.getImageActions()))
            fragment.arguments = bundle
            fragment.show(childFragmentManager, tag)
        }
    }

    override fun onImagesChanged(images: List<String>?) {
        // Only the first path is used, and a null or empty list leaves the views unchanged.
        if (!images.isNullOrEmpty()) {
            val imagePath = images[0]
            if (imagePath != null) {
                iconContainer.gone()
                dotsContainer.show()
                val imgFile = File(imagePath)
                image.bindImageUrl(imagePath)
                image.show()
                grad.show()
                val activity = baseActivity as ProjectCreationActivity
                val draft = activity.viewModel
                draft.setProjectImageFile(imgFile)
                "project image file $imgFile".log()
            }
        }
    }

}
