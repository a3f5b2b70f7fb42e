// Stands in for the Play billing library's buy-intent call with extra params (the store needs only the sku).
package c.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class b0 implements Callable<Bundle> {

    public final b_2 client;
    public final SkuDetails sku;

    public b0(b_2 client, int apiVersion, SkuDetails sku, String skuType, d_2 params, Bundle extras) {
        this.client = client;
        this.sku = sku;
    }

    @Override
    public Bundle call() {
        return BillingStore.buyIntent(client, sku);
    }
}
