/* Stand-in for ARCore's com.google.ar.core.exceptions.SessionPausedException (ARCore is a device service; not served). */
package com.google.ar.core.exceptions;

public class SessionPausedException extends FatalException {
    public SessionPausedException() { }

    public SessionPausedException(String message) { super(message); }
}
