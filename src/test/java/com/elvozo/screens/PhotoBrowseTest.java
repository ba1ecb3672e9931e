package com.elvozo.screens;

import android.app.Application;

import com.elvozo.domain.Facet;
import com.elvozo.domain.Space;
import com.elvozo.lists.Entry;
import com.elvozo.requests.ApiStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * D4: the photo browse lists the spaces of its topic from the API, receives the facets, and a
 * facet value chosen narrows the next load.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = Application.class)
public class PhotoBrowseTest {

    @Rule
    public ApiStandIn api = new ApiStandIn();

    @Test
    public void facetSelectionNarrowsTheSpaces() throws Exception {
        api.loadMetadata();
        PhotoScreen screen = new PhotoScreen(api.app.getDisplayConfig().getTopic());
        api.load(screen);
        assertEquals(5, spaces(screen).size());

        Facet color = screen.getFilterManager().getFilter("facet_color");
        color.setSelected(color.FacetValues.getById("White"));
        screen.getFilterManager().notifyEntrySelected(color, false);
        screen.getLoadingManager().reset();
        api.load(screen);
        List<String> ids = new ArrayList<String>();
        for (Space space : spaces(screen)) {
            ids.add(space.Id);
        }
        assertEquals("[1001, 1004, 1005]", ids.toString());
        assertEquals("[White]", screen.getUrlDescriptor().FacetAttributes.get(0).Values.toString());
    }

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
