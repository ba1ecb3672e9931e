package com.privirix.home;

import com.elvozo.utils.BaseApplication;
import com.privirix.app.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata(
        mv = {1, 1, 13},
        d1 = {"\u0000\u0012\n\u0000\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0004\"\u0016\u0010\u0000\u001a\n \u0002*\u0004\u0018\u00010\u00010\u0001X\u0082\u0004\u00a2\u0006\u0002\n\u0000\"\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\u0000\"\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\u0000\"\u000e\u0010\u0006\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\u0000\"\u000e\u0010\u0007\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\u0000\u00a8\u0006\b"},
        d2 = {"KEY_SECTION", "", "kotlin.jvm.PlatformType", "VIEW_TYPE_RECENT_PROJECTS_SECTION", "", "VIEW_TYPE_SECTION_HEADER", "VIEW_TYPE_TO_DO", "VIEW_TYPE_TO_DO_EMPTY_STATE", "ivy_app_release"}
)
public final class HomeConstants {

    private static final String KEY_SECTION;

    static {
        com.elvozo.app.ElvozoApplication app = (com.elvozo.app.ElvozoApplication) BaseApplication.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(app, "BaseApplication.getInstance()");
        KEY_SECTION = app.getAppContext().getString( R.string.todos);
    }

    public static final String getTodosTitle() {
        return KEY_SECTION;
    }
}
