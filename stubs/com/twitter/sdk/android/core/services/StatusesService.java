// Stand-in for Twitter Kit's status service as the share screens call it: posting fails, Twitter is not rebuilt.
package com.twitter.sdk.android.core.services;

import retrofit2.Call;
import twitter.UnavailableCall;

public class StatusesService {
    public Call<jl.o_2> update(String status, Long inReplyToStatusId, Boolean possiblySensitive, Double latitude,
                               Double longitude, String placeId, Boolean displayCoordinates, Boolean trimUser, String mediaIds) {
        return new UnavailableCall<>();
    }
}
