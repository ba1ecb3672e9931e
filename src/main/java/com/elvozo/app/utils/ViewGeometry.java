/*
 * Reads the on-screen geometry of views and windows. It covers view rectangles below the status
 * bar, touch hit tests, how much of a view shows in a container, and whether the device has
 * software keys. Static scratch objects are reused between calls. ViewUtils.getSystemInsets also
 * writes tempWindowRect.
 */
package com.elvozo.app.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.elvozo.app.BaseElvozoApplication;

public class ViewGeometry {
    /**
     * Uses the top of the window's visible display frame as the status bar height. Every call
     * overwrites tempWindowRect.
     */
    public static int getStatusBarHeight(Activity context) {
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(tempWindowRect);
        return tempWindowRect.top;
    }

    static Rect tempWindowRect = new Rect();

    /**
     * Fills rect with the view's screen position shifted up by the status bar height, using the
     * view's measured size. For example, a 100x40 view at screen (20, 300) with a 63 px bar gives
     * (20, 237, 120, 277).
     */
    public static synchronized void getViewRectOnScreen(Activity context, View caret,
                                                        Rect rect) {
        caret.getLocationOnScreen(locationBuffer);
        int statusBarHeight = getStatusBarHeight(context);
        rect.set(locationBuffer[0], locationBuffer[1] - statusBarHeight,
                locationBuffer[0] + caret.getMeasuredWidth(), locationBuffer[1]
                        + caret.getMeasuredHeight() - statusBarHeight);
    }

    static int[] locationBuffer = new int[2];
    private static Rect hitRect = new Rect();

    public static int makeExactSpec(int w) {
        return View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
    }

    /**
     * Builds an AT_MOST spec, so d is an upper bound that the view may measure below.
     */
    public static int makeUnspecifiedSpec(int d) {
        return View.MeasureSpec.makeMeasureSpec(d, View.MeasureSpec.AT_MOST);
    }

    public static Rect getViewRect(Activity context, View view) {
        Rect rect = new Rect();
        getViewRectOnScreen(context, view, rect);
        return rect;
    }

    private static Rect touchRect = new Rect();

    /**
     * Compares x and y with the view's bounds in its parent's coordinates, grown by tolerance on
     * every side. The floats are truncated before the test.
     */
    public synchronized static boolean isTouchInside(View view, float x, float y, int tolerance) {
        touchRect.left = view.getLeft() - tolerance;
        touchRect.top = view.getTop() - tolerance;
        touchRect.right = view.getRight() + tolerance;
        touchRect.bottom = view.getBottom() + tolerance;
        return touchRect.contains((int) x, (int) y);
    }

    /**
     * Uses screen coordinates and strict comparisons, so a point exactly on an edge counts as
     * outside.
     */
    public static boolean isPointInView(float x, float y, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];
        return (x > viewX && x < (viewX + view.getWidth())) && (y > viewY && y < (viewY + view.getHeight()));
    }


    /**
     * A child of sv is measured against sv's own bounds; otherwise both views must share a
     * coordinate space. A view with top 80, bottom 280 and height 200 under a container top of 100
     * gives 180/200 = 0.9. The result is negative when the view is entirely above the container.
     */
    public static float getVisibleFraction(View view, ViewGroup sv) {
        if (view == null || sv == null) return 0;
        int vt = view.getTop();
        int vb = view.getBottom();
        boolean child = view.getParent() == sv;
        int st = child ? 0 : sv.getTop();
        int sb = child ? sv.getHeight() : sv.getBottom();
        int h = view.getMeasuredHeight();

        if (vt < st) {
            return ((float) (vb - st)) / h;
        }

        if (vb > sb) {
            return ((float) (sb - vt)) / h;
        }

        return 1;
    }

    public static boolean isMostlyVisible(View viewToCheck, ViewGroup container, float minimumVisibleFraction) {
        if (viewToCheck == null || container == null) return false;
        // A view with no measured height never counts as visible.
        if (viewToCheck.getMeasuredHeight() == 0) return false;
        int vt;
        if (viewToCheck.getParent() == container) {
            vt = viewToCheck.getTop();
        } else {
            vt = getTopWithin(viewToCheck, container);
        }
        int st = 0;
        int sb = container.getHeight();
        int h = viewToCheck.getMeasuredHeight();
        int vb = vt + h;

        // A view taller than the container that overhangs both edges counts as visible, whatever
        // the fraction.
        if (vt < st && vb > sb) {
            return true;
        }

        if (vt > sb || vb < st) {
            return false;
        }

        // The bottom is inside the container, so the visible part runs from the top edge to vb. A
        // view at -30 with height 100 shows 70 px and passes a 0.5 fraction.
        if (vb < sb) {
            int visibleBottom = vb - st;
            return visibleBottom >= minimumVisibleFraction * h;
        }

        // The top is inside and the bottom is past the container. With a container of height 500,
        // a view top of 450 and a view height of 100, 50 px show, which meets a 0.5 fraction.
        if (vt >= st) {
            int visibleTop = sb - vt;
            return visibleTop >= minimumVisibleFraction * h;
        }

        return false;
    }

    /**
     * Adds the tops of view and each ancestor below container, giving view's top in container's
     * coordinates. container must be an ancestor of view.
     */
    private static int getTopWithin(View view, ViewGroup container) {
        int vt = view.getTop();
        View parent = view;
        while (true) {
            if (parent.getParent() == container) {
                break;
            } else {
                parent = (View) parent.getParent();
                vt += parent.getTop();
                continue;
            }
        }
        return vt;
    }

    public static void detectSoftKeys(Activity bhActivity) {
        Display display = bhActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();

        display.getRealMetrics(realDisplayMetrics);

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        // Real metrics cover the whole screen, while getMetrics leaves out on-screen navigation. A
        // gap in either dimension is therefore read as software keys.
        boolean hasSoftKeys = (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
        BaseElvozoApplication.getInstance2().getSettings().putBoolean("HAS_SOFTWARE_KEYS", hasSoftKeys);
        // This second flag records that detection has run, separately from its result.
        BaseElvozoApplication.getInstance2().getSettings().putBoolean("HAS_SOFTWARE_KEYS_WAS_SET", true);

    }
}
