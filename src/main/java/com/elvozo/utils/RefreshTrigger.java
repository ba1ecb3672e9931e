/*
 * Two refresh triggers plus four shared preset sets: ALWAYS holds both, NONE neither, and the
 * other two one each.
 */
package com.elvozo.utils;

import java.util.EnumSet;

public enum RefreshTrigger {
  UponSizeChange, UponBitmapStateUpdate;

  public static final EnumSet<RefreshTrigger> ALWAYS = EnumSet.allOf(RefreshTrigger.class);

  public static final EnumSet<RefreshTrigger> BOUNDS_MANIPULATION = EnumSet.of(RefreshTrigger.UponSizeChange);

  public static final EnumSet<RefreshTrigger> MATRIX_MANIPULATION = EnumSet.of(RefreshTrigger.UponBitmapStateUpdate);

  public static final EnumSet<RefreshTrigger> NONE = EnumSet.noneOf(RefreshTrigger.class);
}
