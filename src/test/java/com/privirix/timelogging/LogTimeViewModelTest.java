/*
 * Checks the log-time view model and form against a signed-in stub server. It covers starting a
 * stopwatch, finding it again after the app forgets it, and stopping it from the edit form. The
 * test class is its own LifecycleOwner, so view model calls that take an owner can observe
 * LiveData without an activity. Form fields are reached by child index under the content root, so
 * the order of the form's children is part of what these tests rely on. Server state is read back
 * from the stub's time_tracks table.
 */
package com.privirix.timelogging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvozo.utils.BaseApplication;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvomex.framework.UiState;
import com.norvomex.models.Project;
import com.norvomex.models.TimeTrack;
import com.privirix.app.CommonDataManager;
import com.privirix.app.IvyApp;
import com.privirix.app.IvyAppContext;
import com.privirix.app.IvyShell;
import com.privirix.app.ProTestSupport;
import com.privirix.app.R;
import com.privirix.main.IvyHubActivity;
import com.privirix.stub.IvyStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The log-time form checks rate and duration, then starts a stopwatch on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IvyShell.class)
public class LogTimeViewModelTest implements LifecycleOwner {

    // LifecycleRegistry holds its owner weakly: the test itself is the owner, reachable for the whole test.
    private final LifecycleRegistry registry = new LifecycleRegistry(this);

    /**
     * Returns the registry that the test moves to RESUMED, a state in which LiveData observers
     * tied to this owner are active and receive values.
     */
    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    @Test
    public void startsAStopwatchThatBecomesTheActiveOne() throws Exception {
        IvyStubServer stub = ProTestSupport.signedIn();
        // Without this event, observers registered with this owner would stay inactive, so their
        // values would not be delivered.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        Project project = CommonDataManager.INSTANCE.getProjects().getValue().get(0);

        LogTimeViewModel model = new LogTimeViewModel();
        model.initialize(this, project, null);
        // Creating a track before any rate is set reports the hourly-rate error through
        // getRateError.
        model.createTimeTrack(this);
        assertEquals("Please enter an hourly rate", model.getRateError().getValue());

        model.getCurrentTimeEntry().getValue().setRate(80f);
        model.getCurrentTimeEntry().getValue().setDuration(2f);
        model.startStopWatch(this);
        ProTestSupport.waitFor(() -> model.getTimeTrackFromStopwatchOp().getValue() == UiState.Success);

        JsonObject running = null;
        // The loop keeps the last track in the running state. If none is running, the assert below
        // fails with a NullPointerException.
        for (JsonElement track : stub.table("time_tracks")) {
            if ("running".equals(track.getAsJsonObject().get("state").getAsString())) {
                running = track.getAsJsonObject();
            }
        }
        assertEquals(project.getId(), running.get("project_id").getAsString());
        // The active stopwatch in CommonDataManager must be the same server row, matched by id.
        assertEquals(running.get("id").getAsString(), CommonDataManager.INSTANCE.getActiveStopwatch().getValue().getId());

        // its edit form shows the two seconds in hours as a plain decimal
        LogTimeFormActivity edit = Robolectric.buildActivity(LogTimeFormActivity.class, new Intent().putExtra("KEY_PROJECT", project)
                .putExtra("KEY_TIME_ENTRY", CommonDataManager.INSTANCE.getActiveStopwatch().getValue())).setup().get();
        ViewGroup fields = (ViewGroup) ((ViewGroup) edit.findViewById(android.R.id.content)).getChildAt(0);
        // Two seconds is 2 / 3600 = 0.000555… hours, which as a float reads 0.00055555557.
        // Float.toString would print a value under 0.001 in exponent form, so this pins the
        // decimal layout.
        assertEquals("0.00055555557", ((EditText) fields.getChildAt(1)).getText().toString());
    }

    /**
     * Returns the time_tracks row with the given id, read as a string. An unknown id throws
     * AssertionError.
     */
    private static JsonObject track(IvyStubServer stub, String id) {
        for (JsonElement track : stub.table("time_tracks")) {
            if (id.equals(track.getAsJsonObject().get("id").getAsString())) {
                return track.getAsJsonObject();
            }
        }
        throw new AssertionError("no time track " + id);
    }

    /**
     * A stopwatch started from the form is still running after a restart: the hub finds it, its Edit
     * opens the form on that entry, a missing duration is reported, and Save stops it.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void aStopwatchFromTheFormOutlivesARestartAndEditStopsIt() throws Exception {
        IvyStubServer stub = ProTestSupport.signedIn();
        Project project = CommonDataManager.INSTANCE.getProjects().getValue().get(0);
        LogTimeFormActivity form = Robolectric.buildActivity(LogTimeFormActivity.class,
                new Intent().putExtra("KEY_PROJECT", project)).setup().get();
        // Child 2 takes the rate and child 3 the description. Clicking child 7 then starts the
        // stopwatch and closes the form, with no duration entered.
        ViewGroup fields = (ViewGroup) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) fields.getChildAt(2)).setText("80");
        ((EditText) fields.getChildAt(3)).setText("Site visit");
        fields.getChildAt(7).performClick();
        ProTestSupport.waitFor(form::isFinishing);
        // The id is kept to find the same track later on the hub and in the server table.
        String id = CommonDataManager.INSTANCE.getActiveStopwatch().getValue().getId();
        // The server counts whole seconds, and the hub shows a stopwatch from its first second on.
        Thread.sleep(1000);

        // A restart forgets the stopwatch; the hub asks the server for the running one and its time.
        ((IvyApp) BaseApplication.getInstance()).setActiveStopwatch(null);
        IvyHubActivity hub = Robolectric.buildActivity(IvyHubActivity.class).setup().visible().get();
        // A duration above zero shows the hub has fetched the running track's elapsed time, which
        // the one-second sleep makes nonzero.
        ProTestSupport.waitFor(() -> hub.getViewModel().getDuration().getValue() != null && hub.getViewModel().getDuration().getValue() > 0);
        assertEquals(id, hub.getViewModel().getActiveTimeTrack().getValue().getId());

        hub.showTimerDialog();
        ProTestSupport.waitFor(() -> hub.getSupportFragmentManager().findFragmentByTag("timer") != null
                && hub.getSupportFragmentManager().findFragmentByTag("timer").getView() != null);
        // Loading the account again brings the same track back; the open sheet stays.
        TimeTrack shownTrack = CommonDataManager.INSTANCE.getActiveStopwatch().getValue();
        IvyAppContext.Companion.getInstance().loadMetaData();
        // The reference comparison ends the wait when a new stopwatch object is published for the
        // same track.
        ProTestSupport.waitFor(() -> CommonDataManager.INSTANCE.getActiveStopwatch().getValue() != shownTrack);
        assertTrue(hub.getSupportFragmentManager().findFragmentByTag("timer") != null);
        hub.getSupportFragmentManager().findFragmentByTag("timer").getView()
                .findViewById(R.id.timerOptionsGoToTimeEntry).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(hub).getNextStartedActivityForResult();
        LogTimeFormActivity editForm = Robolectric.buildActivity(LogTimeFormActivity.class, edit.intent).setup().get();
        ViewGroup shown = (ViewGroup) ((ViewGroup) editForm.findViewById(android.R.id.content)).getChildAt(0);
        // The rate entered as 80 comes back as the float text 80.0, and the description comes back
        // as entered.
        assertEquals("80.0", ((EditText) shown.getChildAt(2)).getText().toString());
        assertEquals("Site visit", ((EditText) shown.getChildAt(3)).getText().toString());

        // On the edit form child 6 saves. With the duration still empty, it writes the
        // must-enter-duration message into child 5.
        shown.getChildAt(6).performClick();
        assertEquals(editForm.getString(R.string.must_enter_duration), ((TextView) shown.getChildAt(5)).getText().toString());
        ((EditText) shown.getChildAt(1)).setText("1.5");
        // With 1.5 entered as duration, save finishes the form with the stopwatch-done flag. The
        // server row becomes stopped and keeps its description.
        shown.getChildAt(6).performClick();
        ProTestSupport.waitFor(editForm::isFinishing);
        assertTrue(shadowOf(editForm).getResultIntent().getBooleanExtra("KEY_STOPWATCH_DONE", false));
        assertEquals("stopped", track(stub, id).get("state").getAsString());
        assertEquals("Site visit", track(stub, id).get("description").getAsString());
    }
}
