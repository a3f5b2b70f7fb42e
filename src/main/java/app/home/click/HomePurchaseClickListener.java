/*
 * Handles a view click by passing its fixed SKU and the fragment's activity to the shared
 * PurchaseManager instance; it holds no other state and checks nothing itself.
 */
package app.home.click;

import android.view.View;

import app.billing.PurchaseManager;

import com.android.billingclient.api.SkuDetails;
import com.dalmelix.channel.ui.home.HomeFragment;

/**
 * Starts billing for the SkuDetails captured at construction. getActivity() is passed on unchecked.
 */
public final class HomePurchaseClickListener implements View.OnClickListener {

    public final HomeFragment fragment;
    public final SkuDetails skuDetails;

    public HomePurchaseClickListener(HomeFragment fragment, SkuDetails skuDetails) {
        this.fragment = fragment;
        this.skuDetails = skuDetails;
    }

    @Override
    public final void onClick(View view) {
        // The singleton is looked up on each click rather than stored, and every click on this
        // listener requests the same product.
        PurchaseManager.getInstance().launchBillingFlow(fragment.getActivity(), skuDetails);
    }

}
