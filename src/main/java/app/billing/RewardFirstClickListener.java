/*
 * A click handler that copies the reward activity's referral code through its copyToClipboard. The
 * field is read at click time, so later changes are copied.
 */
package app.billing;

import android.view.View;

import com.dalmelix.channel.RewardActivity;

public final class RewardFirstClickListener implements View.OnClickListener {
    public final RewardActivity rewardActivity;

    public RewardFirstClickListener(RewardActivity rewardActivity) {
        this.rewardActivity = rewardActivity;
    }

    @Override
    public final void onClick(View view) {
        RewardActivity activity = rewardActivity;
        activity.copyToClipboard(activity.referralCode);
    }
}
