package com.elvozo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvozo.app.activity.MainActivity;
import com.elvozo.requests.GetMetadataResponse;
import com.elvozo.stub.api.ApiStubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * START-E: the consumer app boots from its real Application (the exopackage shell ElvozoShell, whose
 * delegate ElvozoAppContext makes ElvozoApplication), loads the server metadata from the API
 * stand-in and opens its launcher activity. With -Dstart.png=FILE the window is written as a PNG,
 * and the texts it shows are printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ElvozoAppStartTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void startApiStandIn() {
        // Started before the app boots; the app's API host setting points at it.
        server = ApiStandIn.start();
    }

    @Test
    public void appBootsLoadsMetadataAndOpensLauncher() throws Exception {
        ApiStandIn.firstGraphicsUse();
        assertTrue(RuntimeEnvironment.getApplication() instanceof ElvozoShell);
        ElvozoApplication app = ElvozoApplication.getElvozoApplication();
        assertNotNull(app);
        assertEquals(server.apiHost(), app.getServerConfig().getApiHost());

        // The metadata download runs in the background; its answer sets the site id.
        final ElvozoApplication a = app;
        ApiStandIn.waitFor(() -> a.getSiteId() != null);
        GetMetadataResponse metadata = app.getAppConfig().getMetadata();
        assertNotNull(metadata);
        assertEquals(metadata.SiteId, app.getSiteId());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        ShadowLooper.idleMainLooper();
        MainActivity activity = controller.get();
        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        collectTexts(decor, texts);
        System.out.println("Launcher " + activity.getClass().getName() + " shows: " + texts);

        String png = System.getProperty("start.png");
        if (png != null) {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Wrote " + png);
        }
        assertTrue(decor.getWidth() > 0);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
