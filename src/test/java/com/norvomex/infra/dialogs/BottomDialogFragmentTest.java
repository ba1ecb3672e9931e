/*
 * Shows each bottom sheet over a LoginActivity, idles the main looper so the fragment is
 * committed, then lays out its recycler and clicks rows. The action sheet gets its actions and
 * size through arguments and hands the tapped UserAction to its click listener. The filter sheet
 * gets FilterItems plus the selected id, checks that row's radio button, reports taps, and moves
 * the check when refresh is given another id.
 */
package com.norvomex.infra.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.norvomex.framework.FilterItem;
import com.norvomex.lib.R;
import com.privirix.app.IvyShell;
import com.privirix.infra.user_actions.IvyUserAction;
import com.privirix.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The action sheet and the filter sheet, shown over a pro screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IvyShell.class)
public class BottomDialogFragmentTest {

    /**
     * A RecyclerView creates view holders only after measure and layout, so this is needed before
     * findViewHolderForAdapterPosition can return anything.
     */
    private static RecyclerView list(android.support.v4.app.DialogFragment sheet) {
        RecyclerView list = sheet.getView().findViewById(R.id.recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void anActionSheetReportsTheTappedAction() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        BottomDialogFragment sheet = new BottomDialogFragment();
        // A one-slot array lets the listener lambda write out what it received.
        final UserAction[] picked = new UserAction[1];
        sheet.setIvyAdapterItemClickListener(item -> picked[0] = item);
        Bundle args = new Bundle();
        args.putSerializable("items", new ArrayList<UserAction>(Arrays.asList(IvyUserAction.Edit, IvyUserAction.Delete)));
        args.putSerializable("size", Size.SMALL);
        sheet.setArguments(args);
        sheet.show(activity.getSupportFragmentManager(), "actions");
        // Runs the queued fragment transaction so the sheet's view exists before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = list(sheet);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertSame(IvyUserAction.Delete, picked[0]);
    }

    @Test
    public void aFilterSheetChecksTheSelectedFilterAndReportsTheTappedOne() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        FilterItem sort = new FilterItem("sort", "Sort", null, new ArrayList<>(), null, null, "name", null);
        FilterItem byName = new FilterItem("name", "By name", null, new ArrayList<>(), sort, null, null, null);
        FilterItem newest = new FilterItem("newest", "Newest first", null, new ArrayList<>(), sort, null, null, null);
        BottomDialogFiltersFragment sheet = new BottomDialogFiltersFragment();
        final FilterItem[] picked = new FilterItem[1];
        sheet.setAdapterItemClickListener(item -> picked[0] = item);
        Bundle args = new Bundle();
        args.putSerializable("items", new ArrayList<>(Arrays.asList(byName, newest)));
        // This matches byName's id, so row 0 starts checked and row 1 does not.
        args.putString("selected_item", "name");
        sheet.setArguments(args);
        sheet.show(activity.getSupportFragmentManager(), "filters");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = list(sheet);
        assertEquals(true, ((RadioButton) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.radio)).isChecked());
        assertEquals(false, ((RadioButton) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.radio)).isChecked());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertSame(newest, picked[0]);

        // The list is laid out again after refresh, and holders are fetched anew before row 1 is
        // checked.
        sheet.refresh("newest");
        list = list(sheet);
        assertEquals(true, ((RadioButton) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.radio)).isChecked());
    }
}
