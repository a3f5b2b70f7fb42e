package com.dalmelix.channel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import app.billing.AppState;

import com.dalmelix.channel.App;
import com.dalmelix.channel.MainActivity;
import com.dalmelix.channel.R;
import com.dalmelix.channel.Video;
import com.dalmelix.channel.WatchActivity;

/**
 * A tab that earns coins on other users' videos (Sub, Like): the next video of its mode, with its
 * play button, or the empty view when there is none.
 */
public abstract class EarnFragment extends Fragment {

    /**
     * One AppState serves every earn tab, so each resume sets its mode and listener again.
     */
    public final AppState videoRepository = AppState.getInstance();
    // The stored channel id "ca", read on every resume.
    public String channelId = "";
    // Click guard: set by the first play click, reset on resume.
    public boolean playClicked;
    // Opens WatchActivity on the next resume.
    public boolean pendingWatchLaunch;
    public View rootView;
    // The AppState mode (1 sub, 2 like) and the play button's text.
    public final int mode;
    public final int playText;

    public EarnFragment(int mode, int playText) {
        this.mode = mode;
        this.playText = playText;
    }

    // The tab's own listeners: videos selected, the empty view clicked, the play button clicked.
    public abstract AppState.VideoListener newVideoListener();

    public abstract View.OnClickListener newEmptyClickListener();

    public abstract View.OnClickListener newPlayClickListener(Video video);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_earn, container, false);
        ((TextView) rootView.findViewById(R.id.btn_video_play)).setText(playText);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        channelId = App.instance.readEncrypted("ca");
        playClicked = false;
        // Set on every resume because another tab may have changed mode and listener while this
        // one was paused.
        videoRepository.setActive(true);
        videoRepository.setMode(mode);
        videoRepository.listener = newVideoListener();
        // A kept video of this tab shows again; otherwise (none, or the empty reply) one is loaded.
        Video video = AppState.currentVideo;
        if (video != null && video.getCid() != null) {
            bindVideo(video);
        } else {
            setLoading(true);
            videoRepository.loadVideo();
        }
        // Cleared before starting, so a later resume does not open a second WatchActivity.
        if (pendingWatchLaunch) {
            pendingWatchLaunch = false;
            Intent intent = new Intent(getActivity(), WatchActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        // Deactivated before super.onPause, so AppState stops serving this tab first.
        videoRepository.setActive(false);
        super.onPause();
    }

    // The loading indicator hides the video card and the empty view.
    public void setLoading(boolean isLoading) {
        // Needs rootView, so it is only valid after onCreateView; onResume always comes after it.
        rootView.findViewById(R.id.loading).setVisibility(isLoading ? View.VISIBLE : View.GONE);
        if (isLoading) {
            rootView.findViewById(R.id.card_video).setVisibility(View.GONE);
            rootView.findViewById(R.id.tv_video_empty).setVisibility(View.GONE);
        }
    }

    // Shows the video card, or the empty view for a video without cid (none left).
    public void bindVideo(Video video) {
        // Replies that arrive after the fragment lost its activity or view are dropped.
        if (video == null || getActivity() == null || getActivity().isFinishing() || rootView == null) {
            return;
        }
        setLoading(false);
        TextView empty = rootView.findViewById(R.id.tv_video_empty);
        if (video.getCid() == null) {
            rootView.findViewById(R.id.card_video).setVisibility(View.GONE);
            // Without a connected channel the empty view offers to connect it.
            empty.setText(channelId.isEmpty() ? R.string.earn_text_connect_channel : R.string.earn_text_no_video);
            empty.setOnClickListener(newEmptyClickListener());
            empty.setVisibility(View.VISIBLE);
            return;
        }
        empty.setVisibility(View.GONE);
        rootView.findViewById(R.id.card_video).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.tv_video_title)).setText(video.getTitle());
        ((TextView) rootView.findViewById(R.id.tv_video_author)).setText(video.getAuthorName());
        ((TextView) rootView.findViewById(R.id.tv_video_reward)).setText(getString(R.string.earn_text_reward, video.getReward()));
        ImageView thumb = rootView.findViewById(R.id.img_video_thumb);
        // Without a thumbnail URL the image view keeps whatever it showed before.
        if (video.getThumbnailUrl() != null && !video.getThumbnailUrl().isEmpty()) {
            Picasso.get().load(video.getThumbnailUrl()).into(thumb);
        }
        // A new listener on every bind, tied to the video just shown.
        rootView.findViewById(R.id.btn_video_play).setOnClickListener(newPlayClickListener(video));
    }

    // Shows MainActivity's YouTube-connect dialog.
    public void showYouTubeDialog() {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).showYouTubeDialog();
        }
    }
}
