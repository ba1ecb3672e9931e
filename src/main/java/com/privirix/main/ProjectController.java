package com.privirix.main;

import com.privirix.infra.ui.ScreenCapabilities;
import com.privirix.infra.user_actions.IvyUserAction;

import kotlin.Metadata;

import java.util.List;

@Metadata(mv = {1, 1, 13}, d1 = "\0>\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H&J\u0018\u0010\u0004\u001a\u00020\u00032\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\bH&J&\u0010\t\u001a\u00020\u00032\u0006\u0010\n\u001a\u00020\u000b2\f\u0010\f\u001a\b\u0012\u0004\u0012\u00020\u000e0\r2\u0006\u0010\u000f\u001a\u00020\u0010H&J\u001e\u0010\u0011\u001a\u00020\u00032\f\u0010\u0012\u001a\b\u0012\u0004\u0012\u00020\u000e0\r2\u0006\u0010\u0013\u001a\u00020\u0014H&\u00a8\u0006\u0015", d2 = {"Lcom/privirix/main/ProjectController;", "", "dismissFilters", "", "showBottomContainer", "size", "", "withReset", "", "showContextMenu", "listable", "Lcom/norvomex/models/Listable;", "contextMenuActions", "", "Lcom/privirix/infra/user_actions/IvyUserAction;", "contextMenuBehavior", "Lcom/privirix/infra/interfaces/ContextMenuBehavior;", "showUserCreationActions", "actions", "screenCapabilitiesInterface", "Lcom/privirix/infra/interfaces/ScreenCapabilitiesInterface;", "ivy_app_release"})
public interface ProjectController {
    void dismissFilters();

    void showBottomContainer(int size, boolean withReset);

    void showUserCreationActions(List<? extends IvyUserAction> list, ScreenCapabilities screenCapabilities);
}
