package com.dalmelix.channel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.billing.PromoCheckClickListener;
import app.billing.PromoCodeClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shown once to a user not yet referred: redeem a six-character promo code, or skip it. Either
 * way the server's reply goes to promoCallback.
 */
public class PromoActivity extends AppCompatActivity {

    public App app;
    /**
     * Read once at creation from "d" and "a" and kept for the requests the buttons send.
     */
    public String userId, token;
    public EditText codeInput;

    @Override
    public void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.activity_promo);
        app = App.instance;
        setTitle(R.string.title_promo);
        userId = app.readEncrypted("d");
        token = app.readEncrypted("a");
        codeInput = findViewById(R.id.code_input);
        findViewById(R.id.redeem_button).setOnClickListener(new PromoCodeClickListener(this));
        findViewById(R.id.skip_button).setOnClickListener(new PromoCheckClickListener(this));
    }

    /**
     * Logout shows the disconnected dialog; a coin value saves the coins and opens MainActivity
     * in a cleared task; an alert is shown as a message; any other reply is an invalid code. The
     * checking indicator hides in every case.
     */
    public Callback<Data> promoCallback = new Callback<Data>() {
        @Override
        public void onResponse(Call<Data> call, Response<Data> response) {
            // Called first, so every return below leaves the indicator hidden.
            hideChecking();
            // Only status 200 counts; any other status is handled like a missing body.
            Data data = response.code() == 200 ? response.body() : null;
            if (data == null) {
                app.showMessageDialog(getString(R.string.text_error_occurred));
                return;
            }
            if (data.getLogout() != null) {
                app.showDisconnectedDialog();
                return;
            }
            // A toast does not end handling: the coin, alert or invalid-code branch still follows.
            if (data.getToast() != null) {
                app.showToast(data.getToast());
            }
            if (data.getCoin() != null) {
                app.saveCoins(data.getCoin());
                Intent intent = new Intent(PromoActivity.this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK empties the task first, so Back from MainActivity does
                // not lead here again.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                return;
            }
            if (data.getAlert() != null) {
                app.showMessageDialog(data.getAlert());
                return;
            }
            app.showMessageDialog(getString(R.string.text_invalid_code));
        }

        @Override
        public void onFailure(Call<Data> call, Throwable t) {
            hideChecking();
            app.showMessageDialog(getString(R.string.text_error_occurred));
        }
    };

    /** Hides the checking indicator while the activity is not finishing. */
    public void hideChecking() {
        // The view is left alone once the activity is finishing.
        if (!isFinishing()) {
            findViewById(R.id.checking).setVisibility(View.GONE);
        }
    }
}
