/*
 * Integer rectangle made of a position point and an IntRatio size whose numerator and denominator
 * are assigned directly. Equality compares both parts, and toString joins their text forms with a
 * space.
 */
package com.elvozo.utils.geom;

public class IntRect {

    public final IntPoint position = new IntPoint();
    public final IntRatio size = new IntRatio();

    /**
     * Starts at the origin, with both size fields set to zero.
     */
    public IntRect() {
        position.setPosition(0, 0);
        size.denominator = 0;
        size.numerator = 0;
    }

    @Override
    public String toString() {
        return position.toString() + " " + size.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IntRect)) {
            return false;
        }
        IntRect other = (IntRect) o;
        return position.equals(other.position) && size.equals(other.size);
    }

    public void setBounds(int x, int y, int numerator, int denominator) {
        position.setPosition(x, y);
        size.numerator = numerator;
        size.denominator = denominator;
    }

}
