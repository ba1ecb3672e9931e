/*
 * Configures Android window and shared-element transitions for one activity and passes transition
 * events on to registered screens. The constructor runs setup, which postpones the enter
 * transition and installs the enter and exit SharedElementCallbacks. It then reads
 * TransitionOptions from the intent or builds defaults, requests the transition window features
 * and inflates the configured transitions onto the window. The active screen's resolver supplies
 * the shared views and, through onActivityResult, decides when the postponed transition may start.
 * Because isSupported returns false, setup, registerScreen, unregisterScreen and onActivityResult
 * return at once, leaving options, resolver and the callbacks unset.
 */
package com.elvozo.app.transition;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.SharedElementCallback;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionSet;
import android.view.View;
import android.view.Window;

import com.elvozo.android.R;
import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.navigation.basescreens.Screen;
import com.elvozo.app.transition.element.TransitionElementResolver;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TransitionHelper {
    private static final String TAG = "d";

    // Shared element transitions are turned off.
    public static boolean isSupported() {
        // setup, registerScreen, unregisterScreen and onActivityResult all check this before doing
        // anything.
        return false;
    }

    private BaseActivity activity;
    /**
     * Registered screens; as a HashSet, a repeated registration has no effect and the notification
     * order is unspecified.
     */
    private Set<SharedElementListener> listeners = new HashSet<SharedElementListener>();
    /**
     * Set when a shared enter transition is configured, then kept in step by
     * TransitionStateListener.
     */
    private boolean transitioning;
    private TransitionStateListener transitionListener;
    /**
     * Created from the active screen at registration; the exit callback reads its views and resets
     * it after each mapping.
     */
    private TransitionElementResolver resolver;
    private TransitionOptions options;
    /**
     * When true, enter mapping also adds the window chrome views from ActivityViews.
     */
    private boolean useEnterExtraViews;
    private boolean useExitExtraViews;


    public TransitionHelper(BaseActivity activity) {
        this.activity = activity;
        setup();
    }

    public void setup() {
        if (!isSupported()) {
            return;
        }
        transitionListener = new TransitionStateListener();

        // Postponing first holds the enter transition until startPostponedTransition runs, for
        // example once onActivityResult finds the resolver complete.
        postponeTransition();
        setupCallbacks();

        // Without an options extra, the same transition resource serves as both the shared enter
        // and the shared exit transition.
        options = activity.getIntent().getParcelableExtra("transitionOptions");
        if (options == null) {
            options = new TransitionOptions();
            options.sharedEnterTransition = R.transition.myimageview_transition;
            options.sharedExitTransition = R.transition.myimageview_transition;
        }

        // Window features must be requested before the activity sets its content, so setup has to
        // run before that.
        activity.supportRequestWindowFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        activity.supportRequestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        applyTransitions(options);

    }


    @TargetApi(21)
    private void applyTransitions(TransitionOptions options) {
        // A resource id of 0 means none is configured; for the plain enter and exit transitions,
        // an empty TransitionSet then replaces the platform default, so content does not animate.
        Window window = activity.getWindow();
        TransitionInflater inflater = TransitionInflater.from(activity);
        if (options.enterTransition != 0) {
            Transition t = inflater.inflateTransition(options.enterTransition);
            window.setEnterTransition(t);
        } else {
            window.setEnterTransition(new TransitionSet());
        }

        if (options.sharedEnterTransition != 0) {
            Transition sharedElementEnterTransition = inflater.inflateTransition(options.sharedEnterTransition);
            window.setSharedElementEnterTransition(sharedElementEnterTransition);
            // One inflated transition serves both enter and reenter, and one listener on it tracks
            // both.
            window.setSharedElementReenterTransition(sharedElementEnterTransition);
            sharedElementEnterTransition.addListener(transitionListener);
            transitioning = true;
        }
        if (options.exitTransition != 0) {
            Transition t = inflater.inflateTransition(options.exitTransition);
            window.setExitTransition(t);
        } else {
            window.setExitTransition(new TransitionSet());
        }

        if (options.sharedExitTransition != 0) {
            Transition sharedElementExitTransition = inflater.inflateTransition(options.sharedExitTransition);
            // The shared exit transition likewise doubles as the return transition.
            window.setSharedElementReturnTransition(sharedElementExitTransition);
            window.setSharedElementExitTransition(sharedElementExitTransition);
            sharedElementExitTransition.addListener(transitionListener);
        }
        useEnterExtraViews = options.useEnterExtraViews;
        window.setSharedElementsUseOverlay(options.useOverlay);
    }


    public void registerScreen(Screen screen) {
        if (!isSupported()) {
            return;
        }

        // Screens are accepted only after setup has fully run; the resolver is replaced only when
        // the registering screen is the active one.
        if (options != null) {
            listeners.add(screen);
            if (activity.getActiveScreen() == screen) {
                resolver = screen.createTransitionElementResolver();
            }
        }
    }


    public void unregisterScreen(Screen screen) {
        if (!isSupported()) {
            return;
        }

        if (options != null) {
            // The stored resolver is not cleared here, even if it came from this screen.
            listeners.remove(screen);
        }
    }

    public void startPostponedTransition() {
        ActivityCompat.startPostponedEnterTransition(activity);
    }


    public void onActivityResult(int requestCode, Intent data) {
        if (!isSupported()) {
            return;
        }

        // The resolver sees each result first: if it is still incomplete, the enter transition is
        // postponed again, otherwise it starts; with no resolver it starts at once.
        if (resolver != null) {
            resolver.onActivityResult(requestCode, data);
            if (!resolver.isComplete()) {
                postponeTransition();
            } else {
                startPostponedTransition();
            }
        } else {
            startPostponedTransition();
        }
    }


    public void postponeTransition() {
        ActivityCompat.postponeEnterTransition(activity);
    }

    public void setupCallbacks() {
        ActivityCompat.setEnterSharedElementCallback(activity, new SharedElementCallback() {

            // Starts false and becomes true after the first onSharedElementEnd, so the first
            // start/end pair counts as the enter pass and every later pair as the return pass.
            private boolean returning;

            @Override
            @TargetApi(21)
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // A fresh resolver is built from the current active screen on each mapping,
                // independent of the stored field.
                TransitionElementResolver resolver = activity.getActiveScreen().createTransitionElementResolver();
                if (resolver != null) {
                    Map<String, View> views = resolver.getSharedViews();
                    if (views != null) {
                        sharedElements.putAll(views);
                        // Keys are added to names as well as to the map, so the framework treats
                        // these views as shared elements.
                        names.addAll(views.keySet());
                    }
                }
                if (useEnterExtraViews) {
                    // Extra views go into the map only, not into names.
                    sharedElements.putAll(ActivityViews.collectViews(activity));
                }
            }

            @Override
            public void onRejectSharedElements(List<View> sharedElementSnapshots) {
                super.onRejectSharedElements(sharedElementSnapshots);
            }

            @Override
            @TargetApi(21)
            public void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                for (SharedElementListener l : listeners) {
                    if (returning) {
                        l.onCalledActivitySharedElementReturnTransition();
                    } else {
                        l.onCalledActivitySharedElementEnterTransition();
                    }
                }
            }

            @Override
            public void onSharedElementEnd(List<String> names, List<View> sharedElements, List<View> sharedElementSnapshots) {
                for (View v : sharedElements) {
                    // Clears the per-view extras that the exit callback's onSharedElementStart
                    // attaches.
                    v.setTag(R.id.tag_transition_extra_properties, null);
                }
                for (SharedElementListener l : listeners) {
                    // Screens hear about the exit only on the return pass.
                    if (returning) {
                        l.onCalledActivitySharedElementExitTransition();
                    }
                }
                returning = true;
            }

        });
        ActivityCompat.setExitSharedElementCallback(activity, new SharedElementCallback() {

            @Override
            @TargetApi(21)
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (resolver != null) {
                    Map<String, View> views = resolver.getSharedViews();
                    if (views != null && views.size() > 0) {
                        sharedElements.putAll(views);
                        names.addAll(views.keySet());
                    }
                    // Resetting after each mapping leaves the resolver ready to collect views for
                    // the next transition.
                    resolver.reset();
                }
                if (useExitExtraViews) {
                    sharedElements.putAll(ActivityViews.collectViews(activity));
                }
            }

            @Override
            @TargetApi(21)
            public void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                Intent intent = activity.getIntent();
                // Names and views share an index; for example, if the name at index 1 has a bundle
                // in options.extras, that bundle is tagged onto the view at index 1.
                for (int shi = 0; shi < sharedElementNames.size(); shi++) {
                    String sharedElementName = sharedElementNames.get(shi);
                    if (options.extras.containsKey(sharedElementName)) {
                        Bundle bundle = options.extras.getBundle(sharedElementName);
                        sharedElements.get(shi).setTag(R.id.tag_transition_extra_properties, bundle);
                    }

                }

                // In this callback every start counts as the calling activity's return.
                for (SharedElementListener l : listeners) {
                    l.onCallingActivitySharedElementReturnTransition();
                }
            }

            @Override
            public void onSharedElementEnd(List<String> names, List<View> sharedElements, List<View> sharedElementSnapshots) {
                super.onSharedElementEnd(names, sharedElements, sharedElementSnapshots);
                // Removes the tags attached in onSharedElementStart once the transition finishes.
                for (View v : sharedElements) {
                    v.setTag(R.id.tag_transition_extra_properties, null);
                }
            }


            @Override
            public void onRejectSharedElements(List<View> sharedElementSnapshots) {
                super.onRejectSharedElements(sharedElementSnapshots);
            }

        });

    }

    /**
     * Keeps transitioning in step with the shared transitions it is attached to; a pause counts as
     * not transitioning and a resume as transitioning again.
     */
    public class TransitionStateListener implements Transition.TransitionListener {

        @Override
        public void onTransitionStart(Transition transition) {
            transitioning = true;
        }

        @Override
        public void onTransitionEnd(Transition transition) {
            transitioning = false;
        }

        @Override
        public void onTransitionCancel(Transition transition) {
            transitioning = false;
        }

        @Override
        public void onTransitionPause(Transition transition) {
            transitioning = false;
        }

        @Override
        public void onTransitionResume(Transition transition) {
            transitioning = true;
        }

    }

}
