package com.soltator.activities;

import com.soltator.restmanager.vivinomodels.UserBackend;

import j10.y_2;

import app.misc.FacebookPermissions;

import app.http.AccountSession;

/**
 * After verification the user is fetched. Only a user with a positive id is saved and closes the
 * screen; every other outcome shows the login layout.
 */
public final class VerifyAccountCallback implements j10.d_2<Void> {
    public final VerifyAccountActivity activity;

    public VerifyAccountCallback(VerifyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void d(j10.b_2<Void> call, y_2<Void> response) {
        if (response.a()) {
            this.activity.restApi
                    .getUser(null)
                    .q0(
                            new j10.d_2<UserBackend>() {
                                @Override
                                public final void d(
                                        j10.b_2<UserBackend> call, y_2<UserBackend> response) {
                                    if (response.a()) {
                                        UserBackend user = (UserBackend) response.b;
                                        // An id of zero or less is treated as not logged in.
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
                                    // An unsuccessful response goes through the failure handler,
                                    // so both end in the login layout.
                                    b(call, new Throwable("getUser not successful"));
                                }

                                @Override
                                public final void b(j10.b_2<UserBackend> call, Throwable t) {
                                    VerifyAccountActivity.showLoginLayout(VerifyAccountCallback.this.activity);
                                }
                            });
            return;
        }
        VerifyAccountActivity.showLoginLayout(this.activity);
    }

    @Override
    public final void b(j10.b_2<Void> call, Throwable t) {
        VerifyAccountActivity.showLoginLayout(this.activity);
    }
}
