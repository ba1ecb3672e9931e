/*
 * Draws a text label on a rounded background at the screen position of a 3D reference object that
 * belongs to a placement tool's model. Subclasses supply the text and the reference object, and
 * may override the x/y offsets and the rotation. draw projects the object through the scene camera
 * into screenPos, adds the offsets, and then rotates the canvas about that point. The background
 * size is set once at construction and does not depend on the text.
 */
package com.elvozo.rajawalihelper.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.elvozo.app.utils.ViewUtils;
import com.elvozo.android.R;
import com.elvozo.rajawalihelper.ArSceneRenderer;
import com.elvozo.rajawalihelper.PlacementTool;
import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.utils.StringUtils;
import com.elvozo.utils.geom.PointF2;

import org.c.d_2;

public abstract class LabelDrawer implements ObjectTrackerDrawer {
    private final int[] viewPort;

    private final PlacementTool trackingObject;
    private final PointF2 screenPos = new PointF2();

    private final float BG_CORNER_RADIUS = ViewUtils.dpToPx(9);  // corner radius
    private final int TEXT_VERTICAL_PADDING = ViewUtils.dpToPx(2);

    private final Paint textPaint = new Paint();
    private final Paint bgPaint = new Paint();
    /** Auto computed **/
    private final float bgHalfHeight;
    private final float bgHalfWidth;

    public LabelDrawer(int[] viewPort, PlacementTool trackingObject) {
        this.viewPort = viewPort;
        this.trackingObject = trackingObject;
        bgPaint.setColor(GeometryUtils.getThemeColor(R.color.measure_text_bg));
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ViewUtils.dpToPx(14));

        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        // Half-height is the vertical padding plus half the text size, so the box fits one line;
        // the width is a constant 30dp on each side of the centre.
        bgHalfHeight = TEXT_VERTICAL_PADDING + textPaint.getTextSize() / 2;
        bgHalfWidth = ViewUtils.dpToPx(30);
    }

    protected final float getBgHalfHeight() {
        return bgHalfHeight;
    }

    public abstract String getText();


    public float getXTextOffset() {
        return 0;
    }


    public float getYTextOffset() {
        return 0;
    }

    public float getTextRotationAngleDegrees() {
        return 0;
    }

    @Override
    public boolean draw(Canvas canvas) {
        // With no model, scene or reference object there is nothing to place, so draw returns
        // false.
        if (trackingObject.getModel() == null) return false;
        if (trackingObject.getModel().getScene() == null) return false;
        d_2 textReference = getTextReferenceObject();
        if (textReference == null) return false;
        ArSceneRenderer sceneRenderer = trackingObject.getModel().getScene();
        org.c.c.a_2 camera = sceneRenderer.R();
        // Projects textReference.al().h() through the scene camera onto the viewport, writing the
        // result into the reused screenPos field.
        GeometryUtils.projectToScreenWithMatrix(
                camera,
                textReference.al().h(),
                org.c.g.a.b_2.j,
                viewPort,
                screenPos);
        screenPos.x += getXTextOffset();
        screenPos.y += getYTextOffset();
        final String text = getText();
        // Empty text paints nothing and returns false, even though the position has already been
        // computed.
        if (!StringUtils.isEmpty(text)) {
            final float bgHalfWidth = this.bgHalfWidth;
            final float bgHalfHeight = this.bgHalfHeight;
            canvas.save();
            // Translating before rotating makes the rotation pivot on the label centre, so the box
            // and the text are drawn around the origin.
            canvas.translate(screenPos.x, screenPos.y);
            canvas.rotate(getTextRotationAngleDegrees());
            canvas.drawRoundRect(-bgHalfWidth, -bgHalfHeight,
                    bgHalfWidth, bgHalfHeight, BG_CORNER_RADIUS, BG_CORNER_RADIUS, bgPaint);
            // Moving the baseline by minus half of descent plus ascent centres the glyphs
            // vertically; ascent -13 and descent 4 put the baseline at y = 4.5.
            canvas.drawText(text, 0, -((textPaint.descent() + textPaint.ascent()) / 2), textPaint);
            canvas.restore();
            return true;
        }
        return false;
    }

    public abstract d_2 getTextReferenceObject();

    @Override
    public int drawOrder() {
        return 20;
    }
}
