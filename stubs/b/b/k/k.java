// Stand-in for the Google Play services helpers that the first commit reaches as b.b.k.k.h: W turns
// a failed status into an ApiException, l checks a string is not empty, h checks a state.
package b.b.k;

import android.text.TextUtils;

import c.b.b.a.d.m.b_2;

import com.google.android.gms.common.api.Status;

public final class k {

    public static final class h {

        /** The exception for a failed status. */
        public static b_2 W(Status status) {
            return new b_2(status);
        }

        /** Returns the string, or throws when it is null or empty. */
        public static String l(String string) {
            if (TextUtils.isEmpty(string)) {
                throw new IllegalArgumentException("Given String is empty or null");
            }
            return string;
        }

        /** Throws IllegalStateException with the message when the state does not hold. */
        public static void h(boolean state, Object message) {
            if (!state) {
                throw new IllegalStateException(String.valueOf(message));
            }
        }
    }
}
