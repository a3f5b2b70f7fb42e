package app.billing;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dalmelix.channel.App;
import com.dalmelix.channel.Video;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The one shared video state of the Sub, Like and View tabs and WatchActivity: the current video
 * of the mode (1 sub, 2 like, 3 view), loaded from /earn, and the reply to its report.
 */
public class AppState {

    public static AppState instance;
    public static Video currentVideo;
    public static int mode;
    public static boolean reported;
    public static boolean reporting;
    /**
     * Posts to the main thread, where Retrofit delivers its callbacks on Android, so these fields
     * are read and written on one thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    public VideoListener listener;
    // Tabs showing: a tab's pause can come after the next tab's resume, so they are counted.
    public int activeTabs;
    // The /earn request for a video in flight; replies to any other request are dropped.
    public Call<Video> pendingCall;
    // The video a report in flight is for, put back as current when the report fails.
    public Video reportedVideo;

    public static AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    /**
     * Told of each video loaded (a video without cid when none is left) and of the report's end:
     * onComplete(true) once coins were credited, onComplete(false) when the report failed.
     */
    public static class VideoListener {
        public void onVideoSelected(Video video) {
        }

        public void onComplete(boolean shouldExit) {
        }
    }

    /**
     * The /earn report reply: logout shows the disconnected dialog; coins are saved and, without an
     * alert, the listener completes; an alert, an error or a failure lets the report be sent again.
     */
    public final Callback<Video> callback = new Callback<Video>() {
        @Override
        public void onResponse(Call<Video> call, Response<Video> response) {
            // Cleared first, so a loadVideo waiting in retryLater stops waiting whatever the reply
            // is.
            reporting = false;
            Video reply = response.body();
            Log.v("report", String.valueOf(response.code()));
            // A logout ends here, with no coins and no completion; reported and reportedVideo are
            // left as they are.
            if (reply != null && reply.getLogout() != null) {
                App.instance.showDisconnectedDialog();
                return;
            }
            if (reply != null && reply.getCoin() != null) {
                App.instance.saveCoins(reply.getCoin());
            }
            if (reply != null && reply.getToast() != null) {
                App.instance.showToast(reply.getToast());
            }
            // An alert (sent with the unchanged coins) means no credit.
            if (reply != null && reply.getAlert() != null) {
                App.instance.showToast(reply.getAlert());
            } else if (reply != null && reply.getCoin() != null) {
                // Credited: the kept video is dropped, so reportFailed can no longer bring it
                // back.
                reportedVideo = null;
                if (listener != null) {
                    listener.onComplete(true);
                }
                return;
            }
            // Reached on an alert, on an empty body (an HTTP error), or on a reply with neither
            // coin nor alert.
            reportFailed();
        }

        @Override
        public void onFailure(Call<Video> call, Throwable t) {
            reporting = false;
            reportFailed();
        }
    };

    // The video becomes current again and can be reported once more.
    private void reportFailed() {
        // Puts the video back only when setVideo(null) moved it aside during the report; otherwise
        // currentVideo stays.
        if (reportedVideo != null) {
            currentVideo = reportedVideo;
            reportedVideo = null;
        }
        reported = false;
        if (listener != null) {
            listener.onComplete(false);
        }
    }

    // A new mode drops the current video (it belongs to another tab) and any load in flight.
    public void setMode(int newMode) {
        if (newMode != mode) {
            stop();
            currentVideo = null;
        }
        mode = newMode;
    }

    // A tab resumes (true) or pauses (false); with no tab showing, delayed loads are dropped and
    // loaded videos are kept without telling the listener.
    public void setActive(boolean isActive) {
        // Clamped at 0, so an extra pause cannot push the count below zero and swallow the next
        // resume. Pause, pause, resume gives 0, 0, 1.
        activeTabs = Math.max(0, activeTabs + (isActive ? 1 : -1));
        if (activeTabs == 0) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Asks /earn for the next video of the mode; the reply becomes current and goes to the listener.
     * Waits while a report is in flight, so the reported video is not offered again.
     */
    public void loadVideo() {
        // One load at a time; a call while one is in flight does nothing, not even a retry.
        if (pendingCall != null) {
            return;
        }
        if (reporting) {
            // Checks again every second until the report's reply clears reporting; it stops when
            // no tab shows.
            retryLater(1000);
            return;
        }
        App app = App.instance;
        fetch(ApiClient.getInstance().service.earnByType(app.readEncrypted("d"), app.readEncrypted("a"), mode, app.readEncrypted("ca")));
    }

    // The server keeps one list per mode, so page 1 starts it over: the current video is dropped
    // and the next one loaded.
    public void loadPage(int page) {
        Log.v("loadPage", String.valueOf(page));
        stop();
        // stop() comes first, or the pending call would make loadVideo return without loading.
        currentVideo = null;
        loadVideo();
    }

    // Skips the current video through /earn with skip 1; the reply is the next video.
    public void skipVideo() {
        // Read once, so the checks and the cid sent refer to the same video.
        Video video = currentVideo;
        // A skip needs a current video with a cid; the video sent when none is left has none.
        if (pendingCall != null || video == null || video.getCid() == null) {
            return;
        }
        App app = App.instance;
        fetch(ApiClient.getInstance().service.earnVideo(app.readEncrypted("d"), app.readEncrypted("a"), app.readEncrypted("ca"), video.getCid(), 1));
    }

    private void fetch(Call<Video> call) {
        // Set before enqueue, so the callbacks can match it. A call cancelled or replaced by a
        // newer fetch fails the identity check.
        pendingCall = call;
        call.enqueue(new Callback<Video>() {
            @Override
            public void onResponse(Call<Video> call, Response<Video> response) {
                // Replies to a replaced call are ignored, so they cannot overwrite the current
                // video.
                if (call != pendingCall) {
                    return;
                }
                pendingCall = null;
                Video video = response.body();
                if (video == null) {
                    // An empty body is retried after 5 s, the same as a failure.
                    retryLater(5000);
                    return;
                }
                if (video.getLogout() != null) {
                    App.instance.showDisconnectedDialog();
                    return;
                }
                setVideo(video);
                // setVideo runs either way; only the listener call needs a tab showing.
                if (activeTabs > 0 && listener != null) {
                    listener.onVideoSelected(video);
                }
            }

            @Override
            public void onFailure(Call<Video> call, Throwable t) {
                if (call != pendingCall) {
                    return;
                }
                pendingCall = null;
                Log.v("loadVideo", String.valueOf(t));
                retryLater(5000);
            }
        });
    }

    // The load is tried again after the delay, while the tab shows.
    private void retryLater(long delayMillis) {
        // With no tab showing, the retry is dropped, not queued; nothing retries until loadVideo
        // is called again.
        if (activeTabs > 0) {
            handler.postDelayed(this::loadVideo, delayMillis);
        }
    }

    // A new video can be reported once; dropping it while its report is in flight keeps it for a
    // retry.
    public void setVideo(Video video) {
        // Dropping the video in the middle of a report keeps it in reportedVideo, which
        // reportFailed restores.
        if (video == null && reporting) {
            reportedVideo = currentVideo;
        }
        if (video != null) {
            // Only a new video resets reported; clearing the video leaves the flag as it was.
            reported = false;
        }
        currentVideo = video;
    }

    // Stops delayed loads and drops the load in flight.
    public void stop() {
        // Removes every message on the shared static handler, not only this class's retries.
        handler.removeCallbacksAndMessages(null);
        if (pendingCall != null) {
            // A cancelled call still reaches onFailure, where the identity check drops it because
            // pendingCall is no longer this call.
            pendingCall.cancel();
            pendingCall = null;
        }
    }

    // A video whose thumbnail fails (error 1) is passed over: skipped, and the next one shows.
    public void reportError(int error) {
        Log.v("reportError", String.valueOf(error));
        skipVideo();
    }

    // Status 1: the watch closed without a credit; the tab asks /earn again when it resumes.
    public void updateStatus(int status) {
        // Left alone while a report is in flight, so the report's reply still decides the video.
        if (status == 1 && !reporting) {
            stop();
            currentVideo = null;
            reportedVideo = null;
        }
    }
}
