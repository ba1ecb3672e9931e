/*
 * Forwards material, colour, boolean and alpha settings to every part in the inherited H
 * collection instead of applying them itself; only the colour is also stored.
 */
package com.elvozo.rajawalihelper.overlay;

import org.c.d_2;

public abstract class ColoredNode extends BaseNode {
  private int color = 0;

  @Override
  public void a(org.c.f.b_2 material) {
    for (d_2 part : this.H) {
      part.a(material);
    }
  }
  @Override
  public void a(int color) {
    this.color = color;

    for (d_2 part : this.H) {
      part.a(color);
    }
  }

  @Override
  public void a(boolean enabled) {
    for (d_2 part : this.H) {
      part.a(enabled);
    }
  }

  @Override
  public void a(float alpha) {
    for (d_2 part : this.H) {
      part.a(alpha);
      // Any alpha below 1.0, e.g. 0.5, also passes true to each part's a(boolean), and 1.0 passes
      // false.
      part.a(alpha < 1.0);
    }
  }
}
