// Stands in for the Google Mobile Ads AdActivity: a plain full-screen ad that closes on its button.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;

import com.dalmelix.channel.R;

public class AdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity);
        findViewById(R.id.ads_close).setOnClickListener(view -> finish());
    }
}
