package com.dalmelix.channel;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.billing.YouTubeCheckRunnable;
import app.billing.YouTubeUrlRunnable;
import app.billing.YouTubeLoadClickListener;
import app.billing.YouTubeReloadClickListener;
import app.billing.YouTubeExitClickListener;

public class YTActivity extends AppCompatActivity {

    public static final int DEFAULT_MODE = 0;

    public WebView webView;
    public WebView checkWebView;
    public App app;

    public String expectedUrl = "";
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean pendingLoad;
    public boolean hasError;

    public static void showMessageDialog(YTActivity activity, String text, String referUrl
    ) {
        if (activity.isFinishing()) {
            return;
        }
        activity.setLoading(false);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.title_message));
        builder.setMessage(text);
        YouTubeLoadClickListener okListener = new YouTubeLoadClickListener(activity, referUrl);
        builder.setPositiveButton("OK", okListener);
        builder.setNegativeButton(activity.getString(R.string.title_cancel), new YouTubeExitClickListener(activity));
        builder.setIcon(R.drawable.ic_email);
        builder.show();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yt);
        app = App.instance;

        app.putEncrypted("ca", "");

        String urlValue = app.readEncrypted("k");
        expectedUrl = app.readEncrypted("x");

        findViewById(R.id.btn_validate).setOnClickListener(new YouTubeReloadClickListener(this));

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);

        checkWebView = findViewById(R.id.webViewCheck);
        checkWebView.getSettings().setJavaScriptEnabled(true);

        checkWebView.addJavascriptInterface(new YtJsBridge(), "HTMLOUT");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                setLoading(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                Log.v("onPageStarted", url);
                setLoading(true);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                webView.loadData("Error: " + description, "text/html; charset=UTF-8", "UTF-8");
                Log.v("error", description);
            }
        });

        webView.loadUrl(urlValue);

        checkWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.v("onPageFinished", url);
                if (pendingLoad) {
                    pendingLoad = false;
                    handler.postDelayed(new YouTubeCheckRunnable(YTActivity.this), 1000);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                Log.v("onPageStarted", url);
                if (url.equals(expectedUrl)) {
                    pendingLoad = true;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        App.instance.ensureSession();
    }

    public final void setLoading(boolean isLoading) {
        if (isFinishing()) {
            return;
        }
        View loadingView = findViewById(R.id.loading);
        if (loadingView != null) {
            loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    // Exposed to the check page's scripts as "HTMLOUT"
    public class YtJsBridge {
        @JavascriptInterface
        public void processHTML(String html) {
            Log.v("html", "html " + html);
            runOnUiThread(new YouTubeUrlRunnable(YTActivity.this, html));
        }
    }

}
