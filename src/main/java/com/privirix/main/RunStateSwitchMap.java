/*
 * RESUMED maps to 1 and PAUSED to 2 at their ordinal indexes; any other RunState constant reads
 * the array's default 0.
 */
package com.privirix.main;

import kotlin.Metadata;

// Ordinal lookup table for switches over RunState.
@Metadata(mv = {1, 1, 13})
public final class RunStateSwitchMap {
    public static final int[] $SwitchMap$com$privirix$main$RunState = new int[RunState.values().length];

    static {
        $SwitchMap$com$privirix$main$RunState[RunState.RESUMED.ordinal()] = 1;
        $SwitchMap$com$privirix$main$RunState[RunState.PAUSED.ordinal()] = 2;
    }
}
