// Stand-in for Google Play services' GoogleSignInAccount
// (com.google.android.gms.auth.api.signin.GoogleSignInAccount): the account the sign-in screen
// returns, with c the account id, d the id token, e the e-mail and f the display name.
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

public final class GoogleSignInAccount implements Parcelable {

    public final String c;
    public final String d;
    public final String e;
    public final String f;

    public GoogleSignInAccount(String id, String idToken, String email, String displayName) {
        this.c = id;
        this.d = idToken;
        this.e = email;
        this.f = displayName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only four strings are parcelled; the library's account also carries granted scopes.
        out.writeString(c);
        out.writeString(d);
        out.writeString(e);
        out.writeString(f);
    }

    public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = new Parcelable.Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel in) {
            return new GoogleSignInAccount(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };
}
