/*
 * Stand-in for ARCore's com.google.ar.core.ArCoreApk (the ARCore install/availability service; ARCore is
 * not served). It models one device: whether it can run ARCore and whether the ARCore app is installed.
 * A capable device with ARCore installed by default; a test may describe another device.
 */
package com.google.ar.core;

import android.app.Activity;
import android.content.Context;

import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException;

public class ArCoreApk {
    public enum Availability {
        UNKNOWN_ERROR, UNKNOWN_CHECKING, UNKNOWN_TIMED_OUT, UNSUPPORTED_DEVICE_NOT_CAPABLE,
        SUPPORTED_NOT_INSTALLED, SUPPORTED_APK_TOO_OLD, SUPPORTED_INSTALLED;

        public boolean isTransient() { return this == UNKNOWN_CHECKING; }

        public boolean isSupported() { return name().startsWith("SUPPORTED"); }
    }

    public enum InstallStatus { INSTALLED, INSTALL_REQUESTED }

    private static final ArCoreApk instance = new ArCoreApk();

    private Availability availability = Availability.SUPPORTED_INSTALLED;
    private boolean installRequested;
    private boolean userDeclines;

    public static ArCoreApk getInstance() { return instance; }

    /** Describes the device (a test's setting). */
    public void setDevice(Availability availability, boolean userDeclinesInstall) {
        this.availability = availability;
        this.userDeclines = userDeclinesInstall;
        this.installRequested = false;
    }

    public Availability checkAvailability(Context context) { return availability; }

    /**
     * Installed: INSTALLED. Not installed or too old: the first call asks the user (INSTALL_REQUESTED);
     * the call after the user comes back finds ARCore installed, or throws when the user declined.
     */
    public InstallStatus requestInstall(Activity activity, boolean userRequestedInstall)
            throws UnavailableDeviceNotCompatibleException, UnavailableUserDeclinedInstallationException {
        switch (availability) {
            case SUPPORTED_INSTALLED:
                return InstallStatus.INSTALLED;
            case SUPPORTED_NOT_INSTALLED:
            case SUPPORTED_APK_TOO_OLD:
                if (!installRequested) {
                    if (!userRequestedInstall) throw new UnavailableUserDeclinedInstallationException("Install not requested");
                    installRequested = true;
                    return InstallStatus.INSTALL_REQUESTED;
                }
                installRequested = false;
                if (userDeclines) throw new UnavailableUserDeclinedInstallationException("User declined installation");
                availability = Availability.SUPPORTED_INSTALLED;
                return InstallStatus.INSTALLED;
            default:
                throw new UnavailableDeviceNotCompatibleException("Device not compatible: " + availability);
        }
    }
}
