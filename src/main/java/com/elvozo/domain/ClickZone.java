package com.elvozo.domain;

import java.io.Serializable;

/**
 * Server data, read from JSON: a rectangle of an image in fractions of its size (0..1).
 */
public class ClickZone implements Serializable {
    public float X;
    public float Y;
    public float Width;
    public float Height;

    public float getRight() {
        return X + Width;
    }

    public float getBottom() {
        return Y + Height;
    }
}
