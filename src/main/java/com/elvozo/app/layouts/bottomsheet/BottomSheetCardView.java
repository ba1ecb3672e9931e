package com.elvozo.app.layouts.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.elvozo.app.layouts.base.MyCardView;
import com.elvozo.app.layouts.base.MyFrameLayout;
import com.elvozo.app.layouts.base.MyLinearLayout;
import com.elvozo.app.views.ElvozoCircularProgressBar;
import com.elvozo.app.views.MyTextView;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 13}, d1 = "\0F\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001B%\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bR\u001a\u0010\t\u001a\u00020\nX\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u001a\u0010\u000f\u001a\u00020\u0010X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0011\u0010\u0012\"\u0004\b\u0013\u0010\u0014R\u001a\u0010\u0015\u001a\u00020\u0010X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0016\u0010\u0012\"\u0004\b\u0017\u0010\u0014R\u001a\u0010\u0018\u001a\u00020\u0019X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001a\u0010\u001b\"\u0004\b\u001c\u0010\u001dR\u001a\u0010\u001e\u001a\u00020\u001fX\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b \u0010!\"\u0004\b\"\u0010#R\u001a\u0010$\u001a\u00020\u0010X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b%\u0010\u0012\"\u0004\b&\u0010\u0014R\u001a\u0010'\u001a\u00020(X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b)\u0010*\"\u0004\b+\u0010,\u00a8\u0006-", d2 = {"Lcom/elvozo/app/layouts/bottomsheet/BottomSheetCardView;",
        "Lcom/elvozo/app/layouts/base/MyLinearLayout;", "context", "Landroid/content/Context;", "attrs",
        "Landroid/util/AttributeSet;", "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V",
        "card", "Lcom/elvozo/app/layouts/base/MyCardView;", "getCard", "()Lcom/elvozo/app/layouts/base/MyCardView;",
        "setCard", "(Lcom/elvozo/app/layouts/base/MyCardView;)V", "handle", "Landroid/view/View;", "getHandle",
        "()Landroid/view/View;", "setHandle", "(Landroid/view/View;)V", "hiddenView", "getHiddenView", "setHiddenView",
        "progressBar", "Lcom/elvozo/app/views/ElvozoCircularProgressBar;", "getProgressBar",
        "()Lcom/elvozo/app/views/ElvozoCircularProgressBar;", "setProgressBar",
        "(Lcom/elvozo/app/views/ElvozoCircularProgressBar;)V", "screenContainer",
        "Lcom/elvozo/app/layouts/base/MyFrameLayout;", "getScreenContainer",
        "()Lcom/elvozo/app/layouts/base/MyFrameLayout;", "setScreenContainer",
        "(Lcom/elvozo/app/layouts/base/MyFrameLayout;)V", "shadow", "getShadow", "setShadow", "title",
        "Lcom/elvozo/app/views/MyTextView;", "getTitle", "()Lcom/elvozo/app/views/MyTextView;", "setTitle",
        "(Lcom/elvozo/app/views/MyTextView;)V", "and_deps_release"})
public final class BottomSheetCardView extends MyLinearLayout {
    public MyCardView card;
    public View handle;
    public View hiddenView;
    public ElvozoCircularProgressBar progressBar;
    public MyFrameLayout screenContainer;
    public View shadow;
    public MyTextView title;

    public final View getHandle() {
        View view = this.handle;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("handle");
        }
        return view;
    }

    public final void setHandle(View view) {
        Intrinsics.checkParameterIsNotNull(view, "<set-?>");
        this.handle = view;
    }

    public final View getShadow() {
        View view = this.shadow;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("shadow");
        }
        return view;
    }

    public final void setShadow(View view) {
        Intrinsics.checkParameterIsNotNull(view, "<set-?>");
        this.shadow = view;
    }

    public final MyTextView getTitle() {
        MyTextView myTextView = this.title;
        if (myTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("title");
        }
        return myTextView;
    }

    public final void setTitle(MyTextView myTextView) {
        Intrinsics.checkParameterIsNotNull(myTextView, "<set-?>");
        this.title = myTextView;
    }

    public final View getHiddenView() {
        View view = this.hiddenView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hiddenView");
        }
        return view;
    }

    public final void setHiddenView(View view) {
        Intrinsics.checkParameterIsNotNull(view, "<set-?>");
        this.hiddenView = view;
    }

    public final ElvozoCircularProgressBar getProgressBar() {
        ElvozoCircularProgressBar circularProgressBar = this.progressBar;
        if (circularProgressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
        }
        return circularProgressBar;
    }

    public final void setProgressBar(ElvozoCircularProgressBar circularProgressBar) {
        Intrinsics.checkParameterIsNotNull(circularProgressBar, "<set-?>");
        this.progressBar = circularProgressBar;
    }

    public final MyFrameLayout getScreenContainer() {
        MyFrameLayout myFrameLayout = this.screenContainer;
        if (myFrameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("screenContainer");
        }
        return myFrameLayout;
    }

    public final void setScreenContainer(MyFrameLayout myFrameLayout) {
        Intrinsics.checkParameterIsNotNull(myFrameLayout, "<set-?>");
        this.screenContainer = myFrameLayout;
    }

    public final MyCardView getCard() {
        MyCardView myCardView = this.card;
        if (myCardView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("card");
        }
        return myCardView;
    }

    public final void setCard(MyCardView myCardView) {
        Intrinsics.checkParameterIsNotNull(myCardView, "<set-?>");
        this.card = myCardView;
    }

    protected BottomSheetCardView() {
        super(null, null);
    }

    public BottomSheetCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
