package app.core.base.ui.vip;

import app.billing.PurchaseManager;

import com.dalmelix.channel.ui.vip.VipFragment;

/**
 * Billing state for the VIP page: processing shows its spinner, new sku details rebuild its rows.
 */
public class SkuListener implements PurchaseManager.BillingStateListener {

    public final VipFragment fragment;

    public SkuListener(VipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProcessingChanged(boolean processing) {
        // true shows the spinner, false hides it; the flag is passed on unchanged.
        fragment.setLoading(processing);
    }

    @Override
    public void onRetry() {
        // Runs on every retry, so the rows follow the latest sku details.
        fragment.populatePackages();
    }
}
