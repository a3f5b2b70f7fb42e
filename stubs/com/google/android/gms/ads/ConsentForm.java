// A plain stand-in, not the consent SDK's class: the consent form that MainActivity.showConsentForm()
// calls, shown as a plain dialog explaining ad consent.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.AlertDialog;

import com.dalmelix.channel.R;

public class ConsentForm {

    public final Activity activity;

    public ConsentForm(Activity activity) {
        this.activity = activity;
    }

    // Shows the consent text with an OK button that closes it.
    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.ads_consent_title)
                .setMessage(R.string.ads_consent_text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
