package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in for the backend's account endpoints, which can't be had: log in (password or a bound
 * QQ/WeChat id), register, reset and change the password or details, the avatar, daily sign-in
 * and points, reading history, feedback and reports. Accounts are seeded from data/users.json
 * and kept in memory.
 */
class Accounts {

    static final int SIGN_SCORE = 5;
    private final Store store;

    Accounts(Store store) {
        this.store = store;
    }

    void register(Map<String, Backend.Handler> r) {
        r.put("appuserlogin.php", this::login);
        r.put("otherlogin.php", this::otherLogin);
        r.put("appregister.php", this::signUp);
        r.put("appuserforgetpasswordmodify.php", this::resetPassword);
        r.put("appuseraccountmodify.php", this::modify);
        r.put("appinterface/apppicinterface.php", this::avatar);
        r.put("usersign.php", this::signIn);
        r.put("usersignsave.php", this::signHistory);
        r.put("articlerecord.php", this::record);
        r.put("recordlist.php", this::history);
        r.put("userfeedbacksave.php", this::feedback);
        r.put("appreportsave.php", this::report);
    }

    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }

    /** The account fields the login readers take (in "List"). */
    private JSONObject accountOf(JSONObject u) {
        JSONObject o = new JSONObject(true);
        o.put("uid", u.getString("uid"));
        o.put("name", u.getString("name"));
        o.put("iconurl", Store.pic(u.getString("iconurl")));
        o.put("purview", u.getString("purview"));
        o.put("wechat", u.getString("wechat"));
        o.put("phone", u.getString("phone"));
        o.put("grade", u.getString("grade"));
        o.put("score", String.valueOf(score(u.getString("uid"))));
        o.put("sign", signedToday(u.getString("uid")) ? "yes" : "no");
        o.put("from", u.getString("from"));
        return o;
    }

    /** user + pass, or user + onlykey (an account bound to a QQ/WeChat id). */
    private Object login(Backend.Req req) {
        JSONObject res = new JSONObject(true);
        synchronized (store) {
            JSONObject u = null;
            if (req.has("onlykey")) {
                u = byOnlyKey(req.str("onlykey"));
            } else {
                JSONObject c = store.user(req.str("user"));
                if (c != null && c.getString("pass").equals(req.str("pass"))) {
                    u = c;
                }
            }
            if (u == null) {
                res.put("Flag", "101");
                res.put("description", "用户名或密码错误");
                res.put("List", new ArrayList<>());
                return res;
            }
            res.put("Flag", "100");
            res.put("usertype", u.getString("usertype"));
            List<JSONObject> list = new ArrayList<>();
            list.add(accountOf(u));
            res.put("List", list);
        }
        return res;
    }

    private JSONObject byOnlyKey(String key) {
        for (JSONObject u : store.users) {
            if (u.getJSONObject("onlykeys").containsValue(key)) {
                return u;
            }
        }
        return null;
    }

    /**
     * With uid: binds the QQ/WeChat id (logtype, onlykey) to that account. Without: logs in the
     * account bound to it, or answers that none is.
     */
    private Object otherLogin(Backend.Req req) {
        JSONObject res = new JSONObject(true);
        String key = req.str("onlykey");
        synchronized (store) {
            JSONObject u;
            if (key.isEmpty()) {
                res.put("flag", "error");
                res.put("description", "授权信息缺失");
                return res;
            }
            if (req.has("uid")) {
                u = store.userById(req.str("uid"));
                if (u == null) {
                    res.put("flag", "error");
                    res.put("description", "账号不存在");
                    return res;
                }
                u.getJSONObject("onlykeys").put(req.str("logtype"), key);
                if (req.has("photo") && u.getString("iconurl").startsWith("uploads/avatar/default")) {
                    u.put("iconurl", req.str("photo"));
                }
            } else {
                u = byOnlyKey(key);
                if (u == null) {
                    res.put("flag", "error");
                    res.put("description", "该第三方账号尚未绑定");
                    return res;
                }
            }
            res.put("flag", "success");
            res.put("description", "登录成功");
            res.put("uid", u.getString("uid"));
            res.put("name", u.getString("user"));
            res.put("photo", Store.pic(u.getString("iconurl")));
            res.put("score", String.valueOf(score(u.getString("uid"))));
        }
        return res;
    }

    static boolean isMobile(String s) {
        return s.matches("1[3-9]\\d{9}");
    }

    /** A new account for a mobile number not yet registered, with a password of 6 or more. */
    private Object signUp(Backend.Req req) {
        JSONObject res = new JSONObject(true);
        String phone = req.str("user");
        String pass = req.str("pass");
        synchronized (store) {
            String error = !isMobile(phone) ? "手机号格式不正确"
                    : store.user(phone) != null ? "该手机号已注册"
                    : pass.length() < 6 ? "密码不能少于6位" : null;
            if (error != null) {
                res.put("flag", "error");
                res.put("description", error);
                return res;
            }
            JSONObject u = new JSONObject(true);
            u.put("uid", store.newId());
            u.put("user", phone);
            u.put("pass", pass);
            u.put("name", "用户" + phone.substring(7));
            u.put("usertype", "1");
            u.put("purview", "");
            u.put("phone", phone);
            u.put("wechat", "");
            u.put("grade", "1");
            u.put("from", "ANDROID");
            u.put("iconurl", "uploads/avatar/default.png");
            u.put("onlykeys", new JSONObject());
            store.users.add(u);
            res.put("flag", "success");
            res.put("description", "注册成功");
            res.put("uid", u.getString("uid"));
        }
        return res;
    }

    /** uid is the registered mobile number; pwd the new password. */
    private Object resetPassword(Backend.Req req) {
        JSONObject res = new JSONObject(true);
        synchronized (store) {
            JSONObject u = store.user(req.str("uid"));
            String error = u == null ? "该手机号未注册" : req.str("pwd").length() < 6 ? "密码不能少于6位" : null;
            res.put("flag", error == null ? "success" : "error");
            res.put("description", error == null ? "密码已重置" : error);
            if (error == null) {
                u.put("pass", req.str("pwd"));
            }
        }
        return res;
    }

    /** uid (the uid or the login name): sets pwd, name, phone or wechat, whichever is sent. */
    private Object modify(Backend.Req req) {
        JSONObject res = new JSONObject(true);
        synchronized (store) {
            JSONObject u = store.user(req.str("uid"));
            String error = null;
            if (u == null) {
                error = "账号不存在";
            } else if (req.has("pwd") && req.str("pwd").length() < 6) {
                error = "密码不能少于6位";
            } else if (req.has("phone") && !isMobile(req.str("phone"))) {
                error = "手机号格式不正确";
            } else if (!req.has("pwd") && !req.has("name") && !req.has("phone") && !req.has("wechat")) {
                error = "没有要修改的内容";
            }
            if (error == null) {
                if (req.has("pwd")) {
                    u.put("pass", req.str("pwd"));
                }
                for (String k : new String[]{"name", "phone", "wechat"}) {
                    if (req.has(k)) {
                        u.put(k, req.str(k));
                    }
                }
            }
            res.put("flag", error == null ? "success" : "error");
            res.put("description", error == null ? "修改成功" : error);
        }
        return res;
    }

    private Object avatar(Backend.Req req) {
        JSONObject res = new JSONObject(true);
        synchronized (store) {
            JSONObject u = store.userById(req.str("uid"));
            boolean ok = u != null && req.has("iconurl");
            if (ok) {
                u.put("iconurl", req.str("iconurl"));
            }
            res.put("flag", ok ? "success" : "error");
        }
        return res;
    }

    // ---- sign-in and points ----------------------------------------------------------------

    private int score(String uid) {
        int s = 0;
        for (JSONObject g : store.signs) {
            if (g.getString("uid").equals(uid)) {
                s += g.getIntValue("score");
            }
        }
        return s;
    }

    private boolean signedToday(String uid) {
        for (JSONObject g : store.signs) {
            if (g.getString("uid").equals(uid) && g.getString("addtime").startsWith(today())) {
                return true;
            }
        }
        return false;
    }

    /** Signs uid in for today (once a day, SIGN_SCORE points) and answers the total. */
    private Object signIn(Backend.Req req) {
        JSONObject res = new JSONObject(true);
        String uid = req.str("uid");
        synchronized (store) {
            if (store.userById(uid) == null) {
                res.put("flag", "error");
                res.put("description", "请先登录");
                res.put("sign", "no");
                res.put("totalscore", "0");
                return res;
            }
            if (signedToday(uid)) {
                res.put("flag", "error");
                res.put("description", "今天已经签到过了");
            } else {
                JSONObject g = new JSONObject(true);
                g.put("uid", uid);
                g.put("score", SIGN_SCORE);
                g.put("addtime", now());
                store.signs.add(0, g);
                res.put("flag", "success");
                res.put("description", "签到成功，积分+" + SIGN_SCORE);
            }
            res.put("sign", "yes");
            res.put("totalscore", String.valueOf(score(uid)));
        }
        return res;
    }

    /**
     * uid's sign-ins, newest first, page num (a page index) of 20. A page past the end has no
     * "results" (SignDetailActivity reads a missing or "null" one as the end; an empty array it would
     * keep loading).
     */
    private Object signHistory(Backend.Req req) {
        List<JSONObject> mine = new ArrayList<>();
        synchronized (store) {
            for (JSONObject g : store.signs) {
                if (g.getString("uid").equals(req.str("uid"))) {
                    JSONObject o = new JSONObject(true);
                    o.put("score", String.valueOf(g.getIntValue("score")));
                    o.put("addtime", g.getString("addtime"));
                    mine.add(o);
                }
            }
        }
        JSONObject res = new JSONObject(true);
        List<JSONObject> page = Store.page(mine, req.num("num", 0) * Feeds.PAGE, Feeds.PAGE);
        res.put("results", page.isEmpty() ? "null" : page);
        return res;
    }

    // ---- reading history -------------------------------------------------------------------

    /** Records that uid read articleID (type 1 article, 2 photo set); a re-read moves it to the top. */
    private Object record(Backend.Req req) {
        JSONObject res = new JSONObject(true);
        String uid = req.str("uid");
        synchronized (store) {
            if (store.userById(uid) == null || !req.has("articleID")) {
                res.put("flag", "error");
                res.put("description", store.userById(uid) == null ? "未登录，不记录" : "缺少文章");
                return res;
            }
            store.records.removeIf(r -> r.getString("uid").equals(uid) && r.getString("articleID").equals(req.str("articleID"))
                    && r.getString("type").equals(req.str("type")));
            JSONObject r = new JSONObject(true);
            r.put("uid", uid);
            r.put("articleID", req.str("articleID"));
            r.put("title", req.str("title"));
            r.put("type", req.str("type"));
            r.put("photoUrl", req.str("photoUrl"));
            r.put("addtime", now());
            store.records.add(0, r);
            res.put("flag", "success");
        }
        return res;
    }

    /** uid's reading history, newest first, page num (a page index) of 20; no "results" past the end. */
    private Object history(Backend.Req req) {
        List<JSONObject> mine = new ArrayList<>();
        synchronized (store) {
            for (JSONObject r : store.records) {
                if (r.getString("uid").equals(req.str("uid"))) {
                    JSONObject o = new JSONObject(true);
                    o.put("articleID", r.getString("articleID"));
                    o.put("title", r.getString("title"));
                    o.put("addtime", r.getString("addtime"));
                    o.put("type", r.getString("type"));
                    o.put("photoUrl", r.getString("photoUrl"));
                    mine.add(o);
                }
            }
        }
        JSONObject res = new JSONObject(true);
        List<JSONObject> page = Store.page(mine, req.num("num", 0) * Feeds.PAGE, Feeds.PAGE);
        // past the end "results" is left out, which the app takes for "no more"
        res.put("results", page.isEmpty() ? null : page);
        return res;
    }

    // ---- feedback and reports --------------------------------------------------------------

    /** uid here carries the login name (as the app sends it). */
    private Object feedback(Backend.Req req) {
        return keep(req, "feedback", req.str("feedback"), "感谢您的反馈，我们会尽快处理");
    }

    private Object report(Backend.Req req) {
        if (!req.has("title")) {
            JSONObject res = new JSONObject(true);
            res.put("flag", "error");
            res.put("description", "请填写标题");
            return res;
        }
        return keep(req, "report", req.str("content"), "爆料已提交，感谢您的线索");
    }

    private Object keep(Backend.Req req, String kind, String text, String thanks) {
        JSONObject res = new JSONObject(true);
        if (text.isEmpty()) {
            res.put("flag", "error");
            res.put("description", "请填写内容");
            return res;
        }
        JSONObject f = new JSONObject(true);
        f.put("kind", kind);
        f.putAll(req.params);
        f.put("addtime", now());
        synchronized (store) {
            store.feedback.add(f);
        }
        res.put("flag", "success");
        res.put("description", thanks);
        return res;
    }
}
