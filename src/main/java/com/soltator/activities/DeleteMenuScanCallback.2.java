package com.soltator.activities;

import com.soltator.restmanager.jsonModels.MenuScanFull;

/**
 * Result of the menu-scan deletion; success and failure are both ignored.
 */
public final class DeleteMenuScanCallback implements j10.d_2<MenuScanFull> {
    @Override
    public final void b(j10.b_2<MenuScanFull> call, Throwable t) {
    }

    @Override
    public final void d(j10.b_2<MenuScanFull> call, j10.y_2<MenuScanFull> response) {
    }
}
