/*
 * Shows a list of articles for one column and opens the article a user taps. initView reads the
 * column type from the launching intent, and getData posts it to the server. Each entry of the
 * "articlelist" reply is appended to listNews, which then backs a new TopNewsAdapter. A tap passes
 * listNews and the row position to skipListToWebview, which requests that article's detail. The
 * reply's "articleIsJump" value picks the screen: the native detail activity (with an optional
 * video URL taken from the HTML) or a web view on the jump URL.
 */
package com.dortanex.xrs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.TopNewsAdapter;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.base.BaseStatusBarActivity;
import com.dortanex.xrs.model.TopNewsModle;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TopNewsActivity extends BaseStatusBarActivity{

    private ListView list_view;
    /**
     * Shared list: getData appends to it, and item taps read it by row position, so a row index is
     * also an index into this list.
     */
    private List<TopNewsModle.ArrayBean.ArticlelistBean> listNews=new ArrayList<>();
    private TopNewsAdapter gridadapter;
    private LinearLayout returnUp;
    private TextView tv_title;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_news);
        initView();
    }

    private void initView(){
        list_view=(ListView)findViewById(R.id.list_view);
        returnUp=(LinearLayout)findViewById(R.id.returnUp);
        tv_title=(TextView)findViewById(R.id.tv_title);
        Intent intent=getIntent();

        //获取传进来的栏目类型
        String type=intent.getStringExtra("xrdtypename");
        // getData only starts an asynchronous post, so the list is still empty when this returns
        // and fills later in onSuccess.
        getData(type);
        tv_title.setText(intent.getStringExtra("title"));

        returnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the tapped row's position, used directly as the index into listNews.
                skipListToWebview(TopNewsActivity.this,listNews,i);
            }
        });
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.colorTextBlue);
    }

    //访问网络
    private void getData(String type) {
        // The column type travels in the query string, while the stored "androidversion"
        // preference (empty string if never saved) goes in the POST body.
        RequestParams entity = new RequestParams("http://app.newsportal.example/app_xrd.php");
        entity.addQueryStringParameter("xrdtypename", type);
        entity.addBodyParameter("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        // Only onSuccess does any work. Errors, cancellation and progress events are ignored, so a
        // failed load leaves the list empty and shows no message.
        x.http().post(entity, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // A null or empty reply, or a flag other than "success" (compared ignoring case),
                // leaves the list and adapter unchanged.
                if (s != null && !s.isEmpty()) {
                    JSONObject jsonObject = JSON.parseObject(s);
                    if ("success".equalsIgnoreCase(jsonObject.getString("flag"))) {
                        // "array" is read as a string and parsed again as an object, and its
                        // "articlelist" string is parsed again as the array of articles.
                        JSONObject obj = JSONObject.parseObject(jsonObject.getString("array"));
                        JSONArray jsonArray = JSON.parseArray(obj.getString("articlelist"));
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                            TopNewsModle.ArrayBean.ArticlelistBean data=new TopNewsModle.ArrayBean.ArticlelistBean();
                            data.setArticleID(jsonObject2.getString("articleID"));
                            data.setCopyfrom(jsonObject2.getString("copyfrom"));
                            data.setZhaiyao(jsonObject2.getString("zhaiyao"));
                            data.setShareurl(jsonObject2.getString("shareurl"));
                            data.setTitle(jsonObject2.getString("title"));
                            // The update time is filled from the "simpletime" key, not from a key
                            // named "updatetime".
                            data.setUpdatetime(jsonObject2.getString("simpletime"));
                            data.setDefaultpicurl(jsonObject2.getString("defaultpicurl"));

                            // Items are appended, so a second successful response would add its
                            // articles after the ones already listed.
                            listNews.add(data);
                        }
                        // Each successful response builds a new adapter over the same listNews
                        // object and sets it on the list view.
                        gridadapter = new TopNewsAdapter(TopNewsActivity.this, listNews);
                        list_view.setAdapter(gridadapter);
                    }
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {


            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long l, long l1, boolean b) {

            }
        });
    }

    /**
     * 栏目列表跳转到webView相关详情
     */
    private void skipListToWebview(final Context context, final List<TopNewsModle.ArrayBean.ArticlelistBean> listNews, final int position) {
        // A tap goes ahead only when the list exists and the tapped article has a non-empty ID.
        // Otherwise a "not found" toast is shown and no request is sent.
        if (listNews != null && !listNews.get(position).getArticleID().isEmpty()) {
            // The detail endpoint is the host string resource plus a fixed path. The query adds
            // the article ID and a fixed "sign" value.
            RequestParams entity = new RequestParams(context.getResources().getString(R.string.host) + "appshowarticledetail.php");
            entity.addQueryStringParameter("articleID", listNews.get(position).getArticleID());
            entity.addQueryStringParameter("sign", "zrsArticle");
            entity.addBodyParameter("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
            x.http().post(entity, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String s) {
                    // An empty reply, or an "articleIsJump" value other than "no" or "yes", opens
                    // nothing.
                    if (!s.isEmpty()) {
                        JSONObject json = JSON.parseObject(s);
                        // "no" means the article is shown natively: each field of the "newsDetail"
                        // object is copied into bundle extras for ActicleDetailActivity.
                        if ("no".equalsIgnoreCase(json.getString("articleIsJump"))) {
                            Intent intent = new Intent(context, ActicleDetailActivity.class);
                            JSONObject newsDetailJson = JSON.parseObject(json.getString("newsDetail"));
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

                            // Unlike "articleIsJump", this compares case-sensitively, so only the
                            // exact lowercase "yes" triggers the video handling.
                            if (newsDetailJson.getString("isHaveVideo") != null && newsDetailJson.getString("isHaveVideo").equals("yes")) {
                                bundle.putString("isHaveVideo", newsDetailJson.getString("isHaveVideo"));

                                if(newsDetailJson.getString("content")!=null&&!newsDetailJson.getString("content").isEmpty()){
                                    // The outer pattern finds each whole <source ...> tag in the
                                    // HTML content. The inner pattern then captures the src value
                                    // from the matched tag text.
                                    String reg="<source [^>]*?src\\s*=\\s*(.*?)[^>]*?>";
                                    Pattern pattern=Pattern.compile(reg);
                                    Matcher matcher=pattern.matcher(newsDetailJson.getString("content"));
                                    String video_url="";
                                    boolean result=matcher.find();
                                    while (result){
                                        // For a tag like <source src="a.mp4" type="video/mp4">,
                                        // the optional quote is consumed and the lazy group stops
                                        // at the next quote, giving a.mp4. An unquoted value stops
                                        // at whitespace or '>'.
                                        String reg_url="src\\s*=\\s*\"?(.*?)(\"|>|\\s+)";
                                        Pattern pattern_url=Pattern.compile(reg_url);
                                        Matcher matcher_url=pattern_url.matcher(matcher.group(0));
                                        while(matcher_url.find()){
                                            Log.i("Flag=",matcher_url.group(1));
                                            video_url=matcher_url.group(1);
                                            // Each match overwrites "video_url", so when there are
                                            // several sources, the src of the last <source> tag is
                                            // the one passed on.
                                            bundle.putString("video_url", video_url);
                                        }
                                        result=matcher.find();
                                    }
                                }
                            }
                            // The bundle is attached whether or not a video was found.
                            // "isHaveVideo" and "video_url" are present only on the video path.
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("yes".equalsIgnoreCase(json.getString("articleIsJump"))) {
                            Intent intent = new Intent(context, S_WebViewActivity.class);
                            Bundle bundle = new Bundle();
                            JSONObject newsDetailJson = JSON.parseObject(json.getString("newsDetail"));
                            bundle.putString("url", json.getString("articleJumpUrl"));
                            bundle.putString("shareTitle", newsDetailJson.getString("title"));
                            bundle.putString("linkurl", json.getString("articleJumpUrl"));
                            bundle.putString("imgUrl", newsDetailJson.getString("defaultpicurl"));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // A failed detail request is logged with its exception and reported with a
                    // short "load failed, try later" toast.
                    Log.e("TopNewsActivity", "article detail request failed", throwable);
                    Toast.makeText(context, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            Toast.makeText(context, "未找到相关文章", Toast.LENGTH_SHORT).show();
        }
    }
}
