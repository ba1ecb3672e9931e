package com.elvozo.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.elvozo.app.views.MyImageView;
import com.elvozo.cache.ImageCache;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Draws an activity's window into a PNG under java.io.tmpdir/ui-screens, to look at a screen a test
 * opened. Only runs asked for with -Drobolectric.graphicsMode=NATIVE draw real pixels, so only
 * they save one.
 */
public final class ScreenShot {
    private ScreenShot() {
    }

    public static File save(Activity activity, String name) throws Exception {
        return save(activity.getWindow().getDecorView(), name);
    }

    /** The same for a view: a window's root (a dialog's, a popup's) or any view in one. */
    public static File save(View decor, String name) throws Exception {
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("java.io.tmpdir"), "ui-screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Waits until the images the window shows from the API are fetched and decoded at their size,
     * so no image load the screen started is still running when the test goes on or ends.
     */
    public static void waitForImages(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        ApiStandIn.waitFor(() -> imagesLoaded(decor, BaseElvozoApplication.getInstance2().getStorage()));
    }

    private static boolean imagesLoaded(View view, ImageCache cache) {
        if (view instanceof MyImageView && view.isShown() && ((MyImageView) view).getTargetWidth() > 0) {
            MyImageView image = (MyImageView) view;
            String url = image.getDescriptor() == null ? null : image.getDescriptor().getUrl(image.getTargetWidth(), image.getTargetHeight());
            if (url != null && url.startsWith("http") && cache.getMemoryCache().get(url) == null) {
                return false;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (!imagesLoaded(group.getChildAt(i), cache)) {
                    return false;
                }
            }
        }
        return true;
    }
}
