/*
 * Turns a closed outline of points into a flat triangle mesh by ear clipping, using only the first
 * and third coordinates of each point. The constructor first fixes the winding at the leftmost
 * corner, then collects reflex vertices with that winding, and only then clips ears, because
 * isOnSide and isEar both read the winding flag and the reflex list. Each ear's three corners
 * become consecutive vertices with a +Z normal, zero texture coordinates and one shared colour,
 * passed to a with sequential indices. The original outline is kept afterwards for the vertex
 * count and a lazily computed centroid.
 */
package com.elvozo.rajawalihelper.overlay;

import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.rajawalihelper.geometry.MeshFactory;
import com.elvozo.utils.CollectionUtils;

import org.c.g.a.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OutlineShape extends BaseNode {
    /**
     * Working copy for ear clipping; once triangulation returns it holds the original outline
     * again.
     */
    private final Vector<org.c.g.a.b_2> points = new Vector<org.c.g.a.b_2>();
    /**
     * Middle vertices found reflex by findReflexVertices; an ear is rejected when any of them lies
     * strictly inside it.
     */
    private final Vector<org.c.g.a.b_2> reflexPoints = new Vector<org.c.g.a.b_2>();
    /**
     * Set by computeWinding; it stays false when the outline has fewer than three points.
     */
    private boolean clockwise;
    private b_2 origin;

    public OutlineShape(List<b_2> pts, int color) {
        triangulate(pts, color);
        MeshFactory.setupObject(this, color);
    }

    private void triangulate(List<b_2> pts, int color) {
        f(true);

        computeWinding(pts);
        findReflexVertices(pts);

        points.addAll(pts);

        // earClip removes vertices from the list it is given, so the outline is copied back in
        // right afterwards.
        ArrayList<b_2> triangles = earClip(points);
        points.clear();
        points.addAll(pts);
        // An empty result, from fewer than three points or a failed clip, leaves the mesh without
        // any vertex data.
        if (CollectionUtils.isEmpty(triangles))
            return;
        // Three entries per triangle: a four-point outline yields two triangles, so 6 vertices, 18
        // position floats and 24 colour floats.
        int vertexCount = triangles.size();

        float[] vertices = new float[vertexCount * 3];
        float[] texCoords = new float[vertexCount * 2];
        float[] normals = new float[vertexCount * 3];
        float[] colors = new float[vertexCount * 4];
        int[] indices = new int[vertexCount];

        // Channels are scaled from 0..255 to 0..1, so 255 becomes 1.0 and 128 about 0.502.
        float r = android.graphics.Color.red(color) / 255f;
        float g = android.graphics.Color.green(color) / 255f;
        float b = android.graphics.Color.blue(color) / 255f;
        float alpha = android.graphics.Color.alpha(color) / 255f;
        for (int i = 0; i < vertexCount; i++) {
            b_2 v = triangles.get(i);
            vertices[i * 3] = (float) v.a;
            vertices[i * 3 + 1] = (float) v.b;
            vertices[i * 3 + 2] = (float) v.c;

            normals[i * 3 + 0] = 0;
            normals[i * 3 + 1] = 0;
            normals[i * 3 + 2] = 1;

            texCoords[i * 2] = 0;
            texCoords[i * 2 + 1] = 0;

            colors[i * 4] = r;
            colors[i * 4 + 1] = g;
            colors[i * 4 + 2] = b;
            colors[i * 4 + 3] = alpha;

            indices[i] = i;
        }

        a(vertices, normals, texCoords, colors, indices, true);
    }

    // Determines the winding order from the corner at the leftmost point.
    private void computeWinding(List<b_2> pts) {
        if (pts.size() < 3)
            return;

        // Leftmost means the smallest first coordinate, with ties going to the larger third
        // coordinate.
        b_2 leftEnd = pts.get(0);
        int pivot = 0;

        for (int i = 1; i < pts.size(); i++) {
            if (pts.get(i).a < leftEnd.a) {
                leftEnd = pts.get(i);
                pivot = i;
            } else if (pts.get(i).a == leftEnd.a && pts.get(i).c > leftEnd.c) {
                leftEnd = pts.get(i);
                pivot = i;
            }
        }

        b_2 before = pts.get(wrapIndex(pts, pivot, -1));
        b_2 after = pts.get(wrapIndex(pts, pivot, +1));

        // The test below equals the cross product of (after − before) with v1 over the first and
        // third coordinates. For the square (0,0),(1,0),(1,1),(0,1), the pivot is (0,1), before is
        // (1,1) and after is (0,0), giving −1, so it counts as clockwise.
        b_2 v1 = new b_2(leftEnd.a - before.a, 0, leftEnd.c - before.c);

        this.clockwise = after.a * v1.c - after.c * v1.a + v1.a * before.c - v1.c * before.a <= 0;
    }

    private void findReflexVertices(List<b_2> pts) {
        // Triangles have no reflex corners, so lists of three or fewer points record none.
        if (pts.size() <= 3)
            return;

        for (int i = 0; i < pts.size(); i++) {
            b_2 pivot = pts.get(i);
            b_2 end = pts.get(wrapIndex(pts, i, +1));

            b_2 v = new b_2();
            v.a = end.a - pivot.a;
            v.c = end.c - pivot.c;

            b_2 beyond = pts.get(wrapIndex(pts, i, +2));
            // Same side test as isOnSide. For the clockwise square, pivot (0,0), end (1,0) and
            // beyond (1,1) give −1, so (1,0) is not recorded as reflex.
            double c = beyond.a * v.c - beyond.c * v.a + v.a * pivot.c - v.c * pivot.a;
            if ((c > 0 && clockwise) || (c <= 0 && clockwise == false))
                reflexPoints.add(end);
        }
    }

    /**
     * Barycentric test. Points exactly on an edge or a corner give u or w of 0, or u + w of 1, and
     * are not counted as inside.
     */
    private boolean pointInTriangle(b_2 p1, b_2 p2, b_2 p3, b_2 pt) {
        org.c.g.a.a_2 v1 = new org.c.g.a.a_2(p2.a - p1.a, p2.c - p1.c);
        org.c.g.a.a_2 v2 = new org.c.g.a.a_2(p3.a - p1.a, p3.c - p1.c);
        double cross = v1.a() * v2.b() - v2.a() * v1.b();

        org.c.g.a.a_2 v = new org.c.g.a.a_2(pt.a - p1.a, pt.c - p1.c);
        double u = (v.a() * v2.b() - v2.a() * v.b()) / cross;
        double w = (v1.a() * v.b() - v.a() * v1.b()) / cross;

        if (u > 0 && w > 0 && u + w < 1)
            return true;
        return false;
    }

    /**
     * Returns true exactly when findReflexVertices would not mark end as reflex, meaning the
     * corner at end turns with the winding.
     */
    private boolean isOnSide(b_2 pivot, b_2 end, b_2 test) {
        b_2 v = new b_2(end.a - pivot.a, 0, end.c - pivot.c);
        double c = test.a * v.c - test.c * v.a + v.a * pivot.c - v.c * pivot.a;
        if ((c > 0 && clockwise) || (c <= 0 && clockwise == false))
            return false;
        return true;
    }

    private boolean isEar(b_2 before, b_2 center, b_2 after) {
        if (isOnSide(before, center, after) == false)
            return false;

        for (int i = 0; i < reflexPoints.size(); i++) {
            b_2 test = reflexPoints.get(i);
            if (pointInTriangle(before, center, after, test))
                return false;
        }

        return true;
    }

    /**
     * Wraps a single lap only, which is enough because callers use offsets from −1 to +2; for size
     * 4, index 3 with +2 gives 1.
     */
    private int wrapIndex(List<b_2> pts, int index, int offset) {
        int i = index + offset;
        if (i >= pts.size()) {
            i -= pts.size();
        } else if (i < 0) {
            i += pts.size();
        }
        return i;
    }

    private ArrayList<b_2> earClip(Vector<b_2> pts) {
        ArrayList<b_2> triangles = new ArrayList<b_2>();

        if (pts.size() < 3)
            return triangles;

        // The first candidate corner is index 1, with neighbours 0 and 2.
        int earPos = 1;

        int attempts = 0;

        while (pts.size() > 3) {
            if (isEar(pts.get(wrapIndex(pts, earPos, -1)), pts.get(earPos), pts.get(wrapIndex(pts, earPos, +1)))) {
                triangles.add(pts.get(wrapIndex(pts, earPos, -1)));
                triangles.add(pts.get(earPos));
                triangles.add(pts.get(wrapIndex(pts, earPos, +1)));
                pts.remove(earPos);
                // After the removal the following vertex shifts into earPos, so stepping back one
                // makes the previous neighbour, whose corner just changed, the next candidate.
                earPos = wrapIndex(pts, earPos, -1);
                attempts = 0;
            } else {
                earPos = wrapIndex(pts, earPos, +1);
                attempts++;
            }

            // No ear found in a full pass: not a simple polygon
            if (attempts >= pts.size()) {
                triangles.clear();
                return triangles;
            }
        }

        // The last three remaining vertices form the final triangle without an ear test.
        triangles.add(pts.get(0));
        triangles.add(pts.get(1));
        triangles.add(pts.get(2));

        return triangles;
    }

    /**
     * The centroid of the original outline is computed on the first call and reused afterwards,
     * then handed to location's a.
     */
    public void applyOrigin(b_2 location) {
        if (origin == null) {
            origin = new b_2();
            GeometryUtils.computeCentroid(points, origin);
        }
        location.a(origin);
    }

    /**
     * Counts outline points, not triangle vertices.
     */
    public int getVertexCount() {
        return points.size();
    }

}
