package com.elvozo.utils;

/**
 * Small helpers shared by the caches.
 */
public final class Utils {

  private Utils() {
  }

  /**
   * The md5 of the text as hex digits.
   */
  public static String md5ToString(String s) {
    return DigestUtils.md5Hex(s);
  }
}
