package com.elvozo.app;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.elvozo.android.R;
import com.elvozo.app.navigation.basescreens.ToolbarScreen;
import com.elvozo.app.screens.EntryListScreen;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * U1/U2: an activity opens the screen class named in "cls" inside a toolbar screen; the list screen
 * loads its root entry from the API and shows the entries in its recycler view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ScreenWithToolbarActivityTest {

    @BeforeClass
    public static void startApi() {
        ApiStandIn.start();
    }

    @Test
    public void opensNamedScreenAndListsEntriesFromApi() throws Exception {
        ApiStandIn.waitFor(() -> ElvozoApplication.getElvozoApplication().getSiteId() != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenWithToolbarActivity.class)
                .putExtra("cls", EntryListScreen.class.getName())
                .putExtra(EntryListScreen.SOURCE, EntryListScreen.PHOTOS);
        ScreenWithToolbarActivity activity = Robolectric.buildActivity(ScreenWithToolbarActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.getWorkspaceScreen().getMainScreen() instanceof ToolbarScreen);
        EntryListScreen list = (EntryListScreen) activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer)
                .getChildFragmentManager().findFragmentById(R.id.mainContainer);
        ApiStandIn.waitFor(() -> list.getEntries().size() > 0);
        ShadowLooper.idleMainLooper();
        RecyclerView recycler = list.getRecyclerView();
        assertEquals(list.getEntries().size(), recycler.getAdapter().getItemCount());
        assertTrue(recycler.getChildCount() > 0);
        ScreenShot.waitForImages(activity);
        ScreenShot.save(activity, "cls_photos");
    }
}
