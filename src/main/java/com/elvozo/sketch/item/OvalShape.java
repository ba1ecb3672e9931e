/*
 * An ellipse shape inscribed in the inherited box. hitTest checks the filled interior, while
 * hitTestPoint checks only a band around the outline whose width is twice the document scale.
 */
package com.elvozo.sketch.item;

import com.elvozo.sketch.style.SketchDocuments;
import com.elvozo.utils.geom.PointF2;

public class OvalShape extends BoxItem {

    @Override
    public boolean hitTestPoint(PointF2 point) {
        float k2 = box.size.width / 2f;
        float k3 = box.size.height / 2f;
        PointF2 center = box.getCenter();
        float cx = center.x;
        float cy = center.y;
        // For example, with width 100, height 60 and scale 5, a hit lies inside the 55×35
        // semi-axis ellipse but outside the 45×25 one. Inner semi-axes are clamped at 0.
        return isInsideEllipse(point, k2 + SketchDocuments.scale, k3 + SketchDocuments.scale, cx, cy) && !isInsideEllipse(point, Math.max(0f, k2 - SketchDocuments.scale), Math.max(0f, k3 - SketchDocuments.scale), cx, cy);
    }

    @Override
    public boolean hitTest(PointF2 point) {
        float k2 = box.size.width / 2f;
        float k3 = box.size.height / 2f;
        PointF2 center = box.getCenter();
        return isInsideEllipse(point, k2, k3, center.x, center.y);
    }

    static public boolean isInsideEllipse(PointF2 point, float k2, float k3, float cx, float cy) {
        // With a zero semi-axis, the float division gives Infinity or NaN, and both fail the <= 1
        // test, so such an ellipse contains no point.
        return (point.x - cx) * (point.x - cx) / (k2 * k2) + (point.y - cy) * (point.y - cy) / (k3 * k3) <= 1f;
    }

    @Override
    public String getType() {
        return "oval";
    }

}
