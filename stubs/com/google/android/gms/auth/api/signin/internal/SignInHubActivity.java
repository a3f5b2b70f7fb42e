// Stand-in for Google Play services' sign-in screen
// (com.google.android.gms.auth.api.signin.internal.SignInHubActivity): the user types an e-mail
// and confirms; the screen returns RESULT_OK with the account ("googleSignInAccount", with a fresh
// id token) and a success status ("googleSignInStatus"). An empty e-mail is refused on the screen; backing out returns
// RESULT_CANCELED with no account.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmelix.channel.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;

public class SignInHubActivity extends Activity implements View.OnClickListener {

    public EditText emailInput;
    public TextView errorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_in_hub);
        setTitle(R.string.title_sign_in_hub);
        // Leaving the screen without confirming gives no account.
        setResult(RESULT_CANCELED);
        emailInput = findViewById(R.id.sign_in_email);
        errorText = findViewById(R.id.sign_in_error);
        findViewById(R.id.sign_in_confirm).setOnClickListener(this);
    }

    /** Confirm: refuses an empty e-mail, otherwise returns the account for it. */
    @Override
    public void onClick(View view) {
        String email = emailInput.getText().toString().trim();
        if (email.isEmpty()) {
            errorText.setText(R.string.text_email_required);
            errorText.setVisibility(View.VISIBLE);
            return;
        }
        int at = email.indexOf('@');
        String name = at > 0 ? email.substring(0, at) : email;
        // The id token is random hex, not a Google-signed JWT, and comes whether or not the
        // options asked for one.
        GoogleSignInAccount account = new GoogleSignInAccount(accountId(email), newIdToken(), email, name);

        Intent data = new Intent();
        data.putExtra("googleSignInAccount", account);
        data.putExtra("googleSignInStatus", Status.f);
        setResult(RESULT_OK, data);
        finish();
    }

    /** The account id: 21 digits from the SHA-256 of the lower-cased e-mail, the same each time. */
    public static String accountId(String email) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(email.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8));
            BigInteger number = new BigInteger(1, digest).mod(BigInteger.TEN.pow(20));
            return "1" + String.format(Locale.ROOT, "%020d", number);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A fresh id token: "gid." and 32 random hex digits. */
    public static String newIdToken() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder token = new StringBuilder("gid.");
        for (byte b : bytes) {
            token.append(String.format(Locale.ROOT, "%02x", b));
        }
        return token.toString();
    }
}
