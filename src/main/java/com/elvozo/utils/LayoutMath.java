/*
 * Static helpers for fitting sizes, clamping, proportional scaling and linear interpolation.
 */
package com.elvozo.utils;

import com.elvozo.utils.geom.Size2;

public class LayoutMath {

  /**
   * The wider side becomes maxSize and the other follows via getAspectRatio; a square takes the
   * else branch. A ratio of 2 with maxSize 100 gives 100 by 50 for a wide input.
   */
  public static Size2 fitSize(Size2 size, int maxSize) {
    Size2 fittedSize = new Size2();
    if (size.width > size.height) {
      fittedSize.width = maxSize;
      fittedSize.height = fittedSize.width / size.getAspectRatio();
    } else {
      fittedSize.height = maxSize;
      fittedSize.width = fittedSize.height * size.getAspectRatio();
    }
    return fittedSize;
  }

  public static int clampInt(int number, int min, int max) {
    return Math.min(Math.max(number, min), max);
  }

  public static float clampFloat(float number, float min, float max) {
    return Math.min(Math.max(number, min), max);
  }

  /**
   * Maps x2 out of x1 onto 0..range2 and clamps the result: x1 200, x2 50, range2 10 gives 2.5.
   */
  public static float scaleClamped(float x1, float x2, float range2, boolean swap) {
    float scale = x2 * range2 / x1;
    if (scale < 0) {
      return 0;
    }
    if (scale > range2) {
      return range2;
    }
    return scale;
  }

  public static boolean isInRange(float min, float max, float val) {
    return val >= min && val <= max;
  }

  public static float lerp(float v1, float v2, float t)
  {
      return v1 + ((v2 - v1) * t);
  }
}
