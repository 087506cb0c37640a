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

import uv.c0;
import uv.g0_2;
import uv.w_2;
import uv.x_2;

public final class OfflineCacheInterceptor implements x_2
{
    public final String appVersion;
    public final String apiVersion;
    public final Set<String> forcedCacheUrls;
    public final SharedPreferences prefs;
    
    public OfflineCacheInterceptor(final SharedPreferences prefs, final Set<String> forcedCacheUrls) {
        this.appVersion = "2022.30.0";
        this.apiVersion = "9.0.0";
        this.forcedCacheUrls = forcedCacheUrls;
        this.prefs = prefs;
    }
    
    @Override
    public final g0_2 a(final x_2.a_2 chain) throws IOException {
        final zv.f_2 realChain = (zv.f_2)chain;
        // request is reassigned only after every step succeeds, so any exception below forwards
        // the original request unchanged.
        c0 request = realChain.f;
        try {
            final w_2.a_2 urlBuilder = request.b.h();
            final c0.a_2 requestBuilder = new c0.a_2(request);
            urlBuilder.d("app_version", this.appVersion);
            urlBuilder.d("api_version", this.apiVersion);
            urlBuilder.d("app_platform", "android");
            urlBuilder.d("app_phone", Build.BRAND + " " + Build.MODEL + " " + Build.DEVICE + " " + Build.VERSION.RELEASE);
            urlBuilder.d("os_version", Build.VERSION.RELEASE);
            // A default country_code (saved preference, else "us") is added only when "country" is
            // absent and "country_code" is missing or empty.
            if (request.b.k("country") == null && TextUtils.isEmpty(request.b.k("country_code"))) {
                urlBuilder.d("country_code", CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us"));
            }
            long userId;
            try {
                userId = this.prefs.getLong("userId", 0L);
            }
            catch (Exception ex) {
                // Older installs may have stored the id as a string
                userId = Long.parseLong(this.prefs.getString("userId", "0"));
            }
            // The stored default of 0 means no user, so user_id is sent only for positive ids.
            if (userId > 0L) {
                urlBuilder.d("user_id", Long.toString(userId));
            }
            urlBuilder.d("uuid", CoreApplication.getDeviceUuid());
            if (TextUtils.isEmpty(request.b.k("language"))) {
                urlBuilder.d("language", AccountSession.getLanguage());
            }
            else {
                request.b.k("language");
            }
            try {
                // Auth headers are skipped when request.b.e contains s3.amazonaws.com.
                if (!request.b.e.contains("s3.amazonaws.com")) {
                    for (final Map.Entry<String, String> entry : AccountSession.authHeaders.entrySet()) {
                        requestBuilder.a(entry.getKey(), entry.getValue());
                    }
                }
            }
            catch (Exception ex2) {}
            final String url = request.b.j;
            // Offline requests are served from the cache and remembered; once online, a remembered request is revalidated
            if (!NetworkUtils.isOnline()) {
                // max-stale is in seconds, so cached copies up to 28 days stale (2419200 s) are
                // accepted.
                requestBuilder.a("Cache-Control", "public, only-if-cached, max-stale=2419200");
                this.forcedCacheUrls.add(url);
                // The whole set is written back after every change, so it persists across
                // restarts.
                CoreApplication.instance.getWineListPreferences().edit().putStringSet("forced_cached", this.forcedCacheUrls).apply();
            }
            else if (this.forcedCacheUrls.contains(url)) {
                this.forcedCacheUrls.remove(url);
                CoreApplication.instance.getWineListPreferences().edit().putStringSet("forced_cached", this.forcedCacheUrls).apply();
                requestBuilder.a("Cache-Control", "max-age=0, private, must-revalidate");
            }
            requestBuilder.a = urlBuilder.e();
            request = requestBuilder.b();
        }
        catch (Exception ex3) {
            LogUtil.logError("Exception: ", ex3, "a");
        }
        return realChain.c(request);
    }
}
