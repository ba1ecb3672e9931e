/*
 * Wraps a single arrow sprite built from a white up-arrow drawable, whose size comes from the
 * first and third components of arrowSize. isBeyondAngle aligns this node to a camera through
 * GeometryUtils. updatePosition follows another node's first and third coordinates. onPrepare
 * rebuilds the sprite whenever the scene has lost its material.
 */
package com.elvozo.rajawalihelper.overlay;

import com.elvozo.android.R;
import com.elvozo.rajawalihelper.geometry.GeometryUtils;

public class NavArrow extends BaseNode {

    private org.c.i.c_2 arrow;
    private final org.c.g.a.b_2 arrowSize = new org.c.g.a.b_2(15, 0.000001, 15);

    public NavArrow() {
        initArrow();
    }

    private void initArrow() {
        arrow = GeometryUtils.createTextSprite(R.drawable.arrow_up_white, "navArrow", (float)arrowSize.a, (float)arrowSize.c, true);
        arrow.a(org.c.g.a.b_2.a_2.X, 90);
        arrow.a(org.c.g.a.b_2.a_2.Y, 180);
        f(arrow);
    }

    public void isBeyondAngle(org.c.c.a_2 camera) {
        GeometryUtils.alignToCamera((org.c.a_2) camera, (org.c.d_2) this, 100);
        g(-2);
    }

    public void updatePosition(org.c.d_2 b) {
        org.c.g.a.b_2 position = b.D();
        // The middle coordinate is this node's own value from F, so only the first and third
        // coordinates follow b.
        b(position.a, F(), position.c);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // When the scene no longer has the arrow's material registered, the old sprite is passed
        // to g and removed from the scene before initArrow replaces the field with a fresh sprite.
        if (getScene().isMaterialRegistered(arrow.af()) == false) {
            g(arrow);
            getScene().removeObject(arrow);
            // Rebuild the arrow on the render thread
            getScene().run(new org.c.j.a_2() {
                @Override
                protected void a() {
                    initArrow();
                }
            });
        }
    }
}
