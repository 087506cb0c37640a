/*
 * Sends each request down the chain and returns successful responses untouched. For failed
 * responses, it reads the body and tries to parse it as an ErrorResponse to get a message. It then
 * logs, records analytics and shows toasts according to the status code, and returns the response
 * rebuilt with a copy of its body. Network IOExceptions may show a toast and are then rethrown, so
 * callers still see the failure.
 */
package app.http;

import okio.Buffer;
import text.ColorBuilder;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;

import java.io.IOException;
import java.io.Serializable;
import java.util.Objects;

import app.checkout.state.ErrorMessageState;

import app.analytics.event.Analytics;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import org.greenrobot.eventbus.EventBus;

public final class ErrorResponseInterceptor implements Interceptor
{
    /**
     * Gates most toasts and the whole of logRequest, but some server messages are toasted even
     * when false.
     */
    public final boolean showErrorToasts;
    
    public ErrorResponseInterceptor(final boolean showErrorToasts) {
        this.showErrorToasts = showErrorToasts;
    }
    
    @Override
    public final Response intercept(final Interceptor.Chain chain) throws IOException {
        final Request request;
        Response response;
        final MediaType contentType;
        final int x;
        try {
            final Interceptor.Chain realChain = chain;
            request = realChain.request();
            response = realChain.proceed(request);
            // The content type is taken before the body is read, so the rebuilt body keeps the
            // same media type.
            contentType = response.body().contentType();
            if (response.isSuccessful()) {
                return response;
            }
            x = response.code();
        }
        catch (IOException ex) {
            if (this.showErrorToasts) {
                CoreApplication.showToast(ColorBuilder.newStringBuilder("network error: ").append(ex.getMessage()).toString());
            }
            // Rethrowing keeps the failure visible to OkHttp and the caller after the optional
            // toast.
            throw ex;
        }
        // Stays null when parsing fails; the 403 and 500 branches test it before reading the error
        // code.
        ErrorResponse errorResponse = null;
        String s;
        try {
            // The body is consumed here, so the response is rebuilt with a copy of it
            final String body = response.body().string();
            final Response.Builder responseBuilder = response.newBuilder();
            responseBuilder.body(ResponseBody.create(contentType, body));
            response = responseBuilder.build();
            errorResponse = new Gson().fromJson(body, ErrorResponse.class);
            // A non-JSON body, an empty body (Gson returns null) or a missing error object throws
            // here and lands in the catch; if string() itself fails, the original response is
            // returned.
            s = errorResponse.getError().getMessage();
        }
        catch (Exception ex) {
            // Fallback used in analytics and toasts, e.g. a 500 with an HTML body yields this text
            // and the generic HTTP_INTERNAL_ERROR toast.
            s = "unparseable error message";
        }
        switch (x) {
            case 400: {
                this.logRequest(request);
                final Serializable[] array = {"localizeddescription", s, "usermessage",
                        "HTTP_BAD_REQUEST", "status code", x};
                try {
                    // Only this branch swallows analytics failures; the other branches let them
                    // propagate out of intercept.
                    Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.API_RESPONSES_ERROR, array);
                }
                catch (Exception ex) {}
                if (this.showErrorToasts) {
                    CoreApplication.showToast("HTTP_BAD_REQUEST");
                    this.logRequest(request);
                }
                return response;
            }
            case 403: {
                this.logRequest(request);
                // The server's error code is only inspected when the parsed body actually carries
                // one.
                if (errorResponse != null && errorResponse.getError() != null && errorResponse.getError().getCode() != null) {
                    final String code = errorResponse.getError().getCode();
                    switch (code) {
                        case "1":
                        case "1138": {
                            // Codes "1" and "1138" pass an ErrorMessageState carrying the message
                            // to EventBus.getDefault().post, whatever showErrorToasts is.
                            EventBus.getDefault().post(new ErrorMessageState(s));
                            if (this.showErrorToasts) {
                                CoreApplication.showToast(s);
                            }
                            break;
                        }
                        // Code "17" toasts the server message even when showErrorToasts is false.
                        case "17": {
                            CoreApplication.showToast(s);
                            break;
                        }
                        default: {
                            if (this.showErrorToasts) {
                                CoreApplication.showToast(s);
                            }
                            break;
                        }
                    }
                }
                // 403 continues with the 401 handling
            }
            case 401: {
                this.logRequest(request);
                final Serializable[] array2 = {"localizeddescription", s, "usermessage",
                        "HTTP_UNAUTHORIZED", "status code", x};
                // After a 403 falls through, x is still 403, so the event records usermessage
                // HTTP_UNAUTHORIZED with status code 403, and the request is logged twice.
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.API_RESPONSES_ERROR, array2);
                if (this.showErrorToasts) {
                    CoreApplication.showToast("HTTP_UNAUTHORIZED");
                }
                return response;
            }
            case 500: {
                this.logRequest(request);
                final Serializable[] array3 = {"localizeddescription", s, "usermessage",
                        "HTTP_INTERNAL_ERROR", "status code", x};
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.API_RESPONSES_ERROR, array3);
                // When the server supplied an error code, its message is toasted regardless of
                // showErrorToasts, and the generic toast is skipped.
                if (s != null && errorResponse != null && errorResponse.getError() != null && errorResponse.getError().getCode() != null) {
                    CoreApplication.showToast(s);
                    return response;
                }
                if (this.showErrorToasts) {
                    CoreApplication.showToast("HTTP_INTERNAL_ERROR");
                }
                return response;
            }
            case 503: {
                this.logRequest(request);
                final Serializable[] array4 = {"localizeddescription", s, "usermessage",
                        "HTTP_UNAVAILABLE", "status code", x};
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.API_RESPONSES_ERROR, array4);
                if (this.showErrorToasts) {
                    CoreApplication.showToast("HTTP_UNAVAILABLE");
                }
                return response;
            }
            // Any other status, such as 404 or 502, is returned with no logging, analytics or
            // toast.
            default: {
                return response;
            }
        }
    }
    
    /**
     * Does nothing unless showErrorToasts is set; then it writes the request body into a buffer,
     * ignoring write failures, and fetches the access token only for GET or POST.
     */
    public final void logRequest(final Request Request) {
        if (this.showErrorToasts) {
            // The body and the access token are read but not used
            final RequestBody e = Request.body();
            try {
                final Buffer buffer = new Buffer();
                if (e != null) {
                    e.writeTo(buffer);
                    buffer.readUtf8();
                }
            }
            catch (IOException ex) {}
            final String method = Request.method();
            Objects.requireNonNull(method);
            if (method.equals("GET")) {
                AccountSession.currentOAuth.getAccessToken();
            }
            else if (method.equals("POST")) {
                AccountSession.currentOAuth.getAccessToken();
            }
        }
    }
}
