/*
 * Fills the whole canvas with a background color, then draws solid strips along the enabled edges,
 * each borderWidth pixels thick. The flags, width and colors are plain fields read on each draw,
 * and the setters do not request a redraw, so a change shows at the next draw.
 */
package com.elvozo.android.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class BorderDrawable extends Drawable {

    private boolean top;
    private boolean bottom;
    private boolean left;
    private boolean right;

    /**
     * One Paint serves both phases of draw, which sets its color before each phase.
     */
    private final Paint paint = new Paint();

    private int borderWidth = 1;
    private int backgroundColor = Color.WHITE;
    private int borderColor = Color.BLACK;

    public BorderDrawable() {
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(backgroundColor);
        // Uses the canvas size rather than getBounds(), and runs first so the border strips are
        // painted over the background.
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
        paint.setColor(borderColor);
        if (top) {
            canvas.drawRect(0, 0, canvas.getWidth(), borderWidth, paint);
        }
        if (bottom) {
            // For a 200-pixel-tall canvas with borderWidth 4, this strip spans y 196 to 200.
            canvas.drawRect(0, canvas.getHeight() - borderWidth, canvas.getWidth(), canvas.getHeight(), paint);
        }
        if (left) {
            canvas.drawRect(0, 0, borderWidth, canvas.getHeight(), paint);
        }
        if (right) {
            // The right strip mirrors the left one: with width 300 and borderWidth 4 it spans x
            // 296 to 300.
            canvas.drawRect(canvas.getWidth() - borderWidth, 0, canvas.getWidth(), canvas.getHeight(), paint);
        }
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }
}
