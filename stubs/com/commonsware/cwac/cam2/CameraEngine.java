/*
 * Stand-in for the CWAC-Cam2 fork's com.commonsware.cwac.cam2.CameraEngine (the camera device; not served).
 * It opens cameras and takes pictures; results go out as EventBus events, as in the library.
 */
package com.commonsware.cwac.cam2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import de.greenrobot.event.EventBus;

public abstract class CameraEngine {
    /** Base of the engine's events. */
    public static class CrashableEvent {
        public final Exception exception;

        CrashableEvent(Exception exception) { this.exception = exception; }
    }

    public static class OpenedEvent extends CrashableEvent {
        OpenedEvent(Exception exception) { super(exception); }
    }

    public static class PictureTakenEvent extends CrashableEvent {
        private final ImageContext imageContext;

        PictureTakenEvent(ImageContext imageContext, Exception exception) {
            super(exception);
            this.imageContext = imageContext;
        }

        public ImageContext getImageContext() { return imageContext; }
    }

    public static class CameraTwoGenericEvent extends CrashableEvent {
        CameraTwoGenericEvent(Exception exception) { super(exception); }
    }

    protected final Context context;

    protected CameraEngine(Context context) { this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context; }

    /** This fork only has the classic (android.hardware.Camera) engine. */
    public static CameraEngine buildInstance(Context context, boolean forceClassic) {
        return new ClassicCameraEngine(context);
    }

    public void setDebug(boolean debug) { }

    public void setDebugSavePreviewFile(File file) { }

    abstract int getNumberOfCameras();

    abstract Object open(int cameraIndex) throws Exception;

    abstract void close(Object descriptor);

    abstract boolean isFront(int cameraIndex);

    /** Takes a picture of what the camera sees, writes the JPEG to output (if given) and posts PictureTakenEvent. */
    void takePicture(int width, int height, boolean front, Uri output) {
        try {
            Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawView(new Canvas(picture), width, height, front);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            byte[] jpeg = bytes.toByteArray();
            if (output != null && "file".equals(output.getScheme())) {
                try (FileOutputStream out = new FileOutputStream(output.getPath())) {
                    out.write(jpeg);
                }
            } else if (output != null) {
                try (java.io.OutputStream out = context.getContentResolver().openOutputStream(output)) {
                    out.write(jpeg);
                }
            }
            EventBus.getDefault().post(new PictureTakenEvent(new ImageContext(jpeg), null));
        } catch (IOException e) {
            EventBus.getDefault().post(new PictureTakenEvent(null, e));
        }
    }

    /**
     * What the simulated camera sees: a wall above a floor with a window; the front camera sees the
     * room mirrored and darker.
     */
    static void drawView(Canvas canvas, int width, int height, boolean front) {
        Paint paint = new Paint();
        paint.setColor(front ? Color.rgb(150, 140, 120) : Color.rgb(226, 218, 200));
        canvas.drawRect(0, 0, width, height * 0.6f, paint);
        paint.setColor(front ? Color.rgb(90, 60, 40) : Color.rgb(150, 105, 70));
        canvas.drawRect(0, height * 0.6f, width, height, paint);
        paint.setColor(Color.rgb(120, 170, 230));
        float left = front ? width * 0.55f : width * 0.15f;
        canvas.drawRect(left, height * 0.12f, left + width * 0.3f, height * 0.4f, paint);
    }
}
