package com.elvozo.app.navigation;

import android.support.v4.app.FragmentTransaction;

import com.elvozo.android.AppResources;
import com.elvozo.app.transition.ActivityTransition;
import com.elvozo.app.transition.TransitionType;

public class TransitionHelper {
	public static final ActivityTransition DEFAULT_TRANSITION = new ActivityTransition(AppResources.AnimationRes.push_left_in,
			AppResources.AnimationRes.scale_and_alpha_down, AppResources.AnimationRes.scale_and_alpha_up,
			AppResources.AnimationRes.push_right_out);

    /**
     * The four animations are enter, exit, pop-enter and pop-exit. A null transition leaves the
     * transaction's animations as they were. This must be called before the fragment is added,
     * because animations apply only to operations added after them.
     */
    public static void applyTransition(TransitionType transition, FragmentTransaction trans) {
        if (transition == null)
            return;
        switch (transition) {
            // The outgoing screen fades instead of sliding, so the new screen appears to rise over
            // it from below.
            case VerticalOnTop: {
                trans.setCustomAnimations(AppResources.AnimationRes.push_up_in,
                        AppResources.AnimationRes.alpha_to_gone,
                        AppResources.AnimationRes.alpha_to_gone,
                        AppResources.AnimationRes.push_down_out);
                break;
            }
            case Horizontal: {
                trans.setCustomAnimations(AppResources.AnimationRes.push_left_in,
                        AppResources.AnimationRes.push_left_out,
                        AppResources.AnimationRes.push_right_in,
                        AppResources.AnimationRes.push_right_out);
                break;
            }
            // Mirror of Horizontal: slides the other way on both push and pop.
            case HorizontalReverse: {
                trans.setCustomAnimations(AppResources.AnimationRes.push_right_in,
                        AppResources.AnimationRes.push_right_out,
                        AppResources.AnimationRes.push_left_in,
                        AppResources.AnimationRes.push_left_out);
                break;
            }
            case Alpha: {
                trans.setCustomAnimations(AppResources.AnimationRes.alpha_to_visible,
                        AppResources.AnimationRes.noop, AppResources.AnimationRes.noop,
                        AppResources.AnimationRes.alpha_to_gone);
                break;
            }
            // Only the incoming and popped screens scale; the screen underneath stays put with
            // noop.
            case Scale: {
                trans.setCustomAnimations(AppResources.AnimationRes.scale_in_center,
                        AppResources.AnimationRes.noop,
                        AppResources.AnimationRes.scale_out_center,
                        AppResources.AnimationRes.noop);
                break;
            }
            case AlphaAlways: {
                trans.setCustomAnimations(AppResources.AnimationRes.alpha_to_visible,
                        AppResources.AnimationRes.alpha_to_gone,
                        AppResources.AnimationRes.alpha_to_visible,
                        AppResources.AnimationRes.alpha_to_gone);
                break;
            }
            // Any type without a case gets the same slide set as Horizontal.
            default:
                trans.setCustomAnimations(AppResources.AnimationRes.push_left_in,
                        AppResources.AnimationRes.push_left_out,
                        AppResources.AnimationRes.push_right_in,
                        AppResources.AnimationRes.push_right_out);
                break;
        }
    }
}
