package com.elvozo.domain;

import com.elvozo.app.ApiStandIn;
import com.elvozo.app.ElvozoShell;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.TextEntry;
import com.elvozo.requests.GetHomeFeedRequest;
import com.elvozo.requests.GetHomeFeedResponse;
import com.elvozo.requests.GetMyElvozoRequest;
import com.elvozo.requests.GetMyElvozoResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import static org.junit.Assert.assertEquals;

/**
 * The home feed and the activity feed page through the API's results (two stories a page in
 * the stand-in's data), the next page asked for when items near the end are read (as a list view
 * reads them while it scrolls). A user's incoming feed holds the stories of the people the user
 * follows (anna follows bob), the outgoing feed the user's own.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = ElvozoShell.class)
public class FeedsTest {

    @BeforeClass
    public static void standIn() {
        ApiStandIn.start();
    }

    @Test
    public void feedsPagePastPageOne() throws Exception {
        BaseEntry owner = new TextEntry();
        final HomeFeedEntries home = new HomeFeedEntries(new GetHomeFeedRequest(),
                owner.new ClassFilterCallback<GetHomeFeedRequest, GetHomeFeedResponse>(HomeFeedStory.class));
        home.deactivate();
        ApiStandIn.waitFor(() -> home.size() == 2);
        ApiStandIn.waitFor(() -> home.getItem(1) != null && home.size() == 3);
        assertEquals("Tile of the week", ((HomeFeedStory) home.get(2)).Headline);

        GetMyElvozoRequest request = new GetMyElvozoRequest();
        request.targetUser = "anna";
        request.detailLevel = GetMyElvozoDetailLevel.IncomingFeed;
        final FeedEntries activity = new FeedEntries(request,
                owner.new ClassFilterCallback<GetMyElvozoRequest, GetMyElvozoResponse>(Story.class));
        activity.deactivate();
        ApiStandIn.waitFor(() -> activity.size() == 2);
        ApiStandIn.waitFor(() -> activity.getItem(0) != null && activity.size() == 3);
        assertEquals("Bob answered a question", activity.getStory(2).Headline);
        ApiStandIn.waitFor(() -> activity.getResolvedMap("q").containsKey("q1"));
        assertEquals("Which grout for hex tiles?", activity.getResolvedMap("q").get("q1").getTitle());

        GetMyElvozoRequest bobs = new GetMyElvozoRequest();
        bobs.targetUser = "bob";
        bobs.detailLevel = GetMyElvozoDetailLevel.OutgoingFeed;
        final FeedEntries outgoing = new FeedEntries(bobs,
                owner.new ClassFilterCallback<GetMyElvozoRequest, GetMyElvozoResponse>(Story.class));
        outgoing.deactivate();
        ApiStandIn.waitFor(() -> outgoing.size() == 2);
        ApiStandIn.waitFor(() -> outgoing.getItem(0) != null && outgoing.size() == 3);
        for (int i = 0; i < outgoing.size(); i++) {
            assertEquals("bob", outgoing.getStory(i).UserName);
        }
        assertEquals("Bob made a gallery", outgoing.getStory(0).Headline);
    }
}
