package com.elvozo.sketch.polygon;

/**
 * Polygon measures.
 */
public final class PolygonMath {
    private PolygonMath() {
    }

    /**
     * The signed area by the shoelace formula; positive for counter-clockwise corners.
     */
    public static double area(AreaAccumulator polygon) {
        double sum = 0;
        for (int i = 0, n = polygon.size(); i < n; i++) {
            int j = (i + 1) % n;
            sum += (double) polygon.getX(i) * polygon.getY(j) - (double) polygon.getX(j) * polygon.getY(i);
        }
        return sum / 2;
    }
}
