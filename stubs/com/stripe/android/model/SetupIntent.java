// Stand-in for Stripe's SetupIntent: a card set up for later payments, or the reason it was not.
package com.stripe.android.model;

public final class SetupIntent implements StripeIntent {
    private final String id;
    private final Status status;

    public SetupIntent(String id, Status status) {
        this.id = id;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    /** The error of a setup that was not completed, or null. */
    public Error getLastSetupError() {
        return status == Status.Succeeded ? null : new Error("The card was not set up");
    }

    public static final class Error {
        private final String message;

        Error(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
