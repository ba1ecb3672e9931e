/*
 * Builds Android Path shapes for sketch markers: a closed pointer triangle, an open arrow head and
 * a two-stroke chevron, sized in pixels from density-independent values. Each shape is built once
 * at scale 1 and reused. Other scales rebuild the same points multiplied by the scale.
 */
package com.elvozo.app.sketch;

import android.graphics.Path;

import com.elvozo.app.utils.ViewUtils;

public class SketchShapePaths {

    private static final String TAG = "o";
    /**
     * Shared instances returned for scale 1, so callers must not modify them.
     */
    private final Path pointerPath;
    private final Path arrowPath;
    private final Path linesPath;

    public SketchShapePaths() {
        pointerPath = new Path();
        // The pointer tip sits at +6dp on the x axis, and its base at -16dp spans ±14dp.
        pointerPath.moveTo(-dp(16), 0);
        pointerPath.lineTo(-dp(16), dp(14));
        pointerPath.lineTo(dp(6), 0);
        pointerPath.lineTo(-dp(16), -dp(14));
        pointerPath.lineTo(-dp(16), 0);
        pointerPath.close();

        arrowPath = new Path();
        // The arrow points toward -x, with its tip at -2dp and its back corners at +8dp, ±6dp; the
        // path is left open.
        arrowPath.moveTo(-dp(2), 0);
        arrowPath.lineTo(dp(8), dp(6));
        arrowPath.lineTo(dp(8), -dp(6));
        arrowPath.lineTo(-dp(2), 0);

        linesPath = new Path();
        // Two strokes run from (10dp, 0) to the y axis at ±5dp.
        linesPath.moveTo(dp(10), 0);
        linesPath.lineTo(0, dp(5));

        linesPath.moveTo(dp(10), 0);
        linesPath.lineTo(0, -dp(5));
    }


    public Path getPointerPath(float scale) {
        if (scale == 1) {
            return pointerPath;
        }
        Path result = new Path();
        // Pixel values are rounded to int before scaling: at scale 2 the tip lands at 2 × dp(6),
        // so 24 px on a display where dp(6) is 12.
        result.moveTo(-dp(16) * scale, 0);
        result.lineTo(-dp(16) * scale, dp(14) * scale);
        result.lineTo(dp(6) * scale, 0);
        result.lineTo(-dp(16) * scale, -dp(14) * scale);
        result.lineTo(-dp(16) * scale, 0);
        result.close();
        return result;
    }

    private int dp(int i) {
        return ViewUtils.dpToPx(i);
    }

    public Path getArrowPath(float scale) {
        if (scale == 1) {
            return arrowPath;
        }

        Path result = new Path();
        result.moveTo(-dp(2) * scale, 0);
        result.lineTo(dp(8) * scale, dp(6) * scale);
        result.lineTo(dp(8) * scale, -dp(6) * scale);
        result.lineTo(-dp(2) * scale, 0);
        return result;
    }

    public Path getLinesPath(float scale) {
        if (scale == 1) {
            return linesPath;
        }
        Path result = new Path();
        result.moveTo(dp(10) * scale, 0);
        result.lineTo(0, dp(5) * scale);

        result.moveTo(dp(10) * scale, 0);
        result.lineTo(0, -dp(5) * scale);
        return result;
    }

    // Shape type 1 is the arrow, 3 the lines; any other type has no path here.
    public Path getPath(int shapeType, float scale) {
        switch (shapeType) {
            case 1:
                // Scale 1 returns the shared instance directly, as the getters do.
                return scale == 1 ? arrowPath : getArrowPath(scale);
            case 3:
                return scale == 1 ? linesPath : getLinesPath(scale);
        }
        return null;
    }

}
