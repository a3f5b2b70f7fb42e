package app.billing;

import android.os.Handler;
import android.os.Looper;

import com.dalmelix.channel.App;
import com.dalmelix.channel.Data;
import com.dalmelix.channel.R;

/**
 * Receives the end of a consume that the server asked for (its cid reply). Consumed: the purchase
 * is verified again, and the server now grants it. Not consumed: processing ends with the error
 * message; the token stays stored, to be sent again later. Handled on the main thread.
 */
public class PurchaseResponseHandler implements c.a.a.a.ConsumeResponseListener, Runnable {

    public final String sku;
    public final String token;
    public final App app;
    /**
     * Set just before posting; run() reads the latest result on the main thread.
     */
    public c.a.a.a.e_2 result;

    public PurchaseResponseHandler(retrofit2.Callback<Data> caller, String sku, String token, App app) {
        this.sku = sku;
        this.token = token;
        this.app = app;
    }

    @Override
    public void a(c.a.a.a.e_2 billingResult, String purchaseToken) {
        result = billingResult;
        // The billing library may answer off the main thread, so the dialog and PurchaseManager
        // are handled only after this post.
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void run() {
        if (result.a == 0) {
            PurchaseManager.getInstance().verifyPurchase(sku, token);
        } else {
            app.showMessageDialog(app.getString(R.string.text_error_occurred));
            PurchaseManager.getInstance().updateProcessing(false);
        }
    }
}
