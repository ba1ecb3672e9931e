package com.elvozo.utils.geom;

import java.io.Serializable;

/**
 * A width, height and depth, as the server sends a room's size.
 */
public class Size3d implements Serializable {
    public double Width;
    public double Height;
    public double Depth;
}
