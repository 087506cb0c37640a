// Stand-in for Stripe's SourceParams: what a source is created from.
package com.stripe.android.model;

import org.json.JSONObject;

public final class SourceParams {
    public final String type;
    public final Long amount;
    public final String name;
    public final String returnUrl;
    public final Object details;

    SourceParams(String type, Long amount, String name, String returnUrl, Object details) {
        this.type = type;
        this.amount = amount;
        this.name = name;
        this.returnUrl = returnUrl;
        this.details = details;
    }

    public static SourceParams createCardParams(CardParams cardParams) {
        return new SourceParams("card", null, cardParams.name, null, cardParams);
    }

    public static SourceParams createCardParamsFromGooglePay(JSONObject googlePayResult) {
        return new SourceParams("card", null, null, null, googlePayResult);
    }

    public static SourceParams createBancontactParams(long amount, String name, String returnUrl, String statementDescriptor, String preferredLanguage) {
        return new SourceParams("bancontact", amount, name, returnUrl, statementDescriptor);
    }

    public static SourceParams createIdealParams(long amount, String name, String returnUrl, String statementDescriptor, String bank) {
        return new SourceParams("ideal", amount, name, returnUrl, bank);
    }
}
