// Stands in for the Play billing library's ProxyBillingActivity and the Play store's purchase screen.
package com.android.billingclient.api;

/*
 * Test hook: ProxyBillingActivity.completeNextPurchase() makes the next purchase screen complete
 * its purchase (result 0 and one Purchase for the sku being bought, with a token the store makes;
 * the store keeps it as unconsumed until it is consumed). Without it every purchase screen ends
 * unpaid: result 1 (user cancelled) and no purchase.
 */

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Bundle;

import c.a.a.a.BillingStore;
import c.a.a.a.BuyRequest;
import c.a.a.a.o;

import java.util.ArrayList;
import java.util.List;

public class ProxyBillingActivity extends Activity {

    // The next purchase screen completes its purchase (test hook).
    public static void completeNextPurchase() {
        synchronized (BillingStore.class) {
            BillingStore.completeNext = true;
        }
    }

    // Opened with the BUY_INTENT the store made; finishes the flow through the client's
    // purchases-updated listener and closes.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
        BuyRequest request = BillingStore.takeRequest(buyIntent);
        if (request != null) {
            Purchase purchase = BillingStore.finish(request);
            if (purchase != null) {
                List<Purchase> purchases = new ArrayList<>();
                purchases.add(purchase);
                request.client.d.b.a.a(o.i, purchases);
            } else {
                request.client.d.b.a.a(o.result(1, "User canceled."), null);
            }
        }
        finish();
    }
}
