package com.dalmelix.channel.ui.like;

import android.view.View;

import app.billing.AppState;
import app.like.click.LikeEmptyClickListener;
import app.like.click.LikeVideoClickListener;
import app.like.click.LikeVideoListener;

import com.dalmelix.channel.R;
import com.dalmelix.channel.Video;
import com.dalmelix.channel.ui.EarnFragment;

/**
 * The Like tab: the next video to like for coins (mode 2), with its play button, or the
 * empty view when there is none.
 */
public class LikeFragment extends EarnFragment {

    public LikeFragment() {
        // Mode 2 and the Like title go to EarnFragment. The three factories below hand that base
        // the Like versions of its listeners.
        super(2, R.string.earn_title_like);
    }

    @Override
    public AppState.VideoListener newVideoListener() {
        return new LikeVideoListener(this);
    }

    @Override
    public View.OnClickListener newEmptyClickListener() {
        return new LikeEmptyClickListener(this);
    }

    @Override
    public View.OnClickListener newPlayClickListener(Video video) {
        return new LikeVideoClickListener(this, video);
    }
}
