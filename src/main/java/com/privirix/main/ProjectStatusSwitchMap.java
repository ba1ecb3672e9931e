/*
 * Only UiState.Success is set, to 1, at its ordinal index; every other UiState constant reads the
 * array's default 0.
 */
package com.privirix.main;

import com.norvomex.framework.UiState;

import kotlin.Metadata;

// Ordinal lookup table for switches over UiState.
@Metadata(mv = {1, 1, 13})
public final class ProjectStatusSwitchMap {
    public static final int[] $SwitchMap$com$ivy$framework$UiState = new int[UiState.values().length];

    static {
        $SwitchMap$com$ivy$framework$UiState[UiState.Success.ordinal()] = 1;
    }
}
