/*
 * Static helpers that post comments, fetch comment lists and load collection pages. Each helper
 * picks an endpoint and an id parameter from the news type, parses the JSON reply with fastjson,
 * and reports back by wrapping the calling activity, which must implement the listener, in
 * CommentData or CollectionData. State is shared through static lists: comList is replaced on
 * every successful comment fetch, and listCollection grows across collection pages until page 0
 * resets it.
 */
package com.dortanex.xrs.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.ActicleDetailActivity;
import com.dortanex.xrs.activity.ActicleDetailActivity2;
import com.dortanex.xrs.activity.CommentActivity;
import com.dortanex.xrs.activity.MyCollectionActivity;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.model.CommentModel;
import com.dortanex.xrs.model.NewsListModel;
import com.dortanex.xrs.model.listener.CollectionData;
import com.dortanex.xrs.model.listener.CommentData;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommentUtils {

    /**
     * Holds the result of the last successful getCommentData call; it stays null until the first
     * fetch succeeds.
     */
    public static List<CommentModel> comList;

    /**
     * Shared across collection pages: page 0 replaces it with a new list, and later pages append
     * to it, so its size is the total loaded so far.
     */
    public static List<NewsListModel> listCollection = new ArrayList<>();
    /**
     * This class only reads it, handing it to the collection listener together with
     * listCollection.
     */
    public static List<NewsListModel.ContentBean> list = new ArrayList<>();

    /**
     * Posts one comment for an item on behalf of CommentActivity and reports the server's result
     * text, or a fixed failure message, through postComFlag.
     */
    public static void postToComment(final CommentActivity mContext, String id, String content, String UserID, String NewsType) {
        RequestParams params;

        // Type matching ignores case; text and video share one branch and differ only in the
        // endpoint and the id parameter name, so for example "Video" sends videoID to the video
        // comment-posting script.
        if ("text".equalsIgnoreCase(NewsType) || "video".equalsIgnoreCase(NewsType)) {
            String url;

            if ("text".equalsIgnoreCase(NewsType)) {
                url = "apparticlegetcommentjson.php";
            } else {
                url = "appvideogetcommentjson.php";
            }

            params = new RequestParams(mContext.getResources().getString(R.string.host) + url);

            // 针对不同类型使用不同id
            if ("text".equalsIgnoreCase(NewsType)) {
                params.addQueryStringParameter("articleID", id);
            } else {
                params.addQueryStringParameter("videoID", id);
            }
        } else if ("pic".equalsIgnoreCase(NewsType)) {
            params = new RequestParams(mContext.getResources().getString(R.string.host) + "appphotogetcommentjson.php");
            params.addQueryStringParameter("photoID", id);
        } else {
            params = new RequestParams(mContext.getResources().getString(R.string.host) + "appmslxgetcommentjson.php");
            params.addQueryStringParameter("mslxID", id);
        }

        // The comment text and the user id travel as query parameters even on this POST; only the
        // Android version goes in the body, read from preferences with an empty default.
        params.addQueryStringParameter("content", content);
        params.addQueryStringParameter("userID", UserID);
        params.addBodyParameter("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // A null or empty body returns without calling the listener, so in that case the
                // activity receives no result at all.
                if (null == s || s.isEmpty()) {
                    return;
                }
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(s);
                String com_flag = jsonObject.getString("result");
                // The activity is itself the CommentListener, so wrapping it sends the result back
                // to the screen that started the post.
                CommentData mListener = new CommentData(mContext);
                mListener.postComFlag(com_flag);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                CommentData mListener = new CommentData(mContext);
                // A transport failure sends a fixed "comment failed" message along the same
                // postComFlag path as a server result, so the activity handles both in one place.
                mListener.postComFlag("评论失败！");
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
     * Sends the same request as postToComment on behalf of ActicleDetailActivity; the endpoints,
     * parameters and callbacks are identical, so any change to the comment API has to be made in
     * all three posting methods.
     */
    public static void userComment(final ActicleDetailActivity mContext, String id, String content, String UserID, String NewsType) {
        RequestParams params;

        if ("text".equalsIgnoreCase(NewsType) || "video".equalsIgnoreCase(NewsType)) {
            String url;
            if ("text".equalsIgnoreCase(NewsType)) {//区分video
                url = "apparticlegetcommentjson.php";
            } else {
                url = "appvideogetcommentjson.php";
            }
            params = new RequestParams(mContext.getResources().getString(R.string.host) + url);
            if ("text".equalsIgnoreCase(NewsType)) {//区分video
                params.addQueryStringParameter("articleID", id);
            } else {
                params.addQueryStringParameter("videoID", id);
            }

        } else if ("pic".equalsIgnoreCase(NewsType)) {
            params = new RequestParams(mContext.getResources().getString(R.string.host) + "appphotogetcommentjson.php");
            params.addQueryStringParameter("photoID", id);
        } else {
            params = new RequestParams(mContext.getResources().getString(R.string.host) + "appmslxgetcommentjson.php");
            params.addQueryStringParameter("mslxID", id);
        }

        params.addQueryStringParameter("content", content);
        params.addQueryStringParameter("userID", UserID);
        params.addBodyParameter("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (null == s || s.isEmpty()) {
                    return;
                }
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(s);
                String com_flag = jsonObject.getString("result");
                CommentData mListener = new CommentData(mContext);
                mListener.postComFlag(com_flag);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // As in postToComment, errors arrive through postComFlag rather than a separate
                // callback.
                CommentData mListener = new CommentData(mContext);
                mListener.postComFlag("评论失败！");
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
     * A third copy of the posting logic that differs only in taking an ActicleDetailActivity2 as
     * both the resource source and the listener.
     */
    public static void userComment2(final ActicleDetailActivity2 mContext, String id, String content, String UserID, String NewsType) {
        RequestParams params;

        if ("text".equalsIgnoreCase(NewsType) || "video".equalsIgnoreCase(NewsType)) {
            String url;
            if ("text".equalsIgnoreCase(NewsType)) {//区分video
                url = "apparticlegetcommentjson.php";
            } else {
                url = "appvideogetcommentjson.php";
            }
            params = new RequestParams(mContext.getResources().getString(R.string.host) + url);
            if ("text".equalsIgnoreCase(NewsType)) {//区分video
                params.addQueryStringParameter("articleID", id);
            } else {
                params.addQueryStringParameter("videoID", id);
            }

        } else if ("pic".equalsIgnoreCase(NewsType)) {
            params = new RequestParams(mContext.getResources().getString(R.string.host) + "appphotogetcommentjson.php");
            params.addQueryStringParameter("photoID", id);
        } else {
            params = new RequestParams(mContext.getResources().getString(R.string.host) + "appmslxgetcommentjson.php");
            params.addQueryStringParameter("mslxID", id);
        }

        params.addQueryStringParameter("content", content);
        params.addQueryStringParameter("userID", UserID);
        params.addBodyParameter("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (null == s || s.isEmpty()) {
                    return;
                }
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(s);
                String com_flag = jsonObject.getString("result");
                CommentData mListener = new CommentData(mContext);
                mListener.postComFlag(com_flag);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                CommentData mListener = new CommentData(mContext);
                mListener.postComFlag("评论失败！");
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
     * Fetches the comments for one item. It chooses the endpoint and id parameter by type as the
     * posting methods do, but calls the comment-listing scripts, and turns the JSON array reply
     * into CommentModel objects for the activity.
     */
    public static void getCommentData(final CommentActivity mContext, String id, String NewsType) {
        RequestParams params;

        if ("text".equalsIgnoreCase(NewsType) || "video".equalsIgnoreCase(NewsType)) {
            String url;

            if ("text".equalsIgnoreCase(NewsType)) {
                url = "apparticlecommentjson.php";
            } else {
                url = "appvideocommentjson.php";
            }

            params = new RequestParams(mContext.getResources().getString(R.string.host) + url);

            // 针对不同类型使用不同id
            if ("text".equalsIgnoreCase(NewsType)) {
                params.addQueryStringParameter("articleID", id);
            } else {
                params.addQueryStringParameter("videoID", id);
            }
        } else if ("pic".equalsIgnoreCase(NewsType)) {
            params = new RequestParams(mContext.getResources().getString(R.string.host) + "appphotocommentjson.php");
            params.addQueryStringParameter("photoID", id);
        } else {
            params = new RequestParams(mContext.getResources().getString(R.string.host) + "appmslxcommentjson.php");
            params.addQueryStringParameter("mslxID", id);
        }
        params.addBodyParameter("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        // Unlike the posting methods this request is a GET, yet the version is still added as a
        // body parameter.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (null == s || s.isEmpty()) {
                    return;
                }
                // Each successful fetch replaces the shared list instead of appending to it; for
                // example, fetching 3 comments after an earlier 5 leaves comList holding 3.
                comList = new ArrayList<CommentModel>();
                com.alibaba.fastjson.JSONArray array = JSON.parseArray(s);
                com.alibaba.fastjson.JSONObject jsonObject2 = null;

                // Each array element becomes one CommentModel copying UserName, Content, UserID
                // and photoUrl; a missing key leaves that field null.
                for (int i = 0; i < array.size(); i++) {
                    CommentModel comModel = new CommentModel();
                    jsonObject2 = array.getJSONObject(i);
                    String UserName = jsonObject2.getString("UserName");
                    String Content = jsonObject2.getString("Content");
                    String UserID = jsonObject2.getString("UserID");
                    String photoUrl = jsonObject2.getString("photoUrl");
                    comModel.setUserName(UserName);
                    comModel.setContent(Content);
                    comModel.setUserID(UserID);
                    comModel.setPhotoUrl(photoUrl);
                    comList.add(comModel);
                }

                CommentData mListener = new CommentData(mContext);
                mListener.getcomData(comList);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // On error the activity receives an empty list rather than null, and comList keeps
                // its previous value.
                CommentData mListener = new CommentData(mContext);
                mListener.getcomData(new ArrayList<CommentModel>());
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
     * Loads one collection page through Https.getCollectionData and builds NewsListModel items
     * from the JSON array. collectionImg is made visible on errors and empty replies, and hidden
     * once a page has been parsed.
     */
    public static void getCollectionData(final MyCollectionActivity mContext, final ImageView collectionImg, int page) {
        Https.getCollectionData(page, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only the image changes; the listener is not called, so the shown list
                // keeps its previous contents.
                collectionImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response, int id) {
                // A null or empty body, or the literal text "null", is treated as the end of the
                // data on any page: a "no more data" toast appears and the image is shown.
                if (response == null || response.isEmpty() || response.equalsIgnoreCase("null")) {          //加载数据为空时进行Toast提示
                    Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    collectionImg.setVisibility(View.VISIBLE);
                } else {
                    // Page 0 starts a new shared list and any other page appends to it; for
                    // example, 10 items on page 0 and then 4 on page 1 leave 14 entries.
                    if (page == 0) listCollection = new ArrayList<>();
                    com.alibaba.fastjson.JSONArray array = JSON.parseArray(response);
                    com.alibaba.fastjson.JSONObject jsonObject2 = null;
                    for (int i = 0; i < array.size(); i++) {
                        jsonObject2 = array.getJSONObject(i);
                        NewsListModel model = new NewsListModel();
                        String smallTitle = jsonObject2.getString("title");
                        String defaultpicurl = jsonObject2.getString("defaultpicurl");
                        // The summary field is filled from the same title key as the small title.
                        String zhaiyao = jsonObject2.getString("title");//摘要
                        String copyFrom = jsonObject2.getString("copyfrom");
                        String SimpleTime = jsonObject2.getString("updatetime");//时间
                        String articleID = jsonObject2.getString("articleID");
                        String flag = jsonObject2.getString("flag");
                        String state = jsonObject2.getString("state");
                        String show = jsonObject2.getString("show");
                        model.setSmallTitle(smallTitle);
                        model.setDefaultpicurl(defaultpicurl);
                        model.setCopyfrom(copyFrom);
                        model.setZhaiyao(zhaiyao);
                        model.setSimpletime(SimpleTime);
                        model.setArticleID(articleID);
                        model.setFlag(flag);
                        model.setState(state);
                        model.setShow(show);
                        listCollection.add(model);
                    }
                    // The image is hidden and the listener called even when the array is empty,
                    // since only a missing body counts as having no data.
                    collectionImg.setVisibility(View.GONE);
                    // Later pages are added to the first page's list, which the activity's adapter
                    // shows, paired with the shared content list.
                    new CollectionData(mContext).sendListener(listCollection, list);
                }
            }
        });
    }
}
