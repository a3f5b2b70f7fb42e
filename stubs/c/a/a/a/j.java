// Stands in for the Play billing library's sku-details query: the store's details for each sku asked.
package c.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class j implements Callable<Void> {

    public final b_2 client;
    public final String skuType;
    public final List<q> skus;
    public final SkuDetailsResponseListener listener;

    public j(b_2 client, String skuType, List<q> skus, SkuDetailsResponseListener listener) {
        this.client = client;
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
    }

    // Looks the skus up in the store and hands the details to the listener on the main thread.
    @Override
    public Void call() {
        final List<SkuDetails> details = new ArrayList<>();
        for (q sku : skus) {
            details.add(BillingStore.detailsFor(sku.a, skuType));
        }
        client.uiHandler.post(() -> listener.a(o.i, details));
        return null;
    }
}
