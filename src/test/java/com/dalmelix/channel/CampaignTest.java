/*
 * Exercises, under Robolectric, the YouTube channel check in YTActivity and campaign creation in
 * CreateActivity against the ChannelServer backend that TestSupport provides. Nothing loads for
 * real: the tests call the WebViewClient hooks and the "HTMLOUT" bridge themselves, fetch page
 * HTML from the server with fetch, and feed VideoInfoCallback responses built with reply(). Posted
 * UI work only runs when the main looper is advanced, so idle() follows each click or spinner
 * change. Each test logs in its own user before opening a screen, and stored values such as "ca"
 * and "b" are read back for that user.
 */
package com.dalmelix.channel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.billing.VideoInfoCallback;
import app.core.campaign.CampaignLoader;

import backend.ChannelServer;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CampaignTest {
    /**
     * Set only by the CreateActivity tests; stays null in the channel-check test, which tearDown
     * allows for.
     */
    CreateActivity create;

    /**
     * Runs before each test, so every test starts from the reset state and the server's host is
     * ready for fetch and for the thumbnail URL.
     */
    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.server();
    }

    // The video-info request really sent on a paste fails on its own thread; a closed screen drops it
    @After
    public void tearDown() {
        // Null when the test never opened CreateActivity, as in the channel-check test.
        if (create != null) create.finish();
    }

    static String fetch(String url) throws IOException {
        // Reads the whole body over a plain URL connection; try-with-resources closes the stream
        // even when reading throws, and the IOException then fails the test.
        try (java.io.InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String dialogMessage() {
        // Throws a NullPointerException if no dialog has been shown yet, so call it only after an
        // action that opens one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void idle() {
        // Advances the main looper's clock by 100 ms, so messages due within that time run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void checkPageWithChannelIdStoresIt_otherwiseOffersTheLoginPage() throws IOException {
        String userId = TestSupport.login("yt-owner@example.com");
        App app = App.instance;
        YTActivity yt = Robolectric.buildActivity(YTActivity.class).setup().get();
        // The page the check is expected to open is whatever is stored under "x" for this login.
        String checkUrl = app.readEncrypted("x");

        yt.findViewById(R.id.btn_validate).performClick();
        assertEquals(checkUrl, shadowOf(yt.checkWebView).getLastLoadedUrl());
        WebViewClient client = shadowOf(yt.checkWebView).getWebViewClient();
        // The shadow WebView never loads pages, so the page-start and page-finish callbacks are
        // fired by hand.
        client.onPageStarted(yt.checkWebView, checkUrl, null);
        client.onPageFinished(yt.checkWebView, checkUrl);
        // A full second of looper time lets a delayed script injection run before the check below.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(yt.checkWebView).getLastEvaluatedJavascript()
                .contains("HTMLOUT.processHTML(document.documentElement.outerHTML)"));
        // The bridge object is taken from the shadow so the test can hand it page HTML as the
        // page's script would.
        YTActivity.YtJsBridge bridge = (YTActivity.YtJsBridge) shadowOf(yt.checkWebView).getJavascriptInterface("HTMLOUT");

        // No channel on the page (no account signed in): the message, whose OK opens the login page
        yt.webView.loadUrl("about:blank"); // the user has moved on in the visible page
        // The server's page for u=nobody holds no channel, which is the missing-channel case.
        bridge.processHTML(fetch(ChannelServer.instance.host + "yt/check?u=nobody"));
        assertEquals(yt.getString(R.string.yt_text_channel_missing), dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the positive button's posted work load the login page before it is checked.
        idle();
        assertEquals(app.readEncrypted("k"), shadowOf(yt.webView).getLastLoadedUrl());
        // Nothing is stored under "ca" on a failed check, and the screen stays open for another
        // try.
        assertEquals("", app.readEncrypted("ca"));
        assertFalse(yt.isFinishing());

        // The real check page carries the logged-in user's channel, which is stored under "ca" and
        // closes the screen.
        bridge.processHTML(fetch(checkUrl));
        assertEquals(ChannelServer.channelOf(userId), app.readEncrypted("ca"));
        assertTrue(yt.isFinishing());
    }

    static Response reply(int code, String json) {
        // Response.Builder requires a request, protocol, code and message, so all are set even
        // though nothing is sent and the callback is handed this object directly.
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1:8787/").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("reply")
                .body(ResponseBody.create(MediaType.get("application/json"), json)).build();
    }

    void select(int spinner, int position) {
        ((Spinner) create.findViewById(spinner)).setSelection(position);
        // Idling after the selection lets the spinner's listener run and the price text update
        // before it is read.
        idle();
    }

    int background(View view) {
        // The resource id the background was inflated from tells back_spinner apart from
        // back_spinner_red.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void pastedVideoPricedAndSubmitted_createsTheCampaignAndShowsTheNewBalance() {
        String userId = TestSupport.login("creator@example.com");
        App app = App.instance;
        create = Robolectric.buildActivity(CreateActivity.class).setup().get();
        idle();
        // The id is parsed on setText alone: from "watch?v=Ab3_xY-9zQk&t=42" only the v value is
        // kept, and the loading view shows while the info request runs.
        create.videoUrlInput.setText("https://m.youtube.com/watch?v=Ab3_xY-9zQk&t=42");
        assertEquals("Ab3_xY-9zQk", create.videoId);
        assertEquals(View.VISIBLE, create.findViewById(R.id.video_loading).getVisibility());

        // The callback is built and called directly instead of waiting for the request sent on
        // paste.
        new VideoInfoCallback(create).onResponse(null, reply(200, "{\"title\":\"My clip\",\"author_name\":\"Me\","
                + "\"author_url\":\"https://example.com/me\",\"thumbnail_url\":\"" + ChannelServer.instance.host + "thumb/Ab3_xY-9zQk.png\"}"));
        assertEquals("My clip", ((TextView) create.findViewById(R.id.tv_video_title)).getText().toString());
        assertEquals(View.GONE, create.findViewById(R.id.video_loading).getVisibility());
        assertTrue(create.videoLoaded);

        // Like, 10 of them: price 10 x the like price, within the balance
        long coins = app.readLong("b");
        // Takes token 1 of the space-separated value under "f"; for a value like "a 5 b" the price
        // is 5.
        int price = Integer.parseInt(app.readEncrypted("f").split(" ")[1]);
        // Type position 1 reaches the server as type 2, and views position 0 as quantity 10, as
        // the check at the end shows.
        select(R.id.spinner_types, 1);
        select(R.id.spinner_views, 0);
        TextView cost = create.findViewById(R.id.tv_campaign_coins);
        View submit = create.findViewById(R.id.btn_submit);
        assertEquals(String.format(Locale.getDefault(), "%,d", 10 * price), cost.getText().toString());
        assertTrue(10 * price <= coins && submit.isEnabled());
        assertEquals(R.drawable.back_spinner, background(cost));

        // 1,000 of them: more than the balance, so red and no submit
        select(R.id.spinner_views, 99);
        // Position 99 means 1,000 units; with a price of 5 the text reads "5,000" in an English
        // locale, above the balance.
        assertEquals(String.format(Locale.getDefault(), "%,d", 1000 * price), cost.getText().toString());
        assertFalse(submit.isEnabled());
        assertEquals(R.drawable.back_spinner_red, background(cost));

        // Back to 10 units so the cost fits the balance and submit is enabled again.
        select(R.id.spinner_views, 0);
        submit.performClick();
        assertFalse(submit.isEnabled());
        // A loaded campaign in CampaignLoader is the sign the submit finished; the balance shown
        // must then drop by exactly 10 x price.
        TestSupport.idleUntil(() -> CampaignLoader.instance != null && !CampaignLoader.instance.videos.isEmpty());
        assertEquals(String.format(Locale.getDefault(), "%,d", coins - 10 * price),
                ((TextView) create.findViewById(R.id.tv_coin)).getText().toString());
        assertEquals("My clip", CampaignLoader.instance.videos.get(0).getTitle());
        assertTrue(ChannelServer.instance.campaigns.values().stream().anyMatch(c -> c.owner.equals(userId)
                && c.videoId.equals("Ab3_xY-9zQk") && c.type == 2 && c.quantity == 10
                && c.title.equals("My clip") && c.author.equals("Me")));
    }

    @Test
    public void videoInfoFailureOrBadReply_showsTheError() {
        TestSupport.login("creator-offline@example.com");
        create = Robolectric.buildActivity(CreateActivity.class).setup().get();
        // A link with no scheme still yields the id.
        create.videoUrlInput.setText("youtu.be/Zz9_yX-8wVu");
        assertEquals("Zz9_yX-8wVu", create.videoId);

        new VideoInfoCallback(create).onFailure(null, new IOException("no route"));
        assertEquals(View.GONE, create.findViewById(R.id.video_loading).getVisibility());
        assertEquals(View.VISIBLE, create.findViewById(R.id.tv_preview).getVisibility());
        assertEquals(create.getString(R.string.text_error_occurred), dialogMessage());
        // Dismissed so the next dialog check reads a new dialog, not this one.
        ShadowDialog.getLatestDialog().dismiss();

        // A reply without a title is no video either
        new VideoInfoCallback(create).onResponse(null, reply(404, "{\"error\":\"Not Found\"}"));
        // A 404 reply without a title also shows the error, leaves no video loaded and keeps
        // submit disabled.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(create.getString(R.string.text_error_occurred), dialogMessage());
        assertFalse(create.videoLoaded);
        assertFalse(create.findViewById(R.id.btn_submit).isEnabled());
    }
}
