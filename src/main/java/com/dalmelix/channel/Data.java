package com.dalmelix.channel;

import java.util.List;

public class Data {
    @c.b.d.z.b_2("urlLogin")
    private String urlYTLogin;
    @c.b.d.z.b_2("urlUpdate")
    private String urlUpdate;
    @c.b.d.z.b_2("code")
    private String code;
    @c.b.d.z.b_2("channelRegex")
    private String channelRegex;
    @c.b.d.z.b_2("cost")
    private String cost;
    @c.b.d.z.b_2("coinBonus")
    private String coinBonus;
    @c.b.d.z.b_2("urlCheck")
    private String urlYTCheck;
    @c.b.d.z.b_2("urlCreate")
    private String urlYTCreate;
    @c.b.d.z.b_2("createRegex")
    private String createRegex;
    @c.b.d.z.b_2("referUrl")
    private String referURL;
    @c.b.d.z.b_2("referred")
    private String referred;
    @c.b.d.z.b_2("adTime")
    private String adTime;
    @c.b.d.z.b_2("cid")
    private String cid;
    @c.b.d.z.b_2("iap")
    private String iap;
    @c.b.d.z.b_2("vip")
    private String vip;
    @c.b.d.z.b_2("vipText")
    private String vipText;
    @c.b.d.z.b_2("adFull")
    private String adFull;
    @c.b.d.z.b_2("adBanner")
    private String adBanner;
    @c.b.d.z.b_2("name")
    private String name;
    @c.b.d.z.b_2("picture")
    private String picture;
    @c.b.d.z.b_2("userId")
    private String userId;
    @c.b.d.z.b_2("email")
    private String email;
    @c.b.d.z.b_2("update")
    private Integer update;
    @c.b.d.z.b_2("logout")
    private Integer logout;
    @c.b.d.z.b_2("id")
    private Long id;
    @c.b.d.z.b_2("coin")
    private Long coin;
    @c.b.d.z.b_2("referCoin")
    private Long referCoin;
    @c.b.d.z.b_2("referCount")
    private Integer referCount;
    @c.b.d.z.b_2("time")
    private Long time;
    @c.b.d.z.b_2("toast")
    private String toast;
    @c.b.d.z.b_2("campaign")
    public List<Video> campaign;
    @c.b.d.z.b_2("token")
    private String token;
    @c.b.d.z.b_2("alert")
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

    public List<Video> getCampaign() {
        return this.campaign;
    }

    public String getToken() {
        return this.token;
    }

    public String getAlert() {
        return this.alert;
    }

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

    public void setAlert(String alert) {
        this.alert = alert;
    }
}
