package com.elvozo.requests;

import com.elvozo.app.ApiStandIn;
import com.elvozo.app.ElvozoShell;
import com.elvozo.domain.Ack;
import com.elvozo.domain.Space;
import com.elvozo.domain.SpaceFilterType;
import com.elvozo.lists.ElvozoPagedRequestLoader;
import com.elvozo.lists.Entry;
import com.elvozo.lists.LazyEntryList;
import com.elvozo.lists.PaginatedLoaderFactory;
import com.elvozo.lists.TextEntry;
import com.elvozo.requests.graphql.GetDetailedSpecsByProductIdRequest;
import com.elvozo.requests.graphql.GetDetailedSpecsByProductIdResponse;
import com.elvozo.stub.api.ApiStubServer;
import com.elvozo.thumbs.ThumbSize;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.util.HashMap;

import okhttp3.MultipartBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Requests are built, sent to the API (the stand-in) and their answers parsed into response
 * objects, error codes included.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = ElvozoShell.class)
public class RequestLayerTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void standIn() {
        server = ApiStandIn.start();
    }

    @Test
    public void classicPagedAndGraphQlRequestsReachTheApiAndParse() throws Exception {
        // Called before any GraphQL request is built in this method, so the specs request further
        // down is sent after the redirect is in place.
        ApiStandIn.redirectGraphQl();
        GetSpaceRequest space = new GetSpaceRequest();
        space.id = "2001";
        // The same request object is sent twice in this test; only its id changes between the two
        // sends.
        GetSpaceResponse spaceAnswer = ApiStandIn.send(space);
        assertEquals(Ack.Success, spaceAnswer.ackStatus);
        assertEquals("Hex floor tile", spaceAnswer.Item.Title);
        assertEquals(1, spaceAnswer.ProductReviews.size());

        space.id = "no-such-space";
        GetSpaceResponse missing = ApiStandIn.send(space);
        assertEquals(Ack.Error, missing.ackStatus);
        assertEquals("GetSpace.1", missing.ErrorCode);

        GetSpacesRequest page = new GetSpacesRequest();
        page.fl = SpaceFilterType.ByPopularToday;
        page.setNumberOfItems(2);
        // With start set to 2 and two items per page, the first item of this answer is expected to
        // be 1003, while TotalItemCount still reports the full 7 rather than the page size.
        page.start = 2;
        GetSpacesResponse pageAnswer = ApiStandIn.send(page);
        assertEquals(7, pageAnswer.TotalItemCount);
        assertEquals("1003", pageAnswer.Items.get(0).Id);

        GetDetailedSpecsByProductIdRequest specs = new GetDetailedSpecsByProductIdRequest("2001");
        // The colon in the signature value is percent-encoded as %3A in the query string, so the
        // check matches the encoded form.
        assertTrue(specs.buildUrlString().contains("signature=getDetailedSpecsByProductId%3A1"));
        assertTrue(specs.buildUrlString().contains("release=1.0"));
        GetDetailedSpecsByProductIdResponse specsAnswer = ApiStandIn.send(specs);
        assertEquals("Dimensions", specsAnswer.GetDetailedSpecsByProductId.get(0).GroupName);
        // Reading the second group's first spec value shows that the nested lists parse, not just
        // the top-level group names.
        assertEquals("Porcelain", specsAnswer.GetDetailedSpecsByProductId.get(1).Specs.get(0).Value);
    }

    @Test
    public void pagedListWithALinkedSpaceLoadsTheLastPage() throws Exception {
        final LazyEntryList<Entry> list = new LazyEntryList<Entry>();
        list.addEntry(new Space());
        GetSpacesRequest page = new GetSpacesRequest();
        page.fl = SpaceFilterType.ByPopularToday;
        page.setNumberOfItems(2);
        // ClassFilterCallback is a non-static inner class, so it is created through a TextEntry
        // instance, and it is given Space.class.
        list.load(page, new TextEntry().new ClassFilterCallback<GetSpacesRequest, GetSpacesResponse>(Space.class));
        // Both conditions must hold: the list size must be 8, and the entry at the last index must
        // not be null.
        ApiStandIn.waitFor(() -> list.getItem(list.size() - 1) != null && list.size() == 8);
    }

    @Test
    public void uploadOfAFileWithoutKnownTypeIsBuilt() throws Exception {
        UploadImageRequest upload = new UploadImageRequest();
        // An empty suffix gives createTempFile a file with no extension, so no type can be taken
        // from its name; the file stays empty because only the multipart parts are checked.
        File photo = File.createTempFile("photo", "");
        upload.file = photo.getPath();
        upload.thumbSize1 = ThumbSize.ThumbSize9_990;
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        upload.writeMultipart(body);
        // OkHttp's build() throws on a builder with no parts, so reaching this check already shows
        // writeMultipart added parts; exactly two are expected.
        assertEquals(2, body.build().size());
    }

    @Test
    public void genericRequestAnswerIsParsed() throws Exception {
        GenericRequest request = new GenericRequest();
        request.url = server.baseUrl() + "/api";
        request.urlData = new HashMap<String, Object>();
        request.urlData.put("method", "getMetaData");
        BaseResponse answer = ApiStandIn.send(request);
        assertEquals(Ack.Success, answer.ackStatus);
    }

    @Test
    public void graphQlPageSizeIsTheOneSet() throws Exception {
        SizeBasedPaginatedGQLRequest<GetMessagesGQLResponse> request = new SizeBasedPaginatedGQLRequest<GetMessagesGQLResponse>("getMessages");
        request.setNumberOfItems(20);
        // buildPostString returns JSON text, and the page size set above must appear in it as
        // pagination.itemsPerPage.
        assertEquals(20, new JSONObject(request.buildPostString()).getJSONObject("pagination").getInt("itemsPerPage"));
    }

    @Test
    public void tokenPagedRequestsGetTheirOwnLoaders() {
        // A classic paged request gets an ElvozoPagedRequestLoader. The token-based GraphQL
        // request's loader is checked by its simple class name only.
        assertTrue(PaginatedLoaderFactory.createLoader(new GetSpacesRequest()) instanceof ElvozoPagedRequestLoader);
        assertEquals("TokenPaginatedLoader", PaginatedLoaderFactory.createLoader(
                new TokenBasedPaginatedGQLRequest<GetMessagesGQLResponse>("getMessages")).getClass().getSimpleName());
    }
}
