// Stand-in for the app's backend (test source root): the HTTP server that answers every call the app makes.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import static backend.Json.obj;

/**
 * Answers the app's own hosts and the outside hosts it calls, from in-memory state. Clients reach it
 * through the JVM proxy setting (http.proxyHost / http.proxyPort), so every request names its host and
 * the server routes on host and path. Uploaded files are served back from the file hosts.
 */
public final class BackendServer {
    static final Set<String> API_HOSTS = Set.of("api.service.example", "api.sample-app.example", "api.appserver.example",
            "localhost", "127.0.0.1");
    static final Set<String> SHARE_HOSTS = Set.of("share.example", "share-host.example", "app.example", "app-host.example");
    static final String IMAGES = "http://images.example";
    static final String DOWNLOAD_PAGE = "http://download.example/mobile/mobile-downlaod.html";
    static final String[] KINDS = {"sticker", "font", "filter"};

    /** A reply that is not JSON, or JSON with another status than 200. */
    static final class Out {
        final int status;
        final String type;
        final byte[] body;
        Out(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
        static Out json(int status, Object v) {
            return new Out(status, "application/json; charset=utf-8", Json.write(v).getBytes(StandardCharsets.UTF_8));
        }
        static Out text(String type, String s) { return new Out(200, type, s.getBytes(StandardCharsets.UTF_8)); }
    }

    private HttpServer http;
    private ExecutorService pool;
    private boolean verbose;
    private final SecureRandom rnd = new SecureRandom();
    private long nextUid = 10001;
    private int nextId = 1;
    private final String starterCode;
    private int cardVersion;
    private Map<String, Object> appVersion;

    final List<User> users = new ArrayList<>();
    final Map<String, Model.Session> sessions = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Set<String> verifiedMobiles = new HashSet<>();
    final List<Model.FriendRequest> requests = new ArrayList<>();
    final List<Model.Photo> photos = new ArrayList<>();
    final List<Model.Broadcast> broadcasts = new ArrayList<>();
    final Map<Integer, Model.Comment> comments = new HashMap<>();
    final List<Model.Song> songs = new ArrayList<>();
    final Map<Integer, Model.City> cities = new LinkedHashMap<>();
    final List<Model.CardItem> cardItems = new ArrayList<>(), cardBags = new ArrayList<>();
    final Map<String, Model.HeyCard> heyCards = new LinkedHashMap<>();
    final List<Model.Encounter> encounters = new ArrayList<>();
    final List<Model.Placed> beacons = new ArrayList<>(), notices = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();

    public BackendServer() {
        starterCode = newCode();
        appVersion = manifestVersion();
        for (Model.City c : CityFile.read(new File("src/main/res/raw/city_list.db"))) cities.put(c.id, c);
        seedCards();
    }

    // ---- lifecycle ----

    /** Starts a server on a free loopback port and points the JVM's HTTP proxy setting at it. */
    public static BackendServer start() {
        BackendServer s = new BackendServer();
        s.listen(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.port()));
        return s;
    }

    /** Runs the server on its own: {@code java -cp target/test-classes backend.BackendServer [port]}. */
    public static void main(String[] args) throws InterruptedException {
        BackendServer s = new BackendServer();
        s.verbose = true;
        s.listen(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("backend stand-in on 127.0.0.1:" + s.port()
                + " (start the client with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port() + ")");
        System.out.println("invitation code for sign-up: " + s.starterCode);
        Thread.currentThread().join();
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
    }

    public int port() { return http.getAddress().getPort(); }

    private void listen(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    private void exchange(HttpExchange ex) throws IOException {
        Out out;
        try {
            Req r = new Req(ex);
            Object v;
            synchronized (this) { v = route(r); }
            out = v instanceof Out ? (Out) v : Out.json(200, v);
            if (verbose) System.out.println(r.method + " " + r.host + r.path + " " + r.params.keySet() + " -> " + out.status);
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = Out.json(500, err(500, "服务器错误: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", out.type);
        ex.sendResponseHeaders(out.status, out.body.length == 0 ? -1 : out.body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out.body); }
    }

    // ---- what tests (and tries) use ----

    /** The code the SMS stand-in would have texted to this mobile, or null. */
    public synchronized String smsCode(String mobile) { return smsCodes.get(mobile); }

    /** A complete, invited account (birthday set, a generated avatar). */
    public synchronized User createUser(String mobile, String password, String nickname, String gender) {
        User u = newUser();
        u.mobile = mobile;
        u.passwordHash = hash(password);
        u.nickname = nickname;
        u.gender = gender;
        u.birthday = "1990-01-01";
        u.avatar = "/" + store(png(96, 96, new Color(rnd.nextInt(0xffffff)), true), "png");
        u.invited = true;
        return u;
    }

    /** Links a WeChat user id to an account, as the account's first WeChat sign-in does. */
    public synchronized void linkWechat(User u, String wechatId) { u.wechatId = wechatId; }

    /** Signs the user in as the login call would and returns the new login token. */
    public synchronized String login(User u) { return (String) loginReply(u).get("token"); }

    /** Makes two accounts friends, as an accepted friend request would. */
    public synchronized void befriend(User a, User b) {
        a.friends.add(b);
        b.friends.add(a);
    }

    /** Keeps a hey card as the sender's phone reports it when the card goes out. */
    public synchronized void heyCard(User from, User to, String sid, String image) {
        heyCards.put(sid, new Model.HeyCard(sid, from, to, image));
    }

    /** The image with which the receiver reported the hey card received, or null. */
    public synchronized String heyCardReceivedImage(String sid) {
        Model.HeyCard c = heyCards.get(sid);
        return c == null ? null : c.receivedImage;
    }

    /** Makes a login token expired: calls with it get errcode 10005. */
    public synchronized void expireToken(String token) {
        Model.Session s = sessions.get(token);
        if (s != null) s.expired = true;
    }

    /** The account with this open id, numeric id or mobile, or null. */
    public synchronized User user(String idOrMobile) {
        User u = find(idOrMobile);
        if (u != null) return u;
        for (User x : users) if (idOrMobile != null && idOrMobile.equals(x.mobile)) return x;
        return null;
    }

    /** An invitation code that any new account may use (printed on the console by main). */
    public String starterInvitationCode() { return starterCode; }

    /** Adds a city to the server's table (read at start from the app's bundled city list); GPS reports are matched to the nearest within 50 km. */
    public synchronized void addCity(int id, String name, double lat, double lng) {
        cities.put(id, new Model.City(id, name, lat, lng));
    }

    /** Sets what the version file says. */
    public synchronized void setAppVersion(int code, String name, String desc) {
        appVersion = obj("url", DOWNLOAD_PAGE, "desc", desc, "verison", name, "version_code", code);
    }

    /** The hey card recorded under this card key: {sender's open id, receiver's open id, image}, or null. */
    public synchronized String[] heyCard(String sid) {
        Model.HeyCard c = heyCards.get(sid);
        return c == null ? null : new String[]{c.from.openId, c.to.openId, c.image};
    }

    /** Adds a catalogue bag of stickers, fonts or filters; returns its id. */
    public synchronized int addCardBag(String kind, String name, byte[] previewPng) {
        String key = store(previewPng, "png");
        Model.CardItem b = new Model.CardItem(nextId++, kind, 0, name, null, "/" + key, false);
        cardBags.add(b);
        return b.id;
    }

    /** Adds a sticker, font or filter file (in a bag, or 0; default ones reach every app through the sync call); returns its id. */
    public synchronized int addCardItem(String kind, int bag, boolean isDefault, String name, byte[] file, String ext,
                                        byte[] thumbnailPng) {
        String res = "/" + store(file, ext);
        String thumb = thumbnailPng == null ? null : "/" + store(thumbnailPng, "png");
        Model.CardItem c = new Model.CardItem(nextId++, kind, bag, name, res, thumb, isDefault);
        int[] size = imageSize(file);
        c.width = size[0];
        c.height = size[1];
        c.version = ++cardVersion;
        cardItems.add(c);
        return c.id;
    }

    /** Places an iBeacon description ({uuid,url,location,subdivision}) at a point. */
    public synchronized void addBeacon(double lat, double lng, Map<String, Object> beacon) {
        beacons.add(new Model.Placed(lat, lng, 1000, beacon));
    }

    /** Places an activity notice ({pages,action}) over a circle. */
    public synchronized void addActivity(double lat, double lng, int radiusMeters, Map<String, Object> notice) {
        notices.add(new Model.Placed(lat, lng, radiusMeters, notice));
    }

    /** The stored file behind a URL or path that a reply named, or null. */
    public synchronized byte[] file(String urlOrPath) { return files.get(key(urlOrPath)); }

    // ---- routing ----

    private Object route(Req r) {
        String h = r.host;
        if (API_HOSTS.contains(h)) {
            Object v = r.path.startsWith("/auth/") ? auth(r) : api(r);
            if (v != null) return v;
        }
        if (h.equals("service.example") && r.path.equals("/api/android-version.json")) return appVersion;
        if (h.equals("api.sandbox.service.example") && r.path.equals("/web/redirect")) return redirectPage(r);
        if (h.equals("api.im.example") && r.path.equals("/token/verify")) return imToken(r.get("token"));
        if (h.equals("api.im.example") && r.path.equals("/file/upload") && r.method.equals("POST")) return imFile(r.files.get("file"));
        if (h.equals("api.douban.com") && r.path.equals("/v2/music/search")) return coverSearch(r.get("q"));
        if (h.equals("s.plcloud.music.qq.com")) return songSearch(r.get("key"));
        if (h.equals("api.map.baidu.com") && r.path.equals("/staticimage")) return mapImage(r);
        if (SHARE_HOSTS.contains(h) && r.path.equals("/broadcast/comment")) return broadcastPage(r.num("bid", 0));
        if (h.startsWith("download") && r.path.startsWith("/mobile/")) return downloadPage();
        byte[] f = files.get(key(r.path));
        if (f != null && r.method.equals("GET")) return new Out(200, contentType(r.path), f);
        return Out.json(404, err(404, "找不到 " + h + r.path));
    }

    private Object auth(Req r) {
        String mobile = r.get("mobile");
        User u = mobile == null ? null : user(mobile);
        switch (r.method + " " + r.path) {
            case "POST /auth/sms-code": {
                if (mobile == null || !mobile.matches("\\+?[0-9]{5,20}")) return err(20009, "手机号格式不正确");
                String code = String.format("%06d", rnd.nextInt(1000000));
                smsCodes.put(mobile, code);
                System.out.println("[短信] " + mobile + " 验证码 " + code);
                return ok();
            }
            case "POST /auth/verify-code":
                if (mobile == null || !r.get("code", "-").equals(smsCodes.get(mobile))) return err(20006, "验证码错误");
                smsCodes.remove(mobile);
                verifiedMobiles.add(mobile);
                return obj("errcode", 0, "status", "verified");
            case "POST /auth/register": {
                if (!verifiedMobiles.contains(mobile)) return err(20007, "请先验证手机号");
                if (u != null) return err(20004, "该手机号已注册");
                if (r.get("password", "").length() < 6) return err(20008, "密码至少6位");
                verifiedMobiles.remove(mobile);
                User n = newUser();
                n.mobile = mobile;
                n.passwordHash = hash(r.get("password"));
                return loginReply(n);
            }
            case "POST /auth/login":
                if (u == null) return err(20002, "用户不存在");
                if (!hash(r.get("password", "")).equals(u.passwordHash)) return err(20001, "密码错误");
                return loginReply(u);
            case "POST /auth/reset-password":
                if (u == null) return err(20002, "用户不存在");
                if (!r.get("code", "-").equals(smsCodes.get(mobile))) return err(20006, "验证码错误");
                if (r.get("password", "").length() < 6) return err(20008, "密码至少6位");
                smsCodes.remove(mobile);
                u.passwordHash = hash(r.get("password"));
                return ok();
            case "POST /auth/token": {
                String t = r.get("token", "");
                Model.Session s = sessions.get(t);
                if (s == null) return err(20003, "登录凭证无效");
                if (s.expired) return err(10005, "登录已过期");
                return loginObj(t, s.user);
            }
            case "POST /auth/session": {
                if (u == null) return err(20002, "用户不存在");
                String live = null;
                for (Map.Entry<String, Model.Session> e : sessions.entrySet())
                    if (e.getValue().user == u && !e.getValue().expired) live = e.getKey();
                if (live == null) return err(10005, "登录已过期");
                return loginObj(live, u);
            }
            case "POST /auth/device": {
                String wx = r.get("device_token", "");
                if (wx.isEmpty()) return err(20003, "微信授权失败");
                User w = null;
                for (User x : users) if (wx.equals(x.wechatId)) w = x;
                if (w == null) {
                    w = newUser();
                    w.wechatId = wx;
                    w.avatar = r.get("profile_url");
                }
                return loginReply(w);
            }
            case "PUT /auth/online":
            case "POST /auth/logout": {
                String t = bearer(r);
                Model.Session s = t == null ? null : sessions.get(t);
                if (s == null) return Out.json(401, err(401, "请先登录"));
                if (r.path.equals("/auth/logout")) sessions.remove(t);
                else s.user.online = "1".equals(r.get("online"));
                return ok();
            }
            default:
                return null;
        }
    }

    private Object api(Req r) {
        String t = bearer(r);
        Model.Session s = t == null ? null : sessions.get(t);
        if (s == null) return Out.json(401, err(401, "请先登录"));
        if (s.expired) return err(10005, "登录已过期");
        User me = s.user;
        switch (r.method + " " + r.path) {
            // users and profile
            case "GET /user": {
                String id = r.get("open_id", r.header("open_id"));
                User u = id == null ? me : find(id);
                if (u == null) return Out.json(404, err(40004, "用户不存在"));
                if (u != me) u.viewers.add(me);
                return user(me, u, true);
            }
            case "GET /users": {
                List<Object> out = new ArrayList<>();
                for (String id : strings(r.get("open_id"))) {
                    User u = find(id);
                    if (u != null) out.add(user(me, u, false));
                }
                return out;
            }
            case "PUT /user":
                return updateUser(r, me);
            case "GET /user/tags": {
                List<Object> out = new ArrayList<>();
                for (int tag : me.tags) out.add(obj("tag_id", String.valueOf(tag)));
                return out;
            }
            case "PUT /user/tag": {
                List<Integer> tags = new ArrayList<>();
                for (String x : strings(r.get("tag"))) {
                    try { tags.add((int) Double.parseDouble(x)); } catch (NumberFormatException e) { return err(40001, "标签无效"); }
                }
                me.tags.clear();
                me.tags.addAll(tags);
                return ok();
            }
            case "GET /user/cities":
                return cities(me);
            case "POST /user/city":
                return reportGps(r, me);
            case "PUT /user/city": {
                Map<Integer, Model.Visit> chosen = new LinkedHashMap<>();
                for (String x : strings(r.get("cities"))) {
                    int id = (int) Double.parseDouble(x);
                    Model.Visit old = me.cities.get(id);
                    chosen.put(id, old != null ? old : new Model.Visit(id, "1", now()));
                }
                me.cities.clear();
                me.cities.putAll(chosen);
                return ok();
            }
            case "GET /user/musics": {
                List<Object> out = new ArrayList<>();
                for (Model.Song song : me.songs) out.add(song(song));
                return out;
            }
            case "PUT /user/music": {
                // status 2: the songs sent were un-ticked on the picker and leave my list.
                List<String> titles = strings(r.get("musics"));
                if ("2".equals(r.get("status"))) me.songs.removeIf(song -> titles.contains(song.title));
                return ok();
            }
            case "POST /user/music": {
                String name = r.get("name", "");
                if (name.isEmpty()) return err(40001, "请填写歌名");
                Model.Song song = song(name, r.get("author"), r.get("dbid"));
                String img = r.get("image");
                if (img != null && img.startsWith("data:")) song.image = store(dataUri(img), "png");
                else if (img != null && !img.isEmpty()) song.image = ours(img) ? key(img) : img;
                if (!me.songs.contains(song)) me.songs.add(song);
                return ok();
            }
            case "GET /promotion/get-code":
                return obj("errcode", 0, "invitation_code", me.inviteCode);
            // friends
            case "GET /friends": {
                List<Object> out = new ArrayList<>();
                for (User f : me.friends) out.add(user(me, f, false));
                return out;
            }
            case "GET /friend/requests": {
                List<Object> out = new ArrayList<>();
                for (Model.FriendRequest q : requests) {
                    if (q.to != me || q.status != 0) continue;
                    Map<String, Object> m = user(me, q.from, false);
                    m.put("id", String.valueOf(q.id));
                    m.put("latest_time", String.valueOf(q.time / 1000));
                    out.add(m);
                }
                return out;
            }
            case "POST /friend/request":
                return requestFriend(me, find(r.get("open_id")));
            case "PUT /friend/request":
                return answerRequest(me, r.num("id", -1), r.num("status", -1));
            case "PUT /friend/remove":
            case "PUT /friend": {
                User u = find(r.get("open_id"));
                if (u == null) return err(40004, "用户不存在");
                me.friends.remove(u);
                u.friends.remove(me);
                if (r.path.equals("/friend")) me.blacklist.add(u);
                return ok();
            }
            case "POST /search":
                return search(me, r.get("w", "").trim());
            case "POST /friend/vcf-match": {
                Map<String, Object> out = new LinkedHashMap<>();
                for (String phone : strings(r.get("mobiles"))) {
                    for (User u : users) {
                        if (u == me || u.mobile == null || !phone(u.mobile).equals(phone(phone))) continue;
                        out.put(phone, obj("alias", nz(u.nickname), "avatar", nz(u.avatar), "open_id", u.openId,
                                "nickname", nz(u.nickname), "friendship", me.friends.contains(u)));
                    }
                }
                return out;
            }
            // album
            case "POST /album": {
                Req.Part p = r.files.get("photo");
                if (p == null || p.data.length == 0) return err(40001, "请选择图片");
                int[] size = imageSize(p.data);
                Model.Photo ph = new Model.Photo(nextId++, me, r.get("descr", ""), store(p.data, ext(p)), size[0], size[1]);
                photos.add(ph);
                return obj("errcode", 0, "sid", String.valueOf(ph.sid), "photo", "/" + ph.key);
            }
            case "GET /album/getlist": {
                User u = r.get("open_id") == null ? me : find(r.get("open_id"));
                List<Object> all = new ArrayList<>();
                for (int k = photos.size() - 1; k >= 0; k--) {
                    Model.Photo ph = photos.get(k);
                    if (ph.owner != u) continue;
                    all.add(obj("sid", String.valueOf(ph.sid), "descr", ph.descr, "photo", "/" + ph.key, "width", ph.width,
                            "height", ph.height, "ratio", ph.height == 0 ? 1.0 : (double) ph.width / ph.height));
                }
                return obj("count", all.size(), "data", page(all, r.num("page", 1), 20));
            }
            case "PUT /album": {
                for (Model.Photo ph : photos) {
                    if (String.valueOf(ph.sid).equals(r.get("sid")) && ph.owner == me) {
                        if ("2".equals(r.get("status"))) photos.remove(ph);
                        return ok();
                    }
                }
                return err(40004, "照片不存在");
            }
            // discovery
            case "PUT /discovery":
                return discover(r, me);
            case "GET /beacon/discovery": {
                List<Object> out = new ArrayList<>();
                for (Model.Placed b : beacons)
                    if (meters(b.lat, b.lng, r.dbl("latitude", 0), r.dbl("longitude", 0)) <= b.radius) out.add(b.json);
                return obj("errcode", 0, "ibeacons", out);
            }
            case "GET /notification/activity": {
                for (int k = notices.size() - 1; k >= 0; k--) {
                    Model.Placed n = notices.get(k);
                    if (meters(n.lat, n.lng, r.dbl("lat", 0), r.dbl("lng", 0)) <= n.radius) return n.json;
                }
                return err(40004, "附近没有活动");
            }
            // broadcasts
            case "POST /broadcast/publish":
                return publish(r, me);
            case "GET /broadcast/get-broadcast":
                return nearby(r, me);
            case "GET /broadcast/get-user-broadcast": {
                User u = r.get("openid") == null ? me : find(r.get("openid"));
                List<Object> all = new ArrayList<>();
                for (Model.Broadcast b : newest()) if (b.owner == u) all.add(broadcast(me, b));
                return obj("errcode", 0, "data", page(all, r.num("pn", 1), r.num("pc", 10)), "count", all.size());
            }
            case "GET /broadcast/get-author": {
                Set<User> authors = new LinkedHashSet<>();
                String address = r.get("address", "");
                for (Model.Broadcast b : newest()) if (address.equals(b.address) && !blocked(me, b.owner)) authors.add(b.owner);
                List<Object> all = new ArrayList<>();
                for (User u : authors) all.add(user(me, u, false));
                int pn = r.num("pn", 1);
                return obj("errcode", 0, "data", page(all, pn, r.num("pc", 50)), "total", all.size(), "pn", pn, "address", address);
            }
            case "GET /broadcast/praise":
                return praise(me, r.num("type", 1), r.num("tid", -1));
            case "GET /broadcast/get-comments": {
                Model.Broadcast b = broadcast(r.num("bid", -1));
                if (b == null) return err(40004, "广播不存在");
                b.viewers.add(me);
                List<Object> all = new ArrayList<>();
                for (int k = b.comments.size() - 1; k >= 0; k--) all.add(comment(me, b.comments.get(k)));
                return obj("errcode", 1, "data", obj("broadcast", broadcast(me, b),
                        "comment_list", page(all, r.num("pn", 1), r.num("pc", 10))));
            }
            case "POST /broadcast/send-comment":
                return sendComment(r, me);
            case "GET /broadcast/get-replies": {
                Model.Comment c = comments.get(r.num("cid", -1));
                if (c == null || c.broadcast.deleted) return err(40004, "评论不存在");
                Model.Comment root = c.root != null ? c.root : c;
                List<Object> all = new ArrayList<>();
                for (Model.Comment x : root.replies) all.add(comment(me, x));
                return obj("errcode", 1, "comment", comment(me, root), "data_list", page(all, r.num("pn", 1), r.num("pc", 10)),
                        "like_count", root.praised.size(), "praised", root.praised.contains(me) ? 1 : 0,
                        "reply_count", root.replies.size());
            }
            case "POST /broadcast/edit":
                return edit(r, me);
            case "GET /broadcast/report": {
                Model.Broadcast b = broadcast(r.num("tid", -1));
                if (b == null) return err(40004, "广播不存在");
                b.reports.put(me, r.get("message", ""));
                return ok();
            }
            // hey-card resources
            case "GET /card/sync-default-res": {
                int since = r.num("version", 0);
                Map<String, Object> added = new LinkedHashMap<>(), modified = new LinkedHashMap<>();
                for (String kind : KINDS) {
                    List<Object> a = new ArrayList<>();
                    for (Model.CardItem c : cardItems) if (c.isDefault && c.kind.equals(kind) && c.version > since) a.add(card(c));
                    added.put(kind, a);
                    modified.put(kind, new ArrayList<>());
                }
                return obj("update", obj("added", added, "modified", modified), "latest", String.valueOf(cardVersion));
            }
            case "GET /card/sticker-catalogue":
            case "GET /card/font-catalogue":
            case "GET /card/filter-catalogue": {
                String kind = r.path.substring(6, r.path.indexOf('-'));
                List<Object> out = new ArrayList<>();
                for (Model.CardItem b : cardBags)
                    if (b.kind.equals(kind)) out.add(obj("id", b.id, "name", b.name, "cover", b.thumbnail, "preview", b.thumbnail));
                return obj(kind + "s", out);
            }
            case "GET /card/get-stickers":
            case "GET /card/get-fonts":
            case "GET /card/get-filters": {
                String kind = r.path.substring(10, r.path.length() - 1);
                List<Object> out = new ArrayList<>();
                for (Model.CardItem c : cardItems) if (c.kind.equals(kind) && c.bag == r.num("category", -1)) out.add(card(c));
                return obj(kind + "s", out);
            }
            // hey cards
            case "POST /heycard": {
                User to = find(r.get("to"));
                if (to == null) return err(40004, "用户不存在");
                String sid = r.get("sid", "");
                if (sid.isEmpty() || heyCards.containsKey(sid)) return err(40001, "嘿卡编号无效");
                heyCards.put(sid, new Model.HeyCard(sid, me, to, r.get("image")));
                return ok();
            }
            case "PUT /heycard/received": {
                Model.HeyCard c = heyCards.get(r.get("sid", ""));
                if (c == null || c.to != me) return err(40004, "嘿卡不存在");
                c.receivedImage = r.get("image");
                return ok();
            }
            default:
                return null;
        }
    }

    // ---- users ----

    private User newUser() {
        User u = new User(nextUid++, hex(16), Base64.getEncoder().encodeToString(randomBytes(30)), newCode());
        users.add(u);
        return u;
    }

    private Map<String, Object> loginReply(User u) {
        String t = hex(20);
        sessions.put(t, new Model.Session(u));
        return loginObj(t, u);
    }

    private static Map<String, Object> loginObj(String token, User u) {
        return obj("errcode", 0, "token", token, "open_id", u.openId, "uid", String.valueOf(u.uid));
    }

    private User find(String id) {
        if (id == null) return null;
        for (User u : users) if (id.equals(u.openId) || id.equals(String.valueOf(u.uid))) return u;
        return null;
    }

    private boolean blocked(User a, User b) { return a.blacklist.contains(b) || b.blacklist.contains(a); }

    private boolean validCode(String code) {
        if (starterCode.equals(code)) return true;
        for (User u : users) if (u.invited && u.inviteCode.equals(code)) return true;
        return false;
    }

    private Map<String, Object> user(User viewer, User u, boolean full) {
        Map<String, Object> m = obj("open_id", u.openId, "id", String.valueOf(u.uid), "nickname", u.nickname,
                "gender", u.gender, "avatar", u.avatar, "cover", u.cover, "birthday", u.birthday, "occupation", u.occupation,
                "friendship", viewer.friends.contains(u), "distance", (float) distance(viewer, u),
                "latest_time", u.pos == null ? null : String.valueOf(u.pos.time / 1000));
        List<Object> tags = new ArrayList<>();
        for (int tag : u.tags) tags.add(obj("tag_id", String.valueOf(tag)));
        m.put("tags", tags);
        if (!full) return m;
        m.put("cities", cities(u));
        List<Object> music = new ArrayList<>();
        for (Model.Song s : u.songs) music.add(song(s));
        m.put("musics", music);
        if (viewer == u) {
            m.put("im_token", u.imToken);
            m.put("statistics", statistics(u));
            m.put("viewer_tags", viewerTags(u));
            m.put("friends", friendsObj(viewer, u.friends));
        } else {
            Set<User> common = new LinkedHashSet<>(u.friends);
            common.retainAll(viewer.friends);
            m.put("friends", common.isEmpty() ? false : friendsObj(viewer, common));
            Model.Encounter last = null;
            int times = 0;
            for (Model.Encounter e : encounters) if (e.joins(viewer, u)) { times++; last = e; }
            if (last != null)
                m.put("brushed", obj("times", String.valueOf(times), "last_time", String.valueOf(last.time / 1000),
                        "last_position", String.format(Locale.ROOT, "%.5f,%.5f", last.lat, last.lng)));
        }
        return m;
    }

    private Map<String, Object> friendsObj(User viewer, Collection<User> list) {
        List<Object> out = new ArrayList<>();
        for (User f : list) out.add(user(viewer, f, false));
        return obj("count", out.size(), "friends", out);
    }

    private Map<String, Object> statistics(User u) {
        Map<String, Object> m = obj("uid", String.valueOf(u.uid));
        tally(m, "viewer", u.viewers, false);
        List<User> met = new ArrayList<>();
        for (Model.Encounter e : encounters) if (e.a == u || e.b == u) met.add(e.a == u ? e.b : e.a);
        tally(m, "missed", met, true);
        tally(m, "missed_distinct", new LinkedHashSet<>(met), true);
        List<User> sent = new ArrayList<>(), received = new ArrayList<>();
        for (Model.HeyCard c : heyCards.values()) {
            if (c.from == u) sent.add(c.to);
            if (c.to == u) received.add(c.from);
        }
        tally(m, "heycard_sent_times", sent, true);
        tally(m, "heycard_sent_users", new LinkedHashSet<>(sent), true);
        tally(m, "heycard_received_times", received, true);
        tally(m, "heycard_received_users", new LinkedHashSet<>(received), true);
        m.put("missed_total", m.remove("missed"));
        return m;
    }

    private static void tally(Map<String, Object> m, String name, Collection<User> list, boolean total) {
        int male = 0, female = 0;
        for (User u : list) {
            if ("M".equals(u.gender)) male++;
            if ("F".equals(u.gender)) female++;
        }
        if (total) m.put(name, list.size());
        m.put(name + "_male", male);
        m.put(name + "_female", female);
    }

    /** The tags viewers of this profile gave themselves, most frequent first: all, by women, by men. */
    private Map<String, Object> viewerTags(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String g : new String[]{"total", "female", "male"}) {
            Map<Integer, Integer> count = new LinkedHashMap<>();
            for (User v : u.viewers)
                if (g.equals("total") || (g.equals("male") ? "M" : "F").equals(v.gender))
                    for (int t : v.tags) count.merge(t, 1, Integer::sum);
            List<Integer> order = new ArrayList<>(count.keySet());
            order.sort(Comparator.comparing(count::get).reversed());
            List<Object> out = new ArrayList<>();
            for (int t : order) out.add(obj("tag_id", String.valueOf(t)));
            m.put(g, out);
        }
        return m;
    }

    private Object updateUser(Req r, User me) {
        if (r.get("pwd") != null) {
            if (!hash(r.get("origin_pwd", "")).equals(me.passwordHash)) return err(20001, "原密码错误");
            if (r.get("pwd").length() < 6) return err(20008, "密码至少6位");
            me.passwordHash = hash(r.get("pwd"));
            return ok();
        }
        boolean profile = false;
        for (String k : new String[]{"avatar", "cover", "nickname", "gender", "birthday"}) profile |= r.get(k) != null;
        if (profile && !me.invited) {
            if (!validCode(r.get("invitation"))) return err(20010, "邀请码无效");
            me.invited = true;
        }
        String gender = r.get("gender");
        if (gender != null && !gender.equals("M") && !gender.equals("F")) return err(40001, "性别无效");
        String birthday = r.get("birthday");
        if (birthday != null && !birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) return err(40001, "生日格式不正确");
        Map<String, Object> reply = ok();
        String avatar = r.get("avatar"), cover = r.get("cover");
        if (avatar != null) {
            me.avatar = "/" + store(dataUri(avatar), "png");
            reply.put("avatar", me.avatar);
        }
        if (cover != null) {
            me.cover = cover.matches("[1-4]") ? cover : "/" + store(dataUri(cover), "png");
            reply.put("cover", me.cover);
        }
        if (r.get("nickname") != null) me.nickname = r.get("nickname");
        if (gender != null) me.gender = gender;
        if (birthday != null) {
            String[] p = birthday.split("-");
            me.birthday = String.format("%s-%02d-%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        }
        if (r.get("uuid") != null) me.uuid = r.get("uuid");
        if (r.get("lat") != null && r.get("lng") != null) me.pos = new Model.Pos(r.dbl("lat", 0), r.dbl("lng", 0), System.currentTimeMillis());
        return reply;
    }

    private Object requestFriend(User me, User to) {
        if (to == null) return err(40004, "用户不存在");
        if (to == me) return err(40001, "不能添加自己为好友");
        if (me.friends.contains(to)) return err(40002, "你们已经是好友了");
        if (to.blacklist.contains(me)) return err(40003, "对方拒绝了你的好友请求");
        for (Model.FriendRequest q : requests) {
            if (q.status != 0) continue;
            if (q.from == to && q.to == me) return answerRequest(me, q.id, 1);
            if (q.from == me && q.to == to) return ok();
        }
        requests.add(new Model.FriendRequest(nextId++, me, to));
        return ok();
    }

    /** status 1 agree and add, 2 ignore, 3 refuse and blacklist the sender. */
    private Object answerRequest(User me, int id, int status) {
        for (Model.FriendRequest q : requests) {
            if (q.id != id || q.to != me) continue;
            if (q.status != 0) return err(40002, "该请求已处理");
            if (status < 1 || status > 3) return err(40001, "操作无效");
            q.status = status;
            if (status == 1) {
                me.friends.add(q.from);
                q.from.friends.add(me);
                me.blacklist.remove(q.from);
            }
            if (status == 3) me.blacklist.add(q.from);
            return ok();
        }
        return err(40004, "好友请求不存在");
    }

    private Object search(User me, String w) {
        if (w.isEmpty()) return err(40001, "请输入搜索内容");
        List<Object> out = new ArrayList<>();
        for (User u : users) {
            if (u == me || blocked(me, u) || !u.invited) continue;
            if (w.equals(u.openId) || w.equals(String.valueOf(u.uid))
                    || (u.nickname != null && u.nickname.toLowerCase().contains(w.toLowerCase())))
                out.add(user(me, u, false));
        }
        return out;
    }

    // ---- cities and music ----

    private List<Object> cities(User u) {
        List<Object> out = new ArrayList<>();
        for (Model.Visit v : u.cities.values()) {
            Model.City c = cities.get(v.cityId);
            out.add(obj("city_id", v.cityId, "city_name", c == null ? "" : c.name, "latitude", c == null ? 0.0 : c.lat,
                    "longitude", c == null ? 0.0 : c.lng, "time", String.valueOf(v.time), "type", v.type));
        }
        return out;
    }

    private Object reportGps(Req r, User me) {
        Object parsed = Json.tryParse(r.get("cities"));
        if (!(parsed instanceof List)) return err(40001, "城市数据无效");
        for (Object o : (List<?>) parsed) {
            if (!(o instanceof Map)) return err(40001, "城市数据无效");
            Map<?, ?> m = (Map<?, ?>) o;
            double lat, lng;
            long time;
            try {
                lat = Double.parseDouble(String.valueOf(m.get("lat")));
                lng = Double.parseDouble(String.valueOf(m.get("lng")));
                time = m.get("time") == null ? now() : (long) Double.parseDouble(String.valueOf(m.get("time")));
            } catch (NumberFormatException e) {
                return err(40001, "城市数据无效");
            }
            Model.City best = null;
            double bestD = 50000;
            for (Model.City c : cities.values()) {
                double d = meters(lat, lng, c.lat, c.lng);
                if (d < bestD) { best = c; bestD = d; }
            }
            if (best != null && !me.cities.containsKey(best.id)) me.cities.put(best.id, new Model.Visit(best.id, "2", time));
        }
        return ok();
    }

    /** The catalogue song with this dbid, or title and author; made when new. */
    private Model.Song song(String title, String author, String dbid) {
        for (Model.Song s : songs) {
            if (dbid != null && !dbid.isEmpty() && dbid.equals(s.dbid)) return s;
            if (s.title.equals(title) && (author == null || author.equals(s.author))) return s;
        }
        Model.Song s = new Model.Song(nextId++, title, author);
        s.dbid = dbid == null || dbid.isEmpty() ? String.valueOf(s.id) : dbid;
        songs.add(s);
        return s;
    }

    private static Map<String, Object> song(Model.Song s) {
        return obj("title", s.title, "author", s.author, "image", s.image, "url", "", "dbid", s.dbid, "type", "1");
    }

    private List<Model.Song> matchSongs(String q) {
        List<Model.Song> out = new ArrayList<>();
        String[] words = q == null ? new String[0] : q.trim().toLowerCase().split("\\s+");
        for (Model.Song s : songs) {
            String hay = (s.title + " " + nz(s.author)).toLowerCase();
            boolean all = true;
            for (String w : words) all &= hay.contains(w);
            if (all) out.add(s);
        }
        return out;
    }

    /** The album-cover search host: songs users added that have a cover. */
    private Object coverSearch(String q) {
        // Douban's music search looks through its own catalogue; here only songs that the app's
        // users added with a cover can match, and each must hold every query word in its title or
        // author.
        List<Object> out = new ArrayList<>();
        for (Model.Song s : matchSongs(q)) {
            if (s.image == null) continue;
            String img = s.image.startsWith("http") ? s.image : IMAGES + "/" + s.image;
            out.add(obj("id", s.dbid, "title", s.title, "author", List.of(obj("name", nz(s.author))), "image", img));
        }
        return obj("count", out.size(), "musics", out);
    }

    /** The music search host: songs users added. */
    private Object songSearch(String key) {
        // QQ Music's search looks through its own song catalogue; here only songs the app's users
        // added can match, and each song's dbid is sent as its id.
        List<Object> items = new ArrayList<>();
        for (Model.Song s : matchSongs(key)) items.add(obj("name", s.title, "singer", nz(s.author), "id", s.dbid));
        return obj("code", "0", "data", obj("song", obj("count", items.size(), "itemlist", items)));
    }

    // ---- discovery ----

    private Object discover(Req r, User me) {
        long now = System.currentTimeMillis();
        double lat = r.dbl("lat", 0), lng = r.dbl("lng", 0);
        me.pos = new Model.Pos(lat, lng, now);
        Object arounds = Json.tryParse(r.get("arounds", "{}"));
        if (!(arounds instanceof Map)) return err(40001, "arounds 格式不正确");
        me.sighting.seen.clear();
        me.sighting.time = now;
        for (Map.Entry<?, ?> e : ((Map<?, ?>) arounds).entrySet()) {
            User u = bleName(String.valueOf(e.getKey()));
            if (u != null && u != me && e.getValue() instanceof Number) me.sighting.seen.put(u, ((Number) e.getValue()).intValue());
        }
        Set<User> found = new LinkedHashSet<>();
        List<Object> ble = new ArrayList<>(), coords = new ArrayList<>(), latest = new ArrayList<>();
        for (Map.Entry<User, Integer> e : me.sighting.seen.entrySet()) {
            User u = e.getKey();
            if (blocked(me, u) || !found.add(u)) continue;
            List<Object> subs = new ArrayList<>();
            if (now - u.sighting.time < 10 * 60000)
                for (Map.Entry<User, Integer> s : u.sighting.seen.entrySet())
                    if (s.getKey() != me && !blocked(me, s.getKey()) && found.add(s.getKey()))
                        subs.add(near(s.getKey(), "db", s.getValue(), 1));
            Map<String, Object> m = near(u, "db", e.getValue(), 0);
            m.put("arounds", subs);
            ble.add(m);
        }
        for (User u : users) {
            if (u == me || u.pos == null || now - u.pos.time > 30 * 60000 || blocked(me, u) || found.contains(u)) continue;
            double d = meters(lat, lng, u.pos.lat, u.pos.lng);
            if (d <= 1000) {
                found.add(u);
                coords.add(near(u, "distance", (float) d, 2));
            }
        }
        for (int k = encounters.size() - 1; k >= 0 && latest.size() < 10; k--) {
            Model.Encounter e = encounters.get(k);
            User other = e.a == me ? e.b : e.b == me ? e.a : null;
            if (other != null && !found.contains(other) && !blocked(me, other))
                latest.add(obj("open_id", other.openId, "distance", (float) distance(me, other)));
        }
        for (User u : found) meet(me, u, now, lat, lng);
        return obj("errcode", 0, "ble", ble, "coords", coords, "latest", latest);
    }

    private static Map<String, Object> near(User u, String key, Object value, int type) {
        return obj("around_open_id", u.openId, "lat", u.pos == null ? 0.0 : u.pos.lat, "lng", u.pos == null ? 0.0 : u.pos.lng,
                key, value, "type", type);
    }

    /** The user a Bluetooth name stands for: the first 5 hex digits of MD5 of a live login token, or of the open id, or the open id. */
    private User bleName(String name) {
        for (Map.Entry<String, Model.Session> e : sessions.entrySet())
            if (!e.getValue().expired && md5(e.getKey()).startsWith(name) && name.length() == 5) return e.getValue().user;
        for (User u : users) if (name.equals(u.openId) || (name.length() == 5 && md5(u.openId).startsWith(name))) return u;
        return null;
    }

    private void meet(User a, User b, long now, double lat, double lng) {
        for (int k = encounters.size() - 1; k >= 0; k--) {
            Model.Encounter e = encounters.get(k);
            if (e.joins(a, b)) {
                if (now - e.time < 10 * 60000) {
                    e.time = now;
                    return;
                }
                break;
            }
        }
        encounters.add(new Model.Encounter(a, b, now, lat, lng));
    }

    // ---- broadcasts ----

    private Model.Broadcast broadcast(int bid) {
        for (Model.Broadcast b : broadcasts) if (b.bid == bid && !b.deleted) return b;
        return null;
    }

    private List<Model.Broadcast> newest() {
        List<Model.Broadcast> out = new ArrayList<>();
        for (int k = broadcasts.size() - 1; k >= 0; k--) if (!broadcasts.get(k).deleted) out.add(broadcasts.get(k));
        return out;
    }

    /** The media of an upload: a picture, or a video with its preview picture. */
    private List<Model.Media> media(Req r) {
        List<Model.Media> out = new ArrayList<>();
        Req.Part p = r.files.get("media"), preview = r.files.get("preview");
        if (p == null || p.data.length == 0) return out;
        String ext = ext(p);
        String key = store(p.data, ext);
        if (ext.equals("mp4")) {
            String shown = preview == null ? null : store(preview.data, ext(preview));
            int[] size = preview == null ? new int[2] : imageSize(preview.data);
            out.add(new Model.Media(shown, key, "mp4", size[0], size[1]));
        } else {
            int[] size = imageSize(p.data);
            out.add(new Model.Media(key, key, ext, size[0], size[1]));
        }
        return out;
    }

    private static List<Object> mediaJson(List<Model.Media> list) {
        List<Object> out = new ArrayList<>();
        for (Model.Media m : list)
            out.add(obj("media", m.imageKey == null ? "" : IMAGES + "/" + m.imageKey, "path", m.key, "type", m.type,
                    "width", m.width, "height", m.height));
        return out;
    }

    private Map<String, Object> broadcast(User me, Model.Broadcast b) {
        List<Object> likers = new ArrayList<>();
        for (User u : b.praised) likers.add(user(me, u, false));
        boolean text = b.content != null && !b.content.isEmpty();
        return obj("bid", String.valueOf(b.bid), "open_id", b.owner.openId, "nickname", b.owner.nickname,
                "avatar", absolute(b.owner.avatar), "content", nz(b.content),
                "type", b.media.isEmpty() ? 0 : text ? 1 : 2, "media", mediaJson(b.media), "address", b.address,
                "latitude", b.lat, "longitude", b.lng, "create_time", b.time / 1000, "like_count", b.praised.size(),
                "reply_count", b.comments.size(), "view_count", b.viewers.size(), "praised", b.praised.contains(me) ? 1 : 0,
                "praised_info", likers);
    }

    private Object publish(Req r, User me) {
        List<Model.Media> media = media(r);
        String content = r.get("content", "");
        if (content.isEmpty() && media.isEmpty()) return err(40001, "内容不能为空");
        if (r.get("latitude") == null || r.get("longitude") == null) return err(40001, "缺少位置");
        Model.Broadcast b = new Model.Broadcast(nextId++, me, r.dbl("latitude", 0), r.dbl("longitude", 0),
                r.get("address", ""), r.num("distance", 500));
        b.content = content;
        b.media = media;
        broadcasts.add(b);
        Map<String, Object> m = broadcast(me, b);
        m.put("errcode", 0);
        return m;
    }

    /** Broadcasts at an address, or those whose circle (the radius their author chose) holds the point; newest first. */
    private Object nearby(Req r, User me) {
        String address = r.get("address");
        if (address == null && (r.get("lat") == null || r.get("lng") == null))
            return Out.text("text/plain; charset=utf-8", Json.write(err(40001, "缺少位置")));
        List<Object> all = new ArrayList<>();
        for (Model.Broadcast b : newest()) {
            if (blocked(me, b.owner)) continue;
            boolean hit = address != null ? address.equals(b.address)
                    : meters(r.dbl("lat", 0), r.dbl("lng", 0), b.lat, b.lng) <= Math.max(b.radius, 1);
            if (hit) all.add(broadcast(me, b));
        }
        return page(all, r.num("pn", 1), r.num("pc", 10));
    }

    private Object praise(User me, int type, int tid) {
        Set<User> set;
        if (type == 1) {
            Model.Broadcast b = broadcast(tid);
            set = b == null ? null : b.praised;
        } else {
            Model.Comment c = comments.get(tid);
            set = c == null || c.broadcast.deleted ? null : c.praised;
        }
        if (set == null) return err(40004, "内容不存在");
        boolean on = !set.remove(me);
        if (on) set.add(me);
        List<Object> likers = new ArrayList<>();
        for (User u : set) likers.add(user(me, u, false));
        return obj("errcode", 0, "status", on ? 1 : 0, "praise_count", set.size(), "info", likers);
    }

    private Map<String, Object> comment(User me, Model.Comment c) {
        List<Object> latest = new ArrayList<>();
        for (int k = c.replies.size() - 1; k >= 0 && latest.size() < 2; k--) latest.add(user(me, c.replies.get(k).owner, false));
        return obj("cid", String.valueOf(c.root != null ? c.root.id : c.id), "rid", String.valueOf(c.id),
                "open_id", c.owner.openId, "content", c.content, "create_time", String.valueOf(c.time / 1000),
                "nickname", c.owner.nickname, "avatar", absolute(c.owner.avatar), "media", mediaJson(c.media),
                "like_count", c.praised.size(), "reply_count", c.replies.size(), "praised", c.praised.contains(me) ? 1 : 0,
                "latest_comment", latest);
    }

    private Object sendComment(Req r, User me) {
        int type = r.num("type", 1);
        Model.Broadcast b;
        Model.Comment root = null;
        if (type == 2) {
            Model.Comment c = comments.get(r.num("tid", -1));
            if (c == null || c.broadcast.deleted) return err(40004, "评论不存在");
            root = c.root != null ? c.root : c;
            b = root.broadcast;
        } else {
            b = broadcast(r.num("tid", -1));
            if (b == null) return err(40004, "广播不存在");
        }
        List<Model.Media> media = media(r);
        String content = r.get("content", "");
        if (content.isEmpty() && media.isEmpty()) return err(40001, "内容不能为空");
        Model.Comment c = new Model.Comment(nextId++, b, root, me, content);
        c.media.addAll(media);
        comments.put(c.id, c);
        if (root != null) root.replies.add(c); else b.comments.add(c);
        Map<String, Object> m = comment(me, c);
        m.put("success", 1);
        m.put("comment_count", root != null ? root.replies.size() : b.comments.size());
        return m;
    }

    private Object edit(Req r, User me) {
        Model.Broadcast b = broadcast(r.num("tid", -1));
        if (b == null) return err(40004, "广播不存在");
        if (b.owner != me) return err(40003, "只能修改自己的广播");
        if ("2".equals(r.get("action"))) {
            b.deleted = true;
            return obj("errcode", 0, "broadcast", null);
        }
        if (!"1".equals(r.get("action"))) return err(40001, "操作无效");
        List<Model.Media> media = media(r);
        if (!media.isEmpty()) b.media = media;
        else if (!"1".equals(r.get("keep-media"))) b.media = new ArrayList<>();
        if (r.get("content") != null) b.content = r.get("content");
        if (nz(b.content).isEmpty() && b.media.isEmpty()) return err(40001, "内容不能为空");
        return obj("errcode", 0, "broadcast", broadcast(me, b));
    }

    /** Every item is live (status 1) and, once on the device, offered in the card editor (is_default 1). */
    private static Map<String, Object> card(Model.CardItem c) {
        Map<String, Object> m = obj("id", c.id, "name", c.name, "res", c.res, "is_default", 1, "status", 1);
        if (!c.kind.equals("filter")) m.put("thumbnail", c.thumbnail);
        if (c.kind.equals("sticker")) {
            m.put("width", c.width);
            m.put("height", c.height);
            m.put("pos_x", c.posX);
            m.put("pos_y", c.posY);
        }
        return m;
    }

    // ---- pages, images and the IM token check ----

    private Object imToken(String token) {
        for (User u : users) if (u.imToken.equals(token)) return obj("code", 200, "userId", u.openId);
        return Out.json(404, obj("code", 31004));
    }

    /** A file the IM client sends with an image message; served back from the IM file host. */
    private Object imFile(Req.Part p) {
        if (p == null || p.data.length == 0) return Out.json(400, obj("code", 30001));
        return obj("code", 200, "url", "http://files.im.example/" + store(p.data, ext(p)));
    }

    private Object redirectPage(Req r) {
        String url = r.get("url", "");
        User u = find(r.get("openid"));
        String who = u == null ? "" : esc(nz(u.nickname)) + " ";
        return Out.text("text/html; charset=utf-8", "<html><head><meta charset='utf-8'><title>Hey</title></head><body><p>"
                + who + "打开了一个链接：</p><p><a href=\"" + esc(url) + "\">" + esc(url) + "</a></p></body></html>");
    }

    private Object broadcastPage(int bid) {
        Model.Broadcast b = broadcast(bid);
        if (b == null) return new Out(404, "text/html; charset=utf-8", "<html><body>广播不存在</body></html>".getBytes(StandardCharsets.UTF_8));
        StringBuilder s = new StringBuilder("<html><head><meta charset='utf-8'><title>Hey</title></head><body><h3>")
                .append(esc(nz(b.owner.nickname))).append("</h3><p>").append(esc(nz(b.content))).append("</p>");
        for (Model.Media m : b.media) if (m.imageKey != null) s.append("<img src=\"").append(IMAGES).append('/').append(m.imageKey).append("\">");
        s.append("<p>").append(esc(b.address)).append(" · ").append(b.praised.size()).append(" 赞 · ")
                .append(b.comments.size()).append(" 则回应</p>");
        for (Model.Comment c : b.comments) s.append("<p>").append(esc(nz(c.owner.nickname))).append("：").append(esc(c.content)).append("</p>");
        return Out.text("text/html; charset=utf-8", s.append("</body></html>").toString());
    }

    private Object downloadPage() {
        return Out.text("text/html; charset=utf-8", "<html><head><meta charset='utf-8'><title>Hey</title></head><body><h3>Hey "
                + esc(String.valueOf(appVersion.get("verison"))) + "</h3><p>" + esc(String.valueOf(appVersion.get("desc")))
                + "</p></body></html>");
    }

    /** The static map picture: a plain grid with a red dot for each marker ("lng,lat", "|" between them). */
    private Object mapImage(Req r) {
        int w = Math.min(Math.max(r.num("width", 240), 1), 1024), h = Math.min(Math.max(r.num("height", 200), 1), 1024);
        double zoom = r.dbl("zoom", 16);
        double[] center = lngLat(r.get("center", "0,0"));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        // Baidu's static map draws the real streets and places around the center at this zoom;
        // here the picture is a plain grid, so only where the marker dots land carries meaning.
        g.setColor(new Color(0xEEEAE2));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0xD0CCC4));
        for (int k = 0; k < Math.max(w, h); k += 40) {
            g.drawLine(k, 0, k, h);
            g.drawLine(0, k, w, k);
        }
        double scale = 256 * Math.pow(2, zoom) / 360; // pixels per degree of longitude
        g.setColor(Color.RED);
        for (String m : r.get("markers", "").split("\\|")) {
            if (m.isEmpty()) continue;
            double[] p = lngLat(m);
            int x = (int) (w / 2 + (p[0] - center[0]) * scale);
            int y = (int) (h / 2 - (p[1] - center[1]) * scale / Math.cos(Math.toRadians(center[1])));
            g.fillOval(x - 6, y - 6, 12, 12);
        }
        g.dispose();
        return new Out(200, "image/png", encode(img));
    }

    private static double[] lngLat(String s) {
        String[] p = s.split(",");
        try { return new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1])}; } catch (RuntimeException e) { return new double[2]; }
    }

    // ---- seeds: the version file from the manifest, and a first catalogue of hey-card resources ----

    private static Map<String, Object> manifestVersion() {
        int code = 1;
        String name = "1.0";
        try {
            String m = new String(Files.readAllBytes(new File("src/main/AndroidManifest.xml").toPath()), StandardCharsets.UTF_8);
            Matcher c = Pattern.compile("versionCode=\"(\\d+)\"").matcher(m), n = Pattern.compile("versionName=\"([^\"]+)\"").matcher(m);
            if (c.find()) code = Integer.parseInt(c.group(1));
            if (n.find()) name = n.group(1);
        } catch (IOException e) {
            // run from elsewhere: keep 1 / 1.0
        }
        return obj("url", DOWNLOAD_PAGE, "desc", "当前版本 " + name, "verison", name, "version_code", code);
    }

    /** Stickers drawn here, tone curves made here, fonts taken from the machine's own font folder when it has one. */
    private void seedCards() {
        Color[] colors = {new Color(0xFF5A5F), new Color(0xFFB400), new Color(0x00A699), new Color(0x7B61FF)};
        int stickers = addCardBag("sticker", "基础贴纸", png(200, 120, colors[0], false));
        for (int k = 0; k < colors.length; k++)
            addCardItem("sticker", k < 2 ? 0 : stickers, k < 2, "贴纸" + (k + 1), png(128, 128, colors[k], true), "png",
                    png(64, 64, colors[k], true));
        int filters = addCardBag("filter", "基础滤镜", png(200, 120, colors[2], false));
        for (int k = 0; k < 4; k++)
            addCardItem("filter", k < 2 ? 0 : filters, k < 2, "滤镜" + (k + 1), curves(k), "acv", null);
        File[] fonts = new File("/usr/share/fonts/truetype/dejavu").listFiles((d, n) -> n.endsWith(".ttf"));
        if (fonts == null || fonts.length == 0) return;
        int bag = addCardBag("font", "基础字体", png(200, 120, colors[3], false));
        for (int k = 0; k < Math.min(2, fonts.length); k++) {
            try {
                addCardItem("font", k == 0 ? 0 : bag, k == 0, fonts[k].getName().replace(".ttf", ""),
                        Files.readAllBytes(fonts[k].toPath()), "ttf", png(64, 64, colors[3], true));
            } catch (IOException e) {
                // an unreadable font is left out
            }
        }
    }

    /** A tone-curve file (version, curve count, then per curve its points as output/input shorts): RGB, R, G, B. */
    private static byte[] curves(int variant) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[][] lift = {{0, 0, 0, 0}, {20, 10, 0, -10}, {0, -15, 5, 25}, {-10, 0, 0, 0}};
        short[] header = {1, 4};
        for (short v : header) { out.write(v >> 8); out.write(v); }
        for (int c = 0; c < 4; c++) {
            int[][] pts = {{0, 0}, {128 + lift[variant][c], 128}, {255, 255}};
            out.write(0); out.write(pts.length);
            for (int[] p : pts) { out.write(0); out.write(p[0]); out.write(0); out.write(p[1]); }
        }
        return out.toByteArray();
    }

    // ---- files ----

    private String store(byte[] data, String ext) {
        String key = "f/" + hex(12) + "." + ext;
        files.put(key, data);
        return key;
    }

    /** The file key of a URL or path on one of the file hosts: no host, no leading slash, no "@..." processing suffix. */
    static String key(String urlOrPath) {
        if (urlOrPath == null) return "";
        String s = urlOrPath.replaceFirst("^https?://[^/]+", "");
        int at = s.indexOf('@');
        if (at >= 0) s = s.substring(0, at);
        return s.replaceFirst("^/+", "");
    }

    private static boolean ours(String url) { return url.matches("^http://[^/]*\\.example/.*"); }

    private static String absolute(String path) {
        return path == null || path.startsWith("http") ? path : IMAGES + path;
    }

    private static byte[] dataUri(String v) {
        int comma = v.indexOf(',');
        try { return Base64.getMimeDecoder().decode(comma >= 0 ? v.substring(comma + 1) : v); } catch (IllegalArgumentException e) { return new byte[0]; }
    }

    private static String ext(Req.Part p) {
        byte[] d = p.data;
        if (d.length > 8 && d[4] == 'f' && d[5] == 't' && d[6] == 'y' && d[7] == 'p') return "mp4";
        if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P') return "png";
        if (d.length > 2 && (d[0] & 0xff) == 0xFF && (d[1] & 0xff) == 0xD8) return "jpg";
        String n = p.filename.toLowerCase();
        int dot = n.lastIndexOf('.');
        return dot >= 0 && n.length() - dot <= 5 ? n.substring(dot + 1) : "jpg";
    }

    private static String contentType(String path) {
        String p = key(path).toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".ttf")) return "font/ttf";
        return "application/octet-stream";
    }

    private static int[] imageSize(byte[] data) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
            return img == null ? new int[2] : new int[]{img.getWidth(), img.getHeight()};
        } catch (IOException | RuntimeException e) {
            return new int[2];
        }
    }

    private static byte[] png(int w, int h, Color c, boolean round) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        if (round) g.fillOval(0, 0, w, h); else g.fillRect(0, 0, w, h);
        g.dispose();
        return encode(img);
    }

    private static byte[] encode(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }

    // ---- small helpers ----

    static Map<String, Object> ok() { return obj("errcode", 0); }

    static Map<String, Object> err(int code, String msg) { return obj("errcode", code, "errmsg", msg); }

    private static String bearer(Req r) {
        String a = r.header("Authorization");
        return a != null && a.regionMatches(true, 0, "Bearer ", 0, 7) ? a.substring(7).trim() : null;
    }

    /** The items of a JSON array given as a parameter (or the value itself when it is not one), as strings. */
    private static List<String> strings(String v) {
        List<String> out = new ArrayList<>();
        if (v == null || v.isEmpty()) return out;
        Object p = Json.tryParse(v);
        if (p instanceof List) {
            for (Object o : (List<?>) p) {
                if (o instanceof Double && (Double) o == Math.rint((Double) o)) out.add(String.valueOf(((Double) o).longValue()));
                else if (o != null) out.add(String.valueOf(o));
            }
        } else out.add(v);
        return out;
    }

    /** A phone number's digits without the country prefix 86 / 0086 of a mainland mobile. */
    private static String phone(String s) {
        return s.replaceAll("[^0-9]", "").replaceFirst("^(0086|86)(?=1\\d{10}$)", "");
    }

    private static List<Object> page(List<Object> all, int pn, int pc) {
        pn = Math.max(pn, 1);
        pc = Math.max(pc, 1);
        int from = Math.min((pn - 1) * pc, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + pc, all.size())));
    }

    private static double distance(User a, User b) {
        return a.pos == null || b.pos == null || a == b ? 0 : meters(a.pos.lat, a.pos.lng, b.pos.lat, b.pos.lng);
    }

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static long now() { return System.currentTimeMillis() / 1000; }

    private static String nz(String s) { return s == null ? "" : s; }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        rnd.nextBytes(b);
        return b;
    }

    private String hex(int bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : randomBytes(bytes)) s.append(String.format("%02x", b));
        return s.toString();
    }

    private String newCode() {
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder s = new StringBuilder();
        for (int k = 0; k < 6; k++) s.append(abc.charAt(rnd.nextInt(abc.length())));
        return s.toString();
    }

    static String md5(String s) { return digest("MD5", s); }

    private static String hash(String password) { return digest("SHA-256", "hey-backend:" + password); }

    private static String digest(String alg, String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance(alg).digest(s.getBytes(StandardCharsets.UTF_8))) out.append(String.format("%02x", b));
            return out.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
