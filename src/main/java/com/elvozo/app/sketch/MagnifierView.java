/*
 * Shows a round view of a bitmap enlarged three times. setBitmap installs the bitmap as a clamped
 * shader. setCenter shifts and scales that shader, and it must come after setBitmap because it
 * reads the shader.
 */
package com.elvozo.app.sketch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.elvozo.utils.geom.PointF2;

public class MagnifierView extends View {

    private BitmapShader shader;
    private Paint shaderPaint;
    private Matrix matrix;

    public MagnifierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        matrix = new Matrix();
        shaderPaint = new Paint();
        shaderPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Half the width gives both the circle's centre and its radius, so a square view is
        // assumed.
        int wd2 = canvas.getWidth() / 2;

        canvas.save();
        canvas.translate(wd2, wd2);
        canvas.drawCircle(0, 0, wd2, shaderPaint);
        canvas.restore();
    }

    public void setBitmap(Bitmap bitmap) {
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shaderPaint.setShader(shader);
        invalidate();
    }

    public void setCenter(PointF2 point) {
        matrix.reset();
        matrix.postTranslate(-point.x, -point.y);
        // Example: for centre (100, 50), bitmap point (101, 50) maps to (3, 0), three pixels right
        // of the circle's centre.
        matrix.postScale(3, 3);
        shader.setLocalMatrix(matrix);
        invalidate();
    }
}
