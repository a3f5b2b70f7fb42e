package app.core.campaign;

import app.billing.ApiClient;

import com.dalmelix.channel.App;
import com.dalmelix.channel.Data;
import com.dalmelix.channel.Video;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's own campaigns: load() asks /campaign and puts the reply's list into videos. A logout
 * reply shows the disconnected dialog; a failed request leaves the list as it was.
 */
public class CampaignLoader implements Callback<Data> {
    public static CampaignLoader instance;
    public final List<Video> videos = new ArrayList<>();

    public void load() {
        App app = App.instance;
        ApiClient.getInstance().service.getCampaign(app.readEncrypted("d"), app.readEncrypted("a"))
                .enqueue(this);
    }

    @Override
    public void onResponse(Call<Data> call, Response<Data> response) {
        Data data = response.body();
        // No body leaves videos unchanged.
        if (data == null) {
            return;
        }
        if (data.getLogout() != null) {
            App.instance.showDisconnectedDialog();
            return;
        }
        // A reply without a campaign list keeps the old videos; an empty list clears them.
        if (data.getCampaign() != null) {
            videos.clear();
            videos.addAll(data.getCampaign());
        }
    }

    @Override
    public void onFailure(Call<Data> call, Throwable t) { }
}
