/*
 * Ordinal-indexed table that gives each UiState a case number for one switch, with Loading first:
 * Loading 1, Success 2, Error 3. Any other constant reads 0.
 */
package com.privirix.projects;

import com.norvomex.framework.UiState;

import kotlin.Metadata;

// Ordinal lookup table for switches over UiState.
@Metadata(mv = {1, 1, 13})
public final class ProjectStatusMap {
    public static final int[] $SwitchMap$com$ivy$framework$p = new int[UiState.values().length];

    static {
        $SwitchMap$com$ivy$framework$p[UiState.Loading.ordinal()] = 1;
        $SwitchMap$com$ivy$framework$p[UiState.Success.ordinal()] = 2;
        $SwitchMap$com$ivy$framework$p[UiState.Error.ordinal()] = 3;
    }
}
