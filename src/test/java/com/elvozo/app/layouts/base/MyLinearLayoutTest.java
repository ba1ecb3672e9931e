/*
 * Builds the app's linear layout with no attributes and checks two behaviours. Its checked state
 * reaches the state list in its background, and replacing the foreground after layout sizes the
 * new drawable to the view and detaches the old one.
 */
package com.elvozo.app.layouts.base;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.elvozo.android.R;
import com.elvozo.app.ApiStandIn;
import com.elvozo.app.ElvozoShell;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

/**
 * The app's linear layout hands its checked state to its selectors, and a foreground set after
 * layout covers the view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MyLinearLayoutTest {

    @BeforeClass
    public static void startApi() {
        ApiStandIn.start();
    }

    @Test
    public void aCheckedLayoutShowsItsSelectorsCheckedState() {
        MyLinearLayout layout = new MyLinearLayout(RuntimeEnvironment.getApplication(), null);
        layout.setBackgroundResource(R.drawable.list_selector);
        // The drawable the selector shows while unchecked, kept to compare with the one shown
        // after checking.
        Drawable unchecked = layout.getBackground().getCurrent();

        layout.setChecked(true);
        // A different current drawable means setChecked changed the background's drawable state.
        assertNotSame(unchecked, layout.getBackground().getCurrent());
    }

    @Test
    public void aForegroundSetAfterLayoutCoversTheView() {
        MyLinearLayout layout = new MyLinearLayout(RuntimeEnvironment.getApplication(), null);
        ColorDrawable first = new ColorDrawable(Color.RED);
        layout.setForgroundDrawable(first);
        // Laying out at 120 by 80 gives the view the size the next foreground must take.
        layout.layout(0, 0, 120, 80);

        ColorDrawable second = new ColorDrawable(Color.BLUE);
        layout.setForgroundDrawable(second);
        assertEquals(new Rect(0, 0, 120, 80), second.getBounds());
        // The replaced drawable's callback is cleared, so it can no longer invalidate the layout.
        assertNull(first.getCallback());
    }
}
