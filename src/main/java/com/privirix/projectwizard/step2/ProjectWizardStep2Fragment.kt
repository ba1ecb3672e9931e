/*
 * Second step of project creation: it shows a step counter, fills a client spinner from the view
 * model's clients LiveData, and forwards each chosen index to the hosting
 * ProjectCreationActivity's view model. A label opens NewClientActivity for a result. When that
 * returns OK, clients are reloaded through CommonDataManager and the one whose name matches the
 * returned extra is selected. The host must be a ProjectCreationActivity, since every selection
 * path casts baseActivity to it.
 */
package com.privirix.projectwizard.step2

import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.norvomex.framework.BaseIvyFragment
import com.norvomex.framework.Resource
import com.norvomex.models.Listable
import com.privirix.app.CommonDataManager
import com.privirix.app.R
import com.privirix.projectwizard.ProjectCreationActivity
import com.privirix.projectwizard.newclient.NewClientActivity
import extensions.gone
import observers.observeData
import extensions.show

class ProjectWizardStep2Fragment :

    BaseIvyFragment<ProjectWizardStep2ViewModel>(R.layout.fragment_poject_creation_wizard_step_2) {

    override fun createTheViewModel(): ProjectWizardStep2ViewModel {
        return ViewModelProviders.of(this).get(ProjectWizardStep2ViewModel::class.java)
    }

    override fun initializeViewModel() {
        viewModel.initialize(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.addNewClientLabel).setOnClickListener {
            startActivityForResult(
                Intent(baseActivity, NewClientActivity::class.java),
                REQUEST_CODE_CREATE_NEW_CLIENT
            )
        }

        // Set once per view creation from the view model, using the activity as context.
        requireView().findViewById<TextView>(R.id.stepsCounter).text =
            viewModel.getCounterText(baseActivity)


        // Callbacks check isAdded because they may fire after the fragment is detached, when the
        // cast of baseActivity would not be valid.
        requireView().findViewById<Spinner>(R.id.clientSelection).observeData(
            this,
            viewModel.clients as MutableLiveData<List<Listable>>,
            onItemClick = {
                if (isAdded) {
                    (baseActivity as ProjectCreationActivity).viewModel.setSelectedClient(it)
                }
            },
            onLoaded = {
                if (isAdded) {

                    // Once loaded, a non-empty list preselects index 0 so the host has a client
                    // before any tap; an empty list hides the spinner, which onActivityResult
                    // shows again after a client is added.
                    viewModel.clients.value?.let {
                        if (it.isNotEmpty()) {
                            (baseActivity as ProjectCreationActivity).viewModel.setSelectedClient(0)
                        } else {
                            requireView().findViewById<Spinner>(R.id.clientSelection).gone()
                        }
                    }
                }
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {

                REQUEST_CODE_CREATE_NEW_CLIENT -> {

                    // The name is read under an extra key built from the request code, so 41 gives
                    // the key "41".
                    var clientName = data?.getStringExtra(REQUEST_CODE_CREATE_NEW_CLIENT.toString())

                    // The callback may run after the view is destroyed, so it returns early when
                    // detached or viewless, before requireView could throw.
                    CommonDataManager.loadClients { status ->
                        if (!isAdded || view == null) return@loadClients


                        when (status) {
                            is Resource.ResourceSuccess -> {
                                requireView().findViewById<Spinner>(R.id.clientSelection).show()

                                // Select the newly created client by its name.
                                viewModel.clients.value?.let {
                                    // indexOfFirst gives -1 when no client has that name, and that
                                    // value is passed to both calls as is.
                                    var index = it.indexOfFirst {
                                        it.name == clientName
                                    }

                                    (baseActivity as ProjectCreationActivity).viewModel
                                        .setSelectedClient(index)

                                    requireView().findViewById<Spinner>(R.id.clientSelection)
                                        .setSelection(index)
                                }

                            }
                            else -> {}
                        }
                    }

                }
            }
        }

    }

    override val screenNameForAnalytics: String
        get() = "Project Wizard Step 2"


    companion object {
        private const val REQUEST_CODE_CREATE_NEW_CLIENT = 41
    }


}
