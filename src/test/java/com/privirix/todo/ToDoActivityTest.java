package com.privirix.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.norvomex.models.Project;
import com.norvomex.models.Task;
import com.privirix.app.CommonDataManager;
import com.privirix.app.IvyShell;
import com.privirix.app.ProTestSupport;
import com.privirix.app.R;
import com.privirix.stub.IvyStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The to-do editor creates a to-do, and deletes one reporting KEY_TODO_DELETED. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IvyShell.class)
public class ToDoActivityTest {

    private static boolean hasTask(IvyStubServer stub, String title) {
        for (JsonElement task : stub.table("tasks")) {
            // The match is exact and case-sensitive. A row without a "title" field makes get
            // return null, so this call throws.
            if (title.equals(task.getAsJsonObject().get("title").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void createsAndDeletesATodo() throws Exception {
        IvyStubServer stub = ProTestSupport.signedIn();
        // Uses the first loaded project, so an empty project list fails here.
        Project project = CommonDataManager.INSTANCE.getProjects().getValue().get(0);

        Intent create = new Intent().putExtra("KEY_PROJECT", project);
        ToDoActivity editor = Robolectric.buildActivity(ToDoActivity.class, create).setup().get();
        ((EditText) editor.findViewById(R.id.taskTitle)).setText("Call the plumber");
        editor.findViewById(R.id.actionButton1Container).performClick();
        ShadowActivity created = shadowOf(editor);
        ProTestSupport.waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, created.getResultCode());
        // A missing result intent also passes; the creation only must not report a deletion.
        assertFalse(created.getResultIntent() != null && created.getResultIntent().getBooleanExtra("KEY_TODO_DELETED", false));
        assertTrue(hasTask(stub, "Call the plumber"));

        Task task = new Task();
        task.setId("401");
        task.setTitle("Order tiles");
        task.setProject_id(project.getId());
        // Adding KEY_TASK to KEY_PROJECT opens the editor on an existing task. Only the task's id,
        // title and project id are filled.
        Intent edit = new Intent().putExtra("KEY_PROJECT", project).putExtra("KEY_TASK", task);
        ToDoActivity existing = Robolectric.buildActivity(ToDoActivity.class, edit).setup().get();
        // Deletion is driven through the view model, with the activity passed in, rather than by a
        // click.
        existing.getViewModel().deleteExistingTodo(existing);
        ProTestSupport.waitFor(existing::isFinishing);
        assertTrue(shadowOf(existing).getResultIntent().getBooleanExtra("KEY_TODO_DELETED", false));
        assertFalse(hasTask(stub, "Order tiles"));
    }
}
