// Stand-in for Stripe's Android client: no payment service is reached; every payment answers unpaid unless a test sets it otherwise.
package com.stripe.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceParams;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;

public class Stripe {
    /** The request code under which a confirmed setup intent reports back. */
    public static final int SETUP_REQUEST_CODE = 50001;

    /** Whether payments go through; false (unpaid) unless a test's own call sets it. */
    private static boolean paid;

    private static int sourceCount;

    /** The setup intent last confirmed, whose result follows. */
    private static String confirming;

    public final Context context;
    public final String publishableKey;

    public Stripe(Context context, String publishableKey) {
        this.context = context;
        this.publishableKey = publishableKey;
    }

    /** Lets a test decide whether the stand-in answers paid. */
    public static void setPaidForTest(boolean value) {
        paid = value;
        // each test's sources are counted from one
        sourceCount = 0;
    }

    /** The card sources made while payments go through: the only ones that a charge takes. */
    private static final java.util.Set<String> chargeable = java.util.Collections.synchronizedSet(new java.util.HashSet<>());

    /**
     * Creates a source for the given parameters. A card is always tokenized (its charge, at the
     * order, is what is refused while unpaid); unpaid, any other source reports an error instead.
     */
    public void createSource(SourceParams params, ApiResultCallback<Source> callback) {
        if ("card".equals(params.type)) {
            sourceCount++;
            String id = "src_" + params.type + "_" + sourceCount;
            if (paid) {
                chargeable.add(id);
            } else {
                chargeable.remove(id);
            }
            if (params.details instanceof com.stripe.android.model.CardParams) {
                cardNumbers.put(id, ((com.stripe.android.model.CardParams) params.details).number);
            }
            callback.onSuccess(new Source(id, Source.Flow.None));
            return;
        }
        if (!paid) {
            callback.onError(new IllegalStateException("Payments are not available"));
            return;
        }
        sourceCount++;
        callback.onSuccess(new Source("src_" + params.type + "_" + sourceCount, Source.Flow.None));
    }

    /** The cards of the card sources and of the confirmed setup intents, by their ids. */
    private static final java.util.Map<String, String> cardNumbers = new java.util.concurrent.ConcurrentHashMap<>();

    /** The last four digits of the card a source was made from or a setup intent set up, as the payment service tells a server; or null. */
    public static String last4(String id) {
        String number = id == null ? null : cardNumbers.get(id);
        return number == null ? null : number.substring(Math.max(0, number.length() - 4));
    }

    /** The brand of that card ("Visa"), or null. */
    public static String brand(String id) {
        String number = id == null ? null : cardNumbers.get(id);
        return number == null ? null : com.stripe.android.model.CardBrand.fromCardNumber(number).getDisplayName();
    }

    /** Charges a card source, as a server does at an order: false (declined) unless it was made while paid. */
    public static boolean charge(String sourceId) {
        return chargeable.contains(sourceId);
    }

    /**
     * Charges a buyer's saved card again, as a server does at a later order: declined unless the
     * card was made while paid and payments go through now (as only a test may set).
     */
    public static boolean chargeSaved(String sourceId) {
        return paid && charge(sourceId);
    }

    /**
     * Confirms a setup intent: as the payment service's own screen does when it closes, the
     * activity's result for the setup request code follows on the main thread, and
     * {@link #onSetupResult} gives the answer.
     */
    public void confirmSetupIntent(Activity activity, ConfirmSetupIntentParams params) {
        // the setup intent of the client secret ("seti_1" of "seti_1_secret")
        confirming = String.valueOf(params.clientSecret).replace("_secret", "");
        String card = params.paymentMethodCreateParams != null && params.paymentMethodCreateParams.card != null
                ? params.paymentMethodCreateParams.card.number : cardNumbers.get(params.paymentMethodId);
        if (paid && card != null) {
            // the card set up, as the payment service tells a server
            cardNumbers.put(confirming, card);
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            try {
                java.lang.reflect.Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                result.setAccessible(true);
                result.invoke(activity, SETUP_REQUEST_CODE, Activity.RESULT_OK, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Hands the setup result for the setup request code to the callback; false for any other code. */
    public boolean onSetupResult(int requestCode, Intent data, ApiResultCallback<SetupIntentResult> callback) {
        if (requestCode != SETUP_REQUEST_CODE) {
            return false;
        }
        StripeIntent.Status status = paid ? StripeIntent.Status.Succeeded : StripeIntent.Status.RequiresPaymentMethod;
        callback.onSuccess(new SetupIntentResult(new SetupIntent(confirming, status)));
        return true;
    }
}
