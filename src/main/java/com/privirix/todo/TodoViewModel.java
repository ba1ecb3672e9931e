package com.privirix.todo;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

import com.elvozo.utils.BaseApplication;
import com.norvomex.framework.BaseViewModel;
import com.norvomex.framework.UiState;
import com.norvomex.models.Project;
import com.norvomex.models.Task;
import com.norvomex.models.Designer;
import com.privirix.app.R;
import com.privirix.app.CommonDataManager;
import com.privirix.infra.repository.IvyRepository;

import observers.LiveDataExtensionsKt;

import kotlin.Metadata;

import java.util.ArrayList;
import java.util.List;

@Metadata(mv = {1, 1, 13}, d1 = {"\0j\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\t\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010 \n\u0002\b\u0004\n\u0002\u0010\u000e\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010.\u001a\u00020/2\u0006\u00100\u001a\u000201J \u00102\u001a\u00020/2\u0006\u00100\u001a\u0002012\u0006\u0010\u0016\u001a\u00020\u00172\b\u00103\u001a\u0004\u0018\u00010)J\u000e\u00104\u001a\u0002052\u0006\u0010\u0016\u001a\u00020\u0017J\u000e\u00106\u001a\u00020/2\u0006\u00100\u001a\u000201R\u0017\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0006\u0010\u0007R \u0010\b\u001a\b\u0012\u0004\u0012\u00020\t0\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\n\u0010\u0007\"\u0004\b\u000b\u0010\fR0\u0010\r\u001a\u0018\u0012\u0014\u0012\u0012\u0012\u0004\u0012\u00020\t0\u000ej\b\u0012\u0004\u0012\u00020\t`\u000f0\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0010\u0010\u0007\"\u0004\b\u0011\u0010\fR \u0010\u0012\u001a\b\u0012\u0004\u0012\u00020\u00130\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0014\u0010\u0007\"\u0004\b\u0015\u0010\fR \u0010\u0016\u001a\b\u0012\u0004\u0012\u00020\u00170\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0018\u0010\u0007\"\u0004\b\u0019\u0010\fR\u001d\u0010\u001a\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00170\u001b0\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u001c\u0010\u0007R\u0017\u0010\u001d\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u001e\u0010\u0007R \u0010\u001f\u001a\b\u0012\u0004\u0012\u00020 0\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b!\u0010\u0007\"\u0004\b\"\u0010\fR \u0010#\u001a\b\u0012\u0004\u0012\u00020 0\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b$\u0010\u0007\"\u0004\b%\u0010\fR\u0017\u0010&\u001a\b\u0012\u0004\u0012\u00020 0\u0004\u00a2\u0006\b\n\0\u001a\u0004\b'\u0010\u0007R \u0010(\u001a\b\u0012\u0004\u0012\u00020)0\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b*\u0010\u0007\"\u0004\b+\u0010\fR\u0017\u0010,\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004\u00a2\u0006\b\n\0\u001a\u0004\b-\u0010\u0007\u00a8\u00067"}, d2 = {"Lcom/privirix/todo/TodoViewModel;", "Lcom/norvomex/framework/BaseViewModel;", "()V", "deleteTaskUiStatus", "Landroid/arch/lifecycle/MutableLiveData;", "Lcom/norvomex/framework/UiState;", "getDeleteTaskUiStatus", "()Landroid/arch/lifecycle/MutableLiveData;", "designer", "Lcom/norvomex/models/Designer;", "getDesigner", "setDesigner", "(Landroid/arch/lifecycle/MutableLiveData;)V", "designers", "Ljava/util/ArrayList;", "Lkotlin/collections/ArrayList;", "getDesigners", "setDesigners", "dueDate", "", "getDueDate", "setDueDate", "project", "Lcom/norvomex/models/Project;", "getProject", "setProject", "projects", "", "getProjects", "taskCreationUiState", "getTaskCreationUiState", "taskDescription", "", "getTaskDescription", "setTaskDescription", "taskTitle", "getTaskTitle", "setTaskTitle", "taskTitleError", "getTaskTitleError", "taskToUpdate", "Lcom/norvomex/models/Task;", "getTaskToUpdate", "setTaskToUpdate", "taskUpdateUiState", "getTaskUpdateUiState", "deleteExistingTodo", "", "lifecycleOwner", "Landroid/arch/lifecycle/LifecycleOwner;", "initialize", "task", "positionOf", "", "saveTask", "ivy_app_release"})
public final class TodoViewModel extends BaseViewModel {
    @org.jetbrains.annotations.NotNull()
    private MutableLiveData<Project> project = new MutableLiveData<>();
    @org.jetbrains.annotations.NotNull()
    private MutableLiveData<String> taskTitle = new MutableLiveData<>();
    @org.jetbrains.annotations.NotNull()
    private MutableLiveData<String> taskDescription = new MutableLiveData<>();
    @org.jetbrains.annotations.NotNull()
    private MutableLiveData<Designer> designer = new MutableLiveData<>();
    @org.jetbrains.annotations.NotNull()
    private MutableLiveData<Long> dueDate = new MutableLiveData<>();
    @org.jetbrains.annotations.NotNull()
    private MutableLiveData<ArrayList<Designer>> designers = new MutableLiveData<>();
    @org.jetbrains.annotations.NotNull()
    private final MutableLiveData<String> taskTitleError = new MutableLiveData<>();
    @org.jetbrains.annotations.NotNull()
    private MutableLiveData<Task> taskToUpdate = new MutableLiveData<>();
    @org.jetbrains.annotations.NotNull()
    private final MutableLiveData<List<Project>> projects = new MutableLiveData<>();
    @org.jetbrains.annotations.NotNull()
    private final MutableLiveData<UiState> taskCreationUiState = new MutableLiveData<>();
    @org.jetbrains.annotations.NotNull()
    private final MutableLiveData<UiState> deleteTaskUiStatus = new MutableLiveData<>();
    @org.jetbrains.annotations.NotNull()
    private final MutableLiveData<UiState> taskUpdateUiState = new MutableLiveData<>();
    
    @org.jetbrains.annotations.NotNull()
    public final MutableLiveData<Project> getProject() {
        return project;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final MutableLiveData<String> getTaskTitle() {
        return taskTitle;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final MutableLiveData<String> getTaskDescription() {
        return taskDescription;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final MutableLiveData<Designer> getDesigner() {
        return designer;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final MutableLiveData<Long> getDueDate() {
        return dueDate;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final MutableLiveData<ArrayList<Designer>> getDesigners() {
        return designers;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final MutableLiveData<String> getTaskTitleError() {
        return taskTitleError;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final MutableLiveData<Task> getTaskToUpdate() {
        return taskToUpdate;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final MutableLiveData<List<Project>> getProjects() {
        return projects;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final MutableLiveData<UiState> getDeleteTaskUiStatus() {
        return deleteTaskUiStatus;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final MutableLiveData<UiState> getTaskCreationUiState() {
        return taskCreationUiState;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final MutableLiveData<UiState> getTaskUpdateUiState() {
        return taskUpdateUiState;
    }
    
    /**
     * Initialize the data with the given task information.
     * Post this data to observer for UI rendering as well as in editable form
     */
    public final void initialize(@org.jetbrains.annotations.NotNull()
    LifecycleOwner lifecycleOwner, @org.jetbrains.annotations.NotNull()
    Project project, @org.jetbrains.annotations.Nullable()
    final Task task) {
        if (task != null) {
            taskToUpdate.setValue(task);
        }
        taskTitle.setValue(task != null ? task.getItemTitle() : null);
        taskDescription.setValue(task != null ? task.getDescription() : null);
        CommonDataManager.INSTANCE.getDesigners().observe(lifecycleOwner, new Observer<List<Designer>>() {
            @Override
            public void onChanged(List<Designer> list) {
                if (list != null) {
                    // Only active designers can be assigned
                    ArrayList<Designer> activeDesigners = new ArrayList<>();
                    for (Designer item : list) {
                        if ("active".equals(item.getStatus())) {
                            activeDesigners.add(item);
                        }
                    }
                    getDesigners().setValue(activeDesigners);
                    // Preselect the designer assigned to the task, if any
                    Designer selected = null;
                    for (Designer item : getDesigners().getValue()) {
                        String itemId = item.getId();
                        String taskDesignerId = task != null ? task.getDesigner_id() : null;
                        if (itemId == null ? taskDesignerId == null : itemId.equals(taskDesignerId)) {
                            selected = item;
                            break;
                        }
                    }
                    getDesigner().setValue(selected);
                }
            }
        });
        this.project.setValue(project);
        if (task != null) {
            dueDate.setValue(task.getDue_date());
        } else {
            dueDate.setValue(System.currentTimeMillis() / 1000);
        }
        CommonDataManager.INSTANCE.getProjects().observe(lifecycleOwner, new Observer<List<Project>>() {
            @Override
            public void onChanged(List<Project> list) {
                getProjects().setValue(list);
            }
        });
    }
    
    public final int positionOf(@org.jetbrains.annotations.NotNull()
    Project project) {
        return CommonDataManager.INSTANCE.getProjects().getValue().indexOf(project);
    }
    
    public final void deleteExistingTodo(@org.jetbrains.annotations.NotNull()
    LifecycleOwner lifecycleOwner) {
        IvyRepository repository = IvyRepository.INSTANCE;
        LiveDataExtensionsKt.observeWithUiCallbacks(repository.deleteTask(taskToUpdate.getValue().getId()), lifecycleOwner, this, deleteTaskUiStatus);
    }
    
    /**
     * Creates a new task, or updates the task being edited, from the entered values.
     */
    public final void saveTask(@org.jetbrains.annotations.NotNull()
    LifecycleOwner lifecycleOwner) {
        String designerId;
        if (designer.getValue() != null) {
            designerId = designer.getValue().getId();
        } else {
            designerId = designers.getValue() != null && !designers.getValue().isEmpty() ? designers.getValue().get(0).getId() : null;
        }
        String title = taskTitle.getValue();
        if (title == null || title.length() == 0) {
            taskTitleError.setValue(BaseApplication.getString(R.string.must_enter_title));
        } else if (taskToUpdate.getValue() == null) {
            IvyRepository repository = IvyRepository.INSTANCE;
            String description = taskDescription.getValue();
            Long due = dueDate.getValue();
            LiveDataExtensionsKt.observeWithUiCallbacks(repository.saveTask(title, designerId, project.getValue().getId(), due, description), lifecycleOwner, this, taskCreationUiState);
        } else {
            Task task = taskToUpdate.getValue();
            if (task != null) {
                task.setDesigner_id(designerId);
                task.setDue_date(dueDate.getValue());
                task.setTitle(taskTitle.getValue());
                task.setDescription(taskDescription.getValue());
                task.setProject_id(project.getValue().getId());
                IvyRepository repository = IvyRepository.INSTANCE;
                LiveDataExtensionsKt.observeWithUiCallbacks(repository.updateTask(task, false), lifecycleOwner, this, taskUpdateUiState);
            }
        }
    }
    
    public TodoViewModel() {
        super();
    }
}
