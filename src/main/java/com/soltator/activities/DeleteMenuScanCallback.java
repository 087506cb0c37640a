package com.soltator.activities;

import com.soltator.restmanager.jsonModels.MenuScanFull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// The outcome of deleting a menu scan is ignored.
public final class DeleteMenuScanCallback implements Callback<MenuScanFull> {
  /**
   * Both success and failure are no-ops; no caller waits on this result.
   */
  @Override
  public final void onResponse(Call<MenuScanFull> call, Response<MenuScanFull> response) {
  }

  @Override
  public final void onFailure(Call<MenuScanFull> call, Throwable t) {
  }
}
