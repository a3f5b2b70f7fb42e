package com.dalmelix.channel.ui.sub;

import android.view.View;

import app.billing.AppState;
import app.sub.click.SubEmptyClickListener;
import app.sub.click.SubVideoClickListener;
import app.sub.click.SubVideoListener;

import com.dalmelix.channel.R;
import com.dalmelix.channel.Video;
import com.dalmelix.channel.ui.EarnFragment;

/**
 * The Sub tab: the next video to subscribe to for coins (mode 1), with its play button, or the
 * empty view when there is none.
 */
public class SubFragment extends EarnFragment {

    public SubFragment() {
        // Mode 1 and the Sub title go to EarnFragment. The three factories below hand that base
        // the Sub versions of its listeners.
        super(1, R.string.earn_title_sub);
    }

    @Override
    public AppState.VideoListener newVideoListener() {
        return new SubVideoListener(this);
    }

    @Override
    public View.OnClickListener newEmptyClickListener() {
        return new SubEmptyClickListener(this);
    }

    @Override
    public View.OnClickListener newPlayClickListener(Video video) {
        return new SubVideoClickListener(this, video);
    }
}
