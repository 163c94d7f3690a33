// Stand-in for the app's own server (part of StandInServer): minfo/call.action (form fields
// opttype and jdata, jdata being the BaseRequest-wrapped request) and mobile/call.action (form
// field input, told apart by its "code"), working on the app's sections of data.json. Users,
// collects, comments, share reports and uploads live in memory for the life of the server.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class AppRoutes {

    /** Device-info uploads, oldest first: each upload's request. */
    public static final List<Map<?, ?>> UPLOADS = Collections.synchronizedList(new ArrayList<>());
    /** Finished-share reports by openid, oldest first. */
    public static final Map<String, List<Map<?, ?>>> SHARES = Collections.synchronizedMap(new HashMap<>());

    private interface Route {
        Map<String, Object> answer(Map<?, ?> request);
    }

    private final Map<?, ?> data;
    private final Map<String, Route> routes = new HashMap<>();
    private final List<Map<String, Object>> users = new ArrayList<>();
    private final Map<String, Set<String>> collects = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> comments = new HashMap<>();
    private int nextUser = 1;
    private int nextComment = 1;

    AppRoutes(Map<?, ?> data) {
        this.data = data;
        for (Object user : (List<?>) data.get("users")) users.add(copy((Map<?, ?>) user));
        UPLOADS.clear();
        SHARES.clear();
        // opttype -> operation: the values utils.AppConfig sends (keep the two in step)
        routes.put("LOGIN_MB", this::loginByPhone);
        routes.put("LOGIN_WX", this::loginByWeChat);
        routes.put("BOTTOM_MENU", this::bottomMenu);
        routes.put("ART_VIDEO_TYPE", this::categories);
        routes.put("ART_LIST", request -> list("articles", request));
        routes.put("VIDEO_LIST", request -> list("videos", request));
        routes.put("ART_SEARCHTEXT", this::search);
        routes.put("HOT_WORD", this::hotWords);
        routes.put("COLLECT_LIST", this::collectList);
        routes.put("ART_DETAIL", this::detail);
        routes.put("ART_COLLECT", request -> collect(request, true));
        routes.put("ART_CANCEL_COLLECT", request -> collect(request, false));
        routes.put("ADD_COMMENT", this::addComment);
        routes.put("OTHER_SHARE_INFO", this::otherShareInfo);
        routes.put("OTHER_SHARE_SAVE", this::saveShare);
        routes.put("MINE_INFO", this::mineInfo);
        routes.put("MINE_SHARE", this::mineShare);
        routes.put("EXIT_DIALOG", request -> ok(data.get("exitDialog")));
        routes.put("UPLOAD_DEVINFO", this::upload);
        routes.put("OPEN_RED_PACKET", this::openRedPacket);
    }

    synchronized boolean handle(HttpExchange exchange, String path) throws IOException {
        Map<String, Object> answer;
        if (path.endsWith("/minfo/call.action")) {
            Map<String, String> params = StandInServer.params(exchange, StandInServer.body(exchange));
            Route route = routes.get(params.get("opttype"));
            answer = route == null ? fail("unknown opttype " + params.get("opttype"))
                    : route.answer(unwrap(StandInServer.GSON.fromJson(params.get("jdata"), Map.class)));
        } else if (path.endsWith("/mobile/call.action")) {
            Map<?, ?> input = StandInServer.GSON.fromJson(StandInServer.params(exchange, StandInServer.body(exchange)).get("input"), Map.class);
            if ("C007".equals(input.get("code"))) {
                answer = new LinkedHashMap<>();
                Map<String, Object> user = user(input.get("openid"));
                if (user != null) answer.put("umengShareId", user.get("umengShareId"));
            } else if ("C003".equals(input.get("code"))) {
                answer = sharePackage(String.valueOf(input.get("sharepackage")));
            } else {
                StandInServer.send(exchange, 404, "application/json", "{}");
                return true;
            }
        } else if (path.startsWith("/service/img/")) {
            StandInServer.send(exchange, 200, "image/png", Base64.getDecoder().decode((String) data.get("image")));
            return true;
        } else {
            return false;
        }
        StandInServer.send(exchange, 200, "application/json", StandInServer.GSON.toJson(answer));
        return true;
    }

    /** The request object inside the BaseRequest wrapper. */
    private static Map<?, ?> unwrap(Map<?, ?> jdata) {
        return (Map<?, ?>) jdata.get("data");
    }

    /** CodecUtils' encoding (the app decodes the share package and app id with it). */
    private static String encode(String plain) {
        return Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
    }

    private static String decode(String encoded) {
        return new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
    }

    // ---- users

    private Map<String, Object> loginByPhone(Map<?, ?> request) {
        for (Map<String, Object> user : users) {
            if (String.valueOf(user.get("phone")).equals(request.get("phone"))) {
                return user.get("pwd").equals(request.get("pwd")) ? ok(ids(user)) : fail("密码错误");
            }
        }
        return fail("该手机号未注册");
    }

    /** A WeChat code finds its user, or makes one (without phone: asked to bind one). */
    private Map<String, Object> loginByWeChat(Map<?, ?> request) {
        Object code = request.get("code");
        if (code == null || "".equals(code)) return fail("微信授权失败");
        for (Map<String, Object> user : users) {
            if (code.equals(user.get("wxcode"))) return ok(ids(user));
        }
        Map<String, Object> user = new LinkedHashMap<>();
        String idSuffix = "w" + nextUser++;
        user.put("phone", "");
        user.put("openid", "o" + idSuffix);
        user.put("usercode", "u" + idSuffix);
        user.put("umengShareId", "s" + idSuffix);
        user.put("wxcode", code);
        user.put("inviteid", request.get("inviteid"));
        user.put("guide", copy((Map<?, ?>) data.get("newUserGuide")));
        user.put("info", copy((Map<?, ?>) data.get("newUserInfo")));
        users.add(user);
        return ok(ids(user));
    }

    private static Map<String, Object> ids(Map<String, Object> user) {
        Map<String, Object> ids = new LinkedHashMap<>();
        for (String key : new String[]{"openid", "usercode", "umengShareId"}) ids.put(key, user.get(key));
        ids.put("gotoBindMobile", "".equals(user.get("phone")) ? 1 : 0);
        return ids;
    }

    private Map<String, Object> user(Object openid) {
        for (Map<String, Object> user : users) {
            if (user.get("openid").equals(openid)) return user;
        }
        return null;
    }

    private Map<String, Object> mineInfo(Map<?, ?> request) {
        Map<String, Object> user = user(request.get("openid"));
        if (user == null) return fail("请先登录");
        Map<String, Object> datas = copy((Map<?, ?>) user.get("info"));
        datas.put("usercode", user.get("usercode"));
        datas.put("menu", data.get("mineMenu"));
        return ok(datas);
    }

    /** The user's invite picture: made on the first ask (answered with url "" until then). */
    private Map<String, Object> mineShare(Map<?, ?> request) {
        Map<String, Object> user = user(request.get("openid"));
        if (user == null) return fail("请先登录");
        if (!Boolean.TRUE.equals(user.put("qrMade", true))) return ok(one("url", ""));
        return ok(one("url", data.get("inviteUrl") + "?u=" + user.get("usercode")));
    }

    /** A guide's red packet ("type" xrhb or fxst) opens once per user (guide 0 -> 1). */
    private Map<String, Object> openRedPacket(Map<?, ?> request) {
        Map<String, Object> user = user(request.get("openid"));
        if (user == null) return fail("请先登录");
        Map<String, Object> guide = (Map<String, Object>) user.get("guide");
        Object type = request.get("type");
        if (!(guide.get(type) instanceof Number) || ((Number) guide.get(type)).intValue() != 0) return fail("红包已领取");
        guide.put((String) type, 1L);
        return ok(one("profit", data.get("newUserReward")));
    }

    private Map<String, Object> upload(Map<?, ?> request) {
        UPLOADS.add(request);
        return ok(null);
    }

    // ---- main screen

    private Map<String, Object> bottomMenu(Map<?, ?> request) {
        Map<String, Object> datas = copy((Map<?, ?>) data.get("bottomMenu"));
        datas.put("artVidMenuVersion", data.get("categoryVersion"));
        Map<String, Object> user = user(request.get("openid"));
        datas.put("guide", user != null ? user.get("guide") : data.get("newUserGuide"));
        return ok(datas);
    }

    /** mobile/call.action C003: the share app whose (encoded) package the phone has, else the first. */
    private Map<String, Object> sharePackage(String installed) {
        List<?> apps = (List<?>) data.get("shareApps");
        Map<?, ?> chosen = (Map<?, ?>) apps.get(0);
        for (Object app : apps) {
            if (!installed.isEmpty() && ((Map<?, ?>) app).get("package").equals(decode(installed))) chosen = (Map<?, ?>) app;
        }
        return one("shareappid", encode((String) chosen.get("package")) + "," + encode((String) chosen.get("appid")));
    }

    // ---- lists

    private Map<String, Object> categories(Map<?, ?> request) {
        return ok(data.get("video".equals(request.get("type")) ? "videoTypes" : "articleTypes"));
    }

    /** One page of a category; last_req comes back with this category added. */
    private Map<String, Object> list(String kind, Map<?, ?> request) {
        Object type = request.get("art_type");
        List<Map<?, ?>> items = new ArrayList<>();
        for (Object item : (List<?>) data.get(kind)) {
            if (((List<?>) ((Map<?, ?>) item).get("art_types")).contains(type)) items.add((Map<?, ?>) item);
        }
        Map<String, Object> answer = page(items, number(request.get("page")), ((Number) data.get("pageSize")).intValue());
        List<Object> lastReq = new ArrayList<>();
        if (request.get("last_req") != null) lastReq.addAll((List<?>) request.get("last_req"));
        boolean known = false;
        for (Object req : lastReq) known |= Objects.equals(((Map<?, ?>) req).get("art_type"), type);
        if (!known) lastReq.add(one("art_type", type));
        answer.put("last_req", lastReq);
        return answer;
    }

    /** Articles and videos whose title holds the keyword (sent URL-encoded twice), after start_id. */
    private Map<String, Object> search(Map<?, ?> request) {
        String keyword;
        try {
            keyword = URLDecoder.decode(URLDecoder.decode(String.valueOf(request.get("searchText")), "UTF-8"), "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return fail("搜索词有误");
        }
        if (keyword.trim().isEmpty()) return fail("请输入搜索内容");
        List<Map<?, ?>> found = new ArrayList<>();
        boolean started = "0".equals(request.get("start_id"));
        for (String kind : new String[]{"articles", "videos"}) {
            for (Object o : (List<?>) data.get(kind)) {
                Map<?, ?> item = (Map<?, ?>) o;
                if (started && String.valueOf(item.get("art_title")).contains(keyword)) found.add(item);
                if (item.get("art_id").equals(request.get("start_id"))) started = true;
            }
        }
        Map<String, Object> answer = page(found, 1, number(request.get("pagesize")));
        List<?> datas = (List<?>) answer.get("datas");
        answer.put("next", one("start_id", datas.isEmpty() ? request.get("start_id") : ((Map<?, ?>) datas.get(datas.size() - 1)).get("art_id")));
        return answer;
    }

    private Map<String, Object> hotWords(Map<?, ?> request) {
        List<?> words = (List<?>) data.get("hotWords");
        int size = ((Number) data.get("hotWordPageSize")).intValue();
        int pages = (words.size() + size - 1) / size;
        int from = (Math.max(number(request.get("page")), 1) - 1) % pages * size; // "change" goes round
        return ok(new ArrayList<>(words.subList(from, Math.min(from + size, words.size()))));
    }

    private Map<String, Object> collectList(Map<?, ?> request) {
        if (user(request.get("openid")) == null) return fail("请先登录");
        Set<String> ids = collected(request.get("openid"));
        List<Map<?, ?>> items = new ArrayList<>();
        for (String kind : new String[]{"articles", "videos"}) {
            for (Object item : (List<?>) data.get(kind)) {
                if (ids.contains(((Map<?, ?>) item).get("art_id"))) items.add((Map<?, ?>) item);
            }
        }
        return page(items, number(request.get("page")), ((Number) data.get("pageSize")).intValue());
    }

    private Map<String, Object> page(List<Map<?, ?>> items, int page, int size) {
        List<Object> datas = new ArrayList<>();
        for (int i = (Math.max(page, 1) - 1) * size; i < items.size() && datas.size() < size; i++) {
            Map<String, Object> item = copy(items.get(i));
            item.remove("art_types");
            datas.add(item);
        }
        return ok(datas);
    }

    // ---- article pages

    private Map<?, ?> item(Object artId) {
        for (String kind : new String[]{"articles", "videos"}) {
            for (Object item : (List<?>) data.get(kind)) {
                if (((Map<?, ?>) item).get("art_id").equals(artId)) return (Map<?, ?>) item;
            }
        }
        return null;
    }

    private Set<String> collected(Object openid) {
        return collects.computeIfAbsent(String.valueOf(openid), k -> new LinkedHashSet<>());
    }

    private Map<String, Object> detail(Map<?, ?> request) {
        if (item(request.get("art_id")) == null) return fail("文章不存在");
        Map<String, Object> datas = new LinkedHashMap<>();
        datas.put("storeStt", collected(request.get("openid")).contains(request.get("art_id")) ? "1" : "0");
        int count = 0;
        for (Map<String, Object> comment : comments(request.get("art_id"))) count += 1 + ((List<?>) comment.get("replies")).size();
        datas.put("commentCount", count);
        return ok(datas);
    }

    private Map<String, Object> collect(Map<?, ?> request, boolean add) {
        if (user(request.get("openid")) == null) return fail("请先登录");
        if (item(request.get("art_id")) == null) return fail("文章不存在");
        Set<String> ids = collected(request.get("openid"));
        if (add ? !ids.add((String) request.get("art_id")) : !ids.remove(request.get("art_id"))) {
            return fail(add ? "已收藏" : "未收藏");
        }
        return ok(null);
    }

    private List<Map<String, Object>> comments(Object artId) {
        return comments.computeIfAbsent(String.valueOf(artId), k -> new ArrayList<>());
    }

    /** A comment on the article, or (parent_id set) a reply to one of its comments. */
    private Map<String, Object> addComment(Map<?, ?> request) {
        Map<String, Object> user = user(request.get("openid"));
        if (user == null) return fail("请先登录");
        if (item(request.get("art_id")) == null) return fail("文章不存在");
        Object content = request.get("content");
        if (content == null || String.valueOf(content).trim().isEmpty()) return fail("评论内容不能为空");
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("id", String.valueOf(nextComment++));
        comment.put("usercode", user.get("usercode"));
        comment.put("nickname", ((Map<?, ?>) user.get("info")).get("nickname"));
        comment.put("content", content);
        Object parentId = request.get("parent_id");
        if (parentId == null || "".equals(parentId)) {
            comment.put("replies", new ArrayList<>());
            comments(request.get("art_id")).add(comment);
            return ok(comment);
        }
        for (Map<String, Object> parent : comments(request.get("art_id"))) {
            if (parent.get("id").equals(parentId)) {
                ((List<Object>) parent.get("replies")).add(comment);
                return ok(comment);
            }
        }
        return fail("评论不存在");
    }

    private Map<String, Object> otherShareInfo(Map<?, ?> request) {
        Map<String, Object> user = user(request.get("openid"));
        Map<?, ?> item = item(request.get("art_id"));
        if (user == null || item == null) return fail(user == null ? "请先登录" : "文章不存在");
        Map<?, ?> share = (Map<?, ?>) data.get("share");
        String key = "k" + item.get("art_id") + "-" + user.get("usercode");
        Map<String, Object> datas = new LinkedHashMap<>();
        datas.put("title", item.get("art_title"));
        datas.put("text", share.get("text"));
        datas.put("url", request.get("url") != null ? request.get("url") : item.get("art_url"));
        List<?> pics = (List<?>) item.get("art_pic");
        datas.put("image", pics.isEmpty() ? "" : pics.get(0));
        datas.put("wxurl", share.get("wxurl") + "?art=" + item.get("art_id") + "&key=" + key);
        datas.put("artTypID", ((List<?>) item.get("art_types")).get(0));
        datas.put("shareTimeLineDomain", share.get("shareTimeLineDomain"));
        datas.put("shareGroupmessageDomain", share.get("shareGroupmessageDomain"));
        datas.put("sharekey", key);
        return ok(datas);
    }

    /** The app names the user by its user code here (AppConfig.getUserCode() in the openid field). */
    private Map<String, Object> saveShare(Map<?, ?> request) {
        Map<String, Object> user = user(request.get("openid"));
        for (Map<String, Object> u : users) {
            if (u.get("usercode").equals(request.get("openid"))) user = u;
        }
        if (user == null) return fail("请先登录");
        SHARES.computeIfAbsent(String.valueOf(user.get("openid")), k -> new ArrayList<>()).add(request);
        return ok(null);
    }

    // ---- replies

    private static Map<String, Object> ok(Object datas) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ret", "ok");
        answer.put("return_msg", "");
        if (datas != null) answer.put("datas", datas);
        return answer;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ret", "fail");
        answer.put("return_msg", message);
        return answer;
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    private static Map<String, Object> copy(Map<?, ?> map) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            Object value = e.getValue();
            copy.put(String.valueOf(e.getKey()), value instanceof Map ? copy((Map<?, ?>) value) : value);
        }
        return copy;
    }

    /** An int sent as a number or as a numeric string (page, pagesize). */
    private static int number(Object value) {
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
