// Stand-in for Google Play services' GoogleSignInResult (c.b.b.a.b.a.d.b_2): the account of a
// sign-in (c, null when none) and its status (b).
package c.b.b.a.b.a.d;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class b_2 {

    public final GoogleSignInAccount c;
    public final Status b;

    public b_2(GoogleSignInAccount account, Status status) {
        this.c = account;
        this.b = status;
    }
}
