package observers;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.norvomex.lib.R;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 13}, d1 = "\0(\n\0\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u001a[\u0010\0\u001a\u00020\u0001*\u00020\u00022\u0006\u0010\u0003\u001a\u00020\u00042\b\b\u0002\u0010\u0005\u001a\u00020\u00062\n\b\u0003\u0010\u0007\u001a\u0004\u0018\u00010\u00062\n\b\u0002\u0010\b\u001a\u0004\u0018\u00010\u00042\n\b\u0002\u0010\t\u001a\u0004\u0018\u00010\n2\b\b\u0002\u0010\u000b\u001a\u00020\f2\n\b\u0002\u0010\r\u001a\u0004\u0018\u00010\u0006\u00a2\u0006\u0002\u0010\u000e\u00a8\u0006\u000f", d2 = {"snack", "", "Landroid/support/v4/app/Fragment;", "message", "", "length", "", "icon", "actionText", "action", "Landroid/view/View$OnClickListener;", "actionTextAppearanceSpan", "Landroid/text/style/TextAppearanceSpan;", "bottomMargin", "(Landroid/support/v4/app/Fragment;Ljava/lang/String;ILjava/lang/Integer;Ljava/lang/String;Landroid/view/View$OnClickListener;Landroid/text/style/TextAppearanceSpan;Ljava/lang/Integer;)V", "ivylib_release"})
public final class FragmentSnackKt {
    /** Fills in the default values for the arguments whose bits are set in {@code mask}. */
    public static void snack$default(Fragment fragment, String message, int length, Integer icon, String actionText, android.view.View.OnClickListener action, TextAppearanceSpan actionTextAppearanceSpan, Integer bottomMargin, int mask, Object unused) {
        int lengthOrDefault = (mask & 2) != 0 ? -1 : length;
        Integer bottomMarginOrDefault = null;
        Integer iconOrDefault = (mask & 4) != 0 ? null : icon;
        String actionTextOrDefault = (mask & 8) != 0 ? null : actionText;
        View.OnClickListener actionOrDefault = (mask & 0x10) != 0 ? null : action;
        TextAppearanceSpan spanOrDefault = actionTextAppearanceSpan;
        if ((mask & 0x20) != 0) {
            // The default span needs a context; a detached fragment shows no snack anyway.
            FragmentActivity spanActivity = fragment.getActivity();
            if (spanActivity == null) {
                return;
            }
            spanOrDefault = new TextAppearanceSpan((Context) spanActivity, R.style.text2_medium_white);
        }
        if ((mask & 0x40) != 0) {
            // The default margin needs a context, so it stays null while the fragment is detached.
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                bottomMarginOrDefault = Logger2.dpToPx((Context) activity, 82);
            }
        } else {
            bottomMarginOrDefault = bottomMargin;
        }
        snack(fragment, message, lengthOrDefault, iconOrDefault, actionTextOrDefault, actionOrDefault, spanOrDefault, bottomMarginOrDefault);
    }

    public static final void snack(Fragment fragment, String message, int length, Integer icon, String actionText, android.view.View.OnClickListener action, TextAppearanceSpan actionTextAppearanceSpan, Integer bottomMargin) {
        Intrinsics.checkParameterIsNotNull(fragment, "receiver$0");
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(actionTextAppearanceSpan, "actionTextAppearanceSpan");
        Activity activity = fragment.getActivity();
        if (activity != null) {
            SnackKt.showSnack(activity, message, length, icon, actionText, action, actionTextAppearanceSpan, bottomMargin);
        }
    }
}
