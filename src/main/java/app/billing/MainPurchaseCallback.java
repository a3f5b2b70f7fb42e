package app.billing;

import com.dalmelix.channel.MainActivity;

/**
 * PurchaseManager's callback: verifyPurchase tells this activity when a purchase changed the
 * coins or VIP.
 */
public class MainPurchaseCallback implements PurchaseManager.PurchaseCallback {

    /**
     * Held so verifyPurchase's notices reach this activity; nothing else is kept.
     */
    public final MainActivity activity;

    public MainPurchaseCallback(MainActivity activity) {
        this.activity = activity;
    }
}
