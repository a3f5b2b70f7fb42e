package app.billing;

import com.android.billingclient.api.Purchase;
import com.dalmelix.channel.App;
import com.dalmelix.channel.R;

import java.util.List;

/**
 * Receives the end of each billing flow. A completed purchase's token is stored under its sku
 * before it is sent to the server, so it can be sent again if the reply is lost. A cancelled or
 * failed flow ends processing.
 */
public class PurchaseUpdateHandler implements c.a.a.a.PurchasesUpdatedListener {

    public final PurchaseManager holder;

    public PurchaseUpdateHandler(PurchaseManager holder) {
        this.holder = holder;
    }

    @Override
    public void a(c.a.a.a.e_2 billingResult, List<Purchase> purchases) {
        // A success with a null or empty list falls through and ends processing without a message.
        if (billingResult.a == 0 && purchases != null && !purchases.isEmpty()) {
            for (Purchase purchase : purchases) {
                App.instance.putEncrypted(purchase.b(), purchase.a());
                holder.verifyPurchase(purchase.b(), purchase.a());
            }
            return;
        }
        // 1 is the user backing out, which needs no message.
        if (billingResult.a != 0 && billingResult.a != 1) {
            App.instance.showMessageDialog(App.instance.getString(R.string.text_error_occurred));
        }
        // Reached for a cancel, a failure and an empty success alike.
        holder.updateProcessing(false);
    }
}
