package app.billing;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Receives the sku details query, which may answer on a background thread. On the main thread it
 * keeps the details by sku, tells the screen to rebuild its rows, and sends stored, unsettled
 * purchase tokens to the server again.
 */
public class SkuDetailsHandler implements c.a.a.a.SkuDetailsResponseListener, Runnable {

    public final BillingSetupListener setupListener;
    public List<SkuDetails> details;

    public SkuDetailsHandler(BillingSetupListener setupListener) {
        this.setupListener = setupListener;
    }

    @Override
    public void a(c.a.a.a.e_2 billingResult, List<SkuDetails> details) {
        // A failed query keeps the details already known.
        if (billingResult.a == 0) {
            this.details = details;
        }
        // Posted even after a failed query, so the screen still rebuilds and stored tokens are
        // still sent.
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void run() {
        PurchaseManager holder = setupListener.holder;
        // details stays null until a query succeeds.
        if (details != null) {
            for (SkuDetails skuDetails : details) {
                // Keyed by sku, so a later query replaces earlier details for the same sku.
                holder.skuDetailsMap.put(skuDetails.b(), skuDetails);
            }
        }
        if (holder.stateListener != null) {
            holder.stateListener.onRetry();
        }
        // Every sku in skuList is checked, not only those just returned.
        if (holder.skuList != null) {
            for (String sku : holder.skuList) {
                holder.verifyStoredPurchase(sku);
            }
        }
    }
}
