/*
 * Stand-in backend for the stand-in server (StandInServer): not the real service. Answers every
 * endpoint of app.network.UserApi and app.network.VideoApi with state kept in memory per user
 * (accounts, coins, cash, sign-in days, tasks, rounds, scratch draws, withdrawals, invites);
 * the content comes from data.json. Callers hold the lock (StandInServer synchronises on this).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

final class Backend {
    static final int OK = 10000;
    /** A rule says no: the message is for the user. */
    static final int REFUSED = 20001;
    /** Missing or unreadable parameters. */
    static final int BAD_PARAM = 20002;
    /** Unknown uid or a token that does not match it. */
    static final int SESSION = 20006;

    static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Reply data that travels AES-encrypted as {sign, param}. */
    static final class Sealed {
        final Object data;

        Sealed(Object data) {
            this.data = data;
        }
    }

    static final class User {
        String uid, token, openid, nickname, avatar, inviter;
        long coins, fen, inviteFen, inviteEarned;
        int rounds, streak;
        String lastCheckin;
        Map<String, Object> notice;
        final Set<String> days = new TreeSet<>();
        final Set<String> taken = new HashSet<>();
        final Map<String, Long> counts = new HashMap<>();
        final List<Map<String, Object>> coinLog = new ArrayList<>(), cashLog = new ArrayList<>(), inviteLog = new ArrayList<>();
        final List<String> invitees = new ArrayList<>();
    }

    static final class Round {
        String uuid, uid, level;
        int successMoney, errorMoney, success, n = 3;
        boolean paid, doubled;
    }

    static final class Draw {
        String duuid, uid;
        long coins;
        boolean claimed;
    }

    private final JsonObject d;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> byOpenid = new HashMap<>();
    private final Map<String, Round> rounds = new HashMap<>();
    private final Map<String, Draw> draws = new HashMap<>();
    private final Map<String, Set<String>> players = new HashMap<>();
    private final List<Map<String, Object>> payouts = new ArrayList<>();
    private final Random random = new Random();
    private int nextUid = 10001;

    Backend(JsonObject data) {
        this.d = data;
    }

    Object call(String path, Map<String, String> in, Headers h) throws Refusal {
        switch (path) {
            case "api/user/login": return login(in);
            case "api/comment/mmd": return d.get("config");
            case "api/cp": return d.get("cp");
            case "api/index/v3": return home(guest(h, in), "quiz");
            case "api/ptindex/v3": return home(guest(h, in), "puzzles");
            case "api/ggl/v1": return scratchCards(guest(h, in));
            case "api/user/taskPageV3": return m("data", taskPage(guest(h, in)));
            case "api/video/index": return m("nav", d.getAsJsonObject("videos").get("categories"));
            case "api/video/v1": return new Sealed(videos(in));
            default: break;
        }
        User u = me(h, in);
        switch (path) {
            case "api/user/profile": return userInfo(u);
            case "api/info/v1": return new Sealed(roundInfo(u, "quiz", open(u, in, "param", h).get("mmid")));
            case "api/ptindex/info": return new Sealed(roundInfo(u, "puzzles", open(u, in, "param", h).get("pid")));
            case "api/result/v1":
            case "api/ptindex/result": return new Sealed(roundResult(u, open(u, in, "param", h)));
            case "api/ggl/info": return new Sealed(scratch(u, open(u, in, "param", h)));
            case "api/ggl/result": return scratchClaim(u, open(u, in, "param", h).get("duuid"));
            case "api/online/v1": open(u, in, "param", h); bump(u, "ads"); return m();
            case "api/video/reward": return videoReward(u, open(u, in, "param", h).get("id"));
            case "api/user/taskFinished": return taskFinished(u, open(u, in, "data", h));
            case "api/user/taskDouble": return taskDouble(u, open(u, in, "data", h));
            case "api/pay/shop_info": return shopInfo(u);
            case "api/pay/withdrawcash": return withdraw(u, open(u, in, "data", h).get("sid"));
            case "api/user/taskTxPage": return taskTxPage(u, in.get("sid"));
            case "api/pay/taskWithdrawcash": return taskWithdraw(u, tier(open(u, in, "data", h).get("sid"), true));
            case "api/pay/newbody_withdrawcash": return newbodyWithdraw(u, open(u, in, "data", h).get("nbid"));
            case "api/pay/exchangeGold": return exchange(u, open(u, in, "data", h).get("money"));
            case "api/user/userGold": return account(u, u.coinLog);
            case "api/user/cashRecord": return account(u, u.cashLog);
            case "api/invite/v1": return inviteProfit(u);
            case "api/user/invite_page": return invitePage(u);
            case "api/pay/shop_infoV2": return inviteShopInfo(u);
            case "api/pay/withdrawcashV3": return inviteWithdraw(u, open(u, in, "data", h).get("sid"));
            default: throw new Refusal(BAD_PARAM, "接口不存在");
        }
    }

    boolean hasVideo(String dataKey) {
        return find(d.getAsJsonObject("videos").getAsJsonArray("list"), "data_key", dataKey) != null;
    }

    // ---- identity ----

    /** The signed-in user named by the uid/token headers; a uid field, if sent, must agree. */
    private User me(Headers h, Map<String, String> in) throws Refusal {
        User u = users.get(h.getFirst("uid"));
        if (u == null || !u.token.equals(h.getFirst("token"))) throw new Refusal(SESSION, "登录已失效，请重新登录");
        if (in.get("uid") != null && !in.get("uid").equals(u.uid)) throw new Refusal(SESSION, "账号信息不一致，请重新登录");
        u.days.add(today());
        return u;
    }

    /** As me, but a logged-out caller (no uid or uid 0) gets null: the page is shown without user data. */
    private User guest(Headers h, Map<String, String> in) throws Refusal {
        String uid = h.getFirst("uid");
        return uid == null || uid.isEmpty() || "0".equals(uid) ? null : me(h, in);
    }

    /** The encrypted form field as a map of strings; its uid must be the caller's. */
    private Map<String, String> open(User u, Map<String, String> in, String field, Headers h) throws Refusal {
        Map<String, String> p = new HashMap<>();
        try {
            JsonObject o = new JsonParser().parse(StandInServer.open(in.get(field), h.getFirst("equipmentid"))).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                p.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            }
        } catch (Exception e) {
            throw new Refusal(BAD_PARAM, "请求参数错误");
        }
        if (p.get("uid") != null && !p.get("uid").equals(u.uid)) throw new Refusal(SESSION, "账号信息不一致，请重新登录");
        return p;
    }

    /** openid names the account; code, when it is another user's uid, makes that user the inviter. */
    private Object login(Map<String, String> in) throws Refusal {
        String openid = in.get("openid");
        if (openid == null || openid.isEmpty()) throw new Refusal(REFUSED, "登录失败，请重试");
        User u = byOpenid.get(openid);
        if (u == null) {
            u = new User();
            u.uid = String.valueOf(nextUid++);
            u.token = UUID.randomUUID().toString().replace("-", "");
            u.openid = openid;
            u.nickname = "用户" + u.uid;
            u.avatar = img("avatar" + u.uid);
            User inviter = users.get(in.get("code"));
            if (inviter != null) {
                u.inviter = inviter.uid;
                inviter.invitees.add(u.uid);
            }
            users.put(u.uid, u);
            byOpenid.put(openid, u);
        }
        u.days.add(today());
        Map<String, Object> info = userInfo(u);
        @SuppressWarnings("unchecked") Map<String, Object> user = (Map<String, Object>) info.get("user");
        user.put("uid", u.uid);
        user.put("token", u.token);
        return info;
    }

    private Map<String, Object> userInfo(User u) {
        return m("user", m("avatar", u.avatar, "nickname", u.nickname, "money", String.valueOf(u.coins),
                "balance", yuan(u.fen), "list", d.get("columns")));
    }

    private Map<String, Object> wallet(User u) {
        return m("money", u == null ? "0" : String.valueOf(u.coins), "balance", yuan(u == null ? 0 : u.fen));
    }

    // ---- quiz and puzzle ----

    /** api/index/v3 (quiz levels) and api/ptindex/v3 (puzzle levels). */
    private Object home(User u, String kind) {
        List<Object> newbody = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("newbody")) {
            JsonObject nb = e.getAsJsonObject();
            int state = u == null ? 0 : u.taken.contains("nb:" + s(nb, "nbid")) ? 2 : u.rounds >= i(nb, "num") ? 1 : 0;
            newbody.add(m("nbid", s(nb, "nbid"), "num", s(nb, "num"), "money", s(nb, "money"), "is_finish", state));
        }
        List<Object> list = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray(kind)) {
            JsonObject lv = e.getAsJsonObject();
            String level = kind + ":" + (lv.has("mmid") ? s(lv, "mmid") : s(lv, "pid"));
            Set<String> who = players.getOrDefault(level, Collections.<String>emptySet());
            List<Object> avatars = new ArrayList<>();
            for (String uid : who) if (avatars.size() < 3) avatars.add(m("avatar", users.get(uid).avatar));
            list.add(m("type", "quiz".equals(kind) ? 1 : 5, "mmid", lv.get("mmid"), "pid", lv.get("pid"), "is_hx", lv.get("is_hx"),
                    "pr", lv.get("pr"), "icon", s(lv, "icon"), "title", s(lv, "title"), "url", "",
                    "join_num", String.valueOf(i(lv, "join_num") + who.size()), "customs", i(lv, "customs"),
                    "my_customs", u == null ? 0 : count(u, level), "avatars", avatars));
        }
        list.add(d.get("ad_card"));
        Map<String, Object> user = wallet(u);
        user.put("avatar", u == null ? "" : u.avatar);
        user.put("customs_num", String.valueOf(u == null ? 0 : u.rounds));
        return m("user", user, "notes", notes(), "nav", d.get("nav"), "newbody", newbody, "list", list);
    }

    /** Recent cash-outs of real users, topped up from the data file's ticker. */
    private List<Map<String, Object>> notes() {
        List<Map<String, Object>> notes = new ArrayList<>();
        for (int k = payouts.size() - 1; k >= 0 && notes.size() < 10; k--) notes.add(payouts.get(k));
        for (JsonElement e : d.getAsJsonArray("notes")) {
            if (notes.size() >= 3) break;
            JsonObject n = e.getAsJsonObject();
            notes.add(m("avatar", img("note" + s(n, "nickname").hashCode()), "nickname", s(n, "nickname"), "money", s(n, "money")));
        }
        return notes;
    }

    /** api/info/v1 (mmid) and api/ptindex/info (pid): a new round with its uuid. */
    private Object roundInfo(User u, String kind, String id) throws Refusal {
        JsonObject lv = find(d.getAsJsonArray(kind), "quiz".equals(kind) ? "mmid" : "pid", id);
        if (lv == null) throw new Refusal(BAD_PARAM, "关卡不存在");
        Round r = new Round();
        r.level = kind + ":" + id;
        if (count(u, r.level) >= i(lv, "customs")) throw new Refusal(REFUSED, "今日闯关已用完，请明天再来");
        r.uuid = UUID.randomUUID().toString();
        r.uid = u.uid;
        r.successMoney = i(lv, "success_money");
        r.errorMoney = i(lv, "error_money");
        rounds.put(r.uuid, r);
        long played = lifetime(u, r.level);
        Map<String, Object> reply = m("uuid", r.uuid, "success_money", r.successMoney, "error_money", r.errorMoney, "user", wallet(u));
        if ("quiz".equals(kind)) {
            JsonArray pool = lv.getAsJsonArray("questions");
            List<JsonElement> info = new ArrayList<>();
            for (int k = 0; k < r.n; k++) info.add(pool.get((int) ((played * r.n + k) % pool.size())));
            reply.put("title", s(lv, "title"));
            reply.put("info", info);
        } else {
            JsonArray images = lv.getAsJsonArray("images");
            reply.put("info", images.get((int) (played % images.size())).getAsString());
        }
        return reply;
    }

    /**
     * api/result/v1 and api/ptindex/result: the first call pays success_num * success_money +
     * (rounds - success_num) * error_money; is_double (on this or a later call) pays that once more.
     */
    private Object roundResult(User u, Map<String, String> p) throws Refusal {
        Round r = rounds.get(p.get("uuid"));
        if (r == null || !r.uid.equals(u.uid)) throw new Refusal(BAD_PARAM, "本轮闯关不存在");
        if (!r.paid) {
            r.paid = true;
            r.success = Math.max(0, Math.min(r.n, parse(p.get("success_num"))));
            if (r.level.startsWith("puzzles:")) r.success = Math.min(r.success, signedSolved(u, r, p.get("result_data")));
            credit(u, base(r), "闯关奖励");
            bump(u, r.level);
            bump(u, "rounds");
            u.counts.merge("all|" + r.level, 1L, Long::sum);
            players.computeIfAbsent(r.level, k -> new LinkedHashSet<>()).add(u.uid);
            if (u.rounds++ == 0) inviteReward(u);
        }
        if ("1".equals(p.get("is_double")) && !r.doubled) {
            r.doubled = true;
            credit(u, base(r), "奖励翻倍");
        }
        String kind = r.level.substring(0, r.level.indexOf(':'));
        JsonObject lv = find(d.getAsJsonArray(kind), "quiz".equals(kind) ? "mmid" : "pid", r.level.substring(kind.length() + 1));
        long done = count(u, r.level);
        return m("my_customs", String.valueOf(done), "balance", yuan(u.fen), "money", String.valueOf(u.coins),
                "is_finish", done >= i(lv, "customs") ? 1 : 0);
    }

    /**
     * Puzzles of result_data signed as solved: sign = md5(solved order + uid + end_time + uuid), as
     * the app's SignUtils signs GamePintuLayout's order ("0,1,2,3"; the third puzzle is 3x3).
     */
    private static int signedSolved(User u, Round r, String resultData) {
        int solved = 0;
        try {
            JsonArray list = new JsonParser().parse(resultData).getAsJsonArray();
            for (int k = 0; k < list.size() && k < r.n; k++) {
                StringBuilder order = new StringBuilder("0");
                for (int t = 1; t < (k == 2 ? 9 : 4); t++) order.append(',').append(t);
                JsonObject e = list.get(k).getAsJsonObject();
                byte[] md5 = MessageDigest.getInstance("MD5").digest((order + u.uid + s(e, "end_time") + r.uuid).getBytes("UTF-8"));
                if (String.format("%032x", new BigInteger(1, md5)).equals(s(e, "sign"))) solved++;
            }
        } catch (Exception e) {
            // unreadable result_data: what was checked so far counts
        }
        return solved;
    }

    private static long base(Round r) {
        return (long) r.success * r.successMoney + (long) (r.n - r.success) * r.errorMoney;
    }

    // ---- scratch cards ----

    private Object scratchCards(User u) {
        JsonObject sc = d.getAsJsonObject("scratch");
        List<Object> list = new ArrayList<>();
        for (JsonElement e : sc.getAsJsonArray("cards")) {
            JsonObject c = e.getAsJsonObject();
            Set<String> who = players.getOrDefault("card:" + s(c, "card_id"), Collections.<String>emptySet());
            List<Object> avatars = new ArrayList<>();
            for (String uid : who) if (avatars.size() < 3) avatars.add(m("avatar", users.get(uid).avatar));
            Map<String, Object> card = m("card_type", 1, "online_num", String.valueOf(who.size()), "avatars", avatars);
            for (String k : new String[]{"card_id", "code", "card_title", "title", "point", "icon", "bgimg", "bgcolor"}) card.put(k, s(c, k));
            card.put("is_lock", i(c, "is_lock"));
            card.put("is_max", i(c, "is_max"));
            list.add(card);
        }
        list.add(sc.get("ad"));
        return m("list", list, "user", wallet(u));
    }

    /** api/ggl/info: draws a prize by the card's weights; the cells hold base where it wins. */
    private Object scratch(User u, Map<String, String> p) throws Refusal {
        JsonObject sc = d.getAsJsonObject("scratch");
        JsonObject card = find(sc.getAsJsonArray("cards"), "card_id", p.get("card_id"));
        if (card == null) throw new Refusal(BAD_PARAM, "刮刮卡不存在");
        if (i(card, "is_lock") == 1 && !"1".equals(p.get("is_ad"))) throw new Refusal(REFUSED, "观看视频后才能刮开这张卡");
        if (count(u, "scratch") >= i(sc, "daily")) throw new Refusal(REFUSED, "今日刮卡次数已用完，明天再来");
        JsonArray prizes = card.getAsJsonArray("prizes");
        int total = 0;
        for (JsonElement e : prizes) total += i(e.getAsJsonObject(), "weight");
        int pick = random.nextInt(total), k = 0;
        while (pick >= i(prizes.get(k).getAsJsonObject(), "weight")) pick -= i(prizes.get(k++).getAsJsonObject(), "weight");
        long coins = i(prizes.get(k).getAsJsonObject(), "coins");
        List<String> symbols = new ArrayList<>();
        for (JsonElement e : card.getAsJsonArray("symbols")) symbols.add(e.getAsString());
        String base = symbols.remove(random.nextInt(symbols.size()));
        List<String> cells = new ArrayList<>();
        for (int c = 0; c < 6; c++) cells.add(coins > 0 && c < 3 ? base : symbols.get(random.nextInt(symbols.size())));
        Collections.shuffle(cells, random);
        Draw draw = new Draw();
        draw.duuid = UUID.randomUUID().toString();
        draw.uid = u.uid;
        draw.coins = coins;
        draws.put(draw.duuid, draw);
        bump(u, "scratch");
        players.computeIfAbsent("card:" + s(card, "card_id"), x -> new LinkedHashSet<>()).add(u.uid);
        return m("card_id", s(card, "card_id"), "duuid", draw.duuid, "income", coins > 0 ? coins + "金币" : "谢谢参与",
                "base", base, "game", String.join(",", cells));
    }

    /** api/ggl/result: credits the draw once; gua_num = draws left today. */
    private Object scratchClaim(User u, String duuid) throws Refusal {
        Draw draw = draws.get(duuid);
        if (draw == null || !draw.uid.equals(u.uid)) throw new Refusal(BAD_PARAM, "刮卡记录不存在");
        if (!draw.claimed) {
            draw.claimed = true;
            if (draw.coins > 0) credit(u, draw.coins, "刮刮卡奖励");
        }
        return m("gua_num", Math.max(0, i(d.getAsJsonObject("scratch"), "daily") - count(u, "scratch")));
    }

    // ---- videos ----

    /** api/video/v1?last_id={page from 1}&kid=..: one page of the category. */
    private Object videos(Map<String, String> in) {
        JsonObject v = d.getAsJsonObject("videos");
        int size = i(v, "page_size"), page = Math.max(1, parse(in.get("last_id"))), at = 0;
        List<Object> list = new ArrayList<>();
        for (JsonElement e : v.getAsJsonArray("list")) {
            JsonObject it = e.getAsJsonObject();
            if (!s(it, "kid").equals(in.get("kid")) || at++ < (page - 1) * size || list.size() >= size) continue;
            String id = s(it, "id");
            long plays = i(it, "play_count") + players.getOrDefault("video:" + id, Collections.<String>emptySet()).size();
            list.add(m("id", id, "title", s(it, "title"), "name", s(it, "name"), "avatar_url", img("va" + id),
                    "first_frame_image_url", img("vf" + id), "thumb_image_url", img("vt" + id),
                    "play_count", String.valueOf(plays), "digg_count", s(it, "digg_count"), "data_key", s(it, "data_key")));
        }
        return m("list", list);
    }

    private Object videoReward(User u, String id) throws Refusal {
        JsonObject v = d.getAsJsonObject("videos");
        if (find(v.getAsJsonArray("list"), "id", id) == null) throw new Refusal(BAD_PARAM, "视频不存在");
        if (count(u, "video:" + id) > 0) throw new Refusal(REFUSED, "这个视频今天已领过奖励");
        if (count(u, "videos") >= i(v, "daily")) throw new Refusal(REFUSED, "今日看视频奖励已领完");
        bump(u, "video:" + id);
        bump(u, "videos");
        players.computeIfAbsent("video:" + id, x -> new LinkedHashSet<>()).add(u.uid);
        credit(u, i(v, "reward"), "看视频奖励");
        return m("reward", String.valueOf(i(v, "reward")));
    }

    // ---- tasks ----

    /** api/user/taskPageV3, nested once more under data (the app reads TaskDataTest.getData()). */
    private Object taskPage(User u) {
        JsonObject t = d.getAsJsonObject("tasks");
        List<String> prices = new ArrayList<>();
        for (JsonElement e : t.getAsJsonArray("checkin")) prices.add(e.getAsString());
        List<Object> daily = new ArrayList<>();
        for (JsonElement e : t.getAsJsonArray("daily")) {
            JsonObject task = e.getAsJsonObject();
            daily.add(m("id", i(task, "id"), "type", i(task, "type"), "title", s(task, "title"), "content", s(task, "content"),
                    "icon", s(task, "icon"), "url", s(task, "url"), "link", s(task, "link"),
                    "status", u != null && count(u, "claim:2:" + i(task, "id")) > 0 ? 1 : 0));
        }
        List<Object> login = new ArrayList<>();
        for (JsonElement e : t.getAsJsonArray("login")) {
            JsonObject prize = e.getAsJsonObject();
            login.add(m("id", i(prize, "id"), "num", s(prize, "num"), "price", s(prize, "price"), "icon", img("login" + i(prize, "id")),
                    "status", u != null && u.taken.contains("login:" + i(prize, "id")) ? 1 : 0));
        }
        Map<String, Object> notice = u == null || u.notice == null ? m("money", "", "event", "") : u.notice;
        if (u != null) u.notice = null;
        return m("checkin", m("num", streak(u), "status", u != null && today().equals(u.lastCheckin) ? 1 : 0, "list", prices),
                "dailytaskNum", String.valueOf(u == null ? 0 : count(u, "rounds")), "dailytask", daily, "nav", d.get("nav"),
                "tanchuan", notice, "loginNum", String.valueOf(u == null ? 0 : u.days.size()), "login", login);
    }

    /** Days signed in a row in the current 7-day cycle; a missed day starts again at 0. */
    private int streak(User u) {
        if (u == null || u.lastCheckin == null) return 0;
        String today = today(), yesterday = LocalDate.now().minusDays(1).toString();
        if (today.equals(u.lastCheckin)) return u.streak;
        return yesterday.equals(u.lastCheckin) && u.streak < 7 ? u.streak : 0;
    }

    /** api/user/taskFinished: type 1 sign-in, 2 daily task id, 3 login-day prize id. */
    private Object taskFinished(User u, Map<String, String> p) throws Refusal {
        JsonObject t = d.getAsJsonObject("tasks");
        String type = p.get("type"), id = p.get("id");
        long price;
        if ("1".equals(type)) {
            if (today().equals(u.lastCheckin)) throw new Refusal(REFUSED, "今日已签到，明天再来");
            u.streak = streak(u) + 1;
            u.lastCheckin = today();
            price = t.getAsJsonArray("checkin").get(u.streak - 1).getAsLong();
        } else if ("2".equals(type)) {
            JsonObject task = find(t.getAsJsonArray("daily"), "id", id);
            if (task == null || i(task, "price") == 0) throw new Refusal(BAD_PARAM, "任务不存在");
            if (count(u, "claim:2:" + id) > 0) throw new Refusal(REFUSED, "今日已领取该任务奖励");
            long need = i(task, "count") - ("rounds".equals(s(task, "need")) ? count(u, "rounds") : count(u, "scratch"));
            if (!s(task, "need").isEmpty() && need > 0) {
                throw new Refusal(REFUSED, "rounds".equals(s(task, "need")) ? "今日还需完成" + need + "关答题" : "今日还需刮开" + need + "张刮刮卡");
            }
            price = i(task, "price");
        } else if ("3".equals(type)) {
            JsonObject prize = find(t.getAsJsonArray("login"), "id", id);
            if (prize == null) throw new Refusal(BAD_PARAM, "奖励不存在");
            if (u.taken.contains("login:" + id)) throw new Refusal(REFUSED, "该奖励已领取");
            if (u.days.size() < i(prize, "num")) throw new Refusal(REFUSED, "再登录" + (i(prize, "num") - u.days.size()) + "天即可领取");
            u.taken.add("login:" + id);
            price = i(prize, "price");
        } else {
            throw new Refusal(BAD_PARAM, "任务不存在");
        }
        u.counts.put(today() + "|claim:" + type + ":" + id, price);
        credit(u, price, "任务奖励");
        return m("price", String.valueOf(price), "money", String.valueOf(u.coins));
    }

    /** api/user/taskDouble: the reward claimed today for type/id once more; price = the doubled total. */
    private Object taskDouble(User u, Map<String, String> p) throws Refusal {
        String key = "claim:" + p.get("type") + ":" + p.get("id");
        long price = count(u, key);
        if (price == 0) throw new Refusal(REFUSED, "请先领取奖励");
        if (count(u, "double:" + key) > 0) throw new Refusal(REFUSED, "奖励已翻倍");
        bump(u, "double:" + key);
        credit(u, price, "奖励翻倍");
        return m("price", String.valueOf(2 * price), "money", String.valueOf(u.coins));
    }

    // ---- withdraw ----

    private JsonObject tier(String sid, boolean task) throws Refusal {
        JsonObject tier = find(d.getAsJsonObject("withdraw").getAsJsonArray("tiers"), "sid", sid);
        if (tier == null || tier.has("days") != task) throw new Refusal(BAD_PARAM, "提现档位不存在");
        return tier;
    }

    /** 1 可提现, 2 任务中 (conditions not met), 3 已使用 (once-only tier used, task tier used today). */
    private int status(User u, JsonObject tier) {
        if (!tier.has("days")) return u.taken.contains("sid:" + s(tier, "sid")) ? 3 : 1;
        if (count(u, "tx:" + s(tier, "sid")) > 0) return 3;
        return u.days.size() >= i(tier, "days") && count(u, "ads") >= i(tier, "ads") ? 1 : 2;
    }

    private Object shopInfo(User u) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : d.getAsJsonObject("withdraw").getAsJsonArray("tiers")) {
            JsonObject tier = e.getAsJsonObject();
            list.add(m("sid", i(tier, "sid"), "content", s(tier, "content"), "name", s(tier, "name"), "status", status(u, tier)));
        }
        return m("balance", yuan(u.fen), "nickname", u.nickname, "desc", d.getAsJsonObject("withdraw").get("desc"), "list", list);
    }

    /** api/pay/withdrawcash: a plain tier, paid from the balance. */
    private Object withdraw(User u, String sid) throws Refusal {
        JsonObject tier = tier(sid, false);
        if (status(u, tier) == 3) throw new Refusal(REFUSED, "该档位仅可提现一次");
        pay(u, fen(s(tier, "price")), "提现");
        if (tier.has("once")) u.taken.add("sid:" + sid);
        return m();
    }

    /**
     * api/user/taskTxPage: WithdrawOnePriceActivity asks for a task tier (91/92) and reads status() (1/2 马上提现,
     * 3 used today); WithdrawMorePriceActivity asks for its type, a plain tier, and reads 0 任务未完成 (balance
     * below the tier), 1 马上提现, 2 used.
     */
    private Object taskTxPage(User u, String sid) throws Refusal {
        JsonObject tier = find(d.getAsJsonObject("withdraw").getAsJsonArray("tiers"), "sid", sid);
        if (tier == null) throw new Refusal(BAD_PARAM, "提现档位不存在");
        int status = tier.has("days") ? status(u, tier) : status(u, tier) == 3 ? 2 : u.fen < fen(s(tier, "price")) ? 0 : 1;
        long ads = count(u, "ads");
        List<Object> ticker = new ArrayList<>();
        for (Map<String, Object> n : notes()) ticker.add(m("avatar", n.get("avatar"), "content", "恭喜" + n.get("nickname") + "成功提现" + n.get("money") + "元"));
        return m("status", status, "priceName", s(tier, "price"), "balance", yuan(u.fen), "dayNum", s(tier, "days"),
                "loginDay", String.valueOf(u.days.size()), "ciNum", s(tier, "ads"), "adNum", String.valueOf(ads),
                "num", (int) Math.max(0, i(d.getAsJsonObject("withdraw"), "ad_cap") - ads), "list", ticker);
    }

    /** api/pay/taskWithdrawcash: a task tier, once a day, after its login days and today's videos. */
    private Object taskWithdraw(User u, JsonObject tier) throws Refusal {
        String sid = s(tier, "sid");
        if (count(u, "tx:" + sid) > 0) throw new Refusal(REFUSED, "今日提现次数已用完");
        if (u.days.size() < i(tier, "days")) throw new Refusal(REFUSED, "还需登录" + (i(tier, "days") - u.days.size()) + "天");
        if (count(u, "ads") < i(tier, "ads")) throw new Refusal(REFUSED, "今日还需观看" + (i(tier, "ads") - count(u, "ads")) + "次视频");
        pay(u, fen(s(tier, "price")), "任务提现");
        bump(u, "tx:" + sid);
        return m();
    }

    /** api/pay/newbody_withdrawcash: a newbie prize, paid out (not from the balance) once. */
    private Object newbodyWithdraw(User u, String nbid) throws Refusal {
        JsonObject nb = find(d.getAsJsonArray("newbody"), "nbid", nbid);
        if (nb == null) throw new Refusal(BAD_PARAM, "提现任务不存在");
        if (u.taken.contains("nb:" + nbid)) throw new Refusal(REFUSED, "该奖励已提现");
        if (u.rounds < i(nb, "num")) throw new Refusal(REFUSED, "还需闯" + (i(nb, "num") - u.rounds) + "关才能提现");
        u.taken.add("nb:" + nbid);
        payout(u, fen(s(nb, "money")), "新人提现");
        return m();
    }

    /** api/pay/exchangeGold: coins to cash at 10000 = 1 yuan, in whole fen; money = coins (default all). */
    private Object exchange(User u, String money) throws Refusal {
        long min = i(d.getAsJsonObject("withdraw"), "exchange_min");
        long coins = money == null || money.isEmpty() ? u.coins : parse(money);
        coins -= coins % (i(d, "coins_per_yuan") / 100);
        if (coins < min) throw new Refusal(REFUSED, "满" + min + "金币才能兑换");
        if (coins > u.coins) throw new Refusal(REFUSED, "金币不足");
        u.coins -= coins;
        u.coinLog.add(m("title", "兑换余额", "money", "-" + coins, "created_at", now()));
        long fen = coins * 100 / i(d, "coins_per_yuan");
        u.fen += fen;
        u.cashLog.add(m("title", "金币兑换", "money", "+" + yuan(fen), "created_at", now()));
        return wallet(u);
    }

    /** UserAccount: totals and the ledger, newest first. */
    private Object account(User u, List<Map<String, Object>> log) {
        List<Map<String, Object>> list = new ArrayList<>(log);
        Collections.reverse(list);
        Map<String, Object> reply = wallet(u);
        reply.put("list", list);
        return reply;
    }

    // ---- invite ----

    /** The inviter earns the invite reward when the invitee finishes a first round. */
    private void inviteReward(User invitee) {
        User inviter = users.get(invitee.inviter);
        if (inviter == null) return;
        long fen = fen(s(d.getAsJsonObject("invite"), "reward"));
        inviter.inviteFen += fen;
        inviter.inviteEarned += fen;
        inviter.inviteLog.add(m("avatar", invitee.avatar, "nickname", invitee.nickname, "devote", yuan(fen), "created_at", now(), "day", today()));
        inviter.notice = m("money", yuan(fen), "event", "好友" + invitee.nickname + "完成首次闯关，邀请奖励已到账");
    }

    private Object inviteProfit(User u) {
        JsonObject inv = d.getAsJsonObject("invite");
        List<Object> invited = new ArrayList<>(), actual = new ArrayList<>(), ranking = new ArrayList<>();
        for (String uid : u.invitees) invited.add(m("avatar", users.get(uid).avatar, "devote", users.get(uid).rounds > 0 ? 1 : 0));
        long todayFen = 0;
        for (int k = u.inviteLog.size() - 1; k >= 0; k--) {
            Map<String, Object> e = new LinkedHashMap<>(u.inviteLog.get(k));
            if (today().equals(e.remove("day"))) todayFen += fen((String) e.get("devote"));
            actual.add(e);
        }
        List<User> top = new ArrayList<>(users.values());
        top.sort((a, b) -> Long.compare(b.inviteEarned, a.inviteEarned));
        for (User t : top.subList(0, Math.min(10, top.size()))) {
            if (t.inviteEarned > 0) {
                ranking.add(m("avatar", t.avatar, "nickname", t.nickname, "invite_num", String.valueOf(t.invitees.size()), "invite_money", yuan(t.inviteEarned)));
            }
        }
        int n = u.invitees.size();
        return m("share_img", s(inv, "share_img"), "rule", s(inv, "rule"), "download_link", s(inv, "download_link") + u.uid,
                "user", m("invite_num", String.valueOf(n), "level", "LV" + (1 + n / 5), "nickname", u.nickname, "avatar", u.avatar,
                        "today_income", yuan(todayFen), "money", yuan(u.inviteEarned), "speed", String.valueOf(1 + n / 5)),
                "invite_list", invited, "actual_data", actual, "income_list", ranking);
    }

    private Object invitePage(User u) {
        JsonObject inv = d.getAsJsonObject("invite");
        return m("code", u.uid, "invite_num", String.valueOf(u.invitees.size()), "share", m("title", s(inv, "share_title"),
                "content", s(inv, "share_content"), "url", s(inv, "download_link") + u.uid, "icon", s(inv, "share_img")));
    }

    /** api/pay/shop_infoV2: the tiers for invite earnings, checked against the invite purse. */
    private Object inviteShopInfo(User u) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : d.getAsJsonObject("invite").getAsJsonArray("tiers")) {
            JsonObject tier = e.getAsJsonObject();
            list.add(m("sid", i(tier, "sid"), "content", s(tier, "content"), "name", s(tier, "name"),
                    "status", u.inviteFen >= fen(s(tier, "price")) ? 1 : 2));
        }
        return m("balance", yuan(u.inviteFen), "nickname", u.nickname, "desc", Collections.singletonList("邀请收益可直接提现到微信"), "list", list);
    }

    private Object inviteWithdraw(User u, String sid) throws Refusal {
        JsonObject tier = find(d.getAsJsonObject("invite").getAsJsonArray("tiers"), "sid", sid);
        if (tier == null) throw new Refusal(BAD_PARAM, "提现档位不存在");
        long fen = fen(s(tier, "price"));
        if (u.inviteFen < fen) throw new Refusal(REFUSED, "邀请收益不足" + yuan(fen) + "元");
        u.inviteFen -= fen;
        payout(u, fen, "邀请收益提现");
        return m();
    }

    // ---- money ----

    private void credit(User u, long coins, String title) {
        u.coins += coins;
        u.coinLog.add(m("title", title, "money", "+" + coins, "created_at", now()));
    }

    /** A withdrawal from the balance. */
    private void pay(User u, long fen, String title) throws Refusal {
        if (u.fen < fen) throw new Refusal(REFUSED, "余额不足，还差" + yuan(fen - u.fen) + "元");
        u.fen -= fen;
        payout(u, fen, title);
    }

    /** Money sent to the user's wallet: recorded for the user and for everyone's ticker. */
    private void payout(User u, long fen, String title) {
        u.cashLog.add(m("title", title, "money", "-" + yuan(fen), "created_at", now()));
        payouts.add(m("avatar", u.avatar, "nickname", u.nickname, "money", yuan(fen)));
    }

    // ---- helpers ----

    private static String today() {
        return LocalDate.now().toString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Today's count (or claimed price) under key. */
    private static long count(User u, String key) {
        return u.counts.getOrDefault(today() + "|" + key, 0L);
    }

    private static long lifetime(User u, String key) {
        return u.counts.getOrDefault("all|" + key, 0L);
    }

    private static void bump(User u, String key) {
        u.counts.merge(today() + "|" + key, 1L, Long::sum);
    }

    private static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    private static long fen(String yuan) {
        return new BigDecimal(yuan).movePointRight(2).longValue();
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String img(String name) {
        return "https://service.example/img/" + name + ".png";
    }

    private static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int i(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** An ordered map from key, value pairs. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) map.put((String) kv[k], kv[k + 1]);
        return map;
    }
}
