// Stands in for the Play billing library's Purchase (the store's JSON record of one purchase).
package com.android.billingclient.api;

import c.a.a.a.e_2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    public final JSONObject c;

    public Purchase(String json) throws JSONException {
        this.c = new JSONObject(json);
    }

    // purchase token
    public String a() {
        return c.optString("purchaseToken");
    }

    // sku
    public String b() {
        return c.optString("productId");
    }

    /**
     * Stands in for the Play billing library's PurchasesResult: the result of an owned-purchases query.
     */
    public static class a_2 {

        public final List<Purchase> a;

        public a_2(e_2 result, List<Purchase> purchases) {
            // The result is ignored here, unlike the library.
            this.a = purchases;
        }
    }
}
