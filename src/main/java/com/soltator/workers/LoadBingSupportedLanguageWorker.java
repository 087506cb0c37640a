/*
 * Refreshes the cached set of languages supported by Bing translation, at most once a day. When
 * the stored access token is missing or more than eight minutes old, a new token is issued and
 * saved with its time, then sent as a Bearer token to fetch the languages. The language keys are
 * stored as a string set together with the fetch time. The languages request is made only right
 * after a new token is issued, so a run that finds a token younger than eight minutes fetches
 * nothing.
 */
package com.soltator.workers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.result.ErrorResults;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.Language;

import components.BingAuthComponent;
import components.BingTranslateComponent;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import services.ServiceLocator;

import retrofit2.Response;

public class LoadBingSupportedLanguageWorker extends ConnectedWorker {

    public LoadBingSupportedLanguageWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final ListenableWorker.Result computeResult() {
        long lastCallToBing = CoreApplication.instance.getWineListPreferences().getLong("PREF_KEY_BING_TIME_SINCE_LAST_GET_SUPPORTED_LANGUAGE_CALL", 0L);
        // 0 means never fetched. Example: a last fetch 25 hours ago passes; one 23 hours ago skips
        // everything and returns Success.
        if (lastCallToBing == 0 || System.currentTimeMillis() - lastCallToBing > TimeUnit.DAYS.toMillis(1L)) {
            String token = CoreApplication.instance.getWineListPreferences().getString("PREF_KEY_BING_ACCESS_TOKEN", null);
            long lastTokenRetrievedTime = CoreApplication.instance.getWineListPreferences().getLong("PREF_KEY_BING_TIME_SINCE_LAST_TOKEN_CALL", 0L);
            // Example: a token saved 10 minutes ago is older than eight minutes, so a new one is
            // requested.
            if (token == null || lastTokenRetrievedTime == 0 || System.currentTimeMillis() - lastTokenRetrievedTime > TimeUnit.MINUTES.toMillis(8L)) {
                try {
                    Response response = ((BingAuthComponent) ServiceLocator.get(getApplicationContext(), BingAuthComponent.class)).getAuthApi().issueToken().execute();
                    if (response.isSuccessful()) {
                        String token2 = (String) response.body();
                        // A null or empty token leaves every preference unchanged, and the run
                        // ends in Success.
                        if (token2 != null && !TextUtils.isEmpty(token2)) {
                            CoreApplication.instance.getWineListPreferences().edit().putString("PREF_KEY_BING_ACCESS_TOKEN", token2).apply();
                            CoreApplication.instance.getWineListPreferences().edit().putLong("PREF_KEY_BING_TIME_SINCE_LAST_TOKEN_CALL", System.currentTimeMillis()).apply();
                            // Uses the token just issued, not the value read from preferences.
                            Response response2 = ((BingTranslateComponent) ServiceLocator.get(getApplicationContext(), BingTranslateComponent.class)).getTranslateApi().getLanguagesForTranslate("Bearer " + token2).execute();
                            if (response2.isSuccessful()) {
                                Language responseBody = (Language) response2.body();
                                if (responseBody != null) {
                                    Map<String, Object> translation = responseBody.translation;
                                    if (translation != null) {
                                        // Only the keys are kept; the value, whatever a language's entry holds, is not used.
                                        HashSet<String> supportedLanguages = new HashSet<>(translation.size());
                                        for (Map.Entry<String, Object> languageEntry : translation.entrySet()) {
                                            supportedLanguages.add(languageEntry.getKey());
                                        }
                                        CoreApplication.instance.getWineListPreferences().edit().putStringSet("PREF_KEY_BING_SUPPORTED_LANGUAGES", supportedLanguages).apply();
                                        // Written only after the set is saved, so a failed
                                        // languages call or a response without translation keeps
                                        // the daily fetch due on the next run.
                                        CoreApplication.instance.getWineListPreferences().edit().putLong("PREF_KEY_BING_TIME_SINCE_LAST_GET_SUPPORTED_LANGUAGE_CALL", System.currentTimeMillis()).apply();
                                    }
                                }
                            } else {
                                // Only logged; the worker still returns Success.
                                Log.e("LoadBingSupportedLanguageWorker", "Error calling getLanguagesForTranslate");
                            }
                        }
                    }
                } catch (IOException e) {
                    // Covers IOExceptions from both the token call and the languages call.
                    return ErrorResults.fromException("LoadBingSupportedLanguageWorker", "IOException", e);
                }
            }
        }
        return new ListenableWorker.Result.Success();
    }

}
