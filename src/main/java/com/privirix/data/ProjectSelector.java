package com.privirix.data;

import com.norvomex.models.Designer;
import com.norvomex.models.Project;
import com.norvomex.models.Task;
import com.privirix.app.CommonDataManager;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import java.util.Iterator;
import java.util.List;

@Metadata(
        mv = {1, 1, 13},
        d1 = {"\u0000 \n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0000\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u0004\u0018\u00010\u0004J\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u00062\u0006\u0010\u0007\u001a\u00020\u0006J\u0010\u0010\b\u001a\u0004\u0018\u00010\u00042\u0006\u0010\t\u001a\u00020\u0006J\u0010\u0010\n\u001a\u0004\u0018\u00010\u00062\u0006\u0010\u000b\u001a\u00020\f\u00a8\u0006\r"},
        d2 = {"Lcom/privirix/models/DataResolver;", "", "()V", "getDefaultProject", "Lcom/norvomex/models/Project;", "getDesignerNameById", "", "id", "getProjectById", "projectId", "getProjectNameForTask", "task", "Lcom/norvomex/models/Task;", "ivy_app_release"}
)
public final class ProjectSelector {

    public static final ProjectSelector INSTANCE;

    private ProjectSelector() {
    }

    static {
        ProjectSelector selector = new ProjectSelector();
        INSTANCE = selector;
    }

    public final String getProjectNameForTask(Task task) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        String projectName = "No Project found";
        List projects = CommonDataManager.INSTANCE.getProjects().getValue();
        if (projects != null) {
            Iterator iterator = projects.iterator();

            Object found;
            Project project;
            do {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }

                found = iterator.next();
                project = (Project) found;
            } while (!Intrinsics.areEqual(project.getId(), task.getProject_id()));

            project = (Project) found;
            if (project != null) {
                String name = project.getName();
                if (name != null) {
                    projectName = name;
                }
            }

            return projectName;
        } else {
            return projectName;
        }
    }

    public final Project getDefaultProject() {
        Object projects = CommonDataManager.INSTANCE.getProjects().getValue();
        if (projects == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(projects, "CommonDataManager.projects.value!!");
        return (Project) CollectionsKt.first((List) projects);
    }

    public final Project getProjectById(String projectId) {
        Intrinsics.checkParameterIsNotNull(projectId, "projectId");
        List projects = CommonDataManager.INSTANCE.getProjects().getValue();
        if (projects != null) {
            Iterator iterator = projects.iterator();

            while (iterator.hasNext()) {
                Object next = iterator.next();
                Project project = (Project) next;
                if (Intrinsics.areEqual(project.getId(), projectId)) {
                    return project;
                }
            }

            return null;
        } else {
            return null;
        }
    }

    public final String getDesignerNameById(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        List designers = CommonDataManager.INSTANCE.getDesigners().getValue();
        if (designers != null) {
            Iterator iterator = designers.iterator();

            Object found;
            do {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }

                found = iterator.next();
            } while (!Intrinsics.areEqual(((Designer) found).getId(), id));

            Designer designer = (Designer) found;
            if (designer != null) {
                return designer.getDisplayName();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
