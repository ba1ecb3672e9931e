/*
 * Adds to the activity lifecycle callbacks a hook that takes a BaseActivity and one that receives
 * activity results.
 */
package com.elvozo.app.utils;

import android.app.Application;
import android.content.Intent;

import com.elvozo.app.activity.BaseActivity;

public interface ActivityEventListener extends Application.ActivityLifecycleCallbacks {

    void handleAppEvent(BaseActivity elvozoActivity);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
