/*
 * Builds JSON requests for a support API under a community URL, reports device connectivity, and
 * relays request results into caller-facing subjects. The Builder derives the base URL from the
 * community address, and the service copies the Builder's fields once in its constructor.
 * buildJsonRequest picks the Accept-Language value from the mutable useFallbackLanguage flag,
 * which ResponseCallback clears when a 400 response reports a language error. After that the
 * callback resubmits the same URL through the session provider. The flag is shared by the whole
 * service, so every later request sends the fallback language as well.
 */
package salesforce.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import com.soltator.gsonserializers.SoltatorDateAdapter;

import app.network.Connectivity;
import app.rx2.Observable;
import app.rx2.Subject;

import http.AuthConfig;
import http.HttpConfig;
import http.HttpException;
import http.RequestBuilder;
import http.RequestJob;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import logging.Logger;
import logging.LoggerFactory;

import model.ServiceError;

import requests.HttpRequestImpl;
import requests.ServiceUrl;

import session.SessionProvider;

import okhttp3.Request;
import okhttp3.HttpUrl;

public final class HttpService implements Connectivity {

    public static final Logger LOG = LoggerFactory.getLogger(HttpService.class);

    public final HttpConfig config;

    public final Gson gson;

    /**
     * The {@link Context} to be used for validating the connectivity
     */
    public final Context context;

    public final HttpUrl communityUrl;

    public final SessionProvider sessionProvider;

    public final String fallbackLanguage;

    public final String language;

    /**
     * True means the preferred language is sent and false means the fallback is sent; the name
     * reads the other way round.
     */
    public boolean useFallbackLanguage;

    /**
     * One Gson instance is built here and shared by error parsing in ResponseCallback and by every
     * job it submits.
     */
    public HttpService(Builder builder) {

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Dates are read and written as ISO 8601 in UTC, e.g. "2019-05-01T10:00:00Z".
        gsonBuilder.registerTypeAdapter(Date.class, new SoltatorDateAdapter());
        gson = gsonBuilder.create();

        LOG.log(1, "Initializing HttpService with community URL {}", new Object[]{builder.url});
        // The Builder's sessionProvider must already be assigned, because it is copied only here.
        this.communityUrl = builder.url;
        this.context = builder.context;
        this.sessionProvider = builder.sessionProvider;
        this.language = builder.language;
        this.fallbackLanguage = builder.fallbackLanguage;
        // The flag starts true only when the two languages differ; for example "de" against "en"
        // gives true, so "de" is sent first. Language must not be null.
        this.useFallbackLanguage = !this.language.equals(this.fallbackLanguage);
        this.config = builder.config;
    }

    public final RequestBuilder buildJsonRequest(HttpUrl url) {
        // While the flag is true the preferred language is chosen, otherwise the fallback; when
        // both are equal the result is the same either way.
        String language = useFallbackLanguage ? this.language : this.fallbackLanguage;

        Map<String, String> headerJson = new HashMap<>();
        headerJson.put("Accept", "application/json");
        headerJson.put("Accept-Language", language);

        return buildRequest(url, headerJson);
    }

    /**
     * Returns the unbuilt builder with the URL and every header entry applied, so callers can add
     * more before building.
     */
    public final RequestBuilder buildRequest(HttpUrl url, Map<String, String> headers) {
        HttpRequestImpl.HttpRequestBuilder builder = new HttpRequestImpl.HttpRequestBuilder();
        Request.Builder requestBuilder = builder.requestBuilder;
        requestBuilder.url(url);
        for (String key : headers.keySet()) {
            builder.addHeader(key, headers.get(key));
        }

        return builder;
    }

    @Override
    public final boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network both end as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Subscribes to a request's observable and forwards values, errors and completion into result,
     * the subject callers hold. It keeps the URL and response type so a failed request can be
     * rebuilt and resubmitted.
     */
    public final class ResponseCallback<T>
            implements Observable.NextListener<T>, Observable.ErrorListener, Observable.CompleteListener {

        public final Subject<T> result = new Subject<>();

        public final Class<T> responseType;
        public final HttpUrl url;

        public ResponseCallback(HttpUrl url, Class<T> responseType) {
            this.url = url;
            this.responseType = responseType;
        }

        @Override
        public final void onNext(Observable<?> observable, T o) {
            result.emitValue(o);
        }

        @Override
        public final void onError(Throwable throwable) {

            boolean shouldRetryWithFallbackLanguage = false;

            if (throwable instanceof HttpException) {
                HttpException exception = (HttpException) throwable;
                // Only a 400 response with a body is examined, and the body is parsed as a JSON
                // array of ServiceError.
                if (exception.statusCode == 400 && exception.body != null) {
                    try {
                        ServiceError[] serviceError = gson.fromJson(exception.body, ServiceError[].class);
                        if (serviceError != null) {
                            // The first entry flagged as a language error is enough to trigger the
                            // retry.
                            for (ServiceError error : serviceError) {
                                if (error.isLanguageError()) {
                                    shouldRetryWithFallbackLanguage = true;
                                    break;
                                }
                            }
                        }
                    }
                    catch (JsonSyntaxException ignored) {
                        // Do Nothing
                    }
                }
            }

            if (shouldRetryWithFallbackLanguage) {
                // from now on requests use the fallback language
                useFallbackLanguage = false;

                // The request is rebuilt only after the flag is cleared, so its Accept-Language
                // header carries the fallback language. The cast relies on buildRequest returning
                // an HttpRequestImpl.HttpRequestBuilder.
                HttpRequestImpl.HttpRequestBuilder requestBuilder = (HttpRequestImpl.HttpRequestBuilder) buildJsonRequest(url);
                HttpRequestImpl request = new HttpRequestImpl(requestBuilder);
                SessionProvider sessionProvider = HttpService.this.sessionProvider;
                // The new job reuses the response type and Gson. Subscribing result to its
                // response sends the retried values, error and completion into the same subject
                // the caller already observes.
                Observable response = sessionProvider.submit(RequestJob.create(config, request, responseType, gson));
                ((Subject) response).subscribe(result);
            } else {
                // Any other failure reaches subscribers unchanged.
                result.markError(throwable);
            }
        }

        @Override
        public final void onComplete(Observable<?> observable) {
            result.markComplete();
        }
    }

    /**
     * Holds construction inputs. The constructor fixes the base URL and languages, while
     * sessionProvider has to be set on the public field before the service is created.
     */
    public static final class Builder {

        /**
         * The {@link Context} to be used for validating the connectivity
         */
        public final Context context;

        public HttpUrl url;

        public final String fallbackLanguage;

        public final String language;

        public SessionProvider sessionProvider;

        public AuthConfig authConfig;

        public HttpConfig config;

        public Builder(Context context, String communityUrl, String fallbackLanguage, String language, HttpConfig config) {
            this.context = context;
            // Appends services, data, v44.0 and support as path segments, so the service URL ends
            // in services/data/v44.0/support.
            ServiceUrl.Builder serviceUrlBuilder = (ServiceUrl.Builder) new ServiceUrl.Builder().baseUrl(communityUrl);
            serviceUrlBuilder.urlBuilder.addPathSegments("services/data");
            serviceUrlBuilder.urlBuilder.addPathSegment("v44.0");
            serviceUrlBuilder.urlBuilder.addPathSegment("support");
            this.url = ((ServiceUrl) serviceUrlBuilder.build()).url;
            this.fallbackLanguage = fallbackLanguage;
            this.language = language;
            this.config = config;
        }

    }
}
