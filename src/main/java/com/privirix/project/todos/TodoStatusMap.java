/*
 * Builds four ordinal-indexed tables that turn UiState constants into case numbers for separate
 * switches. Each table lists only the states its switch handles, and every other state reads 0
 * because a new int array starts zeroed.
 */
package com.privirix.project.todos;

import com.norvomex.framework.UiState;

import kotlin.Metadata;

// Ordinal lookup tables for switches over UiState.
@Metadata(mv = {1, 1, 13})
public final class TodoStatusMap {
    public static final int[] $SwitchMap$com$ivy$framework$p = new int[UiState.values().length];
    public static final int[] $SwitchMap$com$ivy$framework$p$;
    public static final int[] $SwitchMap$com$ivy$framework$p$$;
    public static final int[] $SwitchMap$com$ivy$framework$p$$$;

    static {
        $SwitchMap$com$ivy$framework$p[UiState.Success.ordinal()] = 1;
        $SwitchMap$com$ivy$framework$p$ = new int[UiState.values().length];
        $SwitchMap$com$ivy$framework$p$[UiState.Success.ordinal()] = 1;
        // Here Loading maps to 1 and Error to 2, so Success reads 0 and falls to the default
        // branch.
        $SwitchMap$com$ivy$framework$p$$ = new int[UiState.values().length];
        $SwitchMap$com$ivy$framework$p$$[UiState.Loading.ordinal()] = 1;
        $SwitchMap$com$ivy$framework$p$$[UiState.Error.ordinal()] = 2;
        $SwitchMap$com$ivy$framework$p$$$ = new int[UiState.values().length];
        $SwitchMap$com$ivy$framework$p$$$[UiState.Success.ordinal()] = 1;
        $SwitchMap$com$ivy$framework$p$$$[UiState.Error.ordinal()] = 2;
    }
}
