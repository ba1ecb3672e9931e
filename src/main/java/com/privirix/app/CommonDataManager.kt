/*
 * Holds, as one process-wide object, the LiveData the pro screens observe, and fills it from
 * IvyRepository. refresh starts the account load along with the loads for designers, services,
 * projects, clients and products. Each reply updates only its own LiveData, and only on success,
 * so a failed load keeps the last value. reset sets them back to null when the login is dropped.
 */
package com.privirix.app

import android.arch.lifecycle.MutableLiveData
import com.norvomex.framework.BaseCommonDataManager
import com.norvomex.framework.Resource
import com.norvomex.models.AccountInfo
import com.norvomex.models.Client
import com.norvomex.models.DesignService
import com.norvomex.models.Designer
import com.norvomex.models.GetProjectsResponse
import com.norvomex.models.Product
import com.norvomex.models.Project
import com.norvomex.models.TimeTrack
import com.privirix.infra.repository.IvyRepository

/**
 * The data every pro screen shares, loaded from the Ivy API: the account, its designers and
 * services, projects, clients and products, the project open now and the running stopwatch.
 */
object CommonDataManager : BaseCommonDataManager {
    val accountInfo = MutableLiveData<AccountInfo>()
    val designers = MutableLiveData<List<Designer>>()
    val projects = MutableLiveData<List<Project>>()
    val clients = MutableLiveData<List<Client>>()
    val designServices = MutableLiveData<List<DesignService>>()
    val expenseServices = MutableLiveData<List<DesignService>>()
    val activeStopwatch = MutableLiveData<TimeTrack>()
    private val project = MutableLiveData<Project>()
    private val products = MutableLiveData<List<Product>>()
    private val projectTabState = MutableLiveData<Long>()
    /**
     * Holds the listeners added by observe; each one hears every account reply from later refresh
     * calls, failed replies included.
     */
    private val accountObservers = ArrayList<(Resource<AccountInfo>) -> Unit>()

    fun designers(): MutableLiveData<List<Designer>> = designers

    fun getProject(): MutableLiveData<Project> = project

    fun getProducts(): MutableLiveData<List<Product>> = products

    fun getProjectTabState(): MutableLiveData<Long> = projectTabState

    /** Bumped when a project's tab content changed, so the other tabs reload. */
    fun refreshProjectTabState() {
        // The value is only the time in milliseconds of the last bump; observers react to the
        // change, not to the number.
        projectTabState.value = System.currentTimeMillis()
    }

    /** Callbacks told each time the account info is (re)loaded. */
    fun observe(callback: (Resource<AccountInfo>) -> Unit) {
        accountObservers.add(callback)
    }

    /** Loads the account and everything shared under it; the callback hears of the account. */
    fun refresh(callback: ((Resource<AccountInfo>) -> Unit)? = null) {
        IvyRepository.getAccountInfo { resource ->
            if (resource is Resource.ResourceSuccess) {
                accountInfo.value = resource.data
            }
            // The caller's callback runs before the registered observers, on failures as well. The
            // list is copied first, so an observer that calls observe during the loop is only
            // added for later replies.
            callback?.invoke(resource)
            ArrayList(accountObservers).forEach { it(resource) }
        }
        // The designer list and both service lists update only on success; a null list inside a
        // successful reply is stored as null.
        IvyRepository.getDesigners { if (it is Resource.ResourceSuccess) designers.value = it.data?.designers }
        IvyRepository.getDesignServices { if (it is Resource.ResourceSuccess) designServices.value = it.data?.services }
        IvyRepository.getExpenseServices { if (it is Resource.ResourceSuccess) expenseServices.value = it.data?.services }
        refreshProjects()
        // loadClients requires a callback, so an empty one is passed.
        loadClients { }
        loadProducts()
    }

    fun refreshProjects(callback: ((Resource<GetProjectsResponse>) -> Unit)? = null) {
        // refreshProjects only makes the callback optional; fetchProjects does the work.
        fetchProjects { callback?.invoke(it) }
    }

    fun fetchProjects(callback: (Resource<GetProjectsResponse>) -> Unit) {
        IvyRepository.getProjects { resource ->
            if (resource is Resource.ResourceSuccess) {
                // A successful reply with no projects stores an empty list, so null keeps meaning
                // not loaded or reset.
                projects.value = resource.data?.projects ?: emptyList()
            }
            callback(resource)
        }
    }

    fun loadClients(callback: (Resource<*>) -> Unit) {
        IvyRepository.getClients { resource ->
            if (resource is Resource.ResourceSuccess) {
                clients.value = resource.data?.clients ?: emptyList()
            }
            callback(resource)
        }
    }

    fun loadProducts() {
        IvyRepository.getProducts { resource ->
            if (resource is Resource.ResourceSuccess) {
                products.value = resource.data?.products ?: emptyList()
            }
        }
    }

    /**
     * Every field cleared here goes to null, which observers see as no data; projectTabState is
     * left as it is.
     */
    override fun reset() {
        accountInfo.value = null
        designers.value = null
        projects.value = null
        clients.value = null
        designServices.value = null
        expenseServices.value = null
        activeStopwatch.value = null
        project.value = null
        products.value = null
    }
}
