package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the backend's mobile web pages, which can't be had: the pages the app opens in
 * its WebViews (article share pages, specials, photo sets, the H5 entries, the review previews,
 * questions, the live and video share pages, the privacy, agreement, about and points-rules
 * pages, the account-deletion page), each built from the store.
 */
class Pages {

    private final Store store;

    Pages(Store store) {
        this.store = store;
    }

    void register(Map<String, Backend.Handler> r) {
        r.put("show_article.php", this::article);
        r.put("show_articleapp.php", this::article);
        r.put("show_articleappcheck.php", this::article);
        r.put("special.php", this::special);
        r.put("show_photoapp.php", this::photos);
        r.put("show_picture.php", this::photos);
        r.put("show_photoappcheck.php", this::photos);
        r.put("mslx/show.php", req -> question(req.str("id")));
        r.put("mslx/index.php/Index/wenzhengAppCheckDetail/wenzhengID/*", req -> question(
                req.path.substring(req.path.lastIndexOf('/') + 1).replace(".html", "")));
        r.put("h5/*", this::h5);
        r.put("h5/delete_account.html", this::deleteAccount);
        r.put("livevideo/liveindex.php", req -> live());
        r.put("livevideo/video_content.php", req -> page("视频", "<video controls src=\"" + esc(req.str("url")) + "\"></video>"));
        r.put("policy.html", req -> page("隐私政策", "<p>本应用仅在提供服务所需的范围内收集信息：登录时的手机号、"
                + "您主动提交的评论、投稿和留言。我们不会向第三方出售您的个人信息。</p>"));
        r.put("agreement.html", req -> page("用户协议", "<p>欢迎使用本应用。发表评论、投稿和留言请遵守法律法规，"
                + "内容经审核后发布。</p>"));
        r.put("about_us.html", req -> page("关于我们", "<p>本应用由融媒体中心运营，提供本地新闻、视频、便民服务。</p>"
                + phones()));
        r.put("jfsm.html", req -> page("积分说明", "<p>每日签到可获得" + Accounts.SIGN_SCORE + "积分，每天限签一次。</p>"));
        r.put("m_service/appservice_bs.php", req -> page("办事指南", "<p>分类：" + esc(req.str("ClassID")) + "</p>"));
        r.put("m_service/appservice_cx.php", req -> page("办件查询", "<p>类型：" + esc(req.str("type")) + "</p>"));
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Backend.Page page(String title, String body) {
        return new Backend.Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title)
                + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>");
    }

    private static Backend.Page missing(String what) {
        return page("未找到", "<p>" + esc(what) + "不存在或已下线。</p>");
    }

    private Object article(Backend.Req req) {
        synchronized (store) {
            JSONObject a = store.article(req.str("articleID"));
            if (a == null) {
                return missing("文章");
            }
            JSONObject item = store.listItem(a);
            return page(a.getString("title"), "<p class=\"meta\">" + esc(item.getString("copyfrom")) + " "
                    + esc(a.getString("time")) + " " + esc(a.getString("state")) + "</p>" + Store.html(a));
        }
    }

    /** A special: by id (data/specials.json), or the article flagged "special" with its column's news. */
    private Object special(Backend.Req req) {
        synchronized (store) {
            StringBuilder b = new StringBuilder();
            if (req.has("id")) {
                for (JSONObject s : store.specials) {
                    if (s.getString("ID").equals(req.str("id"))) {
                        b.append("<p>").append(esc(s.getString("summary"))).append("</p><ul>");
                        JSONArray ids = s.getJSONArray("articles");
                        for (int i = 0; i < ids.size(); i++) {
                            link(b, store.article(ids.getString(i)));
                        }
                        return page(s.getString("name"), b.append("</ul>").toString());
                    }
                }
                return missing("专题");
            }
            final JSONObject a = store.article(req.str("articleID"));
            if (a == null) {
                return missing("专题");
            }
            b.append(Store.html(a)).append("<ul>");
            List<JSONObject> same = store.published(o -> o.getString("col").equals(a.getString("col")));
            for (JSONObject o : Store.page(same, 0, 5)) {
                link(b, o);
            }
            return page(a.getString("title"), b.append("</ul>").toString());
        }
    }

    private static void link(StringBuilder b, JSONObject a) {
        if (a != null) {
            b.append("<li><a href=\"").append(Store.shareUrl(a.getString("id"))).append("\">")
                    .append(esc(a.getString("title"))).append("</a></li>");
        }
    }

    private Object photos(Backend.Req req) {
        synchronized (store) {
            JSONObject p = Media.photoSet(store, req.str("photoID"));
            if (p == null) {
                return missing("图集");
            }
            StringBuilder b = new StringBuilder("<p class=\"meta\">" + esc(p.getString("author")) + " "
                    + esc(p.getString("state")) + "</p>");
            JSONArray pics = p.getJSONArray("pics");
            for (int i = 0; i < pics.size(); i++) {
                b.append("<figure><img src=\"").append(Store.pic(pics.getJSONObject(i).getString("url")))
                        .append("\"/><figcaption>").append(esc(pics.getJSONObject(i).getString("text"))).append("</figcaption></figure>");
            }
            b.append("<script>function shareToFriends(){}</script>");
            return page(p.getString("title"), b.toString());
        }
    }

    private Object question(String id) {
        synchronized (store) {
            JSONObject q = Submissions.question(store, id);
            if (q == null) {
                return missing("留言");
            }
            return page(q.getString("title"), "<p class=\"meta\">" + esc(q.getString("author")) + " " + esc(q.getString("time"))
                    + " " + esc(q.getString("state")) + "</p><p>" + q.getString("content") + "</p>"
                    + (q.getString("reply").isEmpty() ? "" : "<h2>回复</h2><p>" + esc(q.getString("reply")) + "</p>"));
        }
    }

    /** The account (by uid) with a form; the form's post ("delete") deletes the account. */
    private Object deleteAccount(Backend.Req req) {
        synchronized (store) {
            JSONObject u = store.userById(req.str("uid"));
            if (u == null) {
                return missing("账号");
            }
            if (req.has("delete")) {
                store.users.remove(u);
                return page("注销账号", "<p>账号" + esc(u.getString("name")) + "已注销。</p>");
            }
            return page("注销账号", "<p>账号：" + esc(u.getString("name")) + "</p><form method=\"post\" action=\"delete_account.html\">"
                    + "<input type=\"hidden\" name=\"uid\" value=\"" + esc(u.getString("uid")) + "\"/>"
                    + "<button name=\"delete\" value=\"yes\">注销账号</button></form>");
        }
    }

    /** An H5 entry page of data/app.json ("h5"), by its page name. */
    private Object h5(Backend.Req req) {
        String name = req.path.substring(3).replace(".html", "");
        JSONArray h5 = store.app.getJSONArray("h5");
        for (int i = 0; i < h5.size(); i++) {
            JSONObject e = h5.getJSONObject(i);
            if (e.getString("page").equals(name)) {
                if ("live".equals(name)) {
                    return live();
                }
                StringBuilder b = new StringBuilder("<p>" + esc(e.getString("description")) + "</p>");
                if ("paper".equals(name)) {
                    synchronized (store) {
                        b.append("<ul>");
                        for (JSONObject a : Store.page(store.published(a -> "1".equals(a.getString("col"))), 0, 8)) {
                            link(b, a);
                        }
                        b.append("</ul>");
                    }
                }
                return page(e.getString("title"), b.toString());
            }
        }
        return missing("页面");
    }

    private Backend.Page live() {
        JSONObject live = store.videoCases.getJSONObject("live");
        return page(live.getString("title"), "<p>直播时间 " + live.getString("from") + "-" + live.getString("to") + "</p>"
                + "<img src=\"" + Store.pic(live.getString("thumbnail")) + "\"/>");
    }

    private String phones() {
        StringBuilder b = new StringBuilder();
        JSONArray phones = store.app.getJSONArray("phones");
        for (int i = 0; i < phones.size(); i++) {
            JSONObject p = phones.getJSONObject(i);
            b.append("<p>").append(esc(p.getString("description"))).append("：").append(esc(p.getString("officephone"))).append("</p>");
        }
        return b.toString();
    }
}
