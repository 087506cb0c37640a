/*
 * Adds app, device, user, country and language query parameters and auth headers to each request.
 * It chooses cache headers by connectivity, keeping URLs that were served offline in a shared set
 * persisted under "forced_cached". If anything throws while the request is being built, the
 * exception is logged, and the original unmodified request proceeds.
 */
package app.http;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import logging.LogUtil;

import com.soltator.CoreApplication;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import network.NetworkUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

public final class OfflineCacheInterceptor implements Interceptor
{
    public final String appVersion;
    public final String apiVersion;
    /**
     * Supplied by the caller and mutated here; each change is written back to preferences
     * immediately.
     */
    public final Set<String> forcedCacheUrls;
    public final SharedPreferences prefs;
    
    public OfflineCacheInterceptor(final SharedPreferences prefs, final Set<String> forcedCacheUrls) {
        this.appVersion = "2022.30.0";
        this.apiVersion = "9.0.0";
        this.forcedCacheUrls = forcedCacheUrls;
        this.prefs = prefs;
    }
    
    @Override
    public final Response intercept(final Interceptor.Chain chain) throws IOException {
        final Interceptor.Chain realChain = chain;
        Request request = realChain.request();
        try {
            final HttpUrl.Builder urlBuilder = request.url().newBuilder();
            final Request.Builder requestBuilder = request.newBuilder();
            urlBuilder.addQueryParameter("app_version", this.appVersion);
            urlBuilder.addQueryParameter("api_version", this.apiVersion);
            urlBuilder.addQueryParameter("app_platform", "android");
            urlBuilder.addQueryParameter("app_phone", Build.BRAND + " " + Build.MODEL + " " + Build.DEVICE + " " + Build.VERSION.RELEASE);
            urlBuilder.addQueryParameter("os_version", Build.VERSION.RELEASE);
            // addQueryParameter appends, so a URL with an empty country_code gets a second
            // country_code parameter; a present country parameter suppresses this.
            if (request.url().queryParameter("country") == null && TextUtils.isEmpty(request.url().queryParameter("country_code"))) {
                urlBuilder.addQueryParameter("country_code", CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us"));
            }
            long userId;
            try {
                userId = this.prefs.getLong("userId", 0L);
            }
            catch (Exception ex) {
                // Older installs may have stored the id as a string
                userId = Long.parseLong(this.prefs.getString("userId", "0"));
            }
            // Only positive ids are sent; the 0 default omits user_id. A non-numeric string id
            // throws into the outer catch, leaving the request unmodified.
            if (userId > 0L) {
                urlBuilder.addQueryParameter("user_id", Long.toString(userId));
            }
            urlBuilder.addQueryParameter("uuid", CoreApplication.getDeviceUuid());
            // A non-empty existing language is kept as is, and none is appended.
            if (TextUtils.isEmpty(request.url().queryParameter("language"))) {
                urlBuilder.addQueryParameter("language", AccountSession.getLanguage());
            }
            else {
                request.url().queryParameter("language");
            }
            try {
                // Auth headers are skipped for s3.amazonaws.com hosts, and any failure adding them
                // is ignored.
                if (!request.url().host().contains("s3.amazonaws.com")) {
                    for (final Map.Entry<String, String> entry : AccountSession.authHeaders.entrySet()) {
                        requestBuilder.addHeader(entry.getKey(), entry.getValue());
                    }
                }
            }
            catch (Exception ex2) {}
            // Uses the URL before the added parameters, so the set key stays the same across
            // attempts.
            final String url = request.url().toString();
            // Offline requests are served from the cache and remembered; once online, a remembered request is revalidated
            if (!NetworkUtils.isOnline()) {
                // max-stale of 2419200 seconds is 28 days (2419200 / 86400).
                requestBuilder.addHeader("Cache-Control", "public, only-if-cached, max-stale=2419200");
                this.forcedCacheUrls.add(url);
                CoreApplication.instance.getWineListPreferences().edit().putStringSet("forced_cached", this.forcedCacheUrls).apply();
            }
            else if (this.forcedCacheUrls.contains(url)) {
                this.forcedCacheUrls.remove(url);
                CoreApplication.instance.getWineListPreferences().edit().putStringSet("forced_cached", this.forcedCacheUrls).apply();
                // Forces the first online request for a remembered URL to revalidate with the
                // server instead of reusing the offline copy.
                requestBuilder.addHeader("Cache-Control", "max-age=0, private, must-revalidate");
            }
            requestBuilder.url(urlBuilder.build());
            request = requestBuilder.build();
        }
        catch (Exception ex3) {
            LogUtil.logError("Exception: ", ex3, "a");
        }
        return realChain.proceed(request);
    }
}
