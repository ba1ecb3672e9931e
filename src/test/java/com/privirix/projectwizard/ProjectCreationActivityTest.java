/*
 * Runs the two-step new-project wizard against a signed-in stub server. The first step's next
 * button checks for an empty title, and the client step's next button creates the project. Success
 * shows as a recorded intent to the single-project screen carrying a new-project flag, and as a
 * row in the stub's projects table. The second test returns from the add-client screen with a
 * result and presses Back while the client list reloads.
 */
package com.privirix.projectwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvomex.framework.Resource;
import com.privirix.app.CommonDataManager;
import com.privirix.app.IvyShell;
import com.privirix.app.ProTestSupport;
import com.privirix.app.R;
import com.privirix.infra.repository.IvyRepository;
import com.privirix.main.SingleProjectActivity;
import com.privirix.stub.IvyStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The new-project wizard asks a name, then a client, and creates the project. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IvyShell.class, qualifiers = "w360dp-h800dp")
public class ProjectCreationActivityTest {

    @Test
    public void createsAProjectForTheChosenClient() throws Exception {
        IvyStubServer stub = ProTestSupport.signedIn();
        ProjectCreationActivity wizard = Robolectric.buildActivity(ProjectCreationActivity.class).setup().visible().get();
        ProTestSupport.waitFor(() -> wizard.findViewById(R.id.projectTitle) != null);

        // Pressing next with the title still empty must set the must-enter-title error on the
        // title's TextInputLayout instead of moving on.
        wizard.findViewById(R.id.actionButton2Container).performClick();
        ProTestSupport.waitFor(() -> true);
        assertEquals(wizard.getString(R.string.must_enter_title),
                ((android.support.design.widget.TextInputLayout) wizard.findViewById(R.id.projectTitleContainer)).getError().toString());

        ((EditText) wizard.findViewById(R.id.projectTitle)).setText("Garden Studio");
        wizard.findViewById(R.id.actionButton2Container).performClick();
        // The client selection view exists and is shown only once the title step has passed.
        ProTestSupport.waitFor(() -> wizard.findViewById(R.id.clientSelection) != null
                && wizard.findViewById(R.id.clientSelection).isShown());
        // Next on the client step is pressed without picking a client, and the row checked below
        // must carry client 201.
        wizard.findViewById(R.id.actionButton2Container).performClick();

        // The next screen starts only after the server answers, so the test waits for a recorded
        // intent before taking it.
        ProTestSupport.waitFor(() -> shadowOf(wizard).peekNextStartedActivity() != null);
        Intent next = shadowOf(wizard).getNextStartedActivity();
        assertEquals(SingleProjectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("KEY_NEW_PROJECT", false));
        // The loop keeps the last project with the new name. If none exists, created stays null
        // and the first assert below fails with a NullPointerException.
        JsonObject created = null;
        for (JsonElement project : stub.table("projects")) {
            if ("Garden Studio".equals(project.getAsJsonObject().get("name").getAsString())) {
                created = project.getAsJsonObject();
            }
        }
        assertEquals(201, created.get("client_id").getAsInt());
        assertEquals("11", created.get("owner_id").getAsString());
    }

    @Test
    public void goingBackWhileTheNewClientReloadsDoesNotCrash() throws Exception {
        ProTestSupport.signedIn();
        // The client form has created the client on the server before it returns its name.
        LiveData<?> created = IvyRepository.INSTANCE.createClient("Bay Studio", "", "", "", "", "", "", null);
        ProTestSupport.waitFor(() -> created.getValue() instanceof Resource.ResourceSuccess);
        ProjectCreationActivity wizard = Robolectric.buildActivity(ProjectCreationActivity.class).setup().visible().get();
        ProTestSupport.waitFor(() -> wizard.findViewById(R.id.projectTitle) != null);
        ((EditText) wizard.findViewById(R.id.projectTitle)).setText("Garden Studio");
        wizard.findViewById(R.id.actionButton2Container).performClick();
        ProTestSupport.waitFor(() -> wizard.findViewById(R.id.clientSelection) != null
                && wizard.findViewById(R.id.clientSelection).isShown());

        wizard.findViewById(R.id.addNewClientLabel).performClick();
        Object before = CommonDataManager.INSTANCE.getClients().getValue();
        // The add-client label started another activity. Its recorded intent is handed back with
        // RESULT_OK and the new client's name as extra.
        shadowOf(wizard).receiveResult(shadowOf(wizard).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("41", "Bay Studio"));
        // Back is pressed right away, before the client list has been replaced.
        wizard.onBackPressed();
        // getClients is compared by reference, so the wait ends when a new list object is
        // published. The title field is then shown again, meaning Back returned to the first step.
        ProTestSupport.waitFor(() -> CommonDataManager.INSTANCE.getClients().getValue() != before);
        assertTrue(wizard.findViewById(R.id.projectTitle).isShown());
    }
}
