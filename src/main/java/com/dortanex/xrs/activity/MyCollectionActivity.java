/*
 * Shows a paged list of collection entries fetched through CommentUtils.getCollectionData, in an
 * XListView with pull-to-refresh and load-more. The page field is the offset sent with each
 * request: onCreate and onRefresh send 0 and onLoadMore adds 20. The replies arrive through the
 * CollectionListener method getCollectionData, which builds the adapter at offset 0 and otherwise
 * redraws the existing one. A tap skips the list's header row and branches on the entry's flag:
 * photos open PhotoDetailsActivity directly, while articles first ask Https.getjumparticle which
 * screen to open. Page statistics are recorded between onResume and onPause.
 */
package com.dortanex.xrs.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.NewsListAdapter;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.listeners.CollectionListener;
import com.dortanex.xrs.listeners.IXListViewListener;
import com.dortanex.xrs.model.NewsListModel;
import com.dortanex.xrs.utils.CommentUtils;
import com.dortanex.xrs.utils.Https;
import com.dortanex.xrs.views.refersh.XListView;
import com.dortanex.xrs.webview.ArticleActivity2;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends AppCompatActivity implements CollectionListener,View.OnClickListener,IXListViewListener,AdapterView.OnItemClickListener {

    private XListView collectionList;
    private ImageView collectionImg;
    private RelativeLayout rl_title;
    /**
     * Rows from the latest non-empty getCollectionData call; both click handlers index into it
     * with the header-adjusted position.
     */
    private List<NewsListModel> myListCollection;
    private List<NewsListModel.ContentBean> list;
    /**
     * stylelist, xrdlist, adslist and adslist2 are never assigned in this class and are passed to
     * the adapter as they stand, with xrdlist given three times.
     */
    private List<NewsListModel.ContentStyleBean> stylelist;
    private List<NewsListModel.XrdsBean> xrdlist;
    private List<NewsListModel.PicBean.Content> adslist;
    private List<NewsListModel.PicBean.Content> adslist2;
    /**
     * An offset, not a page count: 0, 20, 40 and so on, and getCollectionData also checks it
     * against 0 to decide whether to build a new adapter.
     */
    private int page = 0;//加载更多+20
    private NewsListAdapter listAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        XRSApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollection);
        initWidget();
        // Window transitions exist only from API 21, which is also the level setupWindowAnimations
        // is marked for.
        if (Build.VERSION.SDK_INT >= 21) {
            setupWindowAnimations();
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //返回按钮
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 21 and later finishAfterTransition plays the window's return transition
                // before closing; older versions just finish.
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    finishAfterTransition();
                } else {
                    finish();//兼容版本处理
                }
            }
        });
        // First load at offset 0, passing this activity, a CollectionListener, along with the
        // empty-state image.
        CommentUtils.getCollectionData(MyCollectionActivity.this,collectionImg,page);
    }

    //初始化控件
    private void initWidget() {
        collectionList = (XListView) findViewById(R.id.collectionList);
        collectionImg = (ImageView) findViewById(R.id.collectionImg);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        findViewById(R.id.returnUp).setOnClickListener(this);
        // Both gestures are on, and the listener set below routes them to onRefresh and
        // onLoadMore.
        collectionList.setPullLoadEnable(true);
        collectionList.setPullRefreshEnable(true);
        collectionList.setXListViewListener(this);
        collectionList.setOnItemClickListener(this);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private  void setupWindowAnimations() {
        // With overlap off, this window's enter transition waits for the calling window's exit
        // transition to end rather than running alongside it.
        getWindow().setAllowEnterTransitionOverlap(false);
        getWindow().setAllowReturnTransitionOverlap(false);
        Slide slideTransition = new Slide();
        slideTransition.setSlideEdge(Gravity.RIGHT);
        // Keeps the status bar background still while the content slides in from the right edge
        // over 300 ms.
        slideTransition.excludeTarget(android.R.id.statusBarBackground, true);
        slideTransition.setDuration(300);
        getWindow().setEnterTransition(slideTransition);
    }

    @Override
    public void getCollectionData(List<NewsListModel> myListCollection, List<NewsListModel.ContentBean> list) {
        // Stops both indicators because either a refresh or a load-more may have led here, and
        // hides the empty-state image until the result is checked.
        collectionList.stopRefresh();
        collectionList.stopLoadMore();
        collectionImg.setVisibility(View.GONE);
        // An empty List prints as "[]", so this is an emptiness check: it shows the toast and the
        // empty image and leaves the fields and adapter unchanged, while page has already moved on
        // if a load-more asked.
        if ("[]".equalsIgnoreCase(myListCollection.toString())){
            Toast.makeText(MyCollectionActivity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();
            collectionImg.setVisibility(View.VISIBLE);
            return;
        }
        this.myListCollection = myListCollection;
        this.list = list;
        // Offset 0 (first load or refresh) builds a new adapter from the given lists with the "1"
        // and 0 arguments; any later offset only asks the current adapter to redraw.
        if (page == 0) {
            listAdapter = new NewsListAdapter(MyCollectionActivity.this,myListCollection,list,stylelist,xrdlist,xrdlist,xrdlist,adslist,adslist2,"1",0);
            collectionList.setAdapter(listAdapter);
        }else{
            listAdapter.notifyDataSetChanged();
            // Moves 20 positions back from the end so the view sits near the start of the last
            // batch; 60 rows selects position 40, and under 20 rows this step is skipped.
            if (listAdapter.getCount() >= 20) {
                collectionList.setSelection(listAdapter.getCount() - 20);
            }
        }

    }

    /**
     * Offset 0 makes the reply build a new adapter instead of redrawing the old one.
     */
    @Override
    public void onRefresh() {
        page = 0;
        CommentUtils.getCollectionData(MyCollectionActivity.this,collectionImg,page);
    }

    /**
     * The offset advances before the request, 0 to 20 on the first load-more, and
     * getCollectionData later reads that new value.
     */
    @Override
    public void onLoadMore() {
        page+=20;
        CommentUtils.getCollectionData(MyCollectionActivity.this,collectionImg,page);
    }

    //跳转图片界面
    private void skipToMyPhotoWebActivity(int position){
        // Sends the entry's article ID, default picture, title and a share link formed by
        // appending that same ID to a fixed show-picture page address.
        Intent intent = new Intent(this,PhotoDetailsActivity.class);
        Bundle bundle = new Bundle();
        String b = "https://m.portal.example/show_picture.php?photoID=";
        String c = b + myListCollection.get(position).getArticleID();
        bundle.putString("photoID",myListCollection.get(position).getArticleID());
        bundle.putString("deimg",myListCollection.get(position).getDefaultpicurl());
        bundle.putString("title",myListCollection.get(position).getSmallTitle());
        bundle.putString("shareurl",c);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    //跳转文章
    private void skipToMyArticleActivity(final int position){
        // Asks the server whether the article opens in-app or jumps. A failed request opens
        // nothing and shows a short message.
        Https.getjumparticle(myListCollection.get(position).getArticleID(), "zrsArticle", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(MyCollectionActivity.this,"网络请求失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty body opens nothing. Only code "0" with articleIsJump "no" opens the
                // in-app detail view from the server's newsDetail object; any other articleIsJump
                // value, or any other code, opens ArticleActivity2 filled from the stored entry.
                if (!response.isEmpty()){
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response);
                    if ("0".equalsIgnoreCase(jsonObject.getString("code"))){
                        if ("no".equalsIgnoreCase(jsonObject.getString("articleIsJump"))) {
                            //文章不跳转
                            Intent intent = new Intent(MyCollectionActivity.this, ActicleDetailActivity.class);
                            // Shared-element transition: rl_title is paired with the view named
                            // "detailPic" in the screen being opened.
                            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(MyCollectionActivity.this, rl_title, "detailPic");
                            // newsDetail comes as a JSON string inside the reply and is parsed a
                            // second time to read the article fields.
                            JSONObject dateObject = JSON.parseObject(jsonObject.getString("newsDetail"));
                            Bundle bundle = new Bundle();
                            bundle.putString("articleID", dateObject.getString("articleID"));
                            bundle.putString("textTitle", dateObject.getString("title"));
                            bundle.putString("editor", dateObject.getString("editor"));
                            bundle.putString("updateTime", dateObject.getString("updateTime"));
                            bundle.putString("copyfrom", dateObject.getString("copyfrom"));
                            bundle.putString("author", dateObject.getString("author"));
                            bundle.putString("description", dateObject.getString("description"));
                            bundle.putString("content", dateObject.getString("content"));
                            bundle.putString("url", dateObject.getString("url"));
                            bundle.putString("defaultpicurl", dateObject.getString("defaultpicurl"));
                            intent.putExtras(bundle);
                            startActivity(intent, options.toBundle());
                        }else {
                            //文章跳转
                            Intent intent = new Intent(MyCollectionActivity.this, ArticleActivity2.class);
                            Bundle bundle = new Bundle();
                            // These extras come from the tapped row in myListCollection, not the
                            // server reply; description and zhaiyao both carry getZhaiyao and
                            // specialurl is empty.
                            bundle.putString("articleID", myListCollection.get(position).getArticleID());
                            bundle.putString("textTitle", myListCollection.get(position).getSmallTitle());
                            bundle.putString("description", myListCollection.get(position).getZhaiyao());
                            bundle.putString("picurl", myListCollection.get(position).getDefaultpicurl());
                            bundle.putString("zhaiyao", myListCollection.get(position).getZhaiyao());
                            bundle.putString("specialurl","");
                            bundle.putString("itemStatus", myListCollection.get(position).getState());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }else {
                        //文章跳转
                        Intent intent = new Intent(MyCollectionActivity.this, ArticleActivity2.class);
                        // Same extras as the branch above, used when code is not "0".
                        Bundle bundle = new Bundle();
                        bundle.putString("articleID", myListCollection.get(position).getArticleID());
                        bundle.putString("textTitle", myListCollection.get(position).getSmallTitle());
                        bundle.putString("description", myListCollection.get(position).getZhaiyao());
                        bundle.putString("picurl", myListCollection.get(position).getDefaultpicurl());
                        bundle.putString("zhaiyao", myListCollection.get(position).getZhaiyao());
                        bundle.putString("specialurl","");
                        bundle.putString("itemStatus", myListCollection.get(position).getState());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 of the XListView is its header row, so a tap at position 3 reads entry 2.
        int selectPosition = position-1;
        // Flag "p" in any letter case opens the photo screen; every other flag, null included,
        // takes the article path.
        if("p".equalsIgnoreCase(myListCollection.get(selectPosition).getFlag())){
            //	跳转 图片
            skipToMyPhotoWebActivity(selectPosition);
        }else {
            //	跳转 文章
            skipToMyArticleActivity(selectPosition);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Start and end use the same label so the two statistics calls pair up.
        StatService.onPageStart(this, "我的收藏");
    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "我的收藏");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.returnUp:
                // The returnUp view closes with a plain finish, without the API 21 transition
                // branch the toolbar navigation uses.
                finish();
                break;
            default:
                break;
        }
    }
}
