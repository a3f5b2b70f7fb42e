/*
 * A Gson model of a server reply; @SerializedName binds each field to a JSON key, so the key
 * string, not the Java name, decides the mapping. Every field is a reference type, so keys missing
 * from the reply leave it null. Callers such as CreateActivity's responseCallback treat a non-null
 * value as the signal to act. The getters and setters only read and write the fields.
 */
package com.dalmelix.channel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {
    /**
     * JSON key "urlLogin" differs from the Java name. Renaming the field is harmless, but editing
     * the annotation string would stop it being filled; the same holds for urlYTCheck, urlYTCreate
     * and referURL.
     */
    @SerializedName("urlLogin")
    private String urlYTLogin;
    @SerializedName("urlUpdate")
    private String urlUpdate;
    /**
     * code, channelRegex and createRegex are plain strings; nothing here validates or compiles
     * them.
     */
    @SerializedName("code")
    private String code;
    @SerializedName("channelRegex")
    private String channelRegex;
    /**
     * cost, coinBonus and adTime are kept as strings, so any numeric parsing is up to the caller.
     */
    @SerializedName("cost")
    private String cost;
    @SerializedName("coinBonus")
    private String coinBonus;
    @SerializedName("urlCheck")
    private String urlYTCheck;
    @SerializedName("urlCreate")
    private String urlYTCreate;
    @SerializedName("createRegex")
    private String createRegex;
    @SerializedName("referUrl")
    private String referURL;
    @SerializedName("referred")
    private String referred;
    @SerializedName("adTime")
    private String adTime;
    @SerializedName("cid")
    private String cid;
    @SerializedName("iap")
    private String iap;
    @SerializedName("vip")
    private String vip;
    @SerializedName("vipText")
    private String vipText;
    @SerializedName("adFull")
    private String adFull;
    @SerializedName("adBanner")
    private String adBanner;
    @SerializedName("name")
    private String name;
    @SerializedName("picture")
    private String picture;
    @SerializedName("userId")
    private String userId;
    @SerializedName("email")
    private String email;
    /**
     * update and logout are Integer, so absence stays distinct from 0; CreateActivity checks only
     * getLogout() != null.
     */
    @SerializedName("update")
    private Integer update;
    @SerializedName("logout")
    private Integer logout;
    /**
     * id, referCount and time are boxed too, so absent keys stay null rather than 0.
     */
    @SerializedName("id")
    private Long id;
    /**
     * responseCallback unboxes this into saveCoins(long) only after its null check, since unboxing
     * null would throw.
     */
    @SerializedName("coin")
    private Long coin;
    @SerializedName("referCoin")
    private Long referCoin;
    @SerializedName("referCount")
    private Integer referCount;
    @SerializedName("time")
    private Long time;
    /**
     * toast and alert hold text for App.showToast and App.showMessageDialog; in responseCallback
     * alert wins when both are present.
     */
    @SerializedName("toast")
    private String toast;
    /**
     * Public, besides having getCampaign and setCampaign; its elements are Video objects.
     */
    @SerializedName("campaign")
    public List<Video> campaign;
    @SerializedName("token")
    private String token;
    @SerializedName("alert")
    private String alert;

    public String getUrlYTLogin() {
        return this.urlYTLogin;
    }

    public String getUrlUpdate() {
        return this.urlUpdate;
    }

    public String getCode() {
        return this.code;
    }

    public String getChannelRegex() {
        return this.channelRegex;
    }

    public String getCost() {
        return this.cost;
    }

    public String getCoinBonus() {
        return this.coinBonus;
    }

    public String getUrlYTCheck() {
        return this.urlYTCheck;
    }

    public String getUrlYTCreate() {
        return this.urlYTCreate;
    }

    public String getCreateRegex() {
        return this.createRegex;
    }

    public String getReferURL() {
        return this.referURL;
    }

    public String getReferred() {
        return this.referred;
    }

    public String getAdTime() {
        return this.adTime;
    }

    public String getCid() {
        return this.cid;
    }

    public String getIap() {
        return this.iap;
    }

    public String getVip() {
        return this.vip;
    }

    public String getVipText() {
        return this.vipText;
    }

    public String getAdFull() {
        return this.adFull;
    }

    public String getAdBanner() {
        return this.adBanner;
    }

    public String getName() {
        return this.name;
    }

    public String getPicture() {
        return this.picture;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getEmail() {
        return this.email;
    }

    public Integer getUpdate() {
        return this.update;
    }

    /**
     * Null when the reply had no "logout" key.
     */
    public Integer getLogout() {
        return this.logout;
    }

    public Long getId() {
        return this.id;
    }

    public Long getCoin() {
        return this.coin;
    }

    public Long getReferCoin() {
        return this.referCoin;
    }

    public Integer getReferCount() {
        return this.referCount;
    }

    public Long getTime() {
        return this.time;
    }

    public String getToast() {
        return this.toast;
    }

    /**
     * Returns the stored list itself without copying, so a caller that modifies it changes this
     * object's list.
     */
    public List<Video> getCampaign() {
        return this.campaign;
    }

    public String getToken() {
        return this.token;
    }

    public String getAlert() {
        return this.alert;
    }

    /**
     * Gson fills the fields by reflection, so these setters matter only to code that builds or
     * edits a Data by hand.
     */
    public void setUrlYTLogin(String urlYTLogin) {
        this.urlYTLogin = urlYTLogin;
    }

    public void setUrlUpdate(String urlUpdate) {
        this.urlUpdate = urlUpdate;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setChannelRegex(String channelRegex) {
        this.channelRegex = channelRegex;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setCoinBonus(String coinBonus) {
        this.coinBonus = coinBonus;
    }

    public void setUrlYTCheck(String urlYTCheck) {
        this.urlYTCheck = urlYTCheck;
    }

    public void setUrlYTCreate(String urlYTCreate) {
        this.urlYTCreate = urlYTCreate;
    }

    public void setCreateRegex(String createRegex) {
        this.createRegex = createRegex;
    }

    public void setReferURL(String referURL) {
        this.referURL = referURL;
    }

    public void setReferred(String referred) {
        this.referred = referred;
    }

    public void setAdTime(String adTime) {
        this.adTime = adTime;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setIap(String iap) {
        this.iap = iap;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setVipText(String vipText) {
        this.vipText = vipText;
    }

    public void setAdFull(String adFull) {
        this.adFull = adFull;
    }

    public void setAdBanner(String adBanner) {
        this.adBanner = adBanner;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUpdate(Integer update) {
        this.update = update;
    }

    public void setLogout(Integer logout) {
        this.logout = logout;
    }

    /**
     * Setters only assign; nothing checks values or keeps fields consistent with each other.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setCoin(Long coin) {
        this.coin = coin;
    }

    public void setReferCoin(Long referCoin) {
        this.referCoin = referCoin;
    }

    public void setReferCount(Integer referCount) {
        this.referCount = referCount;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public void setCampaign(List<Video> campaign) {
        this.campaign = campaign;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Like the other setters, this assigns the reference as given, null included.
     */
    public void setAlert(String alert) {
        this.alert = alert;
    }
}
