/*
 * Builds a call screen from the user_call_screen layout. The constructor inflates the layout,
 * fills the view fields, starts an endless pulse on the ring view and sets the camera button's
 * label and icon. showLayout plays a looping ringing sound and hideLayout stops it.
 * onDetachedFromWindow releases the player and cancels the pulse. Callers attach click handling to
 * the camera, hang-up and mute views through the three setters.
 */
package com.elvozo.app.visualchat;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.elvozo.android.R;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.layouts.TextWithImageLayout;
import com.elvozo.app.layouts.base.MyRelativeLayout;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.app.views.MyImageView;
import com.elvozo.app.views.MyTextView;

public class CallScreenView extends MyRelativeLayout {

	private ImageView greenBtnIcon;
	private MediaPlayer mPlayer;
	private View openCamera;
	private MyTextView greenBtnText;
	private View ring;
	private MyImageView image;
	private TextWithImageLayout mute;
	private TextWithImageLayout close;
	private ObjectAnimator ringAnimation;

	public CallScreenView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupViews(context);
	}

	private void setupViews(Context context) {
		// The layout is inflated without attaching and then added by hand, so its root becomes a
		// child of this view.
		View root = LayoutInflater.from(context).inflate(R.layout.user_call_screen, this, false);
		addView(root);
		// Assigns the view fields of this layout from the inflated views
		ViewUtils.bindViews(getContext(), ViewUtils.resourceIdClass, this, null, root);

		// The field binding above must come first, because every line below dereferences those
		// fields.
		image.setClipCircle(true);

		// Each cycle grows the ring from normal size to 1.3 times while fading it from opaque to
		// invisible. A cycle lasts 1000 ms, the first one starts after an 800 ms delay, and the
		// cycles repeat without end.
		PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.3f);
		PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.3f);
		PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f);

		ringAnimation = ObjectAnimator.ofPropertyValuesHolder(ring, pvhScaleX, pvhScaleY, pvhAlpha);
		ringAnimation.setDuration(1000);
		ringAnimation.setStartDelay(800);
		ringAnimation.setRepeatCount(ValueAnimator.INFINITE);
		// The pulse starts here rather than in showLayout, so it runs from construction until
		// onDetachedFromWindow cancels it.
		ringAnimation.start();

		image.setFillDrawable(getResources().getDrawable(R.drawable.icn_ld_rep_call));

		greenBtnText.setText(BaseElvozoApplication.getStringById(R.string.open_camera));
		greenBtnIcon.setImageResource(R.drawable.camera_white);

		mute.getImage().setScaleType(ImageView.ScaleType.CENTER);
		close.getImage().setScaleType(ImageView.ScaleType.CENTER);
	}

	@Override
	public void showLayout() {
		super.showLayout();
		// Any earlier player is stopped and released first, so repeated showLayout calls keep at
		// most one player alive.
		if (null != mPlayer) {
			mPlayer.stop();
			mPlayer.release();
		}
		int resID = getContext().getResources().getIdentifier("phone_ringing", "raw", getContext().getPackageName());
		mPlayer = MediaPlayer.create(getContext(), resID);
		mPlayer.setLooping(true);
		mPlayer.start();
	}

	@Override
	public void hideLayout() {
		super.hideLayout();
		// This only stops the player. The player is released by the next showLayout or on detach.
		if (null != mPlayer) {
			mPlayer.stop();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (null != mPlayer) {
			mPlayer.stop();
			mPlayer.release();
			// The field is cleared so that a later showLayout skips stop and release on the
			// released player and creates a fresh one.
			mPlayer = null;
		}
		if(null != ringAnimation){
			ringAnimation.cancel();
		}
	}

	public void setCameraRequestListener(View.OnClickListener cameraRqListener) {
		openCamera.setOnClickListener(cameraRqListener);
	}

	public void setHangupClickListener(View.OnClickListener hangupClickListener) {
		close.setOnClickListener(hangupClickListener);
	}

	public void setMuteClickListener(View.OnClickListener muteClickListener) {
		mute.setOnClickListener(muteClickListener);
	}

	public TextWithImageLayout getMute() {
		return mute;
	}
}
