/*
 * A Runnable for a rejected promo code. It shows the invalid-code dialog through the app and hides
 * the checking view unless the activity is already finishing.
 */
package app.billing;

import android.view.View;

import com.dalmelix.channel.PromoActivity;
import com.dalmelix.channel.R;

public final class PromoCheckTask implements Runnable {
    public final PromoActivity promoActivity;

    public PromoCheckTask(PromoActivity promoActivity) {
        this.promoActivity = promoActivity;
    }

    @Override
    public final void run() {
        PromoActivity activity = promoActivity;
        activity.app.showMessageDialog(activity.getString(R.string.text_invalid_code));
        if (!activity.isFinishing()) {
            activity.findViewById(R.id.checking).setVisibility(View.GONE);
        }
    }
}
