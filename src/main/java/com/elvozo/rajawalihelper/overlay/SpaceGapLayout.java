/*
 * Relates two measure segments separated by a fixed gap and computes how far a sprite placed at a
 * touch point overshoots the gap's bounds. computeOffset builds a band from the first segment's
 * height, spanning a value from both segment positions and the gap, and places a sprite rectangle
 * of the given width and height around the touch. It then writes the horizontal overshoot,
 * expressed through the vector from the first segment to the second, and the vertical overshoot
 * into out. Temporary vectors come from a pool and go back to it before the method returns.
 */
package com.elvozo.rajawalihelper.overlay;

import com.elvozo.rajawalihelper.MeasureSegment;
import com.elvozo.rajawalihelper.pool.HandlePositionPool;
import com.elvozo.sketch.item.Point3dShape;
import com.elvozo.utils.geom.Rect2;

public class SpaceGapLayout extends BaseNode {

    private final MeasureSegment spaceA;
    private final MeasureSegment spaceB;
    private double gap;
    private final HandlePositionPool workMatrix = new HandlePositionPool();
    private Rect2 boundsA = new Rect2();
    private Rect2 boundsB = new Rect2();

    public SpaceGapLayout(MeasureSegment a, MeasureSegment b, double gap) {
        this.spaceA = a;
        this.spaceB = b;
        this.gap = gap;
    }

    public org.c.g.a.b_2 getPositionA() {
        return spaceA.getModel().D();
    }

    public org.c.g.a.b_2 getPositionB() {
        return spaceB.getModel().D();
    }

    public Point3dShape getShapeA() {
        return (Point3dShape) spaceA.getShape();
    }

    public Point3dShape getShapeB() {
        return (Point3dShape) spaceB.getShape();
    }

    public double getGap() {
        return gap;
    }

	public void computeOffset(org.c.g.a.b_2 guideTouch, org.c.g.a.b_2 constraints, org.c.g.a.b_2 out) {
	    // Reset the offset
	    out.a(org.c.g.a.b_2.j);

	    // Setup bounds
	    float w = (float) constraints.a;
	    float h = (float) constraints.b;
	    
	    org.c.g.a.b_2 a = spaceA.getPosition();
	    org.c.g.a.b_2 b = spaceB.getPosition();
	    float d = (float) a.f(b);
	    float y = (float) a.b;
	    // The band starts at 0 horizontally and at the first segment's height, with width d and
	    // height gap.
	    boundsA.setBounds(0, y, d, (float) gap);
	    
        // Move the touch to the height of the first segment.
        org.c.g.a.b_2 tmp = workMatrix.obtain().a(guideTouch);
        tmp.b = a.b;
        float x = (float) (tmp.c(a).c() - w / 2);
        workMatrix.release(tmp);
        // Centres the sprite on the touch: touch b = 150, h = 20 gives 140.
        float spriteY = (float) (guideTouch.b - h / 2);
    
        // Bounds of the sprite, compared against the gap bounds.
        boundsB.setBounds(x, spriteY, w, h);
        org.c.g.a.b_2 mtv = workMatrix.obtain().a(b).c(a);
        // The left edges are checked first; the right edges are compared only when the sprite does
        // not start left of the band. If neither overshoots, out keeps its reset first and third
        // components.
        float mtvX = boundsB.getUpperLeft().x - boundsA.getUpperLeft().x;
        if (mtvX < 0) {
            mtv.a();
            mtv.a(mtvX);
            out.a = mtv.a;
            out.c = mtv.c;
        } else {
            mtvX = boundsB.getLowerRight().x - boundsA.getLowerRight().x;
            if (mtvX > 0) {
                mtv.a();
                mtv.a(mtvX);
                out.a = mtv.a;
                out.c = mtv.c;
            }
        }
    
        // Vertical overshoot: for y = 100 and gap = 30 the band covers 100 to 130. A sprite at 140
        // with h = 20 gives 40 here, so the top check fails and 140 + 20 − 130 = 30 becomes out.b.
        float mtvY = spriteY - y;
        if (mtvY < 0) {
            out.b = mtvY;
        } else {
            mtvY = (float) (spriteY + h - (y + gap));
            if (mtvY > 0) {
                out.b = mtvY;
            }
        }
        
        // tmp was already returned to the pool, so only mtv remains to release.
        workMatrix.release(mtv);
	}

    public boolean involves(MeasureSegment segment) {
        // Compares by identity, so an equal but distinct segment, or null, gives false.
        return segment != null && (segment == spaceA ||segment == spaceB);
    }
}
