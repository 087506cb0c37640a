package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/**
 * The backend's OAuth token pair, as the token call answers it and the session stores it.
 */
public class OAuth implements Serializable {
    public String access_token;
    public String refresh_token;
    /** When the access token expires, in seconds since the epoch; 0 if unknown. */
    public long expires;

    public OAuth() {
    }

    public OAuth(String accessToken, String refreshToken, long expires) {
        this.access_token = accessToken;
        this.refresh_token = refreshToken;
        this.expires = expires;
    }

    public String getAccessToken() {
        return access_token;
    }

    public String getRefreshToken() {
        return refresh_token;
    }

    public long getExpires() {
        return expires;
    }
}
