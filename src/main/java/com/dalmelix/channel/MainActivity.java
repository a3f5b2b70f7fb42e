package com.dalmelix.channel;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import app.billing.BillingSetupListener;
import app.billing.MainPurchaseCallback;
import app.billing.PurchaseManager;
import app.billing.StartYtClickListener;

import com.dalmelix.channel.ui.home.HomeFragment;
import com.google.android.gms.ads.ConsentForm;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The signed-in screen: Home, Sub, Like, View and VIP tabs in a NavHostFragment, switched by the
 * bottom navigation. It connects billing and holds the interstitial ad.
 */
public class MainActivity extends AppCompatActivity {

    public App app;
    public NavController navController;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set before anything else, since onResume and the ad code below read it.
        app = App.instance;

        // The host fragment is added while the layout inflates, so its controller exists here.
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        navController = host.getNavController();
        BottomNavigationView navView = findViewById(R.id.nav_view);
        NavigationUI.setupWithNavController(navView, navController);

        // Verified purchases call back into this activity through MainPurchaseCallback.
        PurchaseManager.getInstance().callback = new MainPurchaseCallback(this);
        // The sku query needs the skus the server sent at login; without them billing is not
        // connected.
        if (PurchaseManager.getInstance().skuList != null) {
            // A new BillingSetupListener is made on each create.
            PurchaseManager.getInstance().billingClient.startConnection(new BillingSetupListener(PurchaseManager.getInstance()));
        }

        // The ad unit comes from the server (setting xb); an empty one loads no ad.
        interstitialAd = new InterstitialAd(this, app.readEncrypted("xb"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs when the activity resumes after the interstitial closes.
        app.ensureSession();
    }

    /**
     * Shows the interstitial when one is loaded and loads the next one. Returns true when no ad
     * was shown, so the caller goes on at once; false when the ad now covers the screen, so the
     * caller goes on when it resumes after the ad.
     */
    public boolean showInterstitialIfLoaded() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            // The shown ad is replaced at once, so this object never shows it a second time.
            interstitialAd = new InterstitialAd(this, app.readEncrypted("xb"));
            return false;
        }
        // A null ad counts as no ad, so the caller goes on at once.
        return true;
    }

    /**
     * Opens the ads consent form (Home's privacy button).
     */
    public void showConsentForm() {
        new ConsentForm(this).show();
    }

    /**
     * A verified purchase changed the stored coins or VIP: the Home tab, when it is showing,
     * reads them again.
     */
    public void onPurchaseFinished() {
        Fragment host = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Before the host fragment exists there is nothing to refresh.
        if (host == null) return;
        Fragment current = host.getChildFragmentManager().getPrimaryNavigationFragment();
        // Only Home is refreshed; other tabs are left as they are.
        if (current instanceof HomeFragment) {
            ((HomeFragment) current).updateBalance();
        }
    }

    /**
     * Asks the user to connect a YouTube channel first; the button opens YTActivity.
     */
    public void showYouTubeDialog() {
        // A finishing activity shows no dialog.
        if (isFinishing()) return;
        // Not cancelable: the only way on is the button that opens YTActivity.
        new AlertDialog.Builder(this)
                .setTitle(R.string.title_yt_dialog)
                .setMessage(R.string.text_yt_dialog)
                .setPositiveButton(R.string.title_yt_dialog_button, new StartYtClickListener(this))
                .setCancelable(false)
                .show();
    }
}
