/*
 * Ordinal-indexed table that turns UiState into case numbers for one switch: Success 1, Loading 2,
 * Error 3.
 */
package com.privirix.projectwizard;

import com.norvomex.framework.UiState;

import kotlin.Metadata;

// Ordinal lookup table for switches over UiState.
@Metadata(mv = {1, 1, 13})
public final class WizardStatusMap {
    // Sized to the number of UiState constants, so every ordinal is a valid index.
    public static final int[] $SwitchMap$com$ivy$framework$p = new int[UiState.values().length];

    static {
        $SwitchMap$com$ivy$framework$p[UiState.Success.ordinal()] = 1;
        $SwitchMap$com$ivy$framework$p[UiState.Loading.ordinal()] = 2;
        $SwitchMap$com$ivy$framework$p[UiState.Error.ordinal()] = 3;
    }
}
