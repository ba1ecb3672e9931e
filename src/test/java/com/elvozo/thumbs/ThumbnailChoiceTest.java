/*
 * Loads space 1001 through GetSpaceRequest from the stub API server. It then checks that the
 * space's first image descriptor turns a display size into a thumbnail URL under that server, and
 * that ThumbSize picks sizes from given dimensions.
 */
package com.elvozo.thumbs;

import com.elvozo.app.ApiStandIn;
import com.elvozo.app.ElvozoShell;
import com.elvozo.domain.Space;
import com.elvozo.requests.GetSpaceRequest;
import com.elvozo.stub.api.ApiStubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import static org.junit.Assert.assertEquals;

/**
 * A space's image gives the URL of the thumbnail that fits the size it is shown at, and one
 * cache key for all its sizes.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = ElvozoShell.class)
public class ThumbnailChoiceTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void standIn() {
        // Started once for the whole class; its base URL prefixes every expected thumbnail URL
        // below.
        server = ApiStandIn.start();
    }

    @Test
    public void thumbnailFitsTheShownSize() throws Exception {
        GetSpaceRequest request = new GetSpaceRequest();
        request.id = "1001";
        Space space = ApiStandIn.send(request).Item;
        ImageSource image = space.image1Descriptor();

        // The requested size grows across these three calls, and so does the number after the key
        // in the returned file name.
        assertEquals(server.baseUrl() + "/simgs/k1001_2.jpg", image.getUrl(200, 150));
        assertEquals(server.baseUrl() + "/simgs/k1001_4.jpg", image.getUrl(600, 400));
        assertEquals(server.baseUrl() + "/simgs/k1001_9.jpg", image.getUrl(2000, 1500));
        assertEquals("k1001", image.getKey());
        assertEquals(ThumbSize.ThumbSize14_2560, ThumbSize.forDim(3000, 2000, true));
        assertEquals(ThumbSize.ThumbSize104, ThumbSize.forDimDynamic(1000, 300));
    }
}
