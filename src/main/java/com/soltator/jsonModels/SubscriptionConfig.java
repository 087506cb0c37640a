/*
 * Parcelable flag that says whether a subscription checkbox is shown, read from JSON key
 * "show_subscription_checkbox". The boolean travels as one byte.
 */
package com.soltator.jsonModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SubscriptionConfig implements Parcelable {

    @SerializedName("show_subscription_checkbox")
    public boolean showSubscriptionCheckBox;

    public SubscriptionConfig(Parcel in) {
        // Any nonzero byte reads as true; this must mirror writeToParcel, which writes 1 or 0.
        showSubscriptionCheckBox = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (showSubscriptionCheckBox ? 1 : 0));
    }

    /**
     * Android needs this static CREATOR field to rebuild the object from a Parcel.
     */
    public static final Creator<SubscriptionConfig> CREATOR = new Creator<SubscriptionConfig>() {
        @Override
        public SubscriptionConfig createFromParcel(Parcel in) {
            return new SubscriptionConfig(in);
        }

        @Override
        public SubscriptionConfig[] newArray(int size) {
            return new SubscriptionConfig[size];
        }
    };
}
