/*
 * Static helpers that call the app's server endpoints for a personal-center area: review queues,
 * submitting a review decision, article and photo-set categories, a content upload, the user's own
 * articles and lines, and comment lists. Each method builds xUtils RequestParams from a base URL
 * plus an endpoint, adds an androidversion body parameter read from
 * XRSApplication.basicPreferences, and posts asynchronously. On success most callbacks parse the
 * body with fastjson into model objects, collect them in one of the public static lists, and pass
 * that list to a listener helper built around the calling activity. For paged calls, a page value
 * of 0 replaces the shared list and any other value appends to it, so the first page must be
 * requested with 0.
 */
package com.dortanex.xrs.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.FirstInstanceActivity;
import com.dortanex.xrs.activity.FirstInstanceDetailsActivity;
import com.dortanex.xrs.activity.MyArticleActivity;
import com.dortanex.xrs.activity.MyLineActivity;
import com.dortanex.xrs.activity.PublishArticleActivity;
import com.dortanex.xrs.activity.PublishPictureActivity;
import com.dortanex.xrs.activity.ReviewListActivity;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.model.ColumnClass;
import com.dortanex.xrs.model.FirstInstanceModel;
import com.dortanex.xrs.model.MyArticleModel;
import com.dortanex.xrs.model.MyLineModel;
import com.dortanex.xrs.model.ReviewListModel;
import com.dortanex.xrs.model.listener.ColumnClassData;
import com.dortanex.xrs.model.listener.FirstInstanceData;
import com.dortanex.xrs.model.listener.MyArticleData;
import com.dortanex.xrs.model.listener.ReviewListData;
import com.dortanex.xrs.views.refersh.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PersonalCenterUtils {
    /**
     * Review-queue rows gathered across pages by getReviewData; a request with num 0 gives it a
     * new list, other requests append, and the whole list is passed to FirstInstanceData each
     * time.
     */
    public static  List<FirstInstanceModel> listFirstInstance=new ArrayList<>();
    /**
     * Categories from the latest getArticleType or getPictype response; both methods assign this
     * one field, so whichever response arrives last decides its contents.
     */
    public static  List<ColumnClass> listColumnClass = new ArrayList<>();
    /**
     * The user's articles gathered across pages by getMyArticle; a new list is made when nums is
     * 0, otherwise rows are appended.
     */
    public static  List<MyArticleModel> listMyArticle = new ArrayList<>();
    /**
     * The user's line entries gathered across pages by getMyLineData, reset on nums 0 and appended
     * to otherwise.
     */
    public static  List<MyLineModel> listMyLine=new ArrayList<>();
    /**
     * Comment rows gathered across pages by getReviewList, reset on nums 0 and appended to
     * otherwise.
     */
    public static  List<ReviewListModel> listReview=new ArrayList<>();
    /**
     * 审核数据
     */
    public static void getReviewData(final FirstInstanceActivity mContext, final String actionBar, final int num){
        // Stays empty if actionBar matches none of the six labels, in which case the request goes
        // to the bare host URL.
        String url="";
        if ("文章初审".equalsIgnoreCase(actionBar)){
            url="apparticlechecklist.php";
        }else if ("文章终审".equalsIgnoreCase(actionBar)){
            url="apparticlecheckyeslist.php";
        }else if ("图片集初审".equalsIgnoreCase(actionBar)){
            url="appphotochecklist.php";
        }else if ("图片集终审".equalsIgnoreCase(actionBar)){
            url="appphotocheckyeslist.php";
        }else if ("民声连线审核".equalsIgnoreCase(actionBar)){
            url="appmslxchecklist.php";
        }else if ("民声连线处理".equalsIgnoreCase(actionBar)){
            url="appmslxdisposelist.php";
        }
        // The base address comes from the R.string.host resource; only approvalState and
        // uploadPicture use a different base.
        RequestParams param=new RequestParams(mContext.getString(R.string.host)+url);
        // num is sent as text in the query string; onSuccess treats 0 as the first page and clears
        // the list.
        param.addQueryStringParameter("num",num+"");
        // An empty string is sent when no androidversion has been stored in preferences.
        param.addBodyParameter("androidversion",XRSApplication.basicPreferences.getString("androidversion",""));
        // The post returns at once; the list and the views are only touched later, inside these
        // callbacks.
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null or empty body leaves the list unchanged and does not notify
                // FirstInstanceData.
                if(result!=null&&!result.isEmpty()){
                    // Declared outside the loop; for a label that matches no branch below, it
                    // stays null for every row.
                    String articleID = null;
                    JSONArray array = JSON.parseArray(result);
                    // Comparing the text form of num with "0" gives the same result as num == 0.
                    if ((num+"").equalsIgnoreCase("0")){
                        listFirstInstance=new ArrayList<FirstInstanceModel>();
                    }
                    for (int i = 0; i < array.size(); i++) {
                        FirstInstanceModel firstInstanceModel=new FirstInstanceModel();
                        JSONObject jsonObject = array.getJSONObject(i);
                        // The JSON key holding the row ID depends on the queue: articleID for
                        // article queues, photoID for photo-set queues, mslxID for the two line
                        // queues.
                        if("文章初审".equalsIgnoreCase(actionBar)||"文章终审".equalsIgnoreCase(actionBar)){
                            articleID = jsonObject.getString("articleID");
                        }else if("图片集初审".equalsIgnoreCase(actionBar)||"图片集终审".equalsIgnoreCase(actionBar)){
                            articleID=jsonObject.getString("photoID");
                        }else if("民声连线审核".equalsIgnoreCase(actionBar)||"民声连线处理".equalsIgnoreCase(actionBar)){
                            articleID=jsonObject.getString("mslxID");
                        }
                        String title = jsonObject.getString("title");
                        String author = jsonObject.getString("author");
                        String simpletime = jsonObject.getString("simpletime");
                        firstInstanceModel.setArticleID(articleID);
                        firstInstanceModel.setTitle(title);
                        firstInstanceModel.setAuthor(author);
                        firstInstanceModel.setSimpletime(simpletime);
                        listFirstInstance.add(firstInstanceModel);
                    }
                    // Hands over the full accumulated list, not only the rows from this response;
                    // for example, a second page of 10 rows after a first page of 20 delivers 30
                    // rows.
                    new FirstInstanceData(mContext).sendData(listFirstInstance);
                    // Records a Umeng analytics event "0x020" tagged with the queue label, once
                    // per successful non-empty response.
                    HashMap<String,String> map=new HashMap<>();
                    map.put("ReviewType",actionBar);//审核方式
                    map.put("quantity","1");
                    MobclickAgent.onEvent(mContext,"0x020",map);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Besides the toast, both refresh and load-more are stopped on the list view so
                // its indicators do not keep spinning after a failed request.
                Toast.makeText(mContext,"网络请求失败",Toast.LENGTH_SHORT).show();
                ((XListView) mContext.findViewById(R.id.firstInstanceList)).stopRefresh();
                ((XListView) mContext.findViewById(R.id.firstInstanceList)).stopLoadMore();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 提交审核结果
     * @param mContext
     */
    public static void approvalState(final FirstInstanceDetailsActivity mContext, String baseUrl, String id, String check, String flag, String reason){
        // Unlike the other methods, the base URL is passed in by the caller; one endpoint serves
        // every review decision.
        RequestParams param=new RequestParams(baseUrl+"apparticlephotocheckreject.php");
        // The record ID, decision, flag and reason all go in the query string; only androidversion
        // is sent in the body.
        param.addQueryStringParameter("ID",id);
        param.addQueryStringParameter("check",check);
        param.addQueryStringParameter("flag",flag);
        param.addQueryStringParameter("reason",reason);
        param.addBodyParameter("androidversion",XRSApplication.basicPreferences.getString("androidversion",""));
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(result!=null&&!result.isEmpty()){
                    JSONObject jsonObject = JSON.parseObject(result);
                    // This local flag is the server's reply and hides the flag parameter inside
                    // the callback.
                    String flag = jsonObject.getString("flag");
                    // Only a reply of "success" closes the detail screen; any other value keeps it
                    // open so the reviewer can try again.
                    if("success".equalsIgnoreCase(flag)){
                        mContext.finish();
                    }
                    // Shows the server's flag text in every case, so "success" is also shown right
                    // after the activity finishes.
                    Toast.makeText(mContext,flag,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(mContext,"提交失败，请重试",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取文章类型
     */
    public static void getArticleType(final PublishArticleActivity mContext){
        RequestParams param=new RequestParams(mContext.getResources().getString(R.string.host)+"apparticleclassjson.php");
        param.addBodyParameter("androidversion",XRSApplication.basicPreferences.getString("androidversion",""));
        // A ProgressCallback is used so that onWaiting and onFinished can show and hide a progress
        // dialog around the request.
        x.http().post(param, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(result!=null&&!result.isEmpty()){
                    // No paging here: each response replaces the whole category list.
                    listColumnClass = new ArrayList<ColumnClass>();
                    JSONArray array = JSON.parseArray(result);
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        ColumnClass columnClass=new ColumnClass();
                        columnClass.setClassID(jsonObject.getString("ClassID"));
                        columnClass.setClassName(jsonObject.getString("ClassName"));
                        listColumnClass.add(columnClass);
                    }
                    // Delivers the categories to the publish screen through ColumnClassData.
                    new ColumnClassData(mContext).sendListener(listColumnClass);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancellation, so the dialog is
                // dismissed on every outcome.
                XRSApplication.getInstance().dismissProgressDialog();
            }

            @Override
            public void onWaiting() {
                // The dialog is created with the publishing activity as its context before being
                // shown.
                XRSApplication.getInstance().createProgressDialog(mContext);
                XRSApplication.getInstance().showProgressDialog();
            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }
        });
    }

    /**
     * 获取图片集类型
     */
    public static void getPictype(final PublishPictureActivity mContext){
        // Same flow as getArticleType, but reads photo-set categories from a different endpoint
        // into the same shared list.
        RequestParams param=new RequestParams(mContext.getResources().getString(R.string.host)+"appphotoclassjson.php");
        param.addBodyParameter("androidversion",XRSApplication.basicPreferences.getString("androidversion",""));
        x.http().post(param, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(result!=null&&!result.isEmpty()){
                    // Replaces the list shared with getArticleType, so the last response to arrive
                    // decides what listColumnClass holds.
                    listColumnClass = new ArrayList<ColumnClass>();
                    JSONArray array = JSON.parseArray(result);
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        ColumnClass columnClass=new ColumnClass();
                        columnClass.setClassID(jsonObject.getString("ClassID"));
                        columnClass.setClassName(jsonObject.getString("ClassName"));
                        listColumnClass.add(columnClass);
                    }
                    new ColumnClassData(mContext).sendListener(listColumnClass);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Dismisses the dialog whatever the outcome, as in getArticleType.
                XRSApplication.getInstance().dismissProgressDialog();
            }

            @Override
            public void onWaiting() {
                XRSApplication.getInstance().createProgressDialog(mContext);
                XRSApplication.getInstance().showProgressDialog();
            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }
        });
    }

    /**
     * 上传照片
     */
    public static void uploadPicture(final String title, final String author, final String classID, final String content){
        // Uses a fixed absolute URL instead of the R.string.host resource.
        RequestParams param=new RequestParams("https://www.news-portal.example/appinterface/apparticlepicinterface.php");
        // uid, purview and usertype come from preferences and are sent as empty strings when not
        // stored.
        param.addQueryStringParameter("uid",XRSApplication.basicPreferences.getString("uid",""));
        param.addQueryStringParameter("purview",XRSApplication.basicPreferences.getString("purview",""));
        param.addQueryStringParameter("usertype",XRSApplication.basicPreferences.getString("usertype",""));
        param.addQueryStringParameter("title",title);
        param.addQueryStringParameter("author",author);
        param.addQueryStringParameter("classID",classID);
        // The content goes in the request body, while title, author and classID travel in the
        // query string.
        param.addBodyParameter("content",content);
        param.addBodyParameter("androidversion",XRSApplication.basicPreferences.getString("androidversion",""));
        // Every callback is empty, so the caller gets no result, error or progress signal from
        // this upload.
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获得我发表的文章
     * @param context
     * @param type
     * @param nums
     */
    public static void getMyArticle(final MyArticleActivity context,final ImageView articleImg, String type, final int nums){
        // Lists the current user's own articles, identified by the uid stored in preferences.
        RequestParams param=new RequestParams(context.getResources().getString(R.string.host)+"appuserarticlelist.php");
        param.addQueryStringParameter("userID",XRSApplication.basicPreferences.getString("uid",""));
        param.addQueryStringParameter("type",type);
        param.addQueryStringParameter("num",nums+"");
        param.addBodyParameter("androidversion",XRSApplication.basicPreferences.getString("androidversion",""));
        x.http().post(param, new Callback.CommonCallback<String>() {

            // A field of the anonymous callback, but a new instance is assigned for every row, so
            // each list entry is a separate object.
            private MyArticleModel myArticleModel;

            @Override
            public void onSuccess(String result) {
                // The literal text "null" is also treated as having no data, in addition to a null
                // or empty body.
                if(result!=null&&!result.isEmpty()&&!result.equalsIgnoreCase("null")){
                    JSONArray array = JSON.parseArray(result);
                    if(nums==0){
                        listMyArticle = new ArrayList<MyArticleModel>();
                    }
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        myArticleModel = new MyArticleModel();
                        myArticleModel.setArticleID(jsonObject.getString("articleID"));
                        myArticleModel.setTitle(jsonObject.getString("title"));
                        myArticleModel.setAuthor(jsonObject.getString("author"));
                        myArticleModel.setSimpletime(jsonObject.getString("simpletime"));
                        myArticleModel.setState(jsonObject.getString("state"));
                        myArticleModel.setShareurl(jsonObject.getString("shareurl"));
                        listMyArticle.add(myArticleModel);
                    }
                    // Hides the empty-state image once rows have arrived.
                    articleImg.setVisibility(View.GONE);
                    new MyArticleData(context).sendMyArticleData(listMyArticle);
                }else{
                    // For example, nums 0 with no data shows the image because the list is empty,
                    // while nums 20 with no data hides it because earlier pages are still on
                    // screen.
                    Toast.makeText(context,"没有更多数据了",Toast.LENGTH_SHORT).show();
                    articleImg.setVisibility(nums==0 ? View.VISIBLE : View.GONE);
                    ((XListView) context.findViewById(R.id.articleList)).stopLoadMore();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network error shows the empty-state image whatever the page number.
                articleImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获得民声连线
     * @param context
     */
    public static void getMyLineData(final MyLineActivity context, final ImageView lineImg, final int nums){
        // Fetches the current user's line entries, identified by the uid from preferences.
        RequestParams param=new RequestParams(context.getResources().getString(R.string.host)+"appusermszwlist.php");
        param.addQueryStringParameter("userID",XRSApplication.basicPreferences.getString("uid",""));
        param.addQueryStringParameter("num",nums+"");
        param.addBodyParameter("androidversion",XRSApplication.basicPreferences.getString("androidversion",""));
        x.http().post(param, new Callback.CommonCallback<String>() {
            private MyLineModel myLineModel;

            @Override
            public void onSuccess(String result) {
                // Only emptiness is checked here, so a null result is not guarded as it is in the
                // other methods.
                if(!result.isEmpty()){
                    JSONObject jsonObject = JSON.parseObject(result);
                    // This endpoint wraps its rows in an object: a flag field and an array field
                    // holding the entries.
                    String flag = jsonObject.getString("flag");
                    if("success".equalsIgnoreCase(flag)){
                        // The array field is read back as a string and parsed again into a
                        // JSONArray.
                        JSONArray jArray = JSON.parseArray(jsonObject.getString("array"));
                        if (nums==0){
                            listMyLine =new ArrayList<MyLineModel>();
                        }
                        for (int i = 0; i < jArray.size(); i++) {
                            JSONObject object = jArray.getJSONObject(i);
                            myLineModel = new MyLineModel();
                            // The server's articleID and author keys are stored as WenzhengID and
                            // name on the model.
                            myLineModel.setWenzhengID(object.getString("articleID"));
                            myLineModel.setTitle(object.getString("title"));
                            myLineModel.setName(object.getString("author"));
                            myLineModel.setSimpletime(object.getString("simpletime"));
                            myLineModel.setState(object.getString("state"));
                            myLineModel.setUrl(object.getString("url"));
                            listMyLine.add(myLineModel);
                        }
                        // Hides the empty-state image once rows have arrived.
                        lineImg.setVisibility(View.GONE);
                        // Line data is delivered through MyArticleData's sendMyLineData, not
                        // through a separate listener class.
                        new MyArticleData(context).sendMyLineData(listMyLine);
                    }else {
                        // Any flag other than "success" is treated as the end of the data.
                        Toast.makeText(context,"没有更多数据了",Toast.LENGTH_SHORT).show();
                        // Shows the empty-state image only when the first page came back empty, as
                        // in getMyArticle.
                        lineImg.setVisibility(nums==0 ? View.VISIBLE : View.GONE);
                        ((XListView) context.findViewById(R.id.myLineList)).stopLoadMore();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network error shows the empty-state image whatever the page number.
                lineImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 点评列表
     * @param context
     * @param type
     * @param nums
     */
    public static void getReviewList(final ReviewListActivity context, String type, final int nums){
        // Loads comments of the given type, page by page, from the comment list endpoint.
        RequestParams param=new RequestParams(context.getResources().getString(R.string.host)+"appcommentlist.php");
        param.addQueryStringParameter("num",nums+"");
        param.addQueryStringParameter("type",type);
        param.addBodyParameter("androidversion",XRSApplication.basicPreferences.getString("androidversion",""));
        x.http().post(param, new Callback.CommonCallback<String>() {

            private ReviewListModel reviewListModel;

            @Override
            public void onSuccess(String result) {
                // An empty body leaves listReview as it was and sends nothing to the listener.
                if(result!=null&&!result.isEmpty()){
                    JSONArray array = JSON.parseArray(result);
                    if(nums==0){
                        listReview = new ArrayList<ReviewListModel>();
                    }
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        reviewListModel = new ReviewListModel();
                        reviewListModel.setTitle(jsonObject.getString("title"));
                        reviewListModel.setContent(jsonObject.getString("content"));
                        reviewListModel.setReplyID(jsonObject.getString("replyID"));
                        reviewListModel.setName(jsonObject.getString("name"));
                        reviewListModel.setFrom(jsonObject.getString("from"));
                        reviewListModel.setSimpletime(jsonObject.getString("simpletime"));
                        listReview.add(reviewListModel);
                    }
                    // Passes the whole accumulated comment list to ReviewListData.
                    new ReviewListData(context).sendReviewData(listReview);
                }
            }

            // Errors are ignored here: no toast is shown and the list view's loading state is not
            // stopped.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
