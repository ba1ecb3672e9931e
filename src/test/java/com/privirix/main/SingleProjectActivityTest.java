package com.privirix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.norvomex.models.Project;
import com.privirix.app.CommonDataManager;
import com.privirix.app.IvyShell;
import com.privirix.app.ProTestSupport;
import com.privirix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** P5: a project's tabs; the overview shows its client and dashboard, the time tab its hours. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IvyShell.class, qualifiers = "w360dp-h800dp")
public class SingleProjectActivityTest {

    @Test
    public void showsTheProjectPagesWithTheirData() throws Exception {
        ProTestSupport.signedIn();
        Project kitchen = null;
        for (Project project : CommonDataManager.INSTANCE.getProjects().getValue()) {
            if (project.getId().equals("301")) {
                kitchen = project;
            }
        }
        SingleProjectActivity activity = Robolectric.buildActivity(SingleProjectActivity.class,
                new Intent().putExtra("KEY_PROJECT", kitchen)).setup().visible().get();
        ProTestSupport.waitFor(() -> ProTestSupport.texts(activity.getWindow().getDecorView()).contains("Morgan Family"));

        TabLayout tabs = activity.findViewById(R.id.projectTabs);
        assertEquals(5, tabs.getTabCount());
        List<String> overview = ProTestSupport.texts(activity.getWindow().getDecorView());
        assertTrue(overview.contains("Open plan, oak floor"));
        assertTrue(overview.contains(activity.getString(R.string.pro_invoices_summary, 2, 7500f, 1, 5000f)));

        ((ViewPager) activity.findViewById(R.id.projectPager)).setCurrentItem(2, false);
        ProTestSupport.waitFor(() -> ProTestSupport.texts(activity.getWindow().getDecorView()).contains("Layout"));
        assertTrue(ProTestSupport.texts(activity.getWindow().getDecorView()).contains("Visit"));
    }
}
