/*
 * Runs a keyword article search from a SearchView and shows the results in a pull-to-refresh
 * XListView through NewsListAdapter. A submitted query or a refresh requests offset 0, and a
 * load-more requests the last received offset plus 20. postSearchInfo parses the JSON array reply
 * into NewsListModel rows: offset 0 replaces the row list and adapter, while a later offset
 * appends to the same list and redraws. newTexts holds the latest typed text for refresh and
 * load-more to reuse, and taps open the row through Common.skipListToWebview.
 */
package com.dortanex.xrs.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.NewsListAdapter;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.listeners.IXListViewListener;
import com.dortanex.xrs.model.NewsListModel;
import com.dortanex.xrs.utils.Https;
import com.dortanex.xrs.views.refersh.XListView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 搜索页面(新)
 */
public class NewSearchActivity extends AppCompatActivity implements View.OnClickListener,IXListViewListener,AdapterView.OnItemClickListener{

    private SearchView searchView;
    private XListView searchList;
    private LinearLayout returnUp;
    private NewsListAdapter listAdapter;
    private List<NewsListModel> listNews;
    /**
     * Offset of the last page received; postSearchInfo sets it from its pages argument only when a
     * reply is parsed.
     */
    private int nums = 0;
    private List<NewsListModel.ContentBean> list;
    private List<NewsListModel.ContentStyleBean> stylelist;
    private List<NewsListModel.XrdsBean> xrdlist;
    /**
     * xrdlist, adlist and adlist2 are never assigned in this class and reach the adapter as they
     * stand.
     */
    private List<NewsListModel.PicBean.Content> adlist,adlist2;
    /**
     * Updated on every text change, so refresh and load-more search whatever is in the box even if
     * it was never submitted.
     */
    private String newTexts;
    @Override
    protected void onCreate(@Nullable Bundle saveInstanceState){
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_search);
        initWidget();
    }

    private void initWidget(){
        searchView = (SearchView) findViewById(R.id.searchView);
        searchList = (XListView) findViewById(R.id.searchList);
        returnUp = (LinearLayout) findViewById(R.id.returnUp);

        searchList.setPullLoadEnable(true);
        searchList.setPullRefreshEnable(true);
        searchList.setXListViewListener(this);
        searchList.setOnItemClickListener(this);

        returnUp.setOnClickListener(this);

        //设置searchview
        searchView.setIconifiedByDefault(true);
        // Iconified by default but expanded at once by setIconified(false), with focus requested
        // so typing can start right away.
        searchView.setFocusable(true);
        searchView.setIconified(false);
        searchView.requestFocusFromTouch();
        //设置搜索框文字大小
        int searchId = R.id.search_src_text;
        // search_src_text is the SearchView's inner text field; setTextSize with a bare float uses
        // sp, so this sets 14sp.
        SearchView.SearchAutoComplete textView = (SearchView.SearchAutoComplete) searchView.findViewById(searchId);
        float size=14;
        textView.setTextSize(size);
        initEvent();
    }
    private void initEvent() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                newTexts = newText;
                // Clearing the text empties the results. listAdapter exists whenever listNews is
                // non-empty, because both are first set by the same response.
                if (TextUtils.isEmpty(newText)){
                    if (listNews != null && listNews.size() > 0){
                        listNews.clear();
                        listAdapter.notifyDataSetChanged();
                    }
                }
                // Returning false leaves the SearchView's default handling of text changes in
                // place.
                return false;
            }
            @Override
            public boolean onQueryTextSubmit(final String query) {
                // A new query resets the offset and asks for the first page; returning true marks
                // the submit as handled, and clearFocus takes focus off the field.
                nums = 0;
                postSearchInfo(query, 0);
                searchView.clearFocus();
                return true;
            }

        });
    }

    private void postSearchInfo(String keyword, final int pages) {
        Https.getarticlesearch(keyword, pages, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Failure shows a toast and stops both indicators; the lists and nums stay as
                    // they were.
                    Toast.makeText(NewSearchActivity.this,"网络请求失败",Toast.LENGTH_SHORT).show();
                    searchList.stopRefresh();
                    searchList.stopLoadMore();
                }
                @Override
                public void onResponse(String response, int id) {
                    Log.e("postSearchInfo===",response);
                    if (!response.isEmpty()){
                        //fastJsonList
                        JSONArray jsonArray = JSON.parseArray(response);
                        // An empty array only adds a toast: at offset 0 the code below still
                        // resets the lists and sets an empty adapter, clearing old results, and at
                        // a later offset nums still moves forward.
                        if (jsonArray.size() == 0){
                            Toast.makeText(NewSearchActivity.this,"无相关数据",Toast.LENGTH_SHORT).show();
                        }
                        // New lists are made on page 0 or when none exist yet. Later pages append
                        // to the same listNews the adapter holds, which is why notify is enough below.
                        if (pages == 0 || listNews == null){
                            // stylelist and list are reset along with listNews but stay empty;
                            // only listNews is filled from the reply.
                            listNews = new ArrayList<NewsListModel>();
                            stylelist = new ArrayList<NewsListModel.ContentStyleBean>();
                            list = new ArrayList<NewsListModel.ContentBean>();
                        }
                        for (int i=0;i<jsonArray.size();i++){
                            com.alibaba.fastjson.JSONObject jsonObj = jsonArray.getJSONObject(i);
                            NewsListModel model = new NewsListModel();
                            model.setDefaultpicurl(jsonObj.getString("defaultpicurl"));
                            // Rows without SmallTitle fall back to title.
                            if (jsonObj.getString("SmallTitle") == null){
                                model.setSmallTitle(jsonObj.getString("title"));
                            }else {
                                model.setSmallTitle(jsonObj.getString("SmallTitle"));
                            }
                            model.setCopyfrom(jsonObj.getString("copyfrom"));
                            model.setSimpletime(jsonObj.getString("simpletime"));
                            model.setArticleID(jsonObj.getString("articleID"));
                            model.setZhaiyao(jsonObj.getString("zhaiyao"));
                            model.setClassName(jsonObj.getString("ClassName"));
                            model.setFlag(jsonObj.getString("flag"));
                            model.setSpecialurl(jsonObj.getString("specialurl"));
                            //传递是否是视频新闻的标记
                            if (jsonObj.getString("isHaveVideo") != null && jsonObj.getString("isHaveVideo").equals("yes")){
                                // isHaveVideo is copied only when it is exactly "yes"; any other
                                // value leaves the model field unset.
                                model.setIsHaveVideo(jsonObj.getString("isHaveVideo"));
                            }
                            listNews.add(model);
                        }

                        // Because nums follows the offset that arrived, a failed or empty-body
                        // load-more leaves it unchanged and the next pull asks for the same offset
                        // again.
                        nums = pages;
                        // listNews was just replaced at offset 0, so the adapter must be rebuilt;
                        // the null check covers a first reply that came from a load-more.
                        if (pages == 0 || listAdapter == null){
                            listAdapter = new NewsListAdapter(NewSearchActivity.this,listNews,list,stylelist,xrdlist,xrdlist,xrdlist,adlist,adlist2,"",0);
                            searchList.setAdapter(listAdapter);
                        }else {
                            listAdapter.notifyDataSetChanged();
                            // nums is the start of the page just added; under the list's header
                            // row this keeps the last earlier row on top, the new page below it.
                            searchList.setSelection(nums);
                        }
                        // Reached only after a non-empty response; empty bodies leave both
                        // indicators as they are.
                        searchList.stopRefresh();
                        searchList.stopLoadMore();
                    }
                }
            });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position-1 skips the header row; the pending transition set next applies to an activity
        // started just before it.
        Common.skipListToWebview(NewSearchActivity.this,listNews,position-1);
        NewSearchActivity.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    @Override
    public void onRefresh() {
        // Resets nums at once, though postSearchInfo also sets it when the reply arrives.
        nums = 0;
        postSearchInfo(newTexts,0);
    }

    @Override
    public void onLoadMore() {
        // Requests the next page of 20 as the pages offset of the same text; nums advances when it arrives.
        postSearchInfo(newTexts,nums + 20);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end share the class-name label so the statistics calls pair up.
        StatService.onPageStart(this, "NewSearchActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"NewSearchActivity");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.returnUp:
                finish();
                break;
            default:
                break;
        }
    }
}
