/*
 * Loads the user's referral data once per creation and lets them copy it. onCreate wires the two
 * copy buttons and enqueues claimGift with the stored user id "d" and token "a". rewardCallback
 * then fills referralCode and referralUrl and the three text views. copyToClipboard drops null or
 * empty text, so a copy before that reply does nothing. Each resume checks the session again.
 */
package com.dalmelix.channel;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.billing.ApiClient;
import app.billing.RewardFirstClickListener;
import app.billing.RewardSecondClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's referral code and referral URL from /reward, each with a copy button, and how many
 * users the code brought in.
 */
public class RewardActivity extends AppCompatActivity {

    public App app;
    /**
     * Both stay null until a reply carrying a code arrives.
     */
    public String referralCode;
    public String referralUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        setTitle(R.string.title_reward);
        app = App.instance;
        findViewById(R.id.btn_copy_code).setOnClickListener(new RewardFirstClickListener(this));
        findViewById(R.id.btn_copy_url).setOnClickListener(new RewardSecondClickListener(this));
        // Retrofit delivers this callback on the main thread, so the callback can touch views
        // directly.
        ApiClient.getInstance().service.claimGift(app.readEncrypted("d"), app.readEncrypted("a"), 0).enqueue(rewardCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        app.ensureSession();
    }

    /**
     * Logout shows the disconnected dialog and an alert its message; a reply with a code fills the
     * screen and saves the coins; anything else shows the error message. The spinner hides.
     */
    public Callback<Data> rewardCallback = new Callback<Data>() {
        @Override
        public void onResponse(Call<Data> call, Response<Data> response) {
            // A reply that arrives after the screen has closed skips all view and dialog work.
            if (isFinishing()) return;
            findViewById(R.id.loading).setVisibility(View.GONE);
            Data data = response.body();
            // The branches are ordered: logout beats an alert, and an alert beats a code, so a
            // reply with both an alert and a code fills nothing.
            if (data != null && data.getLogout() != null) {
                app.showDisconnectedDialog();
            } else if (data != null && data.getAlert() != null) {
                app.showMessageDialog(data.getAlert());
            } else if (data != null && data.getCode() != null) {
                referralCode = data.getCode();
                referralUrl = data.getReferURL();
                ((TextView) findViewById(R.id.tv_referral_code)).setText(referralCode);
                ((TextView) findViewById(R.id.tv_referral_url)).setText(referralUrl);
                // Missing counts render as zero; for example, a code with no referCount or
                // referCoin shows 0 and 0.
                int count = data.getReferCount() != null ? data.getReferCount() : 0;
                long coins = data.getReferCoin() != null ? data.getReferCoin() : 0;
                ((TextView) findViewById(R.id.tv_referral_count)).setText(getString(R.string.text_referral_count, count, coins));
                // Coins are stored only on this branch, never from alert or error replies.
                if (data.getCoin() != null) {
                    app.saveCoins(data.getCoin());
                }
            } else {
                app.showMessageDialog(getString(R.string.text_error_occurred));
            }
        }

        @Override
        public void onFailure(Call<Data> call, Throwable t) {
            if (isFinishing()) return;
            findViewById(R.id.loading).setVisibility(View.GONE);
            app.showMessageDialog(getString(R.string.text_error_occurred));
        }
    };

    /**
     * Puts the text on the clipboard and says so; nothing is copied before the reply came.
     */
    public void copyToClipboard(String text) {
        if (text == null || text.isEmpty()) return;
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labelled with the screen title.
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.title_reward), text));
        Toast.makeText(this, getString(R.string.text_copied, text), Toast.LENGTH_SHORT).show();
    }
}
