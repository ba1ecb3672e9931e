/*
 * Overrides the parent's three-argument a: it takes two scratch objects from one static pool
 * shared by every instance, derives three components and a distance from the inputs, passes all
 * four to the parent's four-argument a, then returns both objects to the pool.
 */
package com.elvozo.rajawalihelper.math;

import com.elvozo.rajawalihelper.pool.HandlePositionPool;

import org.c.g.a.b_2;
import org.c.g.d_2;

public class SegmentDistance extends d_2 {
  private static final HandlePositionPool pool = new HandlePositionPool();
  @Override
  public void a(b_2 rayOrigin, b_2 rayVector, b_2 point) {
    b_2 vPnt1 = pool.obtain();
    b_2 vPnt2 = pool.obtain();
    vPnt1.c(rayOrigin, rayVector);
    vPnt2.c(point, rayVector);
    vPnt1.h(vPnt2).a();
    double distance = - rayOrigin.g(vPnt1);
    this.a(vPnt1.a, vPnt1.b, vPnt1.c, distance);
    pool.release(vPnt1);
    pool.release(vPnt2);
  }
}
