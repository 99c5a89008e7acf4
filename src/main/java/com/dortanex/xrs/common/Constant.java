/*
 * Static helpers that each build a form-encoded POST with OkHttpUtils and pass the response to the
 * caller's StringCallback. Most calls go to the app's own server and add an androidversion field
 * read from XRSApplication.basicPreferences. The two token lookups go to external OAuth services
 * and leave that field out. Each request is tagged with the calling Context or TabLayoutFragment,
 * so OkHttpUtils can cancel requests by that tag. No state is kept between calls.
 */
package com.dortanex.xrs.common;

import android.content.Context;

import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.fragment.TabLayoutFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

public class Constant {

    /**
     * num is sent as its decimal string, so 3 becomes "3". static synchronized locks
     * Constant.class, so this method and the other three synchronized builders never build
     * requests at the same time. The reply still arrives later through callback.
     */
    public static synchronized void updateUserData(Context context, String caseid, int num, String uid, StringCallback callback){
        Map<String,String> params = new HashMap<>();
        params.put("caseid",caseid);
        params.put("uid",uid);
        params.put("num",String.valueOf(num));
        // The version is read fresh on every call, so a changed preference applies to the next
        // request. When nothing was stored, the empty default is sent.
        params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        PostFormBuilder postFormBuilder=OkHttpUtils.post().url("http://app.newsportal.example/videolist.php");
        postFormBuilder.params(params).tag(context).build().execute(callback);
    }

    /**
     * Uses the same server and fields as updateUserData, but the case key is sent as ID rather
     * than caseid, and there is no page number.
     */
    public static synchronized void detailroom(Context context, String caseid, String uid, StringCallback callback){

        Map<String,String> params = new HashMap<>();
        params.put("ID",caseid);
        params.put("uid",uid);
        params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        PostFormBuilder postFormBuilder=OkHttpUtils.post().url("http://app.newsportal.example/videoinfo.php");
        postFormBuilder.params(params).tag(context).build().execute(callback);
    }

    /**
     * Posts the comment text as content for item ID and user uid. The text goes in as given, and
     * form encoding is left to the library.
     */
    public static synchronized void commment(Context context,String caseid,String comment, String uid, StringCallback callback){

        Map<String,String> params = new HashMap<>();
        params.put("ID",caseid);
        params.put("content",comment);
        params.put("uid",uid);
        params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        PostFormBuilder postFormBuilder=OkHttpUtils.post().url("http://app.newsportal.example/videopl_save.php");
        postFormBuilder.params(params).tag(context).build().execute(callback);
    }

    /**
     * Sends only the version field, so the server's answer can depend on nothing but the app
     * version.
     */
    public static synchronized void title(Context context,StringCallback callback){

        Map<String,String> params = new HashMap<>();
        params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        PostFormBuilder postFormBuilder=OkHttpUtils.post().url("http://app.newsportal.example/videomenulist.php");
        postFormBuilder.params(params).tag(context).build().execute(callback);
    }
    
    /**
     * Goes to an external OAuth endpoint, not the app server, so androidversion is left out.
     * unionid is fixed at "1" and only access_token varies. Unlike the first four methods, this
     * one is not synchronized.
     */
    public static void getunionid(Context context, String access_token, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("unionid", "1");
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://graph.qq.com/oauth2.0/me");
        postFormBuilder.params(params).tag(context).build().execute(callback);
    }
    
    /**
     * Also external: posts the access token and openid to a user-info endpoint, again without
     * androidversion.
     */
    public static void getwxuid(Context context, String access_token, String openid, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("openid", openid);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://api.weixin.qq.com/sns/userinfo");
        postFormBuilder.params(params).tag(context).build().execute(callback);
    }

    /**
     * getimage and getColor differ only in the fixed server path. Each posts the version field
     * alone.
     */
    public static void getimage(Context context, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("http://app.newsportal.example/appstartpicjson.php");
        postFormBuilder.params(params).tag(context).build().execute(callback);
    }

    public static void getColor(Context context, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("http://app.newsportal.example/appcolorjson.php");
        postFormBuilder.params(params).tag(context).build().execute(callback);
    }

    /**
     * The parameter is named uidd but is sent under the uid key.
     */
    public static void getlivedata(Context context, String uidd, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uidd);
        params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("http://app.newsportal.example/video_center.php");
        postFormBuilder.params(params).tag(context).build().execute(callback);
    }

    /**
     * getlocalnum, getlocalnums and getallnum all post just the version field to whatever URL the
     * caller passes, so the URL alone picks the data.
     */
    public static void getlocalnum(Context context,String url, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        postFormBuilder.params(params).tag(context).build().execute(callback);
    }
    public static void getlocalnums(Context context, String url, final StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        postFormBuilder.params(params).tag(context).build().execute(callback);
    }

    public static void getallnum(Context context,String url, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        postFormBuilder.params(params).tag(context).build().execute(callback);
    }

    /**
     * cls is sent as ClassID. The fragment is the tag, so these requests can be cancelled per
     * fragment.
     */
    public static void getBannerDatanew(TabLayoutFragment context, String url, String cls, StringCallback mResponseCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("ClassID", cls);
        params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        postFormBuilder.params(params).tag(context).build().execute(mResponseCallback);
    }

    /**
     * Sends the same fields as getnewData (ClassID, ChildID, num), but is tagged with a fragment
     * instead of a Context.
     */
    public static void getnewcountryData(TabLayoutFragment context, String url, String cls, String cld, int num, StringCallback mResponseCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("ClassID", cls);
        params.put("ChildID", cld);
        params.put("num", String.valueOf(num));
        params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        postFormBuilder.params(params).tag(context).build().execute(mResponseCallback);
    }

    public static void getSpecialData(TabLayoutFragment fragment, String url, int num, StringCallback mResponseCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("num", String.valueOf(num));
        params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        // context(fragment) returns the fragment unchanged, so the tag is the same object the
        // other fragment methods use.
        postFormBuilder.params(params).tag(context(fragment)).build().execute(mResponseCallback);
    }

    /**
     * Only widens the fragment to Object for use as a request tag.
     */
    private static Object context(TabLayoutFragment fragment) {
        return fragment;
    }

    /**
     * 图片轮播；cls 为 "-2" 时按城市查询
     */
    public static void getBannerData(TabLayoutFragment context, String url, String cls, String city, String num, StringCallback mResponseCallback) {
        Map<String, String> params = new HashMap<>();
        // Only the literal "-2" matches. cls "-2" with city "X" sends city_name=X and no ClassID,
        // while cls "7" sends ClassID=7 and drops city. A null cls takes the ClassID branch,
        // because equalsIgnoreCase is called on the constant.
        if ("-2".equalsIgnoreCase(cls)) {
            params.put("city_name", city);
        } else {
            params.put("ClassID", cls);
        }
        params.put("num", num);
        params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        postFormBuilder.params(params).tag(context).build().execute(mResponseCallback);
    }

    /**
     * Unlike getBannerData, both ClassID and city_name are always sent. npage is passed through
     * unchanged as the num string.
     */
    public static void getInterData(TabLayoutFragment context,String url,String cls,String city,String npage, StringCallback mResponseCallback){
        Map<String,String> params = new HashMap<>();
        params.put("ClassID",cls);
        params.put("city_name",city);
        params.put("num",npage);
        params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        PostFormBuilder postFormBuilder=OkHttpUtils.post().url(url);
        postFormBuilder.params(params).tag(context).build().execute(mResponseCallback);
    }

    /**
     * 新闻栏目的接口
     */
    public static void getNewsListData(TabLayoutFragment context,String url,String  cls,String cld,String  num, StringCallback mResponseCallback){
        Map<String,String> params = new HashMap<>();
        // cls fills city_name and cld fills ClassID, so callers must pass the city before the
        // class id.
        params.put("city_name",cls);
        params.put("ClassID",cld);
        params.put("num",num);
        params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        PostFormBuilder postFormBuilder=OkHttpUtils.post().url(url);
        postFormBuilder.params(params).tag(context).build().execute(mResponseCallback);
    }

    /**
     * Context-tagged twin of getnewcountryData. num goes through String.valueOf, so 0 becomes "0".
     */
    public static void getnewData(Context context,String url,String cls,String cld,int num, StringCallback mResponseCallback){
        Map<String,String> params = new HashMap<>();
        params.put("ClassID",cls);
        params.put("ChildID",cld);
        params.put("num",String.valueOf(num));
        params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        PostFormBuilder postFormBuilder=OkHttpUtils.post().url(url);
        postFormBuilder.params(params).tag(context).build().execute(mResponseCallback);
    }

}
