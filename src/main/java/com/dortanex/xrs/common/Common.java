/*
 * Static helpers for a news app's screens: they fill image carousels, turn a tapped banner or list
 * item into the right detail screen, and provide network, image-loading, file-size, cache,
 * favoriting and sharing utilities. Most navigation helpers follow one path: read the item's
 * article ID, POST it with a fixed sign to appshowarticledetail.php under the R.string.host base
 * through xUtils, and parse the reply with fastjson. They then start ActicleDetailActivity when
 * articleIsJump is "no" or S_WebViewActivity when it is "yes", passing fields in a Bundle. Several
 * first branch on the item's own flag ("special", "article", "project", "zhuanti") and open
 * ArticleActivity, LeaderDetailActivity or WebActivity directly. Replies arrive in callbacks whose
 * error, cancel and finish hooks are empty, so a failed fetch opens nothing, and the size helpers
 * chain so that recursive walkers sum bytes and FormetFileSize or getFormatSize render the total
 * with a unit.
 */
package com.dortanex.xrs.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.ActicleDetailActivity;
import com.dortanex.xrs.activity.HunanDetailActivity;
import com.dortanex.xrs.activity.LeaderDetailActivity;
import com.dortanex.xrs.activity.PhotoDetailsActivity;
import com.dortanex.xrs.activity.S_WebViewActivity;
import com.dortanex.xrs.activity.WebActivity;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.model.AreadModel;
import com.dortanex.xrs.model.ArticleDetailModle;
import com.dortanex.xrs.model.BanModel;
import com.dortanex.xrs.model.NewsListModel;
import com.dortanex.xrs.model.SpecialModel;
import com.dortanex.xrs.model.VideoListModel;
import com.dortanex.xrs.utils.BanUtils;
import com.dortanex.xrs.views.GlideImageLoader;
import com.dortanex.xrs.webview.ArticleActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 公共工具类
 */
public class Common {
    //包名
    public static String PACKAGE_NAME = "com.dortanex.xrs";
    //所有版块ID标识
    public static String COLUMN = "allClass";
    //资讯版块ID标识
    public static String COLUMNCLASS = "allColumnClass";
    //资讯三级版块ID标识
    public static String COLUMNSIMILAR = "allSClass";
    //展版块ID标识
    public static String SHOWCOLUMN = "showClass";
    //展版块ID标识
    public static String SHOWCOLUMNCLASS = "showColumnClass";
    //展三级版块ID标识
    public static String SHOWCOLUMNSIMILAR = "showSClass";
    //互动版块ID标识
    public static String PICTURELISTCLASS = "pictureListClass";
    //权限申请列表
    public static String[] PERMISSION={
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * 判断网络是否可用
     */
    public static boolean notIntentConnect(Context context) {
        // The result is true when the system reports an active network that is available, and
        // false otherwise; the Wi-Fi lookup that follows never changes it. A toast appears in
        // every case except an available network with Wi-Fi connected or connecting: false shows
        // the not-connected message, and true over a non-Wi-Fi link shows the suggest-Wi-Fi
        // message. Example: on mobile data alone the caller gets true plus the warning toast.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active; the null test
        // short-circuits before isAvailable is called, so that case yields false.
        boolean isConn = (info != null && info.isAvailable());// 提供数据状态
        if (isConn) {
            // The Wi-Fi state is fetched separately from the active network and only decides
            // whether the warning toast appears.
            NetworkInfo mWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWifi.isConnectedOrConnecting()) {
                // isConn is already true on this path; the branch exists so that Wi-Fi connected
                // or connecting skips the toast in the else.
                isConn = true;
            } else {
                // Reached with a usable non-Wi-Fi network: the toast warns, but isConn stays true,
                // so callers carry on with their request.
                Toast.makeText(context.getApplicationContext(), "当前为流量模式，建议您使用WIFI！",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            // Either no active network or one reporting unavailable; isConn is false here and is
            // returned unchanged.
            Toast.makeText(context.getApplicationContext(), "网络未连接...", Toast.LENGTH_SHORT).show();
        }
        return isConn;
    }

    /**
     * 设置轮播图
     *
     * @param context 上下文
     * @param banner  轮播对象
     * @param listImage 轮播图
     */
    public static void setBanner(final Context context, Banner banner,
                                 final List<BanModel> listImage,final String classIDs) {
        // Two parallel lists are built, picture URLs and titles, at the same indexes as listImage,
        // so the position the banner reports on click maps straight back to the BanModel it came
        // from.
        List<String> list = new ArrayList<>();
        final List<String> listTitle = new ArrayList<>();
        // One URL and one title per item, in list order; an empty listImage gives empty lists and
        // a banner with no slides.
        for (int i = 0; i < listImage.size(); i++) {
            String defaultpicurl = listImage.get(i).getDefaultpicurl();
            // Absolute URLs are recognised by a lowercase http: or https: prefix and kept
            // unchanged; anything else is treated as a path on the image host.
            if (defaultpicurl.startsWith("http:") || defaultpicurl.startsWith("https:")) {
                list.add(defaultpicurl);
                listTitle.add(listImage.get(i).getTitle());
            } else {
                // Relative paths get the R.string.hostImage prefix with no separator added. A
                // hostImage ending in "/" plus "upload/a.jpg" gives a full URL, so either the
                // resource or the path has to supply the slash.
                list.add(context.getResources().getString(R.string.hostImage) + defaultpicurl);
                listTitle.add(listImage.get(i).getTitle());
            }

        }
        //设置banner样式
        banner.setBannerStyle(BannerConfig.NUM_INDICATOR_TITLE);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(list);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(listTitle);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            // Runs on each tap with the index of the slide shown, which indexes listImage
            // directly; this holds only while listImage keeps the order and size it had when the
            // images were set. Routing: an empty share URL ignores the tap; classIDs "9999" opens
            // PhotoDetailsActivity; an item flagged "article" is fetched through skipBanToWebview;
            // any other item opens ArticleActivity from its own fields without a request.
            @Override
            public void OnBannerClick(int position) {
                // Both tests reject only the empty string, so a share URL made of spaces still
                // counts; getShareurl must not return null, because equals is called on it.
                if (!listImage.get(position).getShareurl().equals("") && !listImage.get(position).getShareurl().isEmpty()) {
                    // The literal sits on the left of equalsIgnoreCase, so a null classIDs just
                    // takes the else branch; the match ignores case.
                    if ("9999".equalsIgnoreCase(classIDs)) {
                        // Photo route: the article ID travels as photoID, the share picture from
                        // getSharphoto as deimg, and the small title as title.
                        Intent intent = new Intent(context, PhotoDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("photoID", listImage.get(position).getArticleID());
                        bundle.putString("shareurl", listImage.get(position).getShareurl());
                        bundle.putString("deimg", listImage.get(position).getSharphoto());
                        bundle.putString("title", listImage.get(position).getSmallTitle());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        // The flag is null-checked before equalsIgnoreCase, so items with no flag
                        // go to the ArticleActivity branch, as do flags other than "article" in
                        // any case.
                        if (listImage.get(position).getFlag() != null && listImage.get(position).getFlag().equalsIgnoreCase("article")) {
                            // The next screen opens only after the detail request answers; until
                            // then the tap has no visible effect, and a failed request shows
                            // nothing.
                            skipBanToWebview(context, position, listImage.get(position).getArticleID());
                        } else {
                            // Non-article items open ArticleActivity at once with no network call,
                            // using only fields already held in the BanModel.
                            Intent intent = new Intent(context, ArticleActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("articleID", listImage.get(position).getArticleID());
                            bundle.putString("textTitle", listImage.get(position).getSmallTitle());
                            // In this route the key description carries the picture URL, and both
                            // specialurl and shareurl carry the share URL, so the receiver finds
                            // the same link under two keys.
                            bundle.putString("description", listImage.get(position).getDefaultpicurl());
                            bundle.putString("zhaiyao", listImage.get(position).getZhaiyao());
                            bundle.putString("specialurl", listImage.get(position).getShareurl());
                            bundle.putString("shareurl", listImage.get(position).getShareurl());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }
            }
        });
        //设置是否轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(4000);
        //设置指示器位置
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * 设置轮播图
     *
     * @param context 上下文
     * @param banner  轮播对象
     * @param listPic 轮播图
     */
    public static void setPicBanner(final Context context, Banner banner,
                                    final List<AreadModel.ArrayBean.PiclistBean> listPic,final String classIDs) {
        // URL and title lists are built exactly as in setBanner, from the AreadModel picture
        // beans: absolute http/https URLs are kept, other paths get the R.string.hostImage prefix.
        List<String> list = new ArrayList<>();
        final List<String> listTitle = new ArrayList<>();
        for (int i = 0; i < listPic.size(); i++) {
            String defaultpicurl = listPic.get(i).getDefaultpicurl();
            if (defaultpicurl.startsWith("http:") || defaultpicurl.startsWith("https:")) {
                list.add(defaultpicurl);
                listTitle.add(listPic.get(i).getTitle());
            } else {
                list.add(context.getResources().getString(R.string.hostImage) + defaultpicurl);
                listTitle.add(listPic.get(i).getTitle());
            }

        }
        //设置banner样式
        banner.setBannerStyle(BannerConfig.NUM_INDICATOR_TITLE);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(list);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(listTitle);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            // Routing by the item's flag, compared case-insensitively with the literal first, so a
            // null flag reaches the last branch.
            @Override
            public void OnBannerClick(int position) {
                // "project" items open LeaderDetailActivity with only the leader id as an extra;
                // no article request is made.
                if ("project".equalsIgnoreCase(listPic.get(position).getFlag())) {//项目
                    Intent intent = new Intent(context, LeaderDetailActivity.class);
                    intent.putExtra("leaderid", listPic.get(position).getLeaderid());
                    context.startActivity(intent);
                } else if ("zhuanti".equalsIgnoreCase(listPic.get(position).getFlag())) {//专题传递分享内容
                    // "zhuanti" items open WebActivity on the share URL; the same URL also goes in
                    // as the share link, with the title and the default picture as share text and
                    // icon.
                    Intent intent = new Intent(context, WebActivity.class);
                    // The extra named zhuanti holds the flag string as received, whatever its
                    // case, e.g. "ZhuanTi".
                    intent.putExtra("zhuanti", listPic.get(position).getFlag());
                    intent.putExtra("webUrl", listPic.get(position).getShareurl());
                    intent.putExtra("sharetitle", listPic.get(position).getTitle());//标题
                    intent.putExtra("share", listPic.get(position).getShareurl());//分享
                    intent.putExtra("defimage", listPic.get(position).getDefaultpicurl());//图标
                    context.startActivity(intent);
                } else {
                    // Every other flag fetches the article by ID; skipBanToLocalWebview checks the
                    // ID itself and shows the not-found toast when it is empty.
                    skipBanToLocalWebview(context, position, listPic);
                }
            }
        });
        //设置是否轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(4000);
        //设置指示器位置
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * 设置轮播图
     *
     * @param context 上下文
     * @param banner  轮播对象
     * @param listImage1 轮播图
     */
    public static void setBanner3(final Context context, Banner banner,
                                 final List<BanModel> listImage1,final String classIDs) {
        // Same as setBanner line for line, with listImage1 and the URL list named listPic; slides,
        // titles, style, animation and timing all match.
        List<String> listPic = new ArrayList<>();
        final List<String> listTitle = new ArrayList<>();
        for (int i = 0; i < listImage1.size(); i++) {
            String defaultpicurl = listImage1.get(i).getDefaultpicurl();
            if (defaultpicurl.startsWith("http:") || defaultpicurl.startsWith("https:")) {
                listPic.add(defaultpicurl);
                listTitle.add(listImage1.get(i).getTitle());
            } else {
                listPic.add(context.getResources().getString(R.string.hostImage) + defaultpicurl);
                listTitle.add(listImage1.get(i).getTitle());
            }

        }
        //设置banner样式
        banner.setBannerStyle(BannerConfig.NUM_INDICATOR_TITLE);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(listPic);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(listTitle);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            // Same click routing as setBanner: an empty share URL is ignored, classIDs "9999"
            // opens the photo screen, flag "article" goes through skipBanToWebview, and every
            // other item opens ArticleActivity directly.
            @Override
            public void OnBannerClick(int position) {
                if (!listImage1.get(position).getShareurl().equals("") && !listImage1.get(position).getShareurl().isEmpty()) {
                    if ("9999".equalsIgnoreCase(classIDs)) {
                        Intent intent = new Intent(context, PhotoDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("photoID", listImage1.get(position).getArticleID());
                        bundle.putString("shareurl", listImage1.get(position).getShareurl());
                        bundle.putString("deimg", listImage1.get(position).getSharphoto());
                        bundle.putString("title", listImage1.get(position).getSmallTitle());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        if (listImage1.get(position).getFlag() != null && listImage1.get(position).getFlag().equalsIgnoreCase("article")) {
                            // As in setBanner, the article-detail reply decides between the in-app
                            // screen and the external web screen.
                            skipBanToWebview(context, position, listImage1.get(position).getArticleID());
                        } else {
                            Intent intent = new Intent(context, ArticleActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("articleID", listImage1.get(position).getArticleID());
                            bundle.putString("textTitle", listImage1.get(position).getSmallTitle());
                            bundle.putString("description", listImage1.get(position).getDefaultpicurl());
                            bundle.putString("zhaiyao", listImage1.get(position).getZhaiyao());
                            bundle.putString("specialurl", listImage1.get(position).getShareurl());
                            bundle.putString("shareurl", listImage1.get(position).getShareurl());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }
            }
        });
        //设置是否轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(4000);
        //设置指示器位置
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }


    /**
     * 首页轮播图跳转详情
     *
     * @param context  上下文
     * @param position 下标
     */
    public static void skipBanToWebview(final Context context, int position,
                                        final String articleID) {
        // The endpoint is R.string.host followed directly by appshowarticledetail.php, so the host
        // resource has to end with a slash. The article ID and a fixed sign value are added as
        // query-string parameters, so they travel in the URL even though the call is a POST.
        RequestParams request_getArticle = new RequestParams(
                context.getResources().getString(R.string.host) + "appshowarticledetail.php");
        request_getArticle.addQueryStringParameter("articleID", articleID);
        request_getArticle.addQueryStringParameter("sign", "zrsArticle");

        // The request is sent asynchronously and this method returns before any reply; all
        // navigation happens later inside onSuccess.
        x.http().post(request_getArticle, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // An empty body ends the callback without opening anything.
                if (!s.isEmpty()) {
                    // The body is parsed as a JSON object; the top-level keys read from it are
                    // articleIsJump, newsDetail and articleJumpUrl.
                    JSONObject object = JSON.parseObject(s);
                    // articleIsJump picks the target, matched without regard to case: "no" shows
                    // the article in-app from newsDetail, and "yes" opens articleJumpUrl in the
                    // web screen. Any other value, or a missing key, starts nothing.
                    if ("no".equalsIgnoreCase(object.getString("articleIsJump"))) {//站内新闻
                        Intent intent = new Intent(context, ActicleDetailActivity.class);
                        // newsDetail is fetched as a string and parsed again; fastjson's getString
                        // renders a nested object back into JSON text, so parseObject reads it
                        // either way.
                        JSONObject newsDetailJson = JSON.parseObject(object.getString("newsDetail"));
                        Bundle bundle = new Bundle();
                        // Each newsDetail field is copied under a Bundle key; a field absent from
                        // the reply is stored as null rather than left out.
                        bundle.putString("articleID", newsDetailJson.getString("articleID"));
                        bundle.putString("textTitle", newsDetailJson.getString("title"));
                        bundle.putString("editor", newsDetailJson.getString("editor"));
                        bundle.putString("updateTime", newsDetailJson.getString("updateTime"));
                        bundle.putString("copyfrom", newsDetailJson.getString("copyfrom"));
                        bundle.putString("author", newsDetailJson.getString("author"));
                        bundle.putString("description", newsDetailJson.getString("description"));
                        bundle.putString("content", newsDetailJson.getString("content"));
                        bundle.putString("url", newsDetailJson.getString("url"));
                        bundle.putString("defaultpicurl", newsDetailJson.getString("defaultpicurl"));
                        // Here the category is read from the key ClassName with a capital C; JSON
                        // keys are case-sensitive, and most of the list helpers below read
                        // className.
                        bundle.putString("className", newsDetailJson.getString("ClassName"));//类别
                        //取出是否存在视频的标识及是否存在视频Src地址
                        if (newsDetailJson.getString("isHaveVideo") != null && newsDetailJson.getString("isHaveVideo").equals("yes")) {
                            // The flag is copied only when it equals "yes" exactly, case included,
                            // so the receiver sees either "yes" or no isHaveVideo key at all.
                            bundle.putString("isHaveVideo", newsDetailJson.getString("isHaveVideo"));
                            // Only non-empty content is scanned; with no content the flag is
                            // passed on without a video_url.
                            if (newsDetailJson.getString("content") != null && !newsDetailJson.getString("content").isEmpty()) {
                                // reg1 picks up one <source ...> tag per match, ending at the first
                                // '>' after src, so several tags on one line come back separately.
                                // reg2 then reads each src value up to a quote, '>' or whitespace.
                                // From <source src="a.mp4" type="video/mp4"> it yields a.mp4.
                                String reg1 = "<source [^>]*?src\\s*=\\s*(.*?)[^>]*?>";
                                Pattern p1 = Pattern.compile(reg1);
                                Matcher m1 = p1.matcher(newsDetailJson.getString("content"));
                                // Every source tag is visited and every src inside it is written
                                // to the same key, so video_url ends up as the last src in the
                                // content: tags with a.mp4 then b.mp4 leave b.mp4. With no source
                                // tag the key is never set.
                                while (m1.find()) {
                                    System.out.println("video标签===》" + m1.group(0));
                                    String reg2 = "src\\s*=\\s*\"?(.*?)(\"|>|\\s+)";
                                    Pattern p2 = Pattern.compile(reg2);
                                    Matcher m2 = p2.matcher(m1.group(0));
                                    while (m2.find()) {
                                        Log.i("Flag=", m2.group(1));
                                        bundle.putString("video_url", m2.group(1));
                                    }
                                }
                            }
                        }
                        // The Bundle is attached only after the optional keys, so isHaveVideo and
                        // video_url are included when found.
                        intent.putExtras(bundle);
                        // No FLAG_ACTIVITY_NEW_TASK is added to the intent, so the context passed
                        // in should be an Activity for startActivity to work from this callback.
                        context.startActivity(intent);
                    } else if ("yes".equalsIgnoreCase(object.getString("articleIsJump"))) {//站外新闻
                        // External route: S_WebViewActivity loads articleJumpUrl, which also
                        // serves as the share link; newsDetail still has to be present, since the
                        // share title and picture come from it.
                        Intent intent = new Intent(context, S_WebViewActivity.class);
                        Bundle bundle = new Bundle();
                        JSONObject newsDetailJson = JSON.parseObject(object.getString("newsDetail"));
                        // url and linkurl get the same value, and both are null if the reply has
                        // no articleJumpUrl.
                        bundle.putString("url", object.getString("articleJumpUrl"));
                        bundle.putString("shareTitle", newsDetailJson.getString("title"));//分享标题
                        bundle.putString("linkurl", object.getString("articleJumpUrl"));//分享链接
                        bundle.putString("imgUrl", newsDetailJson.getString("defaultpicurl"));//分享图片
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 轮播图跳转详情
     *
     * @param context  上下文
     * @param position 下标
     */
    public static void skipBanToLocalWebview(final Context context, final int position,
                                        final List<AreadModel.ArrayBean.PiclistBean> listNews) {
        // Only the list is null-checked; position must be a valid index and the item's article ID
        // must be non-null. An empty ID shows the not-found toast instead of sending a request.
        if (listNews != null && !listNews.get(position).getArticleID().isEmpty()) {
            // Same endpoint, parameters and sign as skipBanToWebview, with the ID taken from the
            // tapped picture bean.
            RequestParams request_getArticle = new RequestParams(
                    context.getResources().getString(R.string.host) + "appshowarticledetail.php");
            request_getArticle.addQueryStringParameter("articleID", listNews.get(position).getArticleID());
            request_getArticle.addQueryStringParameter("sign", "zrsArticle");

            // Reply handling matches skipBanToWebview, including the ClassName key and the
            // last-src rule for video_url.
            x.http().post(request_getArticle, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    if (!s.isEmpty()) {
                        JSONObject object = JSON.parseObject(s);
                        if ("no".equalsIgnoreCase(object.getString("articleIsJump"))) {//站内新闻
                            Intent intent = new Intent(context, ActicleDetailActivity.class);
                            JSONObject newsDetailJson = JSON.parseObject(object.getString("newsDetail"));
                            Bundle bundle = new Bundle();
                            bundle.putString("articleID", newsDetailJson.getString("articleID"));
                            bundle.putString("textTitle", newsDetailJson.getString("title"));
                            bundle.putString("editor", newsDetailJson.getString("editor"));
                            bundle.putString("updateTime", newsDetailJson.getString("updateTime"));
                            bundle.putString("copyfrom", newsDetailJson.getString("copyfrom"));
                            bundle.putString("author", newsDetailJson.getString("author"));
                            bundle.putString("description", newsDetailJson.getString("description"));
                            bundle.putString("content", newsDetailJson.getString("content"));
                            bundle.putString("url", newsDetailJson.getString("url"));
                            bundle.putString("defaultpicurl", newsDetailJson.getString("defaultpicurl"));
                            bundle.putString("className", newsDetailJson.getString("ClassName"));//类别
                            //取出是否存在视频的标识及是否存在视频Src地址
                            if (newsDetailJson.getString("isHaveVideo") != null && newsDetailJson.getString("isHaveVideo").equals("yes")) {
                                bundle.putString("isHaveVideo", newsDetailJson.getString("isHaveVideo"));
                                if (newsDetailJson.getString("content") != null && !newsDetailJson.getString("content").isEmpty()) {
                                    String reg1 = "<source [^>]*?src\\s*=\\s*(.*?)[^>]*?>";
                                    Pattern p1 = Pattern.compile(reg1);
                                    Matcher m1 = p1.matcher(newsDetailJson.getString("content"));
                                    while (m1.find()) {
                                        System.out.println("video标签===》" + m1.group(0));
                                        String reg2 = "src\\s*=\\s*\"?(.*?)(\"|>|\\s+)";
                                        Pattern p2 = Pattern.compile(reg2);
                                        Matcher m2 = p2.matcher(m1.group(0));
                                        while (m2.find()) {
                                            Log.i("Flag=", m2.group(1));
                                            bundle.putString("video_url", m2.group(1));
                                        }
                                    }
                                }
                            }
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("yes".equalsIgnoreCase(object.getString("articleIsJump"))) {//站外新闻
                            Intent intent = new Intent(context, S_WebViewActivity.class);
                            Bundle bundle = new Bundle();
                            JSONObject newsDetailJson = JSON.parseObject(object.getString("newsDetail"));
                            bundle.putString("url", object.getString("articleJumpUrl"));
                            bundle.putString("shareTitle", newsDetailJson.getString("title"));//分享标题
                            bundle.putString("linkurl", object.getString("articleJumpUrl"));//分享链接
                            bundle.putString("imgUrl", newsDetailJson.getString("defaultpicurl"));//分享图片
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            // This toast uses the passed context directly, not the application context that
            // notIntentConnect uses.
            Toast.makeText(context, "未找到相关文章", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 轮播图跳转详情
     *
     * @param context  上下文
     * @param position 下标
     */
    public static void skipBanToArticleWebview(final Context context, final int position,
                                        final List<AreadModel.ArrayBean.PiclistBean> listNews) {
        // Same guard, request, routing and Bundle keys as skipBanToLocalWebview, over the same
        // picture-bean list type.
        if (listNews != null && !listNews.get(position).getArticleID().isEmpty()) {
            RequestParams request_getArticle = new RequestParams(
                    context.getResources().getString(R.string.host) + "appshowarticledetail.php");
            request_getArticle.addQueryStringParameter("articleID", listNews.get(position).getArticleID());
            request_getArticle.addQueryStringParameter("sign", "zrsArticle");

            // The reply is routed only by articleIsJump; the bean's flag is not consulted here,
            // unlike in setPicBanner's click handler.
            x.http().post(request_getArticle, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    if (!s.isEmpty()) {
                        JSONObject object = JSON.parseObject(s);
                        if ("no".equalsIgnoreCase(object.getString("articleIsJump"))) {//站内新闻
                            Intent intent = new Intent(context, ActicleDetailActivity.class);
                            JSONObject newsDetailJson = JSON.parseObject(object.getString("newsDetail"));
                            Bundle bundle = new Bundle();
                            bundle.putString("articleID", newsDetailJson.getString("articleID"));
                            bundle.putString("textTitle", newsDetailJson.getString("title"));
                            bundle.putString("editor", newsDetailJson.getString("editor"));
                            bundle.putString("updateTime", newsDetailJson.getString("updateTime"));
                            bundle.putString("copyfrom", newsDetailJson.getString("copyfrom"));
                            bundle.putString("author", newsDetailJson.getString("author"));
                            bundle.putString("description", newsDetailJson.getString("description"));
                            bundle.putString("content", newsDetailJson.getString("content"));
                            bundle.putString("url", newsDetailJson.getString("url"));
                            bundle.putString("defaultpicurl", newsDetailJson.getString("defaultpicurl"));
                            bundle.putString("className", newsDetailJson.getString("ClassName"));//类别
                            //取出是否存在视频的标识及是否存在视频Src地址
                            if (newsDetailJson.getString("isHaveVideo") != null && newsDetailJson.getString("isHaveVideo").equals("yes")) {
                                bundle.putString("isHaveVideo", newsDetailJson.getString("isHaveVideo"));
                                if (newsDetailJson.getString("content") != null && !newsDetailJson.getString("content").isEmpty()) {
                                    String reg1 = "<source [^>]*?src\\s*=\\s*(.*?)[^>]*?>";
                                    Pattern p1 = Pattern.compile(reg1);
                                    Matcher m1 = p1.matcher(newsDetailJson.getString("content"));
                                    while (m1.find()) {
                                        System.out.println("video标签===》" + m1.group(0));
                                        String reg2 = "src\\s*=\\s*\"?(.*?)(\"|>|\\s+)";
                                        Pattern p2 = Pattern.compile(reg2);
                                        Matcher m2 = p2.matcher(m1.group(0));
                                        while (m2.find()) {
                                            Log.i("Flag=", m2.group(1));
                                            bundle.putString("video_url", m2.group(1));
                                        }
                                    }
                                }
                            }
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("yes".equalsIgnoreCase(object.getString("articleIsJump"))) {//站外新闻
                            Intent intent = new Intent(context, S_WebViewActivity.class);
                            Bundle bundle = new Bundle();
                            JSONObject newsDetailJson = JSON.parseObject(object.getString("newsDetail"));
                            bundle.putString("url", object.getString("articleJumpUrl"));
                            bundle.putString("shareTitle", newsDetailJson.getString("title"));//分享标题
                            bundle.putString("linkurl", object.getString("articleJumpUrl"));//分享链接
                            bundle.putString("imgUrl", newsDetailJson.getString("defaultpicurl"));//分享图片
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            // Not-found toast for a null list or an empty article ID.
            Toast.makeText(context, "未找到相关文章", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 正则验证手机号
     */
    public static boolean isMobileNO(String mobiles) {
        // TextUtils.isEmpty covers both null and "", returning false before matches, which would
        // throw on null.
        if (TextUtils.isEmpty(mobiles)) return false;
        // matches requires the whole string to fit: a 1, then one of 3, 4, 5, 7, 8 or 9, then nine
        // digits, eleven in all. "15900000000" passes; "12900000000" fails at the second digit;
        // "+8615900000000" fails because nothing may come before the 1.
        return mobiles.matches("[1][345789]\\d{9}");
    }

    /**
     * 列表进独立详情跳转
     *
     * @param context  上下文
     * @param listNews 数据源
     * @param position 下标
     */
    public static void skipListToWebview(final Context context, final List<NewsListModel> listNews,
                                         final int position) {
        // The guard covers the list and the item's article ID; position must be in range. An empty
        // ID shows the not-found toast.
        if (listNews != null && !listNews.get(position).getArticleID().isEmpty()) {
            RequestParams request_getArticle = new RequestParams(
                    context.getResources().getString(R.string.host) + "appshowarticledetail.php");
            request_getArticle.addQueryStringParameter("articleID", listNews.get(position).getArticleID());
            request_getArticle.addQueryStringParameter("sign", "zrsArticle");

            // The request is sent for every flag, but the reply is read only in the "article"
            // branch. "special" and other items open ArticleActivity from the list item once any
            // non-empty reply arrives, so they also wait on the network.
            x.http().post(request_getArticle, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // An empty reply stops here for every flag, including those whose route does
                    // not use the reply.
                    if (!s.isEmpty()) {
                        JSONObject object = JSON.parseObject(s);
                        // Flag checks come before articleIsJump; each is null-safe and compares
                        // case-insensitively.
                        if (listNews.get(position).getFlag() != null && listNews.get(position).getFlag().equalsIgnoreCase("special")) {
                            Intent intent = new Intent(context, ArticleActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("articleID", listNews.get(position).getArticleID());
                            bundle.putString("textTitle", listNews.get(position).getSmallTitle());
                            // In the special route the summary fills both description and zhaiyao,
                            // the picture URL goes under picurl, and specialurl comes from the
                            // item's own specialurl field.
                            bundle.putString("description", listNews.get(position).getZhaiyao());
                            bundle.putString("picurl", listNews.get(position).getDefaultpicurl());
                            bundle.putString("zhaiyao", listNews.get(position).getZhaiyao());
                            bundle.putString("specialurl", listNews.get(position).getSpecialurl());
                            bundle.putString("shareurl", listNews.get(position).getShareurl());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if (listNews.get(position).getFlag() != null && listNews.get(position).getFlag().equalsIgnoreCase("article")) {
                            // Article items are routed by articleIsJump just as in the banner
                            // helpers: "no" opens in-app, "yes" opens the external URL.
                            if ("no".equalsIgnoreCase(object.getString("articleIsJump"))) {//站内新闻
                                Intent intent = new Intent(context, ActicleDetailActivity.class);
                                JSONObject newsDetailJson = JSON.parseObject(object.getString("newsDetail"));
                                Bundle bundle = new Bundle();
                                bundle.putString("articleID", newsDetailJson.getString("articleID"));
                                bundle.putString("textTitle", newsDetailJson.getString("title"));
                                bundle.putString("editor", newsDetailJson.getString("editor"));
                                bundle.putString("updateTime", newsDetailJson.getString("updateTime"));
                                bundle.putString("copyfrom", newsDetailJson.getString("copyfrom"));
                                bundle.putString("author", newsDetailJson.getString("author"));
                                bundle.putString("description", newsDetailJson.getString("description"));
                                bundle.putString("content", newsDetailJson.getString("content"));
                                bundle.putString("url", newsDetailJson.getString("url"));
                                bundle.putString("defaultpicurl", newsDetailJson.getString("defaultpicurl"));
                                // Reads className in lower camel case, unlike the banner helpers'
                                // ClassName.
                                bundle.putString("className", newsDetailJson.getString("className"));
                                //取出是否存在视频的标识及是否存在视频Src地址
                                if (newsDetailJson.getString("isHaveVideo") != null && newsDetailJson.getString("isHaveVideo").equals("yes")) {
                                    bundle.putString("isHaveVideo", newsDetailJson.getString("isHaveVideo"));
                                    if (newsDetailJson.getString("content") != null && !newsDetailJson.getString("content").isEmpty()) {
                                        String reg1 = "<source [^>]*?src\\s*=\\s*(.*?)[^>]*?>";
                                        Pattern p1 = Pattern.compile(reg1);
                                        Matcher m1 = p1.matcher(newsDetailJson.getString("content"));
                                        // Same source-tag scan as skipBanToWebview without the
                                        // console print; the last src found becomes video_url.
                                        while (m1.find()) {
                                            String reg2 = "src\\s*=\\s*\"?(.*?)(\"|>|\\s+)";
                                            Pattern p2 = Pattern.compile(reg2);
                                            Matcher m2 = p2.matcher(m1.group(0));
                                            while (m2.find()) {
                                                Log.i("Flag=", m2.group(1));
                                                bundle.putString("video_url", m2.group(1));

                                            }
                                        }
                                    }
                                }

                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            } else if ("yes".equalsIgnoreCase(object.getString("articleIsJump"))) {//站外新闻
                                Intent intent = new Intent(context, S_WebViewActivity.class);
                                Bundle bundle = new Bundle();
                                JSONObject newsDetailJson = JSON.parseObject(object.getString("newsDetail"));
                                bundle.putString("url", object.getString("articleJumpUrl"));
                                bundle.putString("shareTitle", newsDetailJson.getString("title"));//分享标题
                                bundle.putString("linkurl", object.getString("articleJumpUrl"));//分享链接
                                bundle.putString("imgUrl", newsDetailJson.getString("defaultpicurl"));//分享图片
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        } else {
                            // Any other flag, null included. Here description holds the picture
                            // URL and specialurl holds the share URL, while the special branch
                            // puts the summary and the item's own specialurl there.
                            Intent intent = new Intent(context, ArticleActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("articleID", listNews.get(position).getArticleID());
                            bundle.putString("textTitle", listNews.get(position).getSmallTitle());
                            bundle.putString("description", listNews.get(position).getDefaultpicurl());
                            bundle.putString("zhaiyao", listNews.get(position).getZhaiyao());
                            bundle.putString("specialurl", listNews.get(position).getShareurl());
                            bundle.putString("shareurl", listNews.get(position).getShareurl());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            Toast.makeText(context, "未找到相关文章", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 列表进独立详情跳转
     *
     * @param context  上下文
     * @param listNews 数据源
     * @param position 下标
     */
    public static void listtoxdd(final Context context, final List<BanModel> listNews,
                                         final int position) {
        // Same flow as skipListToWebview over BanModel items: guard, request, then the "special",
        // "article" or other route chosen by flag.
        if (listNews != null && !listNews.get(position).getArticleID().isEmpty()) {
            RequestParams request_getArticle = new RequestParams(
                    context.getResources().getString(R.string.host) + "appshowarticledetail.php");
            request_getArticle.addQueryStringParameter("articleID", listNews.get(position).getArticleID());
            request_getArticle.addQueryStringParameter("sign", "zrsArticle");

            x.http().post(request_getArticle, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    if (!s.isEmpty()) {
                        JSONObject object = JSON.parseObject(s);
                        // Unlike skipListToWebview, this special route puts no specialurl into the
                        // Bundle; only the share URL is passed as a link.
                        if (listNews.get(position).getFlag() != null && listNews.get(position).getFlag().equalsIgnoreCase("special")) {
                            Intent intent = new Intent(context, ArticleActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("articleID", listNews.get(position).getArticleID());
                            bundle.putString("textTitle", listNews.get(position).getSmallTitle());
                            bundle.putString("description", listNews.get(position).getZhaiyao());
                            bundle.putString("picurl", listNews.get(position).getDefaultpicurl());
                            bundle.putString("zhaiyao", listNews.get(position).getZhaiyao());
                            bundle.putString("shareurl", listNews.get(position).getShareurl());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if (listNews.get(position).getFlag() != null && listNews.get(position).getFlag().equalsIgnoreCase("article")) {
                            // "article" items go by articleIsJump; "no" builds the full in-app
                            // Bundle with the lowercase className key.
                            if ("no".equalsIgnoreCase(object.getString("articleIsJump"))) {//站内新闻
                                Intent intent = new Intent(context, ActicleDetailActivity.class);
                                JSONObject newsDetailJson = JSON.parseObject(object.getString("newsDetail"));
                                Bundle bundle = new Bundle();
                                bundle.putString("articleID", newsDetailJson.getString("articleID"));
                                bundle.putString("textTitle", newsDetailJson.getString("title"));
                                bundle.putString("editor", newsDetailJson.getString("editor"));
                                bundle.putString("updateTime", newsDetailJson.getString("updateTime"));
                                bundle.putString("copyfrom", newsDetailJson.getString("copyfrom"));
                                bundle.putString("author", newsDetailJson.getString("author"));
                                bundle.putString("description", newsDetailJson.getString("description"));
                                bundle.putString("content", newsDetailJson.getString("content"));
                                bundle.putString("url", newsDetailJson.getString("url"));
                                bundle.putString("defaultpicurl", newsDetailJson.getString("defaultpicurl"));
                                bundle.putString("className", newsDetailJson.getString("className"));
                                //取出是否存在视频的标识及是否存在视频Src地址
                                if (newsDetailJson.getString("isHaveVideo") != null && newsDetailJson.getString("isHaveVideo").equals("yes")) {
                                    bundle.putString("isHaveVideo", newsDetailJson.getString("isHaveVideo"));
                                    if (newsDetailJson.getString("content") != null && !newsDetailJson.getString("content").isEmpty()) {
                                        String reg1 = "<source [^>]*?src\\s*=\\s*(.*?)[^>]*?>";
                                        Pattern p1 = Pattern.compile(reg1);
                                        Matcher m1 = p1.matcher(newsDetailJson.getString("content"));
                                        while (m1.find()) {
                                            String reg2 = "src\\s*=\\s*\"?(.*?)(\"|>|\\s+)";
                                            Pattern p2 = Pattern.compile(reg2);
                                            Matcher m2 = p2.matcher(m1.group(0));
                                            while (m2.find()) {
                                                Log.i("Flag=", m2.group(1));
                                                bundle.putString("video_url", m2.group(1));

                                            }
                                        }
                                    }
                                }

                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            } else if ("yes".equalsIgnoreCase(object.getString("articleIsJump"))) {//站外新闻
                                Intent intent = new Intent(context, S_WebViewActivity.class);
                                Bundle bundle = new Bundle();
                                JSONObject newsDetailJson = JSON.parseObject(object.getString("newsDetail"));
                                bundle.putString("url", object.getString("articleJumpUrl"));
                                bundle.putString("shareTitle", newsDetailJson.getString("title"));//分享标题
                                bundle.putString("linkurl", object.getString("articleJumpUrl"));//分享链接
                                bundle.putString("imgUrl", newsDetailJson.getString("defaultpicurl"));//分享图片
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        } else {
                            // Other flags open ArticleActivity after the reply arrives, with the
                            // picture URL as description and the share URL under both specialurl
                            // and shareurl.
                            Intent intent = new Intent(context, ArticleActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("articleID", listNews.get(position).getArticleID());
                            bundle.putString("textTitle", listNews.get(position).getSmallTitle());
                            bundle.putString("description", listNews.get(position).getDefaultpicurl());
                            bundle.putString("zhaiyao", listNews.get(position).getZhaiyao());
                            bundle.putString("specialurl", listNews.get(position).getShareurl());
                            bundle.putString("shareurl", listNews.get(position).getShareurl());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            Toast.makeText(context, "未找到相关文章", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 列表进独立详情跳转
     *
     * @param context  上下文
     * @param listNews 数据源
     * @param position 下标
     */
    public static void skipListToWebview3(final Context context, final List<NewsListModel.ContentBean> listNews,
                                         final int position) {
        // Routes by the reply alone; from the ContentBean only the article ID is used, so every
        // field the next screen gets comes from the server.
        if (listNews != null && !listNews.get(position).getArticleID().isEmpty()) {
            RequestParams request_getArticle = new RequestParams(
                    context.getResources().getString(R.string.host) + "appshowarticledetail.php");
            request_getArticle.addQueryStringParameter("articleID", listNews.get(position).getArticleID());
            request_getArticle.addQueryStringParameter("sign", "zrsArticle");

            x.http().post(request_getArticle, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    if (!s.isEmpty()) {
                        JSONObject object = JSON.parseObject(s);
                        // "no" opens the in-app detail from newsDetail fields, "yes" opens
                        // articleJumpUrl, and other values start nothing.
                        if ("no".equalsIgnoreCase(object.getString("articleIsJump"))) {//站内新闻
                            Intent intent = new Intent(context, ActicleDetailActivity.class);
                            JSONObject newsDetailJson = JSON.parseObject(object.getString("newsDetail"));
                            Bundle bundle = new Bundle();
                            bundle.putString("articleID", newsDetailJson.getString("articleID"));
                            bundle.putString("textTitle", newsDetailJson.getString("title"));
                            bundle.putString("editor", newsDetailJson.getString("editor"));
                            bundle.putString("updateTime", newsDetailJson.getString("updateTime"));
                            bundle.putString("copyfrom", newsDetailJson.getString("copyfrom"));
                            bundle.putString("author", newsDetailJson.getString("author"));
                            bundle.putString("description", newsDetailJson.getString("description"));
                            bundle.putString("content", newsDetailJson.getString("content"));
                            bundle.putString("url", newsDetailJson.getString("url"));
                            bundle.putString("defaultpicurl", newsDetailJson.getString("defaultpicurl"));
                            bundle.putString("className", newsDetailJson.getString("className"));
                            //取出是否存在视频的标识及是否存在视频Src地址
                            if (newsDetailJson.getString("isHaveVideo") != null && newsDetailJson.getString("isHaveVideo").equals("yes")) {
                                bundle.putString("isHaveVideo", newsDetailJson.getString("isHaveVideo"));
                                if (newsDetailJson.getString("content") != null && !newsDetailJson.getString("content").isEmpty()) {
                                    String reg1 = "<source [^>]*?src\\s*=\\s*(.*?)[^>]*?>";
                                    Pattern p1 = Pattern.compile(reg1);
                                    Matcher m1 = p1.matcher(newsDetailJson.getString("content"));
                                    while (m1.find()) {
                                        String reg2 = "src\\s*=\\s*\"?(.*?)(\"|>|\\s+)";
                                        Pattern p2 = Pattern.compile(reg2);
                                        Matcher m2 = p2.matcher(m1.group(0));
                                        while (m2.find()) {
                                            Log.i("Flag=", m2.group(1));
                                            bundle.putString("video_url", m2.group(1));

                                        }
                                    }
                                }
                            }

                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("yes".equalsIgnoreCase(object.getString("articleIsJump"))) {//站外新闻
                            Intent intent = new Intent(context, S_WebViewActivity.class);
                            Bundle bundle = new Bundle();
                            JSONObject newsDetailJson = JSON.parseObject(object.getString("newsDetail"));
                            bundle.putString("url", object.getString("articleJumpUrl"));
                            bundle.putString("shareTitle", newsDetailJson.getString("title"));//分享标题
                            bundle.putString("linkurl", object.getString("articleJumpUrl"));//分享链接
                            bundle.putString("imgUrl", newsDetailJson.getString("defaultpicurl"));//分享图片
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            Toast.makeText(context, "未找到相关文章", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 风采历程进独立详情跳转
     *
     * @param context   上下文
     * @param articleID 文章ID
     */
    public static void skiprecordata(final Context context,final String articleID
                                          ) {
        // Takes the article ID itself rather than a list and checks it for null and empty before
        // sending; routing then follows articleIsJump only.
        if (articleID != null && !articleID.isEmpty()) {
            RequestParams request_getArticle = new RequestParams(
                    context.getResources().getString(R.string.host) + "appshowarticledetail.php");
            request_getArticle.addQueryStringParameter("articleID",articleID);
            request_getArticle.addQueryStringParameter("sign", "zrsArticle");

            x.http().post(request_getArticle, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    if (!s.isEmpty()) {
                        JSONObject object = JSON.parseObject(s);
                        if ("no".equalsIgnoreCase(object.getString("articleIsJump"))) {//站内新闻
                            Intent intent = new Intent(context, ActicleDetailActivity.class);
                            JSONObject newsDetailJson = JSON.parseObject(object.getString("newsDetail"));
                            Bundle bundle = new Bundle();
                            bundle.putString("articleID", newsDetailJson.getString("articleID"));
                            bundle.putString("textTitle", newsDetailJson.getString("title"));
                            bundle.putString("editor", newsDetailJson.getString("editor"));
                            bundle.putString("updateTime", newsDetailJson.getString("updateTime"));
                            bundle.putString("copyfrom", newsDetailJson.getString("copyfrom"));
                            bundle.putString("author", newsDetailJson.getString("author"));
                            bundle.putString("description", newsDetailJson.getString("description"));
                            bundle.putString("content", newsDetailJson.getString("content"));
                            bundle.putString("url", newsDetailJson.getString("url"));
                            bundle.putString("defaultpicurl", newsDetailJson.getString("defaultpicurl"));
                            bundle.putString("className", newsDetailJson.getString("className"));
                            //取出是否存在视频的标识及是否存在视频Src地址
                            if (newsDetailJson.getString("isHaveVideo") != null && newsDetailJson.getString("isHaveVideo").equals("yes")) {
                                bundle.putString("isHaveVideo", newsDetailJson.getString("isHaveVideo"));
                                if (newsDetailJson.getString("content") != null && !newsDetailJson.getString("content").isEmpty()) {
                                    String reg1 = "<source [^>]*?src\\s*=\\s*(.*?)[^>]*?>";
                                    Pattern p1 = Pattern.compile(reg1);
                                    Matcher m1 = p1.matcher(newsDetailJson.getString("content"));
                                    while (m1.find()) {
                                        String reg2 = "src\\s*=\\s*\"?(.*?)(\"|>|\\s+)";
                                        Pattern p2 = Pattern.compile(reg2);
                                        Matcher m2 = p2.matcher(m1.group(0));
                                        while (m2.find()) {
                                            Log.i("Flag=", m2.group(1));
                                            bundle.putString("video_url", m2.group(1));

                                        }
                                    }
                                }
                            }

                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("yes".equalsIgnoreCase(object.getString("articleIsJump"))) {//站外新闻
                            Intent intent = new Intent(context, S_WebViewActivity.class);
                            Bundle bundle = new Bundle();
                            JSONObject newsDetailJson = JSON.parseObject(object.getString("newsDetail"));
                            bundle.putString("url", object.getString("articleJumpUrl"));
                            bundle.putString("shareTitle", newsDetailJson.getString("title"));//分享标题
                            bundle.putString("linkurl", object.getString("articleJumpUrl"));//分享链接
                            bundle.putString("imgUrl", newsDetailJson.getString("defaultpicurl"));//分享图片
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            Toast.makeText(context, "未找到相关文章", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 视频进独立详情跳转
     *
     * @param context 上下文
     * @param listNews 数据源
     * @param position 下标
     */
    public static void skipListVideo(final Context context, final List<VideoListModel.ArrayBean> listNews,
                                     final int position) {
        // Same fetch-and-route as skipListToWebview3 over video list beans; whether the detail
        // screen gets a video depends on the reply's isHaveVideo and source tags, not on the list
        // bean.
        if (listNews != null && !listNews.get(position).getArticleID().isEmpty()) {
            RequestParams request_getArticle = new RequestParams(
                    context.getResources().getString(R.string.host) + "appshowarticledetail.php");
            request_getArticle.addQueryStringParameter("articleID", listNews.get(position).getArticleID());
            request_getArticle.addQueryStringParameter("sign", "zrsArticle");

            x.http().post(request_getArticle, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    if (!s.isEmpty()) {
                        JSONObject object = JSON.parseObject(s);
                        if ("no".equalsIgnoreCase(object.getString("articleIsJump"))) {//站内新闻
                            Intent intent = new Intent(context, ActicleDetailActivity.class);
                            JSONObject newsDetailJson = JSON.parseObject(object.getString("newsDetail"));
                            Bundle bundle = new Bundle();
                            bundle.putString("articleID", newsDetailJson.getString("articleID"));
                            bundle.putString("textTitle", newsDetailJson.getString("title"));
                            bundle.putString("editor", newsDetailJson.getString("editor"));
                            bundle.putString("updateTime", newsDetailJson.getString("updateTime"));
                            bundle.putString("copyfrom", newsDetailJson.getString("copyfrom"));
                            bundle.putString("author", newsDetailJson.getString("author"));
                            bundle.putString("description", newsDetailJson.getString("description"));
                            bundle.putString("content", newsDetailJson.getString("content"));
                            bundle.putString("url", newsDetailJson.getString("url"));
                            bundle.putString("defaultpicurl", newsDetailJson.getString("defaultpicurl"));
                            bundle.putString("className", newsDetailJson.getString("className"));
                            //取出是否存在视频的标识及是否存在视频Src地址
                            if (newsDetailJson.getString("isHaveVideo") != null && newsDetailJson.getString("isHaveVideo").equals("yes")) {
                                bundle.putString("isHaveVideo", newsDetailJson.getString("isHaveVideo"));
                                if (newsDetailJson.getString("content") != null && !newsDetailJson.getString("content").isEmpty()) {
                                    String reg1 = "<source [^>]*?src\\s*=\\s*(.*?)[^>]*?>";
                                    Pattern p1 = Pattern.compile(reg1);
                                    Matcher m1 = p1.matcher(newsDetailJson.getString("content"));
                                    while (m1.find()) {
                                        String reg2 = "src\\s*=\\s*\"?(.*?)(\"|>|\\s+)";
                                        Pattern p2 = Pattern.compile(reg2);
                                        Matcher m2 = p2.matcher(m1.group(0));
                                        while (m2.find()) {
                                            Log.i("Flag=", m2.group(1));
                                            bundle.putString("video_url", m2.group(1));

                                        }
                                    }
                                }
                            }

                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("yes".equalsIgnoreCase(object.getString("articleIsJump"))) {//站外新闻
                            Intent intent = new Intent(context, S_WebViewActivity.class);
                            Bundle bundle = new Bundle();
                            JSONObject newsDetailJson = JSON.parseObject(object.getString("newsDetail"));
                            bundle.putString("url", object.getString("articleJumpUrl"));
                            bundle.putString("shareTitle", newsDetailJson.getString("title"));//分享标题
                            bundle.putString("linkurl", object.getString("articleJumpUrl"));//分享链接
                            bundle.putString("imgUrl", newsDetailJson.getString("defaultpicurl"));//分享图片
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            Toast.makeText(context, "未找到相关文章", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 进独立详情跳转
     *
     * @param context 上下文
     * @param listNews 数据源
     * @param position 下标
     */
    public static void skipListToAerWebview(final Context context, final List<AreadModel.ArrayBean.ArticlelistBean> listNews,
                                            final int position) {
        // Guard as in the other list helpers; the item's flag is read again once the reply
        // arrives.
        if (listNews != null && !listNews.get(position).getArticleID().isEmpty()) {
            RequestParams request_getArticle = new RequestParams(
                    context.getResources().getString(R.string.host) + "appshowarticledetail.php");
            request_getArticle.addQueryStringParameter("articleID", listNews.get(position).getArticleID());
            request_getArticle.addQueryStringParameter("sign", "zrsArticle");

            x.http().post(request_getArticle, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    if (!s.isEmpty()) {
                        JSONObject object = JSON.parseObject(s);
                        // A "special" item opens ArticleActivity from its own fields whatever the
                        // reply says; only non-special items fall through to articleIsJump.
                        if (listNews.get(position).getFlag() != null && listNews.get(position).getFlag().equalsIgnoreCase("special")) {
                            Intent intent = new Intent(context, ArticleActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("articleID", listNews.get(position).getArticleID());
                            bundle.putString("textTitle", listNews.get(position).getTitle());
                            // The picture URL fills both description and picurl here, and the
                            // title comes from getTitle.
                            bundle.putString("description", listNews.get(position).getDefaultpicurl());
                            bundle.putString("picurl", listNews.get(position).getDefaultpicurl());
                            bundle.putString("shareurl", listNews.get(position).getShareurl());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("no".equalsIgnoreCase(object.getString("articleIsJump"))) {//站内新闻
                            // Non-special items with articleIsJump "no" get the in-app Bundle,
                            // with className in lower camel case.
                            Intent intent = new Intent(context, ActicleDetailActivity.class);
                            JSONObject newsDetailJson = JSON.parseObject(object.getString("newsDetail"));
                            Bundle bundle = new Bundle();
                            bundle.putString("articleID", newsDetailJson.getString("articleID"));
                            bundle.putString("textTitle", newsDetailJson.getString("title"));
                            bundle.putString("editor", newsDetailJson.getString("editor"));
                            bundle.putString("updateTime", newsDetailJson.getString("updateTime"));
                            bundle.putString("copyfrom", newsDetailJson.getString("copyfrom"));
                            bundle.putString("author", newsDetailJson.getString("author"));
                            bundle.putString("description", newsDetailJson.getString("description"));
                            bundle.putString("content", newsDetailJson.getString("content"));
                            bundle.putString("url", newsDetailJson.getString("url"));
                            bundle.putString("defaultpicurl", newsDetailJson.getString("defaultpicurl"));
                            bundle.putString("className", newsDetailJson.getString("className"));
                            //取出是否存在视频的标识及是否存在视频Src地址
                            if (newsDetailJson.getString("isHaveVideo") != null && newsDetailJson.getString("isHaveVideo").equals("yes")) {
                                bundle.putString("isHaveVideo", newsDetailJson.getString("isHaveVideo"));
                                if (newsDetailJson.getString("content") != null && !newsDetailJson.getString("content").isEmpty()) {
                                    String reg1 = "<source [^>]*?src\\s*=\\s*(.*?)[^>]*?>";
                                    Pattern p1 = Pattern.compile(reg1);
                                    Matcher m1 = p1.matcher(newsDetailJson.getString("content"));
                                    while (m1.find()) {
                                        String reg2 = "src\\s*=\\s*\"?(.*?)(\"|>|\\s+)";
                                        Pattern p2 = Pattern.compile(reg2);
                                        Matcher m2 = p2.matcher(m1.group(0));
                                        while (m2.find()) {
                                            Log.i("Flag=", m2.group(1));
                                            bundle.putString("video_url", m2.group(1));

                                        }
                                    }
                                }
                            }

                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("yes".equalsIgnoreCase(object.getString("articleIsJump"))) {//站外新闻
                            Intent intent = new Intent(context, S_WebViewActivity.class);
                            Bundle bundle = new Bundle();
                            JSONObject newsDetailJson = JSON.parseObject(object.getString("newsDetail"));
                            bundle.putString("url", object.getString("articleJumpUrl"));
                            bundle.putString("shareTitle", newsDetailJson.getString("title"));//分享标题
                            bundle.putString("linkurl", object.getString("articleJumpUrl"));//分享链接
                            bundle.putString("imgUrl", newsDetailJson.getString("defaultpicurl"));//分享图片
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            Toast.makeText(context, "未找到相关文章", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 列表进独立详情跳转
     *
     * @param context  上下文
     * @param listNews 数据源
     * @param position 下标
     */
    public static void skipListfourWebview(final Context context, final List<NewsListModel.XrdsBean.ArticlelistBean> listNews,
                                         final int position) {

            // No guard comes before the request: listNews must be non-null and position valid, and
            // no not-found toast is shown for an empty ID.
            RequestParams request_getArticle = new RequestParams(
                    context.getResources().getString(R.string.host) + "appshowarticledetail.php");
            request_getArticle.addQueryStringParameter("articleID", listNews.get(position).getArticleID());
            request_getArticle.addQueryStringParameter("sign", "zrsArticle");

            // Routing by articleIsJump only, with the same Bundles as skipListToWebview3.
            x.http().post(request_getArticle, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    if (!s.isEmpty()) {
                        JSONObject object = JSON.parseObject(s);
                        if ("no".equalsIgnoreCase(object.getString("articleIsJump"))) {//站内新闻
                            Intent intent = new Intent(context, ActicleDetailActivity.class);
                            JSONObject newsDetailJson = JSON.parseObject(object.getString("newsDetail"));
                            Bundle bundle = new Bundle();
                            bundle.putString("articleID", newsDetailJson.getString("articleID"));
                            bundle.putString("textTitle", newsDetailJson.getString("title"));
                            bundle.putString("editor", newsDetailJson.getString("editor"));
                            bundle.putString("updateTime", newsDetailJson.getString("updateTime"));
                            bundle.putString("copyfrom", newsDetailJson.getString("copyfrom"));
                            bundle.putString("author", newsDetailJson.getString("author"));
                            bundle.putString("description", newsDetailJson.getString("description"));
                            bundle.putString("content", newsDetailJson.getString("content"));
                            bundle.putString("url", newsDetailJson.getString("url"));
                            bundle.putString("defaultpicurl", newsDetailJson.getString("defaultpicurl"));
                            bundle.putString("className", newsDetailJson.getString("className"));
                            //取出是否存在视频的标识及是否存在视频Src地址
                            if (newsDetailJson.getString("isHaveVideo") != null && newsDetailJson.getString("isHaveVideo").equals("yes")) {
                                bundle.putString("isHaveVideo", newsDetailJson.getString("isHaveVideo"));
                                if (newsDetailJson.getString("content") != null && !newsDetailJson.getString("content").isEmpty()) {
                                    String reg1 = "<source [^>]*?src\\s*=\\s*(.*?)[^>]*?>";
                                    Pattern p1 = Pattern.compile(reg1);
                                    Matcher m1 = p1.matcher(newsDetailJson.getString("content"));
                                    while (m1.find()) {
                                        String reg2 = "src\\s*=\\s*\"?(.*?)(\"|>|\\s+)";
                                        Pattern p2 = Pattern.compile(reg2);
                                        Matcher m2 = p2.matcher(m1.group(0));
                                        while (m2.find()) {
                                            Log.i("Flag=", m2.group(1));
                                            bundle.putString("video_url", m2.group(1));

                                        }
                                    }
                                }
                            }

                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("yes".equalsIgnoreCase(object.getString("articleIsJump"))) {//站外新闻
                            Intent intent = new Intent(context, S_WebViewActivity.class);
                            Bundle bundle = new Bundle();
                            JSONObject newsDetailJson = JSON.parseObject(object.getString("newsDetail"));
                            bundle.putString("url", object.getString("articleJumpUrl"));
                            bundle.putString("shareTitle", newsDetailJson.getString("title"));//分享标题
                            bundle.putString("linkurl", object.getString("articleJumpUrl"));//分享链接
                            bundle.putString("imgUrl", newsDetailJson.getString("defaultpicurl"));//分享图片
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });

    }


    /**
     * 列表进独立详情跳转
     *
     * @param context  上下文
     * @param listNews 数据源
     * @param position 下标
     */
    public static void skipListToAerJumWebview(final Context context,
                                               final List<SpecialModel.JsonarrayBean.ZgxwlistBean> listNews,
                                               final int position) {
        // Guard and request as in skipListToAerWebview, over special-topic news beans.
        if (listNews != null && !listNews.get(position).getArticleID().isEmpty()) {
            RequestParams request_getArticle = new RequestParams(
                    context.getResources().getString(R.string.host) + "appshowarticledetail.php");
            request_getArticle.addQueryStringParameter("articleID", listNews.get(position).getArticleID());
            request_getArticle.addQueryStringParameter("sign", "zrsArticle");

            x.http().post(request_getArticle, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    if (!s.isEmpty()) {
                        JSONObject object = JSON.parseObject(s);
                        // "special" items open ArticleActivity with the title, the picture as both
                        // description and picurl, and a share link read from getZgxwurl rather
                        // than from a share-URL field.
                        if (listNews.get(position).getFlag() != null && listNews.get(position).getFlag().equalsIgnoreCase("special")) {
                            Intent intent = new Intent(context, ArticleActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("articleID", listNews.get(position).getArticleID());
                            bundle.putString("textTitle", listNews.get(position).getTitle());
                            bundle.putString("description", listNews.get(position).getDefaultpicurl());
                            bundle.putString("picurl", listNews.get(position).getDefaultpicurl());
                            bundle.putString("shareurl", listNews.get(position).getZgxwurl());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("no".equalsIgnoreCase(object.getString("articleIsJump"))) {//站内新闻
                            // Other items go by articleIsJump, in-app or external, with the same
                            // Bundle keys as the list helpers above.
                            Intent intent = new Intent(context, ActicleDetailActivity.class);
                            JSONObject newsDetailJson = JSON.parseObject(object.getString("newsDetail"));
                            Bundle bundle = new Bundle();
                            bundle.putString("articleID", newsDetailJson.getString("articleID"));
                            bundle.putString("textTitle", newsDetailJson.getString("title"));
                            bundle.putString("editor", newsDetailJson.getString("editor"));
                            bundle.putString("updateTime", newsDetailJson.getString("updateTime"));
                            bundle.putString("copyfrom", newsDetailJson.getString("copyfrom"));
                            bundle.putString("author", newsDetailJson.getString("author"));
                            bundle.putString("description", newsDetailJson.getString("description"));
                            bundle.putString("content", newsDetailJson.getString("content"));
                            bundle.putString("url", newsDetailJson.getString("url"));
                            bundle.putString("defaultpicurl", newsDetailJson.getString("defaultpicurl"));
                            bundle.putString("className", newsDetailJson.getString("className"));
                            //取出是否存在视频的标识及是否存在视频Src地址
                            if (newsDetailJson.getString("isHaveVideo") != null && newsDetailJson.getString("isHaveVideo").equals("yes")) {
                                bundle.putString("isHaveVideo", newsDetailJson.getString("isHaveVideo"));
                                if (newsDetailJson.getString("content") != null && !newsDetailJson.getString("content").isEmpty()) {
                                    String reg1 = "<source [^>]*?src\\s*=\\s*(.*?)[^>]*?>";
                                    Pattern p1 = Pattern.compile(reg1);
                                    Matcher m1 = p1.matcher(newsDetailJson.getString("content"));
                                    while (m1.find()) {
                                        String reg2 = "src\\s*=\\s*\"?(.*?)(\"|>|\\s+)";
                                        Pattern p2 = Pattern.compile(reg2);
                                        Matcher m2 = p2.matcher(m1.group(0));
                                        while (m2.find()) {
                                            Log.i("Flag=", m2.group(1));
                                            bundle.putString("video_url", m2.group(1));

                                        }
                                    }
                                }
                            }

                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("yes".equalsIgnoreCase(object.getString("articleIsJump"))) {//站外新闻
                            Intent intent = new Intent(context, S_WebViewActivity.class);
                            Bundle bundle = new Bundle();
                            JSONObject newsDetailJson = JSON.parseObject(object.getString("newsDetail"));
                            bundle.putString("url", object.getString("articleJumpUrl"));
                            bundle.putString("shareTitle", newsDetailJson.getString("title"));//分享标题
                            bundle.putString("linkurl", object.getString("articleJumpUrl"));//分享链接
                            bundle.putString("imgUrl", newsDetailJson.getString("defaultpicurl"));//分享图片
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            Toast.makeText(context, "未找到相关文章", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 新增独立详情跳转
     *
     * @param context 上下文
     * @param listJson 数据源
     * @param position 下标
     */
    public static void skipListToRX(final Context context, final List<SpecialModel.JsonarrayBean> listJson,
                                            final int position) {
        // Opens HunanDetailActivity straight from the list entry with no request; the entry's id
        // must be non-null, and an empty id shows the not-found toast.
        if (listJson != null && !listJson.get(position).getId().isEmpty()) {
            Intent intent = new Intent(context, HunanDetailActivity.class);
            intent.putExtra("id", listJson.get(position).getId());
            // The name extra comes from getLname and lpost from getLpost; flag is fixed to
            // "detail" for the receiving screen.
            intent.putExtra("name", listJson.get(position).getLname());
            intent.putExtra("lpost", listJson.get(position).getLpost());
            intent.putExtra("introduce", listJson.get(position).getIntroduce());
            intent.putExtra("picurl", listJson.get(position).getPicurl());
            intent.putExtra("flag", "detail");
            context.startActivity(intent);
        }else {
            Toast.makeText(context, "未找到相关文章", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches a related-news item by article ID and opens it, with Bundles that differ from the
     * other fetch helpers. The in-app route sends news_description instead of description, leaves
     * out author, url and defaultpicurl, and never scans for video_url. Any articleIsJump other
     * than "no", a missing one included, takes the external route.
     */
    public static void skiToWebview(final  Context context,final List<ArticleDetailModle.NewsDetailBean.ZgxwlistBean> listSpecial,
                                         final int position) {
        if (listSpecial != null && !listSpecial.get(position).getArticleID().isEmpty()) {
            RequestParams request_getArticle = new RequestParams(
                    context.getResources().getString(R.string.host) + "appshowarticledetail.php");
            request_getArticle.addQueryStringParameter("articleID", listSpecial.get(position).getArticleID());
            request_getArticle.addQueryStringParameter("sign", "zrsArticle");

            x.http().post(request_getArticle, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    if (!s.isEmpty()) {
                        JSONObject object = JSON.parseObject(s);
                        // Only "no", in any case, opens the in-app screen here; there is no
                        // separate test for "yes".
                        if ("no".equalsIgnoreCase(object.getString("articleIsJump"))) {//站内新闻
                            Intent intent = new Intent(context, ActicleDetailActivity.class);
                            Bundle bundle = new Bundle();
                            JSONObject newsDetailJson = JSON.parseObject(object.getString("newsDetail"));
                            bundle.putString("articleID", newsDetailJson.getString("articleID"));
                            bundle.putString("textTitle", newsDetailJson.getString("title"));
                            bundle.putString("editor", newsDetailJson.getString("editor"));
                            bundle.putString("updateTime", newsDetailJson.getString("updateTime"));
                            bundle.putString("copyfrom", newsDetailJson.getString("copyfrom"));
                            // Reads news_description from newsDetail, a key the other helpers do
                            // not read.
                            bundle.putString("news_description", newsDetailJson.getString("news_description"));
                            bundle.putString("content", newsDetailJson.getString("content"));
                            bundle.putString("className", newsDetailJson.getString("className"));
                            //取出是否存在视频的标识
                            if (newsDetailJson.getString("isHaveVideo") != null && newsDetailJson.getString("isHaveVideo").equals("yes")) {
                                // Only the flag is forwarded; the content is not scanned for
                                // source tags here.
                                bundle.putString("isHaveVideo", newsDetailJson.getString("isHaveVideo"));
                            }
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {//站外新闻
                            // Also reached for an unexpected articleIsJump or none at all; url and
                            // linkurl are then null if articleJumpUrl is missing too.
                            Intent intent = new Intent(context, S_WebViewActivity.class);
                            Bundle bundle = new Bundle();
                            JSONObject newsDetailJson = JSON.parseObject(object.getString("newsDetail"));
                            bundle.putString("url", object.getString("articleJumpUrl"));
                            bundle.putString("shareTitle", newsDetailJson.getString("title"));//分享标题
                            bundle.putString("linkurl", object.getString("articleJumpUrl"));//分享链接
                            bundle.putString("imgUrl", newsDetailJson.getString("defaultpicurl"));//分享图片
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });

        }else {
            Toast.makeText(context, "未找到相关文章", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 进入专题页的跳转
     *
     * @param context 上下文
     * @param listNews 数据源
     * @param position 下标
     */
    public static void skiSpecialWebview(final  Context context,final List<NewsListModel> listNews,
                                         final int position) {
        // A null list or an empty article ID returns without any toast, unlike the sibling
        // helpers.
        if (listNews != null && !listNews.get(position).getArticleID().isEmpty()) {
            // Flag "article", in any case, hands off to skipListToWebview, which fetches and
            // routes by articleIsJump; every other flag, null included, opens ArticleActivity at
            // once without a request.
            if (listNews.get(position).getFlag() != null && listNews.get(position).getFlag().equalsIgnoreCase("article")) {//专题页跳标准页
               skipListToWebview(context,listNews,position);
            }else {
                Intent intent = new Intent(context, ArticleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("articleID", listNews.get(position).getArticleID());
                // The title comes from getTitle here, while skipListToWebview's other-flag route
                // uses getSmallTitle; description carries the picture URL and specialurl the
                // item's own specialurl.
                bundle.putString("textTitle", listNews.get(position).getTitle());
                bundle.putString("description", listNews.get(position).getDefaultpicurl());
                bundle.putString("zhaiyao", listNews.get(position).getZhaiyao());
                bundle.putString("specialurl", listNews.get(position).getSpecialurl());
                bundle.putString("shareurl", listNews.get(position).getShareurl());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

        }

    }

    /**
     * 通过浏览器下载应用
     */
    public static void downloadByBrowser(Context context, String url) {
        // ACTION_VIEW with CATEGORY_BROWSABLE offers only activities that accept browsable links;
        // if none can handle the URL, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    /**
     * 获取当前的系统模式
     *
     * @return boolean true-夜间模式，false-日间模式
     */
    public static boolean getDarkModeStatus(Context context) {
        // uiMode packs several settings together; masking with UI_MODE_NIGHT_MASK leaves only the
        // night bits.
        int mode = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        // Only UI_MODE_NIGHT_YES gives true; UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED both
        // give false.
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * 加载图片，传入图片的url路径
     */
    public static void showImgUrl(Context context, String url, ImageView imageView) {
        // Options: a 97 x 72 dp target converted to pixels by DensityUtil, a 5 dp corner radius,
        // cropping to that size and the memory cache on. One drawable serves as both loading
        // placeholder and failure image, so a failed load looks the same as one still in progress.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(97), DensityUtil.dip2px(72))
                // 如果ImageView的大小不是定义为wrap_content, 不要crop.
                .setRadius(DensityUtil.dip2px(5))
                .setCrop(true) // 很多时候设置了合适的scaleType也不需要它.
                .setUseMemCache(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
                //设置加载过程中的图片
                .setLoadingDrawableId(R.mipmap.ic_loadfailure2)
                //设置加载失败后的图片
                .setFailureDrawableId(R.mipmap.ic_loadfailure2)
                .build();
        // bind loads asynchronously and sets the result on imageView when it is ready.
        x.image().bind(imageView, url, imageOptions);
    }

    /**
     * 加载图片，传入图片的url路径
     */
    public static void leadshowImgUrl(Context context, String url, ImageView imageView) {
        // Same options as showImgUrl except the larger 147 x 109 dp target.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(147), DensityUtil.dip2px(109))
                // 如果ImageView的大小不是定义为wrap_content, 不要crop.
                .setRadius(DensityUtil.dip2px(5))
                .setCrop(true) // 很多时候设置了合适的scaleType也不需要它.
                .setUseMemCache(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
                //设置加载过程中的图片
                .setLoadingDrawableId(R.mipmap.ic_loadfailure2)
                //设置加载失败后的图片
                .setFailureDrawableId(R.mipmap.ic_loadfailure2)
                .build();
        x.image().bind(imageView, url, imageOptions);
    }

    /**
     * 获取字符串中出现某个特定字符串的次数
     *
     * @param str    要获取的字符串
     * @param regex  要获取的特定字符串
     * @return i 字符串出现的次数
     */
    public static int appearNumber(String str, String regex) {
        // regex is compiled as a regular expression, not as literal text: "." matches any
        // character, so special characters must be escaped to count them literally, e.g. "\\." for
        // dots.
        Pattern ptr = Pattern.compile(regex);
        Matcher mch = ptr.matcher(str);
        int temp = 0;
        // Each find resumes after the previous match, so counts are non-overlapping: "aaaa" with
        // "aa" gives 2, not 3. A pattern that can match empty, such as "x*", counts once per
        // position, 5 for "abcd"; an empty str with a non-empty pattern gives 0.
        while (mch.find()) {
            temp++;
        }
        return temp;
    }

    /**
     * 获取特定字符串第number次出现时在字符串中的下标再加10
     *
     * @param str    要获取的字符串
     * @param regex  要获取的特定字符串
     * @param number 要获取特定字符串的次数
     * @return start 特定字符串的下标加10
     */
    public static int getCharacterPosition(String str, String regex, int number) {
        // Returns the start index of the number-th match plus 10. Example: str "abcabc", regex
        // "b", number 2: matches start at 1 and 4, the loop stops on the second, and 14 is
        // returned.
        Pattern ptr = Pattern.compile(regex);
        Matcher mch = ptr.matcher(str);
        int temp = 0;
        // temp counts matches in order, reaching 1 at the first.
        while (mch.find()) {
            temp++;
            //指定重复的数字
            if (temp == number) {
                // Breaking leaves the matcher on the number-th match, so start() after the loop
                // reads that match.
                break;
            }

        }
        //字符出现的位置，此处加10
        return mch.start() + 10;
    }

    /**
     * 文件转化为Base64字符串
     */
    public static String fileToBase64(File file) {
        // null is returned when the file cannot be opened or read, after the stack trace is
        // printed.
        String base64 = null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from available() and filled by one read; length is what that
            // read reported, so only those bytes are encoded. An empty file gives a zero-length
            // buffer, read returns 0, and the result is "".
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            // Base64.DEFAULT pads with "=" and breaks the output into lines of at most 76
            // characters.
            base64 = Base64.encodeToString(bytes, 0, length, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether reading succeeded or not; a failure to close is
            // printed, and the encoded string, if any, is still returned.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;

    }


    /**
     * 删除文件夹下的文件
     */
    public static void clearFolder(File parent) {
        // Only direct children are deleted; File.delete removes files and empty directories, so a
        // non-empty subfolder stays along with its contents. A plain file or a missing path does
        // nothing.
        if (parent.isDirectory()) {
            // listFiles gives null when the folder cannot be listed; null and empty both return
            // early.
            File files[] = parent.listFiles();
            if (files == null || files.length == 0) {
                return;
            } else {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    file.delete();
                }
            }
        }
    }

    /**
     * 调用此方法自动计算指定文件或指定文件夹的大小
     *
     * @param filePath 文件路径
     * @return 计算好的带B、KB、MB、GB的字符串
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        // Uses a recursive sum for a folder and a single-file size for anything else, then formats
        // it; any exception is printed and reported as "0B", since blockSize is still 0.
        File file = new File(filePath);
        long blockSize = 0;
        try {
            // isDirectory is false for a missing path, so such a path goes to getFileSize, which
            // creates an empty file there and returns 0.
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: a 3000-byte file gives 3000 / 1024 = 2.9297, formatted to two places as
        // "2.93KB".
        return FormetFileSize(blockSize);
    }

    /**
     * 获取指定文件大小，文件不存在时创建该文件
     */
    public static long getFileSize(File file) throws Exception {
        // The size is what available() reports on a freshly opened stream; the stream is closed in
        // finally even if available throws.
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            // A missing file is created empty as a side effect and reported as 0; createNewFile
            // throws IOException when the parent folder does not exist, and that exception
            // propagates.
            file.createNewFile();
        }
        return size;
    }


    /**
     * 获取指定文件夹大小
     */
    public static long getFileSizes(File f) throws Exception {
        // Recursive sum in which subfolders recurse and files go through getFileSize, so missing
        // entries get created. f must be a readable directory, because listFiles returns null
        // otherwise.
        long size = 0;
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSizes(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

    /**
     * 转换文件大小
     */
    public static String FormetFileSize(long fileS) {
        // "#.00" keeps exactly two decimals and drops a leading zero. For non-negative sizes each
        // branch divides only when the value is at least one of the new unit, so a leading zero
        // never arises. Examples: 512 gives "512.00B", 1536 gives "1.50KB", 1048576 gives
        // "1.00MB".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";


        // Zero is special-cased because "#.00" would render it as ".00". The thresholds are 1024,
        // 1024² and 1024³, and anything from 1 GB up stays in GB: 5 TB prints as "5120.00GB".
        if (fileS == 0) {
            fileSizeString = "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 格式化单位
     */
    public static String getFormatSize(double size) {
        // Steps up by 1024 until the value is below one of the next unit. Under 1 KB the raw
        // double is returned with "Byte" and no rounding, e.g. 500 gives "500.0Byte"; larger
        // values round half-up to two places, e.g. 1536 gives "1.50KB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString hands BigDecimal the shortest decimal form, so 1.005 rounds up to
            // 1.01 instead of the binary value 1.00499... rounding down to 1.00.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        // From 1024 GB upward the result is given in TB, the largest unit; 2 * 1024^4 bytes gives
        // "2.00TB".
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Here BigDecimal takes the double directly, so the rounding acts on its exact binary
        // value rather than on its shortest decimal string as in the branches above.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * 获取目录文件大小
     */
    public static String getCacheSize(File file) throws Exception {
        // Sums every file under file with getFolderSize and formats the total with getFormatSize,
        // e.g. 1536 bytes gives "1.50KB".
        return getFormatSize(getFolderSize(file));
    }


    /**
     * 取得文件夹大小
     */
    public static long getFolderSize(File f) throws Exception {
        // Uses File.length for each file, so unlike getFileSizes it never opens or creates files.
        // Any exception, including a null listFiles result for a missing or unreadable folder, is
        // caught, and the sum so far is returned, 0 if nothing was added.
        long size = 0;
        try {
            File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFolderSize(flist[i]);
                } else {
                    // File.length returns 0 for a file that vanished after listing, so such a file
                    // adds nothing.
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            // Catching here means one failing folder returns its partial total to the caller,
            // which keeps the sizes it has already summed.
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 获取内部与外部缓存的总大小
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // The internal cache is counted in every case and the external cache only when storage
        // reports MEDIA_MOUNTED; getExternalCacheDir can return null, which getFolderSize's catch
        // turns into 0.
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除用户缓存
     */
    public static void clearAllCache(Context context) {
        // deleteDir removes the cache directory itself as well as its contents.
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
            // The success toast appears only on the mounted-storage path, whatever deleteDir
            // returned.
            Toast.makeText(context, "清除成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Depth-first delete: children go first because File.delete removes only files and empty
     * directories. The first child that fails stops the walk and returns false, leaving later
     * siblings in place; otherwise the result is that of deleting dir itself.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // For a plain file this is the only delete; for a directory it runs after each child has
        // been removed.
        return dir.delete();
    }

    /**
     * 收藏文章
     *
     * @param type 文章类型
     */
    public static void setArticleCollection(final String articleID, final String collect, final String type, final Context mContext) {
        // Sends the favorite change to apparticlecollectjson.php as query-string parameters of a
        // POST: uid from XRSApplication.basicPreferences, empty when not stored, plus articleID,
        // collect and type as given.
        RequestParams params = new RequestParams(mContext.getResources().getString(R.string.host) + "apparticlecollectjson.php");

        params.addQueryStringParameter("uid", XRSApplication.basicPreferences.getString("uid", ""));
        params.addQueryStringParameter("articleID", articleID);
        params.addQueryStringParameter("collect", collect);
        params.addQueryStringParameter("type", type);

        // Asynchronous: the method returns before the reply, and the reply's toasts and dialog
        // later use mContext.
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // A null or empty reply does nothing; otherwise only the result key is read.
                if (s != null && !s.isEmpty()) {
                    JSONObject json = JSON.parseObject(s);
                    // On "success" the toast depends on collect: "yes" shows the saved message,
                    // and any other value shows the removed message.
                    if ("success".equalsIgnoreCase(json.getString("result"))) {
                        if ("yes".equalsIgnoreCase(collect)) {
                            Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Any result other than "success" opens a dialog offering removal;
                        // AlertDialog needs an Activity context to be shown.
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("文章已收藏，需要取消吗？");
                        builder.setNeutralButton("确定取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming repeats the request with collect "no" for the same
                                // article and type; if that also fails, the dialog appears again.
                                Common.setArticleCollection(articleID, "no", type, mContext);
                                dialog.dismiss();
                            }
                        });

                        // The negative button only closes the dialog; no request is sent.
                        builder.setNegativeButton("继续收藏", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 分享链接监听
     */
    public static void shareListener(final Context mContext, String webUrl, String shareTitle, String details, String imageUrl) {
        // Builds the shared link card: webUrl is the target, and the title, thumbnail and
        // description are set below.
        UMWeb web = new UMWeb(webUrl);
        // The app name in corner brackets goes before the title: app name A and title T give
        // "【A】T".
        web.setTitle("【" + mContext.getResources().getString(R.string.app_name) + "】" + shareTitle);//标题

        UMImage image;
        if (imageUrl.isEmpty()) {
            image = new UMImage(mContext, R.mipmap.logo_share);
        } else if (imageUrl.contains("http://") || imageUrl.contains("https://")) {
            image = new UMImage(mContext, imageUrl);
        } else {
            // The prefix here is R.string.host, not the R.string.hostImage the banners use, so
            // relative image paths resolve against the API base.
            image = new UMImage(mContext, mContext.getResources().getString(R.string.host) + imageUrl);
        }
        image.getImageStyle();
        Log.e("webUrl==", webUrl);
        Log.e("shareTitle==", shareTitle);
        Log.e("details==", details);
        Log.e("imageUrl==", imageUrl);
        web.setThumb(image);  //缩略图
        web.setDescription(details);//描述

        // mContext is cast to Activity, so any other Context fails with ClassCastException. open()
        // shows a panel with the six targets from setDisplayList, and the one chosen receives the
        // web card.
        new ShareAction((Activity) mContext)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // Failures log the throwable's message and show it in a long toast; the
                        // start and result callbacks do nothing.
                        Log.e("getMessage ", throwable.getMessage());
                        Toast.makeText(mContext, "分享失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        // Cancelling the share shows a cancel toast for LENGTH_LONG.
                        Toast.makeText(mContext, "分享取消了", Toast.LENGTH_LONG).show();
                    }
                }).open();
    }

}
