// Stand-in for Play services' Smart Lock credential (a sign-in service: not rebuilt): an account's id, password and account type.
package com.google.android.gms.auth.api.credentials;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class Credential implements Parcelable {
    /** The intent extra that carries a picked credential. */
    public static final String EXTRA_KEY = "com.google.android.gms.credentials.Credential";

    public static final Parcelable.Creator<Credential> CREATOR = new Parcelable.Creator<Credential>() {
        @Override
        public Credential createFromParcel(Parcel in) {
            String id = in.readString();
            String password = in.readString();
            return new Credential(id, null, null, null, password, in.readString(), null, null);
        }

        @Override
        public Credential[] newArray(int size) {
            return new Credential[size];
        }
    };

    /** The id: an email address or a user id. */
    public final String a;
    /** The password, for email accounts. */
    public final String x;
    /** The account type, such as "https://accounts.google.com"; null for email accounts. */
    public final String y;

    public Credential(String id, String name, Uri profilePictureUri, List<?> idTokens, String password,
                      String accountType, String generatedPassword, String givenName) {
        this.a = id;
        this.x = password;
        this.y = accountType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
        dest.writeString(x);
        dest.writeString(y);
    }
}
