package app.billing;

import android.view.View;

import com.dalmelix.channel.CreateActivity;
import com.dalmelix.channel.R;

/**
 * The submit button of CreateActivity: sends /create with the video id, type, quantity and the
 * title and author kept from the video info; the reply goes to the activity's responseCallback.
 * The button is off and the spinner on until that reply.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final CreateActivity activity;

    public SubmitClickListener(CreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CreateActivity activity = this.activity;
        // Disabled before the request, so a second tap cannot send /create again while the first
        // is pending.
        activity.findViewById(R.id.btn_submit).setEnabled(false);
        activity.setLoading(true);
        // Values are read at the click; titleText and the author fields come from
        // VideoInfoCallback.showVideo.
        ApiClient.getInstance().service.createCampaign(activity.userId, activity.token,
                activity.videoId, activity.campaignType, activity.quantity,
                activity.titleText, activity.authorName, activity.authorUrl)
                .enqueue(activity.responseCallback);
    }
}
