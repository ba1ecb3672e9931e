/* Stand-in for the CWAC-Cam2 fork's com.commonsware.cwac.cam2.util.Size. */
package com.commonsware.cwac.cam2.util;

public class Size {
    public Size(int width, int height) {
    }
}
