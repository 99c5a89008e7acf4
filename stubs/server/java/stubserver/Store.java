package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the backend's database, which can't be had: the seed content (columns, articles,
 * areas, people, specials, photo sets, videos, accounts) is read from the JSON files in
 * stubs/server/data (path overridable with the system property {@code stub.data}); everything
 * the app changes (accounts, comments, collections, sign-ins, history, feedback, submissions)
 * is kept here in memory. Handlers lock the store while they read or change it.
 */
public class Store {

    /** Where pictures are served from (any host would do: pictures are routed by path). */
    static final String IMG = "http://app.newsportal.example/";
    /** The mobile site that article share links and WebView pages point to (see {@link Pages}). */
    static final String MOBILE = "http://m.newsportal.example/";

    // Public so that tests can read and change the data (lock the store while doing so).
    public final JSONObject app;
    public final List<JSONObject> columns;
    public final List<JSONObject> articles;
    public final List<JSONObject> leaders;
    public final List<JSONObject> specials;
    public final List<JSONObject> areas;
    public final List<JSONObject> photos;
    public final List<JSONObject> videos;
    public final JSONObject videoCases;
    public final JSONObject service;
    public final List<JSONObject> users;

    /** Changed by the app (comments and questions are seeded): see the handler classes. */
    public final List<JSONObject> comments;
    public final List<JSONObject> collections = new ArrayList<>();
    public final List<JSONObject> records = new ArrayList<>();
    public final List<JSONObject> signs = new ArrayList<>();
    public final List<JSONObject> feedback = new ArrayList<>();
    public final List<JSONObject> questions;
    public final List<JSONObject> invitations = new ArrayList<>();
    int nextId = 90001;
    private final Path dir;

    private Store(Path dir) {
        this.dir = dir;
        app = JSON.parseObject(read(dir, "app.json"));
        columns = list(dir, "columns.json");
        articles = list(dir, "articles.json");
        leaders = list(dir, "leaders.json");
        specials = list(dir, "specials.json");
        areas = list(dir, "areas.json");
        photos = list(dir, "photos.json");
        videos = list(dir, "videos.json");
        videoCases = JSON.parseObject(read(dir, "video-cases.json"));
        service = JSON.parseObject(read(dir, "service.json"));
        users = list(dir, "users.json");
        questions = new ArrayList<>();
        JSONArray q = service.getJSONArray("questions");
        for (int i = 0; i < q.size(); i++) {
            questions.add(q.getJSONObject(i));
        }
        comments = list(dir, "comments.json");
        for (JSONObject c : comments) {
            c.put("id", newId());
        }
        for (JSONObject a : articles) {
            a.putIfAbsent("state", "已通过");
        }
    }

    /** Puts every list back to the seed data (for tests that must not see each other's changes). */
    public synchronized void reset() {
        Store seed = new Store(dir);
        List<List<JSONObject>> mine = Arrays.asList(columns, articles, leaders, specials, areas, photos, videos, users,
                comments, collections, records, signs, feedback, questions, invitations);
        List<List<JSONObject>> theirs = Arrays.asList(seed.columns, seed.articles, seed.leaders, seed.specials, seed.areas,
                seed.photos, seed.videos, seed.users, seed.comments, seed.collections, seed.records, seed.signs,
                seed.feedback, seed.questions, seed.invitations);
        for (int i = 0; i < mine.size(); i++) {
            mine.get(i).clear();
            mine.get(i).addAll(theirs.get(i));
        }
        List<JSONObject> objects = Arrays.asList(app, videoCases, service);
        List<JSONObject> seeds = Arrays.asList(seed.app, seed.videoCases, seed.service);
        for (int i = 0; i < objects.size(); i++) {
            objects.get(i).clear();
            objects.get(i).putAll(seeds.get(i));
        }
        nextId = seed.nextId;
    }

    /**
     * Gives the server an item, as JSON text: tests run the app in another class loader, whose
     * JSONObject is not this one. {@code first} puts it at the front (the newest).
     */
    public synchronized void add(List<JSONObject> list, String json, boolean first) {
        list.add(first ? 0 : list.size(), JSON.parseObject(json));
    }

    public static Store load() {
        return new Store(Paths.get(System.getProperty("stub.data", "stubs/server/data")));
    }

    private static String read(Path dir, String name) {
        try {
            return new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("stub data file missing: " + dir.resolve(name), e);
        }
    }

    private static List<JSONObject> list(Path dir, String name) {
        JSONArray arr = JSON.parseArray(read(dir, name));
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < arr.size(); i++) {
            out.add(arr.getJSONObject(i));
        }
        return out;
    }

    // ---- pictures and links -------------------------------------------------------------

    static String pic(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path == null ? "" : path;
        }
        return IMG + path;
    }

    static String shareUrl(String articleID) {
        return MOBILE + "show_article.php?articleID=" + articleID;
    }

    // ---- columns and articles ------------------------------------------------------------

    JSONObject column(String classID) {
        for (JSONObject c : columns) {
            if (c.getString("ClassID").equals(classID)) {
                return c;
            }
        }
        return null;
    }

    String className(String classID) {
        JSONObject c = column(classID);
        return c == null ? "" : c.getString("ClassName");
    }

    JSONObject article(String id) {
        for (JSONObject a : articles) {
            if (a.getString("id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** Published articles matching the filter, newest first. */
    List<JSONObject> published(Filter f) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : articles) {
            if ("已通过".equals(a.getString("state")) && f.accept(a)) {
                out.add(a);
            }
        }
        out.sort(Comparator.comparing((JSONObject a) -> a.getString("time")).reversed());
        return out;
    }

    interface Filter {
        boolean accept(JSONObject a);
    }

    /** The article's picture, absolute. */
    static String articlePic(JSONObject a) {
        return pic(a.containsKey("pic") ? a.getString("pic") : "uploads/news/" + a.getString("id") + ".png");
    }

    static String html(JSONObject a) {
        if (a.containsKey("html")) {
            return a.getString("html");
        }
        return "<p>" + a.getString("summary") + "</p><p>" + a.getString("text") + "</p>"
                + "<p><img src=\"" + articlePic(a) + "\"/></p>"
                + (a.containsKey("video") ? "<video controls><source src=\"" + pic(a.getString("video")) + "\" type=\"video/mp4\"></video>" : "");
    }

    /** The article fields every list reader of the app takes from. */
    JSONObject listItem(JSONObject a) {
        String id = a.getString("id");
        JSONObject o = new JSONObject(true);
        o.put("articleID", id);
        o.put("title", a.getString("title"));
        o.put("SmallTitle", a.getString("title"));
        o.put("copyfrom", a.getString("source") == null ? "本台" : a.getString("source"));
        o.put("author", a.getString("author") == null ? "融媒体中心记者" : a.getString("author"));
        o.put("simpletime", a.getString("time").substring(0, 10));
        o.put("updatetime", a.getString("time"));
        o.put("zhaiyao", a.getString("summary"));
        o.put("classID", a.getString("col"));
        o.put("ClassName", className(a.getString("col")));
        String flag = a.getString("flag") == null ? "article" : a.getString("flag");
        o.put("flag", flag);
        o.put("specialurl", "special".equals(flag) ? Store.MOBILE + "special.php?articleID=" + id : "");
        o.put("shareurl", a.containsKey("photo") ? MOBILE + "show_photoapp.php?photoID=" + a.getString("photo") : shareUrl(id));
        o.put("content", html(a));
        o.put("type", "article");
        o.put("isflat", "no");
        // an item of kind "photo" stands for the photo set its "photo" field names
        o.put("photoID", a.getString("photo") == null ? "" : a.getString("photo"));
        o.put("show", "yes");
        o.put("defaultpicurl", articlePic(a));
        o.put("sharphoto", articlePic(a));
        o.put("isHaveVideo", a.containsKey("video") ? "yes" : "no");
        o.put("state", a.getString("state"));
        if ("3".equals(a.getString("style"))) {
            o.put("news_style", "3");
            List<String> icons = new ArrayList<>();
            for (int i = 1; i <= 3; i++) {
                icons.add(pic("uploads/news/" + id + "_" + i + ".png"));
            }
            o.put("news_icon", icons);
        } else {
            o.put("news_style", "1");
            o.put("news_icon", Collections.emptyList());
        }
        return o;
    }

    /** Rows [offset, offset+size) of the list (empty past its end). */
    static <T> List<T> page(List<T> all, int offset, int size) {
        if (offset < 0) {
            offset = 0;
        }
        if (offset >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(offset, Math.min(all.size(), offset + size)));
    }

    // ---- areas ---------------------------------------------------------------------------

    JSONObject area(String areaid) {
        return findArea(areas, areaid);
    }

    private static JSONObject findArea(List<?> nodes, String areaid) {
        for (Object n : nodes) {
            JSONObject a = (JSONObject) n;
            if (a.getString("areaid").equals(areaid)) {
                return a;
            }
            JSONArray ch = a.getJSONArray("children");
            if (ch != null) {
                JSONObject f = findArea(ch, areaid);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The area and every area under it. */
    List<String> areaAndBelow(String areaid) {
        List<String> out = new ArrayList<>();
        JSONObject a = area(areaid);
        if (a != null) {
            collect(a, out);
        }
        return out;
    }

    private static void collect(JSONObject a, List<String> out) {
        out.add(a.getString("areaid"));
        JSONArray ch = a.getJSONArray("children");
        if (ch != null) {
            for (int i = 0; i < ch.size(); i++) {
                collect(ch.getJSONObject(i), out);
            }
        }
    }

    // ---- accounts ------------------------------------------------------------------------

    JSONObject userById(String uid) {
        for (JSONObject u : users) {
            if (u.getString("uid").equals(uid)) {
                return u;
            }
        }
        return null;
    }

    /** By login name (the phone number used to register) or, failing that, by uid. */
    JSONObject user(String nameOrUid) {
        for (JSONObject u : users) {
            if (u.getString("user").equals(nameOrUid)) {
                return u;
            }
        }
        return userById(nameOrUid);
    }

    String newId() {
        return String.valueOf(nextId++);
    }
}
