// Stands in for the Play billing library's query of owned purchases: the store's unconsumed ones.
package c.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.concurrent.Callable;

public class h implements Callable<Purchase.a_2> {

    public final String skuType;

    public h(b_2 client, String skuType) {
        this.skuType = skuType;
    }

    @Override
    public Purchase.a_2 call() {
        return new Purchase.a_2(o.i, BillingStore.owned(skuType));
    }
}
