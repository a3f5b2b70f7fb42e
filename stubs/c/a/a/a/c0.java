// Stands in for the Play billing library's buy-intent call that replaces a sku (the store needs only the sku).
package c.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class c0 implements Callable<Bundle> {

    public final b_2 client;
    public final SkuDetails sku;

    public c0(b_2 client, d_2 params, SkuDetails sku) {
        this.client = client;
        this.sku = sku;
    }

    @Override
    public Bundle call() {
        return BillingStore.buyIntent(client, sku);
    }
}
