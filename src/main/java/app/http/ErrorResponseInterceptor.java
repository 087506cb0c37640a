package app.http;

import text.ColorBuilder;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;

import java.io.IOException;
import java.io.Serializable;
import java.util.Objects;

import app.checkout.state.ErrorMessageState;

import app.analytics.event.Analytics;

import uv.c0;
import uv.f0_2;
import uv.g0_2;
import uv.h0_2;
import uv.x_2;
import uv.y_2;

public final class ErrorResponseInterceptor implements x_2
{
    public final boolean showErrorToasts;
    
    public ErrorResponseInterceptor(final boolean showErrorToasts) {
        this.showErrorToasts = showErrorToasts;
    }
    
    @Override
    public final g0_2 a(final x_2.a_2 chain) throws IOException {
        final c0 request;
        g0_2 response;
        final y_2 contentType;
        final int x;
        try {
            final zv.f_2 realChain = (zv.f_2)chain;
            request = realChain.f;
            response = realChain.c(request);
            contentType = response.K1.i();
            if (response.i()) {
                return response;
            }
            x = response.x;
        }
        catch (IOException ex) {
            if (this.showErrorToasts) {
                CoreApplication.showToast(ColorBuilder.newStringBuilder("network error: ").append(ex.getMessage()).toString());
            }
            throw ex;
        }
        ErrorResponse errorResponse = null;
        String s;
        try {
            // The body is consumed here, so the response is rebuilt with a copy of it
            final String body = response.K1.v();
            final g0_2.a_2 responseBuilder = new g0_2.a_2(response);
            responseBuilder.g = h0_2.q(contentType, body);
            response = responseBuilder.a();
            // Any failure here, including a missing error object, leaves s as the fallback text.
            // In that case errorResponse may still be non-null.
            errorResponse = new Gson().fromJson(body, ErrorResponse.class);
            s = errorResponse.getError().getMessage();
        }
        catch (Exception ex) {
            s = "unparseable error message";
        }
        switch (x) {
            case 400: {
                this.logRequest(request);
                final Serializable[] array = {"localizeddescription", s, "usermessage",
                        "HTTP_BAD_REQUEST", "status code", x};
                // Only this branch's analytics call is guarded; in the others, an analytics
                // exception propagates to the caller.
                try {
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
                if (errorResponse != null && errorResponse.getError() != null && errorResponse.getError().getCode() != null) {
                    final String code = errorResponse.getError().getCode();
                    switch (code) {
                        case "1":
                        case "1138": {
                            // Codes "1" and "1138" pass an ErrorMessageState carrying the message
                            // to j00.b_2.b().h, whatever showErrorToasts is.
                            j00.b_2.b().h(new ErrorMessageState(s));
                            if (this.showErrorToasts) {
                                CoreApplication.showToast(s);
                            }
                            break;
                        }
                        // Code "17" always shows the server message, even when showErrorToasts is
                        // false.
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
                // A server message with an error code is shown whatever showErrorToasts is; only
                // the generic text depends on the flag.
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
            // Other statuses return the rebuilt response with no logging, analytics or toast.
            default: {
                return response;
            }
        }
    }
    
    /**
     * Does nothing unless showErrorToasts is set.
     */
    public final void logRequest(final c0 c0) {
        if (this.showErrorToasts) {
            // The body and the access token are read but not used
            final f0_2 e = c0.e;
            try {
                final jw.f_2 buffer = new jw.f_2();
                if (e != null) {
                    e.f(buffer);
                    buffer.U();
                }
            }
            catch (IOException ex) {}
            final String method = c0.c;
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
