package observers;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.elvozo.app.images.BitmapImageSource;
import com.elvozo.app.utils.Snackbar;
import com.elvozo.thumbs.ImageSource;
import com.norvomex.lib.R;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 13}, d1 = "\0(\n\0\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u001a[\u0010\0\u001a\u00020\u0001*\u00020\u00022\u0006\u0010\u0003\u001a\u00020\u00042\b\b\u0002\u0010\u0005\u001a\u00020\u00062\n\b\u0003\u0010\u0007\u001a\u0004\u0018\u00010\u00062\n\b\u0002\u0010\b\u001a\u0004\u0018\u00010\u00042\n\b\u0002\u0010\t\u001a\u0004\u0018\u00010\n2\b\b\u0002\u0010\u000b\u001a\u00020\f2\n\b\u0002\u0010\r\u001a\u0004\u0018\u00010\u0006\u00a2\u0006\u0002\u0010\u000e\u00a8\u0006\u000f", d2 = {"snack", "", "Landroid/app/Activity;", "message", "", "length", "", "icon", "actionText", "action", "Landroid/view/View$OnClickListener;", "actionTextAppearanceSpan", "Landroid/text/style/TextAppearanceSpan;", "bottomMargin", "(Landroid/app/Activity;Ljava/lang/String;ILjava/lang/Integer;Ljava/lang/String;Landroid/view/View$OnClickListener;Landroid/text/style/TextAppearanceSpan;Ljava/lang/Integer;)V", "ivylib_release"})
public final class SnackKt {
    /** Fills in the default values for the arguments whose bits are set in {@code mask}. */
    public static void showSnack(Activity activity, String message, int length, Integer icon, String actionText, View.OnClickListener action, TextAppearanceSpan actionTextAppearanceSpan, Integer bottomMargin, int mask, Object unused) {
        showSnack(activity, message, (mask & 2) != 0 ? -1 : length, (mask & 4) != 0 ? null : icon,
                (mask & 8) != 0 ? null : actionText, (mask & 0x10) != 0 ? null : action,
                (mask & 0x20) != 0 ? new TextAppearanceSpan((Context) activity, R.style.text2_medium_white) : actionTextAppearanceSpan,
                (mask & 0x40) != 0 ? Integer.valueOf(Logger2.dpToPx((Context) activity, 82)) : bottomMargin);
    }

    public static final void showSnack(Activity activity, String message, int length, Integer icon, String actionText, android.view.View.OnClickListener action, TextAppearanceSpan actionTextAppearanceSpan, Integer bottomMargin) {
        Intrinsics.checkParameterIsNotNull(activity, "receiver$0");
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(actionTextAppearanceSpan, "actionTextAppearanceSpan");
        Snackbar.Builder builder = new Snackbar.Builder(activity).text(message);
        switch (length) {
            case -1:
                builder.duration(3000);
                break;
            case 0:
                builder.duration(5000);
                break;
            default:
                break;
        }
        if (icon != null) {
            builder.image((ImageSource) new BitmapImageSource(BitmapFactory.decodeResource(activity.getResources(), icon.intValue())));
        }
        if (actionText != null) {
            builder.action(actionText);
        }
        if (action != null) {
            builder.clickListener(action);
        }
        builder.setActionTextAppearance(actionTextAppearanceSpan);
        if (bottomMargin != null) {
            builder.bottomMargin(bottomMargin.intValue());
        }
        builder.build().show();
    }
}
