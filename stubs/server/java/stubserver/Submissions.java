package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the backend's submission endpoints, which can't be had: publishing articles and
 * photo sets, my works, the editors' two-step review, and citizen questions (民声连线: topics,
 * departments, asking, my questions, review and reply). Topics and seed questions come from
 * data/service.json; submissions are kept in memory.
 */
class Submissions {

    private final Store store;

    Submissions(Store store) {
        this.store = store;
    }

    void register(Map<String, Backend.Handler> r) {
        r.put("appinterface/apparticlepicinterface.php", req -> publish(req, "a"));
        r.put("appinterface/appphotopicinterface.php", req -> publish(req, "p"));
        r.put("appphotoclassjson.php", this::photoColumns);
        r.put("appuserarticlelist.php", this::myWorks);
        r.put("apparticlechecklist.php", req -> queue(req, "a", "待审核"));
        r.put("apparticlecheckyeslist.php", req -> queue(req, "a", "待终审"));
        r.put("appphotochecklist.php", req -> queue(req, "p", "待审核"));
        r.put("appphotocheckyeslist.php", req -> queue(req, "p", "待终审"));
        r.put("appmslxchecklist.php", req -> queue(req, "m", "待审核"));
        r.put("appmslxdisposelist.php", req -> queue(req, "m", "待处理"));
        r.put("apparticlephotocheckreject.php", this::decide);
        r.put("appmslxdispose.php", this::reply);
        r.put("appmszwclassjson.php", this::topics);
        r.put("appmslxclassjson.php", req -> list(store.service.getJSONObject("departments")));
        r.put("appmslxcategoryjson.php", req -> list(store.service.getJSONObject("categories")));
        r.put("appgetmszwjson.php", this::ask);
        r.put("appusermszwlist.php", this::myQuestions);
        r.put("appmslxjson.php", this::publicQuestions);
    }

    private static JSONObject flag(String flag, String description) {
        JSONObject o = new JSONObject(true);
        o.put("flag", flag);
        o.put("description", description);
        return o;
    }

    private List<JSONObject> items(String kind) {
        if ("p".equals(kind)) {
            return store.photos;
        }
        return "m".equals(kind) ? store.questions : store.articles;
    }

    private static String idOf(JSONObject o) {
        return o.containsKey("id") ? o.getString("id") : o.getString("ID");
    }

    // ---- publishing ------------------------------------------------------------------------

    private static final Pattern IMG = Pattern.compile("<img[^>]*src=\"([^\"]+)\"", Pattern.CASE_INSENSITIVE);

    /** An article (kind a) or photo set (p, pictures taken from the content's img tags), held for review. */
    private Object publish(Backend.Req req, String kind) {
        String title = req.str("title");
        String content = req.str("content");
        synchronized (store) {
            JSONObject u = store.userById(req.str("uid"));
            List<String> pics = new ArrayList<>();
            Matcher m = IMG.matcher(content);
            while (m.find()) {
                pics.add(m.group(1));
            }
            String error = u == null ? "请先登录" : title.isEmpty() ? "请填写标题" : content.isEmpty() ? "请填写内容"
                    : "p".equals(kind) && pics.isEmpty() ? "请至少上传一张图片" : null;
            if (error != null) {
                return flag("error", error);
            }
            JSONObject o = new JSONObject(true);
            o.put("id", store.newId());
            o.put("uid", u.getString("uid"));
            o.put("title", title);
            o.put("author", req.has("author") ? req.str("author") : u.getString("name"));
            o.put("col", req.str("classID"));
            o.put("time", Accounts.now().substring(0, 16));
            o.put("state", "待审核");
            o.put("source", "网友投稿");
            if ("p".equals(kind)) {
                JSONArray list = new JSONArray();
                for (String p : pics) {
                    JSONObject pic = new JSONObject(true);
                    pic.put("url", p);
                    pic.put("text", title);
                    list.add(pic);
                }
                o.put("pics", list);
                store.photos.add(0, o);
            } else {
                String text = content.replaceAll("<[^>]*>", "").trim();
                o.put("summary", text.length() > 60 ? text.substring(0, 60) + "…" : text);
                o.put("text", "");
                o.put("html", content);
                if (!pics.isEmpty()) {
                    o.put("pic", pics.get(0));
                }
                store.articles.add(0, o);
            }
            return flag("success", "提交成功，请等待审核");
        }
    }

    private Object photoColumns(Backend.Req req) {
        return store.app.getJSONArray("photoColumns");
    }

    /** userID's articles (type a) or photo sets (p) with their review state, from offset num. */
    private Object myWorks(Backend.Req req) {
        String kind = "p".equals(req.str("type")) ? "p" : "a";
        List<JSONObject> out = new ArrayList<>();
        synchronized (store) {
            for (JSONObject o : items(kind)) {
                if (req.str("userID").equals(o.getString("uid"))) {
                    JSONObject w = new JSONObject(true);
                    w.put("articleID", o.getString("id"));
                    w.put("title", o.getString("title"));
                    w.put("author", o.getString("author"));
                    w.put("simpletime", o.getString("time").substring(0, 10));
                    w.put("state", o.getString("state"));
                    w.put("shareurl", "p".equals(kind) ? Store.MOBILE + "show_picture.php?photoID=" + o.getString("id")
                            : Store.shareUrl(o.getString("id")));
                    out.add(w);
                }
            }
        }
        List<JSONObject> page = Store.page(out, req.num("num", 0), Feeds.PAGE);
        return page.isEmpty() ? "null" : page;
    }

    // ---- review ----------------------------------------------------------------------------

    /** The items of a kind in a review state, from offset num. */
    private Object queue(Backend.Req req, String kind, String state) {
        String key = "a".equals(kind) ? "articleID" : "p".equals(kind) ? "photoID" : "mslxID";
        List<JSONObject> out = new ArrayList<>();
        synchronized (store) {
            for (JSONObject o : items(kind)) {
                if (state.equals(o.getString("state"))) {
                    JSONObject w = new JSONObject(true);
                    w.put(key, idOf(o));
                    w.put("title", o.getString("title"));
                    w.put("author", o.getString("author"));
                    w.put("simpletime", o.getString("time").substring(0, 10));
                    out.add(w);
                }
            }
        }
        return Store.page(out, req.num("num", 0), Feeds.PAGE);
    }

    /**
     * check yes moves ID a step on (articles and photo sets: 待审核 → 待终审 → 已通过; questions:
     * 待审核 → 待处理); check no rejects it with the reason.
     */
    private Object decide(Backend.Req req) {
        String kind = req.str("flag");
        synchronized (store) {
            for (JSONObject o : items(kind)) {
                if (!idOf(o).equals(req.str("ID"))) {
                    continue;
                }
                String state = o.getString("state");
                boolean yes = "yes".equals(req.str("check"));
                if (!yes && req.str("reason").isEmpty()) {
                    return flag("请填写驳回理由", "");
                }
                String next;
                if ("待审核".equals(state)) {
                    next = !yes ? "未通过" : "m".equals(kind) ? "待处理" : "待终审";
                } else if ("待终审".equals(state)) {
                    next = yes ? "已通过" : "未通过";
                } else {
                    return flag("该内容已审核", "");
                }
                o.put("state", next);
                o.put("reason", req.str("reason"));
                return flag("success", next);
            }
        }
        return flag("内容不存在", "");
    }

    static JSONObject question(Store store, String id) {
        for (JSONObject q : store.questions) {
            if (q.getString("ID").equals(id)) {
                return q;
            }
        }
        return null;
    }

    /** The department's reply to a question being handled. */
    private Object reply(Backend.Req req) {
        JSONObject res = new JSONObject();
        synchronized (store) {
            JSONObject q = question(store, req.str("mslxID"));
            String error = q == null ? "留言不存在" : !"待处理".equals(q.getString("state")) ? "该留言不在处理中"
                    : req.str("content").isEmpty() ? "请填写回复内容" : null;
            if (error == null) {
                q.put("reply", req.str("content"));
                q.put("state", "已办结");
            }
            res.put("result", error == null ? "success" : error);
        }
        return res;
    }

    // ---- citizen questions -----------------------------------------------------------------

    private Object topics(Backend.Req req) {
        JSONObject res = new JSONObject(true);
        res.put("flag", "success");
        res.put("array", store.service.getJSONArray("topics"));
        return res;
    }

    private static Object list(JSONObject l) {
        JSONObject res = new JSONObject(true);
        res.put("List", l);
        return res;
    }

    private String topicName(String classID) {
        JSONArray t = store.service.getJSONArray("topics");
        for (int i = 0; i < t.size(); i++) {
            if (t.getJSONObject(i).getString("classID").equals(classID)) {
                return t.getJSONObject(i).getString("className");
            }
        }
        return null;
    }

    /** A question from userID on topic classID, held for review. */
    private Object ask(Backend.Req req) {
        synchronized (store) {
            JSONObject u = store.userById(req.str("userID"));
            String error = u == null ? "请先登录" : topicName(req.str("classID")) == null ? "请选择留言类型"
                    : !Accounts.isMobile(req.str("phone")) ? "手机号格式不正确" : req.str("author").isEmpty() ? "请填写姓名"
                    : req.str("title").isEmpty() ? "请填写标题" : req.str("content").isEmpty() ? "请填写内容" : null;
            if (error != null) {
                return flag("error", error);
            }
            JSONObject q = new JSONObject(true);
            q.put("ID", store.newId());
            q.put("uid", u.getString("uid"));
            q.put("classID", req.str("classID"));
            q.put("phone", req.str("phone"));
            q.put("author", req.str("author"));
            q.put("title", req.str("title"));
            q.put("content", req.str("content"));
            q.put("time", Accounts.now());
            q.put("state", "待审核");
            q.put("reply", "");
            store.questions.add(0, q);
            return flag("success", "提交成功，请等待审核");
        }
    }

    private static String url(JSONObject q) {
        return Store.MOBILE + "mslx/show.php?id=" + q.getString("ID");
    }

    /** userID's questions with their state, from offset num. */
    private Object myQuestions(Backend.Req req) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (store) {
            for (JSONObject q : store.questions) {
                if (req.str("userID").equals(q.getString("uid"))) {
                    JSONObject o = new JSONObject(true);
                    o.put("articleID", q.getString("ID"));
                    o.put("title", q.getString("title"));
                    o.put("author", q.getString("author"));
                    o.put("simpletime", q.getString("time").substring(0, 10));
                    o.put("state", q.getString("state"));
                    o.put("url", url(q));
                    out.add(o);
                }
            }
        }
        List<JSONObject> page = Store.page(out, req.num("num", 0), Feeds.PAGE);
        JSONObject res = new JSONObject(true);
        res.put("flag", page.isEmpty() ? "error" : "success");
        res.put("array", page);
        return res;
    }

    /** The questions passed for the public (being handled or answered), from offset num. */
    private Object publicQuestions(Backend.Req req) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (store) {
            for (JSONObject q : store.questions) {
                String state = q.getString("state");
                if ("待处理".equals(state) || "已办结".equals(state)) {
                    JSONObject o = new JSONObject(true);
                    o.put("mslxID", q.getString("ID"));
                    o.put("title", q.getString("title"));
                    o.put("content", q.getString("content"));
                    o.put("username", q.getString("author"));
                    o.put("ClassName", topicName(q.getString("classID")));
                    o.put("catName", topicName(q.getString("classID")));
                    o.put("type", q.getString("classID"));
                    o.put("shouli", "待处理".equals(state) ? "受理中" : "已办结");
                    o.put("dispose", state);
                    o.put("dispose_reply", q.getString("reply"));
                    out.add(o);
                }
            }
        }
        return Store.page(out, req.num("num", 0), Feeds.PAGE);
    }
}
