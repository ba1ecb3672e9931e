/*
 * Shows a fixed error alert with one OK button. When a response is passed, it also logs the
 * response's class name, error code, short message and long message, under the calling activity's
 * simple class name.
 */
package com.elvozo.app.utils.errors;

import android.app.Activity;

import com.elvozo.android.R;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.utils.DialogUtils;
import com.elvozo.requests.BaseResponse;
import com.elvozo.utils.AppLog;

public final class ErrorDialogsKt {
    public static final void showGeneralError(Activity activity, BaseResponse response) {
        DialogUtils.showAlert(activity, BaseElvozoApplication.getString2(R.string.error), BaseElvozoApplication.getString2(R.string.please_try_again_later), BaseElvozoApplication.getString2(R.string.ok), null);
        // The alert appears even when response is null; only the log line needs the response.
        if (response != null) {
            AppLog.getLogger().logError(activity.getClass().getSimpleName(), response.getClass().getSimpleName() + " " + response.ErrorCode + " " + response.ShortMessage + " " + response.LongMessage);
        }
    }
}
