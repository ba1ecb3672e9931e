/*
 * An ObjectPool of PointF2 whose create hook delegates to createFrame, so subclasses can override
 * createFrame.
 */
package com.elvozo.utils;

import com.elvozo.utils.geom.PointF2;

public class FrameSpecFactory extends ObjectPool<PointF2> {

  @Override
  protected PointF2 create() {
    return createFrame();
  }

  protected PointF2 createFrame() {
    return new PointF2();
  }

}
