/*
 * Shows one news article whose title, source, author, time, HTML body and optional video come from
 * intent extras, and can read the body aloud with TextToSpeech. While the screen is created it
 * posts a view record, then fetches the article's detail from the server; that response fills the
 * related-article list, the collection icon and the top and bottom ad banners. After each page
 * load, script injected into the WebView reports every image URL into listimg and sends taps to an
 * image pager. Sharing goes to WeChat, QQ, Weibo, a share card or the clipboard. Commenting and
 * collecting count a user as logged in when the userName preference is non-empty; otherwise a
 * login dialog (password, QQ or WeChat) saves the user and can resume the pending comment or
 * collect action.
 */
package com.dortanex.xrs.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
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
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.ArticleAdapter;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.base.BaseStatusBarActivity;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.listeners.CommentListener;
import com.dortanex.xrs.model.ArticleDetailModle;
import com.dortanex.xrs.model.CommentModel;
import com.dortanex.xrs.utils.CommentUtils;
import com.dortanex.xrs.utils.HtmlFilterTagUtils;
import com.dortanex.xrs.utils.Https;
import com.dortanex.xrs.utils.ShareUtils;
import com.dortanex.xrs.utils.SharedData;
import com.dortanex.xrs.views.GlideImageLoader;
import com.dortanex.xrs.views.InputDialogForFeedBack;
import com.dortanex.xrs.views.MyWebView;
import com.dortanex.xrs.views.RecyclerOnItemClickListener;
import com.dortanex.xrs.webview.ArticleActivity;
import com.dortanex.xrs.wxapi.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * A single instance handles every view click through onClick, related-list clicks through
 * onRecyclerItemClick and comment callbacks through CommentListener. Most fields are filled in
 * onCreate and initWidget, and some are filled later by network callbacks.
 */
public class ActicleDetailActivity2 extends BaseStatusBarActivity implements View.OnClickListener, RecyclerOnItemClickListener, CommentListener {
    /**
     * Holds the related articles parsed from the zgxwlist array in initData. The same list
     * instance goes to ArticleAdapter and to Common.skiToWebview, so a position from either click
     * path indexes into it. Entries are appended, never replaced.
     */
    private List<ArticleDetailModle.NewsDetailBean.ZgxwlistBean> list=new ArrayList<ArticleDetailModle.NewsDetailBean.ZgxwlistBean>();
    ArticleAdapter adapter;
    /**
     * initWidget overwrites shareTitle, shareDesc and shareLinkurl from intent extras, and
     * onCreate sets shareImgUrl from defaultpicurl. These initial values are therefore replaced
     * before any share control can be used, with null if an extra is absent.
     */
    String shareTitle="";
    String shareDesc="来自示例新闻的分享";
    String shareLinkurl="";
    String shareImgUrl="";
    /**
     * Comes from the articleID extra in onCreate, before initRecord and initWidget run. The view
     * record, the detail request and every collection request send it.
     */
    private String articleID;
    private TextView tv_detail_title;
    private LinearLayout returnUp;
    private TextView tv_article_time;
    private TextView tv_article_source;
    private RecyclerView lv_about_news;
    private PopupWindow popupWindow;
    /**
     * Inflated once in onCreate and reused as the content view of each PopupWindow that
     * popupWindow() builds.
     */
    private View myView;
    /**
     * Top banner ads rebuilt by initData from the topAd array. setBanner keeps the same order, so
     * a banner position is an index into this list.
     */
    private List<ArticleDetailModle.NewsDetailBean.TopAdBean> list1;
    Banner ad_banners,artical_banners;
    private List<ArticleDetailModle.NewsDetailBean.BottomAdBean> bottomList;
    VideoView vide_view;
    private LinearLayout ll_au_ed;
    private TextView tv_article_author;
    MyWebView webview;
    TextView tv_classname;
    ImageView ll_share_wx,ll_share_cirl,ll_share_qq, image_des;
    LinearLayout ll_share_wb,iv_share;
    private RelativeLayout rl_title;
    ImageView iv_play;
    private InputDialogForFeedBack inputTextMsgDialog;
    /**
     * Image URLs that page script reports through readImageUrl, in document order. onPageFinished
     * clears it before injecting the script again, and openImage passes the whole list to the
     * pager.
     */
    private ArrayList<String> listimg;
    private TextView tv_comment;
    ImageView img_share;
    /**
     * Video address from the video_url extra. A null or empty value hides the video, its cover
     * image and the play button in initWidget.
     */
    String url;
    /**
     * Raw HTML of the article body from the content extra, kept so openAudioFile can strip it to
     * text and speak it.
     */
    String sii = "";
    /**
     * Reads articleID and the cover image URL before anything that sends them. It then builds the
     * comment input dialog, records the view, binds the UI and creates the speech engine whose
     * listener only logs the init result.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        XRSApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acticle_detail);
        // Inflated with a null parent because its only use is as PopupWindow content, which
        // supplies its own container.
        myView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow_style01,null);
        articleID=getIntent().getStringExtra("articleID");
        shareImgUrl=getIntent().getStringExtra("defaultpicurl");
        inputTextMsgDialog = new InputDialogForFeedBack(this, R.style.dialog_center);
        // Must follow the two getStringExtra calls above, because the record request sends
        // articleID and shareImgUrl. initWidget then binds the views that the later network
        // callbacks update.
        initRecord();
        initWidget();
        // 用于语音播报
        mSpeech = new TextToSpeech(this,
                new TTSListener());
        // Posting a comment needs a non-empty userName preference, the same login test that
        // onClick uses. CommentUtils.userComment2 receives articleID, the typed message, the
        // stored uid and the post type text. A logged-out user gets a "not logged in" toast and
        // the message is dropped.
        inputTextMsgDialog.setmOnTextSendListener(new InputDialogForFeedBack.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                if (!XRSApplication.basicPreferences.getString("userName", "").isEmpty()) {
                    CommentUtils.userComment2(ActicleDetailActivity2.this, articleID, msg, XRSApplication.basicPreferences.getString("uid", ""), "text");
                } else {
                    Toast.makeText(ActicleDetailActivity2.this, "用户未登录", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * Hook for BaseStatusBarActivity, which takes the status bar colour from this resource.
     */
    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.colorTextBlue);
    }

    /**
     * Binds every view, copies the intent extras into views and share fields, starts the detail
     * request, and sets up the video player and WebView. initData is asynchronous, so its
     * onSuccess can run after this method has returned. It must still start after iv_collect, the
     * banners and lv_about_news are bound, because that callback writes to all of them.
     */
    private void initWidget() {
        tv_detail_title=(TextView) findViewById(R.id.tv_detail_title);
        tv_article_time=(TextView) findViewById(R.id.tv_article_time);
        tv_article_source=(TextView) findViewById(R.id.tv_article_source);
        artical_banners=(Banner)findViewById(R.id.artical_banners);
        ad_banners=(Banner) findViewById(R.id.ad_banners);
        ll_share_wx = (ImageView) findViewById(R.id.ll_share_wx);
        ll_share_cirl=(ImageView) findViewById(R.id.ll_share_cirl);
        ll_share_qq=(ImageView) findViewById(R.id.ll_share_qq);
        ll_share_wb=(LinearLayout) findViewById(R.id.ll_share_wb);
        vide_view=(VideoView)findViewById(R.id.vide_view);
        tv_article_author=(TextView)findViewById(R.id.tv_article_author);
        lv_about_news=(RecyclerView) findViewById(R.id.lv_about_news);
        ll_au_ed=(LinearLayout) findViewById(R.id.ll_au_ed);
        returnUp = (LinearLayout) findViewById(R.id.returnUp);
        webview = (MyWebView) findViewById(R.id.web_view_content);
        tv_classname=(TextView)findViewById(R.id.tv_classname);
        rl_title=(RelativeLayout)findViewById(R.id.rl_title);
        // Must be bound before initData is called below, because the detail response and the
        // collection callbacks set this icon's image.
        iv_collect=(ImageView)findViewById(R.id.iv_collect);
        img_share=(ImageView) findViewById(R.id.img_share);
        // The header title and the share title both come from the textTitle extra, while shareToWx
        // rereads the title from a different extra key, title.
        tv_detail_title.setText(getIntent().getStringExtra("textTitle"));

        tv_article_source.setText(getIntent().getStringExtra("copyfrom"));
        shareLinkurl=getIntent().getStringExtra("url");
        shareTitle=getIntent().getStringExtra("textTitle");
        url = getIntent().getStringExtra("video_url");
        shareDesc=getIntent().getStringExtra("description");
        shareLinkurl=getIntent().getStringExtra("url");
        iv_play=(ImageView)findViewById(R.id.iv_play) ;
        image_des=(ImageView) findViewById(R.id.image_des);
        tv_comment=(TextView)findViewById(R.id.tv_comment); ;
        listimg=new ArrayList<String>();
        Glide.with(this).load(shareImgUrl).into(image_des);
        returnUp.setOnClickListener(this);
        ll_share_wx.setOnClickListener(this);
        ll_share_cirl.setOnClickListener(this);
        ll_share_qq.setOnClickListener(this);
        ll_share_wb.setOnClickListener(this);
        tv_comment.setOnClickListener(this);
        img_share.setOnClickListener(this);
        findViewById(R.id.shareImg).setOnClickListener(this);
        findViewById(R.id.collectionImg).setOnClickListener(this);
        findViewById(R.id.commentImg).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.more).setOnClickListener(this);
        // A category badge appears only when the className extra is present and non-empty. In that
        // case the badge text uses a font loaded from the assets folder.
        if(!(getIntent().getStringExtra("className")==null)&&!getIntent().getStringExtra("className").isEmpty()){
            tv_classname.setVisibility(View.VISIBLE);
            Typeface typeFace= Typeface.createFromAsset(getAssets(),"fonts/微软雅黑14M.ttf");
            tv_classname.setTypeface(typeFace);
            tv_classname.setText(getIntent().getStringExtra("className"));
        }else{
            tv_classname.setVisibility(View.GONE);
        }
        // An author extra that is null, empty or a single space hides the author row. The update
        // time is shown in both branches.
        if(getIntent().getStringExtra("author")==null||" ".equals(getIntent().getStringExtra("author"))||getIntent().getStringExtra("author").isEmpty()){
            tv_article_time.setText(getIntent().getStringExtra("updateTime"));
            ll_au_ed.setVisibility(View.GONE);
        }else{
            ll_au_ed.setVisibility(View.VISIBLE);
            tv_article_time.setText(getIntent().getStringExtra("updateTime"));
            tv_article_author.setText(getIntent().getStringExtra("author"));
        }

        initData();

        ImageLoader imageLoader = ImageLoader.getInstance();
        // Initialises Universal Image Loader with its default configuration before any view that
        // may use it loads images.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        WebSettings settings = webview.getSettings();
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        // JavaScript must be enabled, or the script that addImageListner injects cannot run and
        // call the imagelistner bridge.
        settings.setJavaScriptEnabled(true);

        // With a video URL, the VideoView, the cover image and the play button are all shown, so
        // the cover sits over the player until playback starts. Without one, all three are hidden.
        if(url !=null&&!url.isEmpty()){
            vide_view.setVisibility(View.VISIBLE);
            image_des.setVisibility(View.VISIBLE);
            iv_play.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(url);
            // The false argument builds a MediaController without the rewind and fast-forward
            // buttons.
            vide_view.setMediaController(new MediaController(this,false));
            vide_view.setVideoURI(uri);
            vide_view.requestFocus();
        }else {
            vide_view.setVisibility(View.GONE);
            image_des.setVisibility(View.GONE);
            iv_play.setVisibility(View.GONE);
        }

        sii=getIntent().getStringExtra("content");

        // Playback starts only on an explicit tap. Tapping also hides the cover and the button
        // that lay over the player.
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vide_view.start();
                iv_play.setVisibility(View.GONE);
                image_des.setVisibility(View.GONE);
            }
        });
        // Toggles the overlay from the player's playing state on each info event. Returning false
        // leaves the event marked as unhandled.
        vide_view.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                if(mediaPlayer.isPlaying()){
                    iv_play.setVisibility(View.GONE);
                    image_des.setVisibility(View.GONE);
                }else {
                    image_des.setVisibility(View.VISIBLE);
                    iv_play.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        // Any playback error shows a "this video cannot play" toast and closes the whole screen.
        // Returning true marks the error as handled.
        vide_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                Toast.makeText(ActicleDetailActivity2.this,"该视频无法正常播放",Toast.LENGTH_SHORT).show();;
                ActicleDetailActivity2.this.finish();
                return true;
            }
        });
        // Puts the cover and play button back when the video ends, so a tap on iv_play can start
        // it again.
        vide_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                image_des.setVisibility(View.VISIBLE);
                iv_play.setVisibility(View.VISIBLE);
            }
        });
        // Sets an info listener directly on the prepared MediaPlayer. It hides the overlay on
        // every info event and returns true.
        vide_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // When the first video frame renders, the VideoView background becomes
                        // transparent so the frame shows through.
                        if(what==MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
                            vide_view.setBackgroundColor(Color.TRANSPARENT);
                        }
                        iv_play.setVisibility(View.GONE);
                        image_des.setVisibility(View.GONE);
                        return true;
                    }
                });
            }
        });
        // The body HTML is loaded with a null base URL, so relative links and image paths in it
        // have no page address to resolve against.
        webview.loadDataWithBaseURL(null, getIntent().getStringExtra("content"), "text/html", "UTF-8", null);

        // The name given here must match window.imagelistner in the script that addImageListner
        // injects.
        webview.addJavascriptInterface(new JavascriptInterface(this),
                "imagelistner");
        webview.setWebViewClient(new WebViewClient() {
            // Links tapped in the article open inside this same WebView, not in another app.
            // Returning true stops the default handling after loadUrl has been called.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                listimg.clear();
                addImageListner();
            }

        });

        // 初始化语言列表
        initLanguageList();

    }

    /**
     * Registers the Chinese locale under the key 中文 in the shared SharedData map. openAudioFile
     * looks it up by the same literal key, so the two strings must match exactly.
     */
    private void initLanguageList() {
        SharedData.languageList.put("中文", Locale.CHINESE); // 设置播报语言为中文
    }

    private String choosedLanguage;

/**
 * Public with a single View parameter, the shape of a layout click handler. It applies the
 * language, then the speech rate and pitch from SharedData, and speaks the tag-stripped body. A
 * failed language result is only logged, so speech is still attempted. QUEUE_FLUSH drops anything
 * still queued, so pressing again restarts the reading from the top. mSpeech is non-null only
 * between onCreate and onDestroy.
 */
public void openAudioFile(View view) {

        choosedLanguage="中文";
        int result = mSpeech.setLanguage((SharedData.languageList.get(choosedLanguage)));
        mSpeech.setSpeechRate(SharedData.voice_speed); // 设置语速
        mSpeech.setPitch(SharedData.voice_pitch); // 设置音调
        Log.i("falg",
                "选择语言: "+choosedLanguage+"--"+ SharedData.languageList.get(choosedLanguage));
        if (result != TextToSpeech.LANG_AVAILABLE && result != TextToSpeech.LANG_COUNTRY_AVAILABLE) {
            Log.i("falg","语言设置失败: "+choosedLanguage);
        } else {
            Log.i("falg","语言设置成功: "+choosedLanguage);
        }
        // HtmlFilterTagUtils.filter turns the stored body HTML into the text that is spoken. The
        // null third argument passes no extra utterance parameters.
        mSpeech.speak(HtmlFilterTagUtils.filter(sii), TextToSpeech.QUEUE_FLUSH,
                null);

    }

    /**
     * Builds a text string from HTML in steps: remove all whitespace, remove every tag, then twice
     * drop everything up to and including the next closing brace. Next it removes the page title
     * once, each guid-img element's text and the table text. With no brace, indexOf returns -1 and
     * substring(0) keeps the whole string. Example: a{b}c{d}e becomes c{d}e, then e.
     */
    public String getSource(String vume) {
        String tt="";
        // Because \s* also matches the empty string, this pattern removes every whitespace
        // character; the empty matches change nothing.
        tt = vume.replaceAll("\\s*|\t|\r|\n", ""); //去除空字符和回车符
        tt= tt.replaceAll("<[^>]*>", ""); //去除html标签
        tt=tt.substring(tt.indexOf("}")+1);
        tt=tt.substring(tt.indexOf("}")+1);
        // Parses the original input, not tt, because tt has already lost the tags that the title,
        // class and table lookups need.
        Document html= Jsoup.parseBodyFragment(vume);
        // replaceFirst reads the title text as a regular expression and removes its first match.
        // With no title element the text is empty, and an empty pattern leaves tt unchanged.
        tt=tt.replaceFirst(html.select("title").text(), "");
        Elements links=html.getElementsByClass("guid-img");
        // getElementsByClass gives an empty list when nothing matches, so the loop is then
        // skipped.
        if(links != null && !links.isEmpty()){
            for(int i=0;i<links.size();i++){
                String guid=links.get(i).text();
                Log.i("YYYY", "delete pic name "+guid);
                // replaceAll also reads each element's text as a regular expression and removes
                // every match, not just the first.
                tt=tt.replaceAll(guid,"");
            }
        }

        // Spaces are removed from the table text to match tt, which has had all its whitespace
        // removed.
        String tabtext = html.select("table").text().replaceAll(" ", "");
        tt=tt.replaceAll(tabtext,"");
        return tt;
    }
   /**
    * A character class that covers ASCII punctuation, full-width Chinese punctuation, newline and
    * space. Square brackets are escaped so they stay literal inside the class.
    */
   public final static String regEx = "[\n`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。， 、？]";
    /**
     * A null or empty regex falls back to regEx, since TextUtils.isEmpty is true for both.
     * Example: with the default, a, b! becomes ab, because the comma, the space and the
     * exclamation mark all match the class. A null str throws.
     */
    public static String wipeAllSpecialSymbol(String regex, String str) {

        if (TextUtils.isEmpty(regex)) {
            regex = regEx;
        }
        return str.replaceAll(regex, "");
    }

    /**
     * 添加监听器
     */
    private void addImageListner() {
        // 遍历所有的图片，并添加onclick事件
        webview.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\"); "
                + "for(var i=0;i<objs.length;i++)  " + "{"
                + "window.imagelistner.readImageUrl(objs[i].src);"
                + "   objs[i].onclick=function()   " + "{   "
                + "window.imagelistner.openImage(this.src);    " + "}  "
                + "}" + "})()");
    }

    // JS的接口类
    class JavascriptInterface {

        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * Finds the tapped image's position in listimg and opens ViewPagerActivity with the full
         * list and that index.
         */
        @android.webkit.JavascriptInterface
        public void openImage(String img) {
            //点击图片时触发
            int index = 0;
            // Each match sets index from indexOf, which returns the first occurrence, so duplicate
            // URLs map to their first copy. A URL not in the list leaves index 0. Example: with
            // listimg [a, b, a], tapping a gives 0 and tapping b gives 1.
            for (String url : listimg) {
                if (url.equals(img)) {
                    index = listimg.indexOf(img);
                }
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The list and the index go inside a nested Bundle stored under the extra key bundle,
            // not as top-level extras.
            bundle.putStringArrayList("list_image", listimg); // 图片，从集合中获取
            bundle.putInt("index", index); // 点击了第几张图片
            intent.putExtra("bundle", bundle);
            intent.setClass(context, ViewPagerActivity.class); // 跳转的目标Activity
            context.startActivity(intent);
        }

        /**
         * The injected script calls this once for each img element in document order, before it
         * attaches the click handlers. That keeps the list order the same as the page's image
         * order.
         */
        @android.webkit.JavascriptInterface
        public void readImageUrl(String img) {
            //获取网页中图片的地址
            listimg.add(img);
        }
    }


    /**
     * Stops any current utterance and shuts the engine down before super.onDestroy, then nulls the
     * field so it is not used again. The video is suspended after super returns.
     */
    @Override
    protected void onDestroy() {
        if (mSpeech != null) {
            mSpeech.stop();
            mSpeech.shutdown();
            mSpeech = null;
        }
        super.onDestroy();
        if (vide_view!=null){
            vide_view.suspend();
        }
    }

    // 用于语音播报
    private TextToSpeech mSpeech = null;
    private EditText edit = null;


    /**
     * CommentListener callback; comment data is not shown on this screen, so the body is empty.
     */
    @Override
    public void getcomData(List<CommentModel> dataList) {

    }

   /**
    * Baidu page tracking starts here and ends in onPause under the same page name. The two calls
    * must stay paired and use the same string.
    */
   @Override
    public void onResume() {
        super.onResume();
       StatService.onPageStart(this, "ActivityDetailActivity2");
    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "ActivityDetailActivity2");
    }

    /**
     * Only logs whether the engine started. Nothing records a failure, so openAudioFile still runs
     * after a failed init.
     */
    private class TTSListener implements TextToSpeech.OnInitListener{
        public void onInit(int status) {
            if (status == TextToSpeech.SUCCESS) {
                Log.i("flag","onInit: TTS引擎初始化成功");
            } else {
                Log.i("flag","onInit: TTS引擎初始化失败");
            }
        }
    }

    /**
     * 分享
     */

    private String paramFromJSString = null; //标记JS调用方法

    /**
     * A click and a long click on a related item both open it through Common.skiToWebview. The
     * position is an index into list.
     */
    @Override
    public void onRecyclerItemClick(int position) {
        Common.skiToWebview(this, list, position);
    }

    @Override
    public void onRecyclerItemLongClick(int position) {
        Common.skiToWebview(this, list, position);
    }

    /**
     * Clicks on child views inside a row are ignored.
     */
    public void onRecyclerChildClick(int position) {

    }

    /**
     * 微信分享方法。
     * @param scene  0对应微信好友（聊天页面），1对应微信朋友（朋友圈）
     */
    private void shareToWx(String paramFromJs, int scene) {
        // An empty shareTitle is taken to mean the page is not ready, and only a wait toast is
        // shown. A null shareTitle is not checked here. A non-null paramFromJs reloads all four
        // share fields from the extras, taking the title from the key title, not textTitle. Every
        // caller in this class passes paramFromJSString. Constants.shareTextToWX receives the
        // link, title, description, image URL and scene.
        if(shareTitle.isEmpty()){
            Toast.makeText(this,"页面加载中，请稍后",Toast.LENGTH_SHORT).show();
        }else {
            if (paramFromJs != null){
                shareTitle=getIntent().getStringExtra("title");
                shareDesc=getIntent().getStringExtra("description");
                shareLinkurl=getIntent().getStringExtra("url");
                shareImgUrl=getIntent().getStringExtra("defaultpicurl");
            }
            Constants.shareTextToWX(this, shareLinkurl, shareTitle, shareDesc, shareImgUrl, scene);
        }
    }
    /**
     * Builds a new PopupWindow on each call around the single myView, sized to its content and
     * centred on the decor view. The two rows each close the popup first, then share with scene 0
     * or scene 1.
     */
    private void popupWindow(){
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
       LinearLayout linearLayout = (LinearLayout) myView.findViewById(R.id.linear);
      LinearLayout friends = (LinearLayout) myView.findViewById(R.id.friends);
        LinearLayout friendsCircle = (LinearLayout) myView.findViewById(R.id.friend_circle);

        popupWindow.setContentView(myView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0dcccccc));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               popupWindow.dismiss();
                shareToWx(paramFromJSString, 0);
            }
        });

        friendsCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                shareToWx(paramFromJSString, 1);
            }
        });
    }

    /**
     * Copies each ad into three parallel lists by index, so banner position p maps to entry p of
     * the URLs, titles, contents and the list argument. setBannerStyle and setIndicatorGravity
     * take the library's numeric style constants.
     */
    private void setBanner(final List<ArticleDetailModle.NewsDetailBean.TopAdBean> list) {
        List<String> liststr=new ArrayList<>();
        final List<String> liststr1=new ArrayList<>();
        final List<String> listContent=new ArrayList<>();
        for (int i = 0; i <list.size() ; i++) {
            liststr.add(list.get(i).getPhotoUrl());
            liststr1.add(list.get(i).getPhotoDescription());
            listContent.add(list.get(i).getPhotoContent());
        }
        ad_banners.setBannerStyle(1);
        ad_banners.setIndicatorGravity(6);
        ad_banners.setImageLoader(new GlideImageLoader());
        ad_banners.setImages(liststr);
        ad_banners.setBannerAnimation(Transformer.DepthPage);
        ad_banners.setBannerTitles(liststr1);
        ad_banners.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // An ad with empty content ignores clicks. Otherwise the content URL gets the
                // &xrs_android=yes suffix, so page?id=5 becomes page?id=5&xrs_android=yes, and the
                // ad description becomes the title.
                if(!listContent.get(position).isEmpty()){
                    Intent intent=new Intent(ActicleDetailActivity2.this,S_WebViewActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("url",list.get(position).getPhotoContent()+"&xrs_android=yes");
                    bundle.putString("title",list.get(position).getPhotoDescription());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // The slide-in transition is applied right after startActivity, for top banner
                    // clicks.
                    overridePendingTransition(R.anim.left_in,R.anim.left_out);
                }
            }
        });
        // Advances every 4000 ms. start() comes last, after the images, titles and click listener
        // are set.
        ad_banners.isAutoPlay(true);
        ad_banners.setDelayTime(4000);
        ad_banners.start();

    }
    /**
     * Same as setBanner but for artical_banners and the bottomAd entries. A click opens the page
     * without the custom transition.
     */
    private void setbottomBanner(final List<ArticleDetailModle.NewsDetailBean.BottomAdBean> list) {
        List<String> liststr=new ArrayList<String>();
        final List<String> liststr1=new ArrayList<String>();
        final List<String> listContent=new ArrayList<>();
        for (int i = 0; i <list.size() ; i++) {
            liststr.add(list.get(i).getPhotoUrl());
            liststr1.add(list.get(i).getPhotoDescription());
            listContent.add(list.get(i).getPhotoContent());
        }

        artical_banners.setBannerStyle(1);
        artical_banners.setIndicatorGravity(6);
        artical_banners.setImageLoader(new GlideImageLoader());
        artical_banners.setImages(liststr);
        artical_banners.setBannerAnimation(Transformer.DepthPage);
        artical_banners.setBannerTitles(liststr1);
        artical_banners.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if(!listContent.get(position).isEmpty()){
                    Intent intent=new Intent(ActicleDetailActivity2.this,S_WebViewActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("url",list.get(position).getPhotoContent()+"&xrs_android=yes");
                    bundle.putString("title",list.get(position).getPhotoDescription());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        artical_banners.isAutoPlay(true);
        artical_banners.setDelayTime(4000);
        artical_banners.start();

    }
    @Override
    public void postComFlag(String flag) {

    }

    /**
     * 文章信息
     */
    private void initRecord(){
        // Records the article view with its ID, title, the constant 1 and the cover URL. Both
        // outcomes are only logged, so nothing on screen depends on this request.
        Https.getarticlerecord(articleID, getIntent().getStringExtra("textTitle"), 1, shareImgUrl, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.i("Log", "文章详情失败"+e);
            }

            @Override
            public void onResponse(String s, int i) {
                Log.i("Log", "文章详情返回数据"+s);
            }
        });
    }
    private void initData() {
        // articleID, sign and uid go in the query string and androidversion in the body. A
        // logged-out user sends an empty uid and androidversion.
        RequestParams params = new RequestParams(getResources().getString(R.string.host)+"appshowarticledetail.php");
        params.addQueryStringParameter("articleID", articleID);
        params.addQueryStringParameter("sign", "zrsArticle");
        // 添加用户id
        params.addQueryStringParameter("uid", XRSApplication.basicPreferences.getString("uid", ""));
        params.addBodyParameter("androidversion",XRSApplication.basicPreferences.getString("androidversion",""));

        // 进行联网请求
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {


                if(!result.isEmpty()){
                    // newsDetail is read as a string and parsed a second time; zgxwlist, topAd and
                    // bottomAd inside it are handled the same way.
                    JSONObject jsonObject = JSON.parseObject(result);
                    String newsDetail = jsonObject.getString("newsDetail");
                    JSONObject jsonNewsDetail = JSON.parseObject(newsDetail);
                    JSONArray zgxwlist=JSON.parseArray(jsonNewsDetail.getString("zgxwlist"));

                    // Sets the collection icon for yes or no. Any other value leaves the icon as
                    // it is. A missing iscollect key throws here.
                    String iscollect=jsonNewsDetail.getString("iscollect");
                    if(iscollect.equals("yes")){
                        iv_collect.setImageResource(R.mipmap.img_yes_collect);
                    }else if(iscollect.equals("no")){
                        iv_collect.setImageResource(R.mipmap.collection);
                    }

                    // Each array entry is converted to a ZgxwlistBean by a JSON round trip and
                    // appended to list.
                    for (int i = 0; i <zgxwlist.size() ; i++) {
                        ArticleDetailModle.NewsDetailBean.ZgxwlistBean bean=JSONObject.parseObject(zgxwlist.getJSONObject(i).toString(),ArticleDetailModle.NewsDetailBean.ZgxwlistBean.class);
                        list.add(bean);

                    }
                    // The adapter and a vertical LinearLayoutManager are attached when the
                    // response arrives, so the related list stays empty until then.
                    adapter = new ArticleAdapter(ActicleDetailActivity2.this, list);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(ActicleDetailActivity2.this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    lv_about_news.setLayoutManager(layoutManager);
                    lv_about_news.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            // Every item gets a fixed offset in pixels: 4 left, 8 top, 4 right, 5
                            // bottom.
                            outRect.set(4, 8, 4, 5);
                        }
                    });
                    lv_about_news.setAdapter(adapter);

                    // A null or empty topAd string hides the top banner. Otherwise each entry's
                    // photoUrl, photoContent and photoDescription are copied into a new TopAdBean.
                    if(jsonNewsDetail.getString("topAd")!=null&&!jsonNewsDetail.getString("topAd").equals("")){
                        ad_banners.setVisibility(View.VISIBLE);

                        JSONArray topAdlist=JSON.parseArray(jsonNewsDetail.getString("topAd"));
                        list1=new ArrayList<ArticleDetailModle.NewsDetailBean.TopAdBean >();

                        for (int i = 0; i <topAdlist.size() ; i++) {

                            ArticleDetailModle.NewsDetailBean.TopAdBean bean = new ArticleDetailModle.NewsDetailBean.TopAdBean();

                            JSONObject jsons = topAdlist.getJSONObject(i);
                            bean.setPhotoUrl(jsons.getString("photoUrl"));
                            bean.setPhotoContent(jsons.getString("photoContent"));
                            bean.setPhotoDescription(jsons.getString("photoDescription"));
                            list1.add(bean);

                        }

                        setBanner(list1);
                    }else {
                        ad_banners.setVisibility(View.GONE);
                    }


                    // Same handling as topAd, for bottomAd and artical_banners.
                    if(jsonNewsDetail.getString("bottomAd")!=null&& !jsonNewsDetail.getString("bottomAd").isEmpty()){
                        artical_banners.setVisibility(View.VISIBLE);
                        JSONArray bottomlist=JSON.parseArray(jsonNewsDetail.getString("bottomAd"));
                        bottomList=new ArrayList<ArticleDetailModle.NewsDetailBean.BottomAdBean>();
                        //声明底部广告的集合

                        for (int i = 0; i <bottomlist.size() ; i++) {
                            ArticleDetailModle.NewsDetailBean.BottomAdBean Bean = new ArticleDetailModle.NewsDetailBean.BottomAdBean();
                            JSONObject jsonObject1 = bottomlist.getJSONObject(i);
                            Bean.setPhotoUrl(jsonObject1.getString("photoUrl"));
                            Bean.setPhotoContent(jsonObject1.getString("photoContent"));
                            Bean.setPhotoDescription(jsonObject1.getString("photoDescription"));
                            bottomList.add(Bean);
                        }
                        setbottomBanner(bottomList);

                    }else {

                        artical_banners.setVisibility(View.GONE);
                    }

                    // A click on a related item fetches that article's detail again, without uid,
                    // to decide which screen opens it.
                    adapter.setItemClickListener(new ArticleAdapter.MyItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            RequestParams reparams = new RequestParams(getResources().getString(R.string.host)+"appshowarticledetail.php");
                            reparams.addQueryStringParameter("articleID", list.get(position).getArticleID());
                            reparams.addQueryStringParameter("sign", "zrsArticle");
                            // 进行联网请求
                            x.http().post(reparams, new Callback.CommonCallback<String>() {

                                @Override
                                public void onSuccess(String result) {
                                    if(!result.isEmpty()){
                                        JSONObject jsonObject = JSON.parseObject(result);
                                        // With code 0 and articleIsJump no, the article opens in
                                        // the native ActicleDetailActivity with the same extra
                                        // keys this class reads, and this screen finishes, so Back
                                        // skips it. With code 0 and any other jump value,
                                        // ArticleActivity gets articleJumpUrl as shareurl.
                                        if("0".equalsIgnoreCase(jsonObject.getString("code"))){

                                            if("no".equalsIgnoreCase(jsonObject.getString("articleIsJump"))){

                                                Intent intent = new Intent(ActicleDetailActivity2.this, ActicleDetailActivity.class);

                                                String newsDetail = jsonObject.getString("newsDetail");

                                                JSONObject jsonobject = JSON.parseObject(newsDetail);
                                                Bundle bundle=new Bundle();
                                                bundle.putString("articleID",jsonobject.getString("articleID"));
                                                bundle.putString("textTitle",jsonobject.getString("title"));
                                                bundle.putString("editor",jsonobject.getString("editor"));
                                                bundle.putString("author",jsonobject.getString("author"));
                                                bundle.putString("updateTime",jsonobject.getString("updateTime"));
                                                bundle.putString("copyfrom",jsonobject.getString("copyfrom"));
                                                bundle.putString("news_description",jsonobject.getString("news_description"));
                                                bundle.putString("content",jsonobject.getString("content"));
                                                bundle.putString("description",jsonobject.getString("description"));
                                                bundle.putString("url",jsonobject.getString("url"));
                                                bundle.putString("defaultpicurl",jsonobject.getString("defaultpicurl"));
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                                ActicleDetailActivity2.this.finish();

                                            }else{
                                                Intent intent = new Intent(ActicleDetailActivity2.this,ArticleActivity.class);
                                                Bundle bundle=new Bundle();
                                                bundle.putString("shareurl",jsonObject.getString("articleJumpUrl"));
                                                bundle.putString("articleID",list.get(position).getArticleID());
                                                bundle.putString("textTitle",list.get(position).getTitle());
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            }

                                        }else{

                                            // A non-zero code still opens ArticleActivity, but
                                            // without shareurl, using the ID and title from the
                                            // clicked list item.
                                            Intent intent = new Intent(ActicleDetailActivity2.this,ArticleActivity.class);
                                            Bundle bundle=new Bundle();
                                            bundle.putString("articleID",list.get(position).getArticleID());
                                            bundle.putString("textTitle",list.get(position).getTitle());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    // Shows a "load failed, check the network" toast.
                                    Toast.makeText(ActicleDetailActivity2.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onCancelled(Callback.CancelledException cex) {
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
                Toast.makeText(ActicleDetailActivity2.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 收藏
     */
    ImageView iv_collect;

    /**
     * Central click handler for the toolbar, share and comment controls. Login is tested the same
     * way everywhere, as a non-empty userName preference.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnUp:
                finish();
                break;
            case R.id.more:
                showShareDialog();
                break;


            // A logged-out user gets the login dialog tagged comment. After a successful password
            // login, skipToPcActivity reopens the comment input.
            case R.id.tv_comment://点击事件，弹出用户评论的对话框
                if(!XRSApplication.basicPreferences.getString("userName", "").isEmpty()){
                    inputTextMsgDialog.show();
                    MobclickAgent.onEvent(this, "0x012");
                }else {
                    showLoginDialog("comment");
                }
                break;

            // A logged-out user gets the login dialog tagged collect, which collects the article
            // after a password login. The analytics event fires in both branches.
            case R.id.collectionImg:
                if (!XRSApplication.basicPreferences.getString("userName", "").isEmpty()) {
                    Common.setArticleCollection(articleID, "yes", "a",ActicleDetailActivity2.this);
                } else {
                    showLoginDialog("collect");
                }
                MobclickAgent.onEvent(this, "0x013");
                break;

            // Opens the full comment list with post type text. A logged-out user gets a toast
            // here, not the login dialog.
            case R.id.commentImg:
                if(!XRSApplication.basicPreferences.getString("userName","").isEmpty()) {
                    Intent intent=new Intent(this,CommentActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("articleID",getIntent().getStringExtra("articleID"));
                    bundle.putString("postType","text");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    MobclickAgent.onEvent(this, "0x012");
                }else {
                    Toast.makeText(ActicleDetailActivity2.this, "用户未登录", Toast.LENGTH_SHORT).show();
                }
                break;

             case R.id.iv_share:
                showShareDialog();
                break;

            // url in this case is a local variable holding the article link extra. It hides the
            // video URL field inside this case.
            case R.id.img_share:
                String textTitle= getIntent().getStringExtra("textTitle");
                String defaultpicurl = getIntent().getStringExtra("defaultpicurl");
                String updateTime = getIntent().getStringExtra("updateTime");
                String url = getIntent().getStringExtra("url");
                Intent intent = new Intent(this, CardShareActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("articleID",getIntent().getStringExtra("articleID"));
                bundle.putString("title", textTitle);
                bundle.putString("defaultpicurl", defaultpicurl);
                bundle.putString("updateTime", updateTime);
                bundle.putString("url", url);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            // The popup opens only if WeChat is installed; otherwise a toast asks the user to
            // install it.
            case R.id.shareImg:
                if(isWebchatAvaliable()){
                    popupWindow();
                    MobclickAgent.onEvent(this, "0x014");
                } else{
                    Toast.makeText(this, "请先安装微信", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.ll_share_wx:
                if(isWebchatAvaliable()){
                    shareToWx(paramFromJSString, 0);
                    MobclickAgent.onEvent(this, "0x014");
                } else{
                    Toast.makeText(this, "请先安装微信", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_share_cirl:
                if(isWebchatAvaliable()){
                    shareToWx(paramFromJSString, 1);
                    MobclickAgent.onEvent(this, "0x014");
                }else {
                    Toast.makeText(this,"请先安装微信",Toast.LENGTH_LONG).show();
                }

                break;
            // QQ and Weibo sharing go through ShareUtils.shareWeb with the current share fields
            // and the logo_share image resource.
            case R.id.ll_share_qq:
                if(isqqAvaliable()){
                    ShareUtils.shareWeb(this, shareLinkurl, shareTitle, shareDesc, shareImgUrl, R.mipmap.logo_share, SHARE_MEDIA.QQ);
                    MobclickAgent.onEvent(this, "0x014");
                } else{
                    Toast.makeText(this, "请先安装qq", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_share_wb:
                if(isweiboAvaliable()){
                    ShareUtils.shareWeb(this, shareLinkurl, shareTitle, shareDesc, shareImgUrl, R.mipmap.logo_share, SHARE_MEDIA.SINA);
                    MobclickAgent.onEvent(this, "0x014");
                } else{
                    Toast.makeText(this,"请先安装微博",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @SuppressLint("ResourceAsColor")
    private void showShareDialog() {
        final View view = LayoutInflater.from(this).inflate(
                R.layout.layout_share_view, null);
        final Dialog dialog = new Dialog(this, R.style.common_dialog1);
        dialog.setContentView(view);
        dialog.show();
        RelativeLayout viewShareWeixin = (RelativeLayout) view
                .findViewById(R.id.view_share_weixin);
        RelativeLayout viewShareFriend = (RelativeLayout) view
                .findViewById(R.id.view_share_fds);
        RelativeLayout viewShareQq = (RelativeLayout) view
                .findViewById(R.id.rl_share_qq);
        RelativeLayout share_collection = (RelativeLayout) view
                .findViewById(R.id.rl_l);
        Button btnCancel = (Button) view.findViewById(R.id.share_cancel_btn);
        RelativeLayout shareImg = (RelativeLayout) view
                .findViewById(R.id.rl_share_img);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.view_share_weixin:
                        if(isWebchatAvaliable()){
                            shareToWx(paramFromJSString, 0);
                            MobclickAgent.onEvent(ActicleDetailActivity2.this, "0x014");
                        }else {
                            Toast.makeText(ActicleDetailActivity2.this, "请先安装微信", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case R.id.view_share_fds:
                        if(isWebchatAvaliable()){
                            shareToWx(paramFromJSString, 1);
                            MobclickAgent.onEvent(ActicleDetailActivity2.this, "0x014");
                        }else {
                            Toast.makeText(ActicleDetailActivity2.this,"请先安装微信",Toast.LENGTH_LONG).show();
                        }

                        break;
                    case R.id.rl_share_qq:
                        if(isqqAvaliable()){
                            // This QQ option passes R.mipmap.logo and sends no analytics event,
                            // unlike ll_share_qq in onClick.
                            ShareUtils.shareWeb(ActicleDetailActivity2.this, shareLinkurl, shareTitle, shareDesc, shareImgUrl, R.mipmap.logo, SHARE_MEDIA.QQ);
                        } else{
                            Toast.makeText(ActicleDetailActivity2.this, "请先安装qq", Toast.LENGTH_LONG).show();
                        }
                        break;
                    // Here a logged-out user gets a toast rather than the login dialog. The
                    // analytics event fires either way.
                    case R.id.rl_l:
                        if (!XRSApplication.basicPreferences.getString("userName", "").isEmpty()) {
                            Common.setArticleCollection(articleID, "yes", "a",ActicleDetailActivity2.this);
                        } else {
                            Toast.makeText(ActicleDetailActivity2.this, "用户未登录", Toast.LENGTH_SHORT).show();
                        }
                        MobclickAgent.onEvent(ActicleDetailActivity2.this, "0x013");
                        break;
                    case R.id.rl_share_img:
                        String textTitle= getIntent().getStringExtra("textTitle");
                        String defaultpicurl = getIntent().getStringExtra("defaultpicurl");
                        String updateTime = getIntent().getStringExtra("updateTime");
                        String url = getIntent().getStringExtra("url");
                        Intent intent = new Intent(ActicleDetailActivity2.this, CardShareActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("articleID",getIntent().getStringExtra("articleID"));
                        bundle.putString("title", textTitle);
                        bundle.putString("defaultpicurl", defaultpicurl);
                        bundle.putString("updateTime", updateTime);
                        bundle.putString("url", url);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    // Copies the article URL extra to the clipboard with ClipboardManager.setText.
                    case R.id.rl_share_url:
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        cmb.setText(getIntent().getStringExtra("url"));
                        Toast.makeText(ActicleDetailActivity2.this, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.share_cancel_btn:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
                // Runs after every case, so choosing any option, including cancel, closes the
                // sheet.
                dialog.dismiss();
            }
        };
        shareImg.setOnClickListener(listener);
        btnCancel.setTextColor(getResources().getColor(R.color.cp_alpha_gray));
        viewShareWeixin.setOnClickListener(listener);
        viewShareFriend.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);
        viewShareQq.setOnClickListener(listener);
        view.findViewById(R.id.rl_share_url).setOnClickListener(listener);
        share_collection.setOnClickListener(listener);

        // Removes the decor padding and sets full width and bottom gravity. The attributes are
        // applied after show() and still change the visible dialog.
        Window dialogwindow = dialog.getWindow();
        dialogwindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogwindow.getAttributes();

        int width = WindowManager.LayoutParams.MATCH_PARENT;

        lp.width = width;
        lp.gravity = Gravity.BOTTOM;
        dialogwindow.setAttributes(lp);
    }
    /*登录*/
    private EditText edit_userName,edit_userPassword;
    /**
     * type records what to resume after login, comment or collect. It passes through toLogin and
     * login to skipToPcActivity. QQ and WeChat logins go through loginWQ instead and do not use
     * type.
     */
    @SuppressLint("ResourceAsColor")
    private void showLoginDialog(final String type) {
        final View view = LayoutInflater.from(this).inflate(
                R.layout.layout_login_view, null);
        final Dialog dialog = new Dialog(this, R.style.common_dialog1);
        dialog.setContentView(view);
        dialog.show();

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // The dismiss after the switch closes the dialog even when toLogin rejects
                    // empty fields. The EditText fields stay referenced, so login's callback can
                    // still read their text.
                    case R.id.bt_login:
                        toLogin(type);
                        break;
                    case R.id.ll_agreement_kk://协议
                        Intent intent=new Intent(ActicleDetailActivity2.this,S_WebViewActivity.class);
                        intent.putExtra("url","http://app.news.example/policy.html");
                        intent.putExtra("specialurl","http://app.news.example/policy.html");
                        intent.putExtra("shareurl","http://app.news.example/policy.html");
                        intent.putExtra("imgUrl","no");
                        intent.putExtra("sharetitle","隐私政策");
                        intent.putExtra("title","隐私政策");
                        startActivity(intent);
                        break;
                    // QQ authorization needs an installed QQ client. The WeChat option below
                    // starts OAuth without an install check.
                    case R.id.image_qq:
                        if (isqqAvaliable()) {
                            authorization(SHARE_MEDIA.QQ);
                        } else {
                            Toast.makeText(ActicleDetailActivity2.this, "请先安装qq", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case R.id.image_weixin:
                        UMShareAPI.get(ActicleDetailActivity2.this).doOauthVerify(ActicleDetailActivity2.this, SHARE_MEDIA.WEIXIN, authListener);
                        break;
                    case R.id.ll_show:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        };
        // These fields are reassigned each time the dialog is built, so toLogin and login read the
        // most recent dialog's inputs.
        edit_userPassword=(EditText)view.findViewById(R.id.edit_userPassword);
        edit_userName=(EditText)view.findViewById(R.id.edit_userName);
        Button btlogin = (Button) view.findViewById(R.id.bt_login);
        LinearLayout ll_agreement_kk=(LinearLayout)view.findViewById(R.id.ll_agreement_kk);
        ImageView qq = (ImageView) view.findViewById(R.id.image_qq);
        ImageView weixin = (ImageView) view.findViewById(R.id.image_weixin);
        LinearLayout ll_show=(LinearLayout)view.findViewById(R.id.ll_show);
        btlogin.setOnClickListener(listener);
        ll_agreement_kk.setOnClickListener(listener);
        qq.setOnClickListener(listener);
        weixin.setOnClickListener(listener);
        ll_show.setOnClickListener(listener);

        Window dialogwindow = dialog.getWindow();
        dialogwindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogwindow.getAttributes();

        int width = WindowManager.LayoutParams.MATCH_PARENT;

        lp.width = width;
        lp.gravity = Gravity.BOTTOM;
        dialogwindow.setAttributes(lp);
    }
    /**
     * Checks run in order: an empty user name, then an empty password, each with its own toast.
     * The request is sent only when Common.notIntentConnect returns true.
     */
    private void toLogin(String type){
        if (edit_userName.getText().toString().equals("")) {
            Toast.makeText(this, "账号为空", Toast.LENGTH_SHORT).show();
        } else {
            if (edit_userPassword.getText().toString().equals("")) {
                Toast.makeText(this, "密码为空", Toast.LENGTH_SHORT).show();
            } else {
                if (Common.notIntentConnect(this)) {
                    login(type);
                }
            }

        }

     }
    /**
     * The user name and password are read again inside the callback, from the same EditText
     * fields, to save them and to sign in analytics.
     */
    public void login(final String type) {
        Https.getlogin(edit_userName.getText().toString(), edit_userPassword.getText().toString(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(x.app(),"登录失败 请检查用户名和密码",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String s, int i) {
                if (s != null && !s.isEmpty()){
                    if(!s.isEmpty()){
                        JSONObject jsonObject= JSON.parseObject(s);
                        String Flag = jsonObject.getString("Flag");
                        String usertype = jsonObject.getString("usertype");
                        String iconUrl = "";
                        String photo = "";
                        String purview = "";
                        String score="";
                        JSONArray jsonArray = JSON.parseArray(jsonObject.getString("List"));
                        // Flag 100 means success. The loop keeps overwriting, so the last List
                        // entry's values win. Example: entries with uid 7 and then uid 9 store 9.
                        if("100".equalsIgnoreCase(Flag)){

                            for (int i1 = 0; i1< jsonArray.size(); i1++){
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i1);
                                iconUrl =  jsonObject1.getString("iconurl");
                                photo = jsonObject1.getString("uid");
                                purview=jsonObject1.getString("purview");
                                score=jsonObject1.getString("score");
                            }
                            // score is committed separately, before saveToXml writes the other
                            // login fields.
                            XRSApplication.basicPreferences.edit().putString("score",score).commit();
                            MobclickAgent.onProfileSignIn("Phone", edit_userName.getText().toString());
                            // The variable photo carries the entry's uid field, and saveToXml
                            // stores it under the key uid.
                            skipToPcActivity(edit_userName.getText().toString(),edit_userPassword.getText().toString(),photo,iconUrl ,usertype,purview,type);
                        }else{
                            Toast.makeText(ActicleDetailActivity2.this,"登录失败 请检查用户名密码",Toast.LENGTH_SHORT).show();
                        }
                        // The login analytics event fires for success and failure alike.
                        MobclickAgent.onEvent(ActicleDetailActivity2.this, "0x009");
                    }
                }

            }
        });
    }
    /**
     * Saving comes first, so setArticleCollection1 reads the newly stored uid. commit writes
     * synchronously. Types other than comment or collect only save.
     */
    private void skipToPcActivity(String userName, String userPassword, String photo, String iconUrl, String usertype,String purview,final String type) {
        saveToXml(userName, userPassword, photo, iconUrl, usertype,purview);
        if(type.equals("comment")){
            inputTextMsgDialog.show();
        }else if(type.equals("collect")){
            setArticleCollection1(articleID, "yes", "a",ActicleDetailActivity2.this);
        }
    }

    /**
     * Writes the password login result to the shared preferences. userName is the key that every
     * login check in this class reads.
     */
    private void saveToXml(String userName, String userPassword, String photo, String iconUrl, String usertype,String purview) {
        SharedPreferences.Editor editor = XRSApplication.basicPreferences.edit();
        editor.putString("userName", userName);
        editor.putString("userPassword", userPassword);
        editor.putString("uid", photo);
        editor.putString("iconurl",iconUrl );
        editor.putString("usertype",usertype);
        editor.putString("purview",purview);
        editor.commit();//提交刷新数据
    }

    /**
     * 设置文章收藏及取消收藏,登陆后点击收藏,弹出提示框是否取消收藏
     *
     * @param articleID
     * @param collect
     * @param type
     * @param mContext
     */
    private void setArticleCollection1(final String articleID, final String collect, final String type, final Context mContext) {
        // Sends the stored uid, articleID, collect flag and type as query parameters. Request
        // failures and cancellations are silent.
        RequestParams params = new RequestParams(mContext.getResources().getString(R.string.host) + "apparticlecollectjson.php");
        params.addQueryStringParameter("uid", XRSApplication.basicPreferences.getString("uid", ""));
        params.addQueryStringParameter("articleID", articleID);
        params.addQueryStringParameter("collect", collect);
        params.addQueryStringParameter("type", type);


        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && !result.isEmpty()) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String msg = jsonObject.getString("result");
                    // On success with collect yes, the icon changes to collected; any other
                    // collect value only shows the cancel toast.
                    if ("success".equalsIgnoreCase(msg)) {
                        if ("yes".equalsIgnoreCase(collect)) {
                            Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                            iv_collect.setImageResource(R.mipmap.img_yes_collect);
                        } else {
                            Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Any result other than success is treated as already collected. The
                        // dialog offers to uncollect through Common.setArticleCollection with no,
                        // or to keep the collection.
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("文章已收藏，需要取消吗？");
                        builder.setNeutralButton("确定取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Common.setArticleCollection(articleID, "no", type,mContext);

                                // The icon changes straight away, without waiting for the result
                                // of the uncollect request.
                                iv_collect.setImageResource(R.mipmap.collection);
                                dialog.dismiss();

                            }
                        });
                        builder.setNegativeButton("继续收藏", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                iv_collect.setImageResource(R.mipmap.img_yes_collect);
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /*第三方登录*/
    public void loginWQ(final String userId, String iconurl, final String platfrom) {
        // Exchanges a QQ or WeChat identity for an account of this app. onlykey carries the
        // platform ID, uid is sent empty, and the connect timeout is 3000 ms.
        final String uid = userId;
        final String iconUrl = iconurl;

        RequestParams params = new RequestParams(getResources().getString(R.string.host) + "otherlogin.php");
        params.setConnectTimeout(3000);
        params.addQueryStringParameter("logtype", platfrom);
        params.addQueryStringParameter("onlykey", uid);
        params.addQueryStringParameter("uid", "");
        params.addQueryStringParameter("photo", iconUrl);

        SharedPreferences.Editor editor = XRSApplication.basicPreferences.edit();
        editor.putString("onlykey", uid);
        editor.putString("iconurl", iconUrl);

        x.http().post(params, new Callback.ProgressCallback<String>() {

            @Override
            public void onSuccess(String result) {

                if (result != null && !result.isEmpty()) {
                    if (!result.isEmpty()) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        String flag = jsonObject.getString("flag");
                        String description = jsonObject.getString("description");
                        // On success, the server's name, photo, uid and score are stored with the
                        // platform ID, then MainActivity opens and this screen finishes.
                        if ("success".equalsIgnoreCase(flag)) {

                            String uid = jsonObject.getString("uid");
                            String name = jsonObject.getString("name");
                            String photo = jsonObject.getString("photo");
                            String score = jsonObject.getString("score");
                            MobclickAgent.onProfileSignIn("Phone", uid);

                            SharedPreferences.Editor editor = XRSApplication.basicPreferences.edit();
                            editor.putString("userName", name);
                            editor.putString("iconurl", photo);
                            editor.putString("uid", uid);
                            editor.putString("score", score);
                            editor.putString("onlykey", userId);
                            editor.commit();//提交刷新数据
                            //跳转到主页
                            Intent intent = new Intent(ActicleDetailActivity2.this, MainActivity.class);
                            startActivity(intent);
                            finish();

                        } else {
                                // Any other flag means the platform account must be linked. Login
                                // receives the platform ID, icon URL and platform name, and this
                                // screen finishes.
                                Toast.makeText(ActicleDetailActivity2.this, "需绑定账号", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(ActicleDetailActivity2.this, Login.class);
                                intent.putExtra("threeUserId", uid);
                                intent.putExtra("iconurl", iconUrl);
                                intent.putExtra("platfrom", platfrom);
                                startActivity(intent);
                                finish();
                            }
                        MobclickAgent.onEvent(ActicleDetailActivity2.this, "0x009");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The toast text includes the exception's string form.
                Toast.makeText(x.app(), "第三方登录失败" + ex, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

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
            public void onLoading(long total, long current, boolean isDownloading) {
            }
        });
    }
    /*QQ授权*/
    private void authorization(SHARE_MEDIA media){
        //获取Openid  unionid  uid
        UMShareAPI.get(this).getPlatformInfo(this, media, new UMAuthListener() {
            // getPlatformInfo returns the platform's user map to onComplete. The start, error and
            // cancel callbacks only log.
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.d("Flag", "onStart 授权开始");
            }
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.d("Flag", "onComplete 授权完成");
                // Of these values, only unionid, iconurl, name and gender are used below.
                String uid = map.get("uid");
                String openid = map.get("openid");
                String unionId = map.get("unionid");
                String access_token = map.get("access_token");
                String refresh_token = map.get("refresh_token");
                String expires_in = map.get("expires_in");
                String name = map.get("name");
                String gender = map.get("gender");
                String iconurl = map.get("iconurl");
                Toast.makeText(getApplicationContext(), "name=" + name + ",gender=" + gender, Toast.LENGTH_SHORT).show();

                if (unionId != null && !unionId.isEmpty()) {
                    SharedPreferences sharedPre = getSharedPreferences("logtype", MODE_PRIVATE);
                    //实例化SharedPreferences.Editor对象
                    SharedPreferences.Editor editor = sharedPre.edit();
                    //用putString的方法保存数据
                    editor.putString("logtypename", "qq");
                    // The logtype preferences store qq and the unionid whatever media was passed
                    // in. An empty unionid shows a failure toast and stops here.
                    editor.putString("threeUserId", unionId);
                    //提交当前数据
                    editor.commit();
                    loginWQ(unionId, iconurl, "qq");
                } else {
                    Toast.makeText(ActicleDetailActivity2.this, "获取qq用户失败", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.d("Flag", "onError 授权失败");
            }
            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.d("Flag", "onCancel 授权取消");
            }
        });
    }
    /*微信授权*/
    UMAuthListener authListener = new UMAuthListener() {
        // WeChat OAuth listener used by the login dialog's WeChat option.
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> data) {
            String userId; //用户ID
            // WeChat results are keyed by unionid; any other platform uses uid.
            if (platform == SHARE_MEDIA.WEIXIN) {
                userId = data.get("unionid");
            } else {
                userId = data.get("uid");
            }
            // A missing or empty ID stops here without a message. Otherwise wx and the ID are
            // saved as the logtype before loginWQ runs.
            if (userId != null && !userId.isEmpty()) {
                SharedPreferences sharedPre = getSharedPreferences("logtype", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPre.edit();
                //用putString的方法保存数据
                editor.putString("logtypename", "wx");
                editor.putString("threeUserId", userId);
                //提交当前数据
                editor.commit();
                loginWQ(userId, data.get("iconurl"), "wx");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(ActicleDetailActivity2.this, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(ActicleDetailActivity2.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Forwards results to UMShareAPI, which needs them to finish login and share flows that return
     * from another app.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * getPackageInfo throws when the package is not installed, and the catch turns that into
     * false.
     */
    private boolean isWebchatAvaliable() {
        try {
            getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    //检测qq是否安装
    private boolean isqqAvaliable() {
        // Scans every installed package and returns true at the first name that matches either QQ
        // package, ignoring case.
        final PackageManager packageManager = getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || (pn.equalsIgnoreCase("com.tencent.mobileqq"))) {
                    return true;
                }
            }
        }
        return false;
    }
    //检测微博是否安装
    private boolean isweiboAvaliable() {
        // Same scan as isqqAvaliable, matching the single Weibo package name.
        final PackageManager packageManager = getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.sina.weibo")) {
                    return true;
                }
            }
        }
        return false;
    }
}
