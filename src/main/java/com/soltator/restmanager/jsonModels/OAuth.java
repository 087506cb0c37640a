package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/**
 * An OAuth token pair with its lifetime in seconds.
 */
public class OAuth implements Serializable {
    private String access_token;
    private String refresh_token;
    private long expires_in;

    public OAuth(String accessToken, String refreshToken, long expiresIn) {
        this.access_token = accessToken;
        this.refresh_token = refreshToken;
        this.expires_in = expiresIn;
    }

    public String getAccessToken() {
        return access_token;
    }

    public String getRefreshToken() {
        return refresh_token;
    }

}
