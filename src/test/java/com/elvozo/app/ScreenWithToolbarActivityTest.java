package com.elvozo.app;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elvozo.android.R;
import com.elvozo.app.navigation.basescreens.ScreenDef;
import com.elvozo.app.navigation.basescreens.ToolbarScreen;
import com.elvozo.app.screens.EntryListScreen;
import com.elvozo.requests.AddToGalleryRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * An activity opens the screen class named in "cls" inside a toolbar screen; the list screen
 * loads its root entry from the API and shows the entries in its recycler view; after a failed load
 * a pull shows what the reload brought and drops the no-network cover; a new dialog shows over
 * the current screen.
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
        // Waits until the application reports a site id, so the screen opens only once that
        // start-up state exists.
        ApiStandIn.waitFor(() -> ElvozoApplication.getElvozoApplication().getSiteId() != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenWithToolbarActivity.class)
                .putExtra("cls", EntryListScreen.class.getName())
                .putExtra(EntryListScreen.SOURCE, EntryListScreen.PHOTOS);
        ScreenWithToolbarActivity activity = Robolectric.buildActivity(ScreenWithToolbarActivity.class, intent).setup().visible().get();
        // Runs the tasks posted during creation, such as committed fragment transactions, so the
        // nested fragments exist before they are looked up.
        ShadowLooper.idleMainLooper();

        assertTrue(activity.getWorkspaceScreen().getMainScreen() instanceof ToolbarScreen);
        // The fragment in the activity's mainContainer has its own child fragment manager, and the
        // list sits in that manager's mainContainer; the cast fails if another screen is there.
        EntryListScreen list = (EntryListScreen) activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer)
                .getChildFragmentManager().findFragmentById(R.id.mainContainer);
        ApiStandIn.waitFor(() -> list.getEntries().size() > 0);
        ShadowLooper.idleMainLooper();
        RecyclerView recycler = list.getRecyclerView();
        // The adapter must hold exactly one item per loaded entry, and at least one row must be
        // laid out as a child view.
        assertEquals(list.getEntries().size(), recycler.getAdapter().getItemCount());
        assertTrue(recycler.getChildCount() > 0);
        // Waits until every shown image with an http url is in the memory cache, so no load is
        // running when the window is drawn; save writes nothing and returns null unless the run
        // uses native graphics.
        ScreenShot.waitForImages(activity);
        ScreenShot.save(activity, "cls_photos");
    }

    @Test
    public void reloadAfterAFailedLoadShowsWhatItLoaded() throws Exception {
        ApiStandIn.waitFor(() -> ElvozoApplication.getElvozoApplication().getSiteId() != null);
        ApiStandIn.signIn("anna");
        ApiStandIn.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenWithToolbarActivity.class)
                .putExtra("cls", EntryListScreen.class.getName())
                .putExtra(EntryListScreen.SOURCE, EntryListScreen.IDEABOOKS);
        ScreenWithToolbarActivity activity = Robolectric.buildActivity(ScreenWithToolbarActivity.class, intent).setup().visible().get();
        EntryListScreen list = (EntryListScreen) activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer)
                .getChildFragmentManager().findFragmentById(R.id.mainContainer);
        String noNetwork = activity.getString(R.string.no_network);
        // The no_network text appearing anywhere under the window's root is what marks the failed
        // load's cover.
        ApiStandIn.waitFor(() -> ApiStandIn.shows(activity.getWindow().getDecorView(), noNetwork));
        RecyclerView recycler = list.getRecyclerView();

        // the server is back: a pull reloads the list and the cover goes
        ApiStandIn.restart();
        // Both conditions are checked together: a reload that fills the list with two items but
        // leaves the cover showing still fails.
        pull(list);
        ApiStandIn.waitFor(() -> recycler.getAdapter().getItemCount() == 2 && !ApiStandIn.shows(activity.getWindow().getDecorView(), noNetwork));

        // a third ideabook on the server shows after the next pull
        AddToGalleryRequest add = new AddToGalleryRequest();
        add.galleryTitle = "Porch";
        ApiStandIn.send(add);
        pull(list);
        // Three adapter items and three child views: the third row must be laid out, not only
        // counted.
        ApiStandIn.waitFor(() -> recycler.getAdapter().getItemCount() == 3 && recycler.getChildCount() == 3);
        assertEquals(3, list.getEntries().size());
    }

    @Test
    public void hiddenToolbarStaysHiddenAfterRecreate() throws Exception {
        ApiStandIn.waitFor(() -> ElvozoApplication.getElvozoApplication().getSiteId() != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HiddenToolbarActivity.class)
                .putExtra("cls", EntryListScreen.class.getName())
                .putExtra(EntryListScreen.SOURCE, EntryListScreen.PHOTOS);
        ActivityController<HiddenToolbarActivity> controller = Robolectric.buildActivity(HiddenToolbarActivity.class, intent).setup();
        // recreate() destroys the activity and builds a new one; the toolbar in the rebuilt
        // screen's view must still be GONE.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        View screen = controller.get().getSupportFragmentManager().findFragmentById(R.id.mainContainer).getView();
        assertEquals(View.GONE, screen.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void aNewDialogShowsOverTheCurrentScreen() throws Exception {
        ApiStandIn.waitFor(() -> ElvozoApplication.getElvozoApplication().getSiteId() != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenWithToolbarActivity.class)
                .putExtra("cls", EntryListScreen.class.getName());
        ScreenWithToolbarActivity activity = Robolectric.buildActivity(ScreenWithToolbarActivity.class, intent).setup().get();
        DialogFragment dialog = new DialogFragment();
        // The dialog is shown without naming an activity; after the looper runs, it must be
        // attached to the activity just built.
        ElvozoApplication.getElvozoApplication().getServiceFactory().showDialog(dialog);
        ShadowLooper.idleMainLooper();
        assertSame(activity, dialog.getActivity());
    }

    public static class HiddenToolbarActivity extends ScreenWithToolbarActivity {
        @Override
        public ScreenDef getMainScreenDef() {
            // Starts from the usual screen definition and only adds hideToolbar=true to its
            // params.
            ScreenDef def = super.getMainScreenDef();
            def.getParams().put("hideToolbar", true);
            return def;
        }
    }

    private static void pull(EntryListScreen list) throws Exception {
        SwipeRefreshLayout swipe = list.getRecyclerContainer().getSwipeRefreshLayout();
        // setRefreshing(true) shows the spinner but does not call the listener, so the private
        // mListener field is read by reflection and its onRefresh called, as a user's pull would
        // do.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }
}
