/*
 * Shows an education banner whose content changes step by step, with the Education3DPresenter
 * built in the constructor around this layout. A click on the action view logs the current step
 * and sends NEXT to the presenter. showStep picks between a fade-and-slide swap, a shake, or a
 * first reveal. The animators and the shake animation are only created in onInflated, so showStep,
 * refreshLayout and the click path need inflation to have finished. Listeners added with
 * addListener are called in the order they were registered.
 */
package com.elvozo.app.sketch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.elvozo.app.AnalyticsTracker;
import com.elvozo.app.layouts.base.MyRelativeLayout;
import com.elvozo.app.utils.ViewAnimations;
import com.elvozo.app.views.MyTextView;
import com.elvozo.utils.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * An education banner whose steps are driven by Education3DPresenter. It tells listeners when it
 * slides in (onShown), when it has slid out (onHidden) and when Next is clicked.
 */
public class Education3DLayout extends MyRelativeLayout {

	List<EducationListener> listeners = new ArrayList<EducationListener>();
	private Education3DPresenter stateMachine;

	public Education3DLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initStateMachine();

	}

	private void initStateMachine() {
		stateMachine = new Education3DPresenter(this);
	}

	private ObjectAnimator fadeOut;
	private ObjectAnimator slideIn;

	@Override
	public void onInflated() {
		super.onInflated();
		action.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The step is read before the event is sent, so the log names the step being left.
				AnalyticsTracker.logVimrEducation("NextClickedOn"+stateMachine.getStep());
				stateMachine.onEvent(Education3DPresenter.EducationEvent.NEXT);
			}
		});
		fadeOut = ViewAnimations.createFadeOutAnimator(Education3DLayout.this);
		fadeOut.setDuration(200);
		slideIn = ViewAnimations.createSlideInAnimator(Education3DLayout.this);
		slideIn.setStartDelay(100);
		slideIn.setInterpolator(new DecelerateInterpolator());
		// after fading out, swap in the new step's content and slide back in from the top
		fadeOut.addListener(new AnimatorListenerAdapter(){
			@Override
			public void onAnimationEnd(Animator animation) {
				// The step ids are read here rather than captured, so whichever showStep call ran
				// last before the fade ended wins.
				icon.setImageResource(iconResId);
				title.setText(titleTextRes);
				action.setText(actionTextRes);
				// Starting one full height above the final position makes slideIn come down from
				// above the top edge.
				setTranslationY(-getHeight());
				// Alpha is set back to 1 before sliding in, so the new content is not drawn faded.
				setAlpha(1f);
				slideIn.start();
			};
		});
		shake = AnimationUtils.loadAnimation(getContext(),
				com.elvozo.android.R.anim.shake_icon);
	}

	private int iconResId;
	private int titleTextRes;
	private int actionTextRes;
	private Animation shake;

	/**
	 * The ids are stored before branching because the fade-out end handler reads them later.
	 * Visible and alreadyVisible: fade out, then swap everything and slide in. Visible otherwise:
	 * shake the icon and change only the title, leaving the icon image and action text as they
	 * were. Hidden: set all three at once and reveal through refreshLayout.
	 */
	public void showStep(int iconResId, int titleTextRes, int actionTextRes, boolean alreadyVisible) {
		this.iconResId = iconResId;
		this.titleTextRes = titleTextRes;
		this.actionTextRes = actionTextRes;
		if (isVisibleState()) {
			if (alreadyVisible) {
				fadeOut.start();
			} else {
				icon.startAnimation(shake);
				title.setText(titleTextRes);
			}
		} else {
			icon.setImageResource(iconResId);
			title.setText(titleTextRes);
			action.setText(actionTextRes);
			refreshLayout();
		}
	}

	public void notifyNextClicked() {
		// Runs each listener's onNext in registration order.
		for (EducationListener listener : listeners) {
			listener.onNext();
		}
	}

	public static interface EducationListener {
		void onNext();
		void onShown();
		void onHidden();
	}

	private MyTextView title;
	private ImageView icon;
	private MyTextView action;

	public void scheduleHide() {
		// Runs resetLayout after 3500 ms through the icon's message queue. Nothing here cancels an
		// earlier post, so two calls give two slide-outs.
		icon.postDelayed(new Callback(){
			@Override
			public void execute(){
				resetLayout();
			}
		}, 3500);
	}

	public Education3DPresenter getActions3DListener() {
		return stateMachine;
	}

	@Override
	public void refreshLayout() {
		// Does nothing while already visible, so onShown fires once per reveal.
		if (!isVisibleState()){
			setTranslationY(-getHeight());
			setVisibility(VISIBLE);
			slideIn.start();
			// Listeners hear onShown as the slide starts, not when it ends.
			for (EducationListener listener : listeners) {
				listener.onShown();
			}
		}
	
	}

	@Override
	public void resetLayout() {
		// A new animator is made on each call. onHidden fires only after the slide-out ends and the
		// layout is hidden.
		ObjectAnimator slideOut = ViewAnimations.createSlideOutAnimator(Education3DLayout.this, getHeight());
		slideOut.addListener(new AnimatorListenerAdapter(){
			@Override
			public void onAnimationEnd(Animator animation) {
				hideLayout();
				for (EducationListener listener : listeners) {
					listener.onHidden();
				}
			}
		});
		slideOut.start();
	}

	public void addListener(EducationListener l){
		listeners.add(l);
	}
	
	public void removeListener(EducationListener l){
		listeners.remove(l);
	}

	public void setEducationNextEnable(final boolean enable) {
		// Posting defers the change to the action view's message queue, after work already queued
		// there.
		action.post(new Callback(){
			@Override
			public void execute(){
				action.setVisibleOrInvisible(enable);
			}
		});
	}

	public Education3DPresenter.EducationStep getMachineCurrentState() {
		return stateMachine.getStep();
	}
}
