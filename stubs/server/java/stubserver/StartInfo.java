package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the backend's start-up and app-info endpoints, which can't be had: theme colour,
 * splash pictures, the H5 entry list, the version check and the packages its releases name,
 * contact numbers and invitation codes, computed from data/app.json and what clients have reported.
 */
class StartInfo {

    private final Store store;

    StartInfo(Store store) {
        this.store = store;
    }

    void register(Map<String, Backend.Handler> r) {
        r.put("appcolorjson.php", this::colors);
        r.put("appstartpicjson.php", this::startPictures);
        r.put("h5list.php", this::h5list);
        r.put("appversioncontroll.php", this::version);
        r.put("appphonejson.php", this::phones);
        r.put("appgetinvitcodejson.php", this::invite);
        JSONArray releases = store.app.getJSONArray("releases");
        for (int i = 0; i < releases.size(); i++) {
            r.put(URI.create(releases.getJSONObject(i).getString("versionUrl")).getPath().substring(1), this::apk);
        }
    }

    /** The package a release's versionUrl names: a small file made here in place of the APK. */
    private Object apk(Backend.Req req) {
        return ("XRS package stand-in: " + req.path).getBytes(StandardCharsets.UTF_8);
    }

    /** The themes whose "from".."to" (MM-dd) covers today; the narrowest first. */
    private Object colors(Backend.Req req) {
        String today = new SimpleDateFormat("MM-dd").format(new Date());
        List<JSONObject> active = new ArrayList<>();
        JSONArray themes = store.app.getJSONArray("themes");
        for (int i = 0; i < themes.size(); i++) {
            JSONObject t = themes.getJSONObject(i);
            if (today.compareTo(t.getString("from")) >= 0 && today.compareTo(t.getString("to")) <= 0) {
                active.add(t);
            }
        }
        active.sort((a, b) -> span(a) - span(b));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : active) {
            JSONObject o = new JSONObject(true);
            o.put("color", t.getString("color"));
            o.put("location", t.getString("location"));
            o.put("photo", Store.pic(t.getString("photo")));
            o.put("url", t.getString("url"));
            o.put("flag", t.getString("flag"));
            out.add(o);
        }
        return out;
    }

    private static int span(JSONObject t) {
        return Integer.parseInt(t.getString("to").replace("-", "")) - Integer.parseInt(t.getString("from").replace("-", ""));
    }

    /** Splash pictures; each opens the article it names. */
    private Object startPictures(Backend.Req req) {
        JSONArray pics = store.app.getJSONArray("startpics");
        List<JSONObject> out = new ArrayList<>();
        synchronized (store) {
            for (int i = 0; i < pics.size(); i++) {
                JSONObject p = pics.getJSONObject(i);
                if (store.article(p.getString("article")) == null) {
                    continue;
                }
                JSONObject o = new JSONObject(true);
                o.put("photoUrl", Store.pic(p.getString("photoUrl")));
                o.put("photoContent", Store.shareUrl(p.getString("article")));
                o.put("shareurl", p.getString("shareurl"));
                out.add(o);
            }
        }
        JSONObject res = new JSONObject(true);
        res.put("picdata", out);
        return res;
    }

    /** The H5 entries (live page, paper, invitation, ads...), each pointing at a page of {@link Pages}. */
    private Object h5list(Backend.Req req) {
        JSONArray h5 = store.app.getJSONArray("h5");
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < h5.size(); i++) {
            JSONObject e = h5.getJSONObject(i);
            String url = Store.MOBILE + "h5/" + e.getString("page") + ".html";
            JSONObject o = new JSONObject(true);
            o.put("type", e.getString("type"));
            o.put("title", e.getString("title"));
            o.put("jumpurl", url);
            o.put("shareurl", url);
            o.put("icon", Store.pic(e.getString("photo")));
            o.put("photo", Store.pic(e.getString("photo")));
            o.put("description", e.getString("description"));
            out.add(o);
        }
        JSONObject res = new JSONObject(true);
        res.put("switch", store.app.getString("switch"));
        res.put("flag", out.isEmpty() ? "error" : "success");
        res.put("array", out);
        return res;
    }

    /**
     * Without androidversion: the newest release, as a one-entry array. With androidversion (the
     * client reporting its versionCode): answers {"result":"success"}.
     */
    private Object version(Backend.Req req) {
        if (req.has("androidversion")) {
            JSONObject res = new JSONObject();
            res.put("result", req.num("androidversion", -1) >= 0 ? "success" : "error");
            return res;
        }
        JSONArray releases = store.app.getJSONArray("releases");
        JSONObject newest = null;
        for (int i = 0; i < releases.size(); i++) {
            JSONObject r = releases.getJSONObject(i);
            if (newest == null || r.getIntValue("androidversion") > newest.getIntValue("androidversion")) {
                newest = r;
            }
        }
        List<JSONObject> out = new ArrayList<>();
        JSONObject o = new JSONObject(true);
        o.put("androidversion", newest.getString("androidversion"));
        o.put("versionName", newest.getString("versionName"));
        o.put("versionUrl", newest.getString("versionUrl"));
        o.put("description", newest.getString("description"));
        out.add(o);
        return out;
    }

    private Object phones(Backend.Req req) {
        return store.app.getJSONArray("phones");
    }

    /** A known code, once per device (UDID). */
    private Object invite(Backend.Req req) {
        JSONObject res = new JSONObject(true);
        String code = req.str("invitationCode");
        String udid = req.str("UDID");
        synchronized (store) {
            if (!store.app.getJSONArray("inviteCodes").contains(code)) {
                res.put("flag", "error");
                res.put("message", "邀请码不存在");
            } else if (udid.isEmpty()) {
                res.put("flag", "error");
                res.put("message", "无法识别设备");
            } else {
                for (JSONObject i : store.invitations) {
                    if (i.getString("UDID").equals(udid)) {
                        res.put("flag", "error");
                        res.put("message", "该设备已填写过邀请码");
                        return res;
                    }
                }
                JSONObject i = new JSONObject();
                i.put("UDID", udid);
                i.put("code", code);
                i.put("from", req.str("from"));
                store.invitations.add(i);
                res.put("flag", "success");
                res.put("message", "邀请码填写成功");
            }
        }
        return res;
    }
}
