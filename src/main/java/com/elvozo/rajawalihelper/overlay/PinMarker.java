/*
 * A marker made of two parts: a plane mesh from GeometryUtils turned 90 degrees about X, and a
 * triangle PathMesh in the given colour, moved by g to width minus a quarter of the width.
 */
package com.elvozo.rajawalihelper.overlay;

import com.elvozo.rajawalihelper.geometry.GeometryUtils;

import org.c.d_2;
import org.c.g.a.b_2;

import java.util.Stack;

public class PinMarker extends ColoredNode {
  private d_2 head;
  private d_2 tip;

  public PinMarker(float width, float height, int color) {
    head = GeometryUtils.createPlaneMesh(width, height, width / 2, new b_2(0,0,0), -1);
    head.a(b_2.a_2.X, 90);
    f(head);

    float offset = width / 4;

    Stack<b_2> points = new Stack<>();

    // Tip Triangle
    points.add(new b_2(0, 0, 0));
    // With width 4 the offset is 1, so the triangle runs through (0,0,0), (1.618,0.5,0) and
    // (0,1,0), and the tip moves to 3.
    points.add(new b_2(offset * 1.618034f, offset / 2, 0));
    points.add(new b_2(0, offset, 0));

    tip = new PathMesh(points, color);
    tip.g(width - offset);
    f(tip);
  }

}
