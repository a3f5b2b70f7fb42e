/*
 * Retrofit interface for the channel backend. Each method posts form-encoded fields to a path on
 * the client's base URL and returns a Call that the caller must execute or enqueue. Most calls
 * send userId and token. Three methods share /earn and two share /campaign, differing only in the
 * fields they send.
 */
package app.billing;

import com.dalmelix.channel.Data;
import com.dalmelix.channel.Video;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ChannelApi {
    @FormUrlEncoded
    @POST("/login")
    Call<Data> login(@Field("userId") String userId, @Field("token") String token, @Field("installer") String installer);

    @FormUrlEncoded
    @POST("/ad")
    Call<Data> requestAd(@Field("userId") String userId, @Field("token") String token, @Field("type") int type);

    /**
     * Reports an earned video by channel and campaign ids, with skip as an integer flag.
     */
    @FormUrlEncoded
    @POST("/earn")
    Call<Video> earnVideo(@Field("userId") String userId, @Field("token") String token, @Field("channelId") String channelId, @Field("cid") String cid, @Field("skip") int skip);

    /**
     * Same /earn endpoint, but it identifies the action by a numeric type instead of a campaign
     * id.
     */
    @FormUrlEncoded
    @POST("/earn")
    Call<Video> earnByType(@Field("userId") String userId, @Field("token") String token, @Field("type") int type, @Field("channelId") String channelId);

    /**
     * The fullest /earn variant adds viewed as an int plus like and sub as strings.
     */
    @FormUrlEncoded
    @POST("/earn")
    Call<Video> earnWithDetails(@Field("userId") String userId, @Field("token") String token, @Field("type") int type, @Field("channelId") String channelId, @Field("cid") String cid, @Field("viewed") int viewed, @Field("like") String like, @Field("sub") String sub);

    @FormUrlEncoded
    @POST("/reward")
    Call<Data> claimGift(@Field("userId") String userId, @Field("token") String token, @Field("gift") int gift);

    @FormUrlEncoded
    @POST("/campaign")
    Call<Data> getCampaign(@Field("userId") String userId, @Field("token") String token);

    /**
     * Same as getCampaign but narrowed to a single campaign id.
     */
    @FormUrlEncoded
    @POST("/campaign")
    Call<Data> getCampaignById(@Field("userId") String userId, @Field("token") String token, @Field("cid") String cid);

    /**
     * Creates a campaign for a video, with numeric type and quantity and the video's title and
     * author details.
     */
    @FormUrlEncoded
    @POST("/create")
    Call<Data> createCampaign(@Field("userId") String userId, @Field("token") String token, @Field("videoId") String videoId, @Field("type") int type, @Field("quantity") int quantity, @Field("title") String title, @Field("authorName") String authorName, @Field("authorUrl") String authorUrl);

    /**
     * This is the only call that sends no token. The server checks the purchase from userId, the
     * package name and the iap string alone.
     */
    @FormUrlEncoded
    @POST("/verify")
    Call<Data> verifyPurchase(@Field("userId") String userId, @Field("pack") String packageName, @Field("iap") String iap);

    /**
     * The promo listeners send skip 1 with an empty code to check status, and skip 0 with a
     * six-character code to redeem it.
     */
    @FormUrlEncoded
    @POST("/promo")
    Call<Data> redeemPromo(@Field("userId") String userId, @Field("token") String token, @Field("code") String code, @Field("skip") int skip);
}
