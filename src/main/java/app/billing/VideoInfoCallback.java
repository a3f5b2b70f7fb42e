package app.billing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelix.channel.CreateActivity;
import com.dalmelix.channel.R;
import com.dalmelix.channel.Video;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reply to CreateActivity's video-info request (JSON with title, author_name, author_url,
 * thumbnail_url, the names Video maps). A reply with a title fills the preview on the UI thread and
 * keeps title, author name and author url on the activity for the submit; a failure or a bad reply
 * hides the spinner, shows the placeholder and the error message.
 */
public final class VideoInfoCallback implements Callback {
    public final CreateActivity activity;

    public VideoInfoCallback(CreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Video info = null;
        // A null body is allowed: try-with-resources skips closing a null resource, and it closes
        // the body on every other path.
        try (ResponseBody body = response.body()) {
            if (response.isSuccessful() && body != null) {
                // string() reads the whole reply and can be called only once.
                info = new Gson().fromJson(body.string(), Video.class);
            }
        } catch (IOException | JsonParseException ignored) {
            // Unreadable reply: handled below as a failure
        }
        // A parsed reply without a title is treated as an error too.
        if (info == null || info.getTitle() == null || info.getTitle().isEmpty()) {
            // OkHttp calls back on a worker thread, and views can be touched only on the UI
            // thread.
            activity.runOnUiThread(this::showError);
        } else {
            // Copied to an effectively final local so the lambda can capture it.
            Video video = info;
            activity.runOnUiThread(() -> showVideo(video));
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        activity.runOnUiThread(this::showError);
    }

    // Fills the preview, keeps the values for the submit and lets the submit button follow
    public final void showVideo(Video info) {
        CreateActivity activity = this.activity;
        activity.titleText = info.getTitle();
        // Null author fields become "", so the submit and the text view get text rather than null.
        activity.authorName = info.getAuthorName() == null ? "" : info.getAuthorName();
        activity.authorUrl = info.getAuthorUrl() == null ? "" : info.getAuthorUrl();
        ((TextView) activity.findViewById(R.id.tv_video_title)).setText(activity.titleText);
        ((TextView) activity.findViewById(R.id.tv_video_author)).setText(activity.authorName);
        ImageView thumbnail = activity.findViewById(R.id.img_video_thumbnail);
        String thumbnailUrl = info.getThumbnailUrl();
        if (thumbnailUrl == null || thumbnailUrl.isEmpty()) {
            // Clears any earlier thumbnail, so a previous video's image does not stay.
            thumbnail.setImageDrawable(null);
        } else {
            Picasso.get().load(thumbnailUrl).into(thumbnail);
        }
        activity.findViewById(R.id.video_loading).setVisibility(View.GONE);
        activity.findViewById(R.id.tv_preview).setVisibility(View.GONE);
        activity.findViewById(R.id.ln_video_info).setVisibility(View.VISIBLE);
        // Set before updateSubmitButton runs, so the button sees the loaded state.
        activity.videoLoaded = true;
        activity.updateSubmitButton();
    }

    // Back to the placeholder, with the error message
    public final void showError() {
        CreateActivity activity = this.activity;
        activity.findViewById(R.id.video_loading).setVisibility(View.GONE);
        activity.findViewById(R.id.ln_video_info).setVisibility(View.GONE);
        activity.findViewById(R.id.tv_preview).setVisibility(View.VISIBLE);
        activity.app.showMessageDialog(activity.getString(R.string.text_error_occurred));
    }
}
