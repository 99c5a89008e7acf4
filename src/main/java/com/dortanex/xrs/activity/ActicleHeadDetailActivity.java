/*
 * Loads one article from the server by the "articleID" intent extra and fills the screen with it:
 * its title, source, author and time, an HTML body, an optional video, top and bottom ad carousels
 * and a list of related articles. onCreate sets the layout and inflates the share popup view, then
 * initWidget binds the views and listeners and calls initData. The asynchronous POST response in
 * initData fills the views and the share fields shareTitle, shareDesc, shareLinkurl and
 * shareImgUrl, which onClick and shareToWx read later. Sharing before that response arrives uses
 * the intent title and the field defaults. Tapping a related article requests that article again
 * and, depending on the reply, opens a native detail screen or a web article screen.
 */
package com.dortanex.xrs.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.ArticleAdapter;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.base.BaseStatusBarActivity;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.model.ArticleDetailModle;
import com.dortanex.xrs.utils.ShareUtils;
import com.dortanex.xrs.views.GlideImageLoader;
import com.dortanex.xrs.views.MyWebView;
import com.dortanex.xrs.views.RecyclerOnItemClickListener;
import com.dortanex.xrs.webview.ArticleActivity;
import com.dortanex.xrs.wxapi.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as its own click listener for the back, share, collect and comment views, and as a
 * RecyclerOnItemClickListener whose item callbacks hand the related list to Common.skiToWebview.
 */
public class ActicleHeadDetailActivity extends BaseStatusBarActivity implements View.OnClickListener, RecyclerOnItemClickListener {

    /**
     * Share icons in the page body; each click checks that the target app's package is installed
     * before sharing.
     */
    ImageView ll_share_wx, ll_share_cirl, ll_share_qq;
    LinearLayout ll_share_wb;
    /**
     * Read from the intent before initData runs, then sent as the query parameter of the detail
     * request and used as the key when collecting the article.
     */
    private String articleID;
    private TextView tv_detail_title;
    private TextView tv_article_time;
    TextView tv_title;
    private LinearLayout returnUp;
    /**
     * Raw server value; the video branch in initData runs only when it equals "yes" exactly.
     */
    String isHaveVideo;
    private LinearLayout ll_au_ed;
    private TextView tv_article_author;
    private TextView tv_article_source;
    VideoView vide_view;
    /**
     * Inflated once in onCreate and reused as the content view of every popup that popupWindow
     * creates.
     */
    private View myView;
    MyWebView webview;
    TextView tv_classname;
    private RelativeLayout rl_title;
    ImageView image_des;
    Banner ad_banners, artical_banners;
    ImageView iv_play;
    /**
     * Built only when the response has a non-empty topAd; otherwise it stays unset and the top
     * banner is hidden.
     */
    private List<ArticleDetailModle.NewsDetailBean.TopAdBean> list1;
    /**
     * Built only when the response has a non-empty bottomAd; otherwise it stays unset and the
     * bottom banner is hidden.
     */
    private List<ArticleDetailModle.NewsDetailBean.BottomAdBean> bottomList;
    /**
     * Holds the video address from the response's video_url field, not the share link.
     */
    String url;
    private PopupWindow popupWindow;
    private RecyclerView lv_about_news;
    /**
     * Starts empty so that position lookups made before the response arrives find no items. It is
     * appended to by initData, handed to ArticleAdapter, and read by position in every item click
     * handler.
     */
    private List<ArticleDetailModle.NewsDetailBean.ZgxwlistBean> list =new ArrayList<>();
    ArticleAdapter adapter;

    /**
     * Set from the intent in initWidget and overwritten by the server title; shareToWx refuses to
     * share while it is empty.
     */
    String shareTitle ="";
    /**
     * Default description used until the response replaces it with the article description.
     */
    String shareDesc= "来自兴人社的分享";
    String shareLinkurl="";
    String shareImgUrl="";
    private String paramFromJSString=null;
    /**
     * onCreate runs in a fixed order: the layout must be set before initWidget calls findViewById,
     * and myView must exist before any popup is shown.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers this screen with the application's activity list before the base class setup
        // runs.
        XRSApplication.getInstance().addActivity(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acticle_detail);
        // Inflated without a parent, so the popup layout gets no layout params from an enclosing
        // view.
        myView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow_style01, null);
        initWidget();

    }

    private void initWidget() {
        tv_detail_title = (TextView) findViewById(R.id.tv_detail_title);
        tv_article_time = (TextView) findViewById(R.id.tv_article_time);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_article_source = (TextView) findViewById(R.id.tv_article_source);
        artical_banners = (Banner) findViewById(R.id.artical_banners);
        ad_banners = (Banner) findViewById(R.id.ad_banners);
        ll_share_wx = (ImageView) findViewById(R.id.ll_share_wx);
        ll_share_cirl = (ImageView) findViewById(R.id.ll_share_cirl);
        ll_share_qq = (ImageView) findViewById(R.id.ll_share_qq);
        ll_share_wb = (LinearLayout) findViewById(R.id.ll_share_wb);
        vide_view = (VideoView) findViewById(R.id.vide_view);
        tv_article_author = (TextView) findViewById(R.id.tv_article_author);
        lv_about_news = (RecyclerView) findViewById(R.id.lv_about_news);
        ll_au_ed = (LinearLayout) findViewById(R.id.ll_au_ed);
        returnUp = (LinearLayout) findViewById(R.id.returnUp);
        webview = (MyWebView) findViewById(R.id.web_view_content);
        tv_classname = (TextView) findViewById(R.id.tv_classname);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        image_des = (ImageView) findViewById(R.id.image_des);

        returnUp.setOnClickListener(this);
        ll_share_wx.setOnClickListener(this);
        ll_share_cirl.setOnClickListener(this);
        ll_share_qq.setOnClickListener(this);
        ll_share_wb.setOnClickListener(this);
        findViewById(R.id.shareImg).setOnClickListener(this);
        findViewById(R.id.collectionImg).setOnClickListener(this);
        findViewById(R.id.commentImg).setOnClickListener(this);
        // The read-aloud control is always hidden on this screen.
        findViewById(R.id.tv_read_aloud).setVisibility(View.GONE);

        shareTitle = getIntent().getStringExtra("shareTitle");


        // The category label is shown, in a font loaded from assets, only when the "className"
        // extra is non-null and non-empty; otherwise the view is removed from the layout.
        if (getIntent().getStringExtra("className") != null && !getIntent().getStringExtra("className").isEmpty()) {
            tv_classname.setVisibility(View.VISIBLE);
            Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/微软雅黑14M.ttf");
            tv_classname.setTypeface(typeFace);
            tv_classname.setText(getIntent().getStringExtra("className"));
        } else {
            tv_classname.setVisibility(View.GONE);
        }
        // Must be assigned before initData, because initData puts it in the request.
        articleID = getIntent().getStringExtra("articleID");


        // x.http().post returns without waiting for the reply, so the web view settings and video
        // listeners below are installed right after the request is sent.
        initData();

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));                                   //将图片加载到新闻详情里

        WebSettings webViewSettings = webview.getSettings();
        webViewSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // JavaScript is off, so the article HTML that initData loads is shown as static content.
        webViewSettings.setJavaScriptEnabled(false);

        // Play button: starts the video and hides both the overlay and the cover image, which sit
        // above the video until playback begins.
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vide_view.start();
                iv_play.setVisibility(View.GONE);
                image_des.setVisibility(View.GONE);
            }
        });
        // On each info event, the cover and play button are shown while the player is paused and
        // hidden while it is playing.
        vide_view.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {

                if (mp.isPlaying()) {
                    iv_play.setVisibility(View.GONE);
                    image_des.setVisibility(View.GONE);

                } else {
                    image_des.setVisibility(View.VISIBLE);
                    iv_play.setVisibility(View.VISIBLE);

                }
                // Returning false leaves the info event unhandled.
                return false;
            }

        });
        // On a playback error, the video, cover and play button are all removed and a toast says
        // the video cannot play.
        vide_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                vide_view.setVisibility(View.GONE);
                iv_play.setVisibility(View.GONE);
                image_des.setVisibility(View.GONE);
                Toast.makeText(ActicleHeadDetailActivity.this, "该视频无法正常播放", Toast.LENGTH_SHORT).show();
                // Returning true marks the error as handled, so the completion listener is not
                // called for it.
                return true;
            }
        });
        vide_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // After playback ends, the cover and play button come back so the user can start
                // the video again.
                image_des.setVisibility(View.VISIBLE);
                iv_play.setVisibility(View.VISIBLE);
            }
        });
        vide_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Registered on the MediaPlayer once it is prepared. The first rendered frame
                // clears the view's background, and every info event hides the cover and play
                // button.
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            vide_view.setBackgroundColor(Color.TRANSPARENT);
                        }
                        iv_play.setVisibility(View.GONE);
                        image_des.setVisibility(View.GONE);
                        return true;
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (vide_view != null) {
            // Releases the video resources when the screen is destroyed; the null check covers a
            // destroy that happens before initWidget has run.
            vide_view.suspend();
        }
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.colorTextBlue);
    }

    /**
     * 判断微信是否安装
     */
    public boolean isWeixinAvilible() {
        final PackageManager packageManager = getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        // Scans every installed package for the exact name com.tencent.mm; a null list counts as
        // not installed.
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void onRecyclerItemClick(int position) {
        // Both a click and a long click open the related item at that position through
        // Common.skiToWebview.
        Common.skiToWebview(this,list,position);
    }

    @Override
    public void onRecyclerItemLongClick(int position) {
        Common.skiToWebview(this,list,position);
    }

    /**
     * Child clicks on related items take no action here.
     */
    @Override
    public void onRecyclerChildClick(int position) {

    }
/**
 * 设置微信显示内容
 * */
    private void shareToWx(String paramFromJS, int sumbitType) {
        // Shares the fields that the server response set; sumbitType selects the target, 0 from
        // the friends button and 1 from the friend-circle button in popupWindow. Before the title
        // is known, a "loading, please wait" toast is shown instead.
        if (!shareTitle.isEmpty()){
            Constants.shareTextToWX(ActicleHeadDetailActivity.this, shareLinkurl, shareTitle, shareDesc, shareImgUrl, sumbitType);
        }else{
            Toast.makeText(ActicleHeadDetailActivity.this, "页面加载中，请稍后", Toast.LENGTH_SHORT).show();
        }
    }
/**
 * 分享微信的弹出onclick
 * */

    private void popupWindow() {

        // A new PopupWindow is created on every call, but all of them show the same myView
        // inflated in onCreate.
        popupWindow = new PopupWindow(ActicleHeadDetailActivity.this);                                          //创建popupwindow
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout mSPlashLayout = (LinearLayout) myView.findViewById(R.id.linear);
        LinearLayout friends = (LinearLayout) myView.findViewById(R.id.friends);
        LinearLayout friend_circle = (LinearLayout) myView.findViewById(R.id.friend_circle);
        popupWindow.setContentView(myView);
        ColorDrawable dw = new ColorDrawable(0x0DCCCCCC);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(false);
        // Focusable, so the popup takes input while it is shown; outside touches are not passed
        // through.
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(mSPlashLayout, Gravity.CENTER, 0, 0);                                 //设置popupwindow的显示位置


        friends.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           // Each button dismisses the popup first, then shares
                                           // with type 0 (friends) or type 1 (friend circle).
                                           popupWindow.dismiss();
                                           shareToWx(paramFromJSString, 0);
                                       }
                                   }
        );

        friend_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                shareToWx(paramFromJSString, 1);
            }
        });
    }
  /**
   * 设置文章顶部轮播广告图
   * */

    private void setBanner(final List<ArticleDetailModle.NewsDetailBean.TopAdBean> aDImageList) {

        // Three lists kept in parallel by index: image URLs for display, descriptions as banner
        // titles, and link targets for clicks. Index i in all three comes from ad i.
        final List<String> imageUrl = new ArrayList<String>();
        final List<String> title = new ArrayList<String>();
        final List<String> listContent = new ArrayList<String>();
        for (int i = 0; i < aDImageList.size(); i++) {
            imageUrl.add(aDImageList.get(i).getPhotoUrl());
            title.add(aDImageList.get(i).getPhotoDescription());                                                   //添加图片标题
            listContent.add(aDImageList.get(i).getPhotoContent());                                                 //添加图片链接

        }
        ad_banners.setBannerStyle(1);
        ad_banners.setIndicatorGravity(6);
        ad_banners.setImageLoader(new GlideImageLoader());
        ad_banners.setImages(imageUrl);
        ad_banners.setBannerAnimation(Transformer.DepthPage);
        ad_banners.setBannerTitles(title);
        ad_banners.setOnBannerListener(new OnBannerListener() {
            // The click handler reads the url and title from this list at the same position as the
            // banner page clicked.
            final List<ArticleDetailModle.NewsDetailBean.TopAdBean>  finalAD = aDImageList;

            @Override
            public void OnBannerClick(int position) {
                // Banners with an empty link do nothing when tapped. For example, with two ads
                // whose links are "" and "x", only a tap on page 1 opens S_WebViewActivity, with
                // url "x" and that ad's description as the title.
                if (!listContent.get(position).isEmpty()){
                    Intent intent = new Intent(ActicleHeadDetailActivity.this, S_WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    String url =  finalAD.get(position).getPhotoContent();
                    bundle.putString("url", url);
                    bundle.putString("title", finalAD.get(position).getPhotoDescription());
                    intent.putExtras(bundle);
                    ActicleHeadDetailActivity.this.startActivity(intent);
                    // Only the top banner applies the left_in/left_out transition; the bottom
                    // banner opens its page with the default animation.
                    ActicleHeadDetailActivity.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
            }
        });
        ad_banners.isAutoPlay(true);
        // Pages advance automatically every 4000 ms.
        ad_banners.setDelayTime(4000);
        ad_banners.start();

    }
  /**
   * 设置文章尾部轮播广告图
   * */
    private void setbottomBanner(final List<ArticleDetailModle.NewsDetailBean.BottomAdBean> adbottomList) {

        // Same parallel-list construction as setBanner, driven by the bottom ad list.
        final List<String> imageUrl = new ArrayList<String>();
        final List<String> title = new ArrayList<String>();
        final List<String> listContent = new ArrayList<String>();
        for (int i = 0; i < adbottomList.size(); i++) {
            imageUrl.add(adbottomList.get(i).getPhotoUrl());
            title.add(adbottomList.get(i).getPhotoDescription());                                                   //添加图片标题
            listContent.add(adbottomList.get(i).getPhotoContent());                                                 //添加图片链接

        }
        artical_banners.setBannerStyle(1);
        artical_banners.setIndicatorGravity(6);

        artical_banners.setImageLoader(new GlideImageLoader());
        artical_banners.setImages(imageUrl);
        artical_banners.setBannerAnimation(Transformer.DepthPage);
        artical_banners.setBannerTitles(title);
        artical_banners.setOnBannerListener(new OnBannerListener() {
            final List<ArticleDetailModle.NewsDetailBean.BottomAdBean> finalBOn = adbottomList;

            @Override
            public void OnBannerClick(int position) {
                // As in the top banner, an ad with an empty link is ignored when tapped.
                if (!listContent.get(position).isEmpty()){

                    Intent intent = new Intent(ActicleHeadDetailActivity.this, S_WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    String url =  finalBOn.get(position).getPhotoContent();
                    bundle.putString("url", url);
                    bundle.putString("title", finalBOn.get(position).getPhotoDescription());
                    intent.putExtras(bundle);
                    ActicleHeadDetailActivity.this.startActivity(intent);

                }
            }
        });
        artical_banners.isAutoPlay(true);
        artical_banners.setDelayTime(4000);
        artical_banners.start();

    }
    /**
     * 初始化data
     * */

    private void initData() {
        // Posts to appshowarticledetail.php under the host string resource. The same endpoint is
        // called again below for related-article clicks, but that later request omits
        // androidversion.
        RequestParams params1 = new RequestParams(getResources().getString(R.string.host) + "appshowarticledetail.php");
        params1.addQueryStringParameter("articleID", articleID);
        // Fixed sign value sent with every detail request in this class.
        params1.addQueryStringParameter("sign", "zrsArticle");
        // App version read from shared preferences; it is sent as "" when never stored.
        params1.addBodyParameter("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        x.http().post(params1, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply's newsDetail is itself a JSON string and is parsed a second time to
                // reach the article fields.
                if (!result.isEmpty()){
                    JSONObject object = JSON.parseObject(result);
                    String articleDetail = object.getString("newsDetail");
                    JSONObject object1 = JSON.parseObject(articleDetail);
                    tv_detail_title.setText(object1.getString("title"));
                    tv_article_source.setText(object1.getString("copyfrom"));

                    shareLinkurl = object1.getString("url");
                    shareTitle = object1.getString("title");
                    url = object1.getString("video_url");
                    isHaveVideo = object1.getString("isHaveVideo");
                    shareDesc = object1.getString("description");
                    shareLinkurl = object1.getString("url");
                    shareImgUrl = object1.getString("defaultpicurl");
                    // defaultpicurl serves both as the video cover image and as the share image.
                    Glide.with(ActicleHeadDetailActivity.this).load(shareImgUrl).into(image_des);                                             //视频播放部分的背景加载

                    // The video area is shown only when isHaveVideo is "yes" and video_url is
                    // non-empty; with "yes" and an empty URL, the video, cover and play button are
                    // all hidden.
                    if (isHaveVideo != null && isHaveVideo.equals("yes")) {
                        if (url != null && !url.isEmpty()) {
                            vide_view.setVisibility(View.VISIBLE);
                            image_des.setVisibility(View.VISIBLE);
                            iv_play.setVisibility(View.VISIBLE);

                            Uri uri = Uri.parse(url);
                            // The false argument creates a controller without fast-forward and
                            // rewind buttons.
                            vide_view.setMediaController(new MediaController(ActicleHeadDetailActivity.this, false));                    //video属性
                            vide_view.setVideoURI(uri);
                            vide_view.requestFocus();

                        } else {
                            vide_view.setVisibility(View.GONE);
                            image_des.setVisibility(View.GONE);
                            iv_play.setVisibility(View.GONE);
                        }
                    }


                    // The author row is hidden when author is null, a single space, or empty. A
                    // value of two spaces passes all three checks and is shown. updateTime is set
                    // in both branches.
                    if (object1.getString("author") != null && !" ".equals(object1.getString("author")) && !object1.getString("author").isEmpty()){
                        ll_au_ed.setVisibility(View.VISIBLE);
                        tv_article_time.setText(object1.getString("updateTime"));                                                                    //文章时间
                        tv_article_author.setText(object1.getString("author"));

                    }else {
                        tv_article_time.setText(object1.getString("updateTime"));                                                                    //文章时间
                        ll_au_ed.setVisibility(View.GONE);

                    }
                    // A null base URL loads the HTML body from the response string itself, with no
                    // page address.
                    webview.loadDataWithBaseURL(null, object1.getString("content"), "text/html", "UTF-8", null);
                    // Each element of zgxwlist becomes a ZgxwlistBean appended to list, which then
                    // backs the related-news adapter.
                    JSONArray array1 = JSON.parseArray( object1.getString("zgxwlist"));
                    for (int i = 0; i < array1.size(); i++) {
                        JSONObject json2 = array1.getJSONObject(i);
                        ArticleDetailModle.NewsDetailBean.ZgxwlistBean be = JSONObject.parseObject(json2.toString(), ArticleDetailModle.NewsDetailBean.ZgxwlistBean.class);
                        list.add(be);
                    }
                    adapter = new ArticleAdapter(ActicleHeadDetailActivity.this,list);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActicleHeadDetailActivity.this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    lv_about_news.setLayoutManager(linearLayoutManager);
                    // Every related item gets insets of 4 px left and right, 8 px top and 5 px
                    // bottom, so two adjacent items are separated by 5 + 8 = 13 px.
                    lv_about_news.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            outRect.set( 4,8, 4,5);
                        }
                    });
                    lv_about_news.setAdapter(adapter);
                    // topAd arrives as a JSON array string. Each element's photoUrl, photoContent
                    // and photoDescription are copied into a TopAdBean, and the list is passed to
                    // setBanner.
                    if (object1.getString("topAd") != null && !object1.getString("topAd").equals("")) {
                        ad_banners.setVisibility(View.VISIBLE);
                        JSONArray array2 = JSON.parseArray(object1.getString("topAd"));
                        list1 = new ArrayList<>();
                        for (int i = 0; i < array2.size(); i++) {
                            ArticleDetailModle.NewsDetailBean.TopAdBean bt = new ArticleDetailModle.NewsDetailBean.TopAdBean();
                            JSONObject jsonObject = array2.getJSONObject(i);
                            bt.setPhotoUrl(jsonObject.getString("photoUrl"));
                            bt.setPhotoContent(jsonObject.getString("photoContent"));
                            bt.setPhotoDescription(jsonObject.getString("photoDescription"));
                            list1.add(bt);
                        }

                        setBanner(list1);
                    } else {
                        ad_banners.setVisibility(View.GONE);
                    }
                    // Same handling for bottomAd, which feeds setbottomBanner.
                    if (object1.getString("bottomAd") != null && !object1.getString("bottomAd").isEmpty()) {
                        artical_banners.setVisibility(View.VISIBLE);
                        JSONArray array2 = JSON.parseArray(object1.getString("bottomAd"));
                        bottomList = new ArrayList<>();
                        for (int i = 0; i < array2.size(); i++) {
                            ArticleDetailModle.NewsDetailBean.BottomAdBean bt = new ArticleDetailModle.NewsDetailBean.BottomAdBean();
                            JSONObject jsonObject = array2.getJSONObject(i);
                            bt.setPhotoUrl(jsonObject.getString("photoUrl"));
                            bt.setPhotoContent(jsonObject.getString("photoContent"));
                            bt.setPhotoDescription(jsonObject.getString("photoDescription"));
                            bottomList.add(bt);
                        }
                        setbottomBanner(bottomList);
                    } else {
                        artical_banners.setVisibility(View.GONE);
                    }
                    // Tapping a related item requests that article's detail by its ID from list,
                    // then routes on the reply as the comment below describes.
                    adapter.setItemClickListener(new ArticleAdapter.MyItemClickListener() {
                        @Override
                        public void onItemClick(View view, final int position) {

                            RequestParams params1 = new RequestParams(getResources().getString(R.string.host)+"appshowarticledetail.php");            //获取点击items的数据
                            params1.addQueryStringParameter("articleID", list.get(position).getArticleID());
                            params1.addQueryStringParameter("sign","zrsArticle");
                            x.http().post(params1, new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    if(! result.isEmpty() ) {
                                        JSONObject jsonObject = JSON.parseObject(result);
                                        // Only code "0" with articleIsJump "no" opens the native
                                        // detail screen with all fields in the bundle; any other
                                        // code or jump value opens ArticleActivity with the ID and
                                        // title from the list (a jump also with articleJumpUrl).
                                        if ("0".equalsIgnoreCase(jsonObject.getString("code"))) {
                                            if ("no".equalsIgnoreCase(jsonObject.getString("articleIsJump"))) {
                                                Intent it = new Intent(ActicleHeadDetailActivity.this, ActicleDetailActivity2.class);
                                                JSONObject jsonObject1 = JSON.parseObject(jsonObject.getString("newsDetail"));
                                                Bundle bundle = new Bundle();
                                                bundle.putString("articleID", jsonObject1.getString("articleID"));
                                                bundle.putString("textTitle", jsonObject1.getString("title"));
                                                bundle.putString("editor", jsonObject1.getString("editor"));
                                                bundle.putString("author", jsonObject1.getString("author"));
                                                bundle.putString("updateTime", jsonObject1.getString("updateTime"));
                                                bundle.putString("copyfrom", jsonObject1.getString("copyfrom"));
                                                bundle.putString("news_description", jsonObject1.getString("news_description"));
                                                bundle.putString("content", jsonObject1.getString("content"));
                                                bundle.putString("description", jsonObject1.getString("description"));
                                                bundle.putString("url", jsonObject1.getString("url"));
                                                bundle.putString("defaultpicurl", jsonObject1.getString("defaultpicurl"));
                                                bundle.putString("isHaveVideo",jsonObject1.getString("isHaveVideo"));
                                                // The video address for the native screen is pulled
                                                // out of the HTML content, and only when isHaveVideo
                                                // is "yes" and the content is non-empty.
                                                if (jsonObject1.getString("isHaveVideo") != null && jsonObject1.getString("isHaveVideo").equals("yes")) {
                                                    if (jsonObject1.getString("content") != null &&!jsonObject1.getString("content").isEmpty()) {
                                                        // 从正文的<source>标签中取出视频地址
                                                        String videoUrl = jsonObject1.getString("content");
                                                        // Finds each whole <source ...> tag in the content.
                                                        // The outer loop visits every such tag in order.
                                                        Pattern pattern = Pattern.compile("<source [^>]*?src\\s*=\\s*(.*?)[^>]*?>");
                                                        Matcher m = pattern.matcher(videoUrl);
                                                        boolean find = m.find();

                                                        while (find) {
                                                            String group = m.group(0);
                                                            // Extracts the src value from one tag: an optional
                                                            // quote is skipped, then the lazy group stops at the
                                                            // first quote, > or whitespace. For example, <source
                                                            // src="a/v.mp4" type="video/mp4"> gives a/v.mp4, and
                                                            // <source src=v.mp4> gives v.mp4.
                                                            Pattern pattern2 = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)");
                                                            Matcher m2 = pattern2.matcher(group);
                                                            while (m2.find()) {
                                                                Log.i("Flag=", m2.group(1));
                                                                // Each match overwrites video_url, so when there are
                                                                // several source tags the last one found wins.
                                                                bundle.putString("video_url", m2.group(1));
                                                            }
                                                            find = m.find();
                                                        }
                                                    }
                                                }
                                                it.putExtras(bundle);
                                                startActivity(it);
                                                // This screen finishes after opening the native
                                                // detail, so back does not return here. The
                                                // ArticleActivity branches keep it on the stack.
                                                finish();
                                            } else {
                                                Intent it = new Intent(ActicleHeadDetailActivity.this,ArticleActivity.class);
                                                Bundle bundle = new Bundle();
                                                // Jump articles pass the server's articleJumpUrl as
                                                // shareurl, together with the list item's ID and
                                                // title.
                                                bundle.putString("shareurl", jsonObject.getString("articleJumpUrl"));
                                                bundle.putString("articleID",list.get(position).getArticleID());
                                                bundle.putString("textTitle",list.get(position).getTitle());
                                                it.putExtras(bundle);
                                                startActivity(it);
                                            }

                                        }else{
                                            Intent it = new Intent(ActicleHeadDetailActivity.this, ArticleActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("articleID",list.get(position).getArticleID());
                                            bundle.putString("textTitle",list.get(position).getTitle());
                                            it.putExtras(bundle);
                                            startActivity(it);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    // Network failures for the related-article request show only a
                                    // toast; the user stays on this article.
                                    Toast.makeText(ActicleHeadDetailActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onCancelled(CancelledException cex) {

                                }

                                @Override
                                public void onFinished() {

                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(ActicleHeadDetailActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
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
       * 其余各种onclick
       * */
    @Override
    public void onClick(View v) {
        // Dispatches the clicks of all views registered in initWidget. IDs without a case are
        // ignored.
        switch (v.getId()) {
            case R.id.returnUp:
                finish();
                break;
            case R.id.commentImg:
                // Login is judged by a non-empty userName in shared preferences. Commenting passes
                // the intent's articleID with postType "text".
                if (!XRSApplication.basicPreferences.getString("userName","").isEmpty()){
                    Intent intent=new Intent(ActicleHeadDetailActivity.this,CommentActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("articleID", getIntent().getStringExtra("articleID"));
                    bundle1.putString("postType","text");
                    intent.putExtras(bundle1);
                    ActicleHeadDetailActivity.this.startActivity(intent);

                    // The comment analytics event is sent only when the comment screen actually
                    // opens.
                    MobclickAgent.onEvent(ActicleHeadDetailActivity.this,"0x012");
                }else{
                    Toast.makeText(this, "用户未登录", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.collectionImg:
                // Collects the article under the articleID field with the fixed arguments "yes"
                // and "a". Unlike comment, the analytics event below is sent even when the user is
                // not logged in.
                if (!XRSApplication.basicPreferences.getString("userName","").isEmpty()){
                    Common.setArticleCollection(articleID,"yes","a",ActicleHeadDetailActivity.this);
                }else{
                    Toast.makeText(this, "用户未登录", Toast.LENGTH_SHORT).show();
                }
                MobclickAgent.onEvent(ActicleHeadDetailActivity.this,"0x013");

                break;
            case R.id.shareImg:

                // The top-bar share button checks by scanning the installed packages, then offers
                // the friends/friend-circle popup; all share buttons log the same analytics event.
                if (isWeixinAvilible()) {
                    popupWindow();
                    MobclickAgent.onEvent(ActicleHeadDetailActivity.this,"0x014");                                             //友盟收集用户数据
                } else {
                    Toast.makeText(this, "请先安装微信", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.ll_share_wx:
                // The in-page buttons share directly with type 0 (friends) or type 1 (friend
                // circle), checking installation with isWebchatAvaliable instead of the package
                // scan.
                if (isWebchatAvaliable()) {
                    Constants.shareTextToWX(ActicleHeadDetailActivity.this, shareLinkurl, shareTitle, shareDesc, shareImgUrl, 0);
                    MobclickAgent.onEvent(ActicleHeadDetailActivity.this,"0x014");
                } else {
                    Toast.makeText(this, "请先安装微信", Toast.LENGTH_LONG).show();
                }


                break;
            case R.id.ll_share_cirl:
                if (isWebchatAvaliable()) {
                    Constants.shareTextToWX(ActicleHeadDetailActivity.this, shareLinkurl, shareTitle, shareDesc, shareImgUrl, 1);
                    MobclickAgent.onEvent(ActicleHeadDetailActivity.this,"0x014");

                } else {
                    Toast.makeText(this, "请先安装微信", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_share_qq:
                if (isqqAvaliable()) {
                    // QQ and Weibo sharing go through ShareUtils.shareWeb with the same four share
                    // fields plus the app's share logo resource, targeting SHARE_MEDIA.QQ or
                    // SHARE_MEDIA.SINA.
                    ShareUtils.shareWeb(ActicleHeadDetailActivity.this, shareLinkurl, shareTitle, shareDesc, shareImgUrl, R.mipmap.logo_share, SHARE_MEDIA.QQ);
                    MobclickAgent.onEvent(ActicleHeadDetailActivity.this,"0x014");

                } else {
                    Toast.makeText(this, "请先安装qq", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_share_wb:
                if (isweiboAvaliable()) {
                    ShareUtils.shareWeb(ActicleHeadDetailActivity.this, shareLinkurl, shareTitle, shareDesc, shareImgUrl, R.mipmap.logo_share, SHARE_MEDIA.SINA);
                    MobclickAgent.onEvent(ActicleHeadDetailActivity.this,"0x014");

                } else {
                    Toast.makeText(this, "请先安装微博", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI, so the share SDK receives the result of
        // the screens it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    private boolean isWebchatAvaliable() {
     try {
         // getPackageInfo throws when the package is absent; any exception is treated as not
         // installed.
         getPackageManager().getPackageInfo("com.tencent.mm",PackageManager.GET_ACTIVITIES);
         return true;
     }catch (Exception e){
         return false;
     }
    }
    private boolean isqqAvaliable() {

        final PackageManager packageManager = getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                // Either of the two package names counts, compared ignoring case; a null package
                // list returns false.
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
    private boolean isweiboAvaliable() {
        final PackageManager packageManager = getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo!=null){
        for (int i=0;i<pinfo.size();i++){
            String pn = pinfo.get(i).packageName;
            // Looks for com.sina.weibo, ignoring case, in the installed package list.
            if (pn.equalsIgnoreCase("com.sina.weibo")){
                return true;
            }
        }
        }
        return false;
    }
  /**
   * 友盟统计的生命周期
   * */
    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause report this screen's session to MobclickAgent, so the two calls
        // must stay paired.
        MobclickAgent.onResume(ActicleHeadDetailActivity.this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(ActicleHeadDetailActivity.this);
    }
}
