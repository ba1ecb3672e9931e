package com.elvozo.thumbs;

import android.app.Application;

import com.elvozo.domain.Space;
import com.elvozo.requests.ApiStandIn;
import com.elvozo.requests.GetSpaceRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import static org.junit.Assert.assertEquals;

/**
 * D7: a space's image gives the URL of the thumbnail that fits the size it is shown at, and one
 * cache key for all its sizes.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = Application.class)
public class ThumbnailChoiceTest {

    @Rule
    public ApiStandIn api = new ApiStandIn();

    @Test
    public void thumbnailFitsTheShownSize() throws Exception {
        GetSpaceRequest request = new GetSpaceRequest();
        request.id = "1001";
        Space space = api.send(request).Item;
        ImageSource image = space.image1Descriptor();

        assertEquals("https://img.example/simgs/k1001_2.jpg", image.getUrl(200, 150));
        assertEquals("https://img.example/simgs/k1001_4.jpg", image.getUrl(600, 400));
        assertEquals("https://img.example/simgs/k1001_9.jpg", image.getUrl(2000, 1500));
        assertEquals("k1001", image.getKey());
        assertEquals(ThumbSize.ThumbSize14_2560, ThumbSize.forDim(3000, 2000, true));
        assertEquals(ThumbSize.ThumbSize104, ThumbSize.forDimDynamic(1000, 300));
    }
}
