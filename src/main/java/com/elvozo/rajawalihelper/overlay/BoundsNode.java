/*
 * An anchor node whose only mesh is a 30 by 1 by 30 box from MeshFactory, and whose getPoints
 * returns its own list, holding just b_2.j.
 */
package com.elvozo.rajawalihelper.overlay;

import com.elvozo.rajawalihelper.geometry.MeshFactory;

import org.c.g.a.b_2;

import java.util.ArrayList;
import java.util.List;

public class BoundsNode extends AnchorNode {
  private final List<b_2> points = new ArrayList<>();

  public BoundsNode() {
    f(MeshFactory.createObject(MeshFactory.ShapeType.BOX, new b_2(30, 1, 30), 0));
    points.add(b_2.j);
  }

  @Override
  public List<b_2> getPoints() {
    return points;
  }
}
