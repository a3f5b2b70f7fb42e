package com.dalmelix.channel.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.billing.PurchaseManager;
import app.home.click.HomeBillingListener;
import app.home.click.HomeCreateClickListener;
import app.home.click.HomeLogoutClickListener;
import app.home.click.HomeMainActivityClickListener;
import app.home.click.HomeMarketClickListener;
import app.home.click.HomePurchaseClickListener;
import app.home.click.HomeRewardClickListener;
import app.home.click.HomeVipClickListener;

import com.android.billingclient.api.SkuDetails;
import com.dalmelix.channel.App;
import com.dalmelix.channel.R;

import java.util.List;
import java.util.Locale;

/**
 * The Home tab: coin balance and VIP state, one row per coin pack for sale, and the buttons for
 * VIP, reward, rating, privacy, a new campaign and logging out.
 */
public class HomeFragment extends Fragment {

    /**
     * Set in onCreateView and never cleared, so every method that touches it first checks isGone.
     */
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        rootView.findViewById(R.id.btn_vip).setOnClickListener(new HomeVipClickListener(this));
        rootView.findViewById(R.id.btn_reward).setOnClickListener(new HomeRewardClickListener(this));
        rootView.findViewById(R.id.btn_rate).setOnClickListener(new HomeMarketClickListener(this));
        rootView.findViewById(R.id.btn_privacy).setOnClickListener(new HomeMainActivityClickListener(this));
        rootView.findViewById(R.id.btn_create).setOnClickListener(new HomeCreateClickListener(this));
        rootView.findViewById(R.id.btn_logout).setOnClickListener(new HomeLogoutClickListener(this));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replaced on every resume, so billing state reaches the tab on screen.
        PurchaseManager.getInstance().stateListener = new HomeBillingListener(this);
        // The overlay follows a purchase already in progress, so a tab reopened mid-purchase still
        // shows it.
        setLoadingVisible(PurchaseManager.getInstance().processing);
        updateBalance();
        populateCoinPacks();
    }

    /**
     * True while nothing may touch the views: no host, a closing host, or no view yet.
     */
    private boolean isGone() {
        return getActivity() == null || getActivity().isFinishing() || getView() == null;
    }

    /**
     * Shows the stored coins (setting b), and the VIP line while the stored VIP flag (setting h,
     * "1" or "0") is on.
     */
    public final void updateBalance() {
        if (isGone()) return;
        App app = App.instance;
        ((TextView) rootView.findViewById(R.id.tv_coins)).setText(String.format(Locale.getDefault(), "%,d", app.readLong("b")));
        // Only the exact value "1" shows the line; "0" or any other value hides it.
        boolean vip = app.readEncrypted("h").equals("1");
        rootView.findViewById(R.id.tv_vip).setVisibility(vip ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the coin-pack rows: one per sku that does not start with "vip" and has details.
     */
    public final void populateCoinPacks() {
        if (isGone()) return;
        LinearLayout layout = rootView.findViewById(R.id.ln_coin_package);
        // Every resume rebuilds the list, so the old rows must go first or they would be doubled.
        layout.removeAllViews();
        List<String> skuList = PurchaseManager.getInstance().skuList;
        // Until billing has a sku list, the list stays empty.
        if (skuList == null) return;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (String sku : skuList) {
            SkuDetails details = PurchaseManager.getInstance().skuDetailsMap.get(sku);
            // VIP skus are left to the VIP tab. A sku whose details have not arrived gets no row
            // until a later rebuild. With five skus, two of them VIP, this gives three rows.
            if (sku.startsWith("vip") || details == null) continue;
            View row = inflater.inflate(R.layout.content_vip_pack, layout, false);
            ((TextView) row.findViewById(R.id.tv_coin_pack_des)).setText(details.a());
            ((TextView) row.findViewById(R.id.tv_coin_pack_price)).setText(details.b.optString("price"));
            // Each buy button carries the details of its own row.
            row.findViewById(R.id.tv_coin_pack_buy).setOnClickListener(new HomePurchaseClickListener(this, details));
            layout.addView(row);
        }
    }

    /**
     * Shows the loading overlay while visible is true and hides it otherwise. Does nothing once
     * isGone holds.
     */
    public final void setLoadingVisible(boolean visible) {
        if (isGone()) return;
        rootView.findViewById(R.id.loading).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
