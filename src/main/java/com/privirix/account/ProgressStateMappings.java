/*
 * Gives each UiState ordinal a small case number, so a switch can branch on fixed numbers even if
 * the enum's declaration order changes.
 */
package com.privirix.account;

import com.norvomex.framework.UiState;

import kotlin.Metadata;

// Ordinal lookup tables used by switches over UiState.
@Metadata(mv = {1, 1, 13})
public final class ProgressStateMappings {
    public static final int[] $SwitchMap$com$ivy$framework$UiState = new int[UiState.values().length];
    public static final int[] $SwitchMap$com$ivy$framework$UiState$;

    static {
        // Success is 1, Loading 2 and Error 3; any other UiState entry keeps the array default of
        // 0.
        $SwitchMap$com$ivy$framework$UiState[UiState.Success.ordinal()] = 1;
        $SwitchMap$com$ivy$framework$UiState[UiState.Loading.ordinal()] = 2;
        $SwitchMap$com$ivy$framework$UiState[UiState.Error.ordinal()] = 3;
        // The second table orders the cases differently: Loading is 1 and Success 2.
        $SwitchMap$com$ivy$framework$UiState$ = new int[UiState.values().length];
        $SwitchMap$com$ivy$framework$UiState$[UiState.Loading.ordinal()] = 1;
        $SwitchMap$com$ivy$framework$UiState$[UiState.Success.ordinal()] = 2;
        $SwitchMap$com$ivy$framework$UiState$[UiState.Error.ordinal()] = 3;
    }
}
