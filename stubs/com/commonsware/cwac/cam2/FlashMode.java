/* Stand-in for the CWAC-Cam2 fork's com.commonsware.cwac.cam2.FlashMode. */
package com.commonsware.cwac.cam2;

public enum FlashMode { OFF, ALWAYS, AUTO, REDEYE, TORCH }
