package com.privirix.timelogging;

import static org.junit.Assert.assertEquals;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvomex.framework.UiState;
import com.norvomex.models.Project;
import com.privirix.app.CommonDataManager;
import com.privirix.app.IvyShell;
import com.privirix.app.ProTestSupport;
import com.privirix.stub.IvyStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** P7: the log-time form checks rate and duration, then starts a stopwatch on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IvyShell.class)
public class LogTimeViewModelTest {

    @Test
    public void startsAStopwatchThatBecomesTheActiveOne() throws Exception {
        IvyStubServer stub = ProTestSupport.signedIn();
        LifecycleOwner[] owner = new LifecycleOwner[1];
        LifecycleRegistry registry = new LifecycleRegistry(() -> owner[0].getLifecycle());
        owner[0] = () -> registry;
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        Project project = CommonDataManager.INSTANCE.getProjects().getValue().get(0);

        LogTimeViewModel model = new LogTimeViewModel();
        model.initialize(owner[0], project, null);
        model.createTimeTrack(owner[0]);
        assertEquals("Please enter an hourly rate", model.getRateError().getValue());

        model.getCurrentTimeEntry().getValue().setRate(80f);
        model.startStopWatch(owner[0]);
        ProTestSupport.waitFor(() -> model.getTimeTrackFromStopwatchOp().getValue() == UiState.Success);

        JsonObject running = null;
        for (JsonElement track : stub.table("time_tracks")) {
            if ("running".equals(track.getAsJsonObject().get("state").getAsString())) {
                running = track.getAsJsonObject();
            }
        }
        assertEquals(project.getId(), running.get("project_id").getAsString());
        assertEquals(running.get("id").getAsString(), CommonDataManager.INSTANCE.getActiveStopwatch().getValue().getId());
    }
}
