/*
 * Walks through the start of the pro app under Robolectric. It asks for a magic link from the
 * login screen, takes the link the stub server recorded for that email, and opens it as an
 * ACTION_VIEW intent on a new LoginActivity. It then follows the started intent into
 * IvyHubActivity and waits until the hub shows its project data. Each wait polls the main looper,
 * because the API answers on other threads. Setting the start.png property also writes a rendered
 * picture of the hub window.
 */
package com.privirix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.elvozo.utils.BaseApplication;
import com.privirix.login.LoginActivity;
import com.privirix.main.IvyHubActivity;
import com.privirix.stub.IvyStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * START-P: IvyShell boots IvyAppContext and IvyApp; the launcher shows the login when signed
 * out, signs in through the magic link the Ivy API stand-in mails, and opens the hub.
 * With -Dstart.png=FILE the hub's window is written as a PNG and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IvyShell.class, qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IvyAppStartTest {
    @Test
    public void launcherSignsInByMagicLinkAndOpensTheHub() throws IOException {
        IvyStubServer stub = ProTestSupport.stub();
        assertTrue(BaseApplication.getInstance() instanceof IvyApp);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        ((EditText) login.findViewById(R.id.magicEmail)).setText("pat@studio.test");
        login.findViewById(R.id.btnLoginMagicLink).performClick();
        // The success container becomes visible only after the server has accepted the request.
        ProTestSupport.waitFor(() -> login.findViewById(R.id.loginMagicLinkSuccessContainer).getVisibility() == View.VISIBLE);
        String link = stub.magicLinkFor("pat@studio.test");
        assertNotNull(link);

        LoginActivity opened = Robolectric.buildActivity(LoginActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // The link login starts the next activity once the server answers. Robolectric only
        // records that intent, so it is launched by hand below.
        ProTestSupport.waitFor(() -> shadowOf(opened).peekNextStartedActivity() != null);
        Intent next = shadowOf(opened).getNextStartedActivity();
        assertEquals(IvyHubActivity.class.getName(), next.getComponent().getClassName());

        IvyHubActivity hub = Robolectric.buildActivity(IvyHubActivity.class, next).setup().visible().get();
        ProTestSupport.waitFor(() -> ProTestSupport.texts(hub.getWindow().getDecorView()).contains("Order tiles"));
        List<String> shown = ProTestSupport.texts(hub.getWindow().getDecorView());
        assertTrue(shown.contains("Morgan Kitchen"));

        String png = System.getProperty("start.png");
        if (png != null) {
            View root = hub.getWindow().getDecorView();
            // Native graphics mode makes draw render real pixels into this bitmap, at the window's
            // laid-out size.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Pro app window written to " + png + "; it shows: " + shown);
        }
    }
}
