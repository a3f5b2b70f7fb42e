package com.dalmelix.channel;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import app.billing.ApiClient;
import app.billing.AppState;
import app.billing.HeaderInterceptor;
import app.billing.PurchaseManager;
import app.core.campaign.CampaignLoader;

import backend.ChannelServer;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import java.util.function.BooleanSupplier;

/** Shared test helper: the backend stand-in, a clean app state, waiting for replies, a login. */
final class TestSupport {
    private TestSupport() { }

    /** The backend stand-in on R.string.host's port, started once per JVM. */
    static ChannelServer server() {
        // The port 8787 must match R.string.host. After the first call the argument is ignored and
        // the running server is returned.
        return ChannelServer.start(8787);
    }

    /** Clears the app's singletons so each test starts from new ones, and starts Picasso's provider. */
    static void reset() {
        // These are nulled so that nothing one test set up is reused by the next.
        ApiClient.instance = null;
        PurchaseManager.instance = null;
        HeaderInterceptor.instance = null;
        AppState.instance = null;
        AppState.currentVideo = null;
        AppState.reported = false;
        AppState.reporting = false;
        CampaignLoader.instance = null;
        // A device starts Picasso's provider with the app; the host does it here
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Runs the main looper's due tasks, with short sleeps, until done; fails after 10 s. */
    static void idleUntil(BooleanSupplier done) {
        // The deadline is 10_000 ms, so a condition that never holds fails the test instead of
        // hanging it.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // idle runs only tasks that are already due. Work posted by reply threads shows up
            // between passes, which is why the loop sleeps.
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            // The condition is checked before the deadline, so a condition that first holds on the
            // last pass still succeeds.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting on the main looper");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Logs the account of this e-mail in on the backend (as the sign-in screen's account, with a
     * fresh id token) and stores what LoginActivity stores; returns the user id.
     */
    static String login(String email) {
        // This starts the server if no test has yet, before the first call to it.
        server();
        String userId = SignInHubActivity.accountId(email);
        Data data;
        try {
            data = ApiClient.getInstance().service.login(userId, SignInHubActivity.newIdToken(), null).execute().body();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // A refused login answers logout with no token, because reply drops null fields.
        if (data == null || data.getToken() == null) throw new AssertionError("login refused");
        App app = App.instance;
        app.putEncrypted("a", data.getToken());
        app.putEncrypted("d", userId);
        app.putEncrypted("c", email);
        // Keys and values pair by index and must stay the same length. Fields the server left out
        // come back null and are stored as empty strings.
        String[] keys = {"h", "f", "y", "k", "x", "v", "r", "q", "xa", "xb", "xc"};
        String[] values = {data.getVip(), data.getCost(), data.getVipText(), data.getUrlYTLogin(), data.getUrlYTCheck(),
                data.getCoinBonus(), data.getChannelRegex(), data.getCreateRegex(), data.getAdBanner(), data.getAdFull(),
                data.getAdBanner()};
        for (int i = 0; i < keys.length; i++) app.putEncrypted(keys[i], values[i] == null ? "" : values[i]);
        app.saveCoins(data.getCoin());
        PurchaseManager.getInstance().setSkuList(data.getIap());
        return userId;
    }
}
