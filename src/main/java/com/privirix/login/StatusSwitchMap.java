/*
 * Maps enum constants to small case numbers: each array is indexed by a constant's ordinal() and
 * holds a number from 1 up, and any constant left unset keeps Java's default 0.
 */
package com.privirix.login;

import com.norvomex.login.LoginViewState;
import com.norvomex.framework.UiState;

import kotlin.Metadata;

// Ordinal lookup tables for switches over UiState and LoginState.
@Metadata(mv = {1, 1, 13})
public final class StatusSwitchMap {
    public static final int[] $SwitchMap$com$ivy$framework$UiState = new int[UiState.values().length];
    public static final int[] $SwitchMap$com$ivy$framework$UiState$;
    public static final int[] $SwitchMap$com$ivy$auth$LoginState;

    static {
        $SwitchMap$com$ivy$framework$UiState[UiState.Success.ordinal()] = 1;
        $SwitchMap$com$ivy$framework$UiState[UiState.Loading.ordinal()] = 2;
        $SwitchMap$com$ivy$framework$UiState[UiState.Error.ordinal()] = 3;
        // Holds the same UiState constants as the first table, but Error and Loading swap numbers
        // (Error 2, Loading 3), so the two tables cannot stand in for each other.
        $SwitchMap$com$ivy$framework$UiState$ = new int[UiState.values().length];
        $SwitchMap$com$ivy$framework$UiState$[UiState.Success.ordinal()] = 1;
        $SwitchMap$com$ivy$framework$UiState$[UiState.Error.ordinal()] = 2;
        $SwitchMap$com$ivy$framework$UiState$[UiState.Loading.ordinal()] = 3;
        $SwitchMap$com$ivy$auth$LoginState = new int[LoginViewState.values().length];
        $SwitchMap$com$ivy$auth$LoginState[LoginViewState.MagicSuccess.ordinal()] = 1;
        $SwitchMap$com$ivy$auth$LoginState[LoginViewState.Magic.ordinal()] = 2;
    }
}
