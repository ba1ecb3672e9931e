/*
 * Wraps the app's REST API in one app-wide singleton. On first use it reads the session from
 * IvyApp, loads any stored token into a shared basic auth interceptor, and builds a Retrofit
 * ApiService over OkHttp for the server base URL kept in the session. Most public methods turn
 * their arguments into a request, either model objects passed to ApiService or multipart form
 * parts built here, and hand the resulting Retrofit Call to enqueueCall. Results reach the caller
 * through a callback it supplies or through a MutableLiveData that is returned at once and filled
 * later. The upload methods also return the Call itself.
 */
package com.privirix.infra.repository

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.elvozo.utils.BaseApplication
import com.elvozo.network.DebugNetworkInterceptor
import com.norvomex.framework.PrefsSessionManager
import com.norvomex.framework.Resource
import com.norvomex.framework.repository.IvyRepositoryCallResponse
import com.norvomex.framework.repository.ProgressRequestBody
import com.norvomex.framework.repository.RequestLogger
import com.norvomex.models.AccountInfo
import com.norvomex.models.Attachment
import com.norvomex.models.ChangeTaskResponse
import com.norvomex.models.Client
import com.norvomex.models.ClientIdBody
import com.norvomex.models.PrivacySettingParams
import com.norvomex.models.ClientPostParams
import com.norvomex.models.DashBoardData
import com.norvomex.models.DeleteItemResponse
import com.norvomex.models.Designer
import com.norvomex.models.Expense
import com.norvomex.models.ExpenseParams
import com.norvomex.models.GetActiveTimeTrackResponse
import com.norvomex.models.GetAttachmentResponse
import com.norvomex.models.GetAttachmentsResponse
import com.norvomex.models.GetCategoriesResponse
import com.norvomex.models.GetClientsResponse
import com.norvomex.models.GetDesignServicesResponse
import com.norvomex.models.GetDesignersResponse
import com.norvomex.models.GetElapsedTimeOfTimeTrackResponse
import com.norvomex.models.GetExpensesResponse
import com.norvomex.models.GetMagicLinkResponse
import com.norvomex.models.GetMasterLineItemsResponse
import com.norvomex.models.GetPrivacySettingsResponse
import com.norvomex.models.GetProductsResponse
import com.norvomex.models.GetProjectsResponse
import com.norvomex.models.GetSuppliersResponse
import com.norvomex.models.GetTasksResponse
import com.norvomex.models.GetTimeTracksResponse
import com.norvomex.models.InsertMasterLineItemResponse
import com.norvomex.models.InsertMasterLintItemParams
import com.norvomex.models.InsertProductParams
import com.norvomex.models.InsertProductResponse
import com.norvomex.models.LoginResponse
import com.norvomex.models.LogoutResponse
import com.norvomex.models.PrivacySetting
import com.norvomex.models.Project
import com.norvomex.models.SaveTaskRequest
import com.norvomex.models.SaveTaskResponse
import com.norvomex.models.Task
import com.norvomex.models.TaskBody
import com.norvomex.models.TimeTrack
import com.norvomex.models.UpdateTaskParams
import com.norvomex.models.UploadIvyImageResponse
import com.privirix.analytics.EventType
import com.privirix.app.CommonDataManager
import com.privirix.app.IvyApp
import com.privirix.auth.BasicAuthInterceptor
import observers.enqueueCall
import observers.log
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File

/**
 * Kotlin builds this object the first time any member is touched, so the init block below runs
 * before the first request and needs the application instance to exist by then.
 */
object IvyRepository {
    /**
     * Set only by configureBaseUrl, which init calls. Every request method below reads it, so it
     * is ready before any of them can be called.
     */
    private lateinit var apiService: ApiService
    /**
     * The same interceptor instance is added to the OkHttp client in configureBaseUrl, and init
     * and the session listener reconfigure it in place. It is public, so code outside this object
     * can reach the exact instance the client uses.
     */
    val basicAuthInterceptor = BasicAuthInterceptor()
    /**
     * Assigned once in init from the application's session manager. getSession exposes it, and the
     * listener and base URL logic read from it.
     */
    private var session: PrefsSessionManager

    init {
        // The cast throws ClassCastException if the running application object is not an IvyApp,
        // which makes first access to this object fail.
        session = (BaseApplication.getInstance() as IvyApp).getSessionManager()
        val token = session.getToken()
        val username = session.getUsername()
        // Without a stored token the interceptor is left as constructed. With one, the username is
        // passed along as is, even when it is null.
        if (token != null) {
            basicAuthInterceptor.configureWith(token, username)
        }
        // When the session reports a change, the interceptor first gets username and password,
        // with null turned into an empty string, and then the token and username as is. Later
        // requests go through the same interceptor with these values.
        session.setSessionListener {
            basicAuthInterceptor.configureWithCredentials(it.getUsername() ?: "", it.getPassword() ?: "")
            basicAuthInterceptor.configureWith(it.getToken(), it.getUsername())
        }
        // The base URL comes from the session, with the built-in address passed in as the
        // argument. Whatever is returned goes to configureBaseUrl, which also writes it back to
        // the session.
        val value = session.getServer("https://members.studio.example/")
        log("repo here, value in prefs is " + value)
        configureBaseUrl(value)
    }

    fun getSession(): PrefsSessionManager = session

    /**
     * Builds a fresh OkHttp client and Retrofit instance for the given URL and replaces apiService
     * with a new proxy. Retrofit's baseUrl throws IllegalArgumentException if the URL cannot be
     * parsed or its path does not end in a slash, and in that case apiService stays unset.
     */
    private fun configureBaseUrl(newApiBaseUrl: String) {
        val httpClientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
            .addInterceptor(basicAuthInterceptor)
        // Logging is wired in only when the session allows debugging. HttpLoggingInterceptor and
        // RequestLogger run as application interceptors, once per call. DebugNetworkInterceptor
        // sits at the network level and sees each actual network request.
        if (session.isAllowedToDebug()) {
            val logging = HttpLoggingInterceptor()
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC)
            httpClientBuilder.addInterceptor(logging)
            httpClientBuilder.addNetworkInterceptor(DebugNetworkInterceptor())
            httpClientBuilder.addInterceptor(RequestLogger())
        }
        val okHttpClient = httpClientBuilder
            .build()
        // The URL is stored before Retrofit is built, so the next start of the app reads back the
        // same value through getServer.
        session.setServer(newApiBaseUrl)
        val build = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(
                newApiBaseUrl
            )
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .build()
        apiService = build.create(
            ApiService::class.java
        )
        log("configured base url with $newApiBaseUrl")
    }

    /**
     * This and the other callback-style methods return nothing. The outcome is delivered only
     * through the callback that enqueueCall receives. The fourth ApiService argument is always
     * null here.
     */
    fun getTasks(project: String? = null, limit: Int? = null, offset: Int? = null, callback: (Resource<GetTasksResponse>) -> Unit) {
        val call = apiService.getTasks(project, limit, offset, null)
        call.enqueueCall(callback)
    }

    /**
     * The same request is sent whatever justToggle is: the task id plus UpdateTaskParams wrapping
     * the whole task. justToggle only chooses the local event type below.
     */
    fun updateTask(task: Task, justToggle: Boolean = true): LiveData<Resource<ChangeTaskResponse>> {
        // In every LiveData-style method, the holder is created empty and returned before the call
        // finishes. Observers see only what enqueueCall later puts into it.
        val result = MutableLiveData<Resource<ChangeTaskResponse>>()
        // The event type is resolved but not reported anywhere
        if (justToggle){
            val eventType = if (task.done) EventType.IndirectToDoCompleted else EventType.IndirectToDoUnCompleted
        } else {
            val eventType = EventType.IndirectToDoEdited
        }
        // The whole Task object is wrapped, so every field the params class copies from the task
        // is sent, not just the done flag.
        val call = apiService.updateTask(task.id, UpdateTaskParams(task))
        call.enqueueCall(result)
        return result
    }

    fun deleteTask(taskId: String): LiveData<Resource<DeleteItemResponse>> {
        val result = MutableLiveData<Resource<DeleteItemResponse>>()
        val call = apiService.deleteTask(taskId)
        call.enqueueCall(result)
        return result
    }


    /**
     * Uses the same deleteTimeTrack endpoint as discardTimeTrack. The two differ only in the event
     * type that discardTimeTrack resolves.
     */
    fun deleteTimeEntry(id: String): LiveData<Resource<DeleteItemResponse>> {
        val result = MutableLiveData<Resource<DeleteItemResponse>>()
        val call = apiService.deleteTimeTrack(id)
        call.enqueueCall(result)
        return result
    }

    fun getProjects(callback: (Resource<GetProjectsResponse>) -> Unit) {
        val call = apiService.getProjects(false)
        call.enqueueCall(callback)
    }

    fun getDashboard(id: String, callback: (Resource<DashBoardData>) -> Unit) {
        val call = apiService.getDashboard(id)
        call.enqueueCall(callback)
    }

    /**
     * Only sends the server logout. Unlike resetClient, it leaves the app's local login untouched.
     */
    fun logout(): LiveData<Resource<LogoutResponse>> {
        val result = MutableLiveData<Resource<LogoutResponse>>()
        val call = apiService.logout()

        call.enqueueCall(result)

        return result
    }

    /** Logs out on the server; once it answered, the app drops the login and passes the answer on. */
    fun resetClient(): LiveData<Resource<LogoutResponse>> {
        val result = MutableLiveData<Resource<LogoutResponse>>()
        // The callback form of enqueueCall is used here instead of the LiveData form, so the
        // outcome can be inspected before it is passed on.
        apiService.logout().enqueueCall { resource ->
            if (resource !is Resource.ResourceLoading) {
                (BaseApplication.getInstance() as IvyApp).onInvalidToken()
                // setValue is only allowed on the main thread in LiveData, so this relies on
                // enqueueCall delivering its callback there.
                result.value = resource
            }
        }
        return result
    }

    fun saveTask(
        taskTitle: String,
        designerId: String? = null,
        project: String,
        dueDate: Long?,
        description: String? = null
    ): LiveData<Resource<SaveTaskResponse>> {
        val result = MutableLiveData<Resource<SaveTaskResponse>>()
        // TaskBody takes title, description, designer id and due date in that positional order.
        // The project goes beside it in SaveTaskRequest. designerId, dueDate and description may
        // be null.
        val call = apiService.saveTask(SaveTaskRequest(TaskBody(taskTitle, description, designerId, dueDate), project))
        call.enqueueCall(result)
        return result
    }


    fun getDesigners(callback: (Resource<GetDesignersResponse>) -> Unit) {
        val call = apiService.getDesigners()

        call.enqueueCall(callback)
    }

    /**
     * Sends only the image as a single multipart part. Other designer fields are not included in
     * this request.
     */
    fun updateDesigner(userId: String, file: File): LiveData<Resource<Designer>> {
        val result = MutableLiveData<Resource<Designer>>()
        val requestFile = RequestBody.create(MediaType.parse("image/*"), file)
        // The form field name "[designer][image]" has no outer key before the brackets, and the
        // file's own name is sent as the part's filename.
        val image = MultipartBody.Part.createFormData("[designer][image]", file.getName(), requestFile)
        val call = apiService.updateDesigner(userId, image)
        call.enqueueCall(result)
        return result
    }

    fun createClient(
        name: String,
        email: String,
        phone: String,
        address: String,
        city: String,
        state: String,
        zip: String,
        company: String?
    ): LiveData<Resource<Client>> {
        val result = MutableLiveData<Resource<Client>>()
        // The first seven values are passed by position, so their order must match the
        // ClientPostParams constructor. Only company is passed by name, and it may be null.
        val params = ClientPostParams(
            name,
            email,
            phone,
            address,
            city,
            state,
            zip,
            company = company
        )
        val call = apiService.createClient(params)
        call.enqueueCall(result)

        return result
    }

    fun createProject(
        name: String,
        clientId: Int,
        file: File? = null,
        notes: String?
    ): LiveData<Resource<Project>> {
        val result = MutableLiveData<Resource<Project>>()

        // Builds the project as multipart form parts because an optional image file may travel
        // with the text fields. Name, client id and owner id are always present.
        val multipartBuilder = MultipartBody.Builder()
        multipartBuilder.addPart(MultipartBody.Part.createFormData("project[project_name]", name))
        multipartBuilder.addPart(MultipartBody.Part.createFormData("project[client_id]", clientId.toString()))
        // The owner is taken from the cached account info, not from an argument. The !! throws
        // NullPointerException if CommonDataManager.accountInfo holds no value yet, so account
        // info must be loaded before a project is created.
        val designer_id = CommonDataManager.accountInfo.value!!.designer_id
        multipartBuilder.addPart(
            MultipartBody.Part.createFormData(
                "project[owner_id]",
                designer_id
            )
        )
        if (file != null) {
            multipartBuilder.addPart(
                MultipartBody.Part.createFormData(
                    "project[image]",
                    file.getName(),
                    RequestBody.create(
                        MediaType.parse("image/*"),
                        file
                    )
                )
            )
        }
        // Only null suppresses the notes part. An empty string is still sent as an empty
        // project[general_notes] field.
        if (notes != null) {
            multipartBuilder.addPart(
                MultipartBody.Part.createFormData(
                    "project[general_notes]",
                    notes
                )
            )
        }

        val requestBody = multipartBuilder.build()

        val call = apiService.createProject(requestBody)
        call.enqueueCall(result)

        return result
    }

    fun updatePrivacySettings(
        id: String, status: Int, callback: (Resource<PrivacySetting>) -> Unit
    ) {
        // The status integer is wrapped in ClientIdBody and then PrivacySettingParams before
        // sending. The id selects which privacy setting is updated.
        val call = apiService.updatePrivacySettings(id, PrivacySettingParams(ClientIdBody(status)))
        call.enqueueCall(callback)
    }

    /**
     * A null timeTrack sends nothing, and the returned LiveData then never receives a value.
     * Callers observing it will wait without any error.
     */
    fun createTimeTrack(timeTrack: TimeTrack?): LiveData<Resource<TimeTrack>> {
        val result = MutableLiveData<Resource<TimeTrack>>()
        if (timeTrack != null) {
            val call = apiService.createTimeTrack(timeTrack)
            call.enqueueCall(result)
        }
        return result
    }

    fun updateTimeTrack(time_track_id: String, timeTrack: TimeTrack): LiveData<Resource<TimeTrack>> {
        val result = MutableLiveData<Resource<TimeTrack>>()
        val call = apiService.updateTimeTrack(time_track_id, timeTrack)
        call.enqueueCall(result)
        return result
    }

    fun pauseActiveTimeTrack(
        time_track_id: String, reportedTime: Long, callback: (Resource<TimeTrack>) -> Unit
    ) {
        // reportedTime is passed through unchanged. This method and resumeTimeTrack send the same
        // pair of id and time to their respective endpoints.
        val call = apiService.pauseTimeTrack(time_track_id, reportedTime)
        call.enqueueCall(callback)
    }

    fun resumeTimeTrack(
        time_track_id: String, reportedTime: Long, callback: (Resource<TimeTrack>) -> Unit
    ) {
        val call = apiService.resumeTimeTrack(time_track_id, reportedTime)
        call.enqueueCall(callback)
    }

    fun getServerElapsedTimeTrack(id: String, callback: (Resource<GetElapsedTimeOfTimeTrackResponse>) -> Unit) {
        val call = apiService.getElapsedTimeOfTimeTrack(id)
        call.enqueueCall(callback)
    }

    /**
     * The request carries no arguments from this method. Whatever it authenticates with comes from
     * the interceptor and the ApiService definition.
     */
    fun goMagicLogin(): LiveData<Resource<LoginResponse>> {
        val result = MutableLiveData<Resource<LoginResponse>>()
        val call = apiService.doMagicLogin()
        call.enqueueCall(result)
        return result
    }

    fun discardTimeTrack(timeTrackId: String): LiveData<Resource<DeleteItemResponse>> {
        val result = MutableLiveData<Resource<DeleteItemResponse>>()
        // The event type is resolved but not reported anywhere
        val eventType = EventType.IndirectTimeDeleted
        val call = apiService.deleteTimeTrack(timeTrackId)
        call.enqueueCall(result)
        return result
    }

    /**
     * id may be null and is passed on as is.
     */
    fun getTimeTracks(id: String?): LiveData<Resource<GetTimeTracksResponse>> {
        val result = MutableLiveData<Resource<GetTimeTracksResponse>>()
        val call = apiService.getTimeTracks(id)
        call.enqueueCall(result)
        return result
    }

    fun getMagicLink(magicEmail: String): LiveData<Resource<GetMagicLinkResponse>> {
        val result = MutableLiveData<Resource<GetMagicLinkResponse>>()
        val call = apiService.getMagicLink(magicEmail)
        call.enqueueCall(result)
        return result
    }

    fun getAccountInfo(callback: (Resource<AccountInfo>) -> Unit) {
        val call = apiService.getAccountInfo()
        call.enqueueCall(callback)
    }

    fun getAttachmentsByProjectId(projectId: String): LiveData<Resource<GetAttachmentsResponse>> {
        val result = MutableLiveData<Resource<GetAttachmentsResponse>>()
        val call = apiService.getAttachments(projectId, false)
        call.enqueueCall(result)
        return result
    }

    fun getMasterLineItems(projectId: String, callback: (Resource<GetMasterLineItemsResponse>) -> Unit) {
        val call = apiService.getMasterLineItems(projectId)
        call.enqueueCall(callback)
    }

    fun getSuppliers(callback: (Resource<GetSuppliersResponse>) -> Unit) {
        val call = apiService.getSuppliers(false)
        call.enqueueCall(callback)
    }

    fun getProducts(callback: (Resource<GetProductsResponse>) -> Unit) {
        val call = apiService.getProducts(false)
        call.enqueueCall(callback)
    }

    /**
     * A fresh builder is created for each call, so parts from an earlier product never leak into
     * this request.
     */
    fun insertProduct(productParams: InsertProductParams): LiveData<Resource<InsertProductResponse>> {
        val result = MutableLiveData<Resource<InsertProductResponse>>()
        val multipartBuilder = buildProductRequestBody(productParams, MultipartBody.Builder())

        val call = apiService.insertProduct(multipartBuilder)
        call.enqueueCall(result)

        return result
    }

    fun updateProduct(productParams: InsertProductParams): LiveData<Resource<InsertProductResponse>> {
        val result = MutableLiveData<Resource<InsertProductResponse>>()
        val multipartBuilder = buildProductRequestBody(productParams, MultipartBody.Builder())
        // Same form as insertProduct. The only difference is that the product's id is passed
        // separately so the endpoint can address the existing product.
        val call = apiService.updateProduct(productParams.product.id, multipartBuilder)

        call.enqueueCall(result)

        return result
    }

    /**
     * Adds one form part per product field that has a value and skips the rest, so a field left
     * null is simply absent from the request. The parts are appended to the given builder in the
     * order below, and it is built at the end.
     */
    private fun buildProductRequestBody(
        productParams: InsertProductParams,
        builder: MultipartBody.Builder
    ): MultipartBody {
        // The literal string "none" means no project. For example, project "none" or null adds no
        // part, while "42" adds project=42.
        if (productParams.project != null && productParams.project != "none") {
            builder.addPart(MultipartBody.Part.createFormData("project", productParams.project))
        }
        if (productParams.product.title != null) {
            builder.addPart(MultipartBody.Part.createFormData("product[title]", productParams.product.title))
        }
        if (productParams.product.description != null) {
            builder.addPart(
                MultipartBody.Part.createFormData(
                    "product[description]",
                    productParams.product.description
                )
            )
        }
        // The nested value is copied to a local so the null check holds when its category is read.
        val virtual = productParams.product.virtual
        if (virtual != null) {
            val category = virtual.category
            if (category != null) {
                builder.addPart(
                    MultipartBody.Part.createFormData(
                        "product[tags][name]",
                        category.name
                    )
                )
            }
        }
        // The comparison is on text, not on numbers. For example, price "0.0" is left out, but
        // "0", "0.00" or "12.5" are sent as written. The same rule applies to markup below.
        if (productParams.product.price != null && productParams.product.price != "0.0") {
            builder.addPart(
                MultipartBody.Part.createFormData(
                    "product[price]",
                    productParams.product.price
                )
            )
        }
        if (productParams.product.markup != null && productParams.product.markup != "0.0") {
            builder.addPart(
                MultipartBody.Part.createFormData(
                    "product[markup]",
                    productParams.product.markup
                )
            )
        }
        productParams.product.taxable
        // taxable is sent on every call, as its toString text, with no null or default check.
        builder.addPart(
            MultipartBody.Part.createFormData(
                "product[taxable]",
                productParams.product.taxable.toString()
            )
        )
        if (productParams.product.supplier_id != null) {
            builder.addPart(
                MultipartBody.Part.createFormData(
                    "product[supplier_id]",
                    productParams.product.supplier_id
                )
            )
        }
        if (productParams.product.vendor_description != null) {
            builder.addPart(
                MultipartBody.Part.createFormData(
                    "product[vendor_description]",
                    productParams.product.vendor_description
                )
            )
        }
        if (productParams.product.manufacturer != null) {
            builder.addPart(
                MultipartBody.Part.createFormData(
                    "product[manufacturer]",
                    productParams.product.manufacturer
                )
            )
        }
        if (productParams.product.materials != null) {
            builder.addPart(
                MultipartBody.Part.createFormData(
                    "product[materials]",
                    productParams.product.materials
                )
            )
        }
        if (productParams.product.dimensions != null) {
            builder.addPart(
                MultipartBody.Part.createFormData(
                    "product[dimensions]",
                    productParams.product.dimensions
                )
            )
        }
        if (productParams.product.finish != null) {
            builder.addPart(
                MultipartBody.Part.createFormData(
                    "product[finish]",
                    productParams.product.finish
                )
            )
        }
        if (productParams.product.notes != null) {
            builder.addPart(MultipartBody.Part.createFormData("product[notes]", productParams.product.notes))
        }
        // product[tags][name] can be added twice: once from the virtual category above and once
        // from tags here. When both exist, both parts are sent in that order.
        if (productParams.tags != null) {
            builder.addPart(
                MultipartBody.Part.createFormData(
                    "product[tags][name]",
                    productParams.tags
                )
            )
        }
        if (productParams.product.sku != null) {
            builder.addPart(
                MultipartBody.Part.createFormData(
                    "product[sku]",
                    productParams.product.sku
                )
            )
        }
        // The image container is sent as one text field holding its Gson JSON serialization, not
        // as file parts.
        if (productParams.imagesContainer != null) {
            builder.addPart(
                MultipartBody.Part.createFormData(
                    "images_data",
                    Gson().toJson(productParams.imagesContainer)
                )
            )
        }
        return builder.build()
    }

    /**
     * The id arrives as a string but the endpoint takes a Long. toLong throws
     * NumberFormatException for non-numeric text such as "abc", before any request is made.
     */
    fun deleteMasterLineItem(itemId: String): LiveData<Resource<DeleteItemResponse>> {
        val result = MutableLiveData<Resource<DeleteItemResponse>>()
        val call = apiService.deleteMasterLineItem(itemId.toLong())
        call.enqueueCall(result)
        return result
    }

    fun getCategories(callback: (Resource<GetCategoriesResponse>) -> Unit) {
        val call = apiService.getCategories(false)
        call.enqueueCall(callback)
    }

    fun insertMasterLineItem(
        insertMasterLintItemParams: InsertMasterLintItemParams
    ): LiveData<Resource<InsertMasterLineItemResponse>> {
        val result = MutableLiveData<Resource<InsertMasterLineItemResponse>>()
        // The master line item is sent as exactly two form parts, project id and product id, in a
        // new multipart body.
        val projectId =
            MultipartBody.Part.createFormData(
                "master_line_item[project_id]",
                insertMasterLintItemParams.project
            )
        val productId =
            MultipartBody.Part.createFormData(
                "master_line_item[product_id]",
                insertMasterLintItemParams.product_id
            )
        val multipartBuilder = MultipartBody.Builder()
        multipartBuilder.addPart(projectId)
        multipartBuilder.addPart(productId)
        val requestBody = multipartBuilder.build()
        val call = apiService.insertMasterLineItem(requestBody)
        call.enqueueCall(result)
        return result
    }

    fun getClients(callback: (Resource<GetClientsResponse>) -> Unit) {
        val call = apiService.getClients()
        call.enqueueCall(callback)
    }

    /**
     * Calls the expenses services endpoint but parses the answer into the same response type as
     * getDesignServices.
     */
    fun getExpenseServices(callback: (Resource<GetDesignServicesResponse>) -> Unit) {
        val call = apiService.getExpensesServices()
        call.enqueueCall(callback)
    }

    fun deleteProduct(productId: String): LiveData<Resource<DeleteItemResponse>> {
        val result = MutableLiveData<Resource<DeleteItemResponse>>()
        val call = apiService.deleteProduct(productId)
        call.enqueueCall(result)
        return result
    }

    fun getDesignServices(callback: (Resource<GetDesignServicesResponse>) -> Unit) {
        val call = apiService.getDesignServices(false)
        call.enqueueCall(callback)
    }

    fun getPrivacySettings(callback: (Resource<GetPrivacySettingsResponse>) -> Unit) {
        val call = apiService.getPrivacySettings()
        call.enqueueCall(callback)
    }

    fun getActiveTimeTrack(callback: (Resource<GetActiveTimeTrackResponse>) -> Unit) {
        val call = apiService.getActiveTimeTrack()
        call.enqueueCall(callback)
    }


    fun getExpenses(projectId: String): LiveData<Resource<GetExpensesResponse>> {
        val result = MutableLiveData<Resource<GetExpensesResponse>>()
        val call = apiService.getExpenses(projectId)
        call.enqueueCall(result)
        return result

    }

    fun deleteExpense(expenseId: String): LiveData<Resource<DeleteItemResponse>> {
        val result = MutableLiveData<Resource<DeleteItemResponse>>()
        val call = apiService.deleteExpense(expenseId)
        call.enqueueCall(result)
        return result
    }

    /**
     * Sends a body holding only attachment[archived]=true through the same endpoint as
     * updateAttachment. No other attachment fields are included.
     */
    fun archiveAttachment(id: String): LiveData<Resource<Attachment>> {
        val result = MutableLiveData<Resource<Attachment>>()
        val multipartBuilder = MultipartBody.Builder()
        multipartBuilder.addPart(MultipartBody.Part.createFormData("attachment[archived]", "true"))
        val requestBody = multipartBuilder.build()
        val call = apiService.updateAttachment(id, requestBody)
        call.enqueueCall(result)
        return result
    }

    /**
     * Sends only the new name. Unlike most methods here it returns the MutableLiveData type, so
     * the caller can also write to it.
     */
    fun updateAttachment(
        id: String,
        name: String
    ): MutableLiveData<Resource<Attachment>> {
        val result = MutableLiveData<Resource<Attachment>>()
        val multipartBuilder = MultipartBody.Builder()
        multipartBuilder.addPart(MultipartBody.Part.createFormData("attachment[name]", name))
        val requestBody = multipartBuilder.build()
        val call = apiService.updateAttachment(id, requestBody)
        call.enqueueCall(result)
        return result
    }

    fun createExpense(expense: Expense, attachmentIds: List<String>): LiveData<Resource<Expense>> {
        val result = MutableLiveData<Resource<Expense>>()
        // The expense and its attachment ids travel together, so the ids are linked in the same
        // request that creates the expense.
        val params = ExpenseParams(expense, attachmentIds)
        val call = apiService.createExpense(params)
        call.enqueueCall(result)
        return result
    }

    fun updateExpense(expense: Expense, attachmentIds: List<String>): LiveData<Resource<Expense>> {
        val result = MutableLiveData<Resource<Expense>>()
        val params = ExpenseParams(expense, attachmentIds)
        // The !! throws NullPointerException before any request if the expense has no id. This
        // method therefore needs an expense that already carries one.
        val call = apiService.updateExpense(expense.id!!, params)
        call.enqueueCall(result)
        return result
    }

    fun getAttachmentsByExpenseId(expenseId: String, callback: (Resource<GetAttachmentsResponse>) -> Unit) {
        val call = apiService.getAttachmentsByExpenseId(expenseId)
        call.enqueueCall(callback)
    }

    /**
     * Uploads a file as a Project attachment along with two label and value pairs. Each field is
     * built as its own part and passed to ApiService as a separate argument, not joined into one
     * body here.
     */
    fun uploadFloorPlan(
        projectId: String,
        file: File,
        name: String,
        labelA: String,
        labelB: String,
        valueA: String,
        valueB: String
    ): LiveData<Resource<GetAttachmentResponse>> {
        val result = MutableLiveData<Resource<GetAttachmentResponse>>()
        val filePart =
            MultipartBody.Part.createFormData("attachment[file]", file.getName(), RequestBody.create(
                MediaType.parse("image/*"), file
            ))
        val projectIdRequestBody = MultipartBody.Part.createFormData("attachment[attachable_id]", projectId)
        val attachmentTypeRequestBody = MultipartBody.Part.createFormData("attachment[attachable_type]", "Project")
        // ".pdf" is always appended to the given name. For example, "Kitchen" becomes
        // "Kitchen.pdf", and "Kitchen.pdf" becomes "Kitchen.pdf.pdf".
        val nameRequestBody = MultipartBody.Part.createFormData("attachment[name]", name + ".pdf")
        val labelARequestBody = MultipartBody.Part.createFormData(
            "attachment[options][label_a]",
            labelA
        )
        val labelBRequestBody = MultipartBody.Part.createFormData(
            "attachment[options][label_b]",
            labelB
        )
        val valueARequestBody = MultipartBody.Part.createFormData(
            "attachment[options][value_a]",
            valueA
        )
        val valueBRequestBody = MultipartBody.Part.createFormData(
            "attachment[options][value_b]",
            valueB
        )
        val call = apiService.uploadFloorPlan(
            filePart,
            projectIdRequestBody,
            attachmentTypeRequestBody,
            nameRequestBody,
            labelARequestBody,
            labelBRequestBody,
            valueARequestBody,
            valueBRequestBody
        )
        call.enqueueCall(result)
        return result
    }

    /**
     * Returns both the Retrofit Call and the LiveData, so the caller can act on the upload itself,
     * such as cancelling it, while it observes the result.
     */
    fun uploadImage(
        file: File? = null,
        uploadCallbacks: ProgressRequestBody.UploadCallbacks

    ): IvyRepositoryCallResponse<UploadIvyImageResponse, Resource<UploadIvyImageResponse>> {
        // The file body is wrapped in ProgressRequestBody together with uploadCallbacks, which
        // gives the upload a progress channel alongside the LiveData result.
        val fileBody = ProgressRequestBody(file, uploadCallbacks)
        val requestBody = MultipartBody.Builder()
        // With a null file no part is added. OkHttp's MultipartBody.Builder.build throws
        // IllegalStateException when a body has no parts, so a file must be supplied.
        if (file != null) {
            val filePart = MultipartBody.Part.createFormData("image", file.getName(), fileBody)
            val requestBodyType = MultipartBody.Part.createFormData("type", "ProductImage")
            requestBody.addPart(filePart)
            requestBody.addPart(requestBodyType)
        }
        val result = MutableLiveData<Resource<UploadIvyImageResponse>>()
        val call = apiService.uploadImage(requestBody.build())
        call.enqueueCall(result)
        return IvyRepositoryCallResponse(call, result)

    }

    /**
     * Same shape as uploadFloorPlan's attachment fields, but without the option labels and without
     * a suffix added to the name. The file body reports progress through uploadCallbacks.
     */
    fun uploadAttachment(
        projectId: String,
        file: File,
        name: String,
        uploadCallbacks: ProgressRequestBody.UploadCallbacks
    ): IvyRepositoryCallResponse<GetAttachmentResponse, Resource<GetAttachmentResponse>> {
        val fileBody = ProgressRequestBody(file, uploadCallbacks)
        val multipartBuilder = MultipartBody.Builder()
        multipartBuilder.addPart(MultipartBody.Part.createFormData("attachment[file]", file.getName(), fileBody))
        multipartBuilder.addPart(MultipartBody.Part.createFormData("attachment[attachable_id]", projectId))
        multipartBuilder.addPart(MultipartBody.Part.createFormData("attachment[attachable_type]", "Project"))
        multipartBuilder.addPart(MultipartBody.Part.createFormData("attachment[name]", name))
        val requestBody = multipartBuilder.build()
        val call: Call<GetAttachmentResponse> = apiService.uploadAttachment(requestBody)
        val result = MutableLiveData<Resource<GetAttachmentResponse>>()
        call.enqueueCall(result)
        return IvyRepositoryCallResponse(call, result)
    }

    /**
     * Sends only the file and its name, with no attachable id or type. The resulting attachment is
     * returned on its own, and its id can then be passed to createExpense or updateExpense.
     */
    fun uploadAttachmentForExpense(
        file: File,
        name: String,
        uploadCallbacks: ProgressRequestBody.UploadCallbacks
    ): IvyRepositoryCallResponse<Attachment, Resource<Attachment>> {
        val fileBody = ProgressRequestBody(file, uploadCallbacks)
        val fileRequestBody = MultipartBody.Part.createFormData("attachment[file]", file.getName(), fileBody)
        val filenameRequestBody = MultipartBody.Part.createFormData("attachment[name]", name)
        val multipartBuilder = MultipartBody.Builder()
        multipartBuilder.addPart(fileRequestBody)
        multipartBuilder.addPart(filenameRequestBody)
        val requestBody = multipartBuilder.build()
        val call = apiService.uploadAttachmentForExpense(requestBody)
        val result = MutableLiveData<Resource<Attachment>>()
        call.enqueueCall(result)
        return IvyRepositoryCallResponse(call, result)
    }
}
