// Stand-in for Google Play services' sign-in options extension (c.b.b.a.b.a.d.c.a_2): extra
// options of one type that GoogleSignInOptions carries along.
package c.b.b.a.b.a.d.c;

import android.os.Bundle;

public final class a_2 {

    public final int type;
    public final Bundle options;

    public a_2(int type, Bundle options) {
        this.type = type;
        this.options = options;
    }
}
