package com.soltator.retrofit;

import retrofit2.Call;

import retrofit2.http.POST;

/**
 * The translation service's token interface: issueToken answers a new access token.
 */
public interface SoltatorTranslateTokenRestInterface {
    @POST ("sts/v1.0/issueToken")
    Call<String> issueToken ();
}
