/*
 * Builds a 2D floor plan from a chain of 3D corner shapes and lays it out to fit the sketch area
 * inside a margin. buildRoom collects the corners through PathBuilder, then rotates the outline
 * about its centroid by an angle derived from its dominant wall, mirrors it, and scales and
 * centers it. Door and window end points go through the same steps so they line up with the walls.
 * Each edge yields one measured segment in segments and one or more wall, door and window pieces
 * in walls, with lengths divided back by the scale. The static tmpPoint and tmpRay are scratch
 * objects that every call overwrites.
 */
package com.elvozo.sketch.item;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.sketch.model.ShapeBundle;
import com.elvozo.sketch.model.Sketch;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.utils.CollectionUtils;
import com.elvozo.utils.PolygonUtils;
import com.elvozo.utils.geom.BezierPair;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Size2;
import com.elvozo.utils.geom.Transform;
import com.elvozo.utils.geom.Vector2;
import com.elvozo.utils.geom.Vector3;
import kotlin.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Zoomer extends SketchShape {

    private static final PointF2 tmpPoint = new PointF2();
    private static final Transform tmpRay = new Transform();
    /**
     * Wall, door and window pieces in edge order; an edge with openings contributes alternating
     * wall and opening pieces.
     */
    private final List<WallSegment> walls = new ArrayList<WallSegment>();
    /**
     * One MEASURED_DISTANCE segment per edge, spanning the whole edge and offset toward the
     * inside.
     */
    private final List<WallSegment> segments = new ArrayList<WallSegment>();
    private boolean closed;
    private double originX;
    private double originY;

    public static Zoomer buildRoom(ShapeBundle bundle, Sketch sketch) {
        Size2 dimen = sketch.getSize();
        sketch.getHost().getCanvas().rotatePoint(0, BaseElvozoApplication.getInstance2().getScreenSize().wrapIndex(60), tmpPoint);
        // The margin fraction is the y of a rotated screen-derived point divided by the sketch
        // width and by its height, taking the larger result. For example, a 1000 x 500 sketch with
        // y of 50 gives max(0.05, 0.1) = 0.1, so the inner area is 800 x 400 and the margin 100 x
        // 50.
        float marginPerc = Math.max(tmpPoint.y / dimen.width, tmpPoint.y / dimen.height);
        Size2 innerDimen = new Size2(dimen);
        innerDimen.scale(1.0f - marginPerc * 2);
        Size2 marginDimen = new Size2(dimen);
        marginDimen.scale(marginPerc);
        Point3dShape shape = bundle.getShape();
        // A chain with no previous corner gives no room, so null is returned; the sizes above are
        // computed either way.
        if (shape == null || shape.getPrevious() == null) {
            return null;
        }
        Zoomer shape2D = new Zoomer();
        shape2D.originX = bundle.getY();
        shape2D.originY = bundle.getZ();
        PathBuilder path = new PathBuilder(shape);
        shape2D.closed = path.isClosed();
        List<PointF2> points = path.points;
        PointF2 centroid = new PointF2();
        PolygonUtils.computeCentroid(points, centroid);
        // The value from computeThickness is an angle, used as the rotation about the centroid.
        double thickness = computeThickness(points);
        PolygonUtils.rotateAll(points, centroid, (float) thickness);
        PolygonUtils.mirrorYAbout(points, centroid);
        PointF2 minCorner = new PointF2();
        PointF2 maxCorner = new PointF2();
        PolygonUtils.boundingBox(points, minCorner, maxCorner);
        float halfWidth = innerDimen.width / 2.0f;
        float halfHeight = innerDimen.height / 2.0f;
        float scale = scaleFactor(innerDimen, minCorner, maxCorner);
        // Normalizing moves the box to start at zero, pt2 then centers it in the inner area, and
        // the margin shift places it in the full sketch.
        normalizePoints(points, minCorner, maxCorner, scale);
        PointF2 pt2 = centerPoint(points, halfWidth, halfHeight);
        translatePoints(points, pt2.x, pt2.y);
        translatePoints(points, marginDimen.width, marginDimen.height);
        // Doors and windows use the same corners, centroid, angle, centering offset and scale as
        // the room points.
        HashMap<Door3dShape, ArrayList<PointF2>> doorEndPoints = mapItemEndpoints(bundle.getDoors(), minCorner, maxCorner, centroid, thickness, pt2, marginDimen, scale);
        HashMap<Window3dItem, ArrayList<PointF2>> windowEndPoints = mapItemEndpoints(bundle.getWindows(), minCorner, maxCorner, centroid, thickness, pt2, marginDimen, scale);
        List<Door3dShape> doors = new ArrayList<Door3dShape>(bundle.getDoors());
        List<Door3dShape> doorsBetweenPoints = new ArrayList<Door3dShape>();
        List<Window3dItem> windows = new ArrayList<Window3dItem>(bundle.getWindows());
        List<Window3dItem> windowsBetweenPoints = new ArrayList<Window3dItem>();
        boolean showMeasures = path.isClosed();
        if (showMeasures) {
            // For a closed room the first point is repeated at the end, so the loop also emits the
            // closing edge.
            points.add(points.get(0));
        }
        for (int i = 0; i < points.size() - 1; ) {
            doorsBetweenPoints.clear();
            windowsBetweenPoints.clear();
            // Matched items are removed from the pools, so each door or window is placed only on
            // the first edge whose two corner shapes it connects.
            if (CollectionUtils.isNotEmpty(doors) || CollectionUtils.isNotEmpty(windows)) {
                Point3dShape shape1 = path.shapeByPoint.get(points.get(i));
                Point3dShape shape2 = path.shapeByPoint.get(points.get(i + 1));
                for (Door3dShape door : doors) {
                    if (door.connectsPair(shape1, shape2)) {
                        doorsBetweenPoints.add(door);
                    }
                }
                doors.removeAll(doorsBetweenPoints);
                for (Window3dItem window : windows) {
                    if (window.connectsPair(shape1, shape2)) {
                        windowsBetweenPoints.add(window);
                    }
                }
                windows.removeAll(windowsBetweenPoints);
            }
            PointF2 start = points.get(i);
            // The pre-increment is what advances the loop to the next edge.
            PointF2 end = points.get(++i);
            WallSegment wallSegment = newSegment(start, end, scale, WallType.MEASURED_DISTANCE);
            snapSegment(points, wallSegment);
            shape2D.segments.add(wallSegment);
            if (CollectionUtils.isEmpty(doorsBetweenPoints) && CollectionUtils.isEmpty(windowsBetweenPoints)) {
                // An edge without openings becomes a single wall.
                shape2D.walls.add(newSegment(start, end, scale, WallType.WALL));
                continue;
            }
            List<ConnectedItem> allDoors = new ArrayList<ConnectedItem>();
            allDoors.addAll(doorsBetweenPoints);
            allDoors.addAll(windowsBetweenPoints);
            PointF2 wallEnd = null;
            ConnectedItem item = null;
            // Split the wall at each door or window, nearest first
            do {
                double dist = Double.MAX_VALUE;
                for (ConnectedItem next : allDoors) {
                    Pair<PointF2, PointF2> doorPoints = findEndpoints(next, doorEndPoints, windowEndPoints);
                    double d1 = doorPoints.getFirst().distanceTo(start);
                    double d2 = doorPoints.getSecond().distanceTo(start);
                    double min = Math.min(d1, d2);
                    // Only a strictly smaller distance replaces the choice, so on a tie the first
                    // item in allDoors wins; wallEnd is the chosen item's endpoint nearer to
                    // start.
                    double nextDist = Math.min(dist, min);
                    if (nextDist < dist) {
                        dist = nextDist;
                        wallEnd = min == d1 ? doorPoints.getFirst() : doorPoints.getSecond();
                        item = next;
                    }
                }
                shape2D.walls.add(newSegment(start, wallEnd, scale, WallType.WALL));
                Pair<PointF2, PointF2> endPoints = findEndpoints(item, doorEndPoints, windowEndPoints);
                // The far endpoint becomes the next start; == compares identity, which holds
                // because wallEnd came from the same list. Example: edge (0,0)-(10,0) with a door
                // at 3..5 and a window at 7..8 gives wall 0-3, door 3-5, wall 5-7, window 7-8,
                // then wall 8-10.
                start = endPoints.getFirst() == wallEnd ? endPoints.getSecond() : endPoints.getFirst();
                WallSegment doorSegment = newSegment(wallEnd, start, scale, item instanceof Door3dShape ? WallType.DOOR : WallType.WINDOW);
                snapSegment(points, doorSegment);
                shape2D.walls.add(doorSegment);
                allDoors.remove(item);
            } while (!allDoors.isEmpty());
            // The last piece runs from the far end of the last opening to the edge end.
            shape2D.walls.add(newSegment(start, end, scale, WallType.WALL));
        }
        return shape2D;
    }

    private static void snapSegment(List<PointF2> points, WallSegment wallSegment) {
        Vector2 segmentVector = Vector2.perpendicular(new Vector2(wallSegment.start, wallSegment.end));
        segmentVector.normalize();
        // A 0.001 step along the unit normal from the midpoint probes which side is inside the
        // polygon. The vector is normalized again afterwards, so the stored offset has unit length
        // and points inward.
        segmentVector.scale(0.001f);
        PointF2 midPoint = PointF2.midpoint(wallSegment.start, wallSegment.end).add(segmentVector);
        segmentVector.normalize();
        // Make the offset point to the inside of the polygon
        if (!PolygonUtils.containsPoint(points, midPoint)) {
            segmentVector.negate();
        }
        wallSegment.applyLineOffset(segmentVector);
    }

    private static Pair<PointF2, PointF2> findEndpoints(ConnectedItem item, HashMap<Door3dShape, ArrayList<PointF2>> doorEndPoints, HashMap<Window3dItem, ArrayList<PointF2>> windowEndPoints) {
        // Looks in the door map first and falls back to the window map; the item must be in one of
        // them.
        ArrayList<PointF2> ends = doorEndPoints.get(item);
        if (ends == null) {
            ends = windowEndPoints.get(item);
        }
        return new Pair<PointF2, PointF2>(ends.get(0), ends.get(1));
    }

    /**
     * Each item gets a two-point list built from its model frame and laid out like the room; an
     * empty item list gives an empty map.
     */
    private static <S extends ConnectedItem> HashMap<S, ArrayList<PointF2>> mapItemEndpoints(List<S> itemList, PointF2 min, PointF2 max, PointF2 centroid, double thickness, PointF2 outerDimen, Size2 layoutMarginDimen, float scale) {
        HashMap<S, ArrayList<PointF2>> map = new HashMap<S, ArrayList<PointF2>>();
        if (CollectionUtils.isNotEmpty(itemList)) {
            for (S s : itemList) {
                ArrayList<PointF2> pointF2s = new ArrayList<PointF2>();
                pointF2s.add(new PointF2());
                pointF2s.add(new PointF2());
                fillEndpoints(s.getModel().getFrame(), min, max, centroid, thickness, outerDimen, layoutMarginDimen, scale, pointF2s);
                map.put(s, pointF2s);
            }
        }
        return map;
    }

    private static double computeThickness(List<PointF2> points) {
        // Fewer than two points have no edge, so the angle is 0.
        if (CollectionUtils.isEmpty(points) || points.size() == 1) {
            return 0;
        }
        List<PointF2> path = new ArrayList<PointF2>(points);
        HashMap<Double, Set<PointF2>> groupedByHeading = new HashMap<Double, Set<PointF2>>();
        Vector2 transform = new Vector2();
        double angle1 = segmentLength(path.get(1), path.get(0), transform);
        int splitAt = 0;
        // Finds the first edge whose heading differs by more than 2.5 from the first edge's
        // heading.
        for (int i = 1; i < path.size() - 1; i++) {
            double angle2 = segmentLength(path.get(i + 1), path.get(i), transform);
            if (Math.abs(angle2 - angle1) > 2.5) {
                splitAt = i;
                break;
            }
        }
        // Start the path where the heading first changes
        if (splitAt > 0) {
            List<PointF2> rotated = new ArrayList<PointF2>(path);
            path.clear();
            // Rotating the list keeps a run of same-heading edges that wraps past the end from
            // being split into two groups. For a rectangle p0..p3 the first change is at 1, giving
            // [p1, p2, p3, p0].
            path.addAll(rotated.subList(splitAt, rotated.size()));
            path.addAll(rotated.subList(0, splitAt));
        }
        // The first point is appended so the closing edge is grouped too, even for an open chain;
        // it is removed again after grouping.
        path.add(path.get(0));
        // Group the points of consecutive segments whose headings differ by at most 2.5
        Double maxDistance = Double.MAX_VALUE;
        for (int i = 0; i < path.size() - 1; i++) {
            PointF2 p1 = path.get(i + 1);
            PointF2 p2 = path.get(i);
            double angle = segmentLength(p1, p2, transform);
            // maxDistance holds the heading of the current run. It starts at Double.MAX_VALUE, so
            // the first edge always opens a run, and an edge more than 2.5 away opens a new one.
            // Runs whose headings are exactly equal share one group.
            if (!(Math.abs(angle - maxDistance) <= 2.5)) {
                maxDistance = angle;
            }
            Set<PointF2> group = groupedByHeading.get(maxDistance);
            if (group == null) {
                group = new HashSet<PointF2>();
                groupedByHeading.put(maxDistance, group);
            }
            group.add(p1);
            group.add(p2);
        }
        path.remove(path.size() - 1);
        Set<Double> headings = groupedByHeading.keySet();
        Double bestHeading = null;
        double maxLength = -Double.MAX_VALUE;
        // The group with the greatest pathLength wins; in a 10 x 2 rectangle that is a long side.
        if (CollectionUtils.isNotEmpty(headings)) {
            for (Double heading : headings) {
                Set<PointF2> group = groupedByHeading.get(heading);
                double length = PolygonUtils.pathLength(group);
                if (length > maxLength) {
                    maxLength = length;
                    bestHeading = heading;
                }
            }
        }
        // The farthest pair of points in the winning group gives the dominant wall direction.
        Pair<PointF2, PointF2> segment = PolygonUtils.farthestPair(groupedByHeading.get(bestHeading));
        Vector2 perpendicularVector = Vector2.perpendicular(new Vector2(segment.getFirst(), segment.getSecond()));
        PointF2 center = new PointF2();
        PolygonUtils.computeCentroid(points, center);
        // Midpoint of the pair.
        PointF2 point = new PointF2(segment.getSecond())
                .subtract(segment.getFirst())
                .scale(0.5f)
                .add(segment.getFirst());
        // Orient the normal away from the centroid
        if (Vector2.dot(perpendicularVector, new Vector2(center, point)) < 0) {
            perpendicularVector.negate();
        }
        // The result is the left-based angle of that wall's outward normal, which buildRoom uses
        // as its rotation.
        return Vector2.angleFromLeft(perpendicularVector);
    }

    /**
     * Returns the angleFromUp heading of the vector built from the two points, not a length; tmp
     * is overwritten.
     */
    private static double segmentLength(PointF2 p1, PointF2 p2, Vector2 tmp) {
        tmp.set(p1, p2);
        return Vector2.angleFromUp(tmp);
    }

    private static void fillEndpoints(BezierPair bezier,
                                      PointF2 min, PointF2 max, PointF2 centroid, double thickness,
                                      PointF2 outerDimen, Size2 layoutMarginDimen, float scale, ArrayList<PointF2> points) {
        Vector3 vA = new Vector3();
        // The bezier's first and second segment results give the item's two end points, of which
        // only x and z are kept.
        bezier.applyFirstSegment(vA);
        Vector3 vB = new Vector3();
        bezier.applySecondSegment(vB);
        copyPoint(vA, points.get(0));
        copyPoint(vB, points.get(1));
        layoutPoints(min, max, centroid, thickness, outerDimen, layoutMarginDimen, scale, points);
    }

    private static void layoutPoints(PointF2 min, PointF2 max, PointF2 centroid, double thickness, PointF2 outerDimen, Size2 layoutMarginDimen, float scale, List<PointF2> points) {
        // Applies the room's steps in the same order as buildRoom; if either sequence changes,
        // doors and windows no longer match their edges.
        PolygonUtils.rotateAll(points, centroid, (float) thickness);
        PolygonUtils.mirrorYAbout(points, centroid);
        normalizePoints(points, min, max, scale);
        translatePoints(points, outerDimen.x, outerDimen.y);
        translatePoints(points, layoutMarginDimen.width, layoutMarginDimen.height);
    }

    /**
     * If both ratios are at least 1, the smaller one is used, so the room grows until one side
     * fills the inner area. If one or both ratios are below 1, the smaller one is used too, so the
     * room shrinks until both sides fit. Example: an inner area of 800 x 400 and a box of 200 x 50
     * give ratios 4 and 8, so the scale is 4.
     */
    private static float scaleFactor(Size2 innerDimen, PointF2 min, PointF2 max) {
        // A zero-width or zero-height box gives an infinite ratio, so the other ratio decides.
        float widthRatio = innerDimen.width / Math.abs(max.x - min.x);
        float heightRatio = innerDimen.height / Math.abs(max.y - min.y);
        // Every branch returns the smaller of the two ratios.
        if (widthRatio >= 1.0f && heightRatio >= 1.0f) {
            return Math.min(widthRatio, heightRatio);
        } else if (widthRatio < 1.0f && heightRatio < 1.0f) {
            return Math.min(widthRatio, heightRatio);
        } else if (widthRatio < 1.0f && heightRatio >= 1.0f) {
            return widthRatio;
        }
        return heightRatio;
    }

    private static void normalizePoints(List<PointF2> points, PointF2 min, PointF2 max, float scale) {
        for (PointF2 pt : points) {
            // Shifts by min.x and max.y, then takes abs(y) so that y measures down from the top of
            // the box. For example, min (2,1), max (6,4), point (4,1) and scale 4 give (2,-3),
            // then (2,3), then (8,12).
            pt.subtractXY(min.x, max.y);
            pt.y = Math.abs(pt.y);
            pt.scale(scale);
        }
    }

    private static WallSegment newSegment(PointF2 start, PointF2 end, float scale, WallType type) {
        float length = segmentScale(start, end, scale);
        return new WallSegment(start, end, length, type);
    }

    private static float segmentScale(PointF2 start, PointF2 end, float scale) {
        // Divides the laid-out distance by the scale to give the length in the room's own units;
        // 40 at scale 4 gives 10.
        return end.distanceTo(start) / scale;
    }

    private static PointF2 centerPoint(List<PointF2> points, float halfWidth, float halfHeight) {
        PointF2 pointMin = new PointF2();
        PointF2 pointMax = new PointF2();
        PolygonUtils.boundingBox(points, pointMin, pointMax);
        // The offset that centers the box in the inner area, relying on the points already
        // starting at zero. For example, an inner area of 800 x 400 and a box of 800 x 200 give
        // (0, 100).
        return new PointF2(halfWidth - (pointMax.x - pointMin.x) / 2.0f, halfHeight - (pointMax.y - pointMin.y) / 2.0f);
    }

    private static void translatePoints(List<PointF2> points, float x, float y) {
        for (PointF2 pt : points) {
            pt.addXY(x, y);
        }
    }

    private static PointF2 toPoint(Vector3 position) {
        PointF2 pt = new PointF2();
        copyPoint(position, pt);
        return pt;
    }

    private static void copyPoint(Vector3 position, PointF2 pt) {
        // Keeps x and z and drops y.
        pt.set((float) position.x, (float) position.z);
    }

    public List<WallSegment> getWalls() {
        return walls;
    }

    public List<WallSegment> getSegments() {
        return segments;
    }

    public boolean isClosed() {
        return closed;
    }

    public double getOriginX() {
        return originX;
    }

    public double getOriginY() {
        return originY;
    }

    /**
     * Start and end are copied in, while direction is built from the passed points at
     * construction; line stays a zero vector until applyLineOffset.
     */
    public static class WallSegment {
        private final PointF2 start = new PointF2();
        private final PointF2 end = new PointF2();
        private final Vector2 line = new Vector2();
        private final Vector2 direction;
        private final WallType type;
        private final double length;

        public WallSegment(PointF2 start, PointF2 end, float length, WallType type) {
            this.start.set(start);
            this.end.set(end);
            this.type = type;
            this.length = length;
            this.direction = new Vector2(start, end);
        }

        public WallType getType() {
            return type;
        }

        public PointF2 getStart() {
            return start;
        }

        public PointF2 getEnd() {
            return end;
        }

        public double getLength() {
            return length;
        }

        public void applyLineOffset(Vector2 vector2) {
            line.set((PointF2) vector2);
        }

        public boolean isSlanted() {
            // The angle between the wall direction and the stored offset, in degrees and moved
            // into [0, 360) when negative; anything more than 0.1 away from 90 counts as slanted.
            double heading = Math.toDegrees(Vector2.angleDifference(direction, line));
            if (heading < 0) {
                heading += 360;
            }
            return Math.abs(heading - 90) > 0.1;
        }
    }

    /**
     * Collects each corner's x/z position by walking getPrevious from the given shape, and records
     * which shape each point came from for the door and window matching.
     */
    private static class PathBuilder {
        private final HashMap<PointF2, Point3dShape> shapeByPoint = new HashMap<PointF2, Point3dShape>();
        private final ArrayList<PointF2> points = new ArrayList<PointF2>();
        private final boolean closed;

        private PathBuilder(Point3dShape shape) {
            // onDrop fills the shared tmpRay, whose translation gives the point.
            shape.onDrop(tmpRay);
            PointF2 head = toPoint(tmpRay.getTranslation());
            points.add(head);
            shapeByPoint.put(head, shape);
            Point3dShape start = shape;
            shape = shape.getPrevious();
            // Stops at a null previous, which means an open chain, or when the walk returns to the
            // first shape.
            while (shape != null && shape != start) {
                shape.onDrop(tmpRay);
                PointF2 point = toPoint(tmpRay.getTranslation());
                points.add(point);
                shapeByPoint.put(point, shape);
                shape = shape.getPrevious();
            }
            // The chain is closed when it leads back to the starting shape
            this.closed = shape != null;
        }

        public boolean isClosed() {
            return closed;
        }
    }

    public enum WallType {
        WALL,
        DOOR,
        WINDOW,
        MEASURED_DISTANCE
    }
}
