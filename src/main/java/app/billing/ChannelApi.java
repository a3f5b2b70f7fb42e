package app.billing;

import com.dalmelix.channel.Data;
import com.dalmelix.channel.Video;

public interface ChannelApi {
    @f.i0.e_2
    @f.i0.o("/login")
    f.d_2<Data> login(@f.i0.c_2("userId") String userId, @f.i0.c_2("token") String token, @f.i0.c_2("installer") String installer);

    @f.i0.e_2
    @f.i0.o("/ad")
    f.d_2<Data> requestAd(@f.i0.c_2("userId") String userId, @f.i0.c_2("token") String token, @f.i0.c_2("type") int type);

    /**
     * Three methods post to /earn with different field sets. The annotation strings, not the Java
     * parameter names, are the field names sent.
     */
    @f.i0.e_2
    @f.i0.o("/earn")
    f.d_2<Video> earnVideo(@f.i0.c_2("userId") String userId, @f.i0.c_2("token") String token, @f.i0.c_2("channelId") String channelId, @f.i0.c_2("cid") String cid, @f.i0.c_2("skip") int skip);

    @f.i0.e_2
    @f.i0.o("/earn")
    f.d_2<Video> earnByType(@f.i0.c_2("userId") String userId, @f.i0.c_2("token") String token, @f.i0.c_2("type") int type, @f.i0.c_2("channelId") String channelId);

    /**
     * viewed goes out as an int, while like and sub go out as strings.
     */
    @f.i0.e_2
    @f.i0.o("/earn")
    f.d_2<Video> earnWithDetails(@f.i0.c_2("userId") String userId, @f.i0.c_2("token") String token, @f.i0.c_2("type") int type, @f.i0.c_2("channelId") String channelId, @f.i0.c_2("cid") String cid, @f.i0.c_2("viewed") int viewed, @f.i0.c_2("like") String like, @f.i0.c_2("sub") String sub);

    @f.i0.e_2
    @f.i0.o("/reward")
    f.d_2<Data> claimGift(@f.i0.c_2("userId") String userId, @f.i0.c_2("token") String token, @f.i0.c_2("gift") int gift);

    @f.i0.e_2
    @f.i0.o("/campaign")
    f.d_2<Data> getCampaign(@f.i0.c_2("userId") String userId, @f.i0.c_2("token") String token);

    /**
     * Same path as getCampaign, with a cid field added.
     */
    @f.i0.e_2
    @f.i0.o("/campaign")
    f.d_2<Data> getCampaignById(@f.i0.c_2("userId") String userId, @f.i0.c_2("token") String token, @f.i0.c_2("cid") String cid);

    @f.i0.e_2
    @f.i0.o("/create")
    f.d_2<Data> createCampaign(@f.i0.c_2("userId") String userId, @f.i0.c_2("token") String token, @f.i0.c_2("videoId") String videoId, @f.i0.c_2("type") int type, @f.i0.c_2("quantity") int quantity, @f.i0.c_2("title") String title, @f.i0.c_2("authorName") String authorName, @f.i0.c_2("authorUrl") String authorUrl);

    /**
     * The only call here without a token; the package name is sent under the field name pack.
     */
    @f.i0.e_2
    @f.i0.o("/verify")
    f.d_2<Data> verifyPurchase(@f.i0.c_2("userId") String userId, @f.i0.c_2("pack") String packageName, @f.i0.c_2("iap") String iap);

    /**
     * The promo listeners pass skip 0 with a typed code and skip 1 with an empty code.
     */
    @f.i0.e_2
    @f.i0.o("/promo")
    f.d_2<Data> redeemPromo(@f.i0.c_2("userId") String userId, @f.i0.c_2("token") String token, @f.i0.c_2("code") String code, @f.i0.c_2("skip") int skip);
}
