/*
 * Static view helpers: dp and px conversion, margins, JPEG export, theme and window measurements,
 * reflective view binding, menu tinting and ripple hotspot updates. Callers must set density
 * before dpToPx or pxToDp, and resourceIdClass before bindViewsDefault. Reflective binding reads
 * an id class once into idCache. It then matches an object's View fields by name to ids and fills
 * them from a root view.
 */
package com.elvozo.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.elvozo.app.views.Tintable;
import com.elvozo.utils.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtils {

    /**
     * Rounds half up for positive input: at density 2.625, 10 dp is 26.25 + 0.5, truncated to 26
     * px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * density + 0.5f);
    }

    /**
     * Uses the same rounding: 27 px at density 2.625 is 10.29 + 0.5, truncated to 10 dp.
     */
    public static int pxToDp(int px) {
        return (int) (px / (density) + 0.5f);
    }

    public static float pxToDpFloat(float px) {
        return px / density;
    }

    public static Class<?> resourceIdClass;

    public static float density;

    public static void setViewMargins(View view, int left, int top, int right,
                                      int bottom) {
        if (view == null) return;
        if ((view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams l = (ViewGroup.MarginLayoutParams) view
                    .getLayoutParams();
            // Integer.MAX_VALUE works as a keep marker. setViewMargins(v, Integer.MAX_VALUE, 8,
            // Integer.MAX_VALUE, 0) changes only the top and bottom margins.
            if (left >= Integer.MAX_VALUE || top >= Integer.MAX_VALUE
                    || right >= Integer.MAX_VALUE
                    || bottom >= Integer.MAX_VALUE)
                setMarginsIfBelow(l, left, top, right, bottom, Integer.MAX_VALUE);
            else
                l.setMargins(left, top, right, bottom);
            view.setLayoutParams(l);
        } else
            System.out.println("if i got here things are bad");
    }

    private static void setMarginsIfBelow(ViewGroup.MarginLayoutParams l, int left, int top,
                                          int right, int bottom, int below) {
        l.leftMargin = left >= below ? l.leftMargin : left;
        l.topMargin = top >= below ? l.topMargin : top;
        l.rightMargin = right >= below ? l.rightMargin : right;
        l.bottomMargin = bottom >= below ? l.bottomMargin : bottom;

    }

    /**
     * Writes at quality 100 and replaces any existing file. Returns the file, or null after a
     * logged IOException.
     */
    public static File saveBitmapAsJpeg(Bitmap bitmap, String fileName) {
        File f = new File(fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // Syncing the descriptor pushes the bytes to storage before the file is returned.
            out.getFD().sync();
            out.close();
            return f;
        } catch (IOException e) {
            AppLog.getLogger().logException(e);
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    /**
     * Assumes the parent is a ViewGroup; a view with no parent is left alone.
     */
    public static void removeFromParent(View v) {
        if (v == null) return;
        ViewParent parent = v.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(v);
        }
    }


    /**
     * Resolves the theme's actionBarSize and converts it to pixels. Returns 0 for a null activity
     * or when the theme lacks the attribute.
     */
    public static int getActionBarHeight(Activity context) {
        TypedValue typedValue = new TypedValue();
        if (context != null && context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    private static Rect tempRect = new Rect();

    /**
     * Returns a shared Rect that each call overwrites. Left and top are the visible frame's
     * offsets. Right and bottom are the frame's edges minus the display size: a bottom of 1794 on
     * a display 1920 px tall gives -126.
     */
    public static Rect getSystemInsets(Activity context) {
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(ViewGeometry.tempWindowRect);
        Resources res = context.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        tempRect.left = ViewGeometry.tempWindowRect.left;
        tempRect.top = ViewGeometry.tempWindowRect.top;
        tempRect.right = ViewGeometry.tempWindowRect.right - metrics.widthPixels;
        tempRect.bottom = ViewGeometry.tempWindowRect.bottom - metrics.heightPixels;
        return tempRect;
    }

    private final static AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Maps the field names of the resource id class to their int values. It is filled once and
     * read by getViewId.
     */
    private static Map<String, Integer> idCache = new HashMap<>();

    public static void loadIdMap(Class<?> cls) {
        // Loads only into an empty cache, so once one class has filled it, calls with another
        // class change nothing.
        if (idCache.isEmpty()) {
            Field[] fields = cls.getDeclaredFields();
            for (Field field : fields) {
                try {
                    // Reads static fields with a null target. Fields that raise
                    // IllegalArgumentException or IllegalAccessException are logged and skipped.
                    idCache.put(field.getName(), field.getInt(null));
                } catch (IllegalArgumentException e) {
                    AppLog.getLogger().logException(e);
                } catch (IllegalAccessException e) {
                    AppLog.getLogger().logException(e);
                }
            }
        }
    }

    public static void bindViews(Context context, Class<?> cls, Object view, String prefix, View root) {
        if (idCache.isEmpty()) {
            loadIdMap(cls);
        }
        // Starts at the runtime class and climbs the superclasses, so fields declared in parent
        // classes are bound too.
        Class<?> superClass = view.getClass();
        while (!superClass.equals(Object.class)) {
            // Stops at the first class outside com.elvozo packages, so framework fields are never
            // written.
            if (!superClass.getPackage().getName().startsWith("com.elvozo"))
                break;
            Field[] fields = superClass.getDeclaredFields();
            for (Field field : fields) {
                if (View.class.isAssignableFrom(field.getType())) {
                    try {
                        // A name missing from idCache yields null, which fails to unbox to int and
                        // is caught below.
                        View v = root.findViewById(getViewId(cls, prefix, field));
                        if (v != null) {
                            field.setAccessible(true);
                            field.set(view, v);
                        }
                    } catch (Throwable t) {
                        // fields without a matching id are left unbound
                    }
                }
            }
            superClass = superClass.getSuperclass();
        }
    }

    /**
     * The prefix is appended after the field name: field title with prefix _large looks up
     * title_large.
     */
    public static int getViewId(Class<?> cls, String prefix, Field field) throws IllegalAccessException, NoSuchFieldException {
        if (prefix == null) {
            return idCache.get(field.getName());
        }
        return idCache.get(field.getName() + prefix);
    }

    /**
     * Binds by plain field names using resourceIdClass, which must be set first.
     */
    public static void bindViewsDefault(Context context, Object view, View root) {
        Class<?> cls = resourceIdClass;
        bindViews(context, cls, view, null, root);
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }

        // Mutating first gives the drawable its own state, so the tint does not reach other
        // drawables loaded from the same resource.
        drawable.mutate();
        drawable.setTint(color);
        return drawable;
    }

    /**
     * Action views are tinted only when they implement Tintable. Other items get their icon
     * tinted, and items without an icon are skipped.
     */
    public static void tintMenuItems(Menu menu, int color) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getActionView() != null) {
                View v = item.getActionView();
                if (v instanceof Tintable) {
                    ((Tintable) v).setTint(color);
                }
            } else {
                tintDrawable(item.getIcon(), color);
            }
        }
    }


    public static boolean hasCoordinatorAncestor(View v) {
        View p = v;
        // Climbs parents while they are Views, and stops at the hierarchy root, which is not a
        // View.
        while (p.getParent() != null) {
            if (p.getParent() instanceof CoordinatorLayout) {
                return true;
            }
            if (!(p.getParent() instanceof View)) break;
            p = (View) p.getParent();
        }
        return false;
    }

    /**
     * Works like tintMenuItems but takes a boxed color. The color is unboxed when an icon is
     * tinted, so a null color fails there.
     */
    public static void tintMenuItemsBoxed(Menu menu, Integer color) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getActionView() != null) {
                View v = item.getActionView();
                if (v instanceof Tintable) {
                    ((Tintable) v).setTint(color);
                }
            } else {
                tintDrawable(item.getIcon(), color);
            }
        }

    }

    public static void updateHotspots(ViewGroup vg, float x, float y) {
        // Runs only on API 21; on every other version the method does nothing.
        if (Build.VERSION.SDK_INT == 21) {
            final int childCount = vg.getChildCount();
            if (childCount == 0) return;
            for (int i = 0; i < childCount; i++) {
                final View child = vg.getChildAt(i);
                // Children that cannot take clicks themselves are updated, or every child when vg
                // duplicates parent state.
                boolean hasStaticOnClick = !child.isClickable() && !child.isLongClickable();
                final boolean duplicateState = vg.isDuplicateParentStateEnabled();
                if (hasStaticOnClick || duplicateState) {
                    // Converts the touch point into child coordinates: with scrollX 0, a child
                    // left of 40 and x of 100, the hotspot x is 60.
                    child.drawableHotspotChanged(
                            vg.getScrollX() - child.getLeft() + x,
                            vg.getScrollY() - child.getTop() + y);
                }
            }
        }
    }

    public static boolean sameSize(View a, View b) {
        return a.getHeight() == b.getHeight() && a.getWidth() == b.getWidth();
    }

}
