/* Stand-in for the CWAC-Cam2 fork's com.commonsware.cwac.cam2.CameraSession: one opened camera. */
package com.commonsware.cwac.cam2;

public class CameraSession {
    private final Object descriptor;

    CameraSession(Object descriptor) { this.descriptor = descriptor; }

    public Object getDescriptor() { return descriptor; }
}
