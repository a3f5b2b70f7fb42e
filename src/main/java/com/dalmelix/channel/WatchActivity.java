package com.dalmelix.channel;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.billing.WatchLoadRunnable;
import app.billing.WatchDialogClickListener;
import app.billing.WatchTimeoutRunnable;
import app.billing.WatchStartRunnable;
import app.billing.WatchStateRunnable;
import app.billing.WatchExitClickListener;
import app.billing.WatchReloadClickListener;
import app.billing.WatchLoadUrlRunnable;
import app.billing.WatchRetryClickListener;
import app.billing.ApiClient;
import app.billing.AppState;
import app.billing.WatchUnplayableTask;

public class WatchActivity extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;

    public WebView webView;
    public App app;

    public int videoMode = 1;
    public int secondsLimit = 30;
    public String videoUrl;
    public String likeRegex;
    public String subRegex;
    public boolean subCheckPending;
    public boolean checkingSub;
    public String script;
    public AlertDialog dialog;

    public String subState;
    public String likeState;

    public final AppState viewModel = AppState.getInstance();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    public Runnable pendingTimeout;
    private static final int TIMEOUT_MS = 60000;

    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_FINISH = 2;

    public int playState = STATE_IDLE;
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch);

        app = App.instance;
        pendingTimeout = null;
        timeoutHandler.removeCallbacksAndMessages(null);

        subState = "";
        likeState = "";
        setTitleText(getString(R.string.title_loading));
        playState = STATE_IDLE;

        Video video = AppState.currentVideo;

        if (video == null || video.getCid() == null) {
            exitWithStatus();
            return;
        }

        likeRegex = video.getLikeRegex();
        subRegex = video.getSubRegex();
        script = video.getScript();

        viewModel.listener = new AppState.VideoListener() {
            @Override
            public void onComplete(boolean shouldExit) {
                if (shouldExit) {
                    finish();
                } else if (!isFinishing()) {
                    setLoading(false);
                    setTitleText(getString(R.string.title_error));
                    AlertDialog.Builder builder = new AlertDialog.Builder(WatchActivity.this);
                    builder.setTitle(getString(R.string.title_error));
                    builder.setMessage(getString(R.string.text_error_occurred));
                    builder.setPositiveButton(getString(R.string.title_retry), new WatchRetryClickListener(WatchActivity.this));
                    builder.setNegativeButton(getString(R.string.title_cancel), new WatchDialogClickListener(WatchActivity.this));
                    builder.setCancelable(false);
                    builder.show();
                }
            }
        };

        secondsLimit = video.getSecond();

        videoMode = AppState.mode;

        videoUrl = video.getUrl();
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new WatchJsBridge(), "HTMLOUT");
        webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
        webView.setWebChromeClient(new android.webkit.WebChromeClient());

        webView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {

                Log.v("onPageStarted", url);

                if (url.equals(videoUrl)) {
                    playState = STATE_LOADING;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (script == null || script.isEmpty()) {
                    findViewById(R.id.loading).setVisibility(View.GONE);
                    findViewById(R.id.masked).setVisibility(View.GONE);
                    setTitleText(getString(R.string.title_video));
                    return;
                }

                if (playState == STATE_LOADING && url.contains(videoUrl)) {
                    playState = STATE_FINISH;
                    Log.v("finish", url);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new WatchLoadRunnable(WatchActivity.this), 2000);
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {

                if (script == null || script.isEmpty() || playState != STATE_FINISH) {
                    return;
                }

                if ((url.matches(likeRegex) && videoMode == 2)
                        || ((url.matches(subRegex) && videoMode == 1))) {
                    Log.v("onLoadResource", "sub" + url);
                    startSubLikeCheck();
                }

                // The page navigated away from the video
                if (webView.getUrl() != null && !webView.getUrl().contains(videoUrl)) {
                    pendingTimeout = null;
                    timeoutHandler.removeCallbacksAndMessages(null);
                    playState = STATE_IDLE;

                    if (isFinishing() || (dialog != null && dialog.isShowing())) {
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(WatchActivity.this);
                    builder.setTitle(getString(R.string.title_confirm));
                    builder.setMessage(getString(R.string.text_leave_video));
                    builder.setNegativeButton(getString(R.string.title_reload), new WatchReloadClickListener(WatchActivity.this));
                    builder.setPositiveButton(getString(R.string.title_exit), new WatchExitClickListener(WatchActivity.this));
                    builder.setCancelable(false);
                    dialog = builder.show();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                webView.loadData("Error: " + description, "text/html; charset=UTF-8", "UTF-8");
                Log.v("error", description);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

        webView.loadUrl(videoUrl);
        setLoading(true);

        mainHandler.postDelayed(new WatchTimeoutRunnable(this), TIMEOUT_MS);
    }

    // Exposed to the page's scripts as "HTMLOUT"
    public class WatchJsBridge {
        @JavascriptInterface
        public void login(String status) {
            Log.v("login", status + ".");
            if (videoMode != 3 && status.equals("0")) {
                app.putEncrypted("ca", "");
                runOnUiThread(new WatchUnplayableTask(WatchActivity.this));
            }
        }

        @JavascriptInterface
        public void play() {
            runOnUiThread(new WatchStartRunnable(WatchActivity.this));
        }

        @JavascriptInterface
        public void processSubLike(String sub, String like) {
            runOnUiThread(new WatchStateRunnable(WatchActivity.this, sub, like));
        }
    }

    public final void startSubLikeCheck() {
        if (isFinishing()) {
            return;
        }

        Log.v("like_sub", "checkYoutube");
        checkingSub = true;

        if (secondsLimit <= 0) {
            Log.v("like_sub", "remain_second");
            findViewById(R.id.loading).setVisibility(View.VISIBLE);
            findViewById(R.id.masked).setVisibility(View.VISIBLE);
            setTitleText(getString(R.string.title_checking));

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new WatchLoadUrlRunnable(this), 3000);
        }

    }

    @Override
    public void onPause() {
        if (!isFinishing()) {
            setTitleText("Paused");
            pendingTimeout = null;
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        App app = App.instance;
        app.ensureSession();

        webView.loadUrl(videoUrl);
        setLoading(true);
    }

    public final void reportViewedVideo() {
        mainHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeCallbacksAndMessages(null);

        if (isFinishing()) {
            return;
        }
        setTitleText(getString(R.string.title_checking));
        setLoading(true);
        Log.v("viewedVideo", "" + AppState.mode);

        if (AppState.reported) {
            return;
        }

        Video video = AppState.currentVideo;
        if (video == null || video.getCid() == null) {
            return;
        }
        AppState.reported = true;
        AppState.reporting = true;
        AppState.handler.removeCallbacksAndMessages(null);
        String userId = App.instance.readEncrypted("d");
        String token = App.instance.readEncrypted("a");
        String channelId = App.instance.readEncrypted("ca");
        String cid = AppState.currentVideo.getCid();
        viewModel.setVideo(null);
        Log.v("viewedVideo", userId + " " + token + " " + channelId + " " + cid);
        ApiClient.getInstance().service
                .earnWithDetails(userId, token, AppState.mode, channelId, cid, 1, likeState, subState)
                .enqueue(viewModel.callback);
    }

    public void setTitleText(String title) {
        if (!isFinishing()) {
            TextView titleTextView = findViewById(R.id.tv_title);
            titleTextView.setText(title);
        }
    }

    public final void exitWithStatus() {
        mainHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeCallbacksAndMessages(null);
        viewModel.updateStatus(1);
        finish();
    }

    public final void setLoading(boolean isLoading) {
        if (!isFinishing()) {
            View loadingView = findViewById(R.id.loading);
            loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }
}
