/*
 * Declares the navigation operations available to screens. These cover launching screens with
 * ScreenArguments (plainly, for a result code, or with flags), launching activity classes, the
 * camera, list entries and URLs. They also cover showing dialogs, fragments and bitmaps, and
 * showing spaces or URLs with an enrichment completion listener. Cart opening comes in two forms,
 * one with and one without a space. An enabled flag can be set on the navigator as a whole.
 */
package com.elvozo.app;

import android.app.Activity;
import android.graphics.Bitmap;

import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.camera.CameraMode;
import com.elvozo.app.navigation.basescreens.PlainListScreen;
import com.elvozo.app.utils.permissions.PermissionOptions;
import com.elvozo.domain.EnrichCompletedListener;
import com.elvozo.domain.Gallery;
import com.elvozo.domain.Space;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.utils.Callback;

public interface ScreenNavigator {
    void openDescriptor(PlainListScreen plainListScreen, PermissionOptions permissionOptions);

    void openScreen(android.app.Activity activity, ScreenArguments args);

    void openScreenForResult(android.app.Activity activity, ScreenArguments args, int requestCode);

    void openScreenWithFlags(android.app.Activity activity, ScreenArguments args, boolean clearTop, boolean data);

    void openCamera(android.app.Activity activity, CameraMode cameraMode, Gallery gallery, ScreenArguments screenArguments);

    void openListItem(Activity activity, EntryList2<?> entries2, int index, ScreenArguments args);

    void openActivityClass(android.app.Activity activity, Class cls);

    void openUrl(Activity e, String string, boolean internal, boolean b, boolean directWebView);

    void showDialog(android.support.v4.app.Fragment dialog);

    void showBitmap(android.support.v4.app.Fragment parenFragment, Bitmap bitmap);

    void showFragmentForResult(android.support.v4.app.Fragment fragment, ScreenArguments args, int code);

    void showFragment(android.support.v4.app.Fragment fragment, String action);

    void showFragmentInHost(final BaseActivity activity, android.support.v4.app.DialogFragment fragment, ScreenArguments sa);

    void showSpace(final BaseActivity activity, final Space space);

    void showSpaceEnriched(final BaseActivity activity, final Space space, EnrichCompletedListener enrichCompletedListener);

    void showSpaceList(final BaseActivity activity, EntryList<Space> spaces);

    void showSpaceReplace(BaseActivity baseActivity, Space space);

    void showItem(final BaseActivity activity, Callback callback, String type);

    void showUrlEnriched(final BaseActivity activity, final String url, final EnrichCompletedListener enrichCompletedListener);

    /**
     * space is the product just added to the cart, or null when the cart button was tapped.
     */
    void openCart(Activity activity, Space space);

    /**
     * Form without a space; per the note above, that matches the case of a tapped cart button.
     */
    void openCart(Activity activity);

    void setEnabled(boolean b);
}
