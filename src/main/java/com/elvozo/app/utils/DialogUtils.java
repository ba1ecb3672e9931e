/*
 * Builds and shows alert, loading and layout dialogs for an activity. The alert helpers post their
 * work to the UI thread and build through createPositiveDialogBuilder. That builder comes from the
 * application and dismisses the dialog before calling the caller's listener. Dialogs are shown
 * only while the activity is not finishing. For a BaseActivity, a dismiss listener calls
 * setWindowFlags and then chains any caller dismiss listener. Loading dialogs are built on the
 * calling thread and returned at once, with only show() posted to the UI thread.
 */
package com.elvozo.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;

import com.elvozo.android.R;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.views.FullScreenLoadingDialog;
import com.elvozo.app.views.LoadingDialog;
import com.elvozo.utils.BaseApplication;
import com.elvozo.utils.Callback;

public class DialogUtils {

    /**
     * Assumes the decor view's first child has FrameLayout params, since the cast would fail
     * otherwise. Height -2 is WRAP_CONTENT, so the content is centered at its natural height.
     * TwoButtonDialogs calls this after show(), once the decor view holds its child.
     */
    public static void centerDialog(Dialog dialog) {
        ViewGroup root = (ViewGroup) dialog.getWindow().getDecorView();
        View child = root.getChildAt(0);
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) child.getLayoutParams();
        p.gravity = Gravity.CENTER;
        p.height = -2;
        child.setLayoutParams(p);
    }

    public static void showAlert(Activity activity, String title, String message, String buttonTitle, OnClickListener listener) {
        showAlertWithDismiss(activity, title, message, buttonTitle, listener, null);
    }

    public static void showAlertWithDismiss(final Activity activity, final String title, String message, final String buttonTitle,
            final OnClickListener listener, final OnDismissListener onDismiss) {

        if (message == null) {
            message = "";
        }
        String tmp = message;
        // A null message becomes empty, and a message longer than 201 chars is cut to its first
        // 200. For example, a 202-char message shows 200 chars, while a 201-char one is shown
        // whole.
        if (message.length() > 201) {
            tmp = message.substring(0, 200);
        }

        final String text = tmp;
        // Building and showing both happen inside this posted block, so callers may start an alert
        // from a background thread.
        activity.runOnUiThread(new Callback() {

            @Override
            public void execute() {
                Builder builder = createPositiveDialogBuilder(activity, title, text, buttonTitle, listener);

                AlertDialog dialog = builder.create();
                // For a BaseActivity the caller's dismiss listener is wrapped so setWindowFlags
                // runs first. Otherwise it is set directly, and only if non-null.
                if (activity instanceof BaseActivity) {
                    setWindowFlagsOnDismiss((BaseActivity) activity, dialog, onDismiss);
                } else if (onDismiss != null) {
                    dialog.setOnDismissListener(onDismiss);
                }
                dialog.setCanceledOnTouchOutside(false);
                dialog.setInverseBackgroundForced(true);
                // On a finishing activity the dialog is built but never shown, and it is dropped.
                if (!activity.isFinishing()) {
                    dialog.show();
                    // fixed dialog width of 328dp on tablets
                    if (ScreenUtils.isTablet(activity)) {
                        // Copies the window's current attributes and overrides only the width
                        // after show(), so the other window attributes keep their values.
                        LayoutParams layoutParams = new LayoutParams();
                        layoutParams.copyFrom(dialog.getWindow().getAttributes());
                        layoutParams.width = ViewUtils.dpToPx(328);
                        dialog.getWindow().setAttributes(layoutParams);
                    }
                }
            }
        });
    }

    public static void showAlertWithNegativeButton(Activity activity, String title, String message, String positive,
            String negative, OnClickListener listener1, OnClickListener listener2) {
        showAlertWithNegativeAndCancel(activity, title, message, positive, negative, listener1, listener2, null);
    }

    /**
     * The negative button dismisses before calling listener2, the same order as the positive
     * button. Unlike showAlertWithDismiss, the message is not truncated, and there is no caller
     * dismiss listener.
     */
    public static void showAlertWithNegativeAndCancel(final Activity activity, final String title, final String message, final String positive, final String negative,
            final OnClickListener listener1, final OnClickListener listener2, final OnCancelListener cancelListener) {
        activity.runOnUiThread(new Callback() {

            @Override
            public void execute() {
                Builder builder = createPositiveDialogBuilder(activity, title, message, positive, listener1);
                builder.setNegativeButton(negative, new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener2 != null) {
                            listener2.onClick(dialog, which);
                        }

                    }
                });

                // Only cancellation, such as back, reaches this listener. Touches outside are
                // disabled below, and both buttons dismiss rather than cancel.
                if (cancelListener != null) {
                    builder.setOnCancelListener(cancelListener);
                }
                AlertDialog dialog = builder.create();
                if (activity instanceof BaseActivity) {
                    setWindowFlagsOnDismissSimple((BaseActivity) activity, dialog);
                }

                dialog.setCanceledOnTouchOutside(false);
                dialog.setInverseBackgroundForced(true);
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Returns a dialog that may not be showing yet, because show() is posted to the UI thread
     * while construction happens on the caller's thread. Back-cancel calls onClickListener with
     * BUTTON_NEGATIVE. The optional Cancel button dismisses instead of cancelling, so the cancel
     * listener does not fire and onClickListener runs once, with the button's own which value.
     */
    public static LoadingDialog createMessageDialog(final Activity activity, String message, boolean cancel, final OnClickListener onClickListener, boolean fullScreenChrome) {
        LoadingDialog dialog;
        if (fullScreenChrome) {
            dialog = new FullScreenLoadingDialog(activity);
        } else {
            dialog = new LoadingDialog(activity);
        }
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setInverseBackgroundForced(true);
        dialog.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (onClickListener != null) {
                    onClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
        if (cancel) {
            dialog.setButton(BaseApplication.getString(R.string.cancel), new OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (onClickListener != null) {
                        onClickListener.onClick(dialog, which);
                    }
                }
            });
        }
        final LoadingDialog shown = dialog;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    shown.show();
                }
            }
        });
        return dialog;
    }

    public static void setWindowFlagsOnDismissSimple(final BaseActivity activity, Dialog dialog) {
        setWindowFlagsOnDismiss(activity, dialog, null);
    }

    /**
     * A Dialog holds a single dismiss listener, so this replaces any listener set earlier. Callers
     * should pass theirs as onDismiss instead of setting it separately.
     */
    public static void setWindowFlagsOnDismiss(final BaseActivity activity, Dialog dialog, final OnDismissListener onDismiss) {
        dialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.setWindowFlags();
                if (onDismiss != null) {
                    onDismiss.onDismiss(dialog);
                }
            }
        });
    }

    /**
     * The positive button opens this app's details page in system settings through
     * ACTION_APPLICATION_DETAILS_SETTINGS and a package: uri. cancelListener is used as the
     * negative-button click listener, not as an OnCancelListener.
     */
    public static void showSettingsAlert(final Activity activity, int messsage, String title, OnClickListener cancelListener) {
        showAlertWithNegativeButton(activity, BaseApplication.getString(messsage), title, BaseApplication.getString(R.string.settings),
                BaseApplication.getString(R.string.cancel), new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(i);
                    }
                }, cancelListener);
    }

    /**
     * Dialog styling comes from the application's createDialogBuilder. The positive button always
     * dismisses before the optional listener runs, so listeners need not dismiss.
     */
    public static Builder createPositiveDialogBuilder(final Activity activity, final String title, final String text, final String buttonTitle, final OnClickListener listener) {
        Builder builder = ElvozoApplication.getElvozoApplication().createDialogBuilder(activity);
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setPositiveButton(buttonTitle, new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            }
        });
        return builder;
    }

    /**
     * Builds a dialog from a layout resource that closes on outside touch. It is shown pinned near
     * the top of the screen without a dim or background.
     */
    public static Dialog createLayoutDialog(final Activity activity, int layout) {
        Builder builder = ElvozoApplication.getElvozoApplication().createDialogBuilder(activity);

        builder.setView(layout);
        AlertDialog d = builder.create();
        d.setCanceledOnTouchOutside(true);

        d.setContentView(layout);
        Window wind = d.getWindow();
        if (wind != null) {
            LayoutParams loParaGlobal = wind.getAttributes();
            loParaGlobal.gravity = Gravity.TOP; // align top
            // With TOP gravity, y offsets the window down by the action bar plus status bar
            // height.
            loParaGlobal.y = ViewUtils.getActionBarHeight(activity) + AndroidUtils.getStatusBarHeight((Context) activity);
            wind.setAttributes(loParaGlobal);
            // remove dim background:
            wind.clearFlags(LayoutParams.FLAG_DIM_BEHIND);
            wind.setBackgroundDrawable(new ColorDrawable(0)); // transparent background
            if (!activity.isFinishing()) {
                d.show();
                Point size = new Point();

                activity.getWindowManager().getDefaultDisplay().getSize(size);
                // Width is the display width minus 32dp, converted back to dp because setLayout
                // converts dp to px again. For example, at density 3 a 1080px display gives
                // 1080-96=984px, then 328dp, then 984px. Debug builds use a fixed 400dp instead.
                int width = ViewUtils.pxToDp(size.x - ViewUtils.dpToPx(32));

                wind.setLayout(ViewUtils.dpToPx(BaseElvozoApplication.getInstance2().isDebugBuild() ? 400 : width), FrameLayout.LayoutParams.WRAP_CONTENT);
            }
        }
        return d;
    }
}
