package app.billing;

import android.view.View;

import com.dalmelix.channel.LoginActivity;
import com.dalmelix.channel.R;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

/**
 * Builds the sign-in client, with the default options plus the e-mail and an id token for
 * R.string.server_client_id, into LoginActivity.signInClient, and opens its sign-in screen for
 * result with request code 1. The sign-in button hides meanwhile; onActivityResult shows it again
 * when the sign-in gives no account.
 */
public final class SignInClickListener implements View.OnClickListener {
    public final LoginActivity loginActivity;

    public SignInClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity activity = loginActivity;
        // A click while finishing would start sign-in for an activity that is going away.
        if (activity.isFinishing()) return;
        GoogleSignInOptions defaults = GoogleSignInOptions.q;
        // A copy of the default scope list, so adding email leaves the shared defaults unchanged.
        ArrayList<Scope> scopes = new ArrayList<>(defaults.c);
        scopes.add(new Scope("email"));
        GoogleSignInOptions options = new GoogleSignInOptions(3, scopes, defaults.d, true, defaults.f, defaults.g,
                activity.getString(R.string.server_client_id), defaults.i, GoogleSignInOptions.j(defaults.j), defaults.k_3);
        // Each click builds a new client, which replaces the previous one.
        activity.signInClient = new c.b.b.a.b.a.d.a_2(activity, options);
        activity.setLoadingState(false);
        activity.startActivityForResult(activity.signInClient.a(), 1);
    }
}
