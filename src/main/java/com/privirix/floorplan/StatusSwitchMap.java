/*
 * Maps each Status constant's ordinal to a case number, Success 1, Loading 2 and Error 3, so a
 * switch on Status can branch on plain ints.
 */
package com.privirix.floorplan;

import com.norvomex.framework.Status;

import kotlin.Metadata;

@Metadata(
        mv = {1, 1, 13}
)
public final class StatusSwitchMap {

    // Sized by the Status count, so any constant not set below keeps the default 0.
    public static final int[] $SwitchMap$com$ivy$framework$Status = new int[Status.values().length];

    static {
        $SwitchMap$com$ivy$framework$Status[Status.Success.ordinal()] = 1;
        $SwitchMap$com$ivy$framework$Status[Status.Loading.ordinal()] = 2;
        $SwitchMap$com$ivy$framework$Status[Status.Error.ordinal()] = 3;
    }
}
