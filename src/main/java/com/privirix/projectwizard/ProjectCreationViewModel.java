package com.privirix.projectwizard;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

import com.norvomex.framework.BaseViewModel;
import com.norvomex.framework.Resource;
import com.norvomex.framework.UiState;
import com.norvomex.models.Client;
import com.norvomex.models.Project;
import com.privirix.app.CommonDataManager;
import com.privirix.infra.repository.IvyRepository;

import observers.Logger2;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Metadata(mv = {1, 1, 13}, d1 = "\0\\\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u000b\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\b\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010+\u001a\u00020,2\u0006\u0010-\u001a\u00020.J\b\u0010/\u001a\u0004\u0018\u000100J\b\u00101\u001a\u0004\u0018\u000100J\u0006\u00102\u001a\u00020,J\u000e\u00103\u001a\u00020,2\u0006\u0010-\u001a\u00020.J\u0006\u00104\u001a\u00020,J\u000e\u00105\u001a\u00020,2\u0006\u00106\u001a\u00020\u0004J\u0006\u00107\u001a\u00020\u001cR\u0014\u0010\u0003\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006R\u0014\u0010\u0007\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\u0006R\u0016\u0010\t\u001a\n\u0012\u0004\u0012\u00020\u000b\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\f\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\r\u0010\u0006\"\u0004\b\u000e\u0010\u000fR\u0010\u0010\u0010\u001a\u0004\u0018\u00010\u0011X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\u0012\u001a\u0004\u0018\u00010\u0013X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001c\u0010\u0014\u001a\u0004\u0018\u00010\u0015X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0016\u0010\u0017\"\u0004\b\u0018\u0010\u0019R\u0017\u0010\u001a\u001a\b\u0012\u0004\u0012\u00020\u001c0\u001b\u00a2\u0006\b\n\0\u001a\u0004\b\u001d\u0010\u001eR\u001c\u0010\u001f\u001a\u0004\u0018\u00010 X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b!\u0010\"\"\u0004\b#\u0010$R\u001e\u0010%\u001a\u0004\u0018\u00010\u0004X\u0086\u000e\u00a2\u0006\u0010\n\u0002\u0010*\u001a\u0004\b&\u0010'\"\u0004\b(\u0010)\u00a8\u00068", d2 = {"Lcom/privirix/projectwizard/ProjectCreationViewModel;",
        "Lcom/norvomex/framework/BaseViewModel;", "()V", "STEP_CLIENT", "", "getSTEP_CLIENT", "()I", "STEP_PROJECT",
        "getSTEP_PROJECT", "clients", "", "Lcom/norvomex/models/Client;", "currentStep", "getCurrentStep", "setCurrentStep",
        "(I)V", "frag1State", "Lcom/privirix/projectwizard/Step1State;", "frag2State",
        "Lcom/privirix/projectwizard/Step2State;", "newProject", "Lcom/norvomex/models/Project;", "getNewProject",
        "()Lcom/norvomex/models/Project;", "setNewProject", "(Lcom/norvomex/models/Project;)V", "previous",
        "Landroid/arch/lifecycle/MutableLiveData;", "", "getPrevious", "()Landroid/arch/lifecycle/MutableLiveData;",
        "projectImageFile", "Ljava/io/File;", "getProjectImageFile", "()Ljava/io/File;", "setProjectImageFile",
        "(Ljava/io/File;)V", "selectedClientPosition", "getSelectedClientPosition", "()Ljava/lang/Integer;",
        "setSelectedClientPosition", "(Ljava/lang/Integer;)V", "Ljava/lang/Integer;", "createProject", "",
        "lifecycleOwner", "Landroid/arch/lifecycle/LifecycleOwner;", "getFragment1State",
        "Lcom/privirix/projectwizard/StepState;", "getFragment2State", "goPrevious", "initialize", "removeImage",
        "setSelectedClient", "position", "shouldUpdateProgress", "ivy_app_release"})
public final class ProjectCreationViewModel extends BaseViewModel {
    private Project newProject;
    private File projectImageFile;
    private Integer selectedClientPosition;
    private List<Client> clients;
    private final Step1State frag1State = new Step1State();
    private final Step2State frag2State = new Step2State();
    private final int STEP_CLIENT;
    private final int STEP_PROJECT;
    private int currentStep;
    private final MutableLiveData<Boolean> previous;

    public ProjectCreationViewModel() {
        STEP_CLIENT = 1;
        STEP_PROJECT = 2;
        currentStep = STEP_CLIENT;
        previous = new MutableLiveData<>();
    }

    // Lets the client observer store its filtered list.
    public static final void setClients(ProjectCreationViewModel model, List clients) {
        model.clients = clients;
    }

    public final int getSTEP_CLIENT() {
        return STEP_CLIENT;
    }

    public final int getSTEP_PROJECT() {
        return STEP_PROJECT;
    }

    public final void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    public final int getCurrentStep() {
        return currentStep;
    }

    public final void setNewProject(Project newProject) {
        this.newProject = newProject;
    }

    public final Project getNewProject() {
        return newProject;
    }

    public final MutableLiveData<Boolean> getPrevious() {
        return previous;
    }

    public final void setProjectImageFile(File projectImageFile) {
        this.projectImageFile = projectImageFile;
    }

    public final Integer getSelectedClientPosition() {
        return selectedClientPosition;
    }

    public final void initialize(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkParameterIsNotNull(lifecycleOwner, "lifecycleOwner");
        CommonDataManager.INSTANCE.getClients().observe(lifecycleOwner, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleClients((List) o);
            }

            public final void handleClients(List<Client> list) {
                if (list != null) {
                    ProjectCreationViewModel model = ProjectCreationViewModel.this;
                    Intrinsics.checkExpressionValueIsNotNull(list, "safeClients");
                    Iterable<Client> iterable = list;
                    Collection collection = new ArrayList<>();
                    // Keep only clients that are not archived.
                    for (Object o : iterable) {
                        if (!((Client) o).getArchived()) {
                            collection.add(o);
                        }
                    }
                    ProjectCreationViewModel.setClients(model, (List) collection);
                }
            }
        });
    }

    /** The state of the step shown now. */
    public final StepState getCurrentState() {
        return currentStep == STEP_CLIENT ? frag1State : frag2State;
    }

    public final StepState getFragment1State() {
        return frag1State;
    }

    public final StepState getFragment2State() {
        return frag2State;
    }

    public final void goPrevious() {
        previous.setValue(true);
        if (currentStep == STEP_PROJECT) {
            currentStep = STEP_CLIENT;
        }
    }

    public final boolean shouldUpdateProgress() {
        return currentStep <= STEP_PROJECT;
    }

    public final void setSelectedClient(int position) {
        this.selectedClientPosition = position;
        Step2State state = frag2State;
        if (state != null) {
            List<Client> clients = this.clients;
            Client client;
            String itemId;
            if (clients != null && (client = clients.get(position)) != null) {
                itemId = client.getItemId();
            } else {
                itemId = null;
            }
            state.setClientItemId(itemId);
        }
    }

    public final void removeImage() {
        projectImageFile = (File) null;
    }

    public final void createProject(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkParameterIsNotNull(lifecycleOwner, "lifecycleOwner");
        Integer position = this.selectedClientPosition;
        if (position != null) {
            int intValue = position.intValue();
            Step1State draft = frag1State;
            if (draft == null) {
                Intrinsics.throwNpe();
            }
            String projectName = draft.getName();
            List<Client> clients = this.clients;
            if (clients == null) {
                Intrinsics.throwNpe();
            }
            int clientId = clients.get(intValue).getId();
            Logger2.log("trying to create project " + projectName + " with client id " + clientId);
            IvyRepository.INSTANCE.createProject(projectName, clientId, projectImageFile, draft.getDescription()).observe(lifecycleOwner, new Observer() {
                @Override
                public void onChanged(Object o) {
                    handleResult((Resource) o);
                }

                public final void handleResult(Resource<Project> resource) {
                    if (resource instanceof Resource.ResourceSuccess) {
                        ProjectCreationViewModel.this.setNewProject((Project) ((Resource.ResourceSuccess) resource).getData());
                        CommonDataManager.INSTANCE.refreshProjects(null);
                        ProjectCreationViewModel.this.getUiState().setValue(UiState.Success);
                    } else if (resource instanceof Resource.ResourceError) {
                        ProjectCreationViewModel.this.getUiState().setValue(UiState.Error);
                    } else if (resource instanceof Resource.ResourceLoading) {
                        ProjectCreationViewModel.this.getUiState().setValue(UiState.Loading);
                    }
                }
            });
        }
    }
}
