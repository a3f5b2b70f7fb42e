/*
 * Checks the Home tab's balance, coin packs and buttons, the VIP tab, the purchase flow and
 * RewardActivity, against the server from TestSupport. A purchase runs in steps the test drives:
 * buy() clicks a pack row and captures the store screen's intent without running it, the test then
 * creates ProxyBillingActivity from that intent (made to succeed by completeNextPurchase), and
 * waits until PurchaseManager's processing flag clears. While a purchase is pending, its token is
 * kept under the sku's name and cleared once the server grants it. Each test logs in its own user,
 * and setUp resets shared state first.
 */
package com.dalmelix.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.billing.PurchaseManager;

import c.a.a.a.BillingStore;
import c.a.a.a.BuyRequest;
import c.a.a.a.b_2;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Set by startMain; the Reward test never sets it.
     */
    MainActivity main;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.server();
    }

    /** Opens Main on Home and waits until billing has brought the details of all five skus. */
    void startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Five matches the three coin packs on Home plus the two VIP packs, which only show once
        // their details are in.
        TestSupport.idleUntil(() -> PurchaseManager.getInstance().skuDetailsMap.size() == 5);
    }

    static Intent nextStarted() {
        // Pops the next intent from the application's queue; null when nothing was started, as
        // after a refused second buy.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String dialogMessage() {
        return text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message));
    }

    static String coins(long coins) {
        // Formats with grouping in the default locale, e.g. 1234 becomes "1,234", as the screens
        // show it.
        return String.format(Locale.getDefault(), "%,d", coins);
    }

    void click(int id) {
        main.findViewById(id).performClick();
        // The condition is met at once; the call is only there for the idling
        // TestSupport.idleUntil does, so the click's posted work finishes.
        TestSupport.idleUntil(() -> true);
    }

    /** Buys through a pack row's button and returns the store screen it opened, not yet run. */
    static Intent buy(View row) {
        row.findViewById(R.id.tv_coin_pack_buy).performClick();
        // The store intent is returned, not run, so the test chooses when and whether the purchase
        // completes.
        Intent store = nextStarted();
        assertEquals(ProxyBillingActivity.class.getName(), store.getComponent().getClassName());
        // processing is already set when the store opens, which is what blocks a second buy.
        assertTrue(PurchaseManager.getInstance().processing);
        return store;
    }

    @Test
    public void homeShowsBalanceAndPacks_buttonsReachTheirScreens_logoutClearsAndOpensLogin() {
        TestSupport.login("home-j5@example.com");
        startMain();
        assertEquals(coins(App.instance.readLong("b")), text(main.findViewById(R.id.tv_coins)));
        LinearLayout packs = main.findViewById(R.id.ln_coin_package);
        // Three coin packs, the first being 100 coins at $0.99.
        assertEquals(3, packs.getChildCount());
        assertEquals("100 coins", text(packs.getChildAt(0).findViewById(R.id.tv_coin_pack_des)));
        assertEquals("$0.99", text(packs.getChildAt(0).findViewById(R.id.tv_coin_pack_price)));

        click(R.id.btn_reward);
        assertEquals(RewardActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(R.id.btn_create);
        assertEquals(CreateActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(R.id.btn_rate);
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens the store page for the app's own package.
        assertEquals("market://details?id=com.dalmelix.channel", rate.getDataString());
        click(R.id.btn_privacy);
        // The privacy button shows the consent text in a dialog, dismissed so later dialog checks
        // read new dialogs.
        assertEquals(main.getString(R.string.ads_consent_text), dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        // VIP opens the VIP tab with its two packs; close comes back to Home
        click(R.id.btn_vip);
        assertEquals(R.id.navigation_vip, main.navController.getCurrentDestination().getId());
        assertEquals(2, ((LinearLayout) main.findViewById(R.id.ln_vip_package)).getChildCount());
        click(R.id.btn_close);
        assertEquals(R.id.navigation_home, main.navController.getCurrentDestination().getId());

        click(R.id.btn_logout);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.text_confirm_logout), dialogMessage());
        // Confirming logout clears "a" and "d", finishes Main and opens LoginActivity.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> main.isFinishing());
        assertEquals("", App.instance.readEncrypted("a"));
        assertEquals("", App.instance.readEncrypted("d"));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void completedPurchaseIsVerifiedConsumedAndCreditedOnce() {
        TestSupport.login("home-j6@example.com");
        startMain();
        long before = App.instance.readLong("b");
        // Makes the next store run end in a completed purchase.
        ProxyBillingActivity.completeNextPurchase();
        Intent store = buy(((LinearLayout) main.findViewById(R.id.ln_coin_package)).getChildAt(0));
        // Only create() is run, which is enough for the store screen to deliver its result.
        Robolectric.buildActivity(ProxyBillingActivity.class, store).create();
        // the token is kept under its sku until the server grants it
        String token = App.instance.readEncrypted("coins_100");
        assertFalse(token.isEmpty());

        // Waits until the server's grant came back and the purchase was consumed.
        TestSupport.idleUntil(() -> !PurchaseManager.getInstance().processing);
        assertEquals(before + 100, App.instance.readLong("b"));
        assertEquals(coins(before + 100), text(main.findViewById(R.id.tv_coins)));
        // The stored token is cleared once granted, and BillingStore holds no purchase left to
        // consume.
        assertEquals("", App.instance.readEncrypted("coins_100"));
        assertTrue(BillingStore.purchases.isEmpty());
        assertEquals(View.GONE, main.findViewById(R.id.loading).getVisibility());

        // the same purchase sent again is refused and credits nothing
        PurchaseManager.getInstance().verifyPurchase("coins_100", token);
        TestSupport.idleUntil(() -> !PurchaseManager.getInstance().processing);
        assertEquals(before + 100, App.instance.readLong("b"));
        assertEquals("This purchase was already used.", dialogMessage());

        // the backend refuses a token that the store never completed, for coins and for VIP
        for (String sku : new String[] {"coins_2000", "vip_year"}) {
            PurchaseManager.getInstance().verifyPurchase(sku, "made-up-token");
            TestSupport.idleUntil(() -> !PurchaseManager.getInstance().processing);
            assertEquals("This purchase was not found.", dialogMessage());
        }
        assertEquals(before + 100, App.instance.readLong("b"));
        // The value under "h" stays "0", since no VIP sku was granted.
        assertEquals("0", App.instance.readEncrypted("h"));
    }

    @Test
    public void unpaidVipFlowEndsWithNothing_secondBuyWhileProcessingShowsTheMessage() {
        TestSupport.login("home-unpaid@example.com");
        startMain();
        long before = App.instance.readLong("b");
        click(R.id.navigation_vip);
        View loading = main.findViewById(R.id.loading);
        View row = ((LinearLayout) main.findViewById(R.id.ln_vip_package)).getChildAt(0);
        // Without completeNextPurchase, this store run will not be paid.
        Intent store = buy(row);
        assertEquals(View.VISIBLE, loading.getVisibility());

        // A second tap while the first purchase is processing shows a message instead of opening
        // the store again.
        row.findViewById(R.id.tv_coin_pack_buy).performClick();
        assertEquals(main.getString(R.string.des_another_pay), dialogMessage());
        assertNull(nextStarted());

        // The unpaid store result ends processing, hides the loading view and changes no stored
        // value.
        Robolectric.buildActivity(ProxyBillingActivity.class, store).create();
        TestSupport.idleUntil(() -> !PurchaseManager.getInstance().processing);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(before, App.instance.readLong("b"));
        assertEquals("0", App.instance.readEncrypted("h"));
        assertEquals("", App.instance.readEncrypted("vip_month"));
    }

    @Test
    public void storedTokenIsSentAgainWhenBillingConnects() {
        TestSupport.login("home-resend@example.com");
        long before = App.instance.readLong("b");
        // a purchase the store completed and the app stored, but whose verification never came back
        ProxyBillingActivity.completeNextPurchase();
        // BillingStore.finish completes a purchase directly, without opening the store screen.
        Purchase purchase = BillingStore.finish(new BuyRequest((b_2) PurchaseManager.getInstance().billingClient, "coins_500"));
        // Stores what purchase.a() returns under coins_500, as the app does before the server
        // grants it.
        App.instance.putEncrypted("coins_500", purchase.a());

        startMain();
        // Opening Main connects billing, which must send the stored token again, clear the key and
        // credit 500 coins.
        TestSupport.idleUntil(() -> App.instance.readEncrypted("coins_500").isEmpty() && !PurchaseManager.getInstance().processing);
        assertEquals(before + 500, App.instance.readLong("b"));
        assertTrue(BillingStore.purchases.isEmpty());
    }

    @Test
    public void rewardShowsCodeAndUrl_eachCopiesToTheClipboard() {
        String userId = TestSupport.login("home-reward@example.com");
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class).setup().get();
        // The referral code arrives from the server after the screen opens, so the test waits for
        // it.
        TestSupport.idleUntil(() -> reward.referralCode != null);
        String code = TestSupport.server().accounts.get(userId).code;
        assertEquals(code, text(reward.findViewById(R.id.tv_referral_code)));
        // The referral URL shown ends with the user's code as the server holds it.
        assertTrue(reward.referralUrl.endsWith(code));
        assertEquals(reward.referralUrl, text(reward.findViewById(R.id.tv_referral_url)));

        ClipboardManager clipboard = reward.getSystemService(ClipboardManager.class);
        reward.findViewById(R.id.btn_copy_code).performClick();
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying shows a toast with the copied code; copying the URL then replaces the
        // clipboard's contents.
        assertEquals(reward.getString(R.string.text_copied, code), ShadowToast.getTextOfLatestToast());
        reward.findViewById(R.id.btn_copy_url).performClick();
        assertEquals(reward.referralUrl, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
