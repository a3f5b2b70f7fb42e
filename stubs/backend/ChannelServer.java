// Stands in for the app's backend server (R.string.host): a small HTTP server on 127.0.0.1 that
// answers the ChannelApi calls the app makes (/login, /promo, /reward, /earn, /create, /campaign
// and /verify; form-encoded POSTs, JSON replies in the shape of Data or Video) from accounts,
// sessions, coins, referral codes, campaigns, completions and purchases kept in memory, seeded
// with campaigns.json's campaigns by other accounts. /verify grants only purchases that the store
// stand-in (c.a.a.a.BillingStore) in this process completed. It also serves what the app's
// WebViews and Picasso load: video thumbnails, a video page for each campaign, and pages standing
// for the YouTube login and channel check pages.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import c.a.a.a.BillingStore;

public class ChannelServer {
    public static ChannelServer instance;
    /** Session tokens this server issues start with this; any other token is a Google id token. */
    public static final String SESSION_PREFIX = "srv-";
    public static final long START_COINS = 200, BONUS = 50;
    /** Campaign price per unit for type 1 sub, 2 like, 3 view; VIP accounts pay half. */
    public static final int[] PRICES = {30, 20, 10};
    /** Coins an earner gets per completion, and the seconds to watch, by type. */
    public static final int[] REWARDS = {20, 13, 6}, SECONDS = {10, 10, 20};
    public static final String SKUS = "coins_100,coins_500,coins_2000,vip_month,vip_year";
    public static final String CHANNEL_REGEX = "\"channelId\":\"(UC[0-9A-Za-z_-]{22})\"";

    public final String host;
    public final HttpServer http;
    public final Map<String, Account> accounts = new HashMap<>();
    public final Map<String, Campaign> campaigns = new LinkedHashMap<>();
    public final Map<String, Purchase> purchases = new HashMap<>();
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final SecureRandom random = new SecureRandom();
    int nextCampaign = 1;

    public static class Account {
        public String userId, session, code;
        public long coins = START_COINS, referCoin, vipUntil;
        public int referCount;
        public boolean referred;
        public final Set<String> done = new HashSet<>(), skipped = new HashSet<>();
    }

    public static class Campaign {
        public String cid, owner, videoId, title, author;
        public int type, quantity, count;
    }

    public static class Purchase {
        public String userId, sku;
        public boolean granted;
    }

    public ChannelServer(int port) throws IOException {
        host = "http://127.0.0.1:" + port + "/";
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        List<Campaign> seed = gson.fromJson(new InputStreamReader(ChannelServer.class.getResourceAsStream("campaigns.json"),
                StandardCharsets.UTF_8), new TypeToken<List<Campaign>>() { }.getType());
        for (Campaign c : seed) campaigns.put(c.cid, c);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server once; later calls return the running one. */
    public static synchronized ChannelServer start(int port) {
        if (instance == null) {
            try {
                instance = new ChannelServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in could not start on port " + port, e);
            }
        }
        return instance;
    }

    public static void main(String[] args) {
        ChannelServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
        System.out.println("Backend stand-in listening on " + server.host);
    }

    /** The YouTube channel id of an account, derived from its user id. */
    public static String channelOf(String userId) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(userId.getBytes(StandardCharsets.UTF_8));
            return "UC" + Base64.getUrlEncoder().encodeToString(hash).substring(0, 22);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> f = form(ex.getRequestURI().getRawQuery());
        f.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        try {
            if (path.startsWith("/thumb/")) {
                send(ex, 200, "image/png", thumbnail(path.substring(7).replace(".png", "")), null);
            } else if (path.startsWith("/subscribe/") || path.startsWith("/like/")) {
                // The video page's buttons load these; the cookie lets the reloaded page show the state
                String[] p = path.split("/");
                send(ex, 200, "text/plain", new byte[0], (p[1].equals("like") ? "like_" : "sub_") + p[2] + "=1; Path=/");
            } else if (path.startsWith("/watch/") || path.matches("/yt/(login|check)")) {
                String cookie = ex.getRequestHeaders().getFirst("Cookie");
                send(ex, 200, "text/html; charset=utf-8", page(path, f, cookie == null ? "" : cookie).getBytes(StandardCharsets.UTF_8), null);
            } else {
                Map<String, Object> reply = api(path, f);
                if (reply == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
                else send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8), null);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        }
    }

    static Map<String, String> form(String text) {
        Map<String, String> f = new HashMap<>();
        if (text == null || text.isEmpty()) return f;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) f.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return f;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body, String cookie) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (cookie != null) ex.getResponseHeaders().add("Set-Cookie", cookie);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static Map<String, Object> reply(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) if (pairs[i + 1] != null) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }

    boolean vip(Account a) {
        return a.vipUntil > System.currentTimeMillis();
    }

    /** The account's prices "sub like view". */
    String cost(Account a) {
        int d = vip(a) ? 2 : 1;
        return PRICES[0] / d + " " + PRICES[1] / d + " " + PRICES[2] / d;
    }

    /** Answers one ChannelApi call, or null for an unknown path. */
    synchronized Map<String, Object> api(String path, Map<String, String> f) {
        String userId = f.getOrDefault("userId", "");
        Account a = accounts.get(userId);
        if (path.equals("/login")) return login(userId, a, f.getOrDefault("token", ""));
        if (path.equals("/verify")) return a == null ? reply("logout", 1) : verify(a, f.getOrDefault("pack", ""), f.getOrDefault("iap", ""));
        if (!List.of("/promo", "/reward", "/earn", "/create", "/campaign").contains(path)) return null;
        // Every other call needs the account's current session token
        if (a == null || a.session == null || !a.session.equals(f.get("token"))) return reply("logout", 1);
        switch (path) {
            case "/promo": return promo(a, f.getOrDefault("code", "").trim(), number(f.get("skip")));
            case "/reward": return reply("code", a.code, "referUrl", host + "r/" + a.code, "referCount", a.referCount,
                    "referCoin", a.referCoin, "coin", a.coins);
            case "/earn": return earn(a, f);
            case "/create": return create(a, f);
            default:
                List<Map<String, Object>> list = new ArrayList<>();
                for (Campaign c : campaigns.values()) if (c.owner.equals(a.userId)) list.add(0, video(c));
                return reply("campaign", list, "coin", a.coins);
        }
    }

    Map<String, Object> login(String userId, Account a, String token) {
        if (userId.isEmpty() || token.isEmpty()) return reply("logout", 1);
        if (token.startsWith(SESSION_PREFIX)) {
            // Auto-login: only the account's current session token is accepted
            if (a == null || !token.equals(a.session)) return reply("logout", 1);
        } else {
            // A Google id token: make the account on first login, and start a new session
            if (a == null) {
                a = new Account();
                a.userId = userId;
                do a.code = referralCode(); while (byCode(a.code) != null);
                accounts.put(userId, a);
            }
            a.session = SESSION_PREFIX + UUID.randomUUID().toString().replace("-", "");
        }
        return reply("coin", a.coins, "token", a.session, "referred", a.referred ? "1" : null, "vip", vip(a) ? "1" : "0",
                "cost", cost(a), "urlLogin", host + "yt/login?u=" + a.userId, "urlCheck", host + "yt/check?u=" + a.userId,
                "channelRegex", CHANNEL_REGEX, "adFull", "interstitial-unit-1", "iap", SKUS);
    }

    String referralCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) code.append(letters.charAt(random.nextInt(letters.length())));
        return code.toString();
    }

    Account byCode(String code) {
        for (Account a : accounts.values()) if (a.code.equalsIgnoreCase(code)) return a;
        return null;
    }

    /** A promo code or a skip, once per account. */
    Map<String, Object> promo(Account a, String code, int skip) {
        if (a.referred) return reply("alert", "A promo code was already used on this account.");
        if (skip == 1) {
            a.referred = true;
            return reply("coin", a.coins);
        }
        Account referrer = byCode(code);
        if (referrer == null || referrer == a) return reply("alert", "This promo code is not valid.");
        a.referred = true;
        a.coins += BONUS;
        referrer.coins += BONUS;
        referrer.referCoin += BONUS;
        referrer.referCount++;
        return reply("coin", a.coins, "toast", "+" + BONUS + " coins");
    }

    Map<String, Object> video(Campaign c) {
        Map<String, Object> v = reply("cid", c.cid, "url", host + "watch/" + c.videoId, "title", c.title, "author_name", c.author,
                "thumbnail_url", host + "thumb/" + c.videoId + ".png", "second", SECONDS[c.type - 1],
                "reward", REWARDS[c.type - 1], "subRegex", ".*/subscribe/.*", "likeRegex", ".*/like/.*");
        // The page script: a sub or like page already showing that state reports it, any other page plays
        String state = c.type == 1 ? "sub" : "like";
        v.put("script", c.type == 3 ? "HTMLOUT.play();" : "(function(){var d=document.body.dataset;if(d." + state
                + "){HTMLOUT.processSubLike(d.sub||'',d.like||'');}else{HTMLOUT.play();}})();");
        return v;
    }

    /** The three /earn forms: report (viewed), skip (skip with cid), next video of a type. */
    Map<String, Object> earn(Account a, Map<String, String> f) {
        Campaign c = campaigns.get(f.getOrDefault("cid", ""));
        if (f.containsKey("viewed")) {
            if (c == null) return reply("coin", a.coins, "alert", "This campaign no longer exists.");
            if (a.done.contains(c.cid)) return reply("coin", a.coins, "alert", "You were already rewarded for this video.");
            if (c.count >= c.quantity || c.owner.equals(a.userId)) return reply("coin", a.coins, "alert", "This campaign is closed.");
            // A sub needs the page's sub state, a like its like state ("" or "0" is not done)
            String state = c.type == 1 ? f.get("sub") : c.type == 2 ? f.get("like") : "1";
            if (state == null || state.isEmpty() || state.equals("0")) {
                return reply("coin", a.coins, "alert", c.type == 1 ? "The subscription was not found." : "The like was not found.");
            }
            a.done.add(c.cid);
            c.count++;
            a.coins += REWARDS[c.type - 1];
            return reply("coin", a.coins, "toast", "+" + REWARDS[c.type - 1] + " coins");
        }
        int type = number(f.get("type"));
        if (number(f.get("skip")) == 1 && c != null) {
            a.skipped.add(c.cid);
            type = c.type;
        }
        for (Campaign next : campaigns.values()) {
            if (next.type == type && !next.owner.equals(a.userId) && !a.done.contains(next.cid)
                    && !a.skipped.contains(next.cid) && next.count < next.quantity) return video(next);
        }
        return reply();
    }

    Map<String, Object> create(Account a, Map<String, String> f) {
        int type = number(f.get("type")), quantity = number(f.get("quantity"));
        String videoId = f.getOrDefault("videoId", "");
        if (type < 1 || type > 3 || quantity < 1 || !videoId.matches("[0-9A-Za-z_-]{11}")) {
            return reply("alert", "The campaign is not valid.");
        }
        long price = (long) Integer.parseInt(cost(a).split(" ")[type - 1]) * quantity;
        if (a.coins < price) return reply("alert", "Not enough coins: this campaign costs " + price + ".");
        a.coins -= price;
        Campaign c = new Campaign();
        c.cid = "u" + nextCampaign++;
        c.owner = a.userId;
        c.videoId = videoId;
        c.type = type;
        c.quantity = quantity;
        c.title = f.getOrDefault("title", "");
        c.author = f.getOrDefault("authorName", "");
        campaigns.put(c.cid, c);
        return reply("coin", a.coins, "toast", "Campaign created");
    }

    /**
     * A purchase token of a coin pack is first answered with cid (consume it), then, on the next
     * call, granted once with coin; a VIP pack is granted at once with vip, cost and coin. Only a
     * token that the store holds as a completed purchase of the sku is taken. Unknown skus, tokens
     * the store never completed and tokens seen before (granted, or another account's or sku's) get
     * an alert and the balance, which ends the app's processing.
     */
    Map<String, Object> verify(Account a, String sku, String token) {
        if (!List.of(SKUS.split(",")).contains(sku) || token.isEmpty()) {
            return reply("alert", "Unknown product.", "coin", a.coins);
        }
        Purchase p = purchases.get(token);
        if (p != null && (p.granted || !p.userId.equals(a.userId) || !p.sku.equals(sku))) {
            return reply("alert", "This purchase was already used.", "coin", a.coins);
        }
        if (p == null && !paid(sku, token)) return reply("alert", "This purchase was not found.", "coin", a.coins);
        if (sku.startsWith("vip")) {
            p = new Purchase();
            p.userId = a.userId;
            p.sku = sku;
            p.granted = true;
            purchases.put(token, p);
            long days = sku.equals("vip_year") ? 365 : 30;
            a.vipUntil = Math.max(a.vipUntil, System.currentTimeMillis()) + days * 86400000L;
            return reply("vip", "1", "cost", cost(a), "coin", a.coins, "toast", "VIP is active");
        }
        if (p == null) {
            p = new Purchase();
            p.userId = a.userId;
            p.sku = sku;
            purchases.put(token, p);
            return reply("cid", token);
        }
        p.granted = true;
        long coins = Long.parseLong(sku.substring(sku.indexOf('_') + 1));
        a.coins += coins;
        return reply("coin", a.coins, "toast", "+" + coins + " coins");
    }

    /** Whether the store stand-in in this process holds a completed purchase of sku with token. */
    static boolean paid(String sku, String token) {
        try {
            synchronized (BillingStore.class) {
                for (com.android.billingclient.api.Purchase p : BillingStore.purchases) {
                    if (p.a().equals(token) && p.b().equals(sku)) return true;
                }
            }
        } catch (LinkageError e) {
            // Started alone, without Android's classes: there is no store, so no purchase
        }
        return false;
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The HTML pages: a campaign's video page, the YouTube login and check pages. */
    synchronized String page(String path, Map<String, String> f, String cookie) {
        String body;
        if (path.startsWith("/watch/")) {
            String id = path.substring(7).replaceAll("[^0-9A-Za-z_-]", "");
            Campaign c = null;
            for (Campaign each : campaigns.values()) if (each.videoId.equals(id)) c = each;
            String title = c == null ? id : c.title;
            // The page shows the sub and like state its buttons set in this browser
            boolean sub = cookie.contains("sub_" + id + "=1"), like = cookie.contains("like_" + id + "=1");
            body = "<body data-sub=\"" + (sub ? "1" : "") + "\" data-like=\"" + (like ? "1" : "") + "\"><h3>" + escape(title)
                    + "</h3><p>" + escape(c == null ? "" : c.author) + "</p><img src=\"/thumb/" + id + ".png\" width=\"320\" height=\"180\"><br>"
                    + "<button onclick=\"new Image().src='/subscribe/" + id + "'\">" + (sub ? "Subscribed" : "Subscribe") + "</button> "
                    + "<button onclick=\"new Image().src='/like/" + id + "'\">" + (like ? "Liked" : "Like") + "</button>";
        } else if (path.equals("/yt/check")) {
            Account a = accounts.get(f.getOrDefault("u", ""));
            body = a == null ? "<body><p>Sign in to YouTube to see your channel.</p>"
                    : "<body><script>var ytInitialData={\"channelId\":\"" + channelOf(a.userId) + "\"};</script><p>Your channel: "
                    + channelOf(a.userId) + "</p>";
        } else {
            String u = escape(f.get("u"));
            body = "<body><h3>YouTube</h3><p>Signed in as " + u + "</p><a href=\"/yt/check?u=" + u + "\">My channel</a>";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Channel</title></head>" + body + "</body></html>";
    }

    /** A 160x90 PNG in one colour derived from the id. */
    static byte[] thumbnail(String id) throws IOException {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x303030 | (id.hashCode() & 0xcfcfcf);
        for (int y = 0; y < 90; y++) for (int x = 0; x < 160; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
