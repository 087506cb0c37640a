// Stand-in for Stripe's PaymentMethodCreateParams: a card or a Google Pay answer with billing details.
package com.stripe.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public final class PaymentMethodCreateParams {
    public final Card card;
    public final PaymentMethod.BillingDetails billingDetails;
    public final JSONObject googlePayResult;

    PaymentMethodCreateParams(Card card, PaymentMethod.BillingDetails billingDetails, JSONObject googlePayResult) {
        this.card = card;
        this.billingDetails = billingDetails;
        this.googlePayResult = googlePayResult;
    }

    public static PaymentMethodCreateParams createCard(CardParams cardParams) {
        return new PaymentMethodCreateParams(new Card(cardParams.number, cardParams.expMonth, cardParams.expYear, cardParams.cvc), null, null);
    }

    public static PaymentMethodCreateParams create(Card card, PaymentMethod.BillingDetails billingDetails) {
        return new PaymentMethodCreateParams(card, billingDetails, null);
    }

    public static PaymentMethodCreateParams createFromGooglePay(JSONObject googlePayResult) {
        return new PaymentMethodCreateParams(null, null, googlePayResult);
    }

    public Card getCard() {
        return card;
    }

    /** The card part, handed between screens in an intent. */
    public static final class Card implements Parcelable {
        public final String number;
        public final int expMonth;
        public final int expYear;
        public final String cvc;

        public Card(String number, int expMonth, int expYear, String cvc) {
            this.number = number;
            this.expMonth = expMonth;
            this.expYear = expYear;
            this.cvc = cvc;
        }

        public static final Creator<Card> CREATOR = new Creator<Card>() {
            @Override
            public Card createFromParcel(Parcel in) {
                return new Card(in.readString(), in.readInt(), in.readInt(), in.readString());
            }

            @Override
            public Card[] newArray(int size) {
                return new Card[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(number);
            out.writeInt(expMonth);
            out.writeInt(expYear);
            out.writeString(cvc);
        }
    }
}
