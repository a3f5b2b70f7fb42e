// Stands in for the Play billing library's SkuDetails (the store's JSON description of one sku).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    // the JSON text and its parsed form
    public final String a;
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        this.a = json;
        this.b = new JSONObject(json);
    }

    // description
    public String a() {
        return b.optString("description");
    }

    // sku
    public String b() {
        return b.optString("productId");
    }

    // sku type ("inapp" or "subs")
    public String c() {
        return b.optString("type");
    }

    // package name of the sku, "" when it is the app's own (always, in this store)
    public String d() {
        return b.optString("packageName");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + a;
    }
}
