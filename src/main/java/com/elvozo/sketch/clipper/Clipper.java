package com.elvozo.sketch.clipper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Boolean operations on integer polygons. The union is built from the edges of all added
 * polygons: every edge is split where it crosses another, the pieces that have filled area on
 * one side only are kept (oriented with the filled side on the left), and the kept pieces are
 * chained into closed outlines. Holes come out with the opposite orientation to outer outlines.
 */
public class Clipper {

    private final List<Polygon> polygons = new ArrayList<>();

    /**
     * Signed area test in the clipper's coordinates: true when the shoelace sum is positive, which
     * is clockwise on a screen whose y axis points down.
     */
    public static boolean isClockwise(Polygon polygon) {
        return area(polygon.getPoints()) > 0;
    }

    private static double area(List<IntPoint> pts) {
        double sum = 0;
        for (int i = 0, n = pts.size(); i < n; i++) {
            IntPoint a = pts.get(i);
            IntPoint b = pts.get((i + 1) % n);
            sum += (double) a.x * b.y - (double) b.x * a.y;
        }
        return sum / 2;
    }

    public void addPaths(List<Polygon> paths, PolyType type) {
        // Subjects and clips take part in a union alike.
        polygons.addAll(paths);
    }

    public void clear() {
        polygons.clear();
    }

    public boolean execute(ClipType clipType, List<Polygon> solution, PolyFillType subjectFill,
                           PolyFillType clipFill) {
        solution.clear();
        List<double[]> edges = new ArrayList<>();
        for (Polygon polygon : polygons) {
            List<IntPoint> pts = polygon.getPoints();
            for (int i = 0, n = pts.size(); i < n && n > 2; i++) {
                IntPoint a = pts.get(i);
                IntPoint b = pts.get((i + 1) % n);
                if (!a.equals(b)) {
                    edges.add(new double[]{a.x, a.y, b.x, b.y});
                }
            }
        }
        List<IntPoint[]> kept = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (double[] edge : edges) {
            List<Double> cuts = new ArrayList<>();
            cuts.add(0d);
            cuts.add(1d);
            for (double[] other : edges) {
                if (other != edge) {
                    addCuts(edge, other, cuts);
                }
            }
            cuts.sort(null);
            IntPoint from = point(edge, cuts.get(0));
            double fromT = cuts.get(0);
            for (int i = 1; i < cuts.size(); i++) {
                IntPoint to = point(edge, cuts.get(i));
                if (from.equals(to)) {
                    continue;
                }
                keepIfBoundary(edge, (fromT + cuts.get(i)) / 2, from, to, edges, kept, seen);
                from = to;
                fromT = cuts.get(i);
            }
        }
        chain(kept, solution);
        return true;
    }

    private static IntPoint point(double[] e, double t) {
        return new IntPoint(Math.round(e[0] + (e[2] - e[0]) * t), Math.round(e[1] + (e[3] - e[1]) * t));
    }

    /** Adds the parameters along e where other crosses or touches it. */
    private static void addCuts(double[] e, double[] o, List<Double> cuts) {
        double rx = e[2] - e[0], ry = e[3] - e[1];
        double sx = o[2] - o[0], sy = o[3] - o[1];
        double denom = rx * sy - ry * sx;
        double qpx = o[0] - e[0], qpy = o[1] - e[1];
        double len2 = rx * rx + ry * ry;
        if (denom == 0) {
            if (qpx * ry - qpy * rx != 0) {
                return;
            }
            // Collinear: the other edge's ends cut this one where they lie on it.
            addCut(cuts, (qpx * rx + qpy * ry) / len2);
            addCut(cuts, ((o[2] - e[0]) * rx + (o[3] - e[1]) * ry) / len2);
            return;
        }
        double t = (qpx * sy - qpy * sx) / denom;
        double u = (qpx * ry - qpy * rx) / denom;
        if (u >= 0 && u <= 1) {
            addCut(cuts, t);
        }
    }

    private static void addCut(List<Double> cuts, double t) {
        if (t > 0 && t < 1) {
            cuts.add(t);
        }
    }

    /**
     * Keeps the piece from->to of edge e when exactly one of its sides is filled, filled side on the
     * left. The sides are probed beside the unrounded edge at parameter midT: the rounded ends can lie
     * up to half a unit off a slanted edge, farther than the probe.
     */
    private static void keepIfBoundary(double[] e, double midT, IntPoint from, IntPoint to,
                                       List<double[]> edges, List<IntPoint[]> kept, Set<String> seen) {
        double dx = e[2] - e[0], dy = e[3] - e[1];
        double len = Math.hypot(dx, dy);
        double mx = e[0] + dx * midT, my = e[1] + dy * midT;
        double nx = -dy / len * 0.01, ny = dx / len * 0.01;
        boolean left = winding(mx + nx, my + ny, edges) != 0;
        boolean right = winding(mx - nx, my - ny, edges) != 0;
        if (left == right) {
            return;
        }
        IntPoint[] piece = left ? new IntPoint[]{from, to} : new IntPoint[]{to, from};
        if (seen.add(piece[0] + ">" + piece[1])) {
            kept.add(piece);
        }
    }

    private static int winding(double px, double py, List<double[]> edges) {
        int wn = 0;
        for (double[] e : edges) {
            double cross = (e[2] - e[0]) * (py - e[1]) - (px - e[0]) * (e[3] - e[1]);
            if (e[1] <= py) {
                if (e[3] > py && cross > 0) {
                    wn++;
                }
            } else if (e[3] <= py && cross < 0) {
                wn--;
            }
        }
        return wn;
    }

    /** Joins the kept pieces end to start into closed polygons, dropping points on straight runs. */
    private static void chain(List<IntPoint[]> pieces, List<Polygon> solution) {
        Map<IntPoint, List<IntPoint[]>> byStart = new HashMap<>();
        for (IntPoint[] piece : pieces) {
            byStart.computeIfAbsent(piece[0], k -> new ArrayList<>()).add(piece);
        }
        for (IntPoint[] first : pieces) {
            List<IntPoint[]> starts = byStart.get(first[0]);
            if (!starts.remove(first)) {
                continue;
            }
            List<IntPoint> loop = new ArrayList<>();
            loop.add(first[0]);
            IntPoint at = first[1];
            while (!at.equals(first[0])) {
                loop.add(at);
                List<IntPoint[]> next = byStart.get(at);
                if (next == null || next.isEmpty()) {
                    loop = null;
                    break;
                }
                at = next.remove(0)[1];
            }
            if (loop == null || loop.size() < 3) {
                continue;
            }
            Polygon polygon = new Polygon();
            for (int i = 0, n = loop.size(); i < n; i++) {
                IntPoint prev = loop.get((i + n - 1) % n);
                IntPoint p = loop.get(i);
                IntPoint next = loop.get((i + 1) % n);
                if ((p.x - prev.x) * (next.y - p.y) != (p.y - prev.y) * (next.x - p.x)) {
                    polygon.add(p.x, p.y);
                }
            }
            if (polygon.getPoints().size() > 2) {
                solution.add(polygon);
            }
        }
    }
}
