/*
 * Starts ApiStandIn once, then builds MyTextView on the Robolectric application. The tests check
 * the Spanned text that setHtml, setHtmlWithElvozoLinks and setRichText produce. Tags must vanish
 * from the shown text, and each link must carry one span of the expected class. setRichText's
 * colour argument must become the default link colour without size spans or a change in text size.
 * A second test measures, lays out and draws a view whose link style uses a three-digit hex colour
 * and checks the text is still intact.
 */
package com.elvozo.app.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.elvozo.app.ApiStandIn;
import com.elvozo.app.ElvozoShell;
import com.elvozo.app.utils.spans.ElvozoLinkSpan;
import com.elvozo.app.utils.spans.StyledLinkSpan;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import static org.junit.Assert.assertEquals;

/**
 * The app's text view turns HTML into spans: links become app link spans, and elvozo links
 * keep their style.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MyTextViewTest {

    @BeforeClass
    public static void startApi() {
        ApiStandIn.start();
    }

    @Test
    public void htmlLinksBecomeAppLinkSpans() {
        MyTextView view = new MyTextView(RuntimeEnvironment.getApplication());

        view.setHtml("See <a href=\"http://www.homedesign.example/photos\">photos</a>");
        Spanned text = (Spanned) view.getText();
        // Stripping the anchor tags leaves the 10 characters "See photos".
        assertEquals("See photos", text.toString());
        assertEquals(1, text.getSpans(0, text.length(), ElvozoLinkSpan.class).length);

        view.setHtmlWithElvozoLinks("Open <a href=\"elvozo://photos\" style=\"color:#ff0000\">here</a>");
        Spanned linked = (Spanned) view.getText();
        StyledLinkSpan[] spans = linked.getSpans(0, linked.length(), StyledLinkSpan.class);
        assertEquals(1, spans.length);
        // The span must cover exactly the anchor text, characters 5 to 9 of "Open here".
        assertEquals("here", linked.subSequence(linked.getSpanStart(spans[0]), linked.getSpanEnd(spans[0])).toString());
        // links get the colour asked for; the text keeps its size
        float size = view.getTextSize();
        view.setRichText("Go <a href=\"http://www.homedesign.example/ideas\">ideas</a>", null, null, null, false, true, 0xff2e7d32);
        Spanned coloured = (Spanned) view.getText();
        assertEquals(0, coloured.getSpans(0, coloured.length(), AbsoluteSizeSpan.class).length);
        // The colour passed as the last argument must become the default link text colour.
        assertEquals(0xff2e7d32, view.getLinkTextColors().getDefaultColor());
        assertEquals(size, view.getTextSize(), 0f);
    }

    @Test
    public void linkWithShortHexColourStillDraws() {
        MyTextView view = new MyTextView(RuntimeEnvironment.getApplication());
        view.setHtmlWithElvozoLinks("Open <a href=\"elvozo://photos\" style=\"color:#f00\">here</a>");
        // The view is measured and laid out before drawing so the draw pass runs on real bounds;
        // the test passes if drawing completes and the text is unchanged.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 100);
        view.draw(new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)));
        assertEquals("Open here", view.getText().toString());
    }
}
