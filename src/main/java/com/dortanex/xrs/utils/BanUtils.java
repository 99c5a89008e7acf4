/*
 * Fetches banners, news feeds, local listings and special-topic lists from the server named by the
 * host string resource. It parses the JSON with fastjson and hands the results to BannerImgData,
 * which is bound to the requesting fragment. Requests go out three ways: through Constant helpers
 * that take an OkHttp StringCallback, through xUtils x.http(), and through OkHttpUtils directly
 * for the list helpers that return the raw response to the caller. Parsed data lives in public
 * static lists shared by every caller; paged methods rebuild them only when num is 0 and otherwise
 * append, so a refresh has to begin with num 0 before later pages are requested. Except in the
 * city lookup, network errors and cancellations are ignored without notifying anyone. A separate
 * helper resolves the current address from cell identifiers, stores it and broadcasts it on
 * EventBus.
 */
package com.dortanex.xrs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.R;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.common.Constant;
import com.dortanex.xrs.fragment.TabFourFragment;
import com.dortanex.xrs.fragment.TabLayoutFragment;
import com.dortanex.xrs.fragment.TabLocalFragment;
import com.dortanex.xrs.fragment.TabLocalListFragment;
import com.dortanex.xrs.fragment.TabSchoolListFragment;
import com.dortanex.xrs.model.AreadModel;
import com.dortanex.xrs.model.BanModel;
import com.dortanex.xrs.model.ChildModle;
import com.dortanex.xrs.model.NewsListModel;
import com.dortanex.xrs.model.SpecialModel;
import com.dortanex.xrs.model.listener.BannerImgData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * banner的从服务器中获取的图片url
 */

public class BanUtils {
    SharedPreferences sharedPreferences;//调用全局
    /**
     * Banner items from the latest getBannerData, getInterData, getBannerDatanew or
     * getBannerDatanew3 response. Each of those assigns a new list rather than clearing this one,
     * so a list already handed to BannerImgData is not changed by a later response.
     */
    public static List<BanModel> listImage = new ArrayList<>();
    /**
     * Second banner set, built from the "ggt" array, filled only by getBannerDatanew3 alongside
     * the "tt" items that go into listImage.
     */
    public static List<BanModel> listImage1 = new ArrayList<>();
    /**
     * Last non-empty sharphoto seen by getBannerData; nothing resets it, so it carries over to
     * later items and to later calls.
     */
    public static String sharphoto;/*分享图标*/
    /**
     * Used as the OkHttp request tag in getselectlist, getselectSchoollist and getfouralistl.
     */
    private static Context mConetxt;
    /*地方*/
    public static List<AreadModel.ArrayBean.PiclistBean> listPic = new ArrayList<>();//图片资讯
    /**
     * Local article list built by getNewsLocalData: replaced when num is 0 and appended to for
     * later pages.
     */
    public static List<AreadModel.ArrayBean.ArticlelistBean> listArticleNews = new ArrayList<>();

    /*学校*/
    public static List<ChildModle.ArrayBean.PiclistBean> newlist = new ArrayList<>();

    /*热点*/
    public static List<NewsListModel> listNews = new ArrayList<>();
    /**
     * Side list shared by the feed methods: recommended items from "flag_tjjh" blocks, sub-class
     * entries in the country lists (ContentBean reused with ClassName as title, ChildID as url and
     * classpic as pic), and elite articles in getnewcountry3Data.
     */
    public static List<NewsListModel.ContentBean> listNewscontent = new ArrayList<>();
    public static List<NewsListModel.ContentBean> listXContent = new ArrayList<>();
    /**
     * Image-set entries from "flag_piclist" blocks of the -1 feed, built from each entry's id,
     * photoID, defaultpicurl, shareurl and photoDescription.
     */
    public static List<NewsListModel.PicBean.Content> adContent = new ArrayList<>();//广告图片
    /**
     * Same shape as adContent, but filled from "flag_piclist2" blocks.
     */
    public static List<NewsListModel.PicBean.Content> adContent2 = new ArrayList<>();//广告图片
    /**
     * Scratch list for one item's news_icon strings. It is reassigned before each item is parsed,
     * so every NewsListModel keeps a list of its own instead of sharing one.
     */
    public static List<String> strs;
    /**
     * Style-5 "content" entries (pic, title, url) from the general news feed.
     */
    public static List<NewsListModel.ContentStyleBean> liststylecomtent = new ArrayList<>();
    /**
     * Style-5 photo entries from both news feed variants, appended across pages until a num 0
     * request resets the list.
     */
    public static List<NewsListModel.XrdsBean> xrdlistbean = new ArrayList<>();
    public static List<NewsListModel.XrdsBean.ArticlelistBean> article_list = new ArrayList<>();
    public static List<NewsListModel.TTgBean> ttglist = new ArrayList<>();

    /*专题*/
    public static List<SpecialModel.JsonarrayBean.ZgxwlistBean> zgxwList = new ArrayList<>();
    /**
     * Every article of every special topic loaded so far, flattened into one list; each topic bean
     * also keeps its own subset through setArticlelist.
     */
    public static List<SpecialModel.JsonarrayBean.ArticlelistBean> articleList = new ArrayList<>();
    /**
     * One bean per special topic, rebuilt when getSpecialData is called with num 0.
     */
    public static List<SpecialModel.JsonarrayBean> jsonarrayList = new ArrayList<>();


    //获取banner列表
    public static void getBannerData(final TabLayoutFragment mContext, final String classID, String size) {
        // The endpoint depends on classID: "-1" uses 2022/appelitejson.php, "-2" uses
        // appareajson.php, and any other value uses appjson.php. For example, classID "7" requests
        // host + "appjson.php".
        String ll = "";
        if ("-1".equalsIgnoreCase(classID)) {
            ll = "2022/appelitejson.php";
        } else if ("-2".equalsIgnoreCase(classID)) {
            ll = "appareajson.php";
        } else {
            ll = "appjson.php";
        }
        // The URL is the host string resource joined directly to the chosen path, so the host
        // value supplies any separator. The result comes back to the StringCallback below.
        Constant.getBannerData(mContext, mContext.getResources().getString(R.string.host) + ll, classID, size, "0", new StringCallback() {
            // Failures are ignored: listImage keeps its previous content and no banner is sent.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // Null or empty bodies are skipped entirely, which leaves listImage as it was.
                if (response != null && !response.isEmpty()) {
                    // A new list is created for each response rather than clearing the old one.
                    listImage = new ArrayList<>();
                    JSONObject object = JSON.parseObject(response);
                    JSONArray array = null;

                    // The -1 feed nests banners at array -> "2" -> content; the other feeds keep
                    // them at "0" -> ads.
                    if ("-1".equalsIgnoreCase(classID)) {
                        JSONObject array1 = JSONObject.parseObject(object.getString("array"));
                        JSONObject array5 = JSONObject.parseObject(array1.getString("2"));
                        array = JSON.parseArray(array5.getString("content"));
                    } else {
                        JSONObject array2 = JSON.parseObject(object.getString("0"));
                        array = JSON.parseArray(array2.getString("ads"));
                    }

                    // Copies eleven fields of each entry into a BanModel, plus the shared
                    // sharphoto. fastjson's getString returns null for absent keys, so a missing
                    // field is stored as null.
                    for (int i = 0; i < array.size(); i++) {
                        String smalltitle = array.getJSONObject(i).getString("SmallTitle");
                        String artitle = array.getJSONObject(i).getString("articleID");
                        String pic = array.getJSONObject(i).getString("defaultpicurl");
                        String articledesc = array.getJSONObject(i).getString("zhaiyao");
                        String shareirl = array.getJSONObject(i).getString("shareurl");
                        String isouter = array.getJSONObject(i).getString("flag");
                        String arname = array.getJSONObject(i).getString("title");
                        String coffm = array.getJSONObject(i).getString("copyfrom");
                        String classname = array.getJSONObject(i).getString("ClassName");
                        String simtime = array.getJSONObject(i).getString("simpletime");
                        String classid = array.getJSONObject(i).getString("classID");


                        // Only a non-empty sharphoto overwrites the static value. An entry without
                        // one therefore reuses the previous entry's photo, or one left over from
                        // an earlier call.
                        if (array.getJSONObject(i).getString("sharphoto") != null && !array.getJSONObject(i).getString("sharphoto").isEmpty()) {
                            sharphoto = array.getJSONObject(i).getString("sharphoto");
                        }

                        BanModel model = new BanModel();
                        model.setSmallTitle(smalltitle);
                        model.setArticleID(artitle);
                        model.setDefaultpicurl(pic);
                        model.setZhaiyao(articledesc);
                        model.setShareurl(shareirl);
                        model.setSharphoto(sharphoto);
                        model.setTitle(arname);
                        model.setFlag(isouter);
                        model.setCopyfrom(coffm);
                        model.setClassName(classname);
                        model.setSimpletime(simtime);
                        model.setClassID(classid);

                        listImage.add(model);

                    }

                    // BannerImgData is not called when the array produced no items.
                    if (listImage == null || listImage.isEmpty()) return;
                    // A fresh BannerImgData bound to the requesting fragment delivers the list
                    // through sendBanner.
                    BannerImgData banner = new BannerImgData(mContext);
                    banner.sendBanner(listImage);
                }
            }
        });
    }

    //获取inter列表
    public static void getInterData(final TabLayoutFragment mContext, final String classID, String size) {
        String ll = "";
        if ("-1".equalsIgnoreCase(classID)) {
            ll = "2022/appelitejson.php";
        } else {
            ll = null;
        }
        Constant.getInterData(mContext, mContext.getResources().getString(R.string.host) + ll, classID, size, "0", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (response != null && !response.isEmpty()) {
                    // listImage is replaced here as well, so banner and inter items cannot be held
                    // at the same time; whichever response arrives last owns the field.
                    listImage = new ArrayList<>();
                    JSONObject object = JSON.parseObject(response);
                    // Unlike getBannerData, this response carries a flag, and only "success" is
                    // parsed. Items are read from array -> "1" -> content, the slot beside the "2"
                    // slot that the banner request reads.
                    if ("success".equalsIgnoreCase(object.getString("flag"))) {

                        JSONObject array1 = JSONObject.parseObject(object.getString("array"));
                        JSONObject array5 = JSONObject.parseObject(array1.getString("1"));
                        JSONArray array = JSON.parseArray(array5.getString("content"));
                        // Only five fields are copied per entry; the other BanModel fields stay
                        // unset.
                        for (int i = 0; i < array.size(); i++) {
                            String artitle = array.getJSONObject(i).getString("articleID");
                            String pic = array.getJSONObject(i).getString("defaultpicurl");
                            String shareirl = array.getJSONObject(i).getString("shareurl");
                            String isouter = array.getJSONObject(i).getString("flag");
                            String arname = array.getJSONObject(i).getString("title");
                            BanModel model = new BanModel();
                            model.setArticleID(artitle);
                            model.setDefaultpicurl(pic);
                            model.setShareurl(shareirl);
                            model.setTitle(arname);
                            model.setFlag(isouter);
                            listImage.add(model);
                        }
                        if (listImage == null || listImage.isEmpty()) return;
                        // Delivered through sendInter rather than sendBanner, even though the
                        // items sit in the same static listImage that banner responses use.
                        new BannerImgData(mContext).sendInter(listImage);
                    } else {
                        String aa = object.getString("description");
                    }
                }
            }
        });
    }

    //获取banner2
    public static void getBannerDatanew(final TabLayoutFragment mContext, final String classID) {
        // Always targets appjson.php and passes only classID, without the size and "0" arguments
        // that getBannerData sends.
        String ll = "appjson.php";
        Constant.getBannerDatanew(mContext, mContext.getResources().getString(R.string.host) + ll, classID, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (response != null && !response.isEmpty() && response != "") {
                    listImage = new ArrayList<>();
                    JSONObject object = null;
                    // Malformed JSON ends the callback quietly instead of letting the parse
                    // exception escape.
                    try {
                        object = JSON.parseObject(response);
                    } catch (Exception e) {
                        return;
                    }

                    // Items come from array -> piclist when flag is "success"; any other flag
                    // sends nothing.
                    if ("success".equalsIgnoreCase(object.getString("flag"))) {
                        JSONObject array7 = JSONObject.parseObject(object.getString("array"));
                        JSONArray array = JSON.parseArray(array7.getString("piclist"));
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject array8 = array.getJSONObject(i);
                            String smalltitle = array8.getString("SmallTitle");
                            String artitle = array8.getString("articleID");
                            String pic = array8.getString("defaultpicurl");
                            String articledesc = array8.getString("zhaiyao");
                            String shareirl = array8.getString("shareurl");
                            String isouter = array8.getString("flag");
                            String arname = array8.getString("title");
                            BanModel model = new BanModel();
                            model.setSmallTitle(smalltitle);
                            model.setArticleID(artitle);
                            model.setDefaultpicurl(pic);
                            model.setZhaiyao(articledesc);
                            model.setShareurl(shareirl);
                            model.setTitle(arname);
                            model.setFlag(isouter);
                            listImage.add(model);
                        }

                        if (listImage == null || listImage.isEmpty()) return;
                        new BannerImgData(mContext).sendBanner(listImage);
                    }
                }
            }
        });
    }

    //获取banner3
    public static void getBannerDatanew3(final TabLayoutFragment mContext, final String classID) {
        // Built with xUtils instead of OkHttp. ClassID goes in the query string, and
        // androidversion is read from basicPreferences (empty string by default) and added as a
        // body parameter.
        final RequestParams params = new RequestParams(mContext.getResources().getString(R.string.host) + "appjson.php");
        params.addQueryStringParameter("ClassID", classID);
        params.addBodyParameter("androidversion", XRSApplication.basicPreferences.getString("androidversion",""));
        // Sent as a GET; the parsed banners are produced in onSuccess, and the other callbacks do
        // nothing.
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String response) {
                if (response != null && !response.isEmpty() && response != "") {
                    // Both banner lists are replaced before parsing starts, so a malformed or
                    // non-success response still leaves them empty.
                    listImage = new ArrayList<>();
                    listImage1 = new ArrayList<>();
                    JSONObject object = null;
                    try {
                        object = JSON.parseObject(response);
                    } catch (Exception e) {
                        return;
                    }

                    if ("success".equalsIgnoreCase(object.getString("flag"))) {
                        JSONObject array7 = JSONObject.parseObject(object.getString("array"));
                        // "tt" entries carry photoUrl rather than defaultpicurl; the value is
                        // stored in the model's defaultpicurl field.
                        JSONArray array = JSON.parseArray(array7.getString("tt"));
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject array8 = array.getJSONObject(i);
                            String photoUrl = array8.getString("photoUrl");
                            String shareirl = array8.getString("shareurl");
                            String title = array8.getString("title");
                            BanModel model = new BanModel();
                            model.setDefaultpicurl(photoUrl);
                            model.setShareurl(shareirl);
                            model.setTitle(title);

                            listImage.add(model);
                        }
                        // The "ggt" array is parsed the same way into listImage1.
                        JSONArray array9 = JSON.parseArray(array7.getString("ggt"));
                        for (int i = 0; i < array9.size(); i++) {
                            JSONObject array10 = array9.getJSONObject(i);
                            String photoUrl = array10.getString("photoUrl");
                            String shareirl = array10.getString("shareurl");
                            String title = array10.getString("title");
                            BanModel model1 = new BanModel();
                            model1.setDefaultpicurl(photoUrl);
                            model1.setShareurl(shareirl);
                            model1.setTitle(title);

                            listImage1.add(model1);
                        }

                        // The guard checks only listImage. When "tt" is empty, neither list is
                        // sent, even if "ggt" had items; for example, an empty tt with two ggt
                        // entries sends nothing.
                        if (listImage == null || listImage.isEmpty()) return;
                        new BannerImgData(mContext).sendBanner(listImage);
                        // A second BannerImgData instance delivers the ggt items through
                        // sendBanner3.
                        new BannerImgData(mContext).sendBanner3(listImage1);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean b) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //取得banner列表地方资讯
    public static void getBannerLocalData(final TabLocalFragment mContext, final String areaid) {
        // Posts areaid with num fixed at "0", so only the first set of pictures is requested.
        final RequestParams params = new RequestParams(mContext.getResources().getString(R.string.host) + "areajson.php");
        params.addQueryStringParameter("areaid", areaid);
        params.addQueryStringParameter("num", "0");

        params.addBodyParameter("androidversion", XRSApplication.basicPreferences.getString("androidversion",""));
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (result != null && !result.isEmpty()) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    if ("success".equalsIgnoreCase(jsonObject.getString("flag"))) {
                        // listPic is replaced only after the flag check, so a non-success response
                        // keeps the previous pictures.
                        listPic = new ArrayList<>();
                        JSONObject array2 = JSONObject.parseObject(jsonObject.getString("array"));
                        JSONArray array = JSON.parseArray(array2.getString("piclist"));
                        // Each piclist entry becomes a PiclistBean with eight string fields copied
                        // across, leaderid included.
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            String title = obj.getString("title");
                            String articleID = obj.getString("articleID");
                            String classID = obj.getString("classID");
                            String className = obj.getString("ClassName");
                            String shareurl = obj.getString("shareurl");
                            String defaultpicurl = obj.getString("defaultpicurl");
                            String flag = obj.getString("flag");
                            String leaderid = obj.getString("leaderid");

                            AreadModel.ArrayBean.PiclistBean bean = new AreadModel.ArrayBean.PiclistBean();
                            bean.setTitle(title);
                            bean.setArticleID(articleID);
                            bean.setClassID(classID);
                            bean.setClassName(className);
                            bean.setShareurl(shareurl);
                            bean.setDefaultpicurl(defaultpicurl);
                            bean.setFlag(flag);
                            bean.setLeaderid(leaderid);
                            listPic.add(bean);
                        }
                        // sendAreaBanner is skipped when piclist produced no entries.
                        if (listPic == null || listPic.isEmpty()) return;
                        BannerImgData a = new BannerImgData(mContext);
                        a.sendAreaBanner(listPic);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean b) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //请求地方列表，给tablocallistfragment使用
    public static void getselectlist(final TabLocalListFragment mContext, String areaid, int num, StringCallback requestCallBack) {
        // No parsing happens here: the raw response goes to the caller's requestCallBack. The
        // fragment is used only to read the host resource, and the request is tagged with the
        // static mConetxt rather than the fragment.
        String url = mContext.getResources().getString(R.string.host) + "areajson.php";
        // Parameters are posted as form fields, with num sent as its decimal string; for example,
        // 2 becomes "2".
        Map<String, String> params = new HashMap<>();
        params.put("areaid", areaid);
        params.put("num", String.valueOf(num));
        params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion",""));
        OkHttpUtils.post().url(url).params(params).tag(mConetxt).build().execute(requestCallBack);
    }

    //请求学校列表，给tabschoollistfragment使用
    public static void getselectSchoollist(final TabSchoolListFragment mContext, String areaid, String classid, int num, StringCallback requestCallBack) {
        // Same shape as getselectlist, but it targets appjson.php and adds a ClassID field.
        String url = mContext.getResources().getString(R.string.host) + "appjson.php";
        Map<String, String> params = new HashMap<>();
        params.put("areaid", areaid);
        params.put("ClassID", classid);
        params.put("num", String.valueOf(num));
        params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion",""));
        OkHttpUtils.post().url(url).params(params).tag(mConetxt).build().execute(requestCallBack);
    }

    //请求学校
    public static void getfourlist(final Context mContext, String xrdtypename, int num, StringCallback requestCallBack) {
        // Unlike the other helpers, this one uses a fixed absolute endpoint instead of the host
        // resource, and it tags the request with the supplied context.
        String url = "http://app.sample-news.example/app_xrd.php";
        Map<String, String> params = new HashMap<>();
        params.put("xrdtypename", xrdtypename);
        params.put("num", String.valueOf(num));
        params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion",""));
        OkHttpUtils.post().url(url).params(params).tag(mContext).build().execute(requestCallBack);
    }

    //请求识果园列表，给TabFourFragment使用
    public static void getfouralistl(final TabFourFragment mContext, String areaid, int num, StringCallback requestCallBack) {
        // Posts only areaid and num to schooljson.php; androidversion is not sent here.
        String url = mContext.getResources().getString(R.string.host) + "schooljson.php";
        Map<String, String> params = new HashMap<>();
        params.put("areaid", areaid);
        params.put("num", String.valueOf(num));
        OkHttpUtils.post().url(url).params(params).tag(mConetxt).build().execute(requestCallBack);

    }

    //取得专题列表
    public static void getSpecialData(final TabLayoutFragment mContext, int num, String size, String classID) {
        // Constant.getSpecialData receives the topic-list endpoint and num, and the response comes
        // back to the callback below.
        Constant.getSpecialData(mContext, mContext.getResources().getString(R.string.host) + "xrsleaderslist.php", num, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (response != null && !response.isEmpty()) {
                    JSONObject object = JSON.parseObject(response);
                    if ("success".equalsIgnoreCase(object.getString("flag"))) {

                        // num 0 starts all three topic lists afresh. Any other value appends to
                        // them, so a second page adds its topics after those of the first.
                        if (num == 0) {
                            jsonarrayList = new ArrayList<>();
                            zgxwList = new ArrayList<>();
                            articleList = new ArrayList<>();
                        }

                        JSONArray jsonArray = JSON.parseArray(object.getString("jsonarray"));

                        for (int i = 0; i < jsonArray.size(); i++) {
                            SpecialModel.JsonarrayBean bean_jsonarray = new SpecialModel.JsonarrayBean();
                            JSONObject obj1 = jsonArray.getJSONObject(i);
                            String specialId = obj1.getString("id");
                            String lname = obj1.getString("lname");
                            String lpost = obj1.getString("lpost");
                            String picurl = obj1.getString("picurl");
                            String introduce = obj1.getString("introduce");
                            String zgxwlist = obj1.getString("zgxwlist");
                            // zgxwlist entries go only into the flat zgxwList; the topic bean
                            // itself is never given them.
                            if (zgxwlist != null && !zgxwlist.isEmpty()) {
                                JSONArray jsonArray1 = JSON.parseArray(zgxwlist);
                                for (int j = 0; j < jsonArray1.size(); j++) {
                                    SpecialModel.JsonarrayBean.ZgxwlistBean bean_zgxw = new SpecialModel.JsonarrayBean.ZgxwlistBean();
                                    JSONObject obj2 = jsonArray1.getJSONObject(j);
                                    String title = obj2.getString("title");
                                    String articleID = obj2.getString("articleID");
                                    String classID = obj2.getString("classID");
                                    String zgxwurl = obj2.getString("zgxwurl");
                                    String defaultpicurl = obj2.getString("defaultpicurl");

                                    bean_zgxw.setTitle(title);
                                    bean_zgxw.setArticleID(articleID);
                                    bean_zgxw.setClassID(classID);
                                    bean_zgxw.setZgxwurl(zgxwurl);
                                    bean_zgxw.setDefaultpicurl(defaultpicurl);

                                    zgxwList.add(bean_zgxw);

                                }
                            }
                            String articlelist = obj1.getString("articlelist");
                            // A per-topic list collects this topic's articles, so each bean holds
                            // only its own while articleList receives all of them.
                            List<SpecialModel.JsonarrayBean.ArticlelistBean> specialArticles = new ArrayList<>();
                            if (articlelist != null && !articlelist.isEmpty()) {
                                JSONArray jsonArray2 = JSON.parseArray(articlelist);
                                for (int k = 0; k < jsonArray2.size(); k++) {
                                    SpecialModel.JsonarrayBean.ArticlelistBean bean_article = new SpecialModel.JsonarrayBean.ArticlelistBean();
                                    JSONObject obj3 = jsonArray2.getJSONObject(k);
                                    String title = obj3.getString("title");
                                    String articleID = obj3.getString("articleID");
                                    String classID = obj3.getString("classID");
                                    String zgxwurl = obj3.getString("zgxwurl");
                                    String defaultpicurl = obj3.getString("defaultpicurl");

                                    bean_article.setTitle(title);
                                    bean_article.setArticleID(articleID);
                                    bean_article.setClassID(classID);
                                    bean_article.setZgxwurl(zgxwurl);
                                    bean_article.setDefaultpicurl(defaultpicurl);

                                    articleList.add(bean_article);
                                    specialArticles.add(bean_article);
                                }
                            }

                            bean_jsonarray.setId(specialId);
                            bean_jsonarray.setLname(lname);
                            bean_jsonarray.setLpost(lpost);
                            bean_jsonarray.setPicurl(picurl);
                            bean_jsonarray.setIntroduce(introduce);
                            bean_jsonarray.setArticlelist(specialArticles);

                            jsonarrayList.add(bean_jsonarray);
                        }

                        // sendSpListNews receives the whole accumulated lists, not just this
                        // page's items.
                        if (jsonarrayList == null || jsonarrayList.isEmpty()) return;
                        BannerImgData a = new BannerImgData(mContext);
                        a.sendSpListNews(jsonarrayList, zgxwList, articleList);
                    }
                }
            }
        });
    }

    //取得普通新闻列表
    public static void getNewsListData(final TabLayoutFragment mContext, final int num, final String classID, String size) {
        // classID "-1" reads the 2022 elite feed, and every other classID reads the general
        // appjson.php feed. The two have different response layouts, handled by the two branches
        // below.
        String ll = "";
        if ("-1".equalsIgnoreCase(classID)) {
            ll = "2022/appelitejson.php";
        } else {
            ll = "appjson.php";
        }
        // num is passed as a string; for example, 20 becomes "20".
        Constant.getNewsListData(mContext, mContext.getResources().getString(R.string.host) + ll, size, classID, num + "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (response != null && !response.isEmpty()) {
                    // A first page (num 0) discards all the accumulated feed lists; later pages
                    // append to them.
                    if (num == 0) {
                        listNews = new ArrayList<>();
                        listNewscontent = new ArrayList<>();
                        listXContent = new ArrayList<>();
                        adContent = new ArrayList<>();
                        adContent2 = new ArrayList<>();
                        liststylecomtent = new ArrayList<>();
                        xrdlistbean = new ArrayList<>();
                    }
                    // The -1 feed nests its items under "array", while the general feed keeps
                    // numbered slots at the top level.
                    if ("-1".equalsIgnoreCase(classID)) {
                        JSONObject object = JSON.parseObject(response);
                        JSONObject object0 = JSONObject.parseObject(object.getString("array"));

                        // Reads slots "1" through "20", up to the first absent one.
                        for (int i = 1; i < 21; i++) {
                            JSONObject object1 = JSON.parseObject(object0.getString(i + ""));
                            // A missing slot stops the scan, so slots after a gap are never read.
                            // For example, slots 1 to 5 plus 7 give five items.
                            if (object1 == null) break;
                            NewsListModel model = new NewsListModel();
                            // A fresh icon list is created for every slot, including slots skipped
                            // just below.
                            strs = new ArrayList<>();

                            String pp = object1.getString("flag");
                            // Slideshow and xjplist blocks are skipped entirely here, adding
                            // neither a model nor any side-list content.
                            if (pp.equals("flag_xjplist") || pp.equals("flag_slide")) {
                                continue;
                            }

                            String news_style = object1.getString("news_style");
                            // A missing or non-numeric news_style leaves value at 0, which matches
                            // neither 3 nor 5. For example, "3" parses to 3, while "x" gives 0
                            // after the stack trace is printed.
                            int value = 0;
                            try {
                                value = Integer.valueOf(news_style);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // Style 3 stores every news_icon string; the model points at the same
                            // strs list that the loop fills.
                            if (Objects.equals(3, value)) {
                                model.setNews_style(object1.getString("news_style"));
                                JSONArray icon = JSON.parseArray(object1.getString("news_icon"));
                                for (int j = 0; j < icon.size(); j++) {
                                    String strt = icon.get(j).toString();
                                    strs.add(strt);
                                    model.setNews_icon(strs);
                                }
                            } else if (Objects.equals(5, value)) {
                                // In this feed, style-5 photo entries come from "content"; the
                                // general feed reads them from "xrds" instead.
                                JSONArray xrds = JSON.parseArray(object1.getString("content"));
                                for (int a = 0; a < xrds.size(); a++) {
                                    JSONObject xrdss = xrds.getJSONObject(a);
                                    NewsListModel.XrdsBean xrdsbean = new NewsListModel.XrdsBean();
                                    xrdsbean.setPhotoID(xrdss.getString("photoID"));
                                    xrdsbean.setPhotoUrl(xrdss.getString("photoUrl"));
                                    xrdsbean.setPhotoContent(xrdss.getString("photoContent"));
                                    xrdsbean.setPhotoDescription(xrdss.getString("photoDescription"));
                                    xrdsbean.setXrdtype(xrdss.getString("xrdtype"));
                                    xrdsbean.setXrdtypename(xrdss.getString("xrdtypename"));
                                    xrdsbean.setShareurl(xrdss.getString("shareurl"));
                                    xrdlistbean.add(xrdsbean);
                                }
                                model.setNews_style(object1.getString("news_style"));
                            }
                            //推荐精华
                            if (object1.getString("flag") != null && object1.getString("flag").equals("flag_tjjh")) {
                                // Recommended items go into the shared listNewscontent; the model
                                // itself records only the flag.
                                if (object1.getString("content") != null) {
                                    JSONArray array = JSON.parseArray(object1.getString("content"));
                                    model.setFlag(object1.getString("flag"));
                                    for (int i2 = 0; i2 < array.size(); i2++) {
                                        JSONObject object2 = array.getJSONObject(i2);
                                        NewsListModel.ContentBean bean = new NewsListModel.ContentBean();
                                        bean.setPic(object2.getString("pic"));
                                        bean.setTitle(object2.getString("title"));
                                        bean.setUrl(object2.getString("url"));
                                        bean.setFlag(object2.getString("flag"));
                                        bean.setType(object2.getString("type"));
                                        bean.setArticleID(object2.getString("articleID"));

                                        listNewscontent.add(bean);
                                    }
                                }
                                //视频
                            } else if (object1.getString("flag") != null && object1.getString("flag").equals("flag_video")) {
                                model.setUrl(object1.getString("url"));
                                model.setFlag(object1.getString("flag"));
                                model.setTitle(object1.getString("title"));
                                model.setShareurl(object1.getString("shareurl"));
                                model.setDefaultpicurl(object1.getString("defaultpicurl"));
                                model.setClassName(object1.getString("ClassName"));
                                model.setClassID(object1.getString("classID"));
                                //图集
                            } else if (object1.getString("flag") != null && object1.getString("flag").equals("flag_piclist")) {
                                JSONArray array = JSON.parseArray(object1.getString("content"));
                                model.setFlag(object1.getString("flag"));
                                for (int j = 0; j < array.size(); j++) {
                                    JSONObject object2 = array.getJSONObject(j);
                                    NewsListModel.PicBean.Content bean = new NewsListModel.PicBean.Content();
                                    bean.setId(object2.getString("id"));

                                    bean.setPhotoID(object2.getString("photoID"));
                                    bean.setPhotoUrl(object2.getString("defaultpicurl"));
                                    bean.setShareurl(object2.getString("shareurl"));
                                    bean.setPhotoDescription(object2.getString("photoDescription"));
                                    adContent.add(bean);
                                }
                                //轮播图片
                            } else if (object1.getString("flag") != null && object1.getString("flag").equals("flag_piclist2")) {
                                JSONArray array = JSON.parseArray(object1.getString("content"));
                                model.setFlag(object1.getString("flag"));
                                for (int j = 0; j < array.size(); j++) {
                                    JSONObject object2 = array.getJSONObject(j);
                                    NewsListModel.PicBean.Content bean = new NewsListModel.PicBean.Content();
                                    bean.setId(object2.getString("id"));

                                    bean.setPhotoID(object2.getString("photoID"));
                                    bean.setPhotoUrl(object2.getString("defaultpicurl"));
                                    bean.setShareurl(object2.getString("shareurl"));
                                    bean.setPhotoDescription(object2.getString("photoDescription"));
                                    adContent2.add(bean);
                                }
                                //正常
                            } else {
                                // isHaveVideo is copied only when it is exactly "yes"; any other
                                // value leaves the model field unset.
                                if (object1.getString("isHaveVideo") != null && object1.getString("isHaveVideo").equals("yes")) {
                                    model.setIsHaveVideo(object1.getString("isHaveVideo"));
                                }
                                // smallTitle takes the item's title, because this branch reads no
                                // separate SmallTitle key.
                                model.setSmallTitle(object1.getString("title"));
                                model.setCopyfrom(object1.getString("copyfrom"));
                                model.setSimpletime(object1.getString("simpletime"));

                                model.setArticleID(object1.getString("articleID"));

                                model.setZhaiyao(object1.getString("zhaiyao"));
                                model.setClassName(object1.getString("ClassName"));
                                model.setFlag(object1.getString("flag"));
                                model.setSpecialurl(object1.getString("specialurl"));
                                model.setShareurl(object1.getString("shareurl"));
                                model.setTitle(object1.getString("title"));
                                model.setContent(object1.getString("content"));
                                model.setType(object1.getString("type"));
                                model.setIsflat(object1.getString("isflat"));
                                model.setPhotoID(object1.getString("photoID"));
                                model.setShow(object1.getString("show"));
                                // The column ID is the requested classID, not a value taken from
                                // the item.
                                model.setColumnID(classID);
                                model.setDefaultpicurl(object1.getString("defaultpicurl"));


                            }

                            // Every slot that is not skipped adds a model, including recommended
                            // and image-set blocks whose content went to the side lists, so
                            // listNews keeps their place in the feed order.
                            listNews.add(model);
                        }
                    } else {
                        JSONObject object = JSON.parseObject(response);
                        // The same scan over numbered slots 1 to 20, here at the top level of the
                        // response.
                        for (int i = 1; i < 21; i++) {
                            JSONObject object1 = JSON.parseObject(object.getString(i + ""));
                            if (object1 == null) break;
                            NewsListModel model = new NewsListModel();
                            // SmallTitle falls back to title when the key is absent. For example,
                            // an item with only title "A" gets smallTitle "A".
                            String smtitlestr = object1.getString("SmallTitle") == null ? "title" : "SmallTitle";
                            model.setSmallTitle(object1.getString(smtitlestr));
                            model.setCopyfrom(object1.getString("copyfrom"));
                            model.setSimpletime(object1.getString("simpletime"));
                            model.setArticleID(object1.getString("articleID"));
                            model.setZhaiyao(object1.getString("zhaiyao"));
                            model.setClassName(object1.getString("ClassName"));
                            model.setFlag(object1.getString("flag"));
                            model.setSpecialurl(object1.getString("specialurl"));
                            model.setShareurl(object1.getString("shareurl"));
                            model.setTitle(object1.getString("title"));
                            model.setContent(object1.getString("content"));
                            model.setType(object1.getString("type"));
                            model.setIsflat(object1.getString("isflat"));
                            model.setPhotoID(object1.getString("photoID"));
                            model.setShow(object1.getString("show"));
                            model.setColumnID(classID);

                            // sharphoto is set only when non-empty; otherwise the model field is
                            // left unset.
                            if (object1.getString("sharphoto") != null && !object1.getString("sharphoto").isEmpty()) {
                                model.setSharphoto(object1.getString("sharphoto"));
                            }
                            if (object1.getString("isHaveVideo") != null && object1.getString("isHaveVideo").equals("yes")) {
                                model.setIsHaveVideo(object1.getString("isHaveVideo"));
                            }

                            strs = new ArrayList<>();
                            String news_style = object1.getString("news_style");
                            int value = 0;
                            try {
                                value = Integer.valueOf(news_style);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            if (Objects.equals(3, value)) {
                                model.setNews_style(object1.getString("news_style"));
                                JSONArray icon = JSON.parseArray(object1.getString("news_icon"));
                                for (int j = 0; j < icon.size(); j++) {
                                    String strt = icon.get(j).toString();
                                    strs.add(strt);
                                    model.setNews_icon(strs);
                                }
                            } else if (Objects.equals(5, value)) {
                                // Style-5 photos come from "xrds". If the array is missing, size()
                                // throws, the exception is logged, and the count is treated as
                                // zero, so "content" below is still read.
                                JSONArray xrds = JSON.parseArray(object1.getString("xrds"));
                                int size = 0;
                                try {
                                    size = xrds.size();
                                } catch (Exception e) {
                                    Log.i("首次进入app出错的原因", "问题是" + e);
                                }
                                for (int a = 0; a < size; a++) {
                                    JSONObject xrdss = xrds.getJSONObject(a);
                                    NewsListModel.XrdsBean xrdsbean = new NewsListModel.XrdsBean();
                                    xrdsbean.setPhotoID(xrdss.getString("photoID"));
                                    xrdsbean.setPhotoUrl(xrdss.getString("photoUrl"));
                                    xrdsbean.setPhotoContent(xrdss.getString("photoContent"));
                                    xrdsbean.setPhotoDescription(xrdss.getString("photoDescription"));
                                    xrdsbean.setXrdtype(xrdss.getString("xrdtype"));
                                    xrdsbean.setXrdtypename(xrdss.getString("xrdtypename"));
                                    xrdsbean.setShareurl(xrdss.getString("shareurl"));
                                    xrdlistbean.add(xrdsbean);
                                }

                                // The block's "content" supplies pic, title and url entries for
                                // liststylecomtent.
                                JSONArray content = JSON.parseArray(object1.getString("content"));
                                for (int j = 0; j < content.size(); j++) {
                                    JSONObject object0 = content.getJSONObject(j);
                                    NewsListModel.ContentStyleBean bean = new NewsListModel.ContentStyleBean();
                                    bean.setPic(object0.getString("pic"));
                                    bean.setTitle(object0.getString("title"));
                                    bean.setUrl(object0.getString("url"));
                                    liststylecomtent.add(bean);
                                }
                                model.setNews_style(object1.getString("news_style"));
                            }

                            //热点中的推荐精华
                            if (object1.getString("flag") != null && object1.getString("flag").equals("flag_tjjh")) {
                                if (object1.getString("content") != null) {
                                    JSONArray array = JSON.parseArray(object1.getString("content"));
                                    for (int j = 0; j < array.size(); j++) {
                                        JSONObject object2 = array.getJSONObject(j);
                                        NewsListModel.ContentBean bean = new NewsListModel.ContentBean();
                                        bean.setPic(object2.getString("pic"));
                                        bean.setTitle(object2.getString("title"));
                                        bean.setUrl(object2.getString("url"));
                                        bean.setFlag(object2.getString("flag"));
                                        bean.setType(object2.getString("type"));
                                        bean.setArticleID(object2.getString("articleID"));

                                        listNewscontent.add(bean);
                                    }
                                }
                            } else {
                                model.setDefaultpicurl(object1.getString("defaultpicurl"));
                            }
                            listNews.add(model);
                        }
                    }
                    // Nothing is delivered when no model exists; otherwise the full accumulated
                    // lists go out with style "1".
                    if (listNews == null || listNews.isEmpty()) return;
                    BannerImgData a = new BannerImgData(mContext);
                    a.sendListNews(listNews, listNewscontent, liststylecomtent, xrdlistbean, listXContent, adContent, adContent2, "1");
                }
            }
        });
    }

    //全国新闻列表
    public static void getnewcountryData(final TabLayoutFragment mContext, final int num, final String classID, final String style, String childID) {
        // The country list request passes classID, childID and num to Constant.getnewcountryData
        // against appjson.php.
        Constant.getnewcountryData(mContext, mContext.getResources().getString(R.string.host) + "appjson.php", classID, childID, num, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (response != null && !response.isEmpty()) {
                    // Only listNews and listNewscontent are reset on the first page. The style,
                    // photo and ad lists are passed on unchanged from whatever earlier feed filled
                    // them.
                    if (num == 0) {
                        listNews = new ArrayList<>();
                        listNewscontent = new ArrayList<>();
                    }
                    JSONObject jsonObject = JSON.parseObject(response);
                    if ("success".equalsIgnoreCase(jsonObject.getString("flag"))) {
                        JSONObject object = JSONObject.parseObject(jsonObject.getString("array"));
                        // Articles sit under array -> articlelist and are read in order, without
                        // the 20-slot limit of getNewsListData.
                        JSONArray array = JSON.parseArray(object.getString("articlelist"));
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject object1 = array.getJSONObject(i);
                            NewsListModel model = new NewsListModel();

                            String smtitlestr = object1.getString("SmallTitle");
                            // Title fallback: SmallTitle when present, otherwise title.
                            String smtitlestr1 = object1.getString("SmallTitle") == null ? "title" : "SmallTitle";
                            model.setSmallTitle(object1.getString(smtitlestr1));
                            model.setCopyfrom(object1.getString("copyfrom"));
                            model.setSimpletime(object1.getString("simpletime"));
                            model.setArticleID(object1.getString("articleID"));
                            model.setZhaiyao(object1.getString("zhaiyao"));
                            model.setClassName(object1.getString("ClassName"));
                            model.setFlag(object1.getString("flag"));
                            model.setSpecialurl(object1.getString("specialurl"));
                            model.setShareurl(object1.getString("shareurl"));
                            model.setTitle(object1.getString("title"));
                            model.setContent(object1.getString("content"));
                            model.setColumnID(classID);
                            model.setDefaultpicurl(object1.getString("defaultpicurl"));
                            model.setType(object1.getString("type"));

                            listNews.add(model);
                        }

                        // classlist is optional. When present, each class becomes a ContentBean
                        // with ClassName as title, ChildID as url and classpic as pic.
                        String temp = object.getString("classlist");
                        if (temp != null && !temp.isEmpty()) {
                            JSONArray array1 = JSON.parseArray(object.getString("classlist"));
                            for (int j = 0; j < array1.size(); j++) {
                                JSONObject object2 = array1.getJSONObject(j);
                                NewsListModel.ContentBean bean = new NewsListModel.ContentBean();
                                bean.setTitle(object2.getString("ClassName"));
                                bean.setUrl(object2.getString("ChildID"));
                                bean.setPic(object2.getString("classpic"));
                                listNewscontent.add(bean);
                            }
                        }

                    }
                    // The caller's style string is forwarded unchanged to sendListNews, where
                    // getNewsListData always passes "1".
                    if (listNews == null || listNews.isEmpty()) return;
                    BannerImgData a = new BannerImgData(mContext);
                    a.sendListNews(listNews, listNewscontent, liststylecomtent, xrdlistbean, listXContent, adContent, adContent2, style);
                }
            }
        });
    }

    //代理全国新闻列表
    public static void getnewcountradap(final TabLayoutFragment mContext, final int num, final String classID, final String style, String childID) {
        // The same request as getnewcountryData, but sent through xUtils with query parameters and
        // without androidversion.
        final RequestParams params = new RequestParams(mContext.getResources().getString(R.string.host) + "appjson.php");
        params.addQueryStringParameter("ClassID", classID);
        params.addQueryStringParameter("ChildID", childID);
        params.addQueryStringParameter("num", num + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String response) {
                if (response != null && !response.isEmpty()) {
                    if (num == 0) {
                        listNews = new ArrayList<>();
                        listNewscontent = new ArrayList<>();
                    }
                    JSONObject jsonObject = JSON.parseObject(response);
                    if ("success".equalsIgnoreCase(jsonObject.getString("flag"))) {
                        JSONObject object = JSONObject.parseObject(jsonObject.getString("array"));
                        JSONArray array = JSON.parseArray(object.getString("articlelist"));
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject object1 = array.getJSONObject(i);
                            NewsListModel model = new NewsListModel();
                            String smtitlestr = object1.getString("SmallTitle");
                            String smtitlestr1 = object1.getString("SmallTitle") == null ? "title" : "SmallTitle";

                            model.setSmallTitle(object1.getString(smtitlestr1));
                            model.setCopyfrom(object1.getString("copyfrom"));
                            model.setSimpletime(object1.getString("simpletime"));
                            model.setArticleID(object1.getString("articleID"));
                            model.setZhaiyao(object1.getString("zhaiyao"));
                            model.setClassName(object1.getString("ClassName"));
                            model.setFlag(object1.getString("flag"));
                            model.setSpecialurl(object1.getString("specialurl"));
                            model.setShareurl(object1.getString("shareurl"));
                            model.setTitle(object1.getString("title"));
                            model.setContent(object1.getString("content"));
                            model.setColumnID(classID);
                            model.setDefaultpicurl(object1.getString("defaultpicurl"));

                            // Unlike getnewcountryData, the item's type field is not copied here.
                            listNews.add(model);
                        }

                        JSONArray array1 = JSON.parseArray(object.getString("classlist"));
                        // The null check in the loop condition makes a missing classlist produce
                        // no entries.
                        for (int j = 0; array1 != null && j < array1.size(); j++) {
                            JSONObject object2 = array1.getJSONObject(j);
                            NewsListModel.ContentBean bean = new NewsListModel.ContentBean();

                            bean.setTitle(object2.getString("ClassName"));
                            bean.setUrl(object2.getString("ChildID"));
                            bean.setPic(object2.getString("classpic"));

                            listNewscontent.add(bean);
                        }
                    }
                    if (listNews == null || listNews.isEmpty()) return;
                    BannerImgData a = new BannerImgData(mContext);
                    a.sendListNews(listNews, listNewscontent, liststylecomtent, xrdlistbean, listXContent, adContent, adContent2, style);
                }
            }
        });
    }

    //全国新闻3
    public static void getnewcountry3Data(final TabLayoutFragment mContext, final int num, final String classID, final String style, String childID) {
        // The same endpoint and parameters as getnewcountradap, with androidversion added to the
        // query string.
        final RequestParams params = new RequestParams(mContext.getResources().getString(R.string.host) + "appjson.php");
        params.addQueryStringParameter("ClassID", classID);
        params.addQueryStringParameter("ChildID", childID);
        params.addQueryStringParameter("num", num + "");
        params.addQueryStringParameter("androidversion", XRSApplication.basicPreferences.getString("androidversion",""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String response) {
                if (response != null && !response.isEmpty()) {
                    if (num == 0) {
                        listNews = new ArrayList<>();
                        listNewscontent = new ArrayList<>();
                        // ttglist is reset together with the two feed lists on the first page.
                        ttglist = new ArrayList<>();
                    }
                    JSONObject jsonObject = JSON.parseObject(response);
                    if ("success".equalsIgnoreCase(jsonObject.getString("flag"))) {
                        JSONObject object = JSONObject.parseObject(jsonObject.getString("array"));
                        // xsxjlist entries map to differently named model fields: updatetime to
                        // simpletime, ID to articleID, zhuantizhaiyao to zhaiyao, zhuantiname to
                        // title and thumbPic to defaultpicurl.
                        JSONArray array = JSON.parseArray(object.getString("xsxjlist"));
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject object1 = array.getJSONObject(i);
                            NewsListModel model = new NewsListModel();

                            model.setSimpletime(object1.getString("updatetime"));
                            model.setArticleID(object1.getString("ID"));
                            model.setZhaiyao(object1.getString("zhuantizhaiyao"));
                            model.setShareurl(object1.getString("shareurl"));
                            model.setTitle(object1.getString("zhuantiname"));
                            model.setColumnID(classID);
                            model.setDefaultpicurl(object1.getString("thumbPic"));

                            listNews.add(model);
                        }

                        // elitelist entries become ContentBeans in listNewscontent, each tagged
                        // with the requested classID as its column ID.
                        JSONArray array1 = JSON.parseArray(object.getString("elitelist"));
                        for (int j = 0; j < array1.size(); j++) {
                            JSONObject object2 = array1.getJSONObject(j);
                            NewsListModel.ContentBean bean = new NewsListModel.ContentBean();
                            bean.setSimpletime(object2.getString("simpletime"));
                            bean.setArticleID(object2.getString("articleID"));
                            bean.setTitle(object2.getString("title"));
                            bean.setDefaultpicurl(object2.getString("defaultpicurl"));
                            bean.setColumnID(classID);

                            listNewscontent.add(bean);
                        }
                    }

                    if (listNews == null || listNews.isEmpty()) return;
                    BannerImgData a = new BannerImgData(mContext);
                    a.sendListNews(listNews, listNewscontent, liststylecomtent, xrdlistbean, listXContent, adContent, adContent2, style);
                }
            }
        });
    }

    //取得新闻列表地方资讯
    public static void getNewsLocalData(final TabLocalFragment mContext, final int num, String areaid) {
        // Paged local article request, with areaid, num and androidversion in the query string,
        // sent as a POST.
        final RequestParams params = new RequestParams(mContext.getResources().getString(R.string.host) + "areajson.php");
        params.addQueryStringParameter("areaid", areaid);
        params.addQueryStringParameter("num", num + "");
        params.addQueryStringParameter("androidversion", XRSApplication.basicPreferences.getString("androidversion",""));
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (result != null && !result.isEmpty()) {
                    // num 0 restarts listArticleNews and later pages append, so sendAreaListNews
                    // always receives every article loaded so far.
                    if (num == 0) {
                        listArticleNews = new ArrayList<>();
                    }
                    JSONObject jsonObject = JSON.parseObject(result);
                    if ("success".equalsIgnoreCase(jsonObject.getString("flag"))) {
                        JSONObject array2 = JSONObject.parseObject(jsonObject.getString("array"));
                        JSONArray array = JSON.parseArray(array2.getString("articlelist"));
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            String title = obj.getString("title");
                            String articleID = obj.getString("articleID");
                            String classID = obj.getString("classID");
                            String className = obj.getString("ClassName");
                            String shareurl = obj.getString("shareurl");
                            String defaultpicurl = obj.getString("defaultpicurl");
                            AreadModel.ArrayBean.ArticlelistBean bean = new AreadModel.ArrayBean.ArticlelistBean();
                            bean.setTitle(title);
                            bean.setArticleID(articleID);
                            bean.setClassID(classID);
                            bean.setClassName(className);
                            bean.setShareurl(shareurl);
                            bean.setDefaultpicurl(defaultpicurl);
                            listArticleNews.add(bean);
                        }
                        // Skipped when nothing has accumulated, for example after an empty first
                        // page.
                        if (listArticleNews == null || listArticleNews.isEmpty()) return;
                        BannerImgData a = new BannerImgData(mContext);
                        a.sendAreaListNews(listArticleNews);
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean b) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //传递一个验证非空的方法
    public static boolean isnotNull(Object str) {
        // Rejects null and any value whose text is "", "null" in any letter case, or exactly
        // "undefined". For example, "NULL" and "undefined" give false, while "Undefined" and " "
        // give true. Any object is accepted and tested through its toString.
        return str != null && !str.toString().equals("") && !str.toString().toLowerCase().equals("null") && !"undefined".equals(str.toString());
    }

    /* 获取当前城市 */
    public static void getLocalCity(final Context context, int mcc, int mnc, int lac, int cell, final Boolean isSendToast) {
        // Queries a cell-station lookup service with the mobile country code, network code,
        // location area code and cell ID, each sent as a decimal string.
        RequestParams params = new RequestParams("http://apicloud.mob.com/station/query?key=YOUR_MOB_API_KEY");
        params.addQueryStringParameter("mcc", String.valueOf(mcc));
        params.addQueryStringParameter("mnc", String.valueOf(mnc));
        params.addQueryStringParameter("lac", String.valueOf(lac));
        params.addQueryStringParameter("cell", String.valueOf(cell));
        // Uses ProgressCallback, whose waiting, start and progress hooks are left empty.
        x.http().get(params, new Callback.ProgressCallback<String>() {

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

            @Override
            public void onSuccess(String result) {
                if (result != null && !result.isEmpty()) {
                    JSONObject object = JSON.parseObject(result);
                    // retCode "200" marks a resolved station; any other code is reported as a
                    // failure.
                    if ("200".equalsIgnoreCase(object.getString("retCode"))) {
                        JSONObject array1 = JSON.parseObject(object.getString("result"));
                        // The address is saved with commit, which writes synchronously before the
                        // event is posted, so a subscriber that reads "addr" from basicPreferences
                        // sees the new value.
                        XRSApplication.basicPreferences.edit().putString("addr", array1.getString("addr")).commit();
                        // The address string itself is the EventBus event, delivered to
                        // subscribers of String events.
                        EventBus.getDefault().post(array1.getString("addr"));
                        // Toasts appear only when isSendToast is true, so lookups started without
                        // it stay silent.
                        if (isSendToast) {
                            Toast.makeText(context, "定位成功", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (isSendToast) {
                            Toast.makeText(context, "定位失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            // A network error shows the failure toast as well, while an empty successful body
            // shows nothing at all.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (isSendToast) {
                    Toast.makeText(context, "定位失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

}
