/*
 * Drives the hub activity under Robolectric against a signed-in stub server. It reads the screen
 * through ProTestSupport.texts of the decor view and reads server state from the stub's tables.
 * Each test builds and shows a fresh hub, then waits with ProTestSupport.waitFor, because data
 * arrives after setup, before acting through views or the hub's own methods. Results are checked
 * on screen, in the stub, and for navigation in the intent Robolectric records instead of
 * launching.
 */
package com.privirix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LiveData;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.google.gson.JsonElement;
import com.norvomex.framework.Resource;
import com.norvomex.models.InsertProductParams;
import com.norvomex.models.Product;
import com.norvomex.models.Project;
import com.privirix.app.CommonDataManager;
import com.privirix.app.IvyShell;
import com.privirix.app.ProTestSupport;
import com.privirix.app.R;
import com.norvomex.framework.recyclerinfra.RecyclerContentHolderView;
import com.privirix.home.HomeAdapter;
import com.privirix.infra.repository.IvyRepository;
import com.privirix.stub.IvyStubServer;
import com.privirix.timelogging.LogTimeViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The hub's home dashboard and its projects list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IvyShell.class, qualifiers = "w360dp-h800dp")
public class IvyHubActivityTest {

    /**
     * Scans the stub's tasks table for the row whose id, read as a string, equals the given one,
     * and returns its done flag. An id with no row throws AssertionError, so a wrong id fails the
     * test instead of returning a value.
     */
    private static boolean done(IvyStubServer stub, String id) {
        for (JsonElement task : stub.table("tasks")) {
            if (id.equals(task.getAsJsonObject().get("id").getAsString())) {
                return task.getAsJsonObject().get("done").getAsBoolean();
            }
        }
        throw new AssertionError("no task " + id);
    }

    @Test
    public void homeShowsOpenTodosAndCompletesOne() throws Exception {
        IvyStubServer stub = ProTestSupport.signedIn();
        IvyHubActivity hub = Robolectric.buildActivity(IvyHubActivity.class).setup().visible().get();
        // The first wait is for a to-do that appears only once data has loaded. The two asserts
        // that follow then read one settled screen, where one to-do is listed and the other is
        // not.
        ProTestSupport.waitFor(() -> ProTestSupport.texts(hub.getWindow().getDecorView()).contains("Order tiles"));
        List<String> shown = ProTestSupport.texts(hub.getWindow().getDecorView());
        assertTrue(shown.contains("Pick chairs"));
        assertTrue(!shown.contains("Measure windows"));

        RecyclerView list = ((RecyclerContentHolderView) hub.findViewById(R.id.recyclerHolder)).getRecyclerView();
        // Position 2 must be a to-do row before its CheckBox is used. Another row type there would
        // make the cast or the view lookup fail.
        assertEquals(HomeAdapter.VIEW_TYPE_TO_DO, list.getAdapter().getItemViewType(2));
        ((CheckBox) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.checkBox)).setChecked(true);
        // Ticking the box must first mark task 401 done on the server, and only then does the row
        // leave the list, so the two waits run in that order.
        ProTestSupport.waitFor(() -> done(stub, "401"));
        ProTestSupport.waitFor(() -> !ProTestSupport.texts(hub.getWindow().getDecorView()).contains("Order tiles"));
    }

    @Test
    public void projectsListLeadsWithTheNewProjectTileAndOpensAProject() throws Exception {
        ProTestSupport.signedIn();
        IvyHubActivity hub = Robolectric.buildActivity(IvyHubActivity.class).setup().visible().get();
        hub.findViewById(R.id.navProjects).performClick();
        // one read decides: the projects list (its tile shown), not the dashboard's recent projects before the tab switch
        List<String>[] shown = new List[1];
        ProTestSupport.waitFor(() -> (shown[0] = ProTestSupport.texts(hub.getWindow().getDecorView()))
                .containsAll(List.of(hub.getString(R.string.new_project), "Hill Cafe Refit", "Morgan Kitchen")));
        // indexOf gives -1 for a missing text, but containsAll above ensured both texts are
        // present. This therefore compares real positions, and the new-project tile must come
        // first.
        assertTrue(shown[0].indexOf(hub.getString(R.string.new_project)) < shown[0].indexOf("Morgan Kitchen"));
        assertTrue(!shown[0].contains("Old Loft"));

        // Opens the first project held in CommonDataManager. Robolectric records the started
        // intent rather than launching it, and its component must name the single-project screen.
        hub.showProject(com.privirix.app.CommonDataManager.INSTANCE.getProjects().getValue().get(0));
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(SingleProjectActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void productsTabListsTheProductsOnFirstOpen() throws Exception {
        ProTestSupport.signedIn();
        // made after sign-in's own load: only the hub's start can list it
        LiveData<?> made = IvyRepository.INSTANCE.insertProduct(new InsertProductParams(new Product(), null, "Outdoor", null));
        // The hub is built only after the insert succeeds, so the new product is already on the
        // server when the hub starts loading.
        ProTestSupport.waitFor(() -> made.getValue() instanceof Resource.ResourceSuccess);
        IvyHubActivity hub = Robolectric.buildActivity(IvyHubActivity.class).setup().visible().get();
        hub.findViewById(R.id.navProducts).performClick();
        ProTestSupport.waitFor(() -> ProTestSupport.texts(hub.getWindow().getDecorView()).containsAll(List.of("Bistro chair", "Pendant lamp", "Outdoor")));
    }

    @Test
    public void aTimerCancelTheServerRefusesHidesTheProgressAndSaysSo() throws Exception {
        ProTestSupport.signedIn();
        IvyHubActivity hub = Robolectric.buildActivity(IvyHubActivity.class).setup().visible().get();
        Project project = CommonDataManager.INSTANCE.getProjects().getValue().get(0);
        LogTimeViewModel model = new LogTimeViewModel();
        // The hub serves as the lifecycle owner, and rate and duration are filled in before the
        // stopwatch is started.
        model.initialize(hub, project, null);
        model.getCurrentTimeEntry().getValue().setRate(80f);
        model.getCurrentTimeEntry().getValue().setDuration(2f);
        model.startStopWatch(hub);
        // The hub's own view model must see the active track before its timer sheet can be shown
        // for it.
        ProTestSupport.waitFor(() -> hub.getViewModel().getActiveTimeTrack().getValue() != null);
        hub.showTimerDialog();
        // The sheet is found by its fragment tag "timer", and its view must exist before a button
        // inside it can be clicked.
        ProTestSupport.waitFor(() -> hub.getSupportFragmentManager().findFragmentByTag("timer") != null
                && hub.getSupportFragmentManager().findFragmentByTag("timer").getView() != null);
        // the track is gone on the server, so its discard fails
        LiveData<?> gone = IvyRepository.INSTANCE.discardTimeTrack(hub.getViewModel().getActiveTimeTrack().getValue().getId());
        // Success here only means the track was discarded directly through the repository; the hub
        // still holds it as active.
        ProTestSupport.waitFor(() -> gone.getValue() instanceof Resource.ResourceSuccess);

        // Discard in the sheet asks for confirmation. Pressing the positive button starts the
        // request, and the dialog shown after that is the progress dialog kept as progress.
        hub.getSupportFragmentManager().findFragmentByTag("timer").getView().findViewById(R.id.timerOptionsDiscardTimer).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Passes once the progress dialog is hidden and the generic error text is on screen, both
        // of which follow the server's refusal of the second discard.
        ProTestSupport.waitFor(() -> !progress.isShowing() && ProTestSupport.texts(hub.getWindow().getDecorView())
                .contains(hub.getString(R.string.oops_an_error_has_occurred)));
    }
}
