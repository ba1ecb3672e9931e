/*
 * A color placed at an X, Y point, with private selection and box state.
 */
package com.elvozo.domain.colorpicker;

import com.elvozo.utils.geom.Rect2;

public class ColorTag {
    public float X;
    public float Y;
    public Color Color;

    private boolean selected;
    private Rect2 boxRectangle;
}
