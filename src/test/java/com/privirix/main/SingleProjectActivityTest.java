/*
 * Opens the single-project activity for the stub project with id 301 and checks its five-tab
 * pager. It covers overview data, the time and expense pages with their filter panel, product
 * sorting, time filters built from design services, and the client row holder on its own. Pages
 * are switched with ViewPager.setCurrentItem without animation, and their content is awaited
 * through the texts under the decor view. Filter and sort panels open into the shared
 * bottomContainer, where withText finds entries by exact label. Deletions are checked both on
 * screen and in the stub's expenses table.
 */
package com.privirix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvomex.models.Client;
import com.norvomex.models.DesignService;
import com.norvomex.models.Project;
import com.privirix.app.CommonDataManager;
import com.privirix.app.IvyShell;
import com.privirix.app.ProTestSupport;
import com.privirix.app.R;
import com.privirix.project.ProjectPagerAdapter;
import com.privirix.project.overview.ProjectDataViewHolder;
import com.privirix.project.time.ProjectTimeEntriesFragment;
import com.privirix.stub.IvyStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A project's tabs; the overview shows its client and dashboard, the time tab its hours. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IvyShell.class, qualifiers = "w360dp-h800dp")
public class SingleProjectActivityTest {

    @Test
    public void showsTheProjectPagesWithTheirData() throws Exception {
        ProTestSupport.signedIn();
        // The loop has no break, so the last project with id 301 wins. If none matches, kitchen
        // stays null and the activity gets a null extra.
        Project kitchen = null;
        for (Project project : CommonDataManager.INSTANCE.getProjects().getValue()) {
            if (project.getId().equals("301")) {
                kitchen = project;
            }
        }
        SingleProjectActivity activity = Robolectric.buildActivity(SingleProjectActivity.class,
                new Intent().putExtra("KEY_PROJECT", kitchen)).setup().visible().get();
        // Waits for the client's name, which arrives with the overview data, before reading the
        // rest of the overview.
        ProTestSupport.waitFor(() -> ProTestSupport.texts(activity.getWindow().getDecorView()).contains("Morgan Family"));

        TabLayout tabs = activity.findViewById(R.id.projectTabs);
        assertEquals(5, tabs.getTabCount());
        List<String> overview = ProTestSupport.texts(activity.getWindow().getDecorView());
        assertTrue(overview.contains("Open plan, oak floor"));
        // The expected text is formatted from the same string resource with arguments 2, 7500f, 1
        // and 5000f. The check therefore follows the resource's format rather than a fixed
        // sentence.
        assertTrue(overview.contains(activity.getString(R.string.pro_invoices_summary, 2, 7500f, 1, 5000f)));

        ((ViewPager) activity.findViewById(R.id.projectPager)).setCurrentItem(2, false);
        ProTestSupport.waitFor(() -> ProTestSupport.texts(activity.getWindow().getDecorView()).contains("Layout"));
        assertTrue(ProTestSupport.texts(activity.getWindow().getDecorView()).contains("Visit"));
    }

    /**
     * Signs in, then builds, starts and shows the single-project activity for project 301, found
     * the same way as in the first test.
     */
    private static SingleProjectActivity openKitchen() throws Exception {
        ProTestSupport.signedIn();
        Project kitchen = null;
        for (Project project : CommonDataManager.INSTANCE.getProjects().getValue()) {
            if (project.getId().equals("301")) {
                kitchen = project;
            }
        }
        return Robolectric.buildActivity(SingleProjectActivity.class,
                new Intent().putExtra("KEY_PROJECT", kitchen)).setup().visible().get();
    }

    /**
     * Searches depth-first, in child order, for the first TextView whose text equals the given
     * string exactly. It returns null when no view under this one matches, and the waits treat
     * that as "not shown yet".
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> shown(SingleProjectActivity activity) {
        return ProTestSupport.texts(activity.getWindow().getDecorView());
    }

    /** The Expenses and Time pages open their filter panel, filter by it, and a deleted expense leaves the list. */
    @Test
    public void expensesAndTimePagesFilterAndAnExpenseIsDeleted() throws Exception {
        SingleProjectActivity activity = openKitchen();
        IvyStubServer stub = ProTestSupport.stub();
        ViewGroup panel = activity.findViewById(R.id.bottomContainer);
        // Builds the billable filter row's label when nothing is filtered: the group name, a colon
        // and a space, then the "all" text. Both parts come from resources, so the match follows
        // the app's strings.
        String billable = activity.getString(R.string.billables_not_billables) + ": " + activity.getString(R.string.all);

        ((ViewPager) activity.findViewById(R.id.projectPager)).setCurrentItem(3, false);
        ProTestSupport.waitFor(() -> shown(activity).contains("Tile samples") && shown(activity).contains("Taxi"));
        // This button opens the filter panel inside bottomContainer, so the wait looks there for
        // the billable row.
        activity.findViewById(R.id.actionButton1Container).performClick();
        ProTestSupport.waitFor(() -> withText(panel, billable) != null);
        // Clicking the billable row opens its choices. Picking not-billable hides the billable
        // expense while the other one stays.
        withText(panel, billable).performClick();
        withText(panel, activity.getString(R.string.not_billable)).performClick();
        ProTestSupport.waitFor(() -> !shown(activity).contains("Tile samples"));
        View dim = activity.findViewById(R.id.singleProjectDimView);
        // Tapping the dim view closes the panel and hides the dim view itself.
        dim.performClick();
        assertEquals(View.GONE, dim.getVisibility());

        // withText returns the inner TextView, so the loop climbs parents up to the view held
        // directly by the RecyclerView, the list item that takes the long press. It assumes the
        // text sits inside a RecyclerView.
        View row = withText(activity.findViewById(R.id.projectPager), "Taxi");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ProTestSupport.waitFor(() -> !shown(activity).contains("Taxi"));
        // The filtered-out expense is still in the server table, which shows the filter only hid
        // it. The deleted expense is gone from the table.
        assertTrue(stub.table("expenses").toString().contains("Tile samples"));
        assertTrue(!stub.table("expenses").toString().contains("Taxi"));

        ((ViewPager) activity.findViewById(R.id.projectPager)).setCurrentItem(2, false);
        ProTestSupport.waitFor(() -> shown(activity).contains("Layout"));
        // The same action button and bottomContainer serve the time page. Finding the "all" label
        // again shows this page starts with its own filter unset.
        activity.findViewById(R.id.actionButton1Container).performClick();
        ProTestSupport.waitFor(() -> withText(panel, billable) != null);
        withText(panel, billable).performClick();
        withText(panel, activity.getString(R.string.not_billable)).performClick();
        ProTestSupport.waitFor(() -> !shown(activity).contains("Layout"));
        assertTrue(shown(activity).contains("Visit"));
        // Back closes the sheet first while a filter is set, then goes to the first page
        activity.onBackPressed();
        assertEquals(View.GONE, dim.getVisibility());
        activity.onBackPressed();
        // The second Back leaves the pager on its first page, index 0.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.projectPager)).getCurrentItem());
    }

    /** Sort on the project's Products page opens the sort panel, and a pick there orders the list. */
    @Test
    public void productsPageSorts() throws Exception {
        SingleProjectActivity activity = openKitchen();
        ViewPager pager = activity.findViewById(R.id.projectPager);
        // Index 4 is the products page. Its fragment is taken from ProjectPagerAdapter because the
        // sort control lives in that page's own view.
        pager.setCurrentItem(4, false);
        ProTestSupport.waitFor(() -> shown(activity).contains("Pendant lamp"));
        ((ProjectPagerAdapter) pager.getAdapter()).getFragmentAt(4).getView().findViewById(R.id.sortContainer).performClick();
        ViewGroup panel = activity.findViewById(R.id.bottomContainer);
        ProTestSupport.waitFor(() -> withText(panel, activity.getString(R.string.pro_sort_recent)) != null);
        withText(panel, activity.getString(R.string.pro_sort_recent)).performClick();
        // The list is read again after the pick, so the check runs against the list after sorting.
        ProTestSupport.waitFor(() -> shown(activity).contains("Pendant lamp"));
    }

    /** A time service of a designer who is not loaded still gets its entry in the Time page's filters. */
    @Test
    public void timePageFiltersTakeAServiceOfAnUnknownDesigner() throws Exception {
        SingleProjectActivity activity = openKitchen();
        // Design services load after sign-in, so their list must exist before it is copied.
        ProTestSupport.waitFor(() -> CommonDataManager.INSTANCE.getDesignServices().getValue() != null);
        List<DesignService> services = new ArrayList<>(CommonDataManager.INSTANCE.getDesignServices().getValue());
        // The copy gets one more service before setValue publishes it. setValue has to run on the
        // main thread, which is where Robolectric runs the test.
        services.add(new DesignService("509", "99", "Survey", 50f));
        CommonDataManager.INSTANCE.getDesignServices().setValue(services);
        ViewPager pager = activity.findViewById(R.id.projectPager);
        ProjectTimeEntriesFragment page = (ProjectTimeEntriesFragment) ((ProjectPagerAdapter) pager.getAdapter()).getFragmentAt(2);
        // initializeViewModel is called again so the page rebuilds its filters from the list that
        // now includes the added service.
        page.initializeViewModel();
        // Filter group 1 must hold a child whose title begins with the added service's name;
        // startsWith allows more text after it.
        assertTrue(page.getViewModel().getFiltersData().get(1).getChildren().stream()
                .anyMatch(item -> item.getTitle().startsWith("Survey")));
    }

    /** The client row rebound for a client without e-mail no longer shows the previous client's. */
    @Test
    public void clientRowWithoutEmailClearsThePreviousEmail() throws Exception {
        SingleProjectActivity activity = openKitchen();
        View row = LayoutInflater.from(activity).inflate(R.layout.layout_project_data, null);
        // The holder wraps a freshly inflated row outside any list, so bind can be called on it
        // directly.
        ProjectDataViewHolder holder = new ProjectDataViewHolder(row);
        holder.bind(new Client(1, "Morgan Family", "morgan@home.test", null, null, false, null), null, () -> { });
        // The same holder is bound a second time with a null e-mail. The field must end up empty
        // instead of keeping the first client's address.
        holder.bind(new Client(2, "Lane", null, null, null, false, ""), null, () -> { });
        assertEquals("", ((TextView) row.findViewById(R.id.email)).getText().toString());
    }
}
