package com.privirix.infra.dialogs;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.privirix.app.AppResources;
import com.privirix.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import java.util.HashMap;

@Metadata(
        mv = {1, 1, 13},
        d1 = {"\u0000B\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\b\f\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0004\u0018\u0000 !2\u00020\u0001:\u0001!B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0014\u0010\t\u001a\u00020\u00052\f\u0010\n\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004J\u0014\u0010\u000b\u001a\u00020\u00052\f\u0010\f\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004J\u0014\u0010\r\u001a\u00020\u00052\f\u0010\u000e\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004J\u0014\u0010\u000f\u001a\u00020\u00052\f\u0010\u0010\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004J&\u0010\u0011\u001a\u0004\u0018\u00010\u00122\u0006\u0010\u0013\u001a\u00020\u00142\b\u0010\u0015\u001a\u0004\u0018\u00010\u00162\b\u0010\u0017\u001a\u0004\u0018\u00010\u0018H\u0016J\u0010\u0010\u0019\u001a\u00020\u00052\b\b\u0001\u0010\u001a\u001a\u00020\u001bJ\u0010\u0010\u001c\u001a\u00020\u00052\b\u0010\u001d\u001a\u0004\u0018\u00010\u001eJ\u000e\u0010\u001f\u001a\u00020\u00052\u0006\u0010 \u001a\u00020\u001eR\u0016\u0010\u0003\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\u0000R\u0016\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\u0000R\u0016\u0010\u0007\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\u0000R\u0016\u0010\b\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\u0000\u00a8\u0006\""},
        d2 = {"Lcom/privirix/infra/dialogs/BottomTimerDialogFragment;", "Landroid/support/design/widget/BottomSheetDialogFragment;", "()V", "discardOp", "Lkotlin/Function0;", "", "dismissTimerDialogOp", "goToTimeEntryOp", "pauseResumeOp", "configureChangeWith", "opChangeStopwatch", "configureDiscardWith", "opDiscard", "configureDismissDialog", "opDismiss", "configureGoToEntryWith", "opGoToTimeEntry", "onCreateView", "Landroid/view/View;", "inflater", "Landroid/view/LayoutInflater;", "container", "Landroid/view/ViewGroup;", "savedInstanceState", "Landroid/os/Bundle;", "updateIconWith", "iconResId", "", "updateProject", "name", "", "updateTimeString", "fullTimeString", "Companion", "ivy_app_release"}
)
public final class BottomTimerDialogFragment extends BottomSheetDialogFragment {

    private Function0<Unit> discardOp;
    private Function0<Unit> goToTimeEntryOp;
    private Function0<Unit> pauseResumeOp;
    private Function0<Unit> dismissTimerDialogOp;
    private HashMap findViewCache;

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public static final Function0 access$getDiscardOp$p(BottomTimerDialogFragment fragment) {
        return fragment.discardOp;
    }

    public static final Function0 access$getPauseResumeOp$p(BottomTimerDialogFragment fragment) {
        return fragment.pauseResumeOp;
    }

    public static final Function0 access$getGoToTimeEntryOp$p(BottomTimerDialogFragment fragment) {
        return fragment.goToTimeEntryOp;
    }

    public static final Function0 access$getDismissTimerDialogOp$p(BottomTimerDialogFragment fragment) {
        return fragment.dismissTimerDialogOp;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate( R.layout.layout_timer_options, container, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        ((Button) view.findViewById(AppResources.Ids.timerOptionsDiscardTimer)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                Function0 op = BottomTimerDialogFragment.access$getDiscardOp$p(BottomTimerDialogFragment.this);
                if (op != null) {
                    Unit result = (Unit) op.invoke();
                }

            }
        });
        ImageView pauseResume = (ImageView) view.findViewById(AppResources.Ids.timerOptionsPauseResume);
        if (pauseResume != null) {
            pauseResume.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    Function0 op = BottomTimerDialogFragment.access$getPauseResumeOp$p(BottomTimerDialogFragment.this);
                    if (op != null) {
                        Unit result = (Unit) op.invoke();
                    }

                }
            });
        }

        Button goToTimeEntry = (Button) view.findViewById(AppResources.Ids.timerOptionsGoToTimeEntry);
        if (goToTimeEntry != null) {
            goToTimeEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    Function0 op = BottomTimerDialogFragment.access$getGoToTimeEntryOp$p(BottomTimerDialogFragment.this);
                    if (op != null) {
                        Unit result = (Unit) op.invoke();
                    }

                }
            });
        }

        ((ImageView) view.findViewById(AppResources.Ids.timerOptionsClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                Function0 op = BottomTimerDialogFragment.access$getDismissTimerDialogOp$p(BottomTimerDialogFragment.this);
                if (op != null) {
                    Unit result = (Unit) op.invoke();
                }

            }
        });
        return view;
    }

    public final void updateTimeString(String fullTimeString) {
        Intrinsics.checkParameterIsNotNull(fullTimeString, "fullTimeString");
        View view = this.getView();
        if (view != null) {
            TextView timerText = (TextView) view.findViewById(AppResources.Ids.timerOptionsTimerText);
            if (timerText != null) {
                timerText.setText(fullTimeString);
            }
        }

    }

    public final void updateProject(String name) {
        View view = this.getView();
        if (view != null) {
            TextView projectTitle = (TextView) view.findViewById(AppResources.Ids.timerOptionsProjectTitle);
            if (projectTitle != null) {
                projectTitle.setText(name);
            }
        }

    }

    public final void configureDiscardWith(Function0<Unit> opDiscard) {
        Intrinsics.checkParameterIsNotNull(opDiscard, "opDiscard");
        this.discardOp = opDiscard;
    }

    public final void configureDismissDialog(Function0<Unit> opDismiss) {
        Intrinsics.checkParameterIsNotNull(opDismiss, "opDismiss");
        this.dismissTimerDialogOp = opDismiss;
    }

    public final void configureChangeWith(Function0<Unit> opChangeStopwatch) {
        Intrinsics.checkParameterIsNotNull(opChangeStopwatch, "opChangeStopwatch");
        this.pauseResumeOp = opChangeStopwatch;
    }

    public final void configureGoToEntryWith(Function0<Unit> opGoToTimeEntry) {
        Intrinsics.checkParameterIsNotNull(opGoToTimeEntry, "opGoToTimeEntry");
        this.goToTimeEntryOp = opGoToTimeEntry;
    }

    public final void updateIconWith(int iconResId) {
        View view = this.getView();
        if (view != null) {
            ImageView pauseResume = (ImageView) view.findViewById(AppResources.Ids.timerOptionsPauseResume);
            if (pauseResume != null) {
                pauseResume.setImageResource(iconResId);
            }
        }

    }

    public void clearFindViewByIdCache() {
        HashMap cache = this.findViewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearFindViewByIdCache();
    }

    @Metadata(
            mv = {1, 1, 13},
            d1 = {"\u0000\u0014\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0011\u0010\u0003\u001a\u00020\u00048F\u00a2\u0006\u0006\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0007"},
            d2 = {"Lcom/privirix/infra/dialogs/BottomTimerDialogFragment$Companion;", "", "()V", "instance", "Lcom/privirix/infra/dialogs/BottomTimerDialogFragment;", "getInstance", "()Lcom/privirix/infra/dialogs/BottomTimerDialogFragment;", "ivy_app_release"}
    )
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
