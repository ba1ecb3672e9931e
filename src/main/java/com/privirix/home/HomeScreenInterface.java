package com.privirix.home;

import com.norvomex.models.Project;

import kotlin.Metadata;

@Metadata(
        mv = {1, 1, 13},
        d1 = {"\u0000\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\bf\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H&J\u0010\u0010\u0004\u001a\u00020\u00032\u0006\u0010\u0005\u001a\u00020\u0006H&\u00a8\u0006\u0007"},
        d2 = {"Lcom/privirix/home/HomeScreenInterface;", "Lcom/privirix/home/TodoBaseInterface;", "onNewProjectClicked", "", "onProjectClicked", "project", "Lcom/norvomex/models/Project;", "ivy_app_release"}
)
public interface HomeScreenInterface extends TodoBaseInterface {

    void onNewProjectClicked();

    void onProjectClicked(Project project);
}
