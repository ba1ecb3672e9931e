package com.elvozo.screens;

import com.elvozo.app.ApiStandIn;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.ElvozoShell;
import com.elvozo.domain.Facet;
import com.elvozo.domain.FacetResults;
import com.elvozo.domain.Space;
import com.elvozo.domain.filters.FilterManager;
import com.elvozo.domain.filters.StyleParamEntry;
import com.elvozo.lists.Entry;
import com.elvozo.urldesc.FacetValue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The photo browse lists the spaces of its topic from the API, receives the facets, and a
 * facet value chosen narrows the next load.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = ElvozoShell.class)
public class PhotoBrowseTest {

    @BeforeClass
    public static void standIn() {
        ApiStandIn.start();
    }

    @Test
    public void facetSelectionNarrowsTheSpaces() throws Exception {
        final ElvozoApplication app = ElvozoApplication.getElvozoApplication();
        // The screen is built only after the app config's metadata has loaded; its topic comes
        // from the app's display config.
        ApiStandIn.waitFor(() -> app.getAppConfig().getMetadata() != null);
        PhotoScreen screen = new PhotoScreen(app.getDisplayConfig().getTopic());
        ApiStandIn.load(screen);
        assertEquals(5, spaces(screen).size());

        Facet color = screen.getFilterManager().getFilter("facet_color");
        color.setSelected(color.FacetValues.getById("White"));
        // The order used here, selecting on the facet, reporting it to the manager and resetting
        // before load, is what lets the next load use the new filter.
        screen.getFilterManager().notifyEntrySelected(color, false);
        screen.getLoadingManager().reset();
        ApiStandIn.load(screen);
        List<String> ids = new ArrayList<String>();
        for (Space space : spaces(screen)) {
            ids.add(space.Id);
        }
        assertEquals("[1001, 1004, 1005]", ids.toString());
        // The chosen value also appears in the screen's URL descriptor, as its first facet
        // attribute.
        assertEquals("[White]", screen.getUrlDescriptor().FacetAttributes.get(0).Values.toString());

        // A style chosen from the style facet narrows the next load and stays chosen after it.
        StyleParamEntry style = screen.getFilterManager().getFilter("4");
        // Child 41 of the filter found by id 4 is toggled on, then reported the same way as the
        // color was.
        style.toggleSelected(style.getChildren().getById("41"));
        screen.getFilterManager().notifyEntrySelected(style, false);
        // The load runs twice. The first pass checks the narrowing, and the second checks that the
        // style is still chosen after another reset and reload. The color choice still applies
        // too, since [1001, 1004] is a subset of the white results [1001, 1004, 1005].
        for (int load = 0; load < 2; load++) {
            screen.getLoadingManager().reset();
            ApiStandIn.load(screen);
            ids.clear();
            for (Space space : spaces(screen)) {
                ids.add(space.Id);
            }
            assertEquals("[1001, 1004]", ids.toString());
            // createRequest builds a request from the screen's current filters, so styleTopicIds
            // shows what the next load would send.
            assertEquals("[41]", screen.createRequest().styleTopicIds.toString());
        }
    }

    @Test
    public void facetsWithoutSearchFacetApply() throws Exception {
        final ElvozoApplication app = ElvozoApplication.getElvozoApplication();
        ApiStandIn.waitFor(() -> app.getAppConfig().getMetadata() != null);
        // The facet id is color, but the manager is queried with facet_color, so applyFilters is
        // expected to map a facet result that has no search facet to that prefixed filter id.
        Facet color = new Facet();
        color.Id = "color";
        FacetValue white = new FacetValue();
        white.Id = white.Name = "White";
        color.setSelected(white);
        FacetResults facets = new FacetResults();
        facets.add(color);
        FilterManager manager = new FilterManager();
        manager.applyFilters(facets);
        assertEquals("White", manager.getSelectedId("facet_color"));
    }

    /**
     * Any entry that is not a Space is skipped, so the counts and id lists above include spaces
     * only.
     */
    private static List<Space> spaces(PhotoScreen screen) {
        List<Space> spaces = new ArrayList<Space>();
        for (int i = 0; i < screen.getQueryEntries().size(); i++) {
            Entry entry = screen.getQueryEntries().get(i);
            if (entry instanceof Space) {
                spaces.add((Space) entry);
            }
        }
        return spaces;
    }
}
