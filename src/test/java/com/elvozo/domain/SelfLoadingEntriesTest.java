package com.elvozo.domain;

import com.elvozo.app.ApiStandIn;
import com.elvozo.app.ElvozoShell;
import com.elvozo.lists.EntryList;
import com.elvozo.requests.GetSpacesResponse;
import com.elvozo.requests.GetVideoResponse;
import com.elvozo.requests.UpdateCartRequest;
import com.elvozo.sketch.item.ProductItem;
import com.elvozo.stub.api.ApiStubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Entries load their own content from the API (the stand-in) when asked to.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = ElvozoShell.class)
public class SelfLoadingEntriesTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void standIn() {
        server = ApiStandIn.start();
    }

    @Test
    public void entriesLoadThroughTheApi() throws Exception {
        ApiStandIn.redirectGraphQl();
        ApiStandIn.signIn("entries-user");
        Gallery gallery = new Gallery();
        gallery.Id = "g1";
        ApiStandIn.load(gallery);
        assertEquals("Kitchen ideas", gallery.Title);
        assertEquals(3, gallery.getGallerySpaces().size());

        Space video = new Space();
        video.Id = "1005";
        video.RootCategoryId = "6";
        ApiStandIn.load(video);
        assertEquals("Kitchen tour video", video.Title);
        // The video's Gallery is filled from the same response, linking it back to the gallery g1
        // loaded above.
        assertEquals("g1", video.Gallery.getId());

        Space product = new Space();
        product.Id = "2001";
        product.RootCategoryId = "2";
        ApiStandIn.load(product);
        assertEquals("Hex floor tile", product.Title);
        // a product placed in a sketch shows its image at the size it is drawn
        ProductItem placed = new ProductItem();
        placed.setSpace(product);
        // The image URL asked for at 500 x 400 must end with a path built from id 2001, so the
        // descriptor draws on the product loaded just above.
        assertTrue(placed.createDescriptor().getUrl(500, 400).endsWith("/simgs/t2001_102.jpg"));
        // a review with photos reloads from its product
        ProductReview review = new ProductReview();
        review.ProductReviewId = "r1";
        // The review reloads through its product, so space must point at the loaded product before
        // load is called.
        review.space = product;
        ApiStandIn.load(review);
        assertEquals("Lovely tiles", review.Title);
        assertEquals("Easy to lay and the colour is even.", review.Comment);

        User pro = new User();
        pro.UserName = "bob";
        pro.IsProfessional = true;
        ApiStandIn.load(pro);
        assertEquals("Stone Builders", pro.getProfessional().getTitle());
        assertEquals(2, pro.getProfessional().NumReviews);

        Message message = new Message();
        message.Id = "m1";
        ApiStandIn.load(message);
        assertEquals("Quote for the kitchen", message.Subject);

        Newsletter newsletter = new Newsletter();
        newsletter.Id = "n1";
        ApiStandIn.load(newsletter);
        assertEquals("This week: kitchens", newsletter.IntroText);

        Question question = new Question();
        question.Id = "q1";
        ApiStandIn.load(question);
        assertEquals(2, question.NumberOfAnswers);
        assertTrue(question.UserQuestionInfo.AllowToVote);

        Topic topic = new Topic();
        topic.Id = "t1";
        ApiStandIn.load(topic);
        assertEquals(3, topic.getChildren().size());

        // The cart is loaded only after this request, so its total of 3 is the quantity just added
        // for product 2001.
        ApiStandIn.send(UpdateCartRequest.createAddToCartRequest("2001", 3));
        Cart cart = new Cart();
        ApiStandIn.load(cart);
        assertEquals(Integer.valueOf(3), cart.TotalItemsCount);

        Space tile = new Space();
        tile.Id = "2001";
        // Only the id is set on the tile, and success is judged by the loading manager reporting
        // loaded rather than by any field.
        SpaceAndSpecs specs = new SpaceAndSpecs(tile);
        ApiStandIn.load(specs);
        assertTrue(specs.getLoadingManager().isLoaded());

        Document document = new Document();
        document.Name = "spec-sheet";
        document.Type = "pdf";
        document.Url = server.baseUrl() + "/files/spec-sheet.pdf";
        ApiStandIn.load(document);
        assertNotNull(document.filePath);
        assertEquals("%PDF-1.4 stand-in spec sheet",
                new String(Files.readAllBytes(new File(document.filePath).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void featuredGalleryWithoutDescriptionLoads() {
        GetSpacesResponse response = new GetSpacesResponse();
        response.Gallery = new Gallery();
        response.Gallery.Title = "Editors' pick";
        response.Gallery.Featured = 1700000000L;
        response.Items = new ArrayList<Space>();
        // Items and SimilarGalleries are given empty instead of left null, so the missing
        // description is the only gap under test.
        response.SimilarGalleries = new EntryList<Gallery>();
        Gallery gallery = new Gallery();
        gallery.applyResponse(response);
        assertEquals("Editors' pick", gallery.Title);
    }

    @Test
    public void videoWithoutGalleryLoads() {
        GetVideoResponse videoResponse = new GetVideoResponse();
        videoResponse.Video = new Space();
        videoResponse.Video.Title = "Porch tour";
        Space video = new Space();
        // The response carries no Gallery, the case this update must get through while still
        // taking the Title.
        video.updateFromVideoResponse(videoResponse);
        assertEquals("Porch tour", video.Title);
    }
}
