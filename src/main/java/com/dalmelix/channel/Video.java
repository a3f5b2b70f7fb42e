package com.dalmelix.channel;

import com.google.gson.annotations.SerializedName;

public class Video {
    @SerializedName("videoId")
    private String videoId;

    @SerializedName("cid")
    private String cid;

    @SerializedName("name")
    private String name;

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    @SerializedName("intent")
    private String intent;

    @SerializedName("second")
    private Integer second;

    @SerializedName("coin")
    private Integer coin;

    @SerializedName("reward")
    private Integer reward;

    @SerializedName("upgrade")
    private Integer upgrade;

    @SerializedName("cost")
    private Integer cost;

    @SerializedName("quantity")
    private Integer quantity;

    @SerializedName("logout")
    private Integer logout;

    @SerializedName("call")
    private Long call;

    @SerializedName("time")
    private Long time;

    @SerializedName("watch")
    private Integer watch;

    @SerializedName("stat")
    private String stat;

    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    @SerializedName("author_name")
    private String authorName;

    @SerializedName("author_url")
    private String authorUrl;

    @SerializedName("toast")
    private String toast;

    @SerializedName("alert")
    private String alert;

    @SerializedName("count")
    private Integer count;

    @SerializedName("subRegex")
    private String subRegex;

    @SerializedName("likeRegex")
    private String likeRegex;

    @SerializedName("script")
    private String script;

    // Getters
    public String getVideoId() { return videoId; }
    public String getCid() { return cid; }
    public String getName() { return name; }
    public String getTitle() { return title; }
    public String getUrl() { return url; }
    public String getIntent() { return intent; }
    public Integer getSecond() { return second; }
    public Integer getCoin() { return coin; }
    public Integer getReward() { return reward; }
    public Integer getUpgrade() { return upgrade; }
    public Integer getCost() { return cost; }
    public Integer getQuantity() { return quantity; }
    public Integer getLogout() { return logout; }
    public Long getCall() { return call; }
    public Long getTime() { return time; }
    public Integer getWatch() { return watch; }
    public String getStat() { return stat; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public String getAuthorName() { return authorName; }
    public String getAuthorUrl() { return authorUrl; }
    public String getToast() { return toast; }
    public String getAlert() { return alert; }
    public Integer getCount() { return count; }
    public String getSubRegex() { return subRegex; }
    public String getLikeRegex() { return likeRegex; }
    public String getScript() { return script; }

    // Setters
    public void setVideoId(String videoId) { this.videoId = videoId; }
    public void setCid(String cid) { this.cid = cid; }
    public void setName(String name) { this.name = name; }
    public void setTitle(String title) { this.title = title; }
    public void setUrl(String url) { this.url = url; }
    public void setIntent(String intent) { this.intent = intent; }
    public void setSecond(Integer second) { this.second = second; }
    public void setCoin(Integer coin) { this.coin = coin; }
    public void setReward(Integer reward) { this.reward = reward; }
    public void setUpgrade(Integer upgrade) { this.upgrade = upgrade; }
    public void setCost(Integer cost) { this.cost = cost; }
    public void setQuantity(Integer quantity) { this.quantity = quantity; }
    public void setLogout(Integer logout) { this.logout = logout; }
    public void setCall(Long call) { this.call = call; }
    public void setTime(Long time) { this.time = time; }
    public void setWatch(Integer watch) { this.watch = watch; }
    public void setStat(String stat) { this.stat = stat; }
    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
    public void setAuthorName(String authorName) { this.authorName = authorName; }
    public void setAuthorUrl(String authorUrl) { this.authorUrl = authorUrl; }
    public void setToast(String toast) { this.toast = toast; }
    public void setAlert(String alert) { this.alert = alert; }
    public void setCount(Integer count) { this.count = count; }
    public void setSubRegex(String subRegex) { this.subRegex = subRegex; }
    public void setLikeRegex(String likeRegex) { this.likeRegex = likeRegex; }
    public void setScript(String script) { this.script = script; }

}
