/*
 * Lays out multiline text in an off-screen text view and draws it onto a canvas. The text is
 * turned by 90 or 270 degrees when set; any other rotation draws it unturned. One alpha applies to
 * both the text and the background. setTextAndSize must run before drawing, because it sizes and
 * lays out the view.
 */
package com.elvozo.app.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.elvozo.app.sketch.drawables.LineBreakTextView;
import com.elvozo.utils.geom.SizeAndIndices;

public class RotatedTextOverlay {

    private final LineBreakTextView view;
    private float alpha = 1;
    private float rotation = 0;

    public RotatedTextOverlay(Context context) {
        view = new LineBreakTextView(context);
        view.setSingleLine(false);
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        view.setTypeface(tf);
    }

    /**
     * Font size is in pixels. A positive boxSize wraps the text to that width; otherwise the
     * text's own size is used. The size goes into si.size and the line break positions into
     * si.indices.
     */
    public void setTextAndSize(String text, float fontSize, float boxSize, SizeAndIndices si) {
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        if (boxSize > 0) {
            view.computeSizeForWidth((int) boxSize, si.size);
        } else {
            view.computeSize(si.size);
        }
        view.layout(0, 0, (int) si.size.width, (int) si.size.height);
        view.getLineBreaks(si.indices);
        setAlpha(alpha);
    }

    public void setText(String text){
        view.setText(text);
    }

    public void draw(Canvas canvas) {
        if (rotation == 90 || rotation == 270) {

            canvas.save();
            canvas.rotate(rotation, getTextWidth() / 2, getTextHeight() / 2);
            // Moves the rotated text back into the view's box. Example: width 200 and height 50
            // give a shift of -75 at 90 degrees and +75 at 270.
            int shift = -(getTextWidth() - getTextHeight()) / 2;
            if (rotation == 270) {
                shift *= -1;
            }
            canvas.translate(0, shift);
            view.draw(canvas);
            canvas.restore();
        } else {
            view.draw(canvas);
        }
    }

    public void drawWithColor(Canvas canvas, int color) {
        setTextColor(color);
        draw(canvas);
    }

    public int getTextWidth() {
        return view.getWidth();
    }

    public int getTextHeight() {
        return view.getHeight();
    }

    public void setGravity(int gravity) {
        view.setGravity(gravity);
    }

    public void setBackground(Drawable background) {
        view.setBackground(background);
        setAlpha(alpha);
    }

    /**
     * Alpha runs 0..1 and becomes 0..255, so 0.5 gives 127. It replaces the alpha of the text
     * colours and of any background.
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        Drawable background = view.getBackground();
        if (background != null) {
            background.setAlpha((int) (alpha * 255));
        }
        view.setTextColor(view.getTextColors().withAlpha((int) (alpha * 255)));
    }

    /**
     * The colour's own alpha is overwritten by the stored alpha.
     */
    public void setTextColor(int color){
        view.setTextColor(color);
        setAlpha(alpha);
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

}
