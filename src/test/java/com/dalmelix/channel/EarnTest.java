/*
 * Plays the earn flows end to end under Robolectric: MainActivity opened on a tab, the tab's video
 * card, the WatchActivity its button starts, and the video page, whose side the test plays through
 * the "HTMLOUT" bridge and the WebViewClient hooks. tab prepares "ca" and "xb" before the activity
 * is built, fragment fetches the tab's fragment, watch finds the started WatchActivity and runs
 * load on it. The video under test is read from the static AppState.currentVideo once the tab has
 * shown it. Each test then checks that the balance under "b" grew by the video's reward, or that
 * the server recorded a skip.
 */
package com.dalmelix.channel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.billing.AppState;

import com.dalmelix.channel.ui.like.LikeFragment;
import com.dalmelix.channel.ui.sub.SubFragment;
import com.dalmelix.channel.ui.view.ViewFragment;

import java.time.Duration;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Earning on the Sub, Like and View tabs through WatchActivity; the test plays the page. */
@RunWith(RobolectricTestRunner.class)
public class EarnTest {
    /**
     * A fresh address from System.nanoTime per test gives each test a new server account, so done
     * and skipped sets start empty.
     */
    String userId;
    /**
     * Balance before earning; each check expects it plus the video's reward, or unchanged.
     */
    long coins;

    @Before
    public void setUp() {
        TestSupport.reset();
        // Logging in before reading "b" makes coins this user's balance.
        userId = TestSupport.login("earn" + System.nanoTime() + "@example.com");
        coins = App.instance.readLong("b");
    }

    /** MainActivity on a tab, with the YouTube channel "ca" connected or not, and an ad unit or not. */
    static ActivityController<MainActivity> tab(int id, String channel, boolean ads) {
        App.instance.putEncrypted("ca", channel);
        // Only ever cleared, never set: with ads true, "xb" keeps whatever value it already holds.
        if (!ads) App.instance.putEncrypted("xb", "");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().navController.navigate(id);
        // Idling lets the navigation's fragment transaction commit so fragment() can find the tab.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(ActivityController<MainActivity> main) {
        // The nav host's child manager marks the shown destination as its primary navigation
        // fragment; the unchecked cast fails at the caller if T is the wrong fragment type.
        Fragment host = main.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The WatchActivity the tab opened, its page loaded. */
    static WatchActivity watch(MainActivity main) {
        Intent intent;
        // Skips other started screens, such as an ad's, until the WatchActivity intent; if none
        // was started the intent is null and the loop throws.
        do intent = shadowOf(main).getNextStartedActivity();
        while (!intent.getComponent().getClassName().equals(WatchActivity.class.getName()));
        // Built from the tab's own intent so the activity gets the video the tab chose.
        WatchActivity watch = Robolectric.buildActivity(WatchActivity.class, intent).setup().get();
        load(watch);
        return watch;
    }

    /** The video page loads; 2 s later the video's script runs in it. */
    static void load(WatchActivity watch) {
        WebViewClient client = shadowOf(watch.webView).getWebViewClient();
        client.onPageStarted(watch.webView, watch.videoUrl, null);
        client.onPageFinished(watch.webView, watch.videoUrl);
        idleFor(2);
        // The injected script must be the last JavaScript evaluated, or the page never got its
        // bridge code.
        assertEquals(watch.script, shadowOf(watch.webView).getLastEvaluatedJavascript());
    }

    /** The page's side of the "HTMLOUT" bridge. */
    static WatchActivity.WatchJsBridge page(WatchActivity watch) {
        return (WatchActivity.WatchJsBridge) shadowOf(watch.webView).getJavascriptInterface("HTMLOUT");
    }

    /** The page loads a resource, as its Subscribe and Like buttons do. */
    static void resource(WatchActivity watch, String path) {
        // Reports a resource load from the server's host, e.g. "subscribe/" plus the video id for
        // a Subscribe tap.
        shadowOf(watch.webView).getWebViewClient().onLoadResource(watch.webView, TestSupport.server().host + path);
    }

    static void idleFor(int seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** TestSupport.idleUntil with the clock moving on, as Picasso hands its results over in timed batches. */
    static void await(BooleanSupplier done) {
        TestSupport.idleUntil(() -> {
            // Each poll moves the clock on by 50 ms, since waiting without time passing would
            // never release those batches.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void subscribeForCoins() {
        ActivityController<MainActivity> main = tab(R.id.navigation_sub, "UCsubscriberchannel0001", false);
        SubFragment sub = fragment(main);
        // Waits for the tab's load to fill the card before reading AppState.currentVideo.
        TestSupport.idleUntil(() -> sub.rootView.findViewById(R.id.card_video).getVisibility() == View.VISIBLE);
        Video video = AppState.currentVideo;
        assertEquals(video.getTitle(), text(sub.rootView, R.id.tv_video_title));
        sub.rootView.findViewById(R.id.btn_video_play).performClick();
        WatchActivity watch = watch(main.get());
        // play() starts the countdown, and idling for the video's seconds runs it out.
        page(watch).play();
        idleFor(video.getSecond());
        // Time is up: the title asks for the subscription, which the page's button then sends
        assertEquals(watch.getString(R.string.earn_text_do_sub), text(watch.getWindow().getDecorView(), R.id.tv_title));
        resource(watch, "subscribe/" + video.getVideoId());
        // After the subscribe load, 3 s pass before the video page is loaded again and the script
        // runs once more.
        idleFor(3);
        load(watch);
        // The first argument flags the subscription; the second, for a like, is left empty.
        page(watch).processSubLike("1", "");
        TestSupport.idleUntil(watch::isFinishing);
        assertEquals(coins + video.getReward(), App.instance.readLong("b"));
        // The server must list the campaign id among the account's done campaigns, so it is not
        // offered again.
        assertTrue(TestSupport.server().accounts.get(userId).done.contains(video.getCid()));
    }

    @Test
    public void likeForCoins() {
        // Ads on, so a pause and resume is needed before WatchActivity starts, as in the View tab.
        ActivityController<MainActivity> main = tab(R.id.navigation_like, "UCsubscriberchannel0001", true);
        LikeFragment like = fragment(main);
        TestSupport.idleUntil(() -> like.rootView.findViewById(R.id.card_video).getVisibility() == View.VISIBLE);
        Video video = AppState.currentVideo;
        like.rootView.findViewById(R.id.btn_video_play).performClick();
        main.pause().resume();
        WatchActivity watch = watch(main.get());
        page(watch).play();
        // Liked before the time is up: the check waits for the countdown, then reloads the video
        resource(watch, "like/" + video.getVideoId());
        // The like came before time was up, so the countdown plus 3 s must pass before the reload.
        idleFor(video.getSecond() + 3);
        load(watch);
        // Only the like flag is set this time.
        page(watch).processSubLike("", "1");
        TestSupport.idleUntil(watch::isFinishing);
        assertEquals(coins + video.getReward(), App.instance.readLong("b"));
    }

    @Test
    public void watchForCoinsReportsOnce() {
        ActivityController<MainActivity> main = tab(R.id.navigation_view, "", true);
        ViewFragment view = fragment(main);
        // Waits until the open button is enabled, which follows the thumbnail load through
        // Picasso.
        await(() -> view.rootView.findViewById(R.id.btn_open_yt).isEnabled());
        Video video = AppState.currentVideo;
        view.rootView.findViewById(R.id.btn_open_yt).performClick();
        // The interstitial (ad unit "xb") shows first; WatchActivity opens when the tab resumes
        main.pause().resume();
        WatchActivity watch = watch(main.get());
        page(watch).play();
        idleFor(video.getSecond());
        // A second play() after the time is up must not report again; one toast means one report.
        page(watch).play();
        TestSupport.idleUntil(watch::isFinishing);
        assertEquals(coins + video.getReward(), App.instance.readLong("b"));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void skipBringsTheNextVideo() {
        // From the Sub tab to the View tab: the View tab gets a video of its own
        ActivityController<MainActivity> main = tab(R.id.navigation_sub, "", false);
        // The Sub tab's video is loaded first, so the View tab's load below is a separate one.
        TestSupport.idleUntil(() -> AppState.currentVideo != null);
        main.get().navController.navigate(R.id.navigation_view);
        shadowOf(getMainLooper()).idle();
        ViewFragment view = fragment(main);
        await(() -> view.rootView.findViewById(R.id.btn_view_skip).isEnabled());
        Video first = AppState.currentVideo;
        // The View tab's video comes from a type-3 campaign, not the Sub tab's.
        assertEquals(3, TestSupport.server().campaigns.get(first.getCid()).type);
        view.rootView.findViewById(R.id.btn_view_skip).performClick();
        // Waits for a video with another campaign id; the title on screen must follow it.
        await(() -> !first.getCid().equals(AppState.currentVideo.getCid()));
        assertEquals(AppState.currentVideo.getTitle(), text(view.rootView, R.id.tv_view_title));
        assertTrue(TestSupport.server().accounts.get(userId).skipped.contains(first.getCid()));
    }

    @Test
    public void thumbnailErrorPassesOverTheVideo() {
        ActivityController<MainActivity> main = tab(R.id.navigation_view, "", false);
        ViewFragment view = fragment(main);
        await(() -> view.rootView.findViewById(R.id.btn_open_yt).isEnabled());
        Video broken = AppState.currentVideo;
        // Points the current video at a thumbnail the server does not have and binds it again.
        broken.setThumbnailUrl(TestSupport.server().host + "missing-thumb.png");
        view.bindVideo(broken);
        // The failed thumbnail load makes the tab move on and records the video as skipped on the
        // server.
        await(() -> !broken.getCid().equals(AppState.currentVideo.getCid()));
        assertTrue(TestSupport.server().accounts.get(userId).skipped.contains(broken.getCid()));
    }

    @Test
    public void failedReportOffersRetry() {
        AppState state = AppState.getInstance();
        // Sets AppState up by hand in mode 3 and active, with no tab shown, so loadVideo fetches a
        // View video.
        state.setMode(3);
        state.setActive(true);
        state.loadVideo();
        TestSupport.idleUntil(() -> AppState.currentVideo != null);
        Video video = AppState.currentVideo;
        // The server refuses the first report (already done), then accepts again
        Set<String> done = TestSupport.server().accounts.get(userId).done;
        // Marking the campaign done beforehand makes the server refuse the first report.
        done.add(video.getCid());
        // Built with no intent; the activity works from AppState.currentVideo.
        WatchActivity watch = Robolectric.buildActivity(WatchActivity.class).setup().get();
        load(watch);
        page(watch).play();
        idleFor(video.getSecond());
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The refused report leaves the balance unchanged while the retry dialog is up.
        assertEquals(coins, App.instance.readLong("b"));
        // Removed before the retry so the second report is accepted.
        done.remove(video.getCid());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(watch::isFinishing);
        assertEquals(coins + video.getReward(), App.instance.readLong("b"));
    }

    @Test
    public void noVideoShowsTheEmptyView() {
        // Every campaign is marked skipped, so the server has no video to offer.
        TestSupport.server().accounts.get(userId).skipped.addAll(TestSupport.server().campaigns.keySet());
        ActivityController<MainActivity> main = tab(R.id.navigation_like, "", false);
        LikeFragment like = fragment(main);
        TextView empty = like.rootView.findViewById(R.id.tv_video_empty);
        TestSupport.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        // With no channel under "ca", the empty view asks the user to connect one.
        assertEquals(like.getString(R.string.earn_text_connect_channel), empty.getText().toString());
        // Without a channel, the empty view offers MainActivity's YouTube-connect dialog
        empty.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(like.getString(R.string.text_yt_dialog), text(dialog.getWindow().getDecorView(), android.R.id.message));
    }
}
