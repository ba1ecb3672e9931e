/* Stand-in for ARCore's com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException (ARCore is a device service; not served). */
package com.google.ar.core.exceptions;

public class UnavailableDeviceNotCompatibleException extends UnavailableException {
    public UnavailableDeviceNotCompatibleException() { }

    public UnavailableDeviceNotCompatibleException(String message) { super(message); }
}
