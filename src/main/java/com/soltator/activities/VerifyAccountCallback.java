/*
 * Follows the account verification request. On success it fetches the user; a user with a positive
 * id is saved as the current profile before the home screen opens and this activity finishes.
 * Every other outcome returns to the login layout: a failed verification, a failed or unsuccessful
 * user fetch, or an id of 0 or less.
 */
package com.soltator.activities;

import com.soltator.restmanager.vivinomodels.UserBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.misc.FacebookPermissions;

import app.http.AccountSession;

public final class VerifyAccountCallback implements Callback<Void> {
    public final VerifyAccountActivity activity;

    public VerifyAccountCallback(VerifyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<Void> call, Response<Void> response) {
        if (response.isSuccessful()) {
            this.activity.restApi
                    .getUser(null)
                    .enqueue(
                            new Callback<UserBackend>() {
                                @Override
                                public final void onResponse(
                                        Call<UserBackend> call, Response<UserBackend> response) {
                                    if (response.isSuccessful()) {
                                        UserBackend user = (UserBackend) response.body();
                                        // An id of 0 or below is not saved, and the login layout
                                        // is shown instead of home.
                                        if (user.getId() > 0) {
                                            AccountSession.saveProfile(user);
                                            // The home screen opens before the activity
                                            // finishes.
                                            FacebookPermissions.openHome(
                                                    VerifyAccountCallback.this.activity, true, false);
                                            VerifyAccountCallback.this.activity.finish();
                                            return;
                                        }
                                        VerifyAccountActivity.showLoginLayout(VerifyAccountCallback.this.activity);
                                        return;
                                    }
                                    // Routing an unsuccessful status through onFailure gives both
                                    // failure kinds the same exit to the login layout; the
                                    // Throwable is not read there.
                                    onFailure(call, new Throwable("getUser not successful"));
                                }

                                @Override
                                public final void onFailure(Call<UserBackend> call, Throwable t) {
                                    VerifyAccountActivity.showLoginLayout(VerifyAccountCallback.this.activity);
                                }
                            });
            return;
        }
        // An error status on the verification call goes straight to the login layout without
        // fetching the user.
        VerifyAccountActivity.showLoginLayout(this.activity);
    }

    @Override
    public final void onFailure(Call<Void> call, Throwable t) {
        VerifyAccountActivity.showLoginLayout(this.activity);
    }
}
