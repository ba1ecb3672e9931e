/*
 * Exposes the shared client list without archived clients, starting a load when none is cached
 * yet.
 */
package com.privirix.projectwizard.step2

import android.app.Activity
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MediatorLiveData
import com.norvomex.framework.BaseViewModel
import com.norvomex.models.Client
import com.privirix.app.CommonDataManager
import com.privirix.app.R

/** The wizard's second step: the clients to choose from (archived ones left out). */
class ProjectWizardStep2ViewModel : BaseViewModel() {
    val clients = MediatorLiveData<List<Client>>()

    fun initialize(owner: LifecycleOwner) {
        // Each call adds the source again with a new lambda, and addSource throws when one source
        // is added with a different observer, so initialize must run once per view model.
        clients.addSource(CommonDataManager.clients) { all -> clients.value = all?.filter { !it.archived } }
        if (CommonDataManager.clients.value == null) CommonDataManager.loadClients { }
    }

    fun getCounterText(activity: Activity): String = activity.getString(R.string.pro_wizard_step, 2, 2)
}
