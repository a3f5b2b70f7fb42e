// Stands in for the Play store behind the billing library: sku details, buy intents and purchases, in memory.
package c.a.a.a;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One store per process. It answers unpaid: a purchase screen ends without a purchase unless a
 * test has called ProxyBillingActivity.completeNextPurchase() first.
 */
public final class BillingStore {

    // details of every sku the app asked about, by sku
    public static final Map<String, SkuDetails> details = new HashMap<>();
    // purchases made and not consumed yet
    public static final List<Purchase> purchases = new ArrayList<>();
    // purchase screens opened and not finished yet, by their BUY_INTENT
    public static final Map<PendingIntent, BuyRequest> buyRequests = new HashMap<>();
    // set by the test hook: the next purchase screen completes the purchase
    public static boolean completeNext;
    public static int requestCount;

    // The details of one sku, made on first ask: a description and a price read from the sku's name.
    public static synchronized SkuDetails detailsFor(String sku, String skuType) {
        SkuDetails known = details.get(sku);
        if (known != null) {
            return known;
        }
        long priceMicros = priceMicros(sku);
        try {
            JSONObject json = new JSONObject();
            json.put("productId", sku);
            json.put("type", skuType);
            json.put("price", String.format(Locale.US, "$%.2f", priceMicros / 1000000d));
            json.put("description", describe(sku));
            SkuDetails made = new SkuDetails(json.toString());
            details.put(sku, made);
            return made;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // "coins_500" -> "500 coins"; "vip_month" -> "vip month".
    public static String describe(String sku) {
        String[] words = sku.split("_");
        String last = words[words.length - 1];
        if (words.length > 1 && last.matches("\\d+")) {
            return last + " " + String.join(" ", Arrays.copyOf(words, words.length - 1));
        }
        return String.join(" ", words);
    }

    // A number in the sku costs a cent each, less one cent (at least $0.99); other skus cost $0.99.
    public static long priceMicros(String sku) {
        String[] words = sku.split("_");
        String last = words[words.length - 1];
        if (last.matches("\\d{1,7}")) {
            return Math.max(990000L, Long.parseLong(last) * 10000L - 10000L);
        }
        return 990000L;
    }

    // Unconsumed purchases whose sku is of the given type.
    public static synchronized List<Purchase> owned(String skuType) {
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : purchases) {
            SkuDetails sku = details.get(purchase.b());
            if (sku != null && sku.c().equals(skuType)) {
                owned.add(purchase);
            }
        }
        return owned;
    }

    // The buy-intent answer: an unconsumed sku is already owned (7); otherwise RESPONSE_CODE 0 and
    // a BUY_INTENT that opens ProxyBillingActivity for this sku.
    public static synchronized Bundle buyIntent(b_2 client, SkuDetails sku) {
        Bundle bundle = new Bundle();
        String productId = sku.b();
        for (Purchase purchase : purchases) {
            if (purchase.b().equals(productId)) {
                bundle.putInt("RESPONSE_CODE", 7);
                bundle.putString("DEBUG_MESSAGE", "Item already owned: " + productId);
                return bundle;
            }
        }
        requestCount++;
        Intent screen = new Intent(client.e, ProxyBillingActivity.class);
        PendingIntent buyIntent = PendingIntent.getActivity(client.e, requestCount, screen, PendingIntent.FLAG_IMMUTABLE);
        buyRequests.put(buyIntent, new BuyRequest(client, productId));
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putString("DEBUG_MESSAGE", "");
        bundle.putParcelable("BUY_INTENT", buyIntent);
        return bundle;
    }

    // The request a purchase screen was opened for; null when unknown or already finished.
    public static synchronized BuyRequest takeRequest(PendingIntent buyIntent) {
        return buyRequests.remove(buyIntent);
    }

    // Ends a purchase screen: with the test hook set, uses it up and records and returns a new
    // purchase with a token of the store's own; otherwise returns null (not paid).
    public static synchronized Purchase finish(BuyRequest request) {
        if (!completeNext) {
            return null;
        }
        completeNext = false;
        try {
            JSONObject json = new JSONObject();
            json.put("productId", request.sku);
            json.put("purchaseState", 0);
            json.put("purchaseToken", UUID.randomUUID().toString());
            Purchase purchase = new Purchase(json.toString());
            purchases.add(purchase);
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // Removes the unconsumed purchase with this token; false when there is none.
    public static synchronized boolean consume(String token) {
        for (Purchase purchase : purchases) {
            if (purchase.a().equals(token)) {
                purchases.remove(purchase);
                return true;
            }
        }
        return false;
    }
}
