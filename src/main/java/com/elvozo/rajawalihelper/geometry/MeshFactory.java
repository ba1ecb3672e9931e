/*
 * Builds scene objects of a requested ShapeType, sizes them from the components of a b_2 and
 * colors each one through setupObject. collectVertices walks a chain of Point3dShape items and
 * reads each item's handle translation into a pooled vector. It wraps the collected points in an
 * OutlineShape, then hands the vectors and the list back to their static pools.
 */
package com.elvozo.rajawalihelper.geometry;

import android.graphics.Color;

import com.elvozo.rajawalihelper.pool.HandlePositionPool;
import com.elvozo.rajawalihelper.overlay.BoundsNode;
import com.elvozo.rajawalihelper.overlay.BoxShape;
import com.elvozo.rajawalihelper.overlay.OutlineShape;
import com.elvozo.rajawalihelper.overlay.PinMarker;
import com.elvozo.sketch.item.Point3dShape;
import com.elvozo.utils.ObjectPool;
import com.elvozo.utils.geom.Transform;

import java.util.ArrayList;

import org.c.d_2;
import org.c.g.a.b_2;
import org.c.i.a_2;
import org.c.i.c_2;
import org.c.i.e_2;

public class MeshFactory {

	private static final ObjectPool<ArrayList<b_2>> listPool = new ObjectPool<ArrayList<b_2>>() {
		@Override
		protected ArrayList<b_2> create() {
			return newList();
		}

		protected ArrayList<b_2> newList() {
			return new ArrayList<>();
		}
	};
	private static final HandlePositionPool handlePool = new HandlePositionPool();

	public static d_2 createObject(MeshFactory.ShapeType type, b_2 rect, int color) {
		return createObject(type, rect, color, b_2.a_2.Y);
	}

	public static d_2 createObject(MeshFactory.ShapeType type, b_2 rect, int color, b_2.a_2 axis) {
		d_2 obj;
		// rect.a sets the size of every shape except BOX and MEASURE_POINT. PLANE also takes
		// rect.c and FLAG also takes rect.b, while BOX receives the whole rect.
		float boxSize = (float) rect.a;
		switch(type) {
			case SPHERE :
				obj = new e_2(boxSize, 100, 100);
				break;
			case CUBE :
				obj = new a_2(boxSize);
				break;
			case PLANE :
				obj = new c_2(boxSize, (float) rect.c, 1, 1, axis);
				break;
			case CIRCLE :
				obj = new e_2(boxSize, 100, 100);
				// flatten the sphere along the given axis
				switch (axis) {
					case X:
						obj.k(0.1f);
						break;
					case Y:
						obj.l(0.1f);
						break;
					case Z:
						obj.m(0.1f);
						break;
				}

				setupObject(obj, color);
				return obj;
			case FLAG:
				obj = new PinMarker((float) rect.b, boxSize, color);
				break;
			case MEASURE_POINT:
				obj = new BoundsNode();
				break;
			case BOX :
			default :
				obj = new BoxShape(rect);
				break;
		}

		setupObject(obj, color);

		return obj;
	}

	public static void setupObject(d_2 obj, int color) {
		if (obj.af() == null && obj.ad() == 0) {
			obj.a(new org.c.f.b_2());
		}
		obj.a(color);
		// A color such as 0x80FF0000 has alpha 128, so a(true) is called. An opaque color skips
		// the call and leaves any earlier setting as it was.
		if (Color.alpha(color) < 255) {
			obj.a(true);
		}
	}

	public static OutlineShape collectVertices(Point3dShape shape, final int color) {
		final ArrayList<b_2> points = listPool.obtain();
		points.clear();

		Point3dShape head = shape.getHead();
		final Transform transform = new Transform();
		head.forEachPoint(new Point3dShape.PointVisitor() {
			@Override
			public void visit(Point3dShape p) {
				transform.copyFrom(p.getModel().getHandle());
				// These vectors go back to handlePool as soon as the OutlineShape constructor has
				// run. The list is emptied before it returns to listPool.
				b_2 point = handlePool.obtain();
				GeometryUtils.copyVector3ToMatrix(transform.getTranslation(), point);
				points.add(point);
			}
		});

		OutlineShape outline = new OutlineShape(points, color);

		for (b_2 point : points) {
			handlePool.release(point);
		}
		points.clear();
		listPool.release(points);

		return outline;
	}

	public enum ShapeType {
		BOX, SPHERE, CUBE, PLANE, CIRCLE, FLAG, MEASURE_POINT
	}

}
