/* Stand-in for ARCore's com.google.ar.core.exceptions.UnavailableSdkTooOldException (ARCore is a device service; not served). */
package com.google.ar.core.exceptions;

public class UnavailableSdkTooOldException extends UnavailableException {
    public UnavailableSdkTooOldException() { }

    public UnavailableSdkTooOldException(String message) { super(message); }
}
