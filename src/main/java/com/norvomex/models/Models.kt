/*
 * Declares the request bodies, response wrappers and list items exchanged with the server.
 * Listable types map their own fields onto the item id, title and image accessors, returning an
 * empty string where a field is null; any accessor a type does not override keeps the Listable
 * default. Most response wrappers give their single field a default of an empty list, zero or
 * null, so an instance built with defaults always has it.
 */
package com.norvomex.models

import java.io.Serializable

/** The pro app's data as the Ivy API sends it (field names are the JSON keys). */

data class Image(val url: String? = null) : Serializable

/**
 * client_id and status default to -1; a null name gives an empty title, and a missing image gives
 * a null image URL.
 */
data class Project(
    val id: String,
    val name: String?,
    val image: Image? = null,
    val general_notes: String? = null,
    val client_id: Int = -1,
    val status: Int = -1,
    val owner_id: String? = null
) : Listable, Serializable {
    override fun getItemId(): String = id
    override fun getItemTitle(): String = name ?: ""
    override fun getItemImageUrl(): String? = image?.url
}

/**
 * Every field except project, colorCode and subTasks is mutable; id and title default to empty
 * strings, which the list accessors return unchanged.
 */
data class Task(
    var id: String = "",
    var title: String = "",
    var description: String? = null,
    var done: Boolean = false,
    var due_date: Long? = null,
    var designer_id: String? = null,
    var project_id: String? = null,
    val project: String? = null,
    val colorCode: String? = null,
    val subTasks: String? = null
) : Listable, Serializable {
    override fun getItemId(): String = id
    override fun getItemTitle(): String = title
}

data class Designer(
    val id: String? = null,
    val first_name: String? = null,
    val last_name: String? = null,
    val status: String? = null,
    val image: Image? = null
) : Listable, Serializable {
    /**
     * Joins the non-null name parts with one space: a first name with a null last name gives the
     * first name alone, with no trailing space, and two nulls give an empty string.
     */
    val displayName: String
        get() = listOfNotNull(first_name, last_name).joinToString(" ")

    /**
     * A null id becomes an empty string.
     */
    override fun getItemId(): String = id ?: ""
    override fun getItemTitle(): String = displayName
}

data class AccountInfo(
    val designer_id: String? = null,
    val email: String? = null,
    val company_name: String? = null
) : Serializable

data class Client(
    val id: Int = -1,
    val name: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val address: String? = null,
    val archived: Boolean = false,
    val email2: String? = null
) : Listable, Serializable {
    /**
     * Every client returns the same constant id, whatever its numeric id field holds, so a lookup
     * by item id cannot tell two clients apart.
     */
    override fun getItemId(): String = "client_data"
    override fun getItemTitle(): String = name ?: ""
}

data class ClientPostParams(
    val name: String,
    val email: String,
    val phone: String,
    val address: String,
    val city: String,
    val state: String,
    val zip: String,
    val company: String? = null
)

/**
 * Wraps the status body under the privacy_setting key.
 */
data class PrivacySettingParams(val privacy_setting: ClientIdBody)

/** The body of a privacy-setting change: opted in (1) or out (0). */
data class ClientIdBody(val status: Int)

/**
 * Every field defaults to zero; InvoiceDashBoard and BillablesDashboard take the same-named fields
 * with no defaults.
 */
data class DashBoardData(
    val project_budget: Float = 0f,
    val total_invoiced: Int = 0,
    val total_invoiced_value: Float = 0f,
    val total_invoice_collected_value: Float = 0f,
    val total_invoice_collected: Int = 0,
    val total_invoice_open: Int = 0,
    val total_invoice_open_value: Float = 0f,
    val total_proposed: Float = 0f,
    val billable_money: Float = 0f,
    val billable_seconds: Long = 0,
    val unbillable_money: Float = 0f,
    val unbillable_seconds: Long = 0
) : Serializable

data class InvoiceDashBoard(
    val project_budget: Float,
    val total_invoiced: Int,
    val total_invoiced_value: Float,
    val total_invoice_collected_value: Float,
    val total_invoice_open: Int,
    val total_invoice_open_value: Float,
    val total_proposed: Float,
    val total_invoice_collected: Int
) : Listable {
    /**
     * Constant ids give each dashboard card a fixed identity in a list, and the title falls back
     * to the Listable default of an empty string.
     */
    override fun getItemId(): String = "invoices"
}

data class BillablesDashboard(
    val billable_money: Float,
    val billable_seconds: Long,
    val unbillable_money: Float,
    val unbillable_seconds: Long
) : Listable {
    override fun getItemId(): String = "billables"
}

data class Expense(
    val id: String? = null,
    val project_id: String? = null,
    val designer_id: String? = null,
    val service_id: String? = null,
    val description: String? = null,
    val amount: Float = 0f,
    val date: Long = 0,
    val billable: Boolean = false
) : Listable, Serializable {
    /**
     * A null id becomes an empty string, so every expense without an id shares that item id.
     */
    override fun getItemId(): String = id ?: ""
    override fun getItemTitle(): String = description ?: ""
}

data class ExpenseParams(val expense: Expense, val attachment_ids: List<String>)

data class DesignService(
    val id: String = "",
    val designer_id: String? = null,
    val title: String? = null,
    val rate: Float? = null
) : Listable, Serializable {
    override fun getItemId(): String = id
    override fun getItemTitle(): String = title ?: ""
}

/**
 * date defaults to the creation time in whole seconds, e.g. 1500999 ms gives 1500 after integer
 * division by 1000.
 */
data class TimeTrack(
    var id: String = "",
    var date: Long = System.currentTimeMillis() / 1000,
    var project_id: String? = null,
    var billable: Boolean = true,
    var stopwatch: Boolean = false,
    var duration: Float = 0f,
    var service_id: String? = null,
    var taxable: Boolean = false,
    var state: String? = null,
    var description: String? = null,
    var designer_id: String? = null,
    var started_at: Long? = null
) : Listable, Serializable {
    /**
     * Because rate is declared outside the constructor, it is left out of equals, hashCode and
     * toString, and copy resets it to 0.
     */
    var rate: Float = 0f

    override fun getItemId(): String = id
    override fun getItemTitle(): String = description ?: ""
}

/**
 * A heading row; its subtitle comes from the private subtitleText instead of the Listable default.
 */
data class HeaderItem(val id: String, val title: String, private val subtitleText: String) : Listable {
    override fun getItemId(): String = id
    override fun getItemTitle(): String = title
    override fun getSubtitle(): String = subtitleText
}

data class PrivacySetting(val id: String, val title: String? = null, val opt: String? = null)

data class Attachment(
    val id: String? = null,
    val name: String? = null,
    val url: String? = null,
    val display_name: String? = null,
    val thumbnail: String? = null
) : Listable, Serializable {
    override fun getItemId(): String = id ?: ""
    /**
     * Uses display_name first, then name, then an empty string.
     */
    override fun getItemTitle(): String = display_name ?: name ?: ""
    override fun getItemImageUrl(): String? = url
    override fun getItemThumbUrl(): String? = thumbnail
}

data class Category(val id: String? = null, val name: String? = null) : Serializable

data class ProductVirtual(val category: Category? = null, val thumbnail: String? = null) : Serializable

data class Supplier(val id: String? = null, val name: String? = null) : Serializable

data class TaskBody(
    val title: String,
    val description: String? = null,
    val designer_id: String? = null,
    val due_date: Long? = null
)

data class SaveTaskRequest(val task: TaskBody, val project: String)

data class UpdateTaskParams(val task: Task)

data class InsertMasterLintItemParams(val project: String, val product_id: String)

data class InsertProductParams(
    val product: Product,
    val project: String? = null,
    val tags: String? = null,
    val imagesContainer: List<ImageContainer>? = null
)

/**
 * Unlike the wrappers below, neither field has a default.
 */
data class LoginResponse(val http_authorization_header: String, val username: String)
data class LogoutResponse(val result: String? = null)
data class GetMagicLinkResponse(val result: String? = null)
data class DeleteItemResponse(val id: String? = null)
/**
 * ChangeTaskResponse and SaveTaskResponse both carry the task under the task key, null by default.
 */
data class ChangeTaskResponse(val task: Task? = null)
data class SaveTaskResponse(val task: Task? = null)
/**
 * The list wrappers default to empty lists, so an instance built through the constructor with
 * defaults can be iterated without a null check.
 */
data class GetProjectsResponse(val projects: List<Project> = emptyList())
data class GetTasksResponse(val tasks: ArrayList<Task> = ArrayList())
data class GetTimeTracksResponse(val time_tracks: ArrayList<TimeTrack> = ArrayList())
data class GetActiveTimeTrackResponse(val time_track: TimeTrack? = null)
/**
 * elapsed_time defaults to 0 when not given.
 */
data class GetElapsedTimeOfTimeTrackResponse(val elapsed_time: Long = 0)
data class GetExpensesResponse(val expenses: ArrayList<Expense> = ArrayList())
data class GetMasterLineItemsResponse(val master_line_items: ArrayList<MasterLineItem> = ArrayList())
data class GetProductsResponse(val products: ArrayList<Product> = ArrayList())
data class GetSuppliersResponse(val suppliers: List<Supplier> = emptyList())
data class GetCategoriesResponse(val categories: List<Category> = emptyList())
data class GetClientsResponse(val clients: List<Client> = emptyList())
data class GetDesignersResponse(val designers: List<Designer> = emptyList())
data class GetDesignServicesResponse(val services: List<DesignService> = emptyList())
data class GetAttachmentsResponse(val attachments: List<Attachment> = emptyList())
data class GetAttachmentResponse(val attachment: Attachment? = null)
data class GetPrivacySettingsResponse(val privacy_settings: List<PrivacySetting> = emptyList())
data class UploadIvyImageResponse(val id: String? = null, val url: String? = null)
data class InsertProductResponse(val product: Product? = null)
data class InsertMasterLineItemResponse(val master_line_item: MasterLineItem? = null)
