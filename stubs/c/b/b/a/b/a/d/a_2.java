// Stand-in for Google Play services' GoogleSignInClient (c.b.b.a.b.a.d.a_2): built from an
// activity and the sign-in options; a() gives the intent of the sign-in screen, b() signs out.
package c.b.b.a.b.a.d;

import android.app.Activity;
import android.content.Intent;

import c.b.b.a.j.c_2;
import c.b.b.a.j.n;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public class a_2 {

    public final Activity activity;
    public final GoogleSignInOptions options;

    public a_2(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    /**
     * The intent that opens the sign-in screen. An id token is asked for only when the options ask
     * for one and carry a server client id.
     */
    public Intent a() {
        Intent intent = new Intent(activity, SignInHubActivity.class);
        if (options.e && options.h_2 != null && !options.h_2.isEmpty()) {
            intent.putExtra(SignInHubActivity.EXTRA_SERVER_CLIENT_ID, options.h_2);
        }
        return intent;
    }

    /** Signs out at once: forgets the last signed-in account and returns a completed task. */
    public c_2<Void> b() {
        SignInHubActivity.forgetAccount(activity);
        n<Void> task = new n<>();
        task.e(null);
        return task;
    }
}
