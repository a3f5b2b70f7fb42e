// Stands in for the Play billing library's plain buy-intent call.
package c.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class g implements Callable<Bundle> {

    public final b_2 client;
    public final SkuDetails sku;

    public g(b_2 client, SkuDetails sku, String skuType) {
        this.client = client;
        this.sku = sku;
    }

    @Override
    public Bundle call() {
        return BillingStore.buyIntent(client, sku);
    }
}
