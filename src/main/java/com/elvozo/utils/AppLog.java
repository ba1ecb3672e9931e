/*
 * Holds one process-wide logger that callers assign directly; getLogger returns a shared
 * ConsoleLogger until logger is set.
 */
package com.elvozo.utils;

public class AppLog {

  public static Logger2 logger;

  private static final Logger2 noOpLogger = new ConsoleLogger();

  public static boolean verbose = false;

  public static Logger2 getLogger() {
    if (logger == null) {
      return noOpLogger;
    } else {
      return logger;
    }
  }
}
