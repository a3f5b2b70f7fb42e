/*
 * Robolectric tests drive LoginActivity, the sign-in screen and PromoActivity against the
 * in-process ChannelServer, and check which activity each flow opens next, what lands in the app's
 * encrypted storage and what the server's accounts hold. Before each test, setUp clears the app
 * singletons and sets an installer. A sign-in needs openSignIn before signIn on the same
 * LoginActivity, because openSignIn records the request that signIn answers. Network replies
 * arrive asynchronously, so the tests wait with TestSupport.idleUntil, which idles the main looper
 * until a condition holds or ten seconds pass.
 */
package com.dalmelix.channel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.billing.ApiClient;

import backend.ChannelServer;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in, auto-login, promo code, lost session. All run behind LoginActivity's update dialog. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The server's accounts map lets tests compare the app's stored session, coins and referral
     * flag with what the server recorded.
     */
    private ChannelServer server;
    /**
     * Holds the latest for-result start so receiveResult can answer that request; it is null until
     * openSignIn runs.
     */
    private ShadowActivity.IntentForResult signInRequest;

    @Before
    public void setUp() {
        // Later calls return the already running server, so its accounts and sessions carry over
        // from one test to the next.
        server = TestSupport.server();
        // Without this, ApiClient and the other singletons kept from an earlier test would reuse
        // that test's state.
        TestSupport.reset();
        // Installed from the store, so LoginActivity reads an installer
        shadowOf(App.instance.getPackageManager()).setInstallSourceInfo(App.instance.getPackageName(), "com.android.vending", "com.android.vending");
    }

    private static String email(String name) {
        // The nanoTime suffix gives each call a new address, so every test gets a fresh account on
        // the shared server.
        return name + System.nanoTime() + "@mail.test";
    }

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Taps the sign-in button and opens the sign-in screen it asked for. */
    private SignInHubActivity openSignIn(LoginActivity login) {
        login.findViewById(R.id.sign_in_button).performClick();
        signInRequest = shadowOf(login).getNextStartedActivityForResult();
        // LoginActivity asks for the sign-in screen with request code 1; a different code fails
        // here.
        assertEquals(1, signInRequest.requestCode);
        return Robolectric.buildActivity(SignInHubActivity.class, signInRequest.intent).setup().get();
    }

    /** Types the e-mail, confirms, and hands the screen's result back to LoginActivity. */
    private void signIn(LoginActivity login, SignInHubActivity hub, String email) {
        hub.emailInput.setText(email);
        hub.findViewById(R.id.sign_in_confirm).performClick();
        // Passes the hub's result code and intent back as the system would, which runs
        // LoginActivity's result handling.
        shadowOf(login).receiveResult(signInRequest.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
    }

    /** Waits until the activity finishes; returns the class it opened. */
    private static String next(Activity activity) {
        // Fails with an AssertionError after ten seconds if the activity never finishes.
        TestSupport.idleUntil(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void signInOpensPromoForANewAccountAndMainForAReferredOne() throws IOException {
        String email = email("j1");
        LoginActivity login = start(LoginActivity.class);
        // The new-version dialog is already showing on start, so every later step runs with it
        // open.
        assertEquals(login.getString(R.string.text_new_version), dialogMessage());
        SignInHubActivity hub = openSignIn(login);
        // An empty e-mail is refused on the screen
        hub.findViewById(R.id.sign_in_confirm).performClick();
        assertFalse(hub.isFinishing());
        assertEquals(View.VISIBLE, hub.errorText.getVisibility());
        signIn(login, hub, email);
        // A new account's login reply has no referred field, because reply() drops null values, so
        // the promo screen opens.
        assertEquals(PromoActivity.class.getName(), next(login));
        App app = App.instance;
        String userId = SignInHubActivity.accountId(email);
        // Key d holds the user id, key a the server session and key b the coin balance.
        assertEquals(userId, app.readEncrypted("d"));
        assertEquals(server.accounts.get(userId).session, app.readEncrypted("a"));
        assertEquals(ChannelServer.START_COINS, app.readLong("b"));

        // Once referred, signing in on a fresh install opens Main
        ApiClient.getInstance().service.redeemPromo(userId, app.readEncrypted("a"), "", 1).execute();
        // Clearing the preferences makes the next start behave like a fresh install, with no
        // stored session.
        App.prefs.edit().clear().commit();
        LoginActivity again = start(LoginActivity.class);
        signIn(again, openSignIn(again), email);
        assertEquals(MainActivity.class.getName(), next(again));
    }

    @Test
    public void backingOutOfSignInShowsTheButtonAgain() {
        LoginActivity login = start(LoginActivity.class);
        SignInHubActivity hub = openSignIn(login);
        // The button stays hidden while the sign-in screen is open.
        assertEquals(View.GONE, visibility(login, R.id.sign_in_button));
        hub.onBackPressed();
        assertTrue(hub.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(hub).getResultCode());
        shadowOf(login).receiveResult(signInRequest.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        assertEquals(View.VISIBLE, visibility(login, R.id.sign_in_button));
        assertEquals(View.GONE, visibility(login, R.id.loading));
        // A cancelled sign-in stores no user id; a key that was never written reads back as an
        // empty string.
        assertEquals("", App.instance.readEncrypted("d"));
    }

    @Test
    public void storedSessionOpensMainAndALogoutReplyShowsSignIn() throws IOException {
        String email = email("j2");
        String userId = TestSupport.login(email);
        App app = App.instance;
        String first = app.readEncrypted("a");
        ApiClient.getInstance().service.redeemPromo(userId, first, "", 1).execute();
        LoginActivity login = start(LoginActivity.class);
        // A stored session starts auto-login, so the sign-in button is never shown.
        assertEquals(View.GONE, visibility(login, R.id.sign_in_button));
        assertEquals(MainActivity.class.getName(), next(login));

        // A newer sign-in ends the stored session: the server answers logout
        TestSupport.login(email);
        // The server keeps only the newest session, so this older token is refused and the login
        // reply is logout.
        app.putEncrypted("a", first);
        LoginActivity stale = start(LoginActivity.class);
        // Waits for the logout reply, which brings the sign-in button back and hides the loading
        // view.
        TestSupport.idleUntil(() -> visibility(stale, R.id.sign_in_button) == View.VISIBLE);
        assertEquals(View.GONE, visibility(stale, R.id.loading));
        assertFalse(stale.isFinishing());
    }

    @Test
    public void promoCodeOrSkipOpensMainWithTheServersCoins() throws IOException {
        String referrer = TestSupport.login(email("j3a"));
        // The referrer's own referral code, which the second account then redeems.
        String code = ApiClient.getInstance().service.claimGift(referrer, App.instance.readEncrypted("a"), 0).execute().body().getCode();
        String userId = TestSupport.login(email("j3b"));
        PromoActivity promo = start(PromoActivity.class);

        // A five-character code is not sent; the invalid-code message shows after the delay
        promo.codeInput.setText(code.substring(0, 5));
        promo.findViewById(R.id.redeem_button).performClick();
        assertEquals(View.VISIBLE, visibility(promo, R.id.checking));
        // Two seconds of looper time cover the delay before the invalid-code dialog; the server
        // never receives the short code.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(promo.getString(R.string.text_invalid_code), dialogMessage());
        assertEquals(View.GONE, visibility(promo, R.id.checking));
        assertFalse(server.accounts.get(userId).referred);

        promo.codeInput.setText(code);
        promo.findViewById(R.id.redeem_button).performClick();
        assertEquals(MainActivity.class.getName(), next(promo));
        // A valid code adds BONUS to the redeemer's START_COINS, 200 + 50 = 250, and the app's
        // stored balance matches the server's.
        assertEquals(ChannelServer.START_COINS + ChannelServer.BONUS, App.instance.readLong("b"));
        assertEquals(server.accounts.get(userId).coins, App.instance.readLong("b"));

        String skipper = TestSupport.login(email("j3c"));
        PromoActivity skip = start(PromoActivity.class);
        skip.findViewById(R.id.skip_button).performClick();
        assertEquals(MainActivity.class.getName(), next(skip));
        // Skipping also marks the account referred, but its balance stays at START_COINS.
        assertTrue(server.accounts.get(skipper).referred);
        assertEquals(ChannelServer.START_COINS, App.instance.readLong("b"));
    }

    @Test
    public void unknownPromoCodeShowsTheServersAlertAndStays() {
        String userId = TestSupport.login(email("alert"));
        PromoActivity promo = start(PromoActivity.class);
        // '1' is never in a referral code
        promo.codeInput.setText("ZZZZZ1");
        promo.findViewById(R.id.redeem_button).performClick();
        TestSupport.idleUntil(() -> visibility(promo, R.id.checking) == View.GONE);
        // The dialog shows the server's alert for an unknown or own code.
        assertTrue(dialogMessage().contains("not valid"));
        assertFalse(promo.isFinishing());
        assertFalse(server.accounts.get(userId).referred);
    }

    @Test
    public void refusedSessionShowsDisconnectedDialogAndOkOpensLogin() {
        String email = email("j4");
        TestSupport.login(email);
        String first = App.instance.readEncrypted("a");
        TestSupport.login(email);
        // Restoring the first token makes the stored session stale, so the skip call gets a logout
        // reply.
        App.instance.putEncrypted("a", first);
        PromoActivity promo = start(PromoActivity.class);
        promo.findViewById(R.id.skip_button).performClick();
        TestSupport.idleUntil(() -> visibility(promo, R.id.checking) == View.GONE);
        assertEquals(promo.getString(R.string.text_logged), dialogMessage());
        // On logout the stored session is cleared.
        assertEquals("", App.instance.readEncrypted("a"));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent restart = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
        // The restart clears the task, so no earlier screen stays behind the new LoginActivity.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
