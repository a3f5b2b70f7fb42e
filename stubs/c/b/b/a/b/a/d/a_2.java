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

    public a_2(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
    }

    /** The intent that opens the sign-in screen. */
    public Intent a() {
        return new Intent(activity, SignInHubActivity.class);
    }

    /** Signs out at once: returns a completed task. */
    public c_2<Void> b() {
        n<Void> task = new n<>();
        task.e(null);
        return task;
    }
}
