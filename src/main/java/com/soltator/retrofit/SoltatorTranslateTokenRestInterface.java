package com.soltator.retrofit;

import network.ApiCall;

import retrofit2.http.POST;

/**
 * The translation service's token interface: issueToken answers a new access token.
 */
public interface SoltatorTranslateTokenRestInterface {
    @POST ("sts/v1.0/issueToken")
    ApiCall<String> issueToken ();
}
