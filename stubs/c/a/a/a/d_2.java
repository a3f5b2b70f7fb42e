// Stands in for the Play billing library's BillingFlowParams, filled field by field by PurchaseManager.
package c.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class d_2 {

    // true when the sku carries a package name of its own (needs extra-params support)
    public boolean a;
    // obfuscated account id
    public String b;
    // sku to replace (subscription update)
    public String c;
    // purchase token of the replaced sku
    public String d;
    // obfuscated profile id
    public String e;
    // proration mode
    public int f;
    // the skus to buy
    public ArrayList<SkuDetails> g;
    // vr purchase flow
    public boolean h;
}
