package com.elvozo.sketch.clipper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One closed polygon: its vertices in order, the last joined back to the first.
 */
public class Polygon {
    private final List<IntPoint> points = new ArrayList<>();

    public void add(long x, long y) {
        points.add(new IntPoint(x, y));
    }

    public void reverse() {
        Collections.reverse(points);
    }

    public List<IntPoint> getPoints() {
        return points;
    }
}
