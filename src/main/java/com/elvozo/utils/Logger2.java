/*
 * Declares ten methods an implementation must provide and layers many convenience overloads on
 * top, each default routing to one or two of them. Defaults format only when arguments are
 * present, and several error-named forms go to debug2 rather than error2, so the chosen overload
 * decides which implementation method receives the message.
 */
package com.elvozo.utils;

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

  // The forms the callers use, each handed to one of the methods above.

  default void d(String tag, String message) {
    // All three debug forms pass false as the condition, so whether they print is up to the
    // implementation's infoIf.
    infoIf(tag, message, false);
  }

  default void debug(String tag, String message) {
    infoIf(tag, message, false);
  }

  default void logDebug(String tag, String message) {
    infoIf(tag, message, false);
  }

  default void log(String tag, String message, Object... args) {
    info(tag, message, args);
  }

  /**
   * The message as it is (a URL may hold '%'); the flag is NetworkClient's and changes nothing here.
   */
  default void info(String tag, String message, boolean flag) {
    info2(tag, message);
  }

  /**
   * A two-argument info(tag, message) call resolves here with no args, so the message passes
   * unformatted and a literal '%' is harmless; String.format runs only when args are given.
   */
  default void info(String tag, String message, Object... args) {
    if (args.length == 0) {
      info2(tag, message);
    } else {
      info2(tag, String.format(message, args));
    }
  }

  /**
   * Logs the message first, then the throwable through logThrowable.
   */
  default void info(String tag, Throwable t, String message, Object... args) {
    info(tag, message, args);
    logThrowable(t);
  }

  default void info(String tag, Throwable t) {
    info2(tag, String.valueOf(t));
  }

  default void info(Throwable t) {
    info2("Elvozo", String.valueOf(t));
  }

  default void logInfo(String tag, String message) {
    info2(tag, message);
  }

  default void logFormat(String tag, String message, Object... args) {
    info(tag, message, args);
  }

  default void warn(String tag, String message) {
    warn2(tag, message);
  }

  default void warn(String tag, Throwable t) {
    warn2(tag, String.valueOf(t));
    logThrowable(t);
  }

  default void logWarning(String tag, String message) {
    warn2(tag, message);
  }

  default void error(String tag, String message, Object... args) {
    // Routes to debug2, not error2, as logError with a plain message does.
    debug2(tag, args.length == 0 ? message : String.format(message, args));
  }

  default void error(String tag, Throwable t) {
    error2(tag, t);
  }

  default void logError(String tag, String message) {
    debug2(tag, message);
  }

  default void logError(String tag, Throwable t) {
    error2(tag, t);
  }

  default void logError(String tag, Throwable t, String message) {
    debug2(tag, message);
    logThrowable(t);
  }

  default void logError(Throwable t) {
    logThrowable(t);
  }

  default void logException(Throwable t) {
    logThrowable(t);
  }

  default void logException(String tag, Throwable t) {
    // Uses the throwable's string as the message, so it goes to debug2 and then to logThrowable.
    logError(tag, t, String.valueOf(t));
  }

  default void logTaggedException(String tag, Throwable t) {
    logException(tag, t);
  }

  default void logTaggedExceptionWithMessage(String tag, Throwable t, String message) {
    logError(tag, t, message);
  }
}
