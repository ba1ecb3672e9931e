package com.norvomex.infra.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.view.Window;

import com.elvozo.app.utils.ViewUtils;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 13}, d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u001f\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\b\b\u0001\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\u0012\u0010\u000b\u001a\u00020\f2\b\u0010\r\u001a\u0004\u0018\u00010\u000eH\u0014R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\n\u00a8\u0006\u000f", d2 = {"Lcom/norvomex/infra/dialogs/BottomDialog;", "Landroid/support/design/widget/BottomSheetDialog;", "size", "Lcom/norvomex/infra/dialogs/Size;", "context", "Landroid/content/Context;", "theme", "", "(Lcom/norvomex/infra/dialogs/Size;Landroid/content/Context;I)V", "getSize", "()Lcom/norvomex/infra/dialogs/Size;", "onCreate", "", "savedInstanceState", "Landroid/os/Bundle;", "ivylib_release"})
public final class BottomDialog extends BottomSheetDialog {
    private final Size size;

    public BottomDialog(Size size, Context context, int theme) {
        super(context, theme);
        Intrinsics.checkParameterIsNotNull(size, "size");
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.size = size;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Size size = this.size;
        // Small dialogs get a fixed width and full height.
        switch (size) {
            case SMALL:
                {
                    Window window = getWindow();
                    if (window == null) {
                        Intrinsics.throwNpe();
                    }
                    window.setLayout(ViewUtils.dpToPx(400), -1);
                    break;
                }
            default:
                break;
        }
    }
}
