/*
 * Searches videos by text and pages through the results with XListView's pull-to-refresh and
 * pull-up load-more. A submitted query resets the offset to 0 and calls postSearchInfo. Refresh
 * and load-more re-query with the latest typed text at offset 0 or the next multiple of 20.
 * Results are parsed into listNews, and a new adapter is bound for offset 0, while later offsets
 * append and notify. A tapped row opens RoomActivity with that video's ID, adaptive URL and
 * thumbnail.
 */
package com.dortanex.xrs.activity;

import android.content.Intent;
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
import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.video.RoomActivity;
import com.dortanex.xrs.adapter.VideoSearchAdapter;
import com.dortanex.xrs.listeners.IXListViewListener;
import com.dortanex.xrs.model.VideoSearchModel;
import com.dortanex.xrs.utils.Https;
import com.dortanex.xrs.views.refersh.XListView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class VideoSearchActivity extends AppCompatActivity implements View.OnClickListener,IXListViewListener, AdapterView.OnItemClickListener {

    private SearchView searchView;
    private LinearLayout returnUp;
    private XListView listview;
    private VideoSearchAdapter listAdapter;
    private List<VideoSearchModel>listNews;
    /**
     * Current result offset, advanced in steps of 20 by load-more and reset to 0 by submit and
     * refresh.
     */
    private int nums=0;
    /**
     * Holds the latest text from onQueryTextChange, not necessarily the last submitted query.
     * Refresh and load-more both search with it.
     */
    private String newTexts;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_search);
        initWidget();
    }
    private void initWidget(){
        searchView=(SearchView)findViewById(R.id.v_searchView);
        returnUp=(LinearLayout)findViewById(R.id.ll_returnUp);
        listview=(XListView)findViewById(R.id.searchList);
        returnUp.setOnClickListener(this);
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this);
        listview.setOnItemClickListener(this);
        searchView.setIconifiedByDefault(true);
        searchView.setFocusable(true);
        searchView.setIconified(false);
        searchView.requestFocusFromTouch();
        initEvent();
    }

    private void initEvent(){
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                nums=0;
                postSearchInfo(s,nums);
                searchView.clearFocus();//隐藏软键盘
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Clearing the search box empties the shown results right away, without sending a
                // request.
                newTexts=s;
                if (TextUtils.isEmpty(s)){
                    if (listNews!=null&&listNews.size()>0){
                        listNews.clear();
                        listAdapter.notifyDataSetChanged();
                    }
                }
                // Returning false leaves the SearchView's default handling of text changes in
                // place.
                return false;
            }
        });
    }

    private void postSearchInfo(String newTexts,int num){
        Https.getvideosearch(newTexts, num, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed load-more takes the offset back one step, for example 40 back to 20,
                // but only if no newer request has changed nums meanwhile.
                if (num>0&&nums==num){
                    nums=num-20;
                }
                listview.stopRefresh();
                listview.stopLoadMore();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("postSearchInfo===",response);
                if (!response.isEmpty()){
                    // The reply is a bare JSON array of results. An empty array still runs the
                    // steps below, so offset 0 ends with an empty list and adapter.
                    JSONArray array=JSON.parseArray(response);
                    if (array.size()==0){
                        Toast.makeText(VideoSearchActivity.this,"无相关数据",Toast.LENGTH_SHORT).show();
                    }
                    // Offset 0, or no list yet, starts a new list and adapter. Otherwise larger
                    // offsets append and notify the existing adapter.
                    if (num==0||listNews==null){
                        listNews=new ArrayList<>();
                    }
                    for (int i=0;i<array.size();i++){
                        JSONObject news=array.getJSONObject(i);
                        VideoSearchModel newsModel=new VideoSearchModel();
                        newsModel.setCaseid(news.getString("caseid"));
                        newsModel.setCaseName(news.getString("caseName"));
                        newsModel.setID(news.getString("ID"));
                        newsModel.setCopyfrom(news.getString("copyfrom"));
                        newsModel.setVideoid(news.getString("videoid"));
                        newsModel.setTitle(news.getString("title"));
                        newsModel.setHits(news.getString("hits"));
                        newsModel.setVotes(news.getString("votes"));
                        newsModel.setShares(news.getString("shares"));
                        newsModel.setThumbnail(news.getString("thumbnail"));
                        newsModel.setAdaptive(news.getString("adaptive"));
                        newsModel.setUptime(news.getString("uptime"));
                       listNews.add(newsModel);
                    }
                    if (num==0||listAdapter==null){
                        listAdapter=new VideoSearchAdapter(VideoSearchActivity.this,listNews);
                        listview.setAdapter(listAdapter);
                    }else{
                        listAdapter.notifyDataSetChanged();
                        listview.setVerticalScrollbarPosition(nums-20);
                    }
                    // Both pull indicators are stopped after a non-empty reply. Errors stop them
                    // in onError.
                    listview.stopRefresh();
                    listview.stopLoadMore();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_returnUp:
                finish();
        }
    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent=new Intent();
        // NEW_TASK is added to the intent, and the custom left-in/left-out animation replaces the
        // default one when the room opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Rows are read at i - 1, so list position 1 maps to the first result in listNews.
        intent.putExtra("ID",listNews.get(i-1).getID());
        intent.putExtra("adaptive",listNews.get(i-1).getAdaptive());
        intent.putExtra("thumbnail",listNews.get(i-1).getThumbnail());
        intent.setClass(VideoSearchActivity.this,RoomActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.left_in,R.anim.left_out);
    }

    @Override
    public void onRefresh() {
        // The old results are removed and shown as gone before the new page-0 request is sent.
        if (listNews!=null){
            listNews.clear();
            listAdapter.notifyDataSetChanged();
        }
        nums=0;
        postSearchInfo(newTexts,nums);
    }

    @Override
    public void onLoadMore() {
        // The offset advances by one page of 20 before the request. onError rolls it back if this
        // request fails.
        nums=nums+20;
        postSearchInfo(newTexts,nums);
    }
}
