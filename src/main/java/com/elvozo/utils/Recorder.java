/*
 * Per-thread recording hook: the static record methods forward to the Recorder set in current for
 * the calling thread and do nothing when none is set.
 */
package com.elvozo.utils;

public abstract class Recorder {

  public static ThreadLocal<Recorder> current = new ThreadLocal<Recorder>();

  public static void record(Object o) {
    Recorder rec = current.get();
    if (rec != null) {
      rec.recordObject(o);
    }
  }

  public static void record(int i) {
    Recorder rec = current.get();
    if (rec != null) {
      rec.recordInt(i);
    }
  }

  public abstract void recordObject(Object o);

  public abstract void recordInt(int i);

}
