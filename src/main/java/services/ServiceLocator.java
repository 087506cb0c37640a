package services;

import android.content.Context;

import com.soltator.jsonModels.ErrorResponse;

import dagger.hilt.android.EntryPointAccessors;

import app.json.JsonHelper;
import okhttp3.ResponseBody;

/**
 * Hands out the application component's entry points, such as the tracker or the job queue, and
 * reads the error a backend response carries.
 */
public final class ServiceLocator {

    private ServiceLocator() {
    }

    public static <T> T get(Object context, Class<T> entryPoint) {
        return EntryPointAccessors.fromApplication((Context) context, entryPoint);
    }

    public static <T> T getEntryPoint(Object context, Class<T> entryPoint) {
        return get(context, entryPoint);
    }

    /** The error in the body of a failed backend response, or null when it has none. */
    public static ErrorResponse parseErrorResponse(retrofit2.Response<?> response) {
        return parseErrorResponse(response.errorBody());
    }

    /** The error in a backend error body, or null when it is empty or not an error. */
    public static ErrorResponse parseErrorResponse(ResponseBody errorBody) {
        try {
            return errorBody == null ? null : JsonHelper.gson.fromJson(errorBody.string(), ErrorResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static ErrorResponse parseError(retrofit2.Response<?> response) {
        return parseErrorResponse(response);
    }

    public static ErrorResponse parseError(ResponseBody errorBody) {
        return parseErrorResponse(errorBody);
    }

    /**
     * Whether a payment flow can pay for the cart: 1 is the card flow (cards, iDEAL, Bancontact and
     * Google Pay), 2 is PayPal; both need a cart whose merchant is known.
     */
    public static boolean isFlowEnabled(int flow, com.soltator.restmanager.vivinomodels.CartBackend cart) {
        return (flow == 1 || flow == 2) && cart != null && cart.merchant != null;
    }
}
