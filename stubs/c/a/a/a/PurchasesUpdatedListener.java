// Stands in for the Play billing library's PurchasesUpdatedListener (a purchase flow finished).
package c.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesUpdatedListener {

    void a(e_2 result, List<Purchase> purchases);
}
