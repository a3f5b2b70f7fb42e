/*
 * Reacts to the billing setup callback. On a zero result code it copies the purchase manager's SKU
 * list, turns each SKU into a request entry and asks the billing client for "inapp" SKU details
 * with a 30000 ms timeout. A SkuDetailsHandler built around this listener receives the answer.
 */
package app.billing;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class BillingSetupListener implements c.a.a.a.c_2 {
    public final PurchaseManager holder;

    // Once billing setup succeeds, queries the in-app SKU details.
    public void a(c.a.a.a.e_2 billingResult) {
        if (billingResult.a == 0) {
            List list = this.holder.skuList;
            // The list is copied, so the loop below works on a snapshot and not on the manager's
            // shared skuList.
            ArrayList skuList = new ArrayList<>(list);
            c.a.a.a.a_2 client = this.holder.billingClient;
            SkuDetailsHandler skuDetailsHandler = new SkuDetailsHandler(this);
            c.a.a.a.b_2 billingClientImpl = (c.a.a.a.b_2) client;
            c.a.a.a.e_2 result;
            if (!billingClientImpl.a()) {
                result = c.a.a.a.o.j;
            } else if (TextUtils.isEmpty("inapp")) {
                c.b.b.a.g.h.a_2.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
                result = c.a.a.a.o.e;
            } else {
                ArrayList skus = new ArrayList<>();
                for (String sku : (ArrayList<String>) skuList) {
                    if (TextUtils.isEmpty(sku)) {
                        // One empty SKU aborts the whole query with an exception, so no details
                        // are requested for any SKU.
                        throw new IllegalArgumentException("SKU must be set.");
                    }
                    skus.add(new c.a.a.a.q(sku));
                }
                // A non-null return means the request was dispatched and the handler will be
                // called later, so the method stops here. On null, the result from c() is reported
                // at once.
                if (billingClientImpl.d(new c.a.a.a.j(billingClientImpl, "inapp", skus, skuDetailsHandler), 30000L, new c.a.a.a.t(skuDetailsHandler)) != null) {
                    return;
                }
                result = billingClientImpl.c();
            }
            // Every path that sends no request ends here and passes a null details list with the
            // chosen result.
            skuDetailsHandler.a(result, null);
        }
    }

    public BillingSetupListener(PurchaseManager holder) {
        this.holder = holder;
    }
}
