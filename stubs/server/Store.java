/*
 * Stand-in for the app's API server (ConstantConfig.url_base + /api/...), which can't be had here:
 * the server's state, kept in memory and seeded from data.json, and one method per endpoint that
 * answers the "data" part of {code, message, data} from that state. ApiServer does the HTTP side.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

class Store {
    static final int PAGE_SIZE = 10;
    static final int MOMENT_UPLOAD_SLOTS = 9;

    /** Answered as {code, message}: code 1 asks the app to log in again, others show message. */
    static class ApiException extends RuntimeException {
        final int code;

        ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class User {
        int id;
        String nick, mobile, header, registerTime, deviceId, wxCode, qqOpenId;
        LinkedHashSet<Integer> want = new LinkedHashSet<>(), owned = new LinkedHashSet<>();
        LinkedHashSet<Integer> praisedArticles = new LinkedHashSet<>(), blocked = new LinkedHashSet<>();
        LinkedHashMap<Integer, Integer> scores = new LinkedHashMap<>();
    }

    static class Ip { int id; String name, image; boolean hot; }
    static class Brand { int id; String name, image; }
    static class Series { int id, ipId, brandId; String name, image, created; }
    static class Video { String title, cover, url; }

    static class Item {
        int id, seriesId, price;
        String name, size, material, author, publishDate, cover;
        boolean hidden;
        List<String> images = new ArrayList<>(), longImages = new ArrayList<>();
        List<Video> videos = new ArrayList<>();
    }

    static class Article { int id; String title, indexCover, detailCover, created, content; }
    static class Banner { String type, title, cover; int targetId; }

    static class Moment {
        int id, userId, itemId;
        String content, created;
        List<String> images = new ArrayList<>();
        LinkedHashSet<Integer> praisedBy = new LinkedHashSet<>();
    }

    /** A comment on a moment (targetId 0) or a reply to another comment or reply (targetId). */
    static class Comment {
        int id, momentId, userId, targetId;
        String comment, created;
        LinkedHashSet<Integer> praisedBy = new LinkedHashSet<>();
    }

    static class Startup {
        int id, startType, duration, jumpType;
        String jumpUrl, startTime, endTime, common, hd16x9, hd17x9, hd18x9;
    }

    static class App { String name, description, logo, wxliteUserName; }

    static class Data {
        App app;
        Startup startup;
        List<User> users;
        List<Ip> ips;
        List<Brand> brands;
        List<Series> series;
        List<Item> items;
        List<Article> articles;
        List<Banner> banners;
        List<Moment> moments;
        List<Comment> comments;
    }

    static final Set<String> NEED_USER = new HashSet<>(Arrays.asList(
            "/api/login/preBindMobile.do", "/api/login/bindMobileDone.do",
            "/api/item/toggleWant.do", "/api/item/toggleOwned.do", "/api/item/score.do",
            "/api/my/item/ownedList.do", "/api/my/item/wantList.do", "/api/my/article/praisedList.do",
            "/api/my/profile.do", "/api/user/update/nickname.do", "/api/user/update/preUpload.do",
            "/api/user/update/avatar.do", "/api/moment/preAdd.do", "/api/moment/add.do",
            "/api/moment/praise.do", "/api/moment/delete.do", "/api/moment/comment/add.do",
            "/api/moment/comment/praise.do", "/api/moment/comment/reply.do", "/api/report/moment.do",
            "/api/report/momentComment.do", "/api/block/moment.do"));

    final Data d;
    final String origin;
    final Map<String, Integer> tokens = new HashMap<>();
    /** Last login or bind code made per mobile. */
    final Map<String, String> codes = new HashMap<>();
    /** Upload key -> the user it was handed to; uploads holds the bytes PUT to it. */
    final Map<String, Integer> uploadOwners = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, Double> ratios = new HashMap<>();
    final List<String> reports = new ArrayList<>();
    final Random random = new SecureRandom();
    int nextUserId, nextMomentId, nextCommentId;

    Store(String dataFile, String origin) throws IOException {
        try (Reader r = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            d = new Gson().fromJson(r, Data.class);
        }
        this.origin = origin;
        for (User u : d.users) nextUserId = Math.max(nextUserId, u.id);
        for (Moment m : d.moments) nextMomentId = Math.max(nextMomentId, m.id);
        for (Comment c : d.comments) nextCommentId = Math.max(nextCommentId, c.id);
    }

    /** The data for an endpoint, or null when no endpoint has this path. */
    JsonElement call(String path, Map<String, String> p, User u) {
        switch (path) {
            case "/api/login/preLogin.do":
            case "/api/login/preBindMobile.do": return sendCode(p);
            case "/api/login/loginDone.do": return loginByMobile(p);
            case "/api/weixin/sso/login.do": return loginBy(p, "code", "微信用户");
            case "/api/qq/sso/login.do": return loginBy(p, "openId", "QQ用户");
            case "/api/login/bindMobileDone.do": return bindMobile(p, u);
            case "/api/app/startup.do": return startup();
            case "/api/home/index.do": return home();
            case "/api/item/indexList.do": return page(p, "itemList", byIdDesc(d.items, it -> true), it -> product(it, u));
            case "/api/item/detail.do": return obj("item", productDetail(item(intParam(p, "itemId")), u));
            case "/api/item/category.do": return category();
            case "/api/item/ip/detail.do": return ipDetail(intParam(p, "ipId"), u);
            case "/api/search/search.do": return search(str(p, "key"));
            case "/api/item/brand/itemListWithKeyword.do": return itemsByBrand(p, u);
            case "/api/item/series/itemList.do":
                int seriesId = series(intParam(p, "seriesId")).id;
                return page(p, "itemList", byIdDesc(d.items, it -> it.seriesId == seriesId), it -> product(it, u));
            case "/api/item/toggleWant.do": return toggle(u.want, item(intParam(p, "itemId")), u);
            case "/api/item/toggleOwned.do": return toggle(u.owned, item(intParam(p, "itemId")), u);
            case "/api/item/score.do": return score(p, u);
            case "/api/my/item/wantList.do": return page(p, "itemList", newestFirst(u.want, this::item), it -> product(it, u));
            case "/api/my/item/ownedList.do": return page(p, "itemList", newestFirst(u.owned, this::item), it -> product(it, u));
            case "/api/my/article/praisedList.do": return page(p, "articleList", newestFirst(u.praisedArticles, this::article), this::articleEntity);
            case "/api/my/profile.do": return profile(u);
            case "/api/user/update/nickname.do": return nickname(p, u);
            case "/api/user/update/preUpload.do": return uploadSlot(u);
            case "/api/user/update/avatar.do":
                u.header = uploaded(str(p, "avatar"), u);
                return obj("avatar", url(u.header));
            case "/api/moment/index.do": return page(p, "list", moments(m -> true, u), m -> moment(m, u));
            case "/api/moment/listByItem.do":
                int itemId = item(intParam(p, "itemId")).id;
                return page(p, "list", moments(m -> m.itemId == itemId, u), m -> moment(m, u));
            case "/api/moment/preAdd.do": return momentSlots(p, u);
            case "/api/moment/add.do": return addMoment(p, u);
            case "/api/moment/praise.do": return obj("isPraised", flip(moment(intParam(p, "momentId")).praisedBy, u.id));
            case "/api/moment/delete.do": return deleteMoment(p, u);
            case "/api/moment/comment/add.do": return addComment(p, u);
            case "/api/moment/comment/list.do": return commentList(p, u);
            case "/api/moment/comment/praise.do": return obj("isPraised", flip(comment(intParam(p, "id")).praisedBy, u.id));
            case "/api/moment/comment/reply.do": return reply(p, u);
            case "/api/moment/comment/replyList.do": return replyList(p, u);
            case "/api/report/moment.do": return report("moment " + moment(intParam(p, "momentId")).id, u);
            case "/api/report/momentComment.do": return report("comment " + comment(intParam(p, "commentId")).id, u);
            case "/api/block/moment.do":
                u.blocked.add(moment(intParam(p, "momentId")).id);
                return JsonNull.INSTANCE;
            case "/api/share/moment.do": return shareMoment(moment(intParam(p, "momentId")));
            case "/api/share/item.do": return shareItem(item(intParam(p, "itemId")));
            case "/api/share/app.do": return share(d.app.name, d.app.description, url(d.app.logo), "/share/app.html", "pages/index/index");
            case "/api/article/detail.do": return obj("article", articleDetail(article(intParam(p, "id")), u));
            default: return null;
        }
    }

    // ---- login ----

    private JsonElement sendCode(Map<String, String> p) {
        String mobile = str(p, "mobile");
        if (!mobile.matches("1\\d{10}")) throw error("请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("login code for " + mobile + ": " + code);
        return JsonNull.INSTANCE;
    }

    private void checkCode(Map<String, String> p) {
        String code = codes.get(str(p, "mobile"));
        if (code == null || !code.equals(str(p, "code"))) throw error("验证码错误");
    }

    private JsonElement loginByMobile(Map<String, String> p) {
        checkCode(p);
        String mobile = str(p, "mobile");
        User u = find(d.users, x -> mobile.equals(x.mobile));
        if (u == null) {
            u = newUser("用户" + mobile.substring(7));
            u.mobile = mobile;
        }
        return login(u, p);
    }

    /** WeChat (by code) or QQ (by openId) sign-in: one user per code or openId. */
    private JsonElement loginBy(Map<String, String> p, String param, String nickPrefix) {
        String value = str(p, param);
        if (value.isEmpty()) throw error("授权失败，请重试");
        boolean wx = "code".equals(param);
        User u = find(d.users, x -> value.equals(wx ? x.wxCode : x.qqOpenId));
        if (u == null) {
            u = newUser(null);
            u.nick = nickPrefix + u.id;
            if (wx) u.wxCode = value; else u.qqOpenId = value;
        }
        return login(u, p);
    }

    private User newUser(String nick) {
        User u = new User();
        u.id = ++nextUserId;
        u.nick = nick;
        u.header = "avatar/" + u.id + ".png";
        u.registerTime = now();
        d.users.add(u);
        return u;
    }

    private JsonElement login(User u, Map<String, String> p) {
        String deviceId = str(p, "deviceId");
        if (deviceId.isEmpty()) throw error("缺少设备号");
        u.deviceId = deviceId;
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return obj("nx-blindbox-http-key", token, "userid", String.valueOf(u.id), "nick", u.nick,
                "header", url(u.header), "mobile", u.mobile, "is_bind_mobile", u.mobile != null,
                "is_tourist", 0, "register_time", u.registerTime);
    }

    private JsonElement bindMobile(Map<String, String> p, User u) {
        checkCode(p);
        String mobile = str(p, "mobile");
        if (find(d.users, x -> x != u && mobile.equals(x.mobile)) != null) throw error("该手机号已绑定其他账号");
        u.mobile = mobile;
        return JsonNull.INSTANCE;
    }

    User userByToken(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : user(id);
    }

    // ---- catalog ----

    private JsonElement startup() {
        Startup s = d.startup;
        long start = time(s.startTime), end = time(s.endTime), now = System.currentTimeMillis();
        if (now < start || now > end) throw error("暂无开屏广告");
        return obj("id", s.id, "startTime", s.startTime, "startTimestamp", start, "endTime", s.endTime,
                "endTimestamp", end, "startType", s.startType, "jumpType", s.jumpType, "jumpUrl", s.jumpUrl,
                "duration", s.duration, "android", obj("hd16x9", url(s.hd16x9), "hd17x9", url(s.hd17x9),
                        "hd18x9", url(s.hd18x9), "common", url(s.common)));
    }

    /** Banners, and the brands row (HomeBrandEntity items open the product list by brand id). */
    private JsonElement home() {
        JsonArray banners = arr(d.banners, b -> obj("type", b.type, "targetId", String.valueOf(b.targetId),
                "title", b.title, "cover", url(b.cover),
                "url", "1".equals(b.type) ? origin + "/article.html?id=" + b.targetId : null));
        return obj("bannerList", banners, "seriesList", arr(d.brands, b -> obj("id", b.id, "name", b.name, "image", url(b.image))));
    }

    private JsonElement category() {
        List<Series> latest = new ArrayList<>(d.series);
        latest.sort(Comparator.comparing((Series s) -> s.created).reversed());
        return obj("hotIpList", arr(filter(d.ips, ip -> ip.hot), this::ipEntity), "allIpList", arr(d.ips, this::ipEntity),
                "latestSeriesList", arr(latest.subList(0, Math.min(6, latest.size())), this::seriesBrief));
    }

    private JsonElement ipDetail(int ipId, User u) {
        Ip ip = find(d.ips, x -> x.id == ipId);
        if (ip == null) throw error("IP不存在");
        JsonArray groups = new JsonArray();
        for (Series s : filter(d.series, s -> s.ipId == ipId)) {
            groups.add(obj("itemList", arr(filter(d.items, it -> it.seriesId == s.id), this::seriesItem)));
        }
        List<Item> top = filter(d.items, it -> series(it.seriesId).ipId == ipId);
        top.sort(Comparator.comparingDouble((Item it) -> -averageScore(it)).thenComparingInt(it -> it.id));
        return obj("seriesList", groups, "topItemList", arr(top.subList(0, Math.min(5, top.size())), it -> productDetail(it, u)));
    }

    /** Series whose name, IP, brand or items contain the key. */
    private JsonElement search(String key) {
        String k = key.toLowerCase();
        Predicate<String> hit = s -> s.toLowerCase().contains(k);
        List<Series> found = filter(d.series, s -> hit.test(s.name) || hit.test(ip(s.ipId).name)
                || hit.test(brand(s.brandId).name) || find(d.items, it -> it.seriesId == s.id && hit.test(it.name)) != null);
        return obj("brandList", arr(found, this::seriesBrief));
    }

    private JsonElement itemsByBrand(Map<String, String> p, User u) {
        int brandId = brand(intParam(p, "brandId")).id;
        String keyword = str(p, "keyword");
        return page(p, "itemList", byIdDesc(d.items, it -> series(it.seriesId).brandId == brandId && it.name.contains(keyword)),
                it -> product(it, u));
    }

    // ---- per user ----

    private JsonElement toggle(Set<Integer> set, Item it, User u) {
        flip(set, it.id);
        return obj("isWant", u.want.contains(it.id), "isOwned", u.owned.contains(it.id));
    }

    private JsonElement score(Map<String, String> p, User u) {
        Item it = item(intParam(p, "itemId"));
        int score = intParam(p, "score");
        if (score < 1 || score > 10) throw error("评分无效");
        u.scores.put(it.id, score);
        return obj("score", averageScore(it), "scoreCount", scoreCount(it));
    }

    private JsonElement profile(User u) {
        int moments = filter(d.moments, m -> m.userId == u.id).size();
        return obj("nickName", u.nick, "header", url(u.header), "myMomentCount", moments, "myWantCount", u.want.size(),
                "myOwnedCount", u.owned.size(), "myPraiseCount", u.praisedArticles.size());
    }

    private JsonElement nickname(Map<String, String> p, User u) {
        String nick = str(p, "nickName");
        if (nick.isEmpty()) throw error("昵称不能为空");
        u.nick = nick;
        return JsonNull.INSTANCE;
    }

    private JsonObject uploadSlot(User u) {
        String key = "u" + u.id + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        uploadOwners.put(key, u.id);
        return obj("key", key, "signedUrl", origin + "/upload/" + key);
    }

    /** The stored path of an upload key this user was given and has PUT bytes to. */
    private String uploaded(String key, User u) {
        Integer owner = uploadOwners.get(key);
        if (owner == null || owner != u.id || !uploads.containsKey(key)) throw error("图片未上传完成");
        return "upload/" + key;
    }

    // ---- moments ----

    private List<Moment> moments(Predicate<Moment> which, User u) {
        return byIdDesc(d.moments, m -> which.test(m) && (u == null || !u.blocked.contains(m.id)));
    }

    private JsonElement momentSlots(Map<String, String> p, User u) {
        item(intParam(p, "itemId"));
        JsonArray slots = new JsonArray();
        for (int i = 0; i < MOMENT_UPLOAD_SLOTS; i++) slots.add(uploadSlot(u));
        return obj("uploadUrls", slots);
    }

    private JsonElement addMoment(Map<String, String> p, User u) {
        Moment m = new Moment();
        m.itemId = item(intParam(p, "itemId")).id;
        m.content = str(p, "content");
        if (m.content.isEmpty()) throw error("请填写发布动态内容");
        String keys = str(p, "imagesArray");
        if (!keys.isEmpty()) {
            for (JsonElement key : JsonParser.parseString(keys).getAsJsonArray()) m.images.add(uploaded(key.getAsString(), u));
        }
        m.id = ++nextMomentId;
        m.userId = u.id;
        m.created = now();
        d.moments.add(m);
        return moment(m, u);
    }

    private JsonElement deleteMoment(Map<String, String> p, User u) {
        Moment m = moment(intParam(p, "momentId"));
        if (m.userId != u.id) throw error("只能删除自己的动态");
        d.moments.remove(m);
        return JsonNull.INSTANCE;
    }

    private JsonElement addComment(Map<String, String> p, User u) {
        Comment c = newComment(moment(intParam(p, "momentId")).id, 0, str(p, "comment"), u);
        return obj("comment", findComment(c, u));
    }

    private JsonElement reply(Map<String, String> p, User u) {
        Comment target = comment(intParam(p, "targetId"));
        Comment c = newComment(target.momentId, target.id, str(p, "comment"), u);
        return obj("comment", replyEntity(c, u));
    }

    private Comment newComment(int momentId, int targetId, String text, User u) {
        if (text.isEmpty()) throw error("请输入评论内容");
        Comment c = new Comment();
        c.id = ++nextCommentId;
        c.momentId = momentId;
        c.targetId = targetId;
        c.userId = u.id;
        c.comment = text;
        c.created = now();
        d.comments.add(c);
        return c;
    }

    private JsonElement commentList(Map<String, String> p, User u) {
        Moment m = moment(intParam(p, "momentId"));
        JsonObject answer = page(p, "list", byIdDesc(d.comments, c -> c.momentId == m.id && c.targetId == 0), c -> findComment(c, u));
        Comment top = topComment(m);
        answer.add("topComment", top == null ? JsonNull.INSTANCE : findComment(top, u));
        return answer;
    }

    private JsonElement replyList(Map<String, String> p, User u) {
        Comment root = root(comment(intParam(p, "commentId")));
        JsonObject answer = page(p, "list", replies(root), c -> replyEntity(c, u));
        answer.add("comment", findComment(root, u));
        return answer;
    }

    private JsonElement report(String what, User u) {
        reports.add(what + " by user " + u.id);
        System.out.println("report: " + what + " by user " + u.id);
        return JsonNull.INSTANCE;
    }

    private Comment root(Comment c) {
        while (c.targetId != 0) c = comment(c.targetId);
        return c;
    }

    /** Replies under a moment comment, newest first. */
    private List<Comment> replies(Comment root) {
        return byIdDesc(d.comments, c -> c.targetId != 0 && c.momentId == root.momentId && root(c) == root);
    }

    /** The most praised comment of a moment (earliest on a tie), if any comment has praise. */
    private Comment topComment(Moment m) {
        Comment top = null;
        for (Comment c : d.comments) {
            if (c.momentId == m.id && c.targetId == 0 && !c.praisedBy.isEmpty()
                    && (top == null || c.praisedBy.size() > top.praisedBy.size())) top = c;
        }
        return top;
    }

    // ---- share ----

    private JsonElement shareMoment(Moment m) {
        Item it = item(m.itemId);
        String thumb = m.images.isEmpty() ? it.cover : m.images.get(0);
        return share(user(m.userId).nick + "晒了" + it.name, m.content, url(thumb),
                "/share/moment.html?id=" + m.id, "pages/moment/detail?id=" + m.id);
    }

    private JsonElement shareItem(Item it) {
        Series s = series(it.seriesId);
        return share(it.name, s.name + " · " + brand(s.brandId).name + " · ¥" + it.price, url(it.cover),
                "/share/item.html?id=" + it.id, "pages/item/detail?id=" + it.id);
    }

    private JsonElement share(String title, String description, String thumb, String page, String wxPath) {
        String webpageUrl = origin + page;
        return obj("h5", obj("title", title, "description", description, "webpageUrl", webpageUrl, "thumb", thumb),
                "wxlite", obj("shareType", "miniProgram", "title", title, "description", description, "thumb", thumb,
                        "media", obj("userName", d.app.wxliteUserName, "path", wxPath, "webpageUrl", webpageUrl, "miniprogramType", 0)));
    }

    // ---- entities as the app reads them ----

    private JsonObject product(Item it, User u) {
        Series s = series(it.seriesId);
        Brand b = brand(s.brandId);
        JsonArray wanted = arr(filter(d.users, w -> w.want.contains(it.id)),
                w -> obj("userId", String.valueOf(w.id), "nickName", w.nick, "header", url(w.header)));
        return obj("id", it.id, "itemId", it.id, "name", it.name, "cover", url(it.cover), "price", it.price,
                "brandId", b.id, "brandName", b.name, "seriesId", s.id, "seriesName", s.name, "isHidden", it.hidden,
                "isWant", u != null && u.want.contains(it.id) ? 1 : 0, "score", String.valueOf(averageScore(it)),
                "wantedUserList", wanted);
    }

    private JsonObject productDetail(Item it, User u) {
        Series s = series(it.seriesId);
        Brand b = brand(s.brandId);
        Integer myScore = u == null ? null : u.scores.get(it.id);
        return obj("id", it.id, "itemId", it.id, "name", it.name, "cover", url(it.cover), "price", String.valueOf(it.price),
                "brandId", b.id, "brandName", b.name, "seriesId", s.id, "seriesName", s.name, "size", it.size,
                "material", it.material, "author", it.author, "publishDate", it.publishDate, "isHidden", it.hidden,
                "score", averageScore(it), "scoreCount", scoreCount(it), "myScore", myScore == null ? null : myScore.toString(),
                "wantCount", filter(d.users, w -> w.want.contains(it.id)).size(),
                "isWant", u != null && u.want.contains(it.id), "isOwned", u != null && u.owned.contains(it.id),
                "imageList", arr(it.images, path -> new JsonPrimitive(url(path))),
                "videoList", arr(it.videos, v -> obj("title", v.title, "cover", url(v.cover), "url", url(v.url))),
                "longImageList", arr(it.longImages, path -> obj("url", url(path), "ratio", ratio(path))),
                "seriesItemList", arr(filter(d.items, x -> x.seriesId == it.seriesId), this::seriesItem));
    }

    /** An item inside a series row (SeriesEntity): id and itemId are both the item's id. */
    private JsonObject seriesItem(Item it) {
        return obj("id", it.id, "itemId", it.id, "name", it.name, "cover", url(it.cover), "seriesId", it.seriesId,
                "seriesName", series(it.seriesId).name, "isHidden", it.hidden);
    }

    private JsonObject seriesBrief(Series s) {
        return obj("id", s.id, "name", s.name, "image", url(s.image));
    }

    private JsonObject ipEntity(Ip ip) {
        return obj("id", ip.id, "name", ip.name, "image", url(ip.image));
    }

    private JsonObject moment(Moment m, User u) {
        User a = user(m.userId);
        Item it = item(m.itemId);
        Series s = series(it.seriesId);
        Brand b = brand(s.brandId);
        Comment top = topComment(m);
        return obj("id", m.id, "userId", a.id, "nickName", a.nick, "header", url(a.header), "content", m.content,
                "praisedCount", m.praisedBy.size(), "commentCount", filter(d.comments, c -> c.momentId == m.id).size(),
                "itemId", it.id, "itemName", it.name, "brandId", b.id, "brandName", b.name, "seriesId", s.id,
                "seriesName", s.name, "created", m.created, "topComment", top == null ? null : findComment(top, u),
                "praised", u != null && m.praisedBy.contains(u.id),
                "mediaList", arr(m.images, path -> obj("url", url(path), "ratio", ratio(path))));
    }

    private JsonObject findComment(Comment c, User u) {
        List<Comment> replies = replies(c);
        JsonObject o = commentBase(c, u);
        o.addProperty("momentId", c.momentId);
        o.addProperty("quotedCount", replies.size());
        o.add("latestReply", replies.isEmpty() ? JsonNull.INSTANCE : replyEntity(replies.get(0), u));
        return o;
    }

    private JsonObject replyEntity(Comment c, User u) {
        User target = user(comment(c.targetId).userId);
        JsonObject o = commentBase(c, u);
        o.addProperty("commentId", root(c).id);
        o.addProperty("replyUserId", String.valueOf(target.id));
        o.addProperty("replyUserNickName", target.nick);
        return o;
    }

    private JsonObject commentBase(Comment c, User u) {
        User a = user(c.userId);
        return obj("id", c.id, "userId", String.valueOf(a.id), "nickName", a.nick, "header", url(a.header),
                "comment", c.comment, "created", c.created, "praisedCount", c.praisedBy.size(),
                "praised", u != null && c.praisedBy.contains(u.id));
    }

    private JsonObject articleEntity(Article a) {
        return obj("id", a.id, "title", a.title, "indexCover", url(a.indexCover), "praiseCount", articlePraises(a));
    }

    private JsonObject articleDetail(Article a, User u) {
        JsonObject o = articleEntity(a);
        o.addProperty("detailCover", url(a.detailCover));
        o.addProperty("content", a.content);
        o.addProperty("created", a.created);
        o.addProperty("praised", u != null && u.praisedArticles.contains(a.id));
        return o;
    }

    private int articlePraises(Article a) {
        return filter(d.users, u -> u.praisedArticles.contains(a.id)).size();
    }

    private double averageScore(Item it) {
        int n = 0, sum = 0;
        for (User u : d.users) {
            Integer s = u.scores.get(it.id);
            if (s != null) {
                n++;
                sum += s;
            }
        }
        return n == 0 ? 0 : Math.round(sum * 10.0 / n) / 10.0;
    }

    private int scoreCount(Item it) {
        return filter(d.users, u -> u.scores.containsKey(it.id)).size();
    }

    // ---- files ----

    String url(String path) {
        return path == null || path.isEmpty() ? null : origin + "/files/" + path;
    }

    private static final Pattern SIZE = Pattern.compile("_(\\d{1,4})x(\\d{1,4})\\.png$");

    /** Size of a generated placeholder: NAME_WxH.png, else 300x300. */
    static int[] placeholderSize(String path) {
        Matcher m = SIZE.matcher(path);
        return m.find() ? new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))} : new int[]{300, 300};
    }

    /** Width over height of an image path: read from uploaded bytes, or from the placeholder size. */
    private double ratio(String path) {
        return ratios.computeIfAbsent(path, key -> {
            int[] size = placeholderSize(key);
            if (key.startsWith("upload/")) {
                try {
                    BufferedImage img = ImageIO.read(new ByteArrayInputStream(uploads.get(key.substring(7))));
                    if (img != null) size = new int[]{img.getWidth(), img.getHeight()};
                } catch (IOException ignored) {
                    // not an image ImageIO reads; the default ratio stays
                }
            }
            return Math.round(size[0] * 1000.0 / size[1]) / 1000.0;
        });
    }

    // ---- lookups and helpers ----

    private User user(int id) { return must(find(d.users, x -> x.id == id), "用户不存在"); }
    private Ip ip(int id) { return must(find(d.ips, x -> x.id == id), "IP不存在"); }
    private Brand brand(int id) { return must(find(d.brands, x -> x.id == id), "品牌不存在"); }
    private Series series(int id) { return must(find(d.series, x -> x.id == id), "系列不存在"); }
    private Item item(int id) { return must(find(d.items, x -> x.id == id), "商品不存在"); }
    private Article article(int id) { return must(find(d.articles, x -> x.id == id), "文章不存在"); }
    private Moment moment(int id) { return must(find(d.moments, x -> x.id == id), "动态不存在或已删除"); }
    private Comment comment(int id) { return must(find(d.comments, x -> x.id == id), "评论不存在"); }

    private static <T> T must(T value, String message) {
        if (value == null) throw error(message);
        return value;
    }

    static ApiException error(String message) {
        return new ApiException(2, message);
    }

    private static <T> T find(List<T> list, Predicate<T> p) {
        for (T t : list) if (p.test(t)) return t;
        return null;
    }

    private static <T> List<T> filter(List<T> list, Predicate<T> p) {
        return list.stream().filter(p).collect(Collectors.toList());
    }

    private static <T> List<T> byIdDesc(List<T> list, Predicate<T> p) {
        List<T> out = filter(list, p);
        Collections.reverse(out);
        return out;
    }

    /** Ids in the order they were added, newest first, looked up with get. */
    private static <T> List<T> newestFirst(Collection<Integer> ids, Function<Integer, T> get) {
        List<T> out = ids.stream().map(get).collect(Collectors.toList());
        Collections.reverse(out);
        return out;
    }

    private static boolean flip(Set<Integer> set, int id) {
        if (!set.remove(id)) set.add(id);
        return set.contains(id);
    }

    /** One page (page from 0, PAGE_SIZE rows) of all under key, with hasMore. */
    private static <T> JsonObject page(Map<String, String> p, String key, List<T> all, Function<T, JsonElement> f) {
        String pageStr = str(p, "page");
        int page = pageStr.isEmpty() ? 0 : Math.max(0, intParam(p, "page"));
        int from = (int) Math.min(all.size(), (long) page * PAGE_SIZE), to = Math.min(all.size(), from + PAGE_SIZE);
        return obj(key, arr(all.subList(from, to), f), "hasMore", to < all.size());
    }

    static String str(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null ? "" : v.trim();
    }

    static int intParam(Map<String, String> p, String name) {
        try {
            return Integer.parseInt(str(p, name));
        } catch (NumberFormatException e) {
            throw error("参数错误：" + name);
        }
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    static <T> JsonArray arr(Collection<T> list, Function<T, ? extends JsonElement> f) {
        JsonArray a = new JsonArray();
        for (T t : list) a.add(f.apply(t));
        return a;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static long time(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (java.text.ParseException e) {
            throw error("时间格式错误：" + s);
        }
    }
}
