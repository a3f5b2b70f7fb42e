/*
 * Passes billing state from PurchaseManager to a HomeFragment: a processing change is forwarded to
 * setLoadingVisible unchanged, and a retry calls populateCoinPacks.
 */
package app.home.click;

import android.util.Log;

import app.billing.PurchaseManager;

import com.dalmelix.channel.ui.home.HomeFragment;

public class HomeBillingListener implements PurchaseManager.BillingStateListener {

    public final HomeFragment fragment;

    public HomeBillingListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProcessingChanged(boolean processing) {
        // Both callbacks log under the tag setUpdateActionListener, so only the message text tells
        // them apart.
        Log.v("setUpdateActionListener", "home onLoading");
        fragment.setLoadingVisible(processing);
    }

    @Override
    public void onRetry() {
        Log.v("setUpdateActionListener", "home onBillingSetupFinished");
        fragment.populateCoinPacks();
    }
}
