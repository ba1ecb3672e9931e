package com.elvozo.screens;

import com.elvozo.app.ActivityWrapper;
import com.elvozo.app.ApiStandIn;
import com.elvozo.app.ElvozoShell;
import com.elvozo.domain.Gallery;
import com.elvozo.domain.Project;
import com.elvozo.domain.Space;
import com.elvozo.domain.VisualChatSession;
import com.elvozo.lists.EntryList2;
import com.elvozo.requests.visualchat.GetLiveDesignSessionsQuery;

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
 * The project, my-galleries and gallery-spaces lists and the awaiting live design sessions load
 * from the API.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = ElvozoShell.class)
public class ListScreensTest {

    @BeforeClass
    public static void standIn() {
        ApiStandIn.start();
    }

    @Test
    public void listsLoadThroughTheApi() throws Exception {
        ApiStandIn.redirectGraphQl();
        Project project = new Project();
        project.Id = "p1";
        ProjectScreen projectScreen = new ProjectScreen();
        // project.Name is read from the object handed to setProject, so the load is expected to
        // fill in the name on that object as well as list the entries.
        projectScreen.setProject(project);
        ApiStandIn.load(projectScreen);
        assertEquals("[1001, 1002]", ids(projectScreen.getQueryEntries()).toString());
        assertEquals("Lake house", project.Name);

        // The galleries screen is loaded only after this sign-in, since the list it shows is the
        // user's own.
        ApiStandIn.signIn("anna");
        GalleriesScreen mine = new GalleriesScreen();
        ApiStandIn.load(mine);
        assertEquals("[g1, g3]", ids(mine.getQueryEntries()).toString());
        // each shows its number of ideas and its first photo as the cover
        Gallery bathrooms = (Gallery) mine.getQueryEntries().get(1);
        assertEquals(2, bathrooms.GalleryItemsCount);
        assertEquals("b1003", bathrooms.image1Descriptor().getKey());

        Gallery gallery = new Gallery();
        gallery.Id = "g3";
        GallerySpacesScreen gallerySpaces = new GallerySpacesScreen();
        gallerySpaces.setGallery(gallery);
        ApiStandIn.load(gallerySpaces);
        EntryList2<?> entries = gallerySpaces.getQueryEntries();
        // Id 1003 appears twice: the gallery holds that space twice, and the screen keeps both
        // entries in order rather than merging them.
        assertEquals("[1003, 1003, 1004]", ids(entries).toString());
        assertEquals("sketches", ((Space) entries.get(0)).getParent().getId().toLowerCase());

        GetLiveDesignSessionsQuery sessions = new GetLiveDesignSessionsQuery();
        // The wrapper is given null, so this load runs without an activity behind it.
        sessions.doLoad(new ActivityWrapper(null));
        // the list fills and its loading state ends loaded
        ApiStandIn.waitFor(() -> sessions.getLoadingManager().isLoaded() && sessions.getQueryEntries().size() == 1);
        assertEquals("ld1", ((VisualChatSession) sessions.getQueryEntries().get(0)).Id);
    }

    /**
     * Collects getId of each entry by index. It accepts an EntryList2 of any entry type, so the
     * same helper serves all three screens.
     */
    private static List<String> ids(EntryList2<?> list) {
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            ids.add(list.get(i).getId());
        }
        return ids;
    }
}
