/*
 * Builds a double-headed arrow from one shaft part and two identical head parts placed at both
 * ends of the shaft, shifted along one axis by offset; all three positions are multiplied by the
 * shaft's Q().
 */
package com.elvozo.rajawalihelper.overlay;

public class DoubleArrow extends ColoredNode {
  private final org.c.i.b_2 shaft;
  private final org.c.i.e_2 headA;
  private final org.c.i.e_2 headB;

  private float headSize;
  private final float shaftLength;
  private final float thickness;
  private final float offset;

  public DoubleArrow(float totalLength, float thickness, int segmentsX, int segmentsY, float offset) {
    // The two heads take one thickness each from the total: length 20 and thickness 2 leave a
    // shaft of 16.
    shaftLength = totalLength - thickness * 2;
    this.thickness = thickness;

    this.offset = offset;

    shaft = new org.c.i.b_2(shaftLength, thickness, segmentsX, segmentsY);
    headA = new org.c.i.e_2(thickness, segmentsY, segmentsX);
    headB = new org.c.i.e_2(thickness, segmentsY, segmentsX);

    f(shaft);
    f(headA);
    f(headB);

    positionParts(shaft, headA, headB);

    headSize = thickness * 2;
  }

  private void positionParts(org.c.i.b_2 shaft, org.c.i.e_2 headA, org.c.i.e_2 headB) {
    double size = shaft.Q();
    shaft.i(offset * size);
    // The heads sit half a shaft length either side of offset: with offset 0, shaft 16 and Q() = 1
    // they land at -8 and 8.
    headA.a(0, 0, (offset - shaftLength * 0.5f) * size);
    headB.a(0, 0, (offset + shaftLength * 0.5f) * size);
  }
}
