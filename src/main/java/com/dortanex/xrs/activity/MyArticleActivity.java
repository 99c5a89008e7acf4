/*
 * Lists the user's own works in a pull-to-refresh list, 20 items per page: articles when the
 * worksType extra is "a", picture sets for any other value. PersonalCenterUtils.getMyArticle
 * fetches a page starting at offset nums and hands it back through getArticleData. The first page
 * creates the adapter, and later pages refresh it and scroll to the new rows. Tapping an article
 * first asks the server, through Https.clickmyarticle, whether to open a native detail screen or a
 * web page, while a picture set opens PhotoWebActivity directly. The worksType extra is read
 * without a null check, so the starting intent must carry it.
 */
package com.dortanex.xrs.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.MyArticleAdapter;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.base.BaseStatusBarActivity;
import com.dortanex.xrs.listeners.IXListViewListener;
import com.dortanex.xrs.listeners.MyArticleListener;
import com.dortanex.xrs.model.MyArticleModel;
import com.dortanex.xrs.model.MyLineModel;
import com.dortanex.xrs.utils.Https;
import com.dortanex.xrs.utils.PersonalCenterUtils;
import com.dortanex.xrs.views.refersh.XListView;
import com.dortanex.xrs.webview.ArticleActivity2;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class MyArticleActivity extends BaseStatusBarActivity implements View.OnClickListener, MyArticleListener, IXListViewListener, AdapterView.OnItemClickListener {
    private TextView actionBarText;
    private ImageView articleImg;
    private XListView articleList;
    /**
     * Offset of the page being requested: 0 for the first page or a refresh, then 20, 40 and so on
     * as more pages load; getArticleData reads it to decide whether to build or refresh the
     * adapter.
     */
    private int nums = 0;
    /**
     * The last non-empty page delivered; item clicks read titles, ids, share urls and states from
     * it.
     */
    private List<MyArticleModel> MyArticleList;
    private MyArticleAdapter articleAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        XRSApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myarticle);
        initWidget();
        // The first request uses offset 0 and runs only after initWidget, because the callback
        // touches articleList and articleImg.
        PersonalCenterUtils.getMyArticle(this, articleImg, getIntent().getStringExtra("worksType"), nums);

    }

    private void initWidget() {
        findViewById(R.id.returnUp).setOnClickListener(this);

        actionBarText = (TextView) findViewById(R.id.actionBarText);
        actionBarText.setText(getIntent().getStringExtra("worksType").equalsIgnoreCase("a") ? "我的文章" : "我的图集");
        articleImg = (ImageView) findViewById(R.id.articleImg);
        articleList = (XListView) findViewById(R.id.articleList);
        articleList.setPullLoadEnable(true);
        articleList.setPullRefreshEnable(true);
        // With both pull gestures enabled, pulling down calls onRefresh and pulling up calls
        // onLoadMore on this activity.
        articleList.setXListViewListener(this);
        articleList.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.returnUp:
                finish();
                break;


        }
    }

    @Override
    protected int getStatusBarColor() {
        // The colour comes from "titlecolor" in the "test" preferences file, and Color.parseColor
        // throws on a string it cannot parse, so a valid colour such as "#RRGGBB" must be stored
        // before this screen opens.
        return Color.parseColor(getSharedPreferences("test", MODE_PRIVATE).getString("titlecolor", ""));

    }

    @Override
    public void getMyLineData(List<MyLineModel> dataList) {

    }

    @Override
    public void getArticleData(List<MyArticleModel> dataList) {
        // Both loading indicators stop whichever gesture started the request, even when the page
        // turns out to be empty.
        articleList.stopLoadMore();
        articleList.stopRefresh();
        articleImg.setVisibility(View.GONE);
        // An empty page prints as "[]", so this shows the placeholder image and keeps the current
        // list, adapter and scroll position unchanged.
        if ("[]".equalsIgnoreCase(dataList.toString())) {
            Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
            articleImg.setVisibility(View.VISIBLE);
            return;
        }
        MyArticleList = dataList;
        // Offset 0 means a first load or a refresh, so a new adapter over this page replaces any
        // earlier one.
        if (nums == 0) {
            articleAdapter = new MyArticleAdapter(dataList);
            articleList.setAdapter(articleAdapter);
        } else {
            articleAdapter.notifyDataSetChanged();
            // Scrolls to the start of the newest 20 rows; for example, with 40 items the selection
            // goes to row 20.
            articleList.setSelection(articleAdapter.getCount() - 20);
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Articles need a server lookup before opening, while picture sets open straight away in
        // the else branch.
        if (getIntent().getStringExtra("worksType").equalsIgnoreCase("a")) {
            // Row positions are one ahead of list indices here, so row 1 maps to item 0; the same
            // offset is used on every lookup below.
            Https.clickmyarticle(MyArticleList.get(position - 1).getArticleID(), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(MyArticleActivity.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    // An empty reply is ignored, so the tap does nothing and shows no message.
                    if (!response.isEmpty()) {
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response);
                        // Only code "0" lets the server's reply choose the screen; any other code
                        // falls back to the web page built from the list item.
                        if ("0".equalsIgnoreCase(jsonObject.getString("code"))) {
                            // With articleIsJump "no", the detail screen is filled from the
                            // server's newsDetail object rather than from the list item.
                            if ("no".equalsIgnoreCase(jsonObject.getString("articleIsJump"))) {//不需要根据接口中的articleIsJump跳转
                                Intent intent = new Intent(MyArticleActivity.this, ActicleDetailActivity.class);
                                com.alibaba.fastjson.JSONObject resultObject = JSON.parseObject(jsonObject.getString("newsDetail"));
                                Bundle bundle = new Bundle();
                                bundle.putString("articleID", resultObject.getString("articleID"));//文章id
                                bundle.putString("textTitle", resultObject.getString("title"));//title
                                bundle.putString("editor", resultObject.getString("editor"));//编辑人姓名
                                bundle.putString("updateTime", resultObject.getString("updateTime"));//时间
                                bundle.putString("copyfrom", resultObject.getString("copyfrom"));//来源
                                bundle.putString("author", resultObject.getString("author"));//作者
                                bundle.putString("description", resultObject.getString("description"));//描述
                                bundle.putString("content", resultObject.getString("content"));//内容
                                bundle.putString("url", resultObject.getString("url"));
                                bundle.putString("defaultpicurl", resultObject.getString("defaultpicurl"));//默认图片的url
                                bundle.putString("className", resultObject.getString("ClassName"));
                                //把视频的url和content内容传输给下一个页面
                                if (resultObject.getString("isHaveVideo") != null && resultObject.getString("isHaveVideo").equals("yes")) {
                                    bundle.putString("isHaveVideo", resultObject.getString("isHaveVideo"));
                                    if (resultObject.getString("content") != null && !resultObject.getString("content").isEmpty()) {
                                        //对video标签中的src进行截取
                                        String regex = "<source [^>]*?src\\s*=\\s*(.*?)[^>]*?>";
                                        Pattern pattern = Pattern.compile(regex);
                                        String video = resultObject.getString("content");
                                        Matcher matcher = pattern.matcher(video);
                                        boolean ifMatch = matcher.find();

                                        while (ifMatch) {
                                            System.out.println("video标签===》" + matcher.group(0));
                                            Pattern p = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)");
                                            Matcher m2 = p.matcher(matcher.group(0));
                                            while (m2.find()) {
                                                Log.i("Flag=", m2.group(1));
                                                // Each match overwrites video_url, so when the
                                                // content holds several source tags, the last src
                                                // wins.
                                                bundle.putString("video_url", m2.group(1));
                                            }

                                            ifMatch = matcher.find();

                                        }
                                    }
                                }


                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {//根据接口中的articleIsJump跳转
                                // A jump to the web page uses the list item's id, title, share url
                                // and state, and leaves the other text fields blank.
                                Intent intent = new Intent(MyArticleActivity.this, ArticleActivity2.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("articleID", MyArticleList.get(position - 1).getArticleID());//文章id
                                bundle.putString("textTitle", MyArticleList.get(position - 1).getTitle());//title
                                bundle.putString("description", "");
                                bundle.putString("picurl", "");
                                bundle.putString("zhaiyao", "");
                                bundle.putString("specialurl", "");
                                bundle.putString("shareurl", MyArticleList.get(position - 1).getShareurl());
                                bundle.putString("itemStatus", MyArticleList.get(position - 1).getState());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(MyArticleActivity.this, ArticleActivity2.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("articleID", MyArticleList.get(position - 1).getArticleID());//文章id
                            bundle.putString("textTitle", MyArticleList.get(position - 1).getTitle());//title
                            bundle.putString("description", "");
                            bundle.putString("picurl", "");
                            bundle.putString("zhaiyao", "");
                            bundle.putString("specialurl", "");
                            bundle.putString("shareurl", MyArticleList.get(position - 1).getShareurl());
                            bundle.putString("itemStatus", MyArticleList.get(position - 1).getState());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                    }
                }
            });
        } else {
            // Picture sets skip the server lookup and open the web photo view with the same fields
            // as the article fallback.
            Intent intent = new Intent(this, PhotoWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("articleID", MyArticleList.get(position - 1).getArticleID());//文章id
            bundle.putString("textTitle", MyArticleList.get(position - 1).getTitle());//title
            bundle.putString("description", "");
            bundle.putString("picurl", "");
            bundle.putString("zhaiyao", "");
            bundle.putString("specialurl", "");
            bundle.putString("shareurl", MyArticleList.get(position - 1).getShareurl());
            bundle.putString("itemStatus", MyArticleList.get(position - 1).getState());
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }


    @Override
    public void onRefresh() {
        // Resetting to 0 makes getArticleData build a fresh adapter instead of appending.
        nums = 0;
        PersonalCenterUtils.getMyArticle(this, articleImg, getIntent().getStringExtra("worksType"), nums);

    }

    @Override
    public void onLoadMore() {
        // Each load-more asks for the next 20 items; after the first page the offset becomes 20,
        // then 40.
        nums = nums + 20;
        PersonalCenterUtils.getMyArticle(this, articleImg, getIntent().getStringExtra("worksType"), nums);

    }

    @Override
    public void onResume() {
        super.onResume();
        // This name must match the one in onPause so the statistics service pairs the page start
        // and end.
        StatService.onPageStart(this, "我的文章");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "我的文章");
    }
}
