/*
 * Reads the ShowEntryPoint flag, which counts as true only when it is "1".
 */
package com.elvozo.domain;

public class LiveDesign {

    public String ShowEntryPoint;

    public boolean isShowEntryPoint() {
        return "1".equals(ShowEntryPoint);
    }
}
