package com.privirix.infra.repository;

import com.norvomex.models.AccountInfo;
import com.norvomex.models.Attachment;
import com.norvomex.models.Client;
import com.norvomex.models.ClientPostParams;
import com.norvomex.models.DashBoardData;
import com.norvomex.models.Designer;
import com.norvomex.models.Expense;
import com.norvomex.models.ExpenseParams;
import com.norvomex.models.GetActiveTimeTrackResponse;
import com.norvomex.models.GetAttachmentsResponse;
import com.norvomex.models.GetCategoriesResponse;
import com.norvomex.models.GetClientsResponse;
import com.norvomex.models.GetDesignServicesResponse;
import com.norvomex.models.GetDesignersResponse;
import com.norvomex.models.GetElapsedTimeOfTimeTrackResponse;
import com.norvomex.models.GetExpensesResponse;
import com.norvomex.models.GetMagicLinkResponse;
import com.norvomex.models.GetMasterLineItemsResponse;
import com.norvomex.models.GetPrivacySettingsResponse;
import com.norvomex.models.GetProductsResponse;
import com.norvomex.models.GetProjectsResponse;
import com.norvomex.models.GetSuppliersResponse;
import com.norvomex.models.GetTasksResponse;
import com.norvomex.models.GetTimeTracksResponse;
import com.norvomex.models.LoginResponse;
import com.norvomex.models.PrivacySetting;
import com.norvomex.models.PrivacySettingParams;
import com.norvomex.models.Project;
import com.norvomex.models.SaveTaskRequest;
import com.norvomex.models.TimeTrack;
import com.norvomex.models.UpdateTaskParams;
import com.norvomex.models.UploadIvyImageResponse;
import com.norvomex.models.DeleteItemResponse;
import com.norvomex.models.SaveTaskResponse;
import com.norvomex.models.ChangeTaskResponse;
import com.norvomex.models.GetAttachmentResponse;
import com.norvomex.models.InsertMasterLineItemResponse;
import com.norvomex.models.InsertProductResponse;
import com.norvomex.models.LogoutResponse;

import kotlin.Metadata;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@Metadata(
   mv = {1, 1, 13},
   d1 = "\0\u00c2\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\t\n\u0002\b\u0007\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\f\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0018\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0006H'J\u0018\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\b0\u00032\b\b\u0001\u0010\t\u001a\u00020\nH'J\u0018\u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\f0\u00032\b\b\u0001\u0010\r\u001a\u00020\u000eH'J\u0018\u0010\u000f\u001a\b\u0012\u0004\u0012\u00020\u00100\u00032\b\b\u0001\u0010\u0011\u001a\u00020\u0010H'J\u0018\u0010\u0012\u001a\b\u0012\u0004\u0012\u00020\u00130\u00032\b\b\u0001\u0010\u0014\u001a\u00020\u0015H'J\u0018\u0010\u0016\u001a\b\u0012\u0004\u0012\u00020\u00130\u00032\b\b\u0001\u0010\u0017\u001a\u00020\u0018H'J\u0018\u0010\u0019\u001a\b\u0012\u0004\u0012\u00020\u00130\u00032\b\b\u0001\u0010\u001a\u001a\u00020\u0015H'J\u0018\u0010\u001b\u001a\b\u0012\u0004\u0012\u00020\u00130\u00032\b\b\u0001\u0010\u001c\u001a\u00020\u0015H'J\u0018\u0010\u001d\u001a\b\u0012\u0004\u0012\u00020\u00130\u00032\b\b\u0001\u0010\u001e\u001a\u00020\u0015H'J\u000e\u0010\u001f\u001a\b\u0012\u0004\u0012\u00020 0\u0003H'J\u000e\u0010!\u001a\b\u0012\u0004\u0012\u00020\"0\u0003H'J\u000e\u0010#\u001a\b\u0012\u0004\u0012\u00020$0\u0003H'J\"\u0010%\u001a\b\u0012\u0004\u0012\u00020&0\u00032\b\b\u0001\u0010'\u001a\u00020\u00152\b\b\u0003\u0010(\u001a\u00020)H'J\u0018\u0010*\u001a\b\u0012\u0004\u0012\u00020&0\u00032\b\b\u0001\u0010\u0014\u001a\u00020\u0015H'J\u0018\u0010+\u001a\b\u0012\u0004\u0012\u00020,0\u00032\b\b\u0003\u0010(\u001a\u00020)H'J\u000e\u0010-\u001a\b\u0012\u0004\u0012\u00020.0\u0003H'J\u0018\u0010/\u001a\b\u0012\u0004\u0012\u0002000\u00032\b\b\u0001\u0010\u001a\u001a\u00020\u0015H'J\u0018\u00101\u001a\b\u0012\u0004\u0012\u0002020\u00032\b\b\u0003\u0010(\u001a\u00020)H'J\u000e\u00103\u001a\b\u0012\u0004\u0012\u0002040\u0003H'J\u0018\u00105\u001a\b\u0012\u0004\u0012\u0002060\u00032\b\b\u0001\u0010\u001e\u001a\u00020\u0015H'J\u001a\u00107\u001a\b\u0012\u0004\u0012\u0002080\u00032\n\b\u0001\u0010'\u001a\u0004\u0018\u00010\u0015H'J\u000e\u00109\u001a\b\u0012\u0004\u0012\u0002020\u0003H'J\u0018\u0010:\u001a\b\u0012\u0004\u0012\u00020;0\u00032\b\b\u0001\u0010<\u001a\u00020\u0015H'J\u0018\u0010=\u001a\b\u0012\u0004\u0012\u00020>0\u00032\b\b\u0001\u0010\u001a\u001a\u00020\u0015H'J\u000e\u0010?\u001a\b\u0012\u0004\u0012\u00020@0\u0003H'J\u0018\u0010A\u001a\b\u0012\u0004\u0012\u00020B0\u00032\b\b\u0003\u0010(\u001a\u00020)H'J\u0018\u0010C\u001a\b\u0012\u0004\u0012\u00020D0\u00032\b\b\u0003\u0010(\u001a\u00020)H'J\u0018\u0010E\u001a\b\u0012\u0004\u0012\u00020F0\u00032\b\b\u0003\u0010(\u001a\u00020)H'JC\u0010G\u001a\b\u0012\u0004\u0012\u00020H0\u00032\n\b\u0003\u0010I\u001a\u0004\u0018\u00010\u00152\n\b\u0001\u0010J\u001a\u0004\u0018\u00010K2\n\b\u0003\u0010L\u001a\u0004\u0018\u00010K2\n\b\u0003\u0010M\u001a\u0004\u0018\u00010)H'\u00a2\u0006\u0002\u0010NJ\u001a\u0010O\u001a\b\u0012\u0004\u0012\u00020P0\u00032\n\b\u0001\u0010'\u001a\u0004\u0018\u00010\u0015H'J\u001a\u0010Q\u001a\b\u0012\u0004\u0012\u00020R0\u00032\n\b\u0001\u0010\r\u001a\u0004\u0018\u00010\u000eH'J\u0018\u0010S\u001a\b\u0012\u0004\u0012\u00020T0\u00032\b\b\u0001\u0010U\u001a\u00020VH'J\u000e\u0010W\u001a\b\u0012\u0004\u0012\u00020 0\u0003H'J\u000e\u0010X\u001a\b\u0012\u0004\u0012\u00020Y0\u0003H'J\"\u0010Z\u001a\b\u0012\u0004\u0012\u00020\u00100\u00032\b\b\u0001\u0010\u001e\u001a\u00020\u00152\b\b\u0001\u0010[\u001a\u00020\u0018H'J\"\u0010\\\u001a\b\u0012\u0004\u0012\u00020\u00100\u00032\b\b\u0001\u0010\u001e\u001a\u00020\u00152\b\b\u0001\u0010[\u001a\u00020\u0018H'J\u0018\u0010]\u001a\b\u0012\u0004\u0012\u00020^0\u00032\b\b\u0001\u0010_\u001a\u00020`H'J\"\u0010a\u001a\b\u0012\u0004\u0012\u00020b0\u00032\b\b\u0001\u0010c\u001a\u00020\u00152\b\b\u0001\u0010\r\u001a\u00020\u000eH'J\"\u0010d\u001a\b\u0012\u0004\u0012\u00020e0\u00032\b\b\u0001\u0010\u001a\u001a\u00020\u00152\b\b\u0001\u0010f\u001a\u00020gH'J\"\u0010h\u001a\b\u0012\u0004\u0012\u00020\b0\u00032\b\b\u0001\u0010\u0014\u001a\u00020\u00152\b\b\u0001\u0010\t\u001a\u00020\nH'J\"\u0010i\u001a\b\u0012\u0004\u0012\u00020j0\u00032\b\b\u0001\u0010\u001a\u001a\u00020\u00152\b\b\u0001\u0010k\u001a\u00020lH'J\"\u0010m\u001a\b\u0012\u0004\u0012\u00020T0\u00032\b\b\u0001\u0010n\u001a\u00020\u00152\b\b\u0001\u0010\r\u001a\u00020\u000eH'J\"\u0010o\u001a\b\u0012\u0004\u0012\u00020p0\u00032\b\b\u0001\u0010\u001c\u001a\u00020\u00152\b\b\u0001\u0010q\u001a\u00020rH'J\"\u0010s\u001a\b\u0012\u0004\u0012\u00020\u00100\u00032\b\b\u0001\u0010\u001e\u001a\u00020\u00152\b\b\u0001\u0010\u0011\u001a\u00020\u0010H'J\u0018\u0010t\u001a\b\u0012\u0004\u0012\u00020u0\u00032\b\b\u0001\u0010v\u001a\u00020VH'J\u0018\u0010w\u001a\b\u0012\u0004\u0012\u00020b0\u00032\b\b\u0001\u0010v\u001a\u00020VH'J_\u0010x\u001a\b\u0012\u0004\u0012\u00020u0\u00032\b\b\u0001\u0010y\u001a\u00020g2\b\b\u0001\u0010z\u001a\u00020g2\b\b\u0001\u0010{\u001a\u00020g2\b\b\u0001\u0010|\u001a\u00020g2\b\b\u0001\u0010}\u001a\u00020g2\b\b\u0001\u0010~\u001a\u00020g2\b\b\u0001\u0010\u007f\u001a\u00020g2\t\b\u0001\u0010\u0080\u0001\u001a\u00020gH'J\u001c\u0010\u0081\u0001\u001a\t\u0012\u0005\u0012\u00030\u0082\u00010\u00032\n\b\u0001\u0010\r\u001a\u0004\u0018\u00010\u000eH'\u00a8\u0006\u0083\u0001",
   d2 = {"Lcom/privirix/infra/repository/ApiService;", "", "createClient", "Lretrofit2/Call;", "Lcom/norvomex/models/Client;", "client", "Lcom/norvomex/models/ClientPostParams;", "createExpense", "Lcom/norvomex/models/Expense;", "expenseParams", "Lcom/norvomex/models/ExpenseParams;", "createProject", "Lcom/norvomex/models/Project;", "requestBody", "Lokhttp3/MultipartBody;", "createTimeTrack", "Lcom/norvomex/models/TimeTrack;", "time_track", "deleteExpense", "Lcom/norvomex/models/DeleteItemResponse;", "expense_id", "", "deleteMasterLineItem", "masterLineItemId", "", "deleteProduct", "id", "deleteTask", "taskId", "deleteTimeTrack", "time_track_id", "doMagicLogin", "Lcom/norvomex/models/LoginResponse;", "getAccountInfo", "Lcom/norvomex/models/AccountInfo;", "getActiveTimeTrack", "Lcom/norvomex/models/GetActiveTimeTrackResponse;", "getAttachments", "Lcom/norvomex/models/GetAttachmentsResponse;", "project_id", "archived", "", "getAttachmentsByExpenseId", "getCategories", "Lcom/norvomex/models/GetCategoriesResponse;", "getClients", "Lcom/norvomex/models/GetClientsResponse;", "getDashboard", "Lcom/norvomex/models/DashBoardData;", "getDesignServices", "Lcom/norvomex/models/GetDesignServicesResponse;", "getDesigners", "Lcom/norvomex/models/GetDesignersResponse;", "getElapsedTimeOfTimeTrack", "Lcom/norvomex/models/GetElapsedTimeOfTimeTrackResponse;", "getExpenses", "Lcom/norvomex/models/GetExpensesResponse;", "getExpensesServices", "getMagicLink", "Lcom/norvomex/models/GetMagicLinkResponse;", "email", "getMasterLineItems", "Lcom/norvomex/models/GetMasterLineItemsResponse;", "getPrivacySettings", "Lcom/norvomex/models/GetPrivacySettingsResponse;", "getProducts", "Lcom/norvomex/models/GetProductsResponse;", "getProjects", "Lcom/norvomex/models/GetProjectsResponse;", "getSuppliers", "Lcom/norvomex/models/GetSuppliersResponse;", "getTasks", "Lcom/norvomex/models/GetTasksResponse;", "project", "limit", "", "offset", "mine", "(Ljava/lang/String;Ljava/lang/Integer;Ljava/lang/Integer;Ljava/lang/Boolean;)Lretrofit2/Call;", "getTimeTracks", "Lcom/norvomex/models/GetTimeTracksResponse;", "insertMasterLineItem", "Lcom/norvomex/models/InsertMasterLineItemResponse;", "insertProduct", "Lcom/norvomex/models/InsertProductResponse;", "product", "Lokhttp3/RequestBody;", "login", "logout", "Lcom/norvomex/models/LogoutResponse;", "pauseTimeTrack", "reported_time", "resumeTimeTrack", "saveTask", "Lcom/norvomex/models/SaveTaskResponse;", "saveTaskRequest", "Lcom/norvomex/models/SaveTaskRequest;", "updateAttachment", "Lcom/norvomex/models/Attachment;", "attachmentId", "updateDesigner", "Lcom/norvomex/models/Designer;", "image", "Lokhttp3/MultipartBody$Part;", "updateExpense", "updatePrivacySettings", "Lcom/norvomex/models/PrivacySetting;", "privacySettingParams", "Lcom/norvomex/models/PrivacySettingParams;", "updateProduct", "productId", "updateTask", "Lcom/norvomex/models/ChangeTaskResponse;", "updateTaskParams", "Lcom/norvomex/models/UpdateTaskParams;", "updateTimeTrack", "uploadAttachment", "Lcom/norvomex/models/GetAttachmentResponse;", "attachment", "uploadAttachmentForExpense", "uploadFloorPlan", "file", "attachable_id", "attachable_type", "title", "labelA", "labelB", "valueA", "valueB", "uploadImage", "Lcom/norvomex/models/UploadIvyImageResponse;", "ivy_app_release"}
)
public interface ApiService {
   @POST(
      "/api/v2/magic_login/"
   )
   Call<LoginResponse> doMagicLogin();

   @DELETE(
      "/api/v2/master_line_items/{id}"
   )
   Call<DeleteItemResponse> deleteMasterLineItem(@Path("id") long masterLineItemId);

   @POST(
      "/api/v2/tasks"
   )
   Call<SaveTaskResponse> saveTask(@Body SaveTaskRequest saveTaskRequest);

   @POST(
      "/api/v2/time_tracks"
   )
   Call<TimeTrack> createTimeTrack(@Body TimeTrack timeTrack);

   @POST(
      "/api/v2/clients"
   )
   Call<Client> createClient(@Body ClientPostParams client);

   @POST(
      "/api/v2/expenses"
   )
   Call<Expense> createExpense(@Body ExpenseParams expenseParams);

   @GET(
      "/api/v2/magic_link"
   )
   Call<GetMagicLinkResponse> getMagicLink(@Query("email") String email);

   @PUT(
      "/api/v2/time_tracks/{time_track_id}/pause"
   )
   Call<TimeTrack> pauseTimeTrack(@Path("time_track_id") String timeTrackId, @Body long reportedTime);

   @PUT(
      "/api/v2/privacies_settings/{id}"
   )
   Call<PrivacySetting> updatePrivacySettings(@Path("id") String id, @Body PrivacySettingParams privacySettingParams);

   @PUT(
      "/api/v2/time_tracks/{time_track_id}"
   )
   Call<TimeTrack> updateTimeTrack(@Path("time_track_id") String timeTrackId, @Body TimeTrack timeTrack);

   @PUT(
      "/api/v2/tasks/{taskId}"
   )
   Call<ChangeTaskResponse> updateTask(@Path("taskId") String taskId, @Body UpdateTaskParams updateTaskParams);

   @PUT(
      "/api/v2/expenses/{expense_id}"
   )
   Call<Expense> updateExpense(@Path("expense_id") String expenseId, @Body ExpenseParams expenseParams);

   @GET(
      "/api/v2/tasks/?fields=type,title,description,done,due_date,designer_id,project_id&order=done_asc,due_date_asc"
   )
   Call<GetTasksResponse> getTasks(@Query("project") String project, @Query("limit") Integer limit, @Query("offset") Integer offset, @Query("q[mine_equals]") Boolean mine);

   @Multipart
   @PUT(
      "/api/v2/designers/{type}"
   )
   Call<Designer> updateDesigner(@Path("type") String id, @Part MultipartBody.Part image);

   @PUT(
      "/api/v2/attachments/{id}"
   )
   Call<Attachment> updateAttachment(@Path("id") String attachmentId, @Body MultipartBody requestBody);

   @GET(
      "/api/v2/projects/{project_id}/attachments?fields=all&virtual_fields=display_name,thumbnail"
   )
   Call<GetAttachmentsResponse> getAttachments(@Path("project_id") String projectId, @Query("q[archived_equals]") boolean archived);

   @POST(
      "/api/v2/attachments/"
   )
   Call<GetAttachmentResponse> uploadAttachment(@Body RequestBody attachment);

   @Multipart
   @POST(
      "/api/v2/attachments/floorplan"
   )
   Call<GetAttachmentResponse> uploadFloorPlan(@Part MultipartBody.Part file, @Part MultipartBody.Part attachableId, @Part MultipartBody.Part attachableType, @Part MultipartBody.Part title, @Part MultipartBody.Part labelA, @Part MultipartBody.Part labelB, @Part MultipartBody.Part valueA, @Part MultipartBody.Part valueB);

   @POST(
      "/api/v2/master_line_items"
   )
   Call<InsertMasterLineItemResponse> insertMasterLineItem(@Body MultipartBody requestBody);

   @GET(
      "/api/v2/services?fields=all&pdf=time_tracking"
   )
   Call<GetDesignServicesResponse> getDesignServices(@Query("q[archived_equals]") boolean archived);

   @DELETE(
      "/api/v2/logout"
   )
   Call<LogoutResponse> logout();

   @GET(
      "/api/v2/projects/{id}/dashboard"
   )
   Call<DashBoardData> getDashboard(@Path("id") String id);

   @PUT(
      "/api/v2/time_tracks/{time_track_id}/resume"
   )
   Call<TimeTrack> resumeTimeTrack(@Path("time_track_id") String timeTrackId, @Body long reportedTime);

   @PUT(
      "/api/v2/products/{product_id}"
   )
   Call<InsertProductResponse> updateProduct(@Path("product_id") String productId, @Body MultipartBody requestBody);

   @POST(
      "/api/v2/attachments?virtual_fields=display_name,thumbnail"
   )
   Call<Attachment> uploadAttachmentForExpense(@Body RequestBody attachment);

   @POST(
      "/api/v2/images"
   )
   Call<UploadIvyImageResponse> uploadImage(@Body MultipartBody requestBody);

   @GET(
      "/api/v2/projects/?fields=all"
   )
   Call<GetProjectsResponse> getProjects(@Query("q[archived_equals]") boolean archived);

   @GET(
      "/api/v2/designers/?fields=type,first_name,last_name,image,status,company_id"
   )
   Call<GetDesignersResponse> getDesigners();

   @DELETE(
      "/api/v2/tasks/{task_id}"
   )
   Call<DeleteItemResponse> deleteTask(@Path("task_id") String taskId);

   @POST(
      "/api/v2/products"
   )
   Call<InsertProductResponse> insertProduct(@Body RequestBody product);

   @POST(
      "/api/v2/projects"
   )
   Call<Project> createProject(@Body MultipartBody requestBody);

   @GET(
      "/api/v2/products?fields=all&virtual_fields=thumbnail,category"
   )
   Call<GetProductsResponse> getProducts(@Query("q[archived_equals]") boolean archived);

   @GET(
      "/api/v2/services?fields=all&pdf=expenses"
   )
   Call<GetDesignServicesResponse> getExpensesServices();

   @GET(
      "/api/v2/time_tracks/{time_track_id}/elapsed_time"
   )
   Call<GetElapsedTimeOfTimeTrackResponse> getElapsedTimeOfTimeTrack(@Path("time_track_id") String timeTrackId);

   @GET(
      "/api/v2/categories?fields=all&type=product"
   )
   Call<GetCategoriesResponse> getCategories(@Query("q[archived_equals]") boolean archived);

   @GET(
      "/api/v2/time_tracks/active"
   )
   Call<GetActiveTimeTrackResponse> getActiveTimeTrack();

   @DELETE(
      "/api/v2/time_tracks/{time_track_id}"
   )
   Call<DeleteItemResponse> deleteTimeTrack(@Path("time_track_id") String timeTrackId);

   @GET(
      "/api/v2/suppliers?fields=all"
   )
   Call<GetSuppliersResponse> getSuppliers(@Query("q[archived_equals]") boolean archived);

   @GET(
      "/api/v2/account_info?fields=all"
   )
   Call<AccountInfo> getAccountInfo();

   @GET(
      "/api/v2/time_tracks?fields=all"
   )
   Call<GetTimeTracksResponse> getTimeTracks(@Query("q[project_id_equals]") String projectId);

   @GET(
      "/api/v2/clients?fields=all"
   )
   Call<GetClientsResponse> getClients();

   @DELETE(
      "/api/v2/products/{id}"
   )
   Call<DeleteItemResponse> deleteProduct(@Path("id") String id);

   @GET(
      "/api/v2/privacies_settings?fields=all&virtual_fields=title&q[section_name_equals]=Email Preferences&order=id_asc"
   )
   Call<GetPrivacySettingsResponse> getPrivacySettings();

   @GET(
      "/api/v2/master_line_items?fields=all&virtual_fields=real_title,status,thumbnail,type"
   )
   Call<GetMasterLineItemsResponse> getMasterLineItems(@Query("q[project_id_equals]") String id);

   @GET(
      "/api/v2/expenses?fields=all"
   )
   Call<GetExpensesResponse> getExpenses(@Query("q[project_id_equals]") String projectId);

   @DELETE(
      "/api/v2/expenses/{expense_id}"
   )
   Call<DeleteItemResponse> deleteExpense(@Path("expense_id") String expenseId);

   @GET(
      "/api/v2/attachments?fields=all&virtual_fields=display_name,thumbnail&q[attachable_type_equals]=Expense"
   )
   Call<GetAttachmentsResponse> getAttachmentsByExpenseId(@Query("q[attachable_id_equals]") String expenseId);

   // Default-argument bridges for Kotlin callers; a set bit in the mask means the argument was omitted.
   @Metadata(
      mv = {1, 1, 13}
   )
   final class DefaultImpls {
      @GET(
         "/api/v2/services?fields=all&pdf=time_tracking"
      )
      public static Call getDesignServices$default(ApiService service, boolean archived, int mask, Object handler) {
         if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDesignServices");
         } else {
            if ((mask & 1) != 0) {
               archived = false;
            }

            return service.getDesignServices(archived);
         }
      }

      @GET(
         "/api/v2/projects/?fields=all"
      )
      public static Call getProjects$default(ApiService service, boolean archived, int mask, Object handler) {
         if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getProjects");
         } else {
            if ((mask & 1) != 0) {
               archived = false;
            }

            return service.getProjects(archived);
         }
      }

      @GET(
         "/api/v2/tasks/?fields=type,title,description,done,due_date,designer_id,project_id&order=done_asc,due_date_asc"
      )
      public static Call getTasks$default(ApiService service, String project, Integer limit, Integer offset, Boolean mine, int mask, Object handler) {
         if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTasks");
         } else {
            if ((mask & 1) != 0) {
               project = (String)null;
            }

            if ((mask & 4) != 0) {
               offset = 0;
            }

            if ((mask & 8) != 0) {
               mine = (Boolean)null;
            }

            return service.getTasks(project, limit, offset, mine);
         }
      }

      @GET(
         "/api/v2/projects/{project_id}/attachments?fields=all&virtual_fields=display_name,thumbnail"
      )
      public static Call getAttachments$default(ApiService service, String projectId, boolean archived, int mask, Object handler) {
         if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAttachments");
         } else {
            if ((mask & 2) != 0) {
               archived = false;
            }

            return service.getAttachments(projectId, archived);
         }
      }

      @GET(
         "/api/v2/products?fields=all&virtual_fields=thumbnail,category"
      )
      public static Call getProducts$default(ApiService service, boolean archived, int mask, Object handler) {
         if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getProducts");
         } else {
            if ((mask & 1) != 0) {
               archived = false;
            }

            return service.getProducts(archived);
         }
      }

      @GET(
         "/api/v2/categories?fields=all&type=product"
      )
      public static Call getCategories$default(ApiService service, boolean archived, int mask, Object handler) {
         if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCategories");
         } else {
            if ((mask & 1) != 0) {
               archived = false;
            }

            return service.getCategories(archived);
         }
      }

      @GET(
         "/api/v2/suppliers?fields=all"
      )
      public static Call getSuppliers$default(ApiService service, boolean archived, int mask, Object handler) {
         if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSuppliers");
         } else {
            if ((mask & 1) != 0) {
               archived = false;
            }

            return service.getSuppliers(archived);
         }
      }
   }
}
