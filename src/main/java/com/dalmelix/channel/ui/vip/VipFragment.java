/*
 * Lists purchasable VIP packages from PurchaseManager and mirrors its processing state with a
 * spinner. On each onResume the fragment registers a SkuListener for itself, shows or hides the
 * spinner from PurchaseManager.processing, and rebuilds the package list. populatePackages walks
 * PurchaseManager's sku list and looks up each sku's SkuDetails. For each sku that starts with
 * "vip" and has details, it inflates a row with a description, a price and a buy button. rootView
 * comes from onCreateView, which must run before onResume.
 */
package com.dalmelix.channel.ui.vip;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.billing.PurchaseManager;
import app.core.base.ui.vip.BuyClickListener;
import app.core.base.ui.vip.CloseClickListener;
import app.core.base.ui.vip.SkuListener;

import com.android.billingclient.api.SkuDetails;
import com.dalmelix.channel.R;

import java.util.HashMap;
import java.util.List;

public class VipFragment extends Fragment {

    public static final int INITIAL_STATE = 0;
    public View rootView;

    @Override
    public void onResume() {
        super.onResume();
        // Replaced on every onResume, so purchase-state updates reach this fragment instance.
        PurchaseManager.getInstance().stateListener = new SkuListener(this);
        // Matches the spinner to PurchaseManager's processing flag each time the screen returns.
        setLoading(PurchaseManager.getInstance().processing);
        populatePackages();
    }

    public final void populatePackages(){
        // Skipped entirely when the fragment is detached or the activity is finishing, which
        // leaves the previous rows in place.
        if(getActivity() != null && !getActivity().isFinishing()){
            LinearLayout layout = rootView.findViewById(R.id.ln_vip_package);
            List<String> skuList = PurchaseManager.getInstance().skuList;
            HashMap<String, SkuDetails> skuDetailsHashMap = PurchaseManager.getInstance().skuDetailsMap;
            // Removes the rows from the previous call, so repeated resumes do not stack duplicate
            // packages.
            layout.removeAllViews();

            // A null or empty sku list leaves the container empty.
            if(skuList != null && skuList.size() > 0) {
                for (int i = 0; i < skuList.size(); i++) {
                    String sku = skuList.get(i);
                    // The map is read without a null check, so skuDetailsMap must be non-null
                    // whenever skuList has entries.
                    SkuDetails details = skuDetailsHashMap.get(sku);
                    if(details != null){
                        // Runs for every sku that has details, including non-VIP ones, before the
                        // filter below.
                        PurchaseManager.getInstance().verifyStoredPurchase(details.b());
                    }
                    // Equivalent to "sku starts with vip and details is non-null". For example,
                    // "vip_month" with details gets a row, while "coins_100" does not.
                    if (!(!sku.startsWith("vip") || details == null)) {
                        LayoutInflater inflater = (LayoutInflater)
                                getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        if(inflater != null){
                            // Inflated without a parent. addView below attaches it to the package
                            // layout.
                            View container = inflater.inflate(R.layout.content_vip_pack, null);
                            ((TextView)container.findViewById(R.id.tv_coin_pack_des))
                                    .setText(details.a());
                            ((TextView)container.findViewById(R.id.tv_coin_pack_price))
                                    .setText(details.b.optString("price"));
                            // Each buy listener is given the SkuDetails of its own row.
                            container.findViewById(R.id.tv_coin_pack_buy)
                                    .setOnClickListener(new BuyClickListener(this, details));
                            layout.addView(container);
                        }
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_vip, container, false);
        // The close listener is given this fragment.
        rootView.findViewById(R.id.btn_close).setOnClickListener(new CloseClickListener(this));
        return rootView;
    }

    public final void setLoading(boolean isLoading){
        // Uses the same guards as ViewFragment.setLoading, so it is a no-op when detached,
        // finishing, or missing the loading view.
        if(getActivity() != null && !getActivity().isFinishing() && rootView.findViewById(R.id.loading) != null){
            if(isLoading){
                rootView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
            }else{
                rootView.findViewById(R.id.loading).setVisibility(View.GONE);
            }
        }
    }
}
