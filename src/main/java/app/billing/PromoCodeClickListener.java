/*
 * On click, shows the checking indicator and reads the promo code field. A six-character code is
 * sent for redemption through the activity's promoCallback, and any other length falls back to a
 * delayed PromoCheckTask.
 */
package app.billing;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dalmelix.channel.PromoActivity;
import com.dalmelix.channel.R;

public final class PromoCodeClickListener implements View.OnClickListener {
    public final PromoActivity promoActivity;

    @Override
    public final void onClick(final View view) {
        PromoActivity activity = this.promoActivity;
        // A finishing activity is skipped, so no request or task starts for a screen being torn
        // down.
        if (!activity.isFinishing()) {
            activity.findViewById(R.id.checking).setVisibility(View.VISIBLE);
            String code = activity.codeInput.getText().toString();
            // A code that is not six characters long is not sent; the check task runs after a delay instead.
            if (code.length() != 6) {
                // The handler is bound to the main looper, so PromoCheckTask runs on the UI thread
                // about 2000 ms later. The indicator stays visible until then.
                new Handler(Looper.getMainLooper()).postDelayed(new PromoCheckTask(activity), 2000L);
            } else {
                ApiClient.getInstance().service.redeemPromo(activity.userId, activity.token, code, 0).enqueue(activity.promoCallback);
            }
        }
    }

    public PromoCodeClickListener(PromoActivity promoActivity) {
        this.promoActivity = promoActivity;
    }
}
