/* Stand-in for the CWAC-Cam2 fork's com.commonsware.cwac.cam2.CameraView (a TextureView showing the preview): its frame is the simulated camera's picture. */
package com.commonsware.cwac.cam2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.TextureView;

import com.commonsware.cwac.cam2.util.Size;

public class CameraView extends TextureView {
    private boolean front;

    public CameraView(Context context) { super(context); }

    public CameraView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setPreviewSize(Size previewSize) {
        requestLayout();
    }

    void setFront(boolean front) { this.front = front; }

    /** The current preview frame at the view's size. */
    @Override
    public Bitmap getBitmap() {
        int w = Math.max(1, getWidth()), h = Math.max(1, getHeight());
        Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        CameraEngine.drawView(new Canvas(frame), w, h, front);
        return frame;
    }
}
