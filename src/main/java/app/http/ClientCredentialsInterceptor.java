/*
 * Adds client_id and client_secret query parameters to every outgoing request's URL and an
 * Accept-Language header taken from the current locale's language, then passes the rebuilt request
 * down the chain.
 */
package app.http;

import java.io.IOException;

import app.locale.LocaleProvider;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

public final class ClientCredentialsInterceptor implements Interceptor
{
    @Override
    public final Response intercept(final Interceptor.Chain chain) throws IOException {
        final Interceptor.Chain realChain = chain;
        final Request request = realChain.request();
        final HttpUrl.Builder urlBuilder = request.url().newBuilder();
        final Request.Builder requestBuilder = request.newBuilder();
        urlBuilder.addQueryParameter("client_id", "YOUR_CLIENT_ID");
        urlBuilder.addQueryParameter("client_secret", "YOUR_CLIENT_SECRET");
        requestBuilder.addHeader("Accept-Language", LocaleProvider.getInstance().getLocale().getLanguage());
        requestBuilder.url(urlBuilder.build());
        return realChain.proceed(requestBuilder.build());
    }
}
