/*
 * Lets the user build a campaign from a video link, a type and a quantity, and shows its coin cost
 * against the stored coin balance. onCreate reads stored session values, fills the quantity
 * spinner and wires the type spinner and the URL watcher. Each spinner change recomputes the cost
 * through updateCampaignCoins, and each new 11-character video id starts an asynchronous lookup
 * handled by VideoInfoCallback. updateSubmitButton enables submitting only when videoLoaded and
 * hasEnoughCoins are both true. responseCallback handles the server reply to a submission: it
 * updates coins, reloads CampaignLoader and reports through App's dialogs and toasts.
 */
package com.dalmelix.channel;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.billing.BackClickListener;
import app.billing.SubmitClickListener;
import app.billing.VideoInfoCallback;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.core.campaign.CampaignLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class CreateActivity extends AppCompatActivity {
    public App app;
    public EditText videoUrlInput;
    public String userId;
    public String token;
    public String videoId = "";
    public int campaignType = 1;
    public int quantity = 0;
    public boolean videoLoaded;
    public boolean hasEnoughCoins;
    /**
     * Static, and set only when stored key "f" contains a space; entry campaignType - 1 is the
     * per-unit coin rate for that type.
     */
    static public List<String> rates;
    public String authorName = "";
    public String titleText = "";
    public String authorUrl = "";
    /**
     * Bytes of a URL prefix; the watcher appends the video id and "&format=json" to build the
     * lookup request.
     */
    public byte[] requestUrlBytes = {104,116,116,112,115,58,47,47,119,119,119,46,121,111,117,116,117,98,101,46,99,111,109,47,111,101,109,98,101,100,63,117,114,108,61,104,116,116,112,115,58,47,47,119,119,119,46,121,111,117,116,117,98,101,46,99,111,109,47,119,97,116,99,104,63,118,61};
    /**
     * Filled in onCreate with 10 to 1000 in steps of 10, formatted with US grouping, so index 99
     * becomes "1,000".
     */
    public String[] viewOptions = new String[100];
    /**
     * Indexed by campaignType - 1, so type spinner positions 0 to 2 map to these three icons.
     */
    public final int[] typeIcons = {R.drawable.ic_action_sub, R.drawable.ic_action_like, R.drawable.ic_action_view};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create);

        app = App.instance;
        userId = app.readEncrypted("d");
        token = app.readEncrypted("a");
        String rate = app.readEncrypted("f");
        // Example: a stored "f" of "30 10 1" gives rates [30, 10, 1]; a value without a space
        // leaves the static list as it was.
        if(rate != null && rate.contains(" ")) rates = Arrays.asList(rate.split(" "));

        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.title_create_campaign));
        findViewById(R.id.ln_coin).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.tv_preview).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_submit).setOnClickListener(new SubmitClickListener(this));

        Spinner views = findViewById(R.id.spinner_views);
        for(int i = 0; i < viewOptions.length; i++) {
            viewOptions[i] = String.format(Locale.US, "%,d", (i + 1) * 10);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.content_spinner, viewOptions);
        views.setAdapter(adapter);
        views.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every non-digit is stripped, which drops the US grouping comma: "1,000" parses
                // to 1000.
                quantity = Integer.parseInt(viewOptions[position].replaceAll("[\\D]", ""));
                ((TextView) findViewById(R.id.tv_campaign_quantity)).setText(String.format(Locale.getDefault(), "%,d", quantity));
                Log.v("views", String.valueOf(quantity));
                updateCampaignCoins();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        Spinner types = findViewById(R.id.spinner_types);
        ArrayAdapter<CharSequence> typeAdapter = ArrayAdapter.createFromResource(this, R.array.array_types, R.layout.content_spinner);
        types.setAdapter(typeAdapter);
        types.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions start at 0 while campaignType starts at 1.
                campaignType = position + 1;
                ((ImageView) findViewById(R.id.img_campaign_type)).setImageResource(typeIcons[campaignType -1]);
                updateCampaignCoins();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });


        videoUrlInput = findViewById(R.id.editVideoURL);
        videoUrlInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                String videoParam="";
                // Keeps the text after the last slash, drops "watch?v=" and cuts at the first "&".
                // For example, "host/watch?v=abcDEF12345&t=3" yields "abcDEF12345", and a bare id
                // passes through unchanged.
                if (text.contains("/")) {
                    videoParam = text.substring(text.lastIndexOf("/") + 1);
                } else videoParam = text;
                String currentIdDetect = videoParam.replace("watch?v=", "");
                if(currentIdDetect.contains("&")){
                    currentIdDetect= currentIdDetect.substring(0, currentIdDetect.indexOf("&"));
                }
                // Runs only when the extracted id differs from the last one, so edits that keep
                // the same id send no new lookup.
                if (!videoId.equals(currentIdDetect)) {
                    findViewById(R.id.loading).setVisibility(View.GONE);
                    findViewById(R.id.tv_preview).setVisibility(View.VISIBLE);
                    videoId = currentIdDetect;
                    // Any change invalidates the previous video and disables submit until
                    // videoLoaded is set true again.
                    videoLoaded = false;
                    updateSubmitButton();
                    // Only an id of exactly 11 letters, digits, '-' or '_' is looked up; partial
                    // input just leaves the preview text showing.
                    if(videoId.length() == 11 && Pattern.compile("^[0-9a-zA-Z-_]+$").matcher(videoId).matches()){
                        hideKeyboard(videoUrlInput);
                        findViewById(R.id.video_loading).setVisibility(View.VISIBLE);
                        findViewById(R.id.tv_preview).setVisibility(View.GONE);
                        String requestUrl = new String(requestUrlBytes) + videoId + "&format=json";
                        OkHttpClient client = new OkHttpClient();
                        Request.Builder requestBuilder = new Request.Builder();
                        requestBuilder.url(requestUrl);
                        okhttp3.Call call = client.newCall(requestBuilder.build());
                        // enqueue runs the request on OkHttp's background dispatcher;
                        // VideoInfoCallback gets this activity to report the outcome.
                        call.enqueue(new VideoInfoCallback(CreateActivity.this));
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Refreshes the coin label from stored "b" before super.onResume; ensureSession then shows
        // the disconnected dialog if the stored token reads back empty.
        updateCoinDisplay();
        super.onResume();
        App.instance.ensureSession();
    }

    public final void updateCampaignCoins(){
        // Example: rates [30, 10, 1], campaignType 2 and quantity 200 give 10 * 200 = 2000 coins.
        // A balance of 1500 turns the label red and clears hasEnoughCoins.
        int campaignRate = Integer.parseInt(rates.get(campaignType -1));
        long coin = campaignRate * quantity;
        ((TextView) findViewById(R.id.tv_campaign_coins)).setText(String.format(Locale.getDefault(), "%,d", coin));

        long userCoin = app.readLong("b");
        View view = findViewById(R.id.tv_campaign_coins);
        if(coin > userCoin){
            view.setBackgroundResource(R.drawable.back_spinner_red);
            hasEnoughCoins = false;
        }else{
            view.setBackgroundResource(R.drawable.back_spinner);
            hasEnoughCoins = true;
        }
        updateSubmitButton();
    }

    public final void updateCoinDisplay(){
        if(isFinishing()) return;
        long coin = App.instance.readLong("b");
        ((TextView) findViewById(R.id.tv_coin)).setText(String.format(Locale.getDefault(), "%,d", coin));
    }

    public void hideKeyboard(View view){
        InputMethodManager methodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if(methodManager != null) {
            methodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public final void updateSubmitButton() {
        findViewById(R.id.btn_submit).setEnabled(videoLoaded && hasEnoughCoins);
    }

    public final void setLoading(boolean status){
        // Returns quietly when the activity is finishing or the layout has no loading view.
        if (isFinishing() || findViewById(R.id.loading) == null) return;
        findViewById(R.id.loading).setVisibility(status ? View.VISIBLE : View.GONE);
    }

    public Callback<Data> responseCallback = new Callback<Data>() {
        @Override
        public void onResponse(Call<Data> call, Response<Data> response) {
            Log.v("LoginActivity","call");
            setLoading(false);
            // Both outcomes re-enable submit directly, without consulting videoLoaded or
            // hasEnoughCoins.
            findViewById(R.id.btn_submit).setEnabled(true);
            if (response.code() == 200) {
                Data data = response.body();
                if(data != null) {
                    // Any logout value, even 0, counts, since only its presence is checked; the
                    // dialog also clears all stored preferences.
                    if (data.getLogout() != null) {
                        app.showDisconnectedDialog();
                        return;
                    }
                    if (data.getCoin() != null){
                        app.saveCoins(data.getCoin());
                        updateCoinDisplay();
                        // Creates the shared CampaignLoader on first use, then clears its video
                        // list before calling load.
                        if(CampaignLoader.instance == null) CampaignLoader.instance = new CampaignLoader();
                        CampaignLoader.instance.videos.clear();
                        CampaignLoader.instance.load();
                    }
                    // A coin update falls through to these checks; if neither alert nor toast is
                    // present, the reply ends at the generic error message below.
                    if (data.getAlert() != null) {
                        app.showMessageDialog(data.getAlert());

                        return;
                    }
                    if (data.getToast() != null) {
                        app.showToast(data.getToast());
                        return;
                    }
                }
            }
            // Reached for a non-200 code, a null body, or a body with none of logout, alert or
            // toast.
            app.showMessageDialog(getString(R.string.text_error_occurred));
        }

        @Override
        public void onFailure(Call<Data> call, Throwable t) {
            setLoading(false);
            findViewById(R.id.btn_submit).setEnabled(true);
            app.showMessageDialog(getString(R.string.text_error_occurred));
        }
    };
}
