package com.privirix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.google.gson.JsonElement;
import com.privirix.app.IvyShell;
import com.privirix.app.ProTestSupport;
import com.privirix.app.R;
import com.norvomex.framework.recyclerinfra.RecyclerContentHolderView;
import com.privirix.home.HomeAdapter;
import com.privirix.stub.IvyStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The hub's home dashboard and its projects list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IvyShell.class, qualifiers = "w360dp-h800dp")
public class IvyHubActivityTest {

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
        ProTestSupport.waitFor(() -> ProTestSupport.texts(hub.getWindow().getDecorView()).contains("Order tiles"));
        List<String> shown = ProTestSupport.texts(hub.getWindow().getDecorView());
        assertTrue(shown.contains("Pick chairs"));
        assertTrue(!shown.contains("Measure windows"));

        RecyclerView list = ((RecyclerContentHolderView) hub.findViewById(R.id.recyclerHolder)).getRecyclerView();
        assertEquals(HomeAdapter.VIEW_TYPE_TO_DO, list.getAdapter().getItemViewType(2));
        ((CheckBox) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.checkBox)).setChecked(true);
        ProTestSupport.waitFor(() -> done(stub, "401"));
        ProTestSupport.waitFor(() -> !ProTestSupport.texts(hub.getWindow().getDecorView()).contains("Order tiles"));
    }

    @Test
    public void projectsListLeadsWithTheNewProjectTileAndOpensAProject() throws Exception {
        ProTestSupport.signedIn();
        IvyHubActivity hub = Robolectric.buildActivity(IvyHubActivity.class).setup().visible().get();
        hub.findViewById(R.id.navProjects).performClick();
        // the list settles on the active projects (the archived "Old Loft" left out)
        ProTestSupport.waitFor(() -> {
            List<String> texts = ProTestSupport.texts(hub.getWindow().getDecorView());
            return texts.containsAll(List.of("Hill Cafe Refit", "Morgan Kitchen")) && !texts.contains("Old Loft");
        });
        List<String> shown = ProTestSupport.texts(hub.getWindow().getDecorView());
        assertTrue(shown.indexOf(hub.getString(R.string.new_project)) < shown.indexOf("Morgan Kitchen"));

        hub.showProject(com.privirix.app.CommonDataManager.INSTANCE.getProjects().getValue().get(0));
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(SingleProjectActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void productsTabListsTheProductsOnFirstOpen() throws Exception {
        ProTestSupport.signedIn();
        IvyHubActivity hub = Robolectric.buildActivity(IvyHubActivity.class).setup().visible().get();
        hub.findViewById(R.id.navProducts).performClick();
        ProTestSupport.waitFor(() -> ProTestSupport.texts(hub.getWindow().getDecorView()).contains("Bistro chair"));
        assertTrue(ProTestSupport.texts(hub.getWindow().getDecorView()).contains("Pendant lamp"));
    }
}
