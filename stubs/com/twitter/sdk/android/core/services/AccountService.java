// Stand-in for Twitter Kit's account service: reads the signed-in Twitter user.
package com.twitter.sdk.android.core.services;

import retrofit2.Call;

public interface AccountService {
    Call<jl.s_2> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail);
}
