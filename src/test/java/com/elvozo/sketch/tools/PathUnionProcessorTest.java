/*
 * Checks that PathUnionProcessor.clipPaths merges polygon outlines into their union. Two
 * overlapping squares wound in opposite directions must become one outline, and a distant square
 * must come back on its own. square builds the input outlines and area measures each result, so
 * the assertions hold whatever vertex order the union returns.
 */
package com.elvozo.sketch.tools;

import static org.junit.Assert.assertEquals;

import com.elvozo.utils.geom.PointF2;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PathUnionProcessorTest {

    /**
     * Corners go round the square in turn, so each pair of neighbouring points is an edge.
     */
    private static List<PointF2> square(float x, float y, float size) {
        return Arrays.asList(new PointF2(x, y), new PointF2(x + size, y),
                new PointF2(x + size, y + size), new PointF2(x, y + size));
    }

    /** The area a closed outline encloses. */
    public static double area(List<PointF2> path) {
        double sum = 0;
        for (int i = 0; i < path.size(); i++) {
            PointF2 a = path.get(i);
            PointF2 b = path.get((i + 1) % path.size());
            // This is the shoelace cross term. The modulo joins the last vertex back to the first,
            // and the abs below drops the sign that the winding direction gives.
            sum += a.x * b.y - b.x * a.y;
        }
        return Math.abs(sum / 2);
    }

    @Test
    public void overlappingPathsMergeIntoOneOutlineAndSeparateOnesStayApart() {
        PathUnionProcessor processor = new PathUnionProcessor();
        // The second square is wound the other way round; the union must not cancel it out.
        List<PointF2> reversed = Arrays.asList(new PointF2(5, 5), new PointF2(5, 15),
                new PointF2(15, 15), new PointF2(15, 5));
        List<List<PointF2>> union = processor.clipPaths(Arrays.asList(square(0, 0, 10), reversed,
                square(30, 0, 2)));

        assertEquals(2, union.size());
        // The order of the results isn't fixed, so the merged outline is told apart by its 8
        // vertices.
        List<PointF2> merged = union.get(0).size() == 8 ? union.get(0) : union.get(1);
        List<PointF2> apart = merged == union.get(0) ? union.get(1) : union.get(0);
        assertEquals(8, merged.size());
        // 175 is 100 + 100 for the two 10-by-10 squares, less the 25 of their 5-by-5 overlap from
        // (5,5) to (10,10).
        assertEquals(175, area(merged), 0.01);
        assertEquals(4, apart.size());
        assertEquals(4, area(apart), 0.01);
        // The clipper is cleared between calls.
        assertEquals(1, processor.clipPaths(Arrays.asList(square(0, 0, 1))).size());
    }
}
