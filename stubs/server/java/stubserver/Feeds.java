package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the backend's news feeds, which can't be had: columns, the recommended feed, the
 * column feeds in their three styles, area (local) news, people, search and the article detail,
 * all computed from the store. {@code num} is a row offset with pages of 20, except in style "3"
 * columns, whose readers send a page index.
 */
class Feeds {

    static final int PAGE = 20;
    private final Store store;

    Feeds(Store store) {
        this.store = store;
    }

    void register(Map<String, Backend.Handler> r) {
        r.put("appclassjson.php", this::columns);
        r.put("apparticleclassjson.php", this::publishColumns);
        r.put("2022/appelitejson.php", this::elite);
        r.put("appjson.php", this::column);
        r.put("appareajson.php", this::cityBanner);
        r.put("xrsleaderslist.php", this::people);
        r.put("area_leader_newslist.php", this::person);
        r.put("areajson.php", this::area);
        r.put("apparticlesearchlist.php", this::search);
        r.put("appshowarticledetail.php", this::detail);
        r.put("appschoolareajson.php", this::schools);
        r.put("app_xrd.php", this::feature);
        r.put("schooljson.php", req -> school(req, "piclist"));
    }

    /** The server's columns (the app puts its own "-1 推荐" first). */
    private Object columns(Backend.Req req) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (store) {
            for (JSONObject c : store.columns) {
                JSONObject o = new JSONObject(true);
                o.put("ClassID", c.getString("ClassID"));
                o.put("ClassName", c.getString("ClassName"));
                o.put("style", c.getString("style"));
                out.add(o);
            }
        }
        return out;
    }

    /** The columns a user may publish into: those holding plain articles. */
    private Object publishColumns(Backend.Req req) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (store) {
            for (JSONObject c : store.columns) {
                if (!"9997".equals(c.getString("ClassID")) && !"3".equals(c.getString("style"))) {
                    JSONObject o = new JSONObject(true);
                    o.put("ClassID", c.getString("ClassID"));
                    o.put("ClassName", c.getString("ClassName"));
                    out.add(o);
                }
            }
        }
        return out;
    }

    /**
     * 推荐: the recommended articles of the reader's city (or of no city). On the first page slot
     * "1" holds the breaking headlines and slot "2" the banner (the app skips both in the list),
     * so slots "3".. hold the rows; then, when data/app.json names feature columns ("features"),
     * one "flag_xrd" slot of their tiles (news_style "5"; a tile opens the column's list,
     * app_xrd.php); and when there are recommended videos, the page ends with them in a
     * "flag_tjjh" slot (推荐集合, whose "more" opens the video collection list). The rows fill the
     * remaining slots, and later pages hold 20 rows from offset num minus those head and tail
     * slots. Slots past the end are empty "flag_slide" slots, which the app skips.
     */
    private Object elite(Backend.Req req) {
        final String city = req.str("city_name");
        final String classID = req.str("ClassID");
        int num = req.num("num", 0);
        JSONObject array = new JSONObject(true);
        int slot = 1;
        synchronized (store) {
            List<JSONObject> videos = Media.recommended(store);
            JSONObject tiles = features();
            // the first page's slots that hold no rows
            int lead = 2 + (tiles == null ? 0 : 1) + (videos.isEmpty() ? 0 : 1);
            List<JSONObject> elite = store.published(a -> a.getBooleanValue("elite")
                    && (city.isEmpty() || a.getString("city") == null || city.equals(a.getString("city")))
                    && (classID.isEmpty() || "-1".equals(classID) || classID.equals(a.getString("col"))));
            List<JSONObject> rows;
            if (num == 0) {
                List<JSONObject> breaking = new ArrayList<>();
                for (JSONObject a : Store.page(store.published(a -> true), 0, 3)) {
                    breaking.add(store.listItem(a));
                }
                array.put(String.valueOf(slot++), slotOf("flag_xjplist", breaking));
                List<JSONObject> banner = new ArrayList<>();
                for (JSONObject a : elite) {
                    if (a.getBooleanValue("banner")) {
                        banner.add(store.listItem(a));
                    }
                }
                array.put(String.valueOf(slot++), slotOf("flag_slide", banner));
                if (tiles != null) {
                    array.put(String.valueOf(slot++), tiles);
                }
                rows = Store.page(elite, 0, PAGE - lead);
            } else {
                rows = Store.page(elite, num - lead, PAGE);
            }
            for (JSONObject a : rows) {
                array.put(String.valueOf(slot++), store.listItem(a));
            }
            if (num == 0 && !videos.isEmpty()) {
                JSONObject tjjh = slotOf("flag_tjjh", videos);
                tjjh.put("news_style", "1");
                array.put(String.valueOf(slot++), tjjh);
            }
        }
        while (slot <= PAGE) {
            array.put(String.valueOf(slot++), slotOf("flag_slide", new ArrayList<JSONObject>()));
        }
        JSONObject res = new JSONObject(true);
        res.put("flag", "success");
        res.put("array", array);
        return res;
    }

    /** The "flag_xrd" slot: one tile per feature column of data/app.json; null when there are none. */
    private JSONObject features() {
        JSONArray features = store.app.getJSONArray("features");
        if (features == null || features.isEmpty()) {
            return null;
        }
        List<JSONObject> tiles = new ArrayList<>();
        for (int i = 0; i < features.size(); i++) {
            JSONObject f = features.getJSONObject(i);
            JSONObject o = new JSONObject(true);
            o.put("photoID", String.valueOf(i + 1));
            o.put("photoUrl", Store.pic(f.getString("photo")));
            o.put("photoContent", f.getString("title"));
            o.put("photoDescription", f.getString("title"));
            o.put("xrdtype", "1");
            o.put("xrdtypename", f.getString("xrdtypename"));
            o.put("shareurl", "");
            tiles.add(o);
        }
        JSONObject slot = slotOf("flag_xrd", tiles);
        slot.put("news_style", "5");
        return slot;
    }

    private static JSONObject slotOf(String flag, List<JSONObject> content) {
        JSONObject o = new JSONObject(true);
        o.put("flag", flag);
        o.put("content", content);
        return o;
    }

    /** appjson.php: the column's feed, shaped by the column's style. */
    private Object column(Backend.Req req) {
        final String classID = req.str("ClassID");
        synchronized (store) {
            if ("9996".equals(classID)) {
                return school(req, "articlelist");
            }
            if ("-2".equals(classID)) {
                final String city = req.str("city_name");
                return slots(store.published(a -> city.equals(a.getString("city"))), req.num("num", 0));
            }
            JSONObject col = store.column(classID);
            if (col == null) {
                JSONObject res = new JSONObject(true);
                res.put("flag", "error");
                res.put("description", "栏目不存在");
                return res;
            }
            List<JSONObject> list = store.published(a -> classID.equals(a.getString("col")));
            String style = col.getString("style");
            if ("2".equals(style)) {
                return childColumn(col, list, req);
            }
            if ("3".equals(style)) {
                return specialColumn(list, req.num("num", 0));
            }
            return slots(list, req.num("num", 0));
        }
    }

    /**
     * Style "1": slot "0" holds the banner ("ads"), slots "1".."20" the rows from offset num; a
     * short page holds the rows left, which the app reads up to the first absent slot.
     */
    private Object slots(List<JSONObject> list, int num) {
        List<JSONObject> rows = Store.page(list, num, PAGE);
        JSONObject res = new JSONObject(true);
        res.put("flag", "success");
        JSONObject ads = new JSONObject();
        ads.put("ads", bannerOf(list));
        res.put("0", ads);
        for (int i = 0; i < rows.size(); i++) {
            res.put(String.valueOf(i + 1), store.listItem(rows.get(i)));
        }
        JSONObject array = new JSONObject(true);
        array.put("articlelist", itemsOf(rows));
        res.put("array", array);
        return res;
    }

    private List<JSONObject> bannerOf(List<JSONObject> list) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : list) {
            if (a.getBooleanValue("banner")) {
                out.add(store.listItem(a));
            }
        }
        if (out.isEmpty() && !list.isEmpty()) {
            out.add(store.listItem(list.get(0)));
        }
        return out;
    }

    private List<JSONObject> itemsOf(List<JSONObject> list) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : list) {
            out.add(store.listItem(a));
        }
        return out;
    }

    /** Style "2": banner (piclist), rows from offset num of the column or of one ChildID, and the children. */
    private Object childColumn(JSONObject col, List<JSONObject> list, Backend.Req req) {
        final String child = req.str("ChildID");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : list) {
            if (child.isEmpty() || child.equals(a.getString("child"))) {
                rows.add(a);
            }
        }
        List<JSONObject> classlist = new ArrayList<>();
        JSONArray children = col.getJSONArray("children");
        for (int i = 0; children != null && i < children.size(); i++) {
            JSONObject c = children.getJSONObject(i);
            JSONObject o = new JSONObject(true);
            o.put("ClassName", c.getString("ClassName"));
            o.put("ChildID", c.getString("ChildID"));
            o.put("classpic", Store.pic("uploads/class/" + c.getString("ChildID") + ".png"));
            classlist.add(o);
        }
        JSONObject array = new JSONObject(true);
        array.put("piclist", bannerOf(list));
        array.put("articlelist", itemsOf(Store.page(rows, req.num("num", 0), PAGE)));
        array.put("classlist", classlist);
        JSONObject res = new JSONObject(true);
        res.put("flag", "success");
        res.put("array", array);
        return res;
    }

    /**
     * Style "3" (page index num): banners "tt" (the column's) and "ggt" (the specials), the
     * specials grid "xsxjlist", the head list "elitelist" and the plain "articlelist" of the
     * "more" screen.
     */
    private Object specialColumn(List<JSONObject> list, int pageIndex) {
        List<JSONObject> tt = new ArrayList<>();
        for (JSONObject a : bannerOf(list)) {
            tt.add(picItem(a.getString("defaultpicurl"), a.getString("shareurl"), a.getString("title")));
        }
        List<JSONObject> ggt = new ArrayList<>();
        List<JSONObject> grid = new ArrayList<>();
        for (JSONObject s : store.specials) {
            String url = Store.MOBILE + "special.php?id=" + s.getString("ID");
            String pic = Store.pic("uploads/special/" + s.getString("ID") + ".png");
            ggt.add(picItem(pic, url, s.getString("name")));
            JSONObject o = new JSONObject(true);
            o.put("ID", s.getString("ID"));
            o.put("zhuantiname", s.getString("name"));
            o.put("zhuantizhaiyao", s.getString("summary"));
            o.put("updatetime", s.getString("time"));
            o.put("shareurl", url);
            o.put("thumbPic", pic);
            grid.add(o);
        }
        List<JSONObject> rows = Store.page(list, pageIndex * PAGE, PAGE);
        List<JSONObject> head = new ArrayList<>();
        for (JSONObject a : rows) {
            JSONObject o = new JSONObject(true);
            o.put("articleID", a.getString("id"));
            o.put("title", a.getString("title"));
            o.put("simpletime", a.getString("time").substring(0, 10));
            o.put("defaultpicurl", Store.articlePic(a));
            head.add(o);
        }
        JSONObject array = new JSONObject(true);
        array.put("tt", tt);
        array.put("ggt", ggt);
        array.put("xsxjlist", Store.page(grid, pageIndex * PAGE, PAGE));
        array.put("elitelist", head);
        array.put("articlelist", itemsOf(rows));
        JSONObject res = new JSONObject(true);
        res.put("flag", "success");
        res.put("array", array);
        return res;
    }

    private static JSONObject picItem(String photoUrl, String shareurl, String title) {
        JSONObject o = new JSONObject(true);
        o.put("photoUrl", photoUrl);
        o.put("shareurl", shareurl);
        o.put("title", title);
        return o;
    }

    /** The banner of the reader's city (column "-2"): its articles with pictures first. */
    private Object cityBanner(Backend.Req req) {
        final String city = req.str("city_name");
        JSONObject res = new JSONObject(true);
        synchronized (store) {
            List<JSONObject> list = store.published(a -> city.equals(a.getString("city")));
            JSONObject ads = new JSONObject();
            ads.put("ads", bannerOf(list));
            res.put("flag", list.isEmpty() ? "error" : "success");
            res.put("0", ads);
        }
        return res;
    }

    /** A person's related news, as the people screens read it. */
    private JSONObject zgxw(JSONObject a) {
        JSONObject o = new JSONObject(true);
        o.put("title", a.getString("title"));
        o.put("articleID", a.getString("id"));
        o.put("classID", a.getString("col"));
        o.put("zgxwurl", Store.shareUrl(a.getString("id")));
        o.put("defaultpicurl", Store.articlePic(a));
        o.put("flag", "article");
        return o;
    }

    private JSONObject personOf(JSONObject p, int num) {
        List<JSONObject> news = new ArrayList<>();
        JSONArray ids = p.getJSONArray("articles");
        for (int i = 0; i < ids.size(); i++) {
            JSONObject a = store.article(ids.getString(i));
            if (a != null && "已通过".equals(a.getString("state"))) {
                news.add(zgxw(a));
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("id", p.getString("id"));
        o.put("lname", p.getString("lname"));
        o.put("lpost", p.getString("lpost"));
        String pic = Store.pic("uploads/people/" + p.getString("id") + ".png");
        o.put("picurl", pic);
        o.put("photourl", pic);
        o.put("introduce", p.getString("introduce"));
        o.put("flag", "article");
        o.put("zgxwlist", Store.page(news, num, PAGE));
        o.put("articlelist", news);
        return o;
    }

    /**
     * xrsleaderslist.php: without id, the people from offset num (each with its first related
     * news); with id, that person with the related news from offset num.
     */
    private Object people(Backend.Req req) {
        String id = req.str("id");
        int num = req.num("num", 0);
        List<JSONObject> out = new ArrayList<>();
        synchronized (store) {
            if (id.isEmpty()) {
                for (JSONObject p : Store.page(store.leaders, num, PAGE)) {
                    JSONObject o = personOf(p, 0);
                    o.put("zgxwlist", Store.page(o.getJSONArray("zgxwlist"), 0, 1));
                    out.add(o);
                }
            } else {
                for (JSONObject p : store.leaders) {
                    if (p.getString("id").equals(id)) {
                        out.add(personOf(p, num));
                    }
                }
            }
        }
        JSONObject res = new JSONObject(true);
        res.put("flag", id.isEmpty() || !out.isEmpty() ? "success" : "error");
        res.put("jsonarray", out);
        return res;
    }

    /** area_leader_newslist.php: one person (leaderid) with the related news from offset num. */
    private Object person(Backend.Req req) {
        String id = req.str("leaderid");
        List<JSONObject> out = new ArrayList<>();
        synchronized (store) {
            for (JSONObject p : store.leaders) {
                if (p.getString("id").equals(id)) {
                    JSONObject o = personOf(p, req.num("num", 0));
                    // the leader page shows introduce with setText: plain text here
                    o.put("introduce", p.getString("introduce").replaceAll("<[^>]*>", ""));
                    out.add(o);
                }
            }
        }
        JSONObject res = new JSONObject(true);
        res.put("flag", out.isEmpty() ? "error" : "success");
        res.put("array", out);
        res.put("jsonarray", out);
        return res;
    }

    /**
     * areajson.php: the areas under areaid ("city" and "city_xq": the app asks a province for its
     * cities and a city for its districts), and the news of the area and all areas under it: the
     * newest three as pictures, the rows from offset num as the list.
     */
    private Object area(Backend.Req req) {
        String areaid = req.str("areaid");
        JSONObject res = new JSONObject(true);
        synchronized (store) {
            JSONObject area = store.area(areaid);
            if (area == null) {
                res.put("flag", "error");
                res.put("description", "地区不存在");
                return res;
            }
            List<JSONObject> children = new ArrayList<>();
            JSONArray ch = area.getJSONArray("children");
            for (int i = 0; ch != null && i < ch.size(); i++) {
                JSONObject c = ch.getJSONObject(i);
                JSONObject o = new JSONObject(true);
                o.put("areaid", c.getString("areaid"));
                o.put("area", c.getString("area"));
                o.put("area_pic", Store.pic("uploads/area/" + c.getString("areaid") + ".png"));
                children.add(o);
            }
            final List<String> ids = store.areaAndBelow(areaid);
            List<JSONObject> list = store.published(a -> ids.contains(a.getString("area")));
            List<JSONObject> pics = new ArrayList<>();
            for (JSONObject a : Store.page(list, 0, 3)) {
                JSONObject o = store.listItem(a);
                // an item of kind "project" opens the page of the person its "leader" field names
                o.put("leaderid", a.getString("leader") == null ? "" : a.getString("leader"));
                pics.add(o);
            }
            JSONObject array = new JSONObject(true);
            array.put("city", children);
            array.put("city_xq", children);
            array.put("piclist", pics);
            array.put("articlelist", itemsOf(Store.page(list, req.num("num", 0), PAGE)));
            res.put("flag", "success");
            res.put("array", array);
        }
        return res;
    }

    /** app_xrd.php: the articles of the column named xrdtypename (a feature column), newest first. */
    private Object feature(Backend.Req req) {
        final String name = req.str("xrdtypename");
        JSONObject res = new JSONObject(true);
        synchronized (store) {
            List<JSONObject> list = store.published(a -> name.equals(store.className(a.getString("col"))));
            JSONObject array = new JSONObject(true);
            array.put("articlelist", itemsOf(Store.page(list, req.num("num", 0), PAGE)));
            res.put("flag", list.isEmpty() ? "error" : "success");
            res.put("description", list.isEmpty() ? "栏目不存在" : name);
            res.put("array", array);
        }
        return res;
    }

    /** The schools (data/app.json "schools"), listed like areas. */
    private Object schools(Backend.Req req) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray schools = store.app.getJSONArray("schools");
        for (int i = 0; i < schools.size(); i++) {
            JSONObject s = schools.getJSONObject(i);
            JSONObject o = new JSONObject(true);
            o.put("areaid", s.getString("areaid"));
            o.put("area", s.getString("area"));
            o.put("area_pic", Store.pic("uploads/school/" + s.getString("areaid") + ".png"));
            out.add(o);
        }
        JSONObject res = new JSONObject(true);
        res.put("flag", "success");
        res.put("array", out);
        return res;
    }

    /** One school's (areaid) news: the newest three as "piclist", or the rows from offset num as "articlelist". */
    private Object school(Backend.Req req, String key) {
        JSONArray schools = store.app.getJSONArray("schools");
        List<JSONObject> news = new ArrayList<>();
        synchronized (store) {
            for (int i = 0; i < schools.size(); i++) {
                JSONObject s = schools.getJSONObject(i);
                if (s.getString("areaid").equals(req.str("areaid"))) {
                    final JSONArray ids = s.getJSONArray("articles");
                    news = store.published(a -> ids.contains(a.getString("id")));
                }
            }
            List<JSONObject> rows = "piclist".equals(key) ? Store.page(news, 0, 3) : Store.page(news, req.num("num", 0), PAGE);
            List<JSONObject> items = itemsOf(rows);
            for (JSONObject o : items) {
                o.put("leaderid", "");
            }
            JSONObject array = new JSONObject(true);
            array.put(key, items);
            JSONObject res = new JSONObject(true);
            res.put("flag", news.isEmpty() ? "error" : "success");
            res.put("array", array);
            return res;
        }
    }

    /** Articles whose title, summary or text holds every keyword, from offset num. */
    private Object search(Backend.Req req) {
        final String[] words = req.str("keywords").split("\\s+");
        List<JSONObject> out = new ArrayList<>();
        if (req.str("keywords").isEmpty()) {
            return out;
        }
        synchronized (store) {
            List<JSONObject> hits = store.published(a -> {
                String text = a.getString("title") + a.getString("summary") + a.getString("text");
                for (String w : words) {
                    if (!text.contains(w)) {
                        return false;
                    }
                }
                return true;
            });
            for (JSONObject a : Store.page(hits, req.num("num", 0), PAGE)) {
                out.add(store.listItem(a));
            }
        }
        return out;
    }

    /**
     * appshowarticledetail.php: the article (articleID), whether uid has collected it, its
     * related news (the newest others of its column) and the bottom ad.
     */
    private Object detail(Backend.Req req) {
        String id = req.str("articleID");
        String uid = req.str("uid");
        JSONObject res = new JSONObject(true);
        synchronized (store) {
            JSONObject a = store.article(id);
            if (a == null) {
                res.put("code", "1");
                res.put("description", "文章不存在");
                res.put("articleIsJump", "yes");
                res.put("articleJumpUrl", Store.shareUrl(id));
                res.put("newsDetail", new JSONObject());
                return res;
            }
            a.put("hits", a.getIntValue("hits") + 1);
            JSONObject item = store.listItem(a);
            JSONObject d = new JSONObject(true);
            d.put("articleID", id);
            d.put("title", a.getString("title"));
            d.put("editor", a.getString("editor") == null ? "值班编辑" : a.getString("editor"));
            d.put("author", item.getString("author"));
            d.put("updateTime", a.getString("time"));
            d.put("copyfrom", item.getString("copyfrom"));
            d.put("description", a.getString("summary"));
            d.put("news_description", a.getString("summary"));
            d.put("content", Store.html(a));
            d.put("url", Store.shareUrl(id));
            d.put("defaultpicurl", Store.articlePic(a));
            d.put("className", item.getString("ClassName"));
            d.put("ClassName", item.getString("ClassName"));
            d.put("isHaveVideo", item.getString("isHaveVideo"));
            d.put("video_url", Store.pic(a.getString("video")));
            d.put("hits", a.getIntValue("hits"));
            d.put("iscollect", Interactions.collected(store, uid, id) ? "yes" : "no");
            final String col = a.getString("col");
            List<JSONObject> related = new ArrayList<>();
            for (JSONObject r : Store.page(store.published(o -> col.equals(o.getString("col")) && !id.equals(o.getString("id"))), 0, 4)) {
                JSONObject o = new JSONObject(true);
                o.put("articleID", r.getString("id"));
                o.put("title", r.getString("title"));
                List<String> pics = new ArrayList<>();
                pics.add(Store.articlePic(r));
                o.put("defaultpicurl", pics);
                related.add(o);
            }
            d.put("zgxwlist", related);
            d.put("topAd", a.getOrDefault("topAd", ""));
            List<JSONObject> bottom = new ArrayList<>();
            JSONArray h5 = store.app.getJSONArray("h5");
            for (int i = 0; i < h5.size(); i++) {
                JSONObject e = h5.getJSONObject(i);
                if ("ad".equals(e.getString("type"))) {
                    JSONObject o = new JSONObject(true);
                    o.put("photoUrl", Store.pic(e.getString("photo")));
                    o.put("photoContent", Store.MOBILE + "h5/" + e.getString("page") + ".html?from=article");
                    o.put("photoDescription", e.getString("title"));
                    bottom.add(o);
                }
            }
            d.put("bottomAd", bottom.isEmpty() ? "" : bottom);
            res.put("code", "0");
            res.put("articleIsJump", a.getString("jump") == null ? "no" : "yes");
            res.put("articleJumpUrl", a.getString("jump") == null ? "" : a.getString("jump"));
            res.put("newsDetail", d);
        }
        return res;
    }
}
