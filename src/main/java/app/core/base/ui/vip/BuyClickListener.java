/*
 * Binds one VIP package row to the shared PurchaseManager.
 */
package app.core.base.ui.vip;

import android.view.View;

import app.billing.PurchaseManager;

import com.android.billingclient.api.SkuDetails;
import com.dalmelix.channel.ui.vip.VipFragment;

/**
 * A VIP package's buy button: starts the billing flow for that package.
 */
public final class BuyClickListener implements View.OnClickListener {

    public final VipFragment fragment;
    /**
     * Fixed when the row is built, so each button buys the package its own row shows.
     */
    public final SkuDetails skuDetails;

    public BuyClickListener(VipFragment fragment, SkuDetails skuDetails) {
        this.fragment = fragment;
        this.skuDetails = skuDetails;
    }

    @Override
    public final void onClick(View view) {
        // The host activity is read at click time, not when the listener is built.
        PurchaseManager.getInstance().launchBillingFlow(fragment.getActivity(), skuDetails);
    }
}
