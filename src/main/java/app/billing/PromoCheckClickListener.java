/*
 * On click, unless the activity is finishing, shows the checking indicator and sends a promo
 * request with an empty code and skip set to 1. The activity's shared promoCallback handles the
 * reply, so it must hide the indicator.
 */
package app.billing;

import android.view.View;

import com.dalmelix.channel.PromoActivity;
import com.dalmelix.channel.R;

public final class PromoCheckClickListener implements View.OnClickListener {
    public final PromoActivity promoActivity;

    @Override
    public final void onClick(final View view) {
        PromoActivity activity = this.promoActivity;
        if (!activity.isFinishing()) {
            activity.findViewById(R.id.checking).setVisibility(View.VISIBLE);
            ApiClient.getInstance().service.redeemPromo(activity.userId, activity.token, "", 1).enqueue(activity.promoCallback);
        }
    }

    public PromoCheckClickListener(PromoActivity promoActivity) {
        this.promoActivity = promoActivity;
    }
}
