package com.elvozo.sketch.polygon;

import java.util.ArrayList;
import java.util.List;

/**
 * The corners of a polygon, in order, on integer coordinates.
 */
public class AreaAccumulator {
    private final List<long[]> points = new ArrayList<>();

    public void add(long x, long y) {
        points.add(new long[] {x, y});
    }

    public int size() {
        return points.size();
    }

    public long getX(int index) {
        return points.get(index)[0];
    }

    public long getY(int index) {
        return points.get(index)[1];
    }
}
