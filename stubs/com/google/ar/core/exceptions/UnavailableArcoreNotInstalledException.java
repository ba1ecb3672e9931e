/* Stand-in for ARCore's com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException (ARCore is a device service; not served). */
package com.google.ar.core.exceptions;

public class UnavailableArcoreNotInstalledException extends UnavailableException {
    public UnavailableArcoreNotInstalledException() { }

    public UnavailableArcoreNotInstalledException(String message) { super(message); }
}
