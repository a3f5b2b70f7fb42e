package app.billing;

import com.dalmelix.channel.MainActivity;

/**
 * PurchaseManager's callback: verifyPurchase tells this activity when a purchase changed the
 * coins or VIP.
 */
public class MainAuthListener implements PurchaseManager.PurchaseCallback2 {

    public final MainActivity activity;

    public MainAuthListener(MainActivity activity) {
        this.activity = activity;
    }
}
