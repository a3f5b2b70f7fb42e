/*
 * Each onResume activates the AppState controller, installs a VideoListener for this fragment, and
 * then either binds AppState.currentVideo or asks the controller to load a video while a spinner
 * shows. bindVideo fills the text views and starts a Picasso thumbnail load, and that load's
 * callback sets the button state. onPause deactivates the controller. If pendingWatchLaunch is
 * true when the fragment resumes, it also starts WatchActivity with clear-top and clear-task
 * flags.
 */
package com.dalmelix.channel.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.billing.AppState;
import app.core.base.ui.view.PlayClickListener;
import app.core.base.ui.view.SkipClickListener;
import app.core.base.ui.view.VideoListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.dalmelix.channel.R;
import com.dalmelix.channel.Video;
import com.dalmelix.channel.WatchActivity;

/**
 * Shows the current video from AppState; the play and skip buttons are enabled only after
 * its thumbnail loads.
 */
public class ViewFragment extends Fragment {

    public static final int INITIAL_STATE = 0;
    /**
     * Fetched once at construction. The thumbnail error callback calls AppState.getInstance()
     * directly instead of using this field.
     */
    public final AppState controller = AppState.getInstance();
    public boolean pendingWatchLaunch;
    /**
     * Reset to false at the end of every onResume.
     */
    public boolean playClicked;
    /**
     * Set in onCreateView. Every helper below looks views up through it, so none of them may run
     * before onCreateView.
     */
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_view, container, false);
        // The skip listener is one shared instance and is attached only here. The play button's
        // listener is attached per video in bindVideo.
        rootView.findViewById(R.id.btn_view_skip).setOnClickListener(SkipClickListener.INSTANCE);
        // Must come after the inflate above, because setButtonsEnabled finds both buttons through
        // rootView.
        setButtonsEnabled(false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onPause() {
        // Deactivates the controller; onResume activates it again.
        super.onPause();
        controller.setActive(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        controller.setActive(true);
        controller.setMode(3);

        Video video = AppState.currentVideo;
        // Replaced on every onResume, so the listener always refers to this fragment instance.
        controller.listener = new VideoListener(this);
        // With no current video, the controller is asked to load one, and the spinner stays up
        // with the buttons disabled for now.
        if(video == null){
            setButtonsEnabled(false);
            setLoading(true);
            controller.loadVideo();
        }else{
            bindVideo(video);
        }

        // One-shot flag: it is cleared before WatchActivity starts, so a later onResume does not launch
        // it again.
        if(pendingWatchLaunch){
            pendingWatchLaunch = false;
            Intent intent = new Intent(getActivity(), WatchActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        playClicked = false;
    }

    public final void setButtonsEnabled(boolean enable){
        // Has no activity check, unlike setLoading, so it touches the views even while the
        // activity is finishing.
        rootView.findViewById(R.id.btn_open_yt).setEnabled(enable);
        rootView.findViewById(R.id.btn_view_skip).setEnabled(enable);
    }

    public final void setLoading(boolean isLoading){
        // Does nothing when the fragment is detached, the activity is finishing, or the layout has
        // no loading view.
        if(getActivity() != null && !getActivity().isFinishing() && rootView.findViewById(R.id.loading) != null){
            if(isLoading){
                rootView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
            }else{
                rootView.findViewById(R.id.loading).setVisibility(View.GONE);
            }
        }
    }

    public final void bindVideo(Video video){
        // A null video, a detached fragment or a finishing activity takes the else branch, which
        // disables the buttons and requests the spinner. setLoading then skips the spinner if the
        // activity is gone.
        if(!(video == null || getActivity() == null || getActivity().isFinishing())){
            setLoading(false);
            // A video with a null cid only shows the no-video message. The text, thumbnail and
            // play listener from an earlier bind are left as they were.
            if(video.getCid() == null){
                rootView.findViewById(R.id.tv_no_video).setVisibility(View.VISIBLE);
            }else{
                rootView.findViewById(R.id.tv_no_video).setVisibility(View.GONE);
                ((TextView)rootView.findViewById(R.id.tv_view_author)).setText(video.getAuthorName());
                ((TextView)rootView.findViewById(R.id.tv_view_title)).setText(video.getTitle());
                ((TextView)rootView.findViewById(R.id.tv_view_reward)).setText(String.valueOf(video.getReward()));
                ((TextView)rootView.findViewById(R.id.tv_view_time)).setText(String.valueOf(video.getSecond()));
                ImageView imageView = rootView.findViewById(R.id.img_view_thumb);
                // The buttons are enabled only in onSuccess. A failed load keeps them disabled and
                // reports the failure through AppState.
                Picasso.get().load(video.getThumbnailUrl()).into(imageView, new Callback() {
                    @Override
                    public void onError(Exception e) {
                        setButtonsEnabled(false);
                        AppState.getInstance().reportError(1);
                    }

                    @Override
                    public void onSuccess() {
                        setButtonsEnabled(true);
                    }
                });
                // Replaced on every bind, so the play button is tied to the video most recently
                // shown.
                rootView.findViewById(R.id.btn_open_yt).setOnClickListener(new PlayClickListener(this, video));
            }
        }else{
            setButtonsEnabled(false);
            setLoading(true);
        }
    }
}
