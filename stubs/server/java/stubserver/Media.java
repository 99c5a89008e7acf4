package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the backend's photo-set and video endpoints, and for the live/VOD service the
 * video screens call (openapi.aodianyun.com), which can't be had: photo-set pictures, video
 * categories, the video hub, category lists, search, one video with its comments, video
 * comments, the recommended collection, the live header and status, and the VOD list. Seeded
 * from data/photos.json, data/videos.json and data/video-cases.json.
 */
class Media {

    private final Store store;

    Media(Store store) {
        this.store = store;
    }

    void register(Map<String, Backend.Handler> r) {
        r.put("appphotocontentjson.php", this::photoSet);
        r.put("videomenulist.php", this::cases);
        r.put("video_center.php", this::hub);
        r.put("videolist.php", this::caseList);
        r.put("videosearchlist.php", req -> search(req, ""));
        r.put("moresearchlist.php", req -> search(req, req.str("caseid")));
        r.put("videoinfo.php", this::video);
        r.put("videopl_save.php", this::comment);
        r.put("xrs_xsdlist.php", this::collection);
        r.put("appxuangphotocontentjson.php", this::liveHeader);
        r.put("v2/VOD.GetUploadVodList", this::vod);
        r.put("v2/LSS.GetAppLiveStatus", this::liveStatus);
    }

    static JSONObject photoSet(Store store, String id) {
        for (JSONObject p : store.photos) {
            if (p.getString("id").equals(id)) {
                return p;
            }
        }
        return null;
    }

    static String cover(JSONObject p) {
        JSONArray pics = p.getJSONArray("pics");
        return pics.isEmpty() ? "" : Store.pic(pics.getJSONObject(0).getString("url"));
    }

    /** The video by ID or else by title (the VOD lists' comment buttons send the title). */
    static JSONObject video(Store store, String id) {
        for (JSONObject v : store.videos) {
            if (v.getString("ID").equals(id)) {
                return v;
            }
        }
        for (JSONObject v : store.videos) {
            if (v.getString("title").equals(id)) {
                return v;
            }
        }
        return null;
    }

    /** The pictures of photo set photoID with their captions. */
    private Object photoSet(Backend.Req req) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (store) {
            JSONObject p = photoSet(store, req.str("photoID"));
            JSONArray pics = p == null ? new JSONArray() : p.getJSONArray("pics");
            for (int i = 0; i < pics.size(); i++) {
                JSONObject o = new JSONObject(true);
                o.put("photoUrl", Store.pic(pics.getJSONObject(i).getString("url")));
                o.put("photoContent", pics.getJSONObject(i).getString("text"));
                out.add(o);
            }
        }
        return out;
    }

    private String caseName(String caseid) {
        JSONArray cases = store.videoCases.getJSONArray("cases");
        for (int i = 0; i < cases.size(); i++) {
            if (cases.getJSONObject(i).getString("caseid").equals(caseid)) {
                return cases.getJSONObject(i).getString("caseName");
            }
        }
        return null;
    }

    private static String videoUrl(JSONObject v) {
        return Store.IMG + "uploads/video/" + v.getString("ID") + ".mp4";
    }

    static String thumb(JSONObject v) {
        return Store.pic("uploads/video/" + v.getString("ID") + ".png");
    }

    /** A video as the list readers take it (12 fields). */
    private JSONObject item(JSONObject v) {
        JSONObject o = new JSONObject(true);
        o.put("ID", v.getString("ID"));
        o.put("videoid", v.getString("ID"));
        o.put("caseid", v.getString("caseid"));
        o.put("caseName", caseName(v.getString("caseid")));
        o.put("title", v.getString("title"));
        o.put("copyfrom", v.getString("copyfrom"));
        o.put("hits", v.getString("hits"));
        o.put("votes", "0");
        o.put("shares", "0");
        o.put("thumbnail", thumb(v));
        o.put("adaptive", videoUrl(v));
        o.put("uptime", v.getString("uptime"));
        return o;
    }

    private List<JSONObject> videosOf(String caseid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : store.videos) {
            if (caseid.isEmpty() || v.getString("caseid").equals(caseid)) {
                out.add(v);
            }
        }
        out.sort((a, b) -> b.getString("uptime").compareTo(a.getString("uptime")));
        return out;
    }

    /** The categories that have videos. */
    private Object cases(Backend.Req req) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (store) {
            JSONArray cases = store.videoCases.getJSONArray("cases");
            for (int i = 0; i < cases.size(); i++) {
                JSONObject c = cases.getJSONObject(i);
                if (!videosOf(c.getString("caseid")).isEmpty()) {
                    JSONObject o = new JSONObject(true);
                    o.put("caseid", c.getString("caseid"));
                    o.put("caseName", c.getString("caseName"));
                    o.put("picurl", Store.pic("uploads/case/" + c.getString("caseid") + ".png"));
                    out.add(o);
                }
            }
        }
        JSONObject res = new JSONObject(true);
        res.put("flag", out.isEmpty() ? "error" : "success");
        res.put("array", out);
        return res;
    }

    private static JSONObject card(JSONObject v) {
        JSONObject o = new JSONObject(true);
        o.put("ID", v.getString("ID"));
        o.put("title", v.getString("title"));
        o.put("thumbnail", thumb(v));
        o.put("adaptive", videoUrl(v));
        return o;
    }

    /**
     * The video hub: the recommended videos ("elitelist") and nine sections, each a menu of four
     * categories with the newest videos of those categories.
     */
    private Object hub(Backend.Req req) {
        JSONObject array = new JSONObject(true);
        synchronized (store) {
            List<JSONObject> elite = new ArrayList<>();
            for (JSONObject v : videosOf("")) {
                if (v.getBooleanValue("elite")) {
                    elite.add(card(v));
                }
            }
            array.put("elitelist", elite);
            JSONArray sections = store.videoCases.getJSONArray("sections");
            for (int i = 0; i < sections.size(); i++) {
                JSONArray menuIds = sections.getJSONArray(i);
                List<JSONObject> menu = new ArrayList<>();
                List<JSONObject> data = new ArrayList<>();
                for (int j = 0; j < menuIds.size(); j++) {
                    JSONObject m = new JSONObject(true);
                    m.put("caseid", menuIds.getString(j));
                    m.put("caseName", caseName(menuIds.getString(j)));
                    menu.add(m);
                }
                for (JSONObject v : videosOf("")) {
                    if (menuIds.contains(v.getString("caseid")) && data.size() < 4) {
                        data.add(card(v));
                    }
                }
                JSONObject section = new JSONObject(true);
                section.put("menu", menu);
                section.put("data", data);
                array.put("videolist" + (i + 1), section);
            }
        }
        JSONObject res = new JSONObject(true);
        res.put("flag", "success");
        res.put("array", array);
        return res;
    }

    /** One category's videos, page num (a page index) of 20. */
    private Object caseList(Backend.Req req) {
        JSONObject res = new JSONObject(true);
        synchronized (store) {
            String name = caseName(req.str("caseid"));
            List<JSONObject> out = new ArrayList<>();
            if (name != null) {
                for (JSONObject v : Store.page(videosOf(req.str("caseid")), req.num("num", 0) * Feeds.PAGE, Feeds.PAGE)) {
                    out.add(item(v));
                }
            }
            res.put("flag", name == null ? "error" : "success");
            res.put("description", name == null ? "栏目不存在" : name);
            res.put("array", out);
        }
        return res;
    }

    /** Videos whose title holds the keywords (in one category when caseid is given), from offset num. */
    private Object search(Backend.Req req, String caseid) {
        String words = req.str("keywords");
        List<JSONObject> out = new ArrayList<>();
        synchronized (store) {
            if (!words.isEmpty()) {
                List<JSONObject> hits = new ArrayList<>();
                for (JSONObject v : videosOf(caseid)) {
                    if (v.getString("title").contains(words)) {
                        hits.add(v);
                    }
                }
                for (JSONObject v : Store.page(hits, req.num("num", 0), Feeds.PAGE)) {
                    out.add(item(v));
                }
            }
        }
        if (!"moresearchlist.php".equals(req.path)) {
            return out;
        }
        JSONObject res = new JSONObject(true);
        res.put("flag", out.isEmpty() ? "error" : "success");
        res.put("description", out.isEmpty() ? "没有找到相关视频" : "");
        res.put("array", out);
        return res;
    }

    /** One video (ID) with its passed comments; counts the view. */
    private Object video(Backend.Req req) {
        JSONObject res = new JSONObject(true);
        synchronized (store) {
            JSONObject v = video(store, req.str("ID"));
            if (v == null) {
                res.put("flag", "error");
                res.put("description", "视频不存在");
                return res;
            }
            v.put("hits", String.valueOf(v.getIntValue("hits") + 1));
            List<JSONObject> comments = new ArrayList<>();
            for (JSONObject c : store.comments) {
                if ("v".equals(c.getString("kind")) && c.getString("objID").equals(v.getString("ID")) && "已通过".equals(c.getString("state"))) {
                    JSONObject u = store.userById(c.getString("uid"));
                    JSONObject o = new JSONObject(true);
                    o.put("truename", u == null ? "网友" : u.getString("name"));
                    o.put("content", c.getString("content"));
                    o.put("photoUrl", u == null ? "" : Store.pic(u.getString("iconurl")));
                    comments.add(o);
                }
            }
            JSONObject o = card(v);
            o.put("shareUrl", Store.MOBILE + "livevideo/video_content.php?url=" + videoUrl(v));
            o.put("commentlist", comments);
            res.put("flag", "success");
            res.put("array", o);
        }
        return res;
    }

    /** A comment by uid on video ID, held for review (passed ones show in videoinfo.php). */
    private Object comment(Backend.Req req) {
        JSONObject res = new JSONObject(true);
        synchronized (store) {
            JSONObject u = store.userById(req.str("uid"));
            String error = u == null ? "请先登录" : req.str("content").isEmpty() ? "评论内容不能为空"
                    : video(store, req.str("ID")) == null ? "视频不存在" : null;
            if (error == null) {
                JSONObject c = new JSONObject(true);
                c.put("id", store.newId());
                c.put("kind", "v");
                c.put("objID", req.str("ID"));
                c.put("uid", u.getString("uid"));
                c.put("content", req.str("content"));
                c.put("time", Accounts.now());
                c.put("state", "待审核");
                store.comments.add(0, c);
            }
            res.put("flag", error == null ? "success" : "error");
            res.put("description", error == null ? "发布成功，等待审核" : error);
        }
        return res;
    }

    /** The recommended videos as the news feed's "flag_tjjh" slot lists them (caller holds the lock). */
    static List<JSONObject> recommended(Store store) {
        List<JSONObject> all = new ArrayList<>(store.videos);
        all.sort((a, b) -> b.getString("uptime").compareTo(a.getString("uptime")));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : all) {
            if (v.getBooleanValue("elite")) {
                JSONObject o = new JSONObject(true);
                o.put("articleID", v.getString("ID"));
                o.put("title", v.getString("title"));
                o.put("pic", thumb(v));
                o.put("url", videoUrl(v));
                o.put("flag", "article");
                o.put("type", "video");
                out.add(o);
            }
        }
        return out;
    }

    /** The recommended videos as a collection list, page num (a page index) of 20. */
    private Object collection(Backend.Req req) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (store) {
            for (JSONObject v : videosOf("")) {
                if (v.getBooleanValue("elite")) {
                    JSONObject o = new JSONObject(true);
                    o.put("articleID", v.getString("ID"));
                    o.put("title", v.getString("title"));
                    o.put("defaultpicurl", thumb(v));
                    o.put("flag", "article");
                    o.put("type", "video");
                    o.put("url", videoUrl(v));
                    o.put("shareurl", Store.MOBILE + "livevideo/video_content.php?url=" + videoUrl(v));
                    out.add(o);
                }
            }
        }
        List<JSONObject> page = Store.page(out, req.num("num", 0) * Feeds.PAGE, Feeds.PAGE);
        JSONObject res = new JSONObject(true);
        res.put("flag", page.isEmpty() ? "error" : "success");
        res.put("array", page);
        return res;
    }

    private Object liveHeader(Backend.Req req) {
        JSONObject live = store.videoCases.getJSONObject("live");
        JSONObject res = new JSONObject(true);
        res.put("title", live.getString("title"));
        res.put("thumbnail", live.getString("thumbnail"));
        return res;
    }

    private static JSONObject flag(boolean ok, String text) {
        JSONObject o = new JSONObject(true);
        o.put("Flag", ok ? "100" : "101");
        o.put("FlagString", text);
        return o;
    }

    /** The recorded videos, page (from 1) of num, for a caller with an access id and key. */
    private Object vod(Backend.Req req) {
        // Only the presence of access_id and access_key is checked, so any values pass; the real
        // video service checks the pair against an account and refuses a wrong one.
        if (!req.has("access_id") || !req.has("access_key")) {
            return flag(false, "缺少访问凭据");
        }
        int size = Math.max(1, req.num("num", 5));
        List<JSONObject> out = new ArrayList<>();
        synchronized (store) {
            for (JSONObject v : Store.page(videosOf(""), (Math.max(1, req.num("page", 1)) - 1) * size, size)) {
                JSONObject o = new JSONObject(true);
                o.put("id", v.getString("ID"));
                o.put("title", v.getString("title"));
                o.put("url", videoUrl(v));
                o.put("adaptive", videoUrl(v));
                o.put("mp4_720", videoUrl(v));
                o.put("thumbnail", thumb(v));
                // Each recording gets the same fixed duration of 60 and size of 1048576, and url,
                // adaptive and mp4_720 all point at one mp4, where the real service reports each
                // recording's own length, size and renditions.
                o.put("duration", "60");
                o.put("size", "1048576");
                o.put("caseName", caseName(v.getString("caseid")));
                out.add(o);
            }
        }
        JSONObject res = flag(true, "success");
        res.put("List", out);
        return res;
    }

    /** Live ("1") during the live hours of data/video-cases.json, else "0". */
    private Object liveStatus(Backend.Req req) {
        // As in vod, only the presence of access_id and stream is checked, and the stream value is
        // never looked at, so every stream name gets the same answer.
        if (!req.has("access_id") || !req.has("stream")) {
            return flag(false, "缺少访问凭据");
        }
        JSONObject live = store.videoCases.getJSONObject("live");
        // Living follows the server clock against the from/to times in the live entry, not whether
        // anything is being pushed to the stream, which is what the real status call reports; the
        // check compares "HH:mm" strings, so with from "19:00" and to "21:00", "19:00" is live and
        // "21:00" is not.
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        boolean on = now.compareTo(live.getString("from")) >= 0 && now.compareTo(live.getString("to")) < 0;
        JSONObject res = flag(true, "success");
        res.put("Living", on ? "1" : "0");
        return res;
    }
}
