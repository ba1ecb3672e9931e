/*
 * Unions polygons with a Clipper. Point paths are scaled to integer polygons, fed in as subjects
 * and merged with the NONZERO fill rule, then scaled back to float point lists.
 */
package com.elvozo.sketch.tools;

import com.elvozo.sketch.clipper.ClipType;
import com.elvozo.sketch.clipper.Clipper;
import com.elvozo.sketch.clipper.IntPoint;
import com.elvozo.sketch.clipper.PolyFillType;
import com.elvozo.sketch.clipper.Polygon;
import com.elvozo.sketch.clipper.PolyType;
import com.elvozo.utils.geom.PointF2;

import java.util.ArrayList;
import java.util.List;

public class PathUnionProcessor implements PathProcessor {

    private final Clipper clipper;
    /**
     * Reused across calls and cleared at the start of each one, so a single instance must not run
     * clipPaths concurrently.
     */
    private final List<Polygon> subjects = new ArrayList<>();
    private final List<List<PointF2>> solutions = new ArrayList<>();

    public PathUnionProcessor() {
        clipper = new Clipper();
    }

    @Override
    public List<List<PointF2>> clipPaths(List<List<PointF2>> paths) {
        subjects.clear();
        solutions.clear();
        List<Polygon> solution = new ArrayList<>();
        loadSubjects(paths, subjects);

        clipper.addPaths(subjects, PolyType.ptSubject);

        clipper.execute(ClipType.UNION, solution, PolyFillType.NONZERO, PolyFillType.NONZERO);

        // Clearing the clipper after each run keeps one call's subjects out of the next.
        clipper.clear();
        readSolutions(solution, solutions);
        // Returns a copy, so later calls that clear solutions leave the caller's list intact.
        return new ArrayList<>(solutions);
    }

    // The clipper works on integer coordinates, so points are scaled by 1000
    private static void loadSubjects(List<List<PointF2>> subjects, List<Polygon> dest) {

        for (List<PointF2> subject : subjects) {
            Polygon pol = new Polygon();
            for (PointF2 pt : subject) {
                // Example: x 12.3456 becomes 12345. The cast truncates toward zero, so detail
                // below 0.001 is lost.
                pol.add((long) (pt.x * 1000), (long) (pt.y * 1000));
            }
            // Clockwise polygons are reversed, so every subject enters with the same orientation.
            if (Clipper.isClockwise(pol)) {
                pol.reverse();
            }
            dest.add(pol);
        }
    }

    private static void readSolutions(List<Polygon> solution, List<List<PointF2>> dest) {
        for (Polygon pol : solution) {
            List<PointF2> list = new ArrayList<>();
            for (IntPoint pt : pol.getPoints()) {
                // Example: 12345 becomes 12.345.
                list.add(new PointF2(pt.x / 1000f, pt.y / 1000f));
            }
            dest.add(list);
        }
    }

}
