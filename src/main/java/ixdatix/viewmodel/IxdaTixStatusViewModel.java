package ixdatix.viewmodel;

import androidx.lifecycle.i0_2;
import androidx.lifecycle.u0_2;

import app.state.LoadState;

public final class IxdaTixStatusViewModel extends u0_2 {
    /**
     * Only holds the status value; nothing in this class sets it.
     */
    public final i0_2<LoadState> status =
            new i0_2<>();
}
