/*
 * Provides the shared lifecycle for screen fragments, whether they are nested inside a parent
 * screen or shown as their own dialog. Android callbacks drive a fixed sequence. onCreate restores
 * saved flags and subclass JSON state. onCreateView inflates the subclass layout and may wrap it
 * in a ScreenLayout. onStart runs doLoadParams, doLoad and doBind. onResume and onPause call
 * onRevealed and onUnrevealed for analytics and toolbar refresh. Dialog screens push their class
 * into DialogScreenStateHolder when shown and remove it on dismiss, detach or destroy. An Otto
 * subscriber, registered in onCreate and unregistered in onDestroy, turns Placeholder events into
 * toolbar updates posted to the handler.
 */
package com.elvozo.app.navigation.basescreens;

import com.elvozo.android.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.elvozo.app.AnalyticsTracker;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.ElvozoAction;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.NetworkClient;
import com.elvozo.app.Placeholder;
import com.elvozo.app.ScreenArguments;
import com.elvozo.app.ShareType;
import com.elvozo.app.SpaceCatalog;
import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.analytics.counters.IntTriple;
import com.elvozo.app.events.ActivityResultStarter;
import com.elvozo.app.events.HasSizeChangedListener;
import com.elvozo.app.events.OnSizeChangedListener;
import com.elvozo.app.layouts.PageLayout;
import com.elvozo.app.layouts.ScreenLayout;
import com.elvozo.app.navigation.DefaultStackScreenGuest;
import com.elvozo.app.navigation.DialogScreenStateHolder;
import com.elvozo.app.navigation.NavigationDialog;
import com.elvozo.app.navigation.ScreenContainer;
import com.elvozo.app.navigation.StackScreen;
import com.elvozo.app.navigation.StackScreenGuest;
import com.elvozo.app.navigation.toolbar.AbstractToolbarListener;
import com.elvozo.app.navigation.toolbar.OnBackButtonClicked;
import com.elvozo.app.navigation.toolbar.OnShareButtonClicked;
import com.elvozo.app.screens.DefaultScreenSettings;
import com.elvozo.app.screens.ScreenLoadListener;
import com.elvozo.app.screens.ScreenSettings;
import com.elvozo.app.transition.SharedElementListener;
import com.elvozo.app.transition.SharedView;
import com.elvozo.app.transition.element.TransitionElementResolver;
import com.elvozo.app.utils.AndroidUtils;
import com.elvozo.app.utils.BundleUtils;
import com.elvozo.app.utils.DialogHelper;
import com.elvozo.app.utils.DialogUtils;
import com.elvozo.app.utils.OrientationLock;
import com.elvozo.app.utils.ScreenUtils;
import com.elvozo.app.utils.Snackbar;
import com.elvozo.app.utils.Snackbar.Builder;
import com.elvozo.app.utils.Snackbar.Theme;
import com.elvozo.app.utils.ViewTraverser;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.app.utils.permissions.CameraWritePermissionListener;
import com.elvozo.app.utils.permissions.PermissionHelper;
import com.elvozo.app.utils.permissions.PermissionOptions;
import com.elvozo.app.views.MyImageView;
import com.elvozo.domain.ContentDescriptor;
import com.elvozo.domain.SearchType;
import com.elvozo.domain.SnackbarData;
import com.elvozo.requests.BaseResponse;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.thumbs.StaticImageSource;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.BaseApplication;
import com.elvozo.utils.Callback;
import com.elvozo.utils.Clock;
import com.elvozo.utils.CollectionUtils;
import com.elvozo.utils.JsonUtils;
import com.elvozo.utils.StringUtils;
import com.elvozo.utils.visitor.Visitor;
import com.squareup.leakcanary.RefWatcher;
import com.squareup.otto.Subscribe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Subclasses must supply getScreenNameForAnalytics and normally override
 * getContentViewLayoutResId, which returns 0 here. They also override getState and the empty hooks
 * below to take part in loading, saving and revealing.
 */
public abstract class BaseFragmentScreen extends DialogFragment implements ActivityResultStarter, Screen, OnBackButtonClicked, OnShareButtonClicked, SharedElementListener, CameraWritePermissionListener {

    /**
     * Bundle key for the JSON form of getState(). onSaveInstanceState writes it and onCreate
     * parses it back into the object getState() returns.
     */
    public static final String JSON_STATE = "json_state";
    /**
     * Saved and restored with the instance state; doPadding uses it to decide whether top padding
     * is added.
     */
    protected boolean isInPager;
    private ScreenArguments params;
    /**
     * Options for the permission request in flight. onSaveInstanceState stores them as JSON under
     * "permissionExtra" so they survive recreation, PermissionHelper receives them with the
     * result, and they are then set to null.
     */
    private PermissionOptions permissionRequestPayload;
    /**
     * Public, static and mutable, so changing it switches lifecycle logging for every screen at
     * once; log() also checks it.
     */
    public static boolean DEBUG = true;
    private ActionBarConfig screenConfig;
    public final static String KEY_DATA = "DATA";
    /**
     * Created in the constructor so it already exists when onCreate registers it on the event bus
     * and onDestroy unregisters it.
     */
    private UpdateToolbarEventHandler updateToolbarEventHandler;
    /**
     * Built in onViewCreated over the content view; until then it is null and hibernateBitmaps
     * does nothing.
     */
    private ViewTraverser imageViewTreeScanner;
    /**
     * Not assigned anywhere in this class, so a subclass has to set it before connectFabToScreen
     * runs.
     */
    protected FloatingActionButton screenActionButton;
    protected ViewGroup contentView;
    /**
     * Orientation seen in onCreate; onConfigurationChanged compares new configurations against it
     * to detect rotation.
     */
    protected int currentOrientation;
    /**
     * Guards onRevealed and onUnrevealed so that repeated calls in the same state return early
     * instead of tracking twice.
     */
    private boolean isRevealed;

    public void setIsInPager(boolean isInPager) {
        this.isInPager = isInPager;
    }

    /**
     * The result is used as the log tag, as the root view's content description, as the Firebase
     * screen name and as the screen tracker key.
     */
    public abstract String getScreenNameForAnalytics();

    public void logScreenEvent(String event) {
        AnalyticsTracker.logNamedEvent(event);
    }

    /**
     * Created in onCreate on the thread that runs onCreate, so work posted through it, such as
     * updateToolbarsInUI, runs there; it is null before onCreate.
     */
    private Handler handler;

    public Handler getHandler() {
        return handler;
    }

    /**
     * Lazily creates empty arguments so readers get an object rather than null. If the setter
     * stores null, the next read creates a fresh empty instance again.
     */
    public final ScreenArguments params() {
        if (params == null) {
            params = new ScreenArguments();
        }
        return params;
    }

    public final void params(ScreenArguments screenArguments) {
        params = screenArguments;
    }

    /**
     * The first of the three load steps. onStart calls it, and reload calls it even when no view
     * exists yet.
     */
    public void doLoadParams() {
        if (DEBUG) {
            log("doLoadParams()");
        }
    }

    public BaseFragmentScreen() {
        super();
        updateToolbarEventHandler = new UpdateToolbarEventHandler();
        if (DEBUG) {
            log("ctor");
        }
    }

    /**
     * The saved bundle is read before the orientation, timestamp and toolbar config are set, so a
     * subclass's getState() must already return a usable object at this point for its fields to be
     * filled from JSON.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        if (savedInstanceState != null) {
            if (DEBUG) {
                log("onCreate() from saved state " + savedInstanceState.keySet());
            }
            topLevelScreen = savedInstanceState.getBoolean("topLevelScreen");
            isInPager = savedInstanceState.getBoolean("isInPager");
            String permissionExtra = savedInstanceState.getString("permissionExtra");
            if (StringUtils.isNotEmpty(permissionExtra)) {
                permissionRequestPayload = JsonUtils.fromJson(permissionExtra, PermissionOptions.class);
            }
            String jsonState = savedInstanceState.getString(JSON_STATE);
            Object state = getState();
            if (state != null) {
                JsonUtils.parseInto(jsonState, state);
            }
        }
        currentOrientation = getResources().getConfiguration().orientation;
        // Time in the screen is measured from creation, not from the first reveal;
        // getStatisticsSummary reports seconds from this value.
        enterTimeStamp = Clock.now();
        screenConfig = new ActionBarConfig();
        if (DEBUG) {
            log("onCreate()");
        }
        // setStyle must run before the DialogFragment builds its dialog, which is why it runs here
        // and not later. The "dialogStyle" argument overrides the default full-screen dialog
        // style.
        if (getShowsDialog()) {
            setStyle(DialogFragment.STYLE_NO_TITLE, params().getOrDefault("dialogStyle", Integer.valueOf(R.style.DialogFullscreen)).intValue());
        }
        // Paired with the unregister at the end of onDestroy.
        BaseElvozoApplication.getInstance2().getEventBus().register(updateToolbarEventHandler);
    }

    /**
     * The tag reads "Screen <name>@<hash>", and the message is indented by one space per ancestor
     * screen. For example, a screen two levels deep logs "   onResume()": two indent spaces plus
     * the separator space.
     */
    public void log(String message) {
        if (DEBUG) {
            AppLog.getLogger().d(Screen.class.getSimpleName() + " " + getScreenNameForAnalytics() + "@" + hashCode(), StringUtils.repeat(" ", getMyDepth()) + " " + message);
        }
    }

    /**
     * The cast is unchecked, and T erases to Screen, so a parent fragment that does not implement
     * Screen throws ClassCastException here. It returns null for a root fragment.
     */
    @Override
    public final <T extends Screen> T getParent() {
        return (T) getParentFragment();
    }

    /**
     * Counts ancestors by walking getParent until null: a root screen is 0 and a child of a root
     * is 1.
     */
    public int getMyDepth() {
        Screen parent = getParent();
        int result = 0;
        while (parent != null) {
            result++;
            parent = parent.getParent();
        }
        return result;
    }

    /**
     * Delegates to isTablet, which answers from the application's isDebugBuild flag; isPhone is
     * its negation, so every phone/tablet branch in this class follows that flag.
     */
    @Override
    public boolean supportsLandscape() {
        return isTablet();
    }

    /**
     * override if you need of these option for the entire fragment, otherwise override individual methods
     */
    public WindowFlags getScreenWindowFlags() {
        return com.elvozo.app.navigation.basescreens.WindowFlags.NONE;
    }

    /**
     * By default, only screens shown as dialogs get the wrapping ScreenLayout built in
     * onCreateView and a header.
     */
    public boolean needsScreenLayout() {
        return getShowsDialog();
    }

    @Override
    public boolean needsHeader() {
        return getShowsDialog();
    }

    public boolean isTablet() {
        return ElvozoApplication.getElvozoApplication().isDebugBuild();
    }

    public boolean isPhone() {
        return !isTablet();
    }

    public boolean isPortrait() {
        return ElvozoApplication.getElvozoApplication().isPortrait();
    }

    /**
     * onOrientationChanged runs before currentOrientation is updated, so an override still sees
     * the old orientation in that field.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (currentOrientation != newConfig.orientation) {
            onOrientationChanged();
            currentOrientation = newConfig.orientation;
        }
    }


    /**
     * The toolbar is refreshed before the resume hooks run. The first resume calls onResumedFirst,
     * and later ones call onResumedBack with null data. Only dialogs, root screens and direct
     * children of a screen container reveal themselves here; other nested screens are revealed by
     * onViewCreated, onItemSetInPager or a parent's getCurrentScreen. tryAcquire for dialogs pairs
     * with clearBusy in onStop.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (DEBUG) {
            log("onResume()");
        }
        getLocalToolbarManager().updateToolbar();
        if (!resumedFirst) {
            onResumedFirst();
        } else {
            onResumedBack(null);
        }
        resumedFirst = true;
        Screen p = this.getParent();
        if (getShowsDialog() || p == null || p.isScreenContainer()) {
            onRevealed();
        }
        if (getShowsDialog()) {
            ElvozoApplication.getElvozoApplication().tryAcquire();
        }
        log("onResume()" + getScreenNameForAnalytics());
    }

    /**
     * Uses the same condition as onResume, so every screen that reveals itself on resume also
     * unreveals itself on pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (DEBUG) {
            log("onPause()");
        }
        if (getShowsDialog() || getParent() == null || getParent().isScreenContainer())
            onUnrevealed();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (DEBUG) {
            log("onStop()");
        }
        if (getShowsDialog()) {
            ElvozoApplication.getElvozoApplication().clearBusy();
        }
    }

    /**
     * Walks the content view tree and calls hibernate on each MyImageView it finds. The visitor
     * returns false for every view, image or not.
     */
    public void hibernateBitmaps() {
        if (DEBUG) {
            log("hibernateBitmaps");
        }
        if (imageViewTreeScanner != null) {
            imageViewTreeScanner.scan(new Visitor() {

                @Override
                public boolean visit(Object arg) {
                    return hibernateIfImage((View) arg);
                }

                public boolean hibernateIfImage(View arg) {
                    if (arg instanceof MyImageView) {
                        ((MyImageView) arg).hibernate();
                        return false;
                    } else {
                        return false;
                    }
                }

            });
        }

    }

    /**
     * Pairs with registerScreen in onViewCreated; the cast inside getBaseBaseActivity assumes the
     * host is a BaseActivity.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (DEBUG) {
            log("onDestroyView() ");
        }
        getBaseBaseActivity().getTransitionCoordinator().unregisterScreen(this);
    }

    /**
     * Runs the full load sequence on every start, so a screen coming back from the stopped state
     * reloads and rebinds as well.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (DEBUG) {
            log("onStart()");
        }
        doLoadParams();
        doLoad();
        doBind();
    }

    /**
     * A subclass returns a mutable object here. It is serialized in onSaveInstanceState and filled
     * in place by JsonUtils.parseInto in onCreate; null means no state is kept.
     */
    protected Object getState() {
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (DEBUG) {
            log("onSaveInstanceState() ");
        }
        // Workaround for a support library bug that requires adding an entry to the bundle
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        // The keys written after super match those read back in onCreate. permissionExtra is only
        // written while a request is pending, so a missing key means nothing was pending.
        super.onSaveInstanceState(outState);
        outState.putBoolean("topLevelScreen", topLevelScreen);
        outState.putBoolean("isInPager", isInPager);

        if (permissionRequestPayload != null) {
            outState.putString("permissionExtra", JsonUtils.toJson(permissionRequestPayload));
        }

        if (getState() != null) {
            outState.putString(JSON_STATE, JsonUtils.toJson(getState()));
        }
    }

    /**
     * For dialog screens, the view is passed to ViewUtils.removeFromParent before use.
     * Registration with the transition coordinator pairs with the unregister in onDestroyView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (DEBUG) {
            log("onViewCreated()");
        }
        if (getShowsDialog()) {
            ViewUtils.removeFromParent(getView());
        }
        if (needsBottomPadding()) {
            doBottomPadding();
        }
        imageViewTreeScanner = new ViewTraverser(getContentView());
        getBaseBaseActivity().getTransitionCoordinator().registerScreen(this);
        view.setContentDescription(getScreenNameForAnalytics());
        // This cast throws if the parent fragment is not a BaseFragmentScreen. A nested screen
        // whose parent is already revealed, and whose parent is not a multi-screen container,
        // reveals itself immediately because the parent's reveal happened before this view
        // existed.
        BaseFragmentScreen parent = (BaseFragmentScreen) getParentFragment();
        if (parent != null && parent.isRevealed() && !parent.isMultipleScreensContainer()) {
            onRevealed();
        }

    }

    /**
     * Pagers call this when the page is set; if the screen is already revealed, the isRevealed
     * guard makes the call a no-op.
     */
    @Override
    public void onItemSetInPager() {
        onRevealed();
    }

    /**
     * Window resize mode keeps inputs visible above the keyboard. Full-screen dialogs on tablets
     * get dp(16) top and bottom margins on the content view, wrap-content width and match-parent
     * height, and a transparent window background so the margins show through. This requires the
     * content view's layout params to be MarginLayoutParams.
     */
    protected void configureDialog() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                if (showDialogAsFullScreen() && isTablet()) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getContentView().getLayoutParams();
                    layoutParams.bottomMargin = dp(4 * 4);
                    layoutParams.topMargin = dp(4 * 4);
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    window.setAttributes(lp);
                }

            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (DEBUG) {
            log("onActivityCreated()");
        }
        // getDialog() exists by onActivityCreated, which is why window setup happens here. On
        // phones with applyDialogMargins, each side gets a margin of 10% of the smaller screen
        // dimension. For example, 1080x1920 px gives min(108, 192) = 108 px on all four sides,
        // with the window centered.
        if (getShowsDialog()) {
            DialogScreenStateHolder.getInstance().push(getClass());
            configureDialog();
            Window win = getDialog().getWindow();
            if (isPhone()) {
                if (applyDialogMargins) {
                    configuredPhoneDialog(win);
                    WindowManager.LayoutParams lp = win.getAttributes();
                    lp.gravity = Gravity.CENTER;
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getContentView().getLayoutParams();
                    Point screenSize = ScreenUtils.getScreenSize((Context) getActivity());
                    int margin = (int) Math.min(screenSize.x * 0.1, screenSize.y * 0.1);
                    layoutParams.bottomMargin = margin;
                    layoutParams.topMargin = margin;
                    layoutParams.rightMargin = margin;
                    layoutParams.leftMargin = margin;
                    win.setAttributes(lp);
                } else {
                    configuredPhoneDialog(win);
                }
            } else {
                configuredTabletDialog(win);
            }

        }
    }

    /**
     * A transparent background and match-parent size let the content view's own margins and
     * background define what the dialog looks like.
     */
    protected void configuredPhoneDialog(Window win) {
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//Remove default white background
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Empty hook; tablet dialogs keep the window size set by configureDialog or the theme.
     */
    protected void configuredTabletDialog(Window win) {
    }

    @Override
    public ViewGroup getContentView() {
        return contentView;
    }

    /**
     * Removes the dialog class from DialogScreenStateHolder, as onDismiss and onDetach also do.
     * LeakCanary watches the fragment only when the KEY_ENABLE_LEAK_CANARY_STR setting is on and a
     * watcher exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getShowsDialog()) {
            DialogScreenStateHolder.getInstance().remove(getClass());
        }
        if (DEBUG) {
            log("onDestroy()");
        }
        if (BaseElvozoApplication.getInstance2().getSettings().getBoolean("KEY_ENABLE_LEAK_CANARY_STR", false)) {
            RefWatcher leakWatcher = app().getLeakWatcher();
            if (leakWatcher != null) {
                leakWatcher.watch(this);
            }
        }
        app().getEventBus().unregister(updateToolbarEventHandler);
    }

    public void doLoad() {
        if (DEBUG) {
            log("doLoad()");
        }
    }

    /**
     * Set to true after the first onResume; a subclass that resets it to false gets onResumedFirst
     * again on the next resume.
     */
    protected boolean resumedFirst = false;

    public void onResumedFirst() {
        if (DEBUG) {
            log("onResumedFirst()");
        }
    }

    @Override
    public void onResumedBack(com.elvozo.app.ScreenArguments data) {
        if (DEBUG) {
            log("onResumedBack() " + data);
        }
    }

    /**
     * Returns the NetworkClient that the application exposes through getAppState.
     */
    public final NetworkClient client() {
        return BaseElvozoApplication.getInstance2().getAppState();
    }

    @Override
    public void reset() {
        if (DEBUG) {
            log("reset()");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (DEBUG) {
            log("onAttach");
        }
    }

    /**
     * AbstractToolbarListener maps the action name to a Method, which is invoked only if its
     * declaring class is this screen's runtime class or one of its supertypes. The view is passed
     * as the single argument. Reflection errors are logged but still count as handled (true);
     * false means no method applied.
     */
    @Override
    public boolean doAction(ElvozoAction action, View v) {
        if (DEBUG) {
            log("doAction() " + action.name);
        }
        Method method = AbstractToolbarListener.resolveMethod(action.name);
        if (method != null && method.getDeclaringClass().isAssignableFrom(getClass())) {
            try {
                method.invoke(this, v);
            } catch (IllegalArgumentException e) {
                AppLog.getLogger().logException(e);
            } catch (IllegalAccessException e) {
                AppLog.getLogger().logException(e);
            } catch (InvocationTargetException e) {
                AppLog.getLogger().logException(e);
            }
            return true;
        }
        return false;
    }

    /**
     * Cases are checked in order: a dialog dismisses itself; a child of a dialog screen dismisses
     * that parent; any other child asks its parent to goBack; a root screen that is not a dialog
     * returns false so the caller handles back. dismissAllowingStateLoss avoids the
     * IllegalStateException that plain dismiss throws after state is saved.
     */
    public boolean close() {
        if (DEBUG) {
            log("onBackRequested()");
        }
        if (getShowsDialog()) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                dismissAllowingStateLoss();
            } else {
                AppLog.getLogger().error("BaseFragmentScreen", "Notice error T56053");
            }
            return true;
        }
        if (getParent() != null && getParent() instanceof BaseFragmentScreen && ((BaseFragmentScreen) getParent()).getShowsDialog()) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                ((BaseFragmentScreen) getParent()).dismissAllowingStateLoss();
            }
            return true;
        }
        if (getParent() != null) {
            getParent().goBack();
            return true;
        }
        return false;
    }

    /**
     * The toast is built on the UI thread, and it is dropped if the screen is no longer attached
     * to an activity.
     */
    public void showNotification(final String message) {
        runOnUiThread(new Callback() {

            @Override
            public void doRun() {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * When the fragment is detached, the callback is not run and the call only logs, and only
     * while DEBUG is set.
     */
    public final void runOnUiThread(Callback callback) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(callback);
        } else {
            log("Could not run runnable, no activity");
        }
    }

    public static int dp(int dip) {
        return ViewUtils.dpToPx(dip);
    }

    /**
     * Dialog screens hold focus in the dialog's own window, so hiding the keyboard needs that
     * window's decor view rather than the activity's.
     */
    public final void closeKeyboard() {
        Window window;
        if (getShowsDialog()) {
            window = getDialog().getWindow();
        } else {
            window = getBaseBaseActivity().getWindow();
        }
        closeKeyboard(window.getDecorView());
    }

    public static final void closeKeyboard(View context) {
        InputMethodManager imm = (InputMethodManager) context.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(context.getWindowToken(), 0);
    }

    /**
     * A reusable Callback that calls reload, for passing to code that schedules work.
     */
    protected final Callback reloadRunnable = new Callback() {

        @Override
        public void doRun() {
            reload();
        }
    };

    /**
     * Parameters are reloaded every time, but doLoad and doBind are skipped while no view exists;
     * onStart runs them later once the view is there.
     */
    public void reload() {
        if (DEBUG) {
            log("reload()");
        }
        doLoadParams();
        if (getView() != null) {
            doLoad();
            doBind();
        }
    }

    public void requestFocusAndOpenKeyboard(EditText widget) {
        AndroidUtils.requestFocusAndShowKeyboard(widget);
    }

    @Override
    public void goBack() {
        log("goBack");
    }

    protected SharedView popoverTransitionParams;

    public void setPopoverTransitionParams(SharedView popoverTransitionParams) {
        this.popoverTransitionParams = popoverTransitionParams;
    }

    public SharedView getPopoverTransitionParams() {
        return popoverTransitionParams;
    }

    public SpaceCatalog metadata() {
        return BaseElvozoApplication.getInstance2().getDisplayConfig();
    }

    protected boolean needsToolbar() {
        return true;
    }

    /**
     * Containers override this to return their child screen; onRevealed and onUnrevealed forward
     * to whatever it returns.
     */
    public BaseFragmentScreen getCurrentScreen() {
        return null;
    }

    protected ToolbarCallbacks localToolbarManager;

    /**
     * Lazily creates a ToolbarPresenter bound to this screen; every toolbar refresh in this class
     * goes through it.
     */
    protected ToolbarCallbacks getLocalToolbarManager() {
        if (localToolbarManager == null)
            localToolbarManager = new ToolbarPresenter(this);
        return localToolbarManager;
    }

    @Override
    public void updateLocalToolbar() {

    }

    public void updateToolbars() {
        getLocalToolbarManager().updateToolbar();
    }

    /**
     * Reached through the runnable posted by the content view's size listener in onCreateView,
     * after padding has already been applied.
     */
    @Override
    public void onSizeChanged(View v, int w, int h, int oldW, int oldH) {
        if (DEBUG) {
            log("onSizeChanged() " + w + " " + h);
        }
        getLocalToolbarManager().updateToolbar();
        if (getView() != null) {
            getView().requestLayout();
        }
    }

    /**
     * Deserializes the "urlDescriptor" argument on each call, so it returns a fresh object every
     * time.
     */
    @Override
    public UrlDescriptor getUrlDescriptor() {
        return UrlDescriptor.deserialize(params().getString("urlDescriptor"));
    }

    private final static String VALUE = "snackBarData";

    /**
     * Sends the snackbar data back as JSON under the "snackBarData" key, which onActivityResult
     * reads. With null data, the activity finishes without setting a result.
     */
    public void finishWithResult(SnackbarData data) {
        if (getActivity() != null) {
            if (data != null) {
                ScreenArguments input = new ScreenArguments(VALUE, data.toJson());
                Intent intent = new Intent();
                BundleUtils.toIntent(input, intent);
                getActivity().setResult(Activity.RESULT_OK, intent);
            }
            getActivity().finish();
        }
    }

    protected int getBorderColor() {
        return getResources().getColor(getShowsDialog() ? R.color.border_1 : R.color.dark_grey);
    }

    protected boolean applyDialogMargins;

    /**
     * Final, so every screen builds its view the same way: the layout from
     * getContentViewLayoutResId is inflated and wired to this screen, then optionally wrapped in a
     * ScreenLayout with border color and toolbar background. contentView ends up as the outermost
     * view returned.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (DEBUG) {
            log("onCreateView()");
        }
        ViewGroup content = (ViewGroup) getBaseBaseActivity().inflateAndWire(getContentViewLayoutResId(), this);
        if (needsScreenLayout()) {
            ScreenLayout result = (ScreenLayout) getBaseBaseActivity().inflate(R.layout.screen);
            result.setBorderColor(getBorderColor());
            result.setContent(content);
            result.setToolbarBackground(getToolbarBackground());
            contentView = result;
        } else {
            contentView = content;
        }
        // On each size change, padding is applied immediately. onSizeChanged is posted only for a
        // nonzero width, and it is skipped if the activity is gone by the time it runs.
        if (contentView instanceof HasSizeChangedListener) {
            ((HasSizeChangedListener) contentView).setOnSizeChangedListener(new OnSizeChangedListener() {

                @Override
                public void onSizeChanged(final View v, final int w, final int h, final int oldW, final int oldH) {
                    doPadding();
                    if (contentView != null && w > 0) {
                        contentView.post(new Runnable() {

                            @Override
                            public void run() {
                                if (getBaseBaseActivity() != null) {
                                    BaseFragmentScreen.this.onSizeChanged(v, w, h, oldW, oldH);
                                }
                            }
                        });
                    }
                }
            });
        } else {
            log("no size for " + contentView);
        }
        getLocalToolbarManager().updateNavigationIcon();
        getLocalToolbarManager().updateToolbar();
        return contentView;
    }

    /**
     * Returns the content view only when it is a PageLayout, and null otherwise.
     */
    public PageLayout getCoverable() {
        if (contentView instanceof PageLayout) {
            return (PageLayout) contentView;
        }
        return null;
    }

    public boolean isViewCoverable() {
        return getCoverable() != null;
    }

    /**
     * Marks the screen revealed, reports it to Firebase and the screen tracker unless automatic
     * reporting is turned off, refreshes the options menu, then reveals the current child screen
     * and updates toolbars.
     */
    @SuppressLint("MissingPermission")
    public void onRevealed() {
        if (isRevealed) {
            log("onRevealed is called twice for " + this);
            return;
        }
        isRevealed = true;
        log("onRevealed()");
        FragmentActivity activity = getActivity();
        if (shouldReportAnalyticsAutomatically()) {
            String analyticsContext = (String) params().get("analyticsContext");
            if (activity != null) {
                FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, getScreenNameForAnalytics(), null /* class override */);
            }
            BaseElvozoApplication.getInstance2().getScreenTracker().trackScreenShown(getScreenNameForAnalytics());
        }
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
        if (getCurrentScreen() != null) {
            getCurrentScreen().onRevealed();
        }
        updateToolbars();
    }

    /**
     * Return false to skip the automatic Firebase and tracker calls in onRevealed and
     * onUnrevealed.
     */
    public boolean shouldReportAnalyticsAutomatically() {
        return true;
    }

    /**
     * Reports screen time and then hiding, unreveals the current child, and clears the flag last
     * so the child is handled while this screen still counts as revealed.
     */
    @Override
    public void onUnrevealed() {
        if (!isRevealed) {
            log("onRevealed is called twice for " + this);
            return;
        }
        log("onUnrevealed()");
        if (shouldReportAnalyticsAutomatically()) {
            IntTriple counters = getStatisticsSummary();
            BaseElvozoApplication.getInstance2().getScreenTracker().trackScreenTime(getScreenNameForAnalytics());
            BaseElvozoApplication.getInstance2().getScreenTracker().trackScreenHidden(getScreenNameForAnalytics());
        }
        if (getCurrentScreen() != null) {
            getCurrentScreen().onUnrevealed();
        }
        isRevealed = false;
    }

    /**
     * A single runnable instance; each post to the handler queues one more toolbar update.
     */
    private final Callback updateToolbarsRunnable = new Callback() {

        @Override
        public void doRun() {
            getLocalToolbarManager().updateToolbar();
        }
    };

    /**
     * Event bus callbacks may arrive on other threads, so the update is posted to the handler
     * created in onCreate.
     */
    public void updateToolbarsInUI() {
        handler.post(updateToolbarsRunnable);
    }

    /**
     * Only the third counter is set: elapsed time since onCreate divided by 1000 and truncated.
     * For example, 12345 gives 12.
     */
    protected IntTriple getStatisticsSummary() {
        IntTriple result = new IntTriple();
        result.third = (int) (timeInScreen() / 1000);
        return result;
    }

    protected long enterTimeStamp = 0;

    public long timeInScreen() {
        return Clock.now() - enterTimeStamp;
    }

    /**
     * Stored in topLevelScreen, which is saved and restored with the instance state.
     */
    public void setTopLevelFragment(boolean topLevelFragment) {
        this.topLevelScreen = topLevelFragment;
    }

    protected boolean topLevelScreen;


    public int getContentViewLayoutResId() {
        return 0;
    }

    /**
     * SnackbarData results become a snackbar unless this screen is a container.
     */
    public void onResult(Object result) {
        log("onResult");
        if (result instanceof SnackbarData && !isScreenContainer()) {
            showSnackbar((SnackbarData) result);
        }
    }

    public void setApplyDialogMargins(boolean applyDialogMargins) {
        this.applyDialogMargins = applyDialogMargins;
    }

    /**
     * The hook runs before close, so a subclass can react before the screen is dismissed or
     * popped; the dialog's back key also lands here with a null view.
     */
    @Override
    public void onBackButtonClicked(View view) {
        onBackRequested();
        close();
    }

    public void onBackRequested() {

    }

    /**
     * Top padding is the status bar height plus the action bar height when needsToolbar is true.
     * For example, 63 + 147 gives 210 px, applied only when the screen is in a pager or under a
     * StackScreen and needsTopPadding is true. Otherwise, top padding is reset to 0. Left, right
     * and bottom padding are kept.
     */
    public void doPadding() {
        View view = getView();
        if (view != null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                if (((isInPager || getParent() instanceof StackScreen) && needsTopPadding())) {
                    int statusBarHeight = AndroidUtils.getStatusBarHeight(activity);
                    int actionBarHeight = needsToolbar() ? ViewUtils.getActionBarHeight(getActivity()) : 0;
                    view.setPadding(view.getPaddingLeft(), statusBarHeight + actionBarHeight, view.getPaddingRight(), view.getPaddingBottom());
                } else {
                    view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
                }
            }
        }
    }

    public boolean needsTopPadding() {
        return false;
    }

    protected void doBottomPadding() {

    }

    /**
     * The cast throws if the host activity is not a BaseActivity; it returns null while detached.
     */
    public BaseActivity getBaseBaseActivity() {
        return (BaseActivity) getActivity();
    }

    protected StackScreenGuest stackScreenGuest;

    private DefaultScreenSettings jokerPagerGuest;

    /**
     * getJokerPagerGuest is created lazily, so only its needsBottomPadding answer decides here.
     */
    protected boolean needsBottomPadding() {
        return getJokerPagerGuest() != null && getJokerPagerGuest().needsBottomPadding();
    }

    public ScreenSettings getJokerPagerGuest() {
        if (jokerPagerGuest == null) {
            jokerPagerGuest = new DefaultScreenSettings();
        }
        return jokerPagerGuest;
    }

    public StackScreenGuest getStackScreenGuest() {
        if (stackScreenGuest == null) {
            stackScreenGuest = new DefaultStackScreenGuest();
        }
        return stackScreenGuest;
    }

    @Override
    public boolean isScreenContainer() {
        return false;
    }

    public SearchType getMainSearchType() {
        return SearchType.Photo;
    }

    public SearchType getSearchType() {
        return SearchType.all;
    }

    public UrlDescriptor getRootUrlDescriptor() {
        return null;
    }

    /**
     * When this activity is the task root, it first asks the activity to go up to the root
     * descriptor, which may be null, with opening in a new activity turned off. onBackPressed is
     * called in both cases.
     */
    @Override
    public void goUp() {
        log("goUp");
        BaseActivity activity = getBaseBaseActivity();
        if (activity != null) {
            if (activity.isTaskRoot()) {
                UrlDescriptor d = getRootUrlDescriptor();
                if (d != null) {
                    d.setOpenInNewActivity(false);
                }
                activity.goUpFromExternalLink(d);
            }
            activity.onBackPressed();
        }
    }

    public ElvozoApplication app() {
        return ElvozoApplication.getElvozoApplication();
    }

    public void loadParamsFromUrlDescriptor(UrlDescriptor ud) {

    }

    public void onOrientationChanged() {
        if (DEBUG) {
            log("onOrientationChanged");
        }
        getLocalToolbarManager().updateToolbar();
    }

    public void doBind() {
        if (DEBUG) {
            log("doBind()");
        }
        getLocalToolbarManager().updateToolbar();
    }

    @Override
    public void onShareButtonClicked(View view) {
        shareOrEmail(true);
    }

    /**
     * Sharing happens only when getSharableObject returns something; the flag picks generic
     * sharing or email.
     */
    public void shareOrEmail(boolean share) {
        log("onShareButtonClicked");
        Object object = getSharableObject();
        if (object != null) {
            getBaseBaseActivity().share(this, object, share ? ShareType.Generic : ShareType.Email);
        }
    }

    public Object getSharableObject() {
        return null;
    }

    /**
     * The image falls back to a static source built from data.file. A descriptor click handler
     * that navigates there takes precedence over the given listener. The snackbar is built on the
     * calling thread but shown on the UI thread, either anchored to contentView or in the default
     * place.
     */
    public void showSnackbar(final SnackbarData data, final View.OnClickListener listener, final boolean onFragment) {
        ImageSource imageSource = data.getImage();
        if (imageSource == null && data.file != null) {
            imageSource = new StaticImageSource(data.file);
        }
        final Snackbar snackbar = new Builder(getBaseBaseActivity()).title(data.title).text(data.text).image(imageSource)
                .action(data.action).duration(data.duration).imageUrl(data.imageUrl).bottomMargin(data.bottomMargin).circleImage(data.circleImage)
                .theme(data.isLightTheme ? Theme.LIGHT : Theme.DARK).placeholder(data.placeholder)
                .clickListener(data.descriptor != null ? new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        getBaseBaseActivity().navigateByUrlDescriptor(data.descriptor, false, true);
                    }
                } : listener).build();
        runOnUiThread(new Callback() {

            @Override
            public void doRun() {
                if (onFragment) {
                    snackbar.show(contentView);
                } else {
                    snackbar.show();
                }
            }
        });
    }

    public void showSnackbar(SnackbarData data) {
        showSnackbar(data, null, false);
    }

    public void showSnackbarOnFragment(SnackbarData data) {
        showSnackbar(data, null, true);
    }

    /**
     * Builds a text-only SnackbarData and shows it in the default place.
     */
    public void showSnackbar(String text) {
        SnackbarData data = new SnackbarData();
        data.text = text;
        showSnackbar(data);
    }

    @Override
    public String getTitle() {
        return null;
    }

    public String getSubtitle() {
        return null;
    }

    @Override
    public int getTitleColor() {
        return -1;
    }

    public String getSearchFilterType() {
        return null;
    }

    public void clearSearchFilter() {

    }

    public String getSearchTerm() {
        return null;
    }

    /**
     * Passes no target, so the shown dialog screen has no screen to return a result to.
     */
    public void showAsFragmentDialog(ScreenDef screen) {
        DialogHelper.showDialog(getActivity(), null, screen);
    }

    /**
     * Passes this screen as the target so the dialog screen can return its result here.
     */
    public void startFragmentForResult(ScreenDef screen) {
        DialogHelper.showDialog(getActivity(), this, screen);
    }

    /**
     * Removes this class from DialogScreenStateHolder, restores the activity's window flags, and
     * tells the workspace's main screen that it is no longer covered by a dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getShowsDialog()) {
            DialogScreenStateHolder.getInstance().remove(getClass());
            if (getBaseBaseActivity() != null) {
                getBaseBaseActivity().setWindowFlags();
                if (getBaseBaseActivity().getWorkspaceScreen() != null && getBaseBaseActivity().getWorkspaceScreen().getMainScreen() != null) {
                    getBaseBaseActivity().getWorkspaceScreen().getMainScreen().onUncoveredByDialogFragment();
                }
            }
        }
    }

    public void onCoveredByDialogFragment() {
        log("onCoveredByDialogFragment()");
    }

    public void onUncoveredByDialogFragment() {
        log("onUncoveredByDialogFragment()");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Routes the system back key through onBackButtonClicked, so dialog back follows the same
        // path as the toolbar back button. getTheme reflects the style set in onCreate.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                onBackButtonClicked(null);
            }
        };
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // This overload pushes the class before showing, while the FragmentManager overload pushes
        // after super.show.
        DialogScreenStateHolder.getInstance().push(getClass());
        return super.show(transaction, tag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        DialogScreenStateHolder.getInstance().push(getClass());
    }


    public void startFragmentForResult(Class<? extends Screen> screen, ScreenArguments screenArguments) {
        startFragmentForResult(new ScreenDef(screen, screenArguments));
    }

    public void showAsFragmentDialog(Class<? extends Screen> screen, ScreenArguments screenArguments) {
        showAsFragmentDialog(new ScreenDef(screen, screenArguments));
    }

    @Override
    public boolean hasBack() {
        return false;
    }

    public boolean hasUp() {
        return true;
    }

    public int getStatusBarColor() {
        return Color.WHITE;
    }

    public boolean useOpenSearchToolbar() {
        return true;
    }

    public boolean isSearchExclusive() {
        return false;
    }

    public boolean shouldUseClose() {
        return false;
    }

    /**
     * Removes the dialog class here too, so detaching without a dismiss still leaves the holder
     * updated.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (getShowsDialog()) {
            DialogScreenStateHolder.getInstance().remove(getClass());
        }
    }

    /**
     * Passes no payload and leaves the stored permissionRequestPayload unchanged.
     */
    public void requestLocationPermission() {
        PermissionHelper.requestLocationPermission(this, null);
    }

    /**
     * Uses the stored payload; it is cleared when PermissionHelper returns true and otherwise kept
     * for onRequestPermissionsResult.
     */
    public void requestCameraPermission() {
        if (PermissionHelper.requestCameraPermission(this, permissionRequestPayload)) {
            clearPermissionPayload();
        }
    }

    /**
     * Stores the payload first, because the no-argument overload reads it from the field.
     */
    public void requestCameraPermission(PermissionOptions permissionPayload) {
        permissionRequestPayload = permissionPayload;
        requestCameraPermission();
    }

    @Override
    public void requestCameraAndWritePermission() {
        if (PermissionHelper.requestCameraAndWritePermission(this, permissionRequestPayload)) {
            clearPermissionPayload();
        }
    }

    public void requestCameraAndWritePermission(PermissionOptions permissionPayload) {
        permissionRequestPayload = permissionPayload;
        requestCameraAndWritePermission();
    }

    public void requestExternalStoragePermission(PermissionOptions permissionPayload) {
        permissionRequestPayload = permissionPayload;
        if (PermissionHelper.requestExternalStoragePermission(this, permissionPayload)) {
            clearPermissionPayload();
        }
    }

    public void requestExternalStoragePermission() {
        requestExternalStoragePermission(null);
    }

    public void requestAudioAndWritePermission(PermissionOptions permissionPayload) {
        permissionRequestPayload = permissionPayload;
        if (PermissionHelper.requestAudioAndWritePermission(this, permissionPayload)) {
            clearPermissionPayload();
        }
    }

    public void requestContactsPermission() {
        PermissionHelper.requestContactsPermission(this, null);
    }

    public void requestGetAccountsPermission() {
        PermissionHelper.requestAccountsPermission(this, null);
    }

    public void requestVisualChatPermissions(PermissionOptions options) {
        permissionRequestPayload = options;
        if (PermissionHelper.requestVisualChatPermission(this, options)) {
            clearPermissionPayload();
        }
    }

    /**
     * An empty permissions array, which Android delivers when a request is interrupted, keeps the
     * payload. Otherwise, the result and payload go to PermissionHelper and the payload is
     * cleared.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!CollectionUtils.isEmpty(permissions)) {
            PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults, permissionRequestPayload);
            clearPermissionPayload();
        }
    }

    private void clearPermissionPayload() {
        this.permissionRequestPayload = null;
    }

    public ActionBarConfig getScreenConfig() {
        return screenConfig;
    }

    public OrientationLock getOrientationHelper() {
        return getBaseBaseActivity().getOrientationHelper();
    }

    protected boolean showDialogAsFullScreen() {
        return false;
    }

    public final void showAlert(String title, String message, String positiveButton, DialogInterface.OnClickListener listener) {
        DialogUtils.showAlert(getActivity(), title, message, positiveButton, listener);
    }

    public final void showQuestion(String title, String message, String positiveButton, String negativeButton, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        DialogUtils.showAlertWithNegativeButton(getActivity(), title, message, positiveButton, negativeButton, positiveListener, negativeListener);
    }

    /**
     * Requires screenActionButton to be set. The icon changes only for a nonzero resource id, and
     * the button shows or hides according to the config's isCounted flag.
     */
    public void connectFabToScreen() {
        if (getScreenConfig().getIconResId() != 0) {
            screenActionButton.setImageResource(getScreenConfig().getIconResId());
        }
        screenActionButton.setOnClickListener(getScreenConfig().getClickListener());
        if (getScreenConfig().isCounted()) {
            screenActionButton.setVisibility(View.VISIBLE);
        } else {
            screenActionButton.setVisibility(View.GONE);
        }
    }

    public String getSearchHintText() {
        return BaseElvozoApplication.getAppString(R.string.search_elvozo);
    }

    @Override
    public boolean shouldHideNavigationIcon() {
        return false;
    }

    /**
     * The cancel button dismisses the dialog before calling the optional listener. The dialog is
     * shown on the UI thread, so it is returned possibly before it appears; getActivity() must be
     * non-null.
     */
    public final ProgressDialog showProgressDialog(final String message, boolean withCancelButton, final DialogInterface.OnClickListener cancelListener) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.setInverseBackgroundForced(true);
        if (withCancelButton) {
            progressDialog.setButton(BaseApplication.getString2(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (cancelListener != null) {
                        cancelListener.onClick(dialog, which);
                    }
                }
            });
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
            }
        });


        return progressDialog;
    }

    public boolean isAtTop() {
        return false;
    }

    public boolean isIgnoreHistory() {
        return true;
    }

    public void onScreenshotTaken(String uri) {
    }

    /**
     * A null response is ignored. Otherwise, a generic error alert is shown, and the response
     * class with its short and long messages is logged as a warning.
     */
    public void showGeneralError(BaseResponse response) {
        if (response != null) {
            showAlert(BaseApplication.getString2(R.string.error), BaseApplication.getString2(R.string.please_try_again_later),
                    BaseElvozoApplication.getAppString(R.string.ok), null);
            String error = response.getClass() + " " + response.ShortMessage + " " + response.LongMessage;
            AppLog.getLogger().warn(getClass().getSimpleName(), error);
        }
    }

    @Override
    public boolean shouldShowCancelAsBack() {
        return false;
    }

    public void onSearchTextChanged(String query) {

    }

    public void onSearchIMEClicked(String query) {

    }

    public void onSearchViewClearClicked() {

    }

    /**
     * Only RESULT_OK with an intent is handled. Its extras are copied into arguments, and the
     * "snackBarData" JSON written by finishWithResult is parsed; a snackbar is shown if that
     * yields data and this screen is not a container.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        log("onActivityResult()");
        if (resultCode == Activity.RESULT_OK && data != null) {
            ScreenArguments arguments = new ScreenArguments();
            BundleUtils.fromBundle(arguments, data.getExtras());
            SnackbarData snackBarData = JsonUtils.fromJson(arguments.getOrDefault(VALUE, ""), SnackbarData.class);
            if (snackBarData != null && !isScreenContainer()) {
                // A descriptor pointing at the object this screen already shows is dropped, so
                // tapping the snackbar does not navigate to the same place.
                if (checkIfSameDescriptor(snackBarData)) {
                    snackBarData.descriptor = null;
                }
                showSnackbar(snackBarData);
            }
        }
    }

    /**
     * Two descriptors count as the same when both their ObjectId and Type are equal; it returns
     * false when either descriptor is missing.
     */
    private boolean checkIfSameDescriptor(SnackbarData snackBarData) {
        if (snackBarData.descriptor != null && getActiveScreen() != null && getActiveScreen().getUrlDescriptor() != null) {
            UrlDescriptor urlDescriptor = getActiveScreen().getUrlDescriptor();
            if (snackBarData.descriptor.ObjectId.equals(urlDescriptor.ObjectId) &&
                    snackBarData.descriptor.Type.equals(urlDescriptor.Type)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public BaseFragmentScreen getActiveScreen() {
        return this;
    }

    /**
     * Walks up from the parent, skipping this screen, to the first NavigationDialog ancestor, and
     * returns null at the root.
     */
    @Override
    public final ScreenContainer getFirstNavigationStackScreen() {
        if (getParent() instanceof NavigationDialog) {
            return (NavigationDialog) getParent();
        } else if (getParent() != null) {
            return getParent().getFirstNavigationStackScreen();
        } else {
            return null;
        }
    }

    /**
     * Get the top most parent in the hierarchy who contains nested fragments
     */
    public final ScreenContainer getTopMostNavigationStackScreenParent() {
        // A NavigationDialog returns itself when it has no parent or its parent is not a
        // NavigationDialog. Otherwise, a root returns null and the search continues in the parent,
        // which must be a PlainListScreen for the cast to hold.
        if (this instanceof NavigationDialog && getParentFragment() == null) {
            return (NavigationDialog) this;
        } else if (this instanceof NavigationDialog && getParentFragment() instanceof NavigationDialog == false) {
            return (ScreenContainer) this;
        } else if (getParentFragment() == null) {
            return null;
        } else {
            return ((PlainListScreen) getParentFragment()).getTopMostNavigationStackScreenParent();
        }
    }

    /**
     * Opens search scoped to the active screen's URL descriptor; the analytics event is logged
     * even if no activity is attached.
     */
    public void onShowSearchButtonClicked(View v) {
        AnalyticsTracker.logSearchOpened();
        BaseActivity baseActivity = getBaseBaseActivity();
        if (baseActivity != null) {
            baseActivity.getSearchManager().openSearch(getActiveScreen().getUrlDescriptor());
        }
    }

    /**
     * Unchecked cast of this screen to whatever Screen type the caller expects.
     */
    public <T extends Screen> T getScreenOfAttention() {
        return (T) this;
    }

    protected ToolbarButtonDef newMessageConfig() {
        return new ToolbarButtonDef(R.layout.message_configuration_screen);
    }

    @Override
    public void getActions(MenuItemList actions) {

    }

    /**
     * Returns a new white drawable on each call; onCreateView passes it to the ScreenLayout.
     */
    public Drawable getToolbarBackground() {
        return new ColorDrawable(getResources().getColor(R.color.white));
    }

    public ScreenLoadListener getJokerPagerHostListener() {
        return null;
    }

    public boolean isMultipleScreensContainer() {
        return false;
    }

    public ContentDescriptor getContentDescriptor() {
        return null;
    }

    public void scrollToTop() {

    }

    @Override
    public boolean needsFullscreen() {
        return false;
    }

    public boolean needsSeconderyToolbar() {
        return false;
    }

    public void onFinish() {
    }

    @Override
    public TransitionElementResolver createTransitionElementResolver() {
        return null;
    }

    @Override
    public void onCalledActivitySharedElementExitTransition() {

    }

    @Override
    public void onCalledActivitySharedElementEnterTransition() {

    }

    @Override
    public void onCalledActivitySharedElementReturnTransition() {
    }

    @Override
    public void onCallingActivitySharedElementReturnTransition() {
    }

    public boolean isRevealed() {
        return isRevealed;
    }

    /**
     * Otto calls handleEvent for each posted Placeholder, and the handler posts a toolbar update
     * to the main thread rather than updating in place.
     */
    private class UpdateToolbarEventHandler {
        @Subscribe
        public void handleEvent(Placeholder arg) {
            updateToolbarsInUI();
        }
    }
}
