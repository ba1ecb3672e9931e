package com.elvozo.app;

import android.app.Application;

import com.elvozo.android.R;
import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.navigation.basescreens.WorkspaceScreenHelper;
import com.elvozo.app.utils.ActivityCallbacks;
import com.elvozo.urldesc.URLNavigator;

/**
 * The consumer app's process delegate, created by name by ElvozoShell: ElvozoApplication is the
 * application object; each activity gets its callbacks, workspace and link navigator from here.
 */
public class ElvozoAppContext extends BaseApplicationLike {

    public ElvozoAppContext(Application application) {
        super(application);
    }

    /**
     * Every activity of this app is a BaseActivity, so the screenshot watching the application set
     * up (getUiHelper) follows all of them.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        ElvozoApplication app = ElvozoApplication.getElvozoApplication();
        if (app != null && app.getUiHelper() != null) {
            appContext.registerActivityLifecycleCallbacks(app.getUiHelper());
        }
    }

    @Override
    public Class getIdsR() {
        return R.id.class;
    }

    @Override
    public ActivityCallbacks createBaseActivityContext() {
        return new ActivityCallbacks();
    }

    @Override
    public WorkspaceScreenHelper createBaseWorkspaceScreen() {
        return new WorkspaceScreenHelper();
    }

    @Override
    public URLNavigator createURLNavigator(BaseActivity baseActivity) {
        return new ElvozoUrlNavigator(baseActivity);
    }
}
