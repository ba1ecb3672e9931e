/*
 * Maps each Logger2 call onto an android.util.Log level; the formatted variants build the text
 * with String.format and hand it to their plain counterparts or straight to Log.
 */
package com.elvozo.utils;

import android.util.Log;

/**
 * Logger2 writing to logcat only, used until the application sets AppLog.logger.
 */
public class ConsoleLogger implements Logger2 {

  @Override
  public void info2(String tag, String message) {
    // String.valueOf logs a null message as the text "null".
    Log.i(tag, String.valueOf(message));
  }

  @Override
  public void infoIf(String tag, String message, boolean condition) {
    Log.d(tag, String.valueOf(message));
  }

  @Override
  public void infof(String tag, String message, Object... objects) {
    // A pattern that does not fit the arguments makes String.format throw before anything is
    // logged.
    info2(tag, String.format(message, objects));
  }

  @Override
  public void error2(String tag, Throwable t) {
    // The throwable's toString is the message and the throwable itself is passed too, so its stack
    // trace is logged.
    Log.e(tag, String.valueOf(t), t);
  }

  @Override
  public void errorf(String tag, Throwable t, String message, Object... objects) {
    Log.e(tag, String.format(message, objects), t);
  }

  @Override
  public void logThrowable(Throwable t) {
    Log.e("Elvozo", "log exception", t);
  }

  @Override
  public void debug2(String tag, String message) {
    Log.e(tag, String.valueOf(message));
  }

  @Override
  public void debugf(String tag, String message, Object... objects) {
    debug2(tag, String.format(message, objects));
  }

  @Override
  public void warn2(String tag, String message) {
    Log.w(tag, String.valueOf(message));
  }

  @Override
  public void trace(String tag, String message) {
    Log.v(tag, String.valueOf(message));
  }
}
