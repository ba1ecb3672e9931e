/*
 * Overlay frame that covers content with either an animated progress indicator or a message screen
 * built from a ToolbarButtonDef. After inflation it prepares the progress frame and a
 * VisibilityAnimator using the alpha_to_gone animation. showProgress and showScreen swap in their
 * content and make the cover visible. hideProgress detaches the indicator and starts the hide
 * animation, and reset empties and hides the cover. The progress drawable and the message screen
 * both come from the context, which must be a BaseActivity.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvozo.android.R;
import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.layouts.base.MyFrameLayout;
import com.elvozo.app.navigation.basescreens.ToolbarButtonDef;
import com.elvozo.app.utils.VisibilityAnimator;

public class CoverLayout extends MyFrameLayout {

    private FrameLayout progressFrame;
    private AnimationDrawable progressAnimDrawable;
    private VisibilityAnimator animationStateManager;

    public CoverLayout(Context context) {
        this(context, null);
    }

    public CoverLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    public void onInflated() {
        super.onInflated();
        animationStateManager = new VisibilityAnimator(this, R.anim.alpha_to_gone);
        // Inflated without attaching, so showProgress can add and remove the same frame
        // repeatedly.
        progressFrame = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.cover_progress,  this, false);
        ImageView progressImage = (ImageView) progressFrame.findViewById(R.id.progressBar);
        // The cast in getBaseBaseActivity throws if the context is not a BaseActivity.
        progressAnimDrawable = getBaseBaseActivity().getProgressAnimDrawable();
        progressImage.setImageDrawable(progressAnimDrawable);
    }

    public void showProgress() {
        this.removeAllViews();
        addView(progressFrame);

        // The drawable starts only when the animator reports a show and it is not already running,
        // so repeated calls do not restart it.
        if (animationStateManager.show()) {
            progressFrame.setVisibility(VISIBLE);
            if (!progressAnimDrawable.isRunning()) {
                progressAnimDrawable.start();
            }
        }
    }

    public void hideProgress() {
        removeView(progressFrame);
        // The animation is stopped only when a hide animation actually begins.
        if (animationStateManager.startHideAnimation()) {
            progressAnimDrawable.stop();
        }
    }

    public void showScreen(ToolbarButtonDef screenConfig) {
        this.removeAllViews();
        MessageConfigurationScreenLayout v = MessageConfigurationScreenLayout.inflateFrom(getBaseBaseActivity(), screenConfig.getId());
        v.setScreenConfig(screenConfig);
        addView(v);
        // An inflated cover's animator also calls off a hide of the progress still running, which
        // would hide the message; a cover made in code has neither.
        if (animationStateManager != null) {
            animationStateManager.show();
        } else {
            show();
        }
    }

    /**
     * Back to the empty, hidden cover.
     */
    public void reset() {
        removeAllViews();
        hide();
    }

    public BaseActivity getBaseBaseActivity() {
        return (BaseActivity)getContext();
    }

    public void setOpaque(boolean opaque) {
        int color = getResources().getColor(opaque ? R.color.white_69 : R.color.white);
        // progressFrame is created in onInflated, so this must not be called before that.
        progressFrame.findViewById(R.id.cover).setBackgroundColor(color);
    }
}
