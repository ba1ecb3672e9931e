package com.elvozo.utils;

import com.elvozo.utils.geom.PointF2;
import kotlin.Pair;

import java.util.Collection;
import java.util.List;

public class PolygonUtils {
	private static final FrameSpecFactory pointPool = new FrameSpecFactory();

	/**
	 * The result is the plain average of the vertices, not the area centroid. Example: (0,0),
	 * (4,0), (4,2) gives (8/3, 2/3).
	 */
	public static void computeCentroid(List<PointF2> polygon, PointF2 dest) {
		PointF2 mn = pointPool.obtain();
		PointF2 mx = pointPool.obtain();
		boundingBox(polygon, mn, mx);
		dest.set(mx).add(mn).divide(2);
		// An empty list leaves dest at (0,0).
		dest.set(0, 0);
		if (CollectionUtils.isNotEmpty(polygon)) {
			for (PointF2 point : polygon) {
				dest.add(point);
			}
			dest.divide(polygon.size());
		}
	}

	/**
	 * Rotates all of the points in this region around the specified point by the specified amount.
	 */
	public static void rotateAll(List<PointF2> polygon, PointF2 point, float degrees) {
		for (PointF2 p : polygon) {
			PointF2.rotateAround(p, point, degrees);
		}
	}

	/**
	 * Mirrors all of the points in this region around and axis.
	 */
	public static void mirrorYAbout(List<PointF2> polygon, PointF2 p) {
		for (PointF2 point : polygon) {
			point.y += (2 * (p.y - point.y));
		}
	}

	/**
	 * Sums the distances between consecutive points in iteration order. The last-to-first segment
	 * is not added. Fewer than two points gives 0.
	 */
	public static double perimeter(Collection<PointF2> polygon) {
		PointF2 prevPoint = null;
		PointF2 currentPoint;
		double result = 0;
		for (PointF2 point : polygon) {
			currentPoint = point;
			if (prevPoint != null) {
				result += currentPoint.distanceTo(prevPoint);
			}
			prevPoint = currentPoint;
		}
		return result;
	}

	/**
	 * Only neighbouring points are compared, so the result is the longest consecutive segment.
	 * Ties keep the earlier pair. Fewer than two points returns a pair of nulls.
	 */
	public static Pair<PointF2, PointF2> farthestPair(Collection<PointF2> polygon) {

		double distance = -Double.MAX_VALUE;
		PointF2 a = null;
		PointF2 b = null;
		PointF2 prevPoint = null;
		PointF2 currentPoint;
		for (PointF2 point : polygon) {
			currentPoint = point;
			if (prevPoint != null) {
				double dist = currentPoint.distanceTo(prevPoint);
				if (dist > distance) {
					distance = dist;
					a = prevPoint;
					b = currentPoint;
				}
			}
			prevPoint = currentPoint;
		}
		return new Pair<PointF2, PointF2>(a, b);
	}

	/**
	 * Length of the path through the points in iteration order; 0 for fewer than two points.
	 */
	public static double pathLength(Collection<PointF2> points) {
		double length = 0;
		PointF2 prev = null;
		for (PointF2 point : points) {
			if (prev != null) {
				length += point.distanceTo(prev);
			}
			prev = point;
		}
		return length;
	}

	/**
	 * An empty list leaves mn at (MAX, MAX) and mx at (-MAX, -MAX), so mn ends up greater than mx.
	 */
	public static void boundingBox(List<PointF2> polygon, PointF2 mn, PointF2 mx) {
		float mnx = Float.MAX_VALUE;
		float mny = Float.MAX_VALUE;
		float mxx = -Float.MAX_VALUE;
		float mxy = -Float.MAX_VALUE;

		for (PointF2 p : polygon) {
			mnx = Math.min(mnx, p.x);
			mxx = Math.max(mxx, p.x);
			mny = Math.min(mny, p.y);
			mxy = Math.max(mxy, p.y);
		}

		mn.set(mnx, mny);
		mx.set(mxx, mxy);

	}

	// returns true if the point is inside the region.
	public static boolean containsPoint(List<PointF2> polygon, PointF2 point) {
		return isInsidePolygon(polygon, point);
	}

	// Ray casting: toggles on every edge that a horizontal ray from the point crosses.
	private static boolean isInsidePolygon(List<PointF2> polygon, PointF2 p) {
		boolean inside = false;
		for (int i = 0; i < polygon.size();) {
			PointF2 v1 = polygon.get(i);
			PointF2 v2;
			// The last vertex pairs with the first, which closes the polygon.
			if (++i == polygon.size())
				v2 = polygon.get(0);
			else
				v2 = polygon.get(i);
			// The straddle test runs first, so the division only happens for edges that are not
			// horizontal.
			if (((v1.y > p.y) != (v2.y > p.y)) && (p.x < (v2.x - v1.x) / (v2.y - v1.y) * (p.y - v1.y) + v1.x))
				inside = !inside;
		}
		return inside;
	}

}
