/*
 * Extends the measure tool with two boxes that span its width. A base box doubles as the overlay
 * and shape, and a thin edge box carries the highlight colour. Tick layout passes the x scale to
 * both boxes, and bar layout resets them and offsets them by the scaled default height.
 */
package com.elvozo.rajawalihelper.overlay;

import android.graphics.Color;

import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.rajawalihelper.geometry.MeshFactory;
import com.elvozo.utils.geom.Transform;

import org.c.g.a.b_2;

public class ShadowStrip extends MeasureTool {

    private BaseNode baseBox;
    private BaseNode edgeBox;

    @Override
    protected void buildParts() {
        super.buildParts();
        // Built after super.buildParts, with both boxes sized from the inherited width.
        baseBox = (BaseNode) MeshFactory.createObject(MeshFactory.ShapeType.BOX, new b_2(width, 30, 2), 0);
        edgeBox = (BaseNode) MeshFactory.createObject(MeshFactory.ShapeType.BOX, new b_2(width, 0.5, 2), Color.WHITE);
        f(baseBox);
        f(edgeBox);
        addOverlay(baseBox);
        addShape(baseBox.D());
    }

    @Override
    protected void layoutTicks(double scaleX) {
        super.layoutTicks(scaleX);
        baseBox.k(scaleX);
        edgeBox.k(scaleX);
    }

    @Override
    protected void layoutBars(double scaleY) {
        super.layoutBars(scaleY);
        double h = scaleY * defaultHeight();

        // Both boxes are reset with a(0, 0, 0) before their g offsets. With h of 10, the base box
        // gets -5 and the edge box gets -(10 - 0.5) / 2 = -4.75, which is 0.25 higher.
        baseBox.a(0, 0, 0);
        baseBox.g(-h / 2);
        edgeBox.a(0, 0, 0);
        edgeBox.g(-(h - 0.5) / 2);
    }

    @Override
    public void setHighlighted(boolean isHighlighted) {
        super.setHighlighted(isHighlighted);
        edgeBox.a(isHighlighted ? highlightColor : Color.WHITE);
    }

    @Override
    public void applyPlacement(Transform transform) {
        super.applyPlacement(transform);
        // The bars use the scale's y component and run first. The ticks use the x component.
        layoutBars(transform.getScale().y);
        layoutTicks(transform.getScale().x);

    }

    @Override
    protected double defaultWidth() {
        // The default width and height are both 24 inches converted with inchesToCm.
        return GeometryUtils.inchesToCm(24);
    }

    @Override
    protected double defaultHeight() {
        return GeometryUtils.inchesToCm(24);
    }

}
