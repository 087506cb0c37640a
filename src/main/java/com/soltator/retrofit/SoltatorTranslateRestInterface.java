/*
 * Declares two Retrofit calls for a translation web API: a POST that sends a list of Translation
 * bodies and returns an array of BingTranslate results, and a GET that returns the supported
 * languages.
 */
package com.soltator.retrofit;

import com.soltator.restmanager.jsonModels.BingTranslate;
import com.soltator.restmanager.jsonModels.Language;
import com.soltator.restmanager.jsonModels.Translation;

import retrofit2.Call;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SoltatorTranslateRestInterface {
    /**
     * The from and to query values are added after the fixed api-version parameter, and each
     * caller passes the Authorization header value.
     */
    @POST ("translate?api-version=3.0")
    Call<BingTranslate[]> translate (@Header ("Authorization") String header, @Body List<Translation> translations, @Query ("from") String from, @Query ("to") String to);

    @GET ("languages?api-version=3.0")
    retrofit2.Call<Language> getLanguagesForTranslate (@Header ("Authorization") String header);

}
