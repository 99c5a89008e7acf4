package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the backend's comment and collection endpoints, which can't be had: comments on
 * articles, photo sets, videos and citizen questions (held for review until an editor passes
 * them), my comments, the comment review, collecting and my collection. Seed comments come from
 * data/comments.json; everything else is kept in memory.
 */
class Interactions {

    private final Store store;

    Interactions(Store store) {
        this.store = store;
    }

    /** Comment kinds: a article, p photo set, v video, m citizen question; and their id parameter. */
    private static final String[][] KINDS = {
            {"a", "apparticle", "articleID"}, {"v", "appvideo", "videoID"},
            {"p", "appphoto", "photoID"}, {"m", "appmslx", "mslxID"}};

    void register(Map<String, Backend.Handler> r) {
        for (final String[] k : KINDS) {
            r.put(k[1] + "getcommentjson.php", req -> post(req, k[0], req.str(k[2])));
            r.put(k[1] + "commentjson.php", req -> comments(k[0], req.str(k[2])));
        }
        r.put("appuserpllist.php", this::myComments);
        r.put("appcommentlist.php", this::reviewList);
        r.put("appcommentcheck.php", this::review);
        r.put("apparticlecollectjson.php", this::collect);
        r.put("apparticlecollectlistjson.php", this::collection);
    }

    /** The title and picture of the thing a comment or collection is about (kind a/p/v/m). */
    static String[] subject(Store store, String kind, String id) {
        if ("p".equals(kind)) {
            JSONObject p = Media.photoSet(store, id);
            return p == null ? null : new String[]{p.getString("title"), Media.cover(p)};
        }
        if ("v".equals(kind)) {
            JSONObject v = Media.video(store, id);
            return v == null ? null : new String[]{v.getString("title"), Media.thumb(v)};
        }
        if ("m".equals(kind)) {
            JSONObject q = Submissions.question(store, id);
            return q == null ? null : new String[]{q.getString("title"), ""};
        }
        JSONObject a = store.article(id);
        return a == null ? null : new String[]{a.getString("title"), Store.articlePic(a)};
    }

    /** A comment by userID on the thing, held for review. */
    private Object post(Backend.Req req, String kind, String id) {
        JSONObject res = new JSONObject();
        synchronized (store) {
            String content = req.str("content");
            JSONObject u = store.userById(req.str("userID"));
            String error = u == null ? "请先登录" : content.isEmpty() ? "评论内容不能为空"
                    : content.length() > 500 ? "评论不能超过500字" : subject(store, kind, id) == null ? "评论对象不存在" : null;
            if (error != null) {
                res.put("result", error);
                return res;
            }
            JSONObject c = new JSONObject(true);
            c.put("id", store.newId());
            c.put("kind", kind);
            c.put("objID", id);
            c.put("uid", u.getString("uid"));
            c.put("content", content);
            c.put("time", Accounts.now());
            c.put("state", "待审核");
            store.comments.add(0, c);
            res.put("result", "success");
        }
        return res;
    }

    /** The passed comments on the thing, newest first. */
    private Object comments(String kind, String id) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (store) {
            for (JSONObject c : store.comments) {
                if (c.getString("kind").equals(kind) && c.getString("objID").equals(id) && "已通过".equals(c.getString("state"))) {
                    JSONObject u = store.userById(c.getString("uid"));
                    JSONObject o = new JSONObject(true);
                    o.put("UserName", u == null ? "网友" : u.getString("name"));
                    o.put("Content", c.getString("content"));
                    o.put("UserID", c.getString("uid"));
                    o.put("photoUrl", u == null ? "" : Store.pic(u.getString("iconurl")));
                    o.put("updatetime", c.getString("time"));
                    out.add(o);
                }
            }
        }
        return out;
    }

    /** userID's comments of one kind (type a/p/v), page num (a page index) of 20. */
    private Object myComments(Backend.Req req) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (store) {
            for (JSONObject c : store.comments) {
                if (c.getString("uid").equals(req.str("userID")) && c.getString("kind").equals(req.str("type"))) {
                    String[] s = subject(store, c.getString("kind"), c.getString("objID"));
                    JSONObject o = new JSONObject(true);
                    o.put("objID", c.getString("objID"));
                    o.put("content", c.getString("content"));
                    o.put("updatetime", c.getString("time"));
                    o.put("title", s == null ? "" : s[0]);
                    o.put("defaultpicurl", s == null ? "" : s[1]);
                    o.put("state", c.getString("state"));
                    out.add(o);
                }
            }
        }
        List<JSONObject> page = Store.page(out, req.num("num", 0) * Feeds.PAGE, Feeds.PAGE);
        return page.isEmpty() ? "null" : page;
    }

    /**
     * Comments of one kind (type) waiting for review, from offset num; an empty array when none
     * (the review list parses the answer as an array with no other case).
     */
    private Object reviewList(Backend.Req req) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (store) {
            for (JSONObject c : store.comments) {
                if (c.getString("kind").equals(req.str("type")) && "待审核".equals(c.getString("state"))) {
                    String[] s = subject(store, c.getString("kind"), c.getString("objID"));
                    JSONObject u = store.userById(c.getString("uid"));
                    JSONObject o = new JSONObject(true);
                    o.put("replyID", c.getString("id"));
                    o.put("title", s == null ? "" : s[0]);
                    o.put("content", c.getString("content"));
                    o.put("name", u == null ? "网友" : u.getString("name"));
                    o.put("from", u == null ? "" : u.getString("from"));
                    o.put("simpletime", c.getString("time"));
                    out.add(o);
                }
            }
        }
        return Store.page(out, req.num("num", 0), Feeds.PAGE);
    }

    /** Passes (check yes) or rejects (no) the comment ID. */
    private Object review(Backend.Req req) {
        JSONObject res = new JSONObject();
        synchronized (store) {
            for (JSONObject c : store.comments) {
                if (c.getString("id").equals(req.str("ID"))) {
                    if (!"待审核".equals(c.getString("state"))) {
                        res.put("result", "该评论已审核");
                    } else {
                        c.put("state", "yes".equals(req.str("check")) ? "已通过" : "未通过");
                        res.put("result", "success");
                    }
                    return res;
                }
            }
        }
        res.put("result", "评论不存在");
        return res;
    }

    static boolean collected(Store store, String uid, String id) {
        for (JSONObject c : store.collections) {
            if (c.getString("uid").equals(uid) && c.getString("articleID").equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * collect yes: uid collects articleID (type a article, p photo set), answered "已收藏" if it
     * already has; collect no: removes it.
     */
    private Object collect(Backend.Req req) {
        JSONObject res = new JSONObject();
        final String uid = req.str("uid");
        final String id = req.str("articleID");
        String type = "p".equals(req.str("type")) ? "p" : "a";
        synchronized (store) {
            if (store.userById(uid) == null) {
                res.put("result", "请先登录");
            } else if (subject(store, type, id) == null) {
                res.put("result", "内容不存在");
            } else if ("no".equals(req.str("collect"))) {
                boolean removed = store.collections.removeIf(c -> c.getString("uid").equals(uid) && c.getString("articleID").equals(id));
                res.put("result", removed ? "success" : "尚未收藏");
            } else if (collected(store, uid, id)) {
                res.put("result", "已收藏");
            } else {
                JSONObject c = new JSONObject(true);
                c.put("uid", uid);
                c.put("articleID", id);
                c.put("type", type);
                c.put("time", Accounts.now());
                store.collections.add(0, c);
                res.put("result", "success");
            }
        }
        return res;
    }

    /** uid's collection, newest first, from offset num; "null" when nothing is left. */
    private Object collection(Backend.Req req) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (store) {
            for (JSONObject c : store.collections) {
                if (!c.getString("uid").equals(req.str("uid"))) {
                    continue;
                }
                String type = c.getString("type");
                String[] s = subject(store, type, c.getString("articleID"));
                if (s == null) {
                    continue;
                }
                JSONObject a = "a".equals(type) ? store.article(c.getString("articleID")) : null;
                JSONObject o = new JSONObject(true);
                o.put("articleID", c.getString("articleID"));
                o.put("title", s[0]);
                o.put("defaultpicurl", s[1]);
                o.put("copyfrom", a == null ? "图集" : store.listItem(a).getString("copyfrom"));
                o.put("updatetime", c.getString("time").substring(0, 10));
                o.put("flag", type);
                o.put("state", "已通过");
                o.put("show", "yes");
                out.add(o);
            }
        }
        List<JSONObject> page = Store.page(out, req.num("num", 0), Feeds.PAGE);
        return page.isEmpty() ? "null" : page;
    }
}
