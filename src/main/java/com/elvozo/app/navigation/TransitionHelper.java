/*
 * Maps a TransitionType to the four animations of a fragment transaction, applied in the order
 * enter, exit, pop enter, pop exit, and holds a default activity transition. A null type leaves
 * the transaction untouched, and unlisted types get the horizontal push.
 */
package com.elvozo.app.navigation;

import android.support.v4.app.FragmentTransaction;

import com.elvozo.android.R;
import com.elvozo.app.transition.ActivityTransition;
import com.elvozo.app.transition.TransitionType;

public class TransitionHelper {
	/**
	 * Pairs a push-in of the new screen with a scale-and-fade of the screen beneath, reversed when
	 * going back.
	 */
	public static final ActivityTransition DEFAULT_TRANSITION = new ActivityTransition(R.anim.push_left_in,
			R.anim.scale_and_alpha_down, R.anim.scale_and_alpha_up,
			R.anim.push_right_out);

    public static void applyTransition(TransitionType transition, FragmentTransaction trans) {
        if (transition == null)
            return;
        switch (transition) {
            case VerticalOnTop: {
                trans.setCustomAnimations(R.anim.push_up_in,
                        R.anim.alpha_to_gone,
                        R.anim.alpha_to_visible,
                        R.anim.push_down_out);
                break;
            }
            case Horizontal: {
                trans.setCustomAnimations(R.anim.push_left_in,
                        R.anim.push_left_out,
                        R.anim.push_right_in,
                        R.anim.push_right_out);
                break;
            }
            // Swaps the Horizontal pairs, so forward moves run in the opposite direction.
            case HorizontalReverse: {
                trans.setCustomAnimations(R.anim.push_right_in,
                        R.anim.push_right_out,
                        R.anim.push_left_in,
                        R.anim.push_left_out);
                break;
            }
            // The outgoing screen gets noop, so only the incoming screen animates, and only the
            // leaving screen animates on a pop.
            case Alpha: {
                trans.setCustomAnimations(R.anim.alpha_to_visible,
                        R.anim.noop, R.anim.noop,
                        R.anim.alpha_to_gone);
                break;
            }
            case Scale: {
                trans.setCustomAnimations(R.anim.scale_in_center,
                        R.anim.noop,
                        R.anim.noop,
                        R.anim.scale_out_center);
                break;
            }
            // Unlike Alpha, both screens fade in each direction.
            case AlphaAlways: {
                trans.setCustomAnimations(R.anim.alpha_to_visible,
                        R.anim.alpha_to_gone,
                        R.anim.alpha_to_visible,
                        R.anim.alpha_to_gone);
                break;
            }
            // Same animations as Horizontal, used for any type not listed above.
            default:
                trans.setCustomAnimations(R.anim.push_left_in,
                        R.anim.push_left_out,
                        R.anim.push_right_in,
                        R.anim.push_right_out);
                break;
        }
    }
}
