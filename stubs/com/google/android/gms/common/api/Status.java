// Stand-in for Google Play services' Status (com.google.android.gms.common.api.Status): the outcome
// of a sign-in, with the two constants LoginActivity uses, f (success) and h_2 (failure).
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public final class Status implements Parcelable {

    /** Success. */
    public static final Status f = new Status(0, null);
    /** Failure: an internal error. */
    public static final Status h_2 = new Status(8, "internal error");

    public final int code;
    public final String message;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** True when the status is a success (code 0 or below). */
    public boolean e() {
        return code <= 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(code);
        out.writeString(message);
    }

    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in.readInt(), in.readString());
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
