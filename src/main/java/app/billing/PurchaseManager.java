/*
 * Drives in-app purchases through a billing client built with a PurchaseUpdateHandler, and checks
 * each purchase with the server. restorePurchases stores each non-pending owned token, encrypted
 * under its sku, and verifies it. launchBillingFlow either re-verifies a stored token or builds
 * the buy-intent bundle and starts ProxyBillingActivity. verifyPurchase sends the device id, sku
 * and token, then acts on the reply: it saves values, shows messages or consumes the purchase. The
 * processing flag, reported to stateListener, blocks a second purchase while one is in flight.
 */
package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dalmelix.channel.App;
import com.dalmelix.channel.Data;
import com.dalmelix.channel.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PurchaseManager {

    /**
     * Set by getInstance. Several methods call getInstance() rather than using this, so they
     * assume this object is that instance.
     */
    public static PurchaseManager instance;
    /**
     * Told of every change to processing; it may be null.
     */
    public BillingStateListener stateListener;
    /**
     * Only a MainPurchaseCallback works here, because verifyPurchase casts to it. When this is
     * null, no activity is notified.
     */
    public PurchaseCallback callback;
    public final c.a.a.a.a_2 billingClient;
    public List<String> skuList;
    public final HashMap<String, SkuDetails> skuDetailsMap = new HashMap<>();
    /**
     * Tokens whose verification request is in flight. Each is added before the call and removed in
     * both onResponse and onFailure, so a later retry can send it again.
     */
    public final List<String> pendingTokens = new ArrayList<>();
    /**
     * Set at the start of a purchase or verification and cleared by a reply. While it is true,
     * launchBillingFlow refuses to start a new purchase.
     */
    public boolean processing;

    /**
     * App.instance is read before the handler is built but checked only afterwards. A null app
     * throws IllegalArgumentException, so create this only once the application object exists.
     */
    public PurchaseManager() {
        App app = App.instance;
        PurchaseUpdateHandler updateHandler = new PurchaseUpdateHandler(this);
        if (app == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // The update handler holds this manager, so purchase updates from the client lead back
        // here.
        billingClient = new c.a.a.a.b_2(null, app, updateHandler);
    }

    /**
     * Notifies the listener on every call, even when the value has not changed.
     */
    public final void updateProcessing(boolean processing) {
        this.processing = processing;
        if (stateListener != null) {
            stateListener.onProcessingChanged(processing);
        }
    }

    /**
     * Blocks the calling thread for up to 5 seconds while the owned-items query runs.
     */
    public void restorePurchases() {
        c.a.a.a.a_2 billingClient = this.billingClient;
        if (billingClient == null) return;

        c.a.a.a.b_2 client = (c.a.a.a.b_2) billingClient;
        Purchase.a_2 purchaseResult;
        // When the first client check fails, the result carries no list, so the loop below does
        // nothing.
        if (!client.a()) {
            purchaseResult = new Purchase.a_2(c.a.a.a.o.j, null);
        } else if (TextUtils.isEmpty("inapp")) {
            c.b.b.a.g.h.a_2.b("BillingClient", "Please provide a valid SKU type.");
            purchaseResult = new Purchase.a_2(c.a.a.a.o.e, null);
        } else {
            // The query runs on the client's executor with a 5000 ms limit, and get waits the same
            // time. A timeout, a cancellation or any other exception yields a result whose list is
            // null.
            Future<Purchase.a_2> future = client.d(new c.a.a.a.h(client, "inapp"), 5000L, null);
            try {
                purchaseResult = future.get(5000L, TimeUnit.MILLISECONDS);
            } catch (TimeoutException | CancellationException ex) {
                purchaseResult = new Purchase.a_2(c.a.a.a.o.k, null);
            } catch (Exception ex) {
                purchaseResult = new Purchase.a_2(c.a.a.a.o.h, null);
            }
        }

        List<Purchase> purchases = purchaseResult.a;
        if (purchases != null && purchases.size() > 0) {
            Log.v("list", String.valueOf(purchases.size()));
            for (Purchase purchase : purchases) {
                if (purchase != null) {
                    // purchase state 4 is pending; only completed purchases are verified
                    if (purchase.c.optInt("purchaseState", 1) != 4) {
                        String sku = purchase.b();
                        String token = purchase.a();
                        // The token is stored before the server call so it survives a failed
                        // verification. launchBillingFlow and verifyStoredPurchase find it later,
                        // and it is reset to "" only when the server returns coins.
                        App.instance.putEncrypted(sku, token);
                        // verifyPurchase skips tokens already in pendingTokens, so two quick
                        // restores send each token once.
                        verifyPurchase(purchase.b(), purchase.a());
                    }
                }
            }
        }
    }

    /**
     * Callers call isEmpty on the result, so a sku with nothing stored must read as an empty
     * string, not null.
     */
    public String getPurchaseToken(String sku) {
        return App.instance.readEncrypted(sku);
    }

    public void launchBillingFlow(Activity activity, SkuDetails skuDetails) {
        // Returns with no message when the activity is null or finishing, or when skuDetails is
        // null.
        if (activity == null || activity.isFinishing() || skuDetails == null) {
            return;
        }
        // While an earlier purchase or verification is running, this shows des_another_pay and
        // starts nothing.
        if (processing) {
            App.instance.showMessageDialog(activity.getString(R.string.des_another_pay));
            return;
        }

        updateProcessing(true);
        String token = getInstance().getPurchaseToken(skuDetails.b());

        // a stored token means an earlier purchase still awaits verification
        if (!token.isEmpty()) {
            // Instead of a new purchase, the stored token is sent again, and processing stays true
            // until the server replies.
            getInstance().verifyPurchase(skuDetails.b(), getInstance().getPurchaseToken(skuDetails.b()));
            return;
        }

        // The list holds only the one item given; the checks that follow apply to the general
        // multi-item form.
        ArrayList<SkuDetails> skuDetailsIterable = new ArrayList<>();
        skuDetailsIterable.add(skuDetails);

        if (skuDetailsIterable.isEmpty()) {
            throw new IllegalArgumentException("SkuDetails must be provided.");
        }

        for (SkuDetails details : skuDetailsIterable) {
            if (details == null) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
        }

        if (skuDetailsIterable.size() > 1) {
            String firstType = skuDetailsIterable.get(0).c();
            for (SkuDetails details : skuDetailsIterable) {
                if (!firstType.equals(details.c())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }

            String packageName = skuDetailsIterable.get(0).d();
            for (SkuDetails details : skuDetailsIterable) {
                if (!packageName.equals(details.d())) {
                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                }
            }
        }

        c.a.a.a.d_2 params = new c.a.a.a.d_2();
        // params.a is true when the first item's d() is non-empty. The extra-params check below
        // counts it, so with flag l false that check yields o.f.
        params.a = skuDetailsIterable.get(0).d().isEmpty() ? false : true;
        params.b = null;
        params.e = null;
        params.c = null;
        params.d = null;
        params.f = 0;
        params.g = skuDetailsIterable;
        params.h = false;

        c.a.a.a.b_2 billingClient = (c.a.a.a.b_2) getInstance().billingClient;
        c.a.a.a.e_2 result;
        // The checks run in order, and the first one that fails picks the result passed on at the
        // end. For example, a "subs" item on a client whose i flag is false stops at the first
        // check, whatever the other flags are.
        if (!billingClient.a()) {
            result = c.a.a.a.o.j;
        } else {
            ArrayList<SkuDetails> detailsList = new ArrayList<>();
            detailsList.addAll(params.g);
            SkuDetails firstSku = detailsList.get(0);
            String itemType = firstSku.c();

            if (itemType.equals("subs") && !billingClient.i) {
                c.b.b.a.g.h.a_2.b("BillingClient", "Current client doesn't support subscriptions.");
                result = c.a.a.a.o.l;
            } else if (params.c != null && !billingClient.j) {
                c.b.b.a.g.h.a_2.b("BillingClient", "Current client doesn't support subscriptions update.");
                result = c.a.a.a.o.m;
            } else if ((params.h || params.b != null || params.e != null || params.f != 0 || params.a) && !billingClient.l) {
                c.b.b.a.g.h.a_2.b("BillingClient", "Current client doesn't support extra params for buy intent.");
                result = c.a.a.a.o.f;
            } else if (detailsList.size() > 1 && !billingClient.o_2) {
                c.b.b.a.g.h.a_2.b("BillingClient", "Current client doesn't support multi-item purchases.");
                result = c.a.a.a.o.n;
            } else {
                // Builds the items' text joined by ", " for logging. The separator is added only
                // before the last index, so two items give "A, B" with no trailing comma.
                String logMsg = "";
                for (int i = 0; i < detailsList.size(); i++) {
                    String skuLabel = String.valueOf(logMsg) + detailsList.get(i);
                    logMsg = skuLabel;
                    if (i < detailsList.size() - 1) {
                        logMsg = String.valueOf(skuLabel).concat(", ");
                    }
                }
                String skuInfo = String.valueOf(logMsg);
                // The builder capacity is the two lengths plus 41, the length of "Constructing buy
                // intent for " (28) and ", item type: " (13).
                c.b.b.a.g.h.a_2.a("BillingClient", new StringBuilder(skuInfo.length() + 41 + itemType.length()).append("Constructing buy intent for ").append(skuInfo).append(", item type: ").append(itemType).toString());

                c.a.a.a.e_2 flowResult;
                Callable<Bundle> bundleCallable;
                // With flag l set, every parameter travels in the extras bundle. Otherwise one of
                // two simpler callables is chosen, depending on whether params.c is set.
                if (billingClient.l) {
                    boolean vrPurchaseFlow = billingClient.m;
                    boolean enablePendingPurchases = billingClient.q;
                    String libraryVersion = billingClient.b;
                    Bundle extras = new Bundle();
                    extras.putString("playBillingLibraryVersion", libraryVersion);
                    // Only non-empty or non-zero values are put into extras, so absent keys mean
                    // defaults to the receiver.
                    if (params.f != 0) {
                        extras.putInt("prorationMode", params.f);
                    }
                    if (!TextUtils.isEmpty(params.b)) {
                        extras.putString("accountId", params.b);
                    }
                    if (!TextUtils.isEmpty(params.e)) {
                        extras.putString("obfuscatedProfileId", params.e);
                    }
                    if (params.h) {
                        extras.putBoolean("vr", true);
                    }
                    if (!TextUtils.isEmpty(params.c)) {
                        extras.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(params.c)));
                    }
                    if (!TextUtils.isEmpty(params.d)) {
                        extras.putString("oldSkuPurchaseToken", params.d);
                    }
                    if (!TextUtils.isEmpty(null)) {
                        extras.putString("oldSkuPurchaseId", null);
                    }
                    if (!TextUtils.isEmpty(null)) {
                        extras.putString("paymentsSessionData", null);
                    }
                    // enablePendingPurchases is sent only when both the m and q flags of the
                    // client hold.
                    if (vrPurchaseFlow && enablePendingPurchases) {
                        extras.putBoolean("enablePendingPurchases", true);
                    }
                    ArrayList<String> skuTokens = new ArrayList<>();
                    ArrayList<String> offerIdTokens = new ArrayList<>();
                    ArrayList<String> offerIds = new ArrayList<>();
                    ArrayList<Integer> offerTypes = new ArrayList<>();
                    boolean hasToken = false;
                    boolean hasOfferId = false;
                    boolean hasOfferType = false;

                    // Each item adds one entry to each of the three offer lists, even an empty
                    // one, so positions line up with detailsList. skuTokens gets only non-empty
                    // tokens.
                    for (SkuDetails skuDetail : detailsList) {
                        String appToken = skuDetail.b.optString("skuDetailsToken");
                        if (!appToken.isEmpty()) {
                            skuTokens.add(skuDetail.b.optString("skuDetailsToken"));
                        }
                        String offerToken = skuDetail.a;
                        String offerIdToken = "";
                        try {
                            // If a is not valid JSON the exception is ignored, and the token stays
                            // "".
                            offerIdToken = new JSONObject(offerToken).optString("offer_id_token");
                        } catch (JSONException e) {
                        }
                        String offerId = skuDetail.b.optString("offer_id");
                        int offerType = skuDetail.b.optInt("offer_type");
                        offerIdTokens.add(offerIdToken);
                        // A flag turns on when any item has a value, and a list goes into extras
                        // only if its flag is on.
                        hasToken |= !TextUtils.isEmpty(offerIdToken);
                        offerIds.add(offerId);
                        hasOfferId |= !TextUtils.isEmpty(offerId);
                        offerTypes.add(offerType);
                        hasOfferType |= offerType != 0;
                    }

                    if (!skuTokens.isEmpty()) {
                        extras.putStringArrayList("skuDetailsTokens", skuTokens);
                    }

                    if (hasToken) {
                        // Offer-id tokens need the o_2 flag. Without it, o.g is passed on and the
                        // method returns without starting a purchase.
                        if (!billingClient.o_2) {
                            flowResult = c.a.a.a.o.g;
                            billingClient.d.b.a.a(flowResult, null);
                            return;
                        }
                        extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                    }

                    if (hasOfferId) {
                        extras.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                    }

                    if (hasOfferType) {
                        extras.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                    }

                    boolean hasPackageName = false;
                    // hasPackageName feeds the API version choice below.
                    if (!TextUtils.isEmpty(firstSku.d())) {
                        extras.putString("skuPackageName", firstSku.d());
                        hasPackageName = true;
                    }

                    if (!TextUtils.isEmpty(null)) {
                        extras.putString("accountName", null);
                    }

                    if (detailsList.size() > 1) {
                        // The first item is sent as firstSku, so only items from index 1 onward
                        // are listed, by their b() value.
                        ArrayList<String> additionalSkuList = new ArrayList<>(detailsList.size() - 1);
                        for (int i = 1; i < detailsList.size(); i++) {
                            additionalSkuList.add(detailsList.get(i).b());
                        }
                        extras.putStringArrayList("additionalSkus", additionalSkuList);
                    }

                    // The proxy package comes from the launching activity's intent extra. Its
                    // installed version name is added, or "package not found" when the lookup
                    // fails.
                    if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                        String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                        extras.putString("proxyPackage", proxyPackage);
                        try {
                            extras.putString("proxyPackageVersion", billingClient.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                        } catch (PackageManager.NameNotFoundException e2) {
                            extras.putString("proxyPackageVersion", "package not found");
                        }
                    }

                    // With flag p set and a package name present, the version is 15. Otherwise it
                    // is 9 when m is set, 7 when params.h is set, and 6 otherwise; for example,
                    // with no package name and m and h both false, it is 6.
                    int apiVersion = (!billingClient.p || !hasPackageName) ? (vrPurchaseFlow ? 9 : (params.h ? 7 : 6)) : 15;
                    bundleCallable = new c.a.a.a.b0(billingClient, apiVersion, firstSku, itemType, params, extras);
                } else if (params.c != null) {
                    bundleCallable = new c.a.a.a.c0(billingClient, params, firstSku);
                } else {
                    bundleCallable = new c.a.a.a.g(billingClient, firstSku, itemType);
                }

                // The callable runs on the client's executor with a 5000 ms limit, and get waits
                // the same time.
                Future<Bundle> future = billingClient.d(bundleCallable, 5000L, null);

                try {
                    Bundle extras = future.get(5000L, TimeUnit.MILLISECONDS);
                    // A non-zero code becomes an e_2 holding that code and the debug message. It
                    // is passed on, and the method returns without starting an activity.
                    int responseCode = c.b.b.a.g.h.a_2.d(extras, "BillingClient");
                    String debugMsg = c.b.b.a.g.h.a_2.e(extras, "BillingClient");
                    if (responseCode != 0) {
                        c.b.b.a.g.h.a_2.b("BillingClient", new StringBuilder(52).append("Unable to buy item, Error response code: ").append(responseCode).toString());
                        c.a.a.a.e_2 errorResult = new c.a.a.a.e_2();
                        errorResult.a = responseCode;
                        errorResult.b = debugMsg;
                        billingClient.d.b.a.a(errorResult, null);
                        return;
                    }
                    // On code 0, the BUY_INTENT pending intent is handed to ProxyBillingActivity,
                    // and the method returns without passing a result on.
                    Intent intent = new Intent(activity, ProxyBillingActivity.class);
                    intent.putExtra("BUY_INTENT", (PendingIntent) extras.getParcelable("BUY_INTENT"));
                    activity.startActivity(intent);
                    result = c.a.a.a.o.i;
                    return;
                } catch (TimeoutException | CancellationException ex) {
                    String errMsg = String.valueOf(logMsg);
                    c.b.b.a.g.h.a_2.b("BillingClient", new StringBuilder(errMsg.length() + 68).append("Time out while launching billing flow: ; for sku: ").append(errMsg).append("; try to reconnect").toString());
                    result = c.a.a.a.o.k;
                } catch (Exception ex) {
                    String errMsg = String.valueOf(logMsg);
                    c.b.b.a.g.h.a_2.b("BillingClient", new StringBuilder(errMsg.length() + 69).append("Exception while launching billing flow: ; for sku: ").append(errMsg).append("; try to reconnect").toString());
                    result = c.a.a.a.o.j;
                }
            }
        }
        billingClient.d.b.a.a(result, null);
    }

    public void verifyPurchase(final String sku, final String token) {
        // A token already in flight is ignored, so repeated calls for it send one request.
        if (pendingTokens.contains(token)) return;
        pendingTokens.add(token);
        // The device id is read from the encrypted key "d" and sent with the sku and token.
        String deviceId = App.instance.readEncrypted("d");
        final App app = App.instance;
        updateProcessing(true);
        Log.v("verifyPurchase", sku);

        // ApiClient posts callbacks to the main looper, so pendingTokens and the UI are changed on
        // the main thread.
        ApiClient.getInstance().service.verifyPurchase(deviceId, sku, token)
                .enqueue(new Callback<Data>() {
                    @Override
                    public void onResponse(Call<Data> call, Response<Data> response) {
                        pendingTokens.remove(token);
                        Log.v("response", String.valueOf(response.code()));
                        Data response1 = response.body();
                        if (response1 != null) {
                            // A logout field ends handling after the disconnected dialog, and
                            // processing is not cleared here.
                            if (response1.getLogout() != null) {
                                App.instance.showDisconnectedDialog();
                                return;
                            }
                            // A userId of "1" returns with no further change.
                            if (response1.getUserId() != null && response1.getUserId().equals("1")) {
                                return;
                            }
                            // vip is saved under "h" and the activity notified. Handling then goes
                            // on to cost, toast, alert and coins, in that order.
                            if (response1.getVip() != null) {
                                app.putEncrypted("h", response1.getVip());
                                PurchaseCallback callback = PurchaseManager.this.callback;
                                if (callback != null) {
                                    ((MainPurchaseCallback) callback).activity.onPurchaseFinished();
                                }
                            }
                            if (response1.getCost() != null) {
                                app.putEncrypted("f", response1.getCost());
                            }
                            if (response1.getToast() != null) {
                                app.showToast(response1.getToast());
                            }
                            if (response1.getAlert() != null) {
                                app.showMessageDialog(response1.getAlert());
                            }
                            // Coins end the purchase. The sku's stored token is reset to "", so
                            // verifyStoredPurchase and launchBillingFlow stop resending it, and
                            // processing is cleared.
                            if (response1.getCoin() != null) {
                                app.saveCoins(response1.getCoin());
                                App.instance.putEncrypted(sku, "");
                                Log.v("KEY_COIN", String.valueOf(response1.getCoin()));
                                updateProcessing(false);

                                PurchaseCallback callback = PurchaseManager.this.callback;
                                if (callback != null) {
                                    Log.v("KEY_COIN", "onPurchaseFinished");
                                    ((MainPurchaseCallback) callback).activity.onPurchaseFinished();
                                }
                                return;
                            } else if (response1.getCid() != null) {
                                Log.v("getCid", "received");

                                PurchaseResponseHandler responseListener = new PurchaseResponseHandler(this, sku, token, app);

                                // consume the purchase with the token returned by the server
                                String purchaseToken = response1.getCid();
                                if (purchaseToken == null) {
                                    throw new IllegalArgumentException("Purchase token must be set");
                                }
                                c.a.a.a.f_2 consumeParams = new c.a.a.a.f_2();
                                consumeParams.a = purchaseToken;
                                c.a.a.a.a_2 client = billingClient;
                                PurchaseResponseHandler listener = responseListener;
                                c.a.a.a.b_2 billingClient = (c.a.a.a.b_2) client;
                                c.a.a.a.e_2 billingResult;
                                // If the client check fails, the listener receives the result at
                                // once, together with the purchase token.
                                if (!billingClient.a()) {
                                    billingResult = c.a.a.a.o.j;
                                } else {
                                    // The consume task runs with a 30000 ms limit and is given the
                                    // listener. When a future comes back, the listener is reached
                                    // from there; a null future falls back to billingClient.c().
                                    Future<c.a.a.a.e_2> future = billingClient.d(new c.a.a.a.u(billingClient, consumeParams, listener), 30000L, new c.a.a.a.v(listener, consumeParams));
                                    if (future != null) return;
                                    billingResult = billingClient.c();
                                }
                                listener.a(billingResult, consumeParams.a);
                                return;
                            }
                        }
                        // Reached when the body is null, or when the reply has neither coins nor
                        // cid. For example, a reply with only vip saves "h", notifies the
                        // activity, and then still shows this error and clears processing.
                        app.showMessageDialog(App.instance.getString(R.string.text_error_occurred));
                        updateProcessing(false);
                    }

                    @Override
                    public void onFailure(Call<Data> call, Throwable t) {
                        // On a network failure the token is freed so a later retry can send it,
                        // and processing is cleared.
                        pendingTokens.remove(token);
                        app.showMessageDialog(App.instance.getString(R.string.text_error_occurred));
                        updateProcessing(false);
                    }
                });
    }

    /**
     * A lazily created singleton, also used from inside this class in place of this.
     */
    public static PurchaseManager getInstance() {
        if (instance == null) {
            instance = new PurchaseManager();
        }
        return instance;
    }

    /**
     * Fills skuList from the server's iap text, the skus separated by commas (for example
     * "coins_100,coins_500,vip_month").
     */
    public void setSkuList(String iap) {
        // A null iap throws NullPointerException. split drops trailing empty strings, so "a,b,"
        // gives [a, b], but spaces after commas are kept. The list is fixed-size, so adding to it
        // throws.
        skuList = Arrays.asList(iap.split(","));
    }

    public void verifyStoredPurchase(String sku) {
        // Sends a token kept by restorePurchases and does nothing when the stored value is empty;
        // a token already in flight is skipped by verifyPurchase.
        if (!getPurchaseToken(sku).isEmpty()) {
            verifyPurchase(sku, getPurchaseToken(sku));
        }
    }

    /**
     * verifyPurchase casts any callback to MainPurchaseCallback, so only that type may be assigned
     * here. Any other type fails with ClassCastException when a purchase completes.
     */
    public interface PurchaseCallback {
    }

    /**
     * onProcessingChanged is called from updateProcessing on every call, including when the same
     * value is set again.
     */
    public interface BillingStateListener {
        void onRetry();

        void onProcessingChanged(boolean processing);
    }
}
