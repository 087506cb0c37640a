package com.soltator.activities;

import com.soltator.restmanager.jsonModels.MenuScanFull;

import j10.y_2;

// The outcome of deleting a menu scan is ignored.
public final class DeleteMenuScanCallback implements j10.d_2<MenuScanFull> {
  /**
   * Both success and failure are no-ops; no caller waits on this result.
   */
  @Override
  public final void d(j10.b_2<MenuScanFull> call, y_2<MenuScanFull> response) {
  }

  @Override
  public final void b(j10.b_2<MenuScanFull> call, Throwable t) {
  }
}
