package com.elvozo.utils;

/**
 * Methods ending in f take a format string plus arguments, as in the %s calls in FileUtils.
 */
public interface Logger2 {

  public void info2(String tag, String message);

  public void infoIf(String tag, String message, boolean condition);

  public void infof(String tag, String message, Object... objects);

  public void error2(String tag, Throwable t);

  public void errorf(String tag, Throwable t, String message, Object... objects);

  public void logThrowable(Throwable t);

  public void debug2(String tag, String message);

  public void debugf(String tag, String message, Object... objects);

  public void warn2(String tag, String message);

  public void trace(String tag, String message);
}
