/*
 * Maps UiState constants to small case numbers so switch statements can branch on an int. Both
 * arrays are indexed by the constant's ordinal and give Success 1, Loading 2 and Error 3.
 */
package com.privirix.project.time;

import com.norvomex.framework.UiState;

import kotlin.Metadata;

// Ordinal lookup tables for switches over UiState.
@Metadata(mv = {1, 1, 13})
public final class TimeStatusMap {
    public static final int[] $SwitchMap$com$ivy$framework$p = new int[UiState.values().length];
    // Assigned in the static block after the first array is filled, and given the same three
    // values.
    public static final int[] $SwitchMap$com$ivy$framework$p$;

    static {
        $SwitchMap$com$ivy$framework$p[UiState.Success.ordinal()] = 1;
        $SwitchMap$com$ivy$framework$p[UiState.Loading.ordinal()] = 2;
        $SwitchMap$com$ivy$framework$p[UiState.Error.ordinal()] = 3;
        $SwitchMap$com$ivy$framework$p$ = new int[UiState.values().length];
        $SwitchMap$com$ivy$framework$p$[UiState.Success.ordinal()] = 1;
        $SwitchMap$com$ivy$framework$p$[UiState.Loading.ordinal()] = 2;
        $SwitchMap$com$ivy$framework$p$[UiState.Error.ordinal()] = 3;
    }
}
