/*
 * Lays out a screen with a toolbar area under the status bar and a translucent status bar backdrop
 * whose opacity follows the content. onInflated creates the ScreenHeightCalculator that both alpha
 * setters depend on. setToolbarsLayout pads the toolbar container and sizes the backdrop to the
 * status bar height, or to zero in a full-screen window. The toolbar, both containers and the
 * backdrop are read through checks that throw if they were never assigned, so they must be set
 * before any of these calls.
 */
package com.elvozo.app.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;

import com.elvozo.app.layouts.base.MyFrameLayout;
import com.elvozo.app.layouts.base.MyRelativeLayout;
import com.elvozo.app.layouts.base.MyToolbar;
import com.elvozo.app.layouts.base.BarStyle;
import com.elvozo.app.screens.ScreenHeightCalculator;
import com.elvozo.app.utils.AndroidUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StackScreenLayout extends MyRelativeLayout {

    public MyToolbar toolbar;
    public MyFrameLayout toolbarContainer;
    public MyFrameLayout stackScreenContainer;

    /**
     * Optional source of per-page style data; when it is null, setStatusBarAlpha leaves the
     * backdrop fully opaque.
     */
    private MyToolbar.MyToolbarListener myToolbarListener;

    public StackScreenLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StackScreenLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Bit 2 of i replaces attrs with null and bit 4 replaces defStyle with 0; i = 6 yields
     * (context, null, 0), while i = 0 passes both through unchanged.
     */
    public StackScreenLayout(Context context, AttributeSet attrs, int defStyle, int i, DefaultConstructorMarker marker) {
        this(context, (i & 2) != 0 ? (AttributeSet) null : attrs, (i & 4) != 0 ? 0 : defStyle);
    }

    private ScreenHeightCalculator statusBarHelper;
    private View statusBarBackground;

    /**
     * Throws instead of returning null when the container was never assigned, whether through the
     * setter or the public field.
     */
    public final MyFrameLayout getToolbarContainer() {
        MyFrameLayout container = this.toolbarContainer;
        if (toolbarContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbarContainer");
        }

        return container;
    }

    /**
     * Rejects null, so this setter can't clear the container once it is assigned.
     */
    public final void setToolbarContainer(MyFrameLayout toolbarContainer) {
        Intrinsics.checkParameterIsNotNull(toolbarContainer, "<set-?>");
        this.toolbarContainer = toolbarContainer;
    }

    public final MyFrameLayout getStackScreenContainer() {
        MyFrameLayout container = this.stackScreenContainer;
        if (stackScreenContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stackScreenContainer");
        }

        return container;
    }

    public final void setStackScreenContainer(MyFrameLayout stackScreenContainer) {
        Intrinsics.checkParameterIsNotNull(stackScreenContainer, "<set-?>");
        this.stackScreenContainer = stackScreenContainer;
    }

    public final MyToolbar.MyToolbarListener getMyToolbarListener() {
        return myToolbarListener;
    }

    public final void setMyToolbarListener(MyToolbar.MyToolbarListener myToolbarListener) {
        this.myToolbarListener = myToolbarListener;
    }

    public final MyToolbar getToolbar() {
        MyToolbar currentToolbar = this.toolbar;
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        }

        return currentToolbar;
    }

    public final void setToolbar(MyToolbar toolbar) {
        Intrinsics.checkParameterIsNotNull(toolbar, "<set-?>");
        this.toolbar = toolbar;
    }

    @Override
    public void onInflated() {
        super.onInflated();
        // Created here rather than in the constructor, so both alpha setters throw if they are
        // called before inflation finishes.
        this.statusBarHelper = new ScreenHeightCalculator(this.getActivity());
    }

    public final void setToolbarsLayout() {
        int statusBarHeight;

        Activity activity = this.getActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
        Window window = activity.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "activity.window");
        // no status bar space is needed when the window is full screen
        if ((window.getAttributes().flags & 1024) != 0) {
            statusBarHeight = 0;
        } else {
            statusBarHeight = AndroidUtils.getStatusBarHeight((Context) getActivity());
        }

        MyFrameLayout container = this.toolbarContainer;
        if (toolbarContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbarContainer");
        }

        MyFrameLayout paddingSource = this.toolbarContainer;
        if (toolbarContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbarContainer");
        }

        // Only the status bar height goes into the top padding; left and right padding are reset
        // to zero and the current bottom padding is kept.
        container.setPadding(0, statusBarHeight, 0, paddingSource.getPaddingBottom());
        View background = this.statusBarBackground;
        if (statusBarBackground == null) {
            Intrinsics.throwUninitializedPropertyAccessException("statusBarBackground");
        }

        // Writes the height straight into the backdrop's existing layout params, so the backdrop
        // must already carry params.
        background.getLayoutParams().height = statusBarHeight;
    }

    public final void setStatusBarAlpha() {
        MyToolbar.MyToolbarListener listener = myToolbarListener;
        // Opacity stays at 1 unless the listener reports a page at index 0 with a non-null style;
        // no page other than index 0 is consulted.
        float alpha = 1.0F;

        if (listener != null && listener.hasPageAt(0)) {
            BarStyle style = listener.getStyleAt(0);
            if (style != null) {
                ScreenHeightCalculator helper = this.statusBarHelper;
                if (statusBarHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("statusBarHelper");
                }

                // The fraction is derived from the first page's style, base color and minimum top.
                alpha = helper.getHeightFraction(style, listener.getBaseColorAt(0), listener.getMinTopAt(0));
            }
        }

        View background = this.statusBarBackground;
        if (statusBarBackground == null) {
            Intrinsics.throwUninitializedPropertyAccessException("statusBarBackground");
        }

        background.setAlpha(alpha);
    }

    public final void setStatusbarAlpha(int offset, int limit) {
        float alpha;

        View background = this.statusBarBackground;
        if (statusBarBackground == null) {
            Intrinsics.throwUninitializedPropertyAccessException("statusBarBackground");
        }

        ScreenHeightCalculator helper = this.statusBarHelper;
        if (statusBarHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("statusBarHelper");
        }

        // Turns the current scroll offset and its limit into the backdrop opacity, ignoring the
        // listener's page style.
        alpha = helper.getCollapsibleFraction(offset, limit);
        background.setAlpha(alpha);
    }

    public final void setNeedsShadow(boolean needShadow) {
        MyToolbar currentToolbar = this.toolbar;
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        }

        // Delegates to the toolbar, which must already be assigned.
        currentToolbar.setNeedsShadow(needShadow);
    }
}
