/*
 * Displays one article whose title, HTML body, media and share data arrive as Intent extras. It
 * renders the body in a WebView, sets up a VideoView when a video address is given, and posts a
 * detail request whose JSON reply sets the collect icon, fills the related-article list and builds
 * two ad banners. Taps are routed through onClick to share targets, collection, commenting and
 * login flows. The login paths write user fields into XRSApplication.basicPreferences, and the
 * comment and collect checks later read "userName" back from there. A TextToSpeech engine created
 * in onCreate and released in onDestroy reads the article text aloud, with speed and pitch taken
 * from static SharedData fields.
 */
package com.dortanex.xrs.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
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
import android.widget.ScrollView;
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
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Serves as the click listener for every button wired in initWidget and the dialogs, the recycler
 * item listener that opens related articles, and the CommentListener that reports the result of a
 * comment post.
 */
public class ActicleDetailActivity extends BaseStatusBarActivity implements View.OnClickListener, RecyclerOnItemClickListener, CommentListener {
    /**
     * Read from the "articleID" extra in onCreate before any request is built. The detail, record
     * and collection requests all send it, so it stays null if the extra is absent.
     */
    private String articleID;
    /**
     * Video setup in initWidget runs only when this holds exactly "yes"; null or any other value
     * leaves the video views as the layout defines them.
     */
    String isHaveVideo;//文件是否含有视频
    private PopupWindow popupWindow;
    private View myView;
    private TextView tv_article_time,tv_article_source;
    private TextView tv_detail_title;
    private LinearLayout returnUp;
    private LinearLayout ll_au_ed;
    MyWebView webview;
    LinearLayout iv_share;
    VideoView vide_view;
    ImageView iv_play;
    ImageView image_des;
    /**
     * Video address from the "video_url" extra. Inside the WebViewClient and onClick, a parameter
     * or local also named url hides this field.
     */
    String url;//视频播放地址
    ScrollView tvview;
    private ArticleAdapter adapter;
    private RecyclerView lv_about_news;
    /**
     * Related articles parsed from the "zgxwlist" array. The same list instance backs
     * ArticleAdapter and is indexed by the click callbacks, so positions must stay aligned with
     * it; entries are appended and never cleared.
     */
    private List<ArticleDetailModle.NewsDetailBean.ZgxwlistBean> list = new ArrayList<>();
    //热点新闻

    private ImageView ll_share_wx;
    private ImageView ll_share_cirl;
    private ImageView ll_share_qq;
    ImageView img_share;
    TextView tv_classname;
    ImageView iv_collect;

    ImageView more;

    private LinearLayout ll_share_wb;
    /**
     * The share fields start with defaults but initWidget overwrites them from extras, so a
     * missing extra leaves them null. shareToWx tests shareTitle for emptiness before sharing.
     */
    String shareTitle = "";
    String shareDesc = "来自示例新闻的分享";
    String shareLinkurl = "";
    String shareImgUrl = "";
    /**
     * Created once in onCreate and reused; shown from the comment button, or after a password
     * login that started from a comment tap.
     */
    private InputDialogForFeedBack inputTextMsgDialog;
    private TextView tv_comment;
    private TextView tv_article_author;

    /**
     * Top ad carousel, filled from the "topAd" array and hidden when that field is missing or
     * empty.
     */
    Banner ad_banners;
    //底部冠名广告 暂时用来显示广告
    Banner artical_banners;


    /**
     * Ad entries rebuilt from JSON on each detail response; the banner click handlers index into
     * the lists passed to them.
     */
    private List<ArticleDetailModle.NewsDetailBean.TopAdBean> list1;
    private List<ArticleDetailModle.NewsDetailBean.BottomAdBean> bottomList;
    /**
     * Image URLs reported by page script in document order, duplicates included. It is cleared on
     * every finished page load and then refilled, so it describes only the page currently shown.
     */
    private ArrayList<String> listimg;

    /**
     * Passed as the url argument to shareToWx; while it is null, shareToWx keeps the current share
     * fields instead of reloading them from extras.
     */
    private String paramFromJSString = null;

    /**
     * Created in onCreate and shut down and nulled in onDestroy; openAudioFile and saveAudioFile
     * use it between those points.
     */
    private TextToSpeech mSpeech = null;
    private String choosedLanguage;
    private RelativeLayout rl_title;
    private String regMatchEnter = "\\s*|\t|\r|\n";
    /**
     * Raw HTML of the article kept for speech; HtmlFilterTagUtils.filter strips it to text before
     * it is spoken or saved.
     */
    String sii = "";
    EditText edit;
    /**
     * The activity registers with the application before super.onCreate. It reads articleID and
     * the default picture URL before initRecord and initWidget, because both use them. The TTS
     * engine starts last and initializes asynchronously, reporting to TTSListener.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        XRSApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acticle_detail);
        // Inflated once and reused by every popupWindow() call, which looks up its buttons again
        // each time.
        myView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow_style01, null);//popupwindow弹出的view
        articleID = getIntent().getStringExtra("articleID");
        shareImgUrl = getIntent().getStringExtra("defaultpicurl");
        inputTextMsgDialog = new InputDialogForFeedBack(this, R.style.dialog_center);

        initRecord();
        initWidget();
        // 初始化语音合成引擎
        mSpeech = new TextToSpeech(this, new TTSListener());

        // Posts the typed text through CommentUtils.userComment with the stored uid and type
        // "text". The stored "userName" being non-empty is the only logged-in test; otherwise only
        // a toast is shown.
        inputTextMsgDialog.setmOnTextSendListener(new InputDialogForFeedBack.OnTextSendListener() {
            @Override
            public void onTextSend(final String msg) {
                //提交文字评论
                String userName=XRSApplication.basicPreferences.getString("userName","");
                if (!userName.isEmpty()){
                    CommentUtils.userComment(ActicleDetailActivity.this,articleID,msg, XRSApplication.basicPreferences.getString("uid",""),"text");

                }else {
                    Toast.makeText(ActicleDetailActivity.this,"用户未登录",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.colorTextBlue);
    }

    @SuppressLint("JavascriptInterface")
    private void initWidget() {
        tv_comment = (TextView) this.findViewById(R.id.tv_comment);
        tv_detail_title = (TextView) findViewById(R.id.tv_detail_title);
        tv_article_time = (TextView) findViewById(R.id.tv_article_time);
        tv_article_source= (TextView) findViewById(R.id.tv_article_source);
        artical_banners = (Banner) this.findViewById(R.id.artical_banners);
        ad_banners = (Banner) this.findViewById(R.id.ad_banners);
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
        img_share = (ImageView) findViewById(R.id.img_share);
        iv_share= (LinearLayout) findViewById(R.id.iv_share);
       iv_collect= (ImageView)findViewById(R.id.iv_collect);

        tv_detail_title.setText(getIntent().getStringExtra("textTitle"));
        tv_article_source.setText(getIntent().getStringExtra("copyfrom"));
        shareLinkurl = getIntent().getStringExtra("url");
        shareTitle = getIntent().getStringExtra("textTitle");
        url= getIntent().getStringExtra("video_url");
        isHaveVideo = getIntent().getStringExtra("isHaveVideo");
        shareDesc = getIntent().getStringExtra("description");
        shareLinkurl = getIntent().getStringExtra("url");
        iv_play = (ImageView) this.findViewById(R.id.iv_play);
        image_des= (ImageView)findViewById(R.id.image_des);
        Glide.with(this).load(shareImgUrl).into(image_des);
        listimg=new ArrayList<>();
        returnUp.setOnClickListener(this);
        ll_share_wx.setOnClickListener(this);
        ll_share_cirl.setOnClickListener(this);
        ll_share_qq.setOnClickListener(this);
        ll_share_wb.setOnClickListener(this);
        tv_comment.setOnClickListener(this);
        img_share.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        // These three ids, plus "more" below, are wired here. Their matching cases in onClick
        // carry the share sheet, WeChat popup, collection and comment actions.
        findViewById(R.id.shareImg).setOnClickListener(this);
        findViewById(R.id.collectionImg).setOnClickListener(this);
        findViewById(R.id.commentImg).setOnClickListener(this);

        findViewById(R.id.more).setOnClickListener(this);

        // An empty or missing class name hides the label; otherwise the label gets a font loaded
        // from assets by file name before its text is set.
        if (getIntent().getStringExtra("className") == null || getIntent().getStringExtra("className").isEmpty()) {
            tv_classname.setVisibility(View.GONE);
        } else {
            tv_classname.setVisibility(View.VISIBLE);
            Typeface mtypeface2= Typeface.createFromAsset(getAssets(),"fonts/微软雅黑14M.ttf");
            tv_classname.setTypeface(mtypeface2);
            tv_classname.setText(getIntent().getStringExtra("className"));
        }
        //判断有无作者
        if (getIntent().getStringExtra("author") == null || " ".equals(getIntent().getStringExtra("author"))||getIntent().getStringExtra("author").isEmpty()) {
            tv_article_time.setText(getIntent().getStringExtra("updateTime"));
            ll_au_ed.setVisibility(View.GONE);
        } else {
            ll_au_ed.setVisibility(View.VISIBLE);
            tv_article_time.setText(getIntent().getStringExtra("updateTime"));
            tv_article_author.setText(getIntent().getStringExtra("author"));
        }
        initData();

        // The universal image loader singleton is initialized with defaults each time this
        // activity is created.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        WebSettings settings = webview.getSettings();
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        // JavaScript must be on for the javascript: URL run by addImageListner and for calls into
        // the "imagelistner" bridge.
        settings.setJavaScriptEnabled(true);
        //是否有视频
        if(isHaveVideo!=null&&isHaveVideo.equals("yes")) {
            //设置显示视频
            if(url!=null&&!url.isEmpty()) {
                vide_view.setVisibility(View.VISIBLE);
                image_des.setVisibility(View.VISIBLE);
                iv_play.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(url);
                // The false argument makes the controller omit its fast-forward and rewind
                // buttons.
                MediaController mediaController = new MediaController(this, false);
                vide_view.setMediaController(mediaController);
                vide_view.setVideoURI(uri);
                vide_view.requestFocus();
            }else{
                vide_view.setVisibility(View.GONE);
                image_des.setVisibility(View.GONE);
                iv_play.setVisibility(View.GONE);
            }

        }
        //播放按钮
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vide_view.start();
                iv_play.setVisibility(View.GONE);
                image_des.setVisibility(View.GONE);
            }
        });
        //监听视频播放时
        vide_view.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                if (mediaPlayer.isPlaying()) {
                    iv_play.setVisibility(View.GONE);
                    image_des.setVisibility(View.GONE);
                } else {
                    image_des.setVisibility(View.VISIBLE);
                    iv_play.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        //监听视频播放错误级别
        vide_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                vide_view.setVisibility(View.GONE);
                iv_play.setVisibility(View.GONE);
                image_des.setVisibility(View.GONE);

                Toast.makeText(ActicleDetailActivity.this, "该视频无法正常播放", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        //监听视频播放完成
        vide_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                image_des.setVisibility(View.VISIBLE);
                iv_play.setVisibility(View.VISIBLE);
            }
        });
        //准备完成后监听播放状态
        vide_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                //播放的某些状态点掉用
                //开始播放时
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
        sii = getIntent().getStringExtra("content");
        // Renders the HTML string directly. The null base URL means relative links and image paths
        // in the content have no site to resolve against.
        webview.loadDataWithBaseURL(null, getIntent().getStringExtra("content"), "text/html", "UTF-8", null);
        initLanguageList();

        // The name "imagelistner" must match the window.imagelistner calls in the script injected
        // by addImageListner.
        webview.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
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
    }

    /**
     * 初始化语言数据
     */
    private void initLanguageList() {

        SharedData.languageList.put("中文", Locale.CHINESE);
    }

    /**
     * 朗读文章内容
     *
     * @param view
     */
    public void openAudioFile(View view) {

        choosedLanguage = "中文";

        // 设置中文语音包
        int isAvailable = mSpeech.setLanguage(SharedData.languageList.get(choosedLanguage));

        // 阅读速率
        mSpeech.setSpeechRate(SharedData.voice_speed);

        // 阅读音调
        mSpeech.setPitch(SharedData.voice_pitch);

        Log.i("falg", "选择语言: "+choosedLanguage+"--"+SharedData.languageList.get(choosedLanguage));
        // The engine reports support as one of several codes; only these two are treated as
        // success here.
        if (isAvailable != TextToSpeech.LANG_AVAILABLE
                && isAvailable != TextToSpeech.LANG_COUNTRY_AVAILABLE) {
            Log.i("falg", "语言设置失败: "+choosedLanguage);
        } else {
            Log.i("falg", "语言设置成功: "+choosedLanguage);
        }

        // Queue mode 0 is TextToSpeech.QUEUE_FLUSH, so any utterance still queued is dropped and
        // reading restarts from the beginning of the article.
        mSpeech.speak(HtmlFilterTagUtils.filter(sii),0,null);
    }

    /**
     * 保存文字转语音的文件
     * @param view
     */
    public void saveAudioFile(View view) {
        // The filtered article text serves both as the utterance id and as the input to
        // synthesize.
        HashMap<String, String> mapParams = new HashMap<>();
        // 设置参数
        mapParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, HtmlFilterTagUtils.filter(sii));
        // The output file name comes from Date.toString() with every space replaced by an
        // underscore, plus a .wav extension, written under a fixed external storage path.
        mSpeech.synthesizeToFile(HtmlFilterTagUtils.filter(sii), mapParams, "/mnt/sdcard/"+
                new Date().toString().replace(" ","_").trim()+".wav");
        Log.i("Flag", "saveAudioFile: /mnt/sdcard/"+
                new Date().toString().replace(" ","_").trim()+".wav"+"文件保存成功");
        Toast.makeText(this,"文件保存成功",Toast.LENGTH_SHORT).show();
    }

    /**
     * 加快朗读速度
     * @param view
     */
    public void increVoice(View view) {

        // Speed lives in a static SharedData field, so it carries over to other screens that use
        // it. The bound is checked before the 0.1 step, so a value just below 1.5 can still rise
        // once: 1.45 becomes 1.55.
        if(SharedData.voice_speed>=1.5f){
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setMessage("速度已经最快，无法调整");
            builder.show();
        }else{
            SharedData.voice_speed+=0.1f;
        }
    }

    /**
     * 减慢朗读速度
     * @param view
     */
    public void decreVoice(View view) {
        // The floor check also runs before stepping, so 0.15 passes the check and becomes 0.05,
        // while 0.1 or less shows the dialog and stays unchanged.
        if(SharedData.voice_speed<=0.1f){
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setMessage("速度已经最慢，无法调整");
            builder.show();
        }else{
            SharedData.voice_speed-=0.1f;
        }
    }

    /**
     * 增加阅读音调
     * @param view
     */
    public void increPitch(View view) {
        // Pitch is capped at 2.0 the same way as speed: from 1.0, ten taps of 0.1 reach about 2.0,
        // and further taps only show the dialog.
        if(SharedData.voice_pitch>=2f){
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setMessage("音调已经最高，无法调整");
            builder.show();
        }else{
            SharedData.voice_pitch+=0.1f;
        }
    }

    /**
     * 减少阅读音调
     * @param view
     */
    public void decrePitch(View view) {
        // The lower pitch bound mirrors decreVoice: the value must exceed 0.1 before another 0.1
        // is removed.
        if(SharedData.voice_pitch<=0.1f){
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setMessage("音调已经最低，无法调整");
            builder.show();
        }else{
            SharedData.voice_pitch-=0.1f;
        }
    }

    @Override
    public void getcomData(List<CommentModel> commentModels) {
        commentModels.size();
    }

    @Override
    public void postComFlag(String reminder) {
        // Compares case-insensitively with "success": a match shows the pending-review toast and
        // records an analytics event, and any other string is shown to the user as-is.
        if ("success".equalsIgnoreCase(reminder)) {
            Toast.makeText(this, "评论成功，请等待审核", Toast.LENGTH_SHORT).show();
            MobclickAgent.onEvent(this, "0x005");
        } else {
            Toast.makeText(this, reminder, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs whether the engine started. openAudioFile does not consult this result, so a failed
     * start shows up only in the log.
     */
    private class TTSListener implements TextToSpeech.OnInitListener {

        @Override
        public void onInit(int status) {
            if (status == TextToSpeech.SUCCESS) {
                Log.i("flag","onInit: TTS引擎初始化成功");
            } else {
                Log.i("flag","onInit: TTS引擎初始化失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // stop() halts any utterance in progress before shutdown() releases the engine. Clearing
        // the field marks the engine as gone for the rest of the teardown.
        if (mSpeech != null) {
            mSpeech.stop();          // 停止话语合成
            mSpeech.shutdown();      // 关闭并且释放所有的资源
            mSpeech = null;          // TTS置为null
        }

        super.onDestroy();
    }

    class JavascriptInterface {

        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }
        @android.webkit.JavascriptInterface
        public void readImageUrl(String url){
            // Called once per img element by the injected script, in document order, so indexes
            // here follow the page layout.
            listimg.add(url);
        }
        @android.webkit.JavascriptInterface
        public void openImage(String img) {
            // The loop ends with the first position of a matching URL, or 0 when none matches. For
            // listimg [a, b, a], tapping a gives 0 and tapping b gives 1.
            int index=0;
            for (String image:listimg){
                if(image.equals(img)){
                    index=listimg.indexOf(img);
                }
            }
            Intent intent = new Intent();
            Bundle bundle=new Bundle();
            // ViewPagerActivity receives the whole image list and the start index inside a nested
            // Bundle stored under the extra "bundle".
            bundle.putStringArrayList("list_image",listimg);
            bundle.putInt("index",index);
            intent.putExtra("bundle",bundle);
            intent.setClass(context,ViewPagerActivity.class);
            context.startActivity(intent);

        }

    }

    private void addImageListner() {
//   这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
        webview.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); "
                + "for(var i=0;i<objs.length;i++)  "
                + "{"
                + "window.imagelistner.readImageUrl(objs[i].src); "
                + "  objs[i].onclick=function() "
                + "  {   "
                + "window.imagelistner.openImage(this.src);  "
                + "  }  "
                + "}" + "})()");
    }

    private ArrayList<String> addImages() {
        // Returns the collected image URLs without duplicates, keeping the first-seen order:
        // HashSet.add returns false for a repeat, so [a, b, a, c] becomes [a, b, c].
        ArrayList<String> list = new ArrayList<>();
        Set<String> set = new HashSet<>();
        Iterator<String> iterator = listimg.iterator();
        while (iterator.hasNext()) {
            String str=iterator.next();
            boolean changed=set.add(str);
            if (changed){
                list.add(str);
            }
        }
        return list;
    }

    //判断设备有没有安装微信
    public boolean isWeixinAvilible() {
        // Scans every installed package for an exact match on the WeChat client package name. A
        // null package list counts as not installed.
        final PackageManager packageManager = getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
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
        Common.skiToWebview(ActicleDetailActivity.this, list, position);
    }

    @Override
    public void onRecyclerItemLongClick(int position) {
        Common.skiToWebview(ActicleDetailActivity.this, list, position);
    }

    private void shareToWx(String url,int shareType){
        // Sharing needs a non-empty title. When url is non-null, the share fields are first
        // reloaded from extras, and the title then comes from the "title" extra rather than
        // "textTitle". shareType 0 targets a friend chat and 1 the moments feed, as the calls in
        // onClick show.
        if(!shareTitle.isEmpty()){
            if(url!=null){
                shareTitle=getIntent().getStringExtra("title");
                shareDesc=getIntent().getStringExtra("description");
                shareLinkurl=getIntent().getStringExtra("url");
                shareImgUrl=getIntent().getStringExtra("defaultpicurl");
            }
            Constants.shareTextToWX(this,shareLinkurl,shareTitle,shareDesc,shareImgUrl,shareType);
        }else{
            Toast.makeText(this,"页面加载中，请稍后",Toast.LENGTH_SHORT).show();
        }
    }

    //弹出微信分享到好友或朋友圈
    private void popupWindow() {
        //创建popupwindow对象
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout linear = (LinearLayout) myView.findViewById(R.id.linear);
        LinearLayout friends = (LinearLayout) myView.findViewById(R.id.friends);
        LinearLayout friend_circle = (LinearLayout) myView.findViewById(R.id.friend_circle);
        //为popupwindow设置view
        popupWindow.setContentView(myView);
        //为popupwindow设置背景（很重要这里）
        ColorDrawable colorDrawable = new ColorDrawable(
                0x0dcccccc);
        popupWindow.setBackgroundDrawable(colorDrawable);
        //设置外部不可触摸
        popupWindow.setOutsideTouchable(false);
        //设置popupwindow获取焦点
        popupWindow.setFocusable(true);
        //显示pupupwindow在父控件的中间位置
        popupWindow.showAtLocation(linear, Gravity.CENTER, 0, 0);


        // Both options dismiss the popup before sharing, passing 0 for a friend chat or 1 for the
        // moments feed.
        friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                shareToWx(paramFromJSString,0);
            }
        });
        friend_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                shareToWx(paramFromJSString,1);
            }
        });
    }

    /**
     * Splits the ad beans into parallel lists by index, so banner position i maps to entry i of
     * each list. A click opens S_WebViewActivity only when that entry's content URL is non-empty.
     */
    private void setBanner(final List<ArticleDetailModle.NewsDetailBean.TopAdBean> aDImageList) {
        List<String> list1 = new ArrayList<>();
        List<String> list2 = new ArrayList<>();
        final List<String> listContent = new ArrayList<>();
        for (int i = 0; i < aDImageList.size(); i++) {
            list1.add(aDImageList.get(i).getPhotoUrl());
            list2.add(aDImageList.get(i).getPhotoDescription());
            listContent.add(aDImageList.get(i).getPhotoContent());
        }
        ad_banners.setBannerStyle(1);
        ad_banners.setIndicatorGravity(6);
        ad_banners.setImageLoader(new GlideImageLoader());
        ad_banners.setImages(list1);
        ad_banners.setBannerAnimation(Transformer.DepthPage);
        ad_banners.setBannerTitles(list2);
        ad_banners.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (!listContent.get(position).isEmpty()) {
                    Intent intent = new Intent(ActicleDetailActivity.this, S_WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    // The flag is appended with "&", which presumes the ad URL already has a query
                    // string: "a?id=7" becomes "a?id=7&xrs_android=yes".
                    bundle.putString("url", aDImageList.get(position).getPhotoContent() + "&xrs_android=yes");
                    bundle.putString("title",aDImageList.get(position).getPhotoDescription() );
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Applies the slide-in transition for the opened ad page; the bottom banner's
                    // click handler omits this call.
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
            }
        });
        //设置是否自动轮播（不设置则默认自动）
        ad_banners.isAutoPlay(true);
        //设置轮播时间
        ad_banners.setDelayTime(4000);
        //banner设置方法全部调用完毕时最后调用
        ad_banners.start();
    }

    //广告条广告
    private void setbottomBanner(final List<ArticleDetailModle.NewsDetailBean.BottomAdBean> adbottomList) {
        // Same construction as setBanner, applied to the bottom carousel, whose clicks open the
        // page without the custom transition.
        List<String> list1 = new ArrayList<>();
        List<String> list2 = new ArrayList<>();
        final List<String> listContent = new ArrayList<>();
        for (int i = 0; i < adbottomList.size(); i++) {
            list1.add(adbottomList.get(i).getPhotoUrl());
            list2.add(adbottomList.get(i).getPhotoDescription());
            listContent.add(adbottomList.get(i).getPhotoContent());
        }
        artical_banners.setBannerStyle(1);
        artical_banners.setIndicatorGravity(6);
        artical_banners.setImageLoader(new GlideImageLoader());
        artical_banners.setImages(list1);
        artical_banners.setBannerAnimation(Transformer.DepthPage);
        artical_banners.setBannerTitles(list2);
        artical_banners.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (!listContent.get(position).isEmpty()) {
                    Intent intent = new Intent(ActicleDetailActivity.this, S_WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", adbottomList.get(position).getPhotoContent() + "&xrs_android=yes");
                    bundle.putString("title",adbottomList.get(position).getPhotoDescription() );
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        //设置是否自动轮播（不设置则默认自动）
        artical_banners.isAutoPlay(true);
        //设置轮播时间
        artical_banners.setDelayTime(4000);
        //banner设置方法全部调用完毕时最后调用
        artical_banners.start();
    }
//加载文章详情
    private void initData() {
        // Posts to the detail endpoint on the configured host. articleID, uid and a fixed sign go
        // in the query, and the stored app version goes in the body. A guest sends an empty uid.
        RequestParams params = new RequestParams(getResources().getString(R.string.host)+"appshowarticledetail.php");
        params.addQueryStringParameter("articleID", articleID);
        params.addQueryStringParameter("uid",XRSApplication.basicPreferences.getString("uid",""));
        params.addQueryStringParameter("sign", "zrsArticle");
        params.addBodyParameter("androidversion",XRSApplication.basicPreferences.getString("androidversion",""));
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // An empty body ends processing, leaving the collect icon, list and banners as the
                // layout defines them.
                if (s.isEmpty()) {
                    return;
                }
                JSONObject object = JSON.parseObject(s);
                // newsDetail is read as a string and parsed a second time into an object. The
                // iscollect field then picks the filled or outline collect icon, and any value
                // other than "yes" or "no" leaves the icon unchanged.
                JSONObject lists = JSON.parseObject(object.getString("newsDetail"));
                String flag=lists.getString("iscollect");
                if(flag.equals("yes")){
                    iv_collect.setImageResource(R.mipmap.img_yes_collect);
                }else if (flag.equals("no")){
                    iv_collect.setImageResource(R.mipmap.collection);
                }
                // Each zgxwlist element is mapped into a ZgxwlistBean and appended to the shared
                // list before the adapter is built over that same list.
                JSONArray zgArray = JSON.parseArray(lists.getString("zgxwlist"));
                for (int j = 0; j < zgArray.size(); j++) {
                    ArticleDetailModle.NewsDetailBean.ZgxwlistBean zgxwlist = JSONObject.parseObject(zgArray.getJSONObject(j).toString(), ArticleDetailModle.NewsDetailBean.ZgxwlistBean.class);
                    list.add(zgxwlist);
                }
                adapter = new ArticleAdapter(ActicleDetailActivity.this, list);
                LinearLayoutManager gridLayoutManager = new LinearLayoutManager(ActicleDetailActivity.this);
                gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
                lv_about_news.setLayoutManager(gridLayoutManager);

                // 间距
                RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // Every related item gets fixed pixel offsets: 4 on the left and right, 8
                        // above and 5 below.
                        outRect.set(4, 8, 4, 5);
                    }
                };
                lv_about_news.addItemDecoration(decoration);
                lv_about_news.setAdapter(adapter);
//                顶部广告
                if (lists.getString("topAd") == null || lists.getString("topAd").equals("")) {
                    ad_banners.setVisibility(View.GONE);
                } else {
                    ad_banners.setVisibility(View.VISIBLE);
                    JSONArray adJsonArray = JSON.parseArray(lists.getString("topAd"));
                    list1 = new ArrayList<>();
                    for (int j = 0; j < adJsonArray.size(); j++) {
                        ArticleDetailModle.NewsDetailBean.TopAdBean adBean = new ArticleDetailModle.NewsDetailBean.TopAdBean();
                        JSONObject adobject = adJsonArray.getJSONObject(j);
                        adBean.setPhotoUrl(adobject.getString("photoUrl"));
                        adBean.setPhotoContent(adobject.getString("photoContent"));
                        adBean.setPhotoDescription(adobject.getString("photoDescription"));
                        list1.add(adBean);
                    }
                    setBanner(list1);
                }
//                底部广告
                if (lists.getString("bottomAd") == null || lists.getString("bottomAd").isEmpty()) {
                    artical_banners.setVisibility(View.GONE);

                } else {
                    artical_banners.setVisibility(View.VISIBLE);
                    JSONArray adJsonArray = JSON.parseArray(lists.getString("bottomAd"));
                    bottomList = new ArrayList<ArticleDetailModle.NewsDetailBean.BottomAdBean>();
                    for (int j = 0; j < adJsonArray.size(); j++) {
                        ArticleDetailModle.NewsDetailBean.BottomAdBean adBean = new ArticleDetailModle.NewsDetailBean.BottomAdBean();
                        JSONObject adobject = adJsonArray.getJSONObject(j);
                        adBean.setPhotoUrl(adobject.getString("photoUrl"));
                        adBean.setPhotoContent(adobject.getString("photoContent"));
                        adBean.setPhotoDescription(adobject.getString("photoDescription"));
                        bottomList.add(adBean);
                    }
                    setbottomBanner(bottomList);
                }

                //关联文件条目点击事件
                adapter.setItemClickListener(new ArticleAdapter.MyItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        // Tapping a related item requests that article's details again, this time
                        // without a uid. The reply decides which screen opens.
                        RequestParams params=new RequestParams(getResources().getString(R.string.host)+"appshowarticledetail.php");
                        params.addQueryStringParameter("articleID", list.get(position).getArticleID());
                        params.addQueryStringParameter("sign", "zrsArticle");
                        x.http().post(params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                if (s.isEmpty()) {
                                    return;
                                }
                                JSONObject object = JSON.parseObject(s);
                                // With code "0" and articleIsJump "no", the article opens natively
                                // in ActicleDetailActivity2. Code "0" with any other jump value
                                // opens ArticleActivity on articleJumpUrl. Any other code opens
                                // ArticleActivity without a URL.
                                if("0".equalsIgnoreCase(object.getString("code"))){
                                    if ("no".equalsIgnoreCase(object.getString("articleIsJump"))) {
                                        Intent intent = new Intent(ActicleDetailActivity.this, ActicleDetailActivity2.class);
                                        JSONObject childObject = JSON.parseObject(object.getString("newsDetail"));

                                        Bundle bundle = new Bundle();
                                        // These extras use the same keys this activity reads in
                                        // onCreate and initWidget, so the next detail screen can
                                        // fill its header, body and share fields from them.
                                        bundle.putString("articleID", childObject.getString("articleID"));
                                        bundle.putString("textTitle", childObject.getString("title"));
                                        bundle.putString("editor", childObject.getString("editor"));
                                        bundle.putString("author", childObject.getString("author"));//原作者
                                        bundle.putString("updateTime", childObject.getString("updateTime"));
                                        bundle.putString("copyfrom", childObject.getString("copyfrom"));
                                        bundle.putString("news_description", childObject.getString("news_description"));
                                        bundle.putString("content", childObject.getString("content"));
                                        bundle.putString("description",childObject.getString("description"));
                                        bundle.putString("url",childObject.getString("url"));
                                        bundle.putString("defaultpicurl",childObject.getString("defaultpicurl"));
                                        bundle.putString("isHaveVideo",childObject.getString("isHaveVideo"));
                                        if(childObject.getString("isHaveVideo")!=null&&childObject.getString("isHaveVideo").equals("yes")){
                                            if (childObject.getString("content") != null && !childObject.getString("content").isEmpty()) {
                                                String content = childObject.getString("content");
                                                // The first pattern finds each source tag in the
                                                // content. The second extracts the src value, ending
                                                // at a quote, a '>' or whitespace. For a source tag
                                                // with src "v.mp4" followed by a type attribute,
                                                // group 1 is v.mp4. Each match overwrites video_url,
                                                // so the last source found wins.
                                                Pattern pSrc = Pattern.compile("<source [^>]*?src\\s*=\\s*(.*?)[^>]*?>");
                                                Matcher mSrc = pSrc.matcher(content);
                                                while (mSrc.find()) {
                                                    String s2 = mSrc.group(0);
                                                    Pattern p = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)");
                                                    Matcher m = p.matcher(s2);
                                                    while (m.find()) {
                                                        Log.i("Flag=", m.group(1));
                                                        bundle.putString("video_url",m.group(1));
                                                    }
                                                }
                                            }
                                        }

                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        // This screen finishes after launching the native detail
                                        // screen, so Back from there skips this article; the
                                        // ArticleActivity branches keep it on the stack.
                                        finish();
                                    } else {
                                        Intent intent = new Intent(ActicleDetailActivity.this, ArticleActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("shareurl", object.getString("articleJumpUrl"));
                                        bundle.putString("articleID", list.get(position).getArticleID());
                                        bundle.putString("textTitle", list.get(position).getTitle());
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                }else {
                                    Intent intent = new Intent(ActicleDetailActivity.this, ArticleActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("articleID", list.get(position).getArticleID());
                                    bundle.putString("textTitle", list.get(position).getTitle());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onError(Throwable throwable, boolean b) {
                                // A network failure on the related-item request only shows a
                                // toast; nothing is opened.
                                Toast.makeText(ActicleDetailActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancelled(CancelledException e) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    }
                });
            }

            @Override
            public void onError(Throwable e, boolean b) {
                // A failed detail request only shows a toast, leaving the collect icon, list and
                // banners at their layout defaults.
                Toast.makeText(ActicleDetailActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    private void initRecord() {
        // Reports the article through Https.getarticlerecord with its id, title, a fixed 1 and the
        // picture URL. Success and failure are only logged and do not affect the screen.
        Https.getarticlerecord(articleID, getIntent().getStringExtra("textTitle"), 1,shareImgUrl ,new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("Log", "文章详情失败"+e);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("Log", "文章详情返回数据"+response);
            }
        });
    }
//回调监听
    @Override
    public void onClick(View v) {
        switch (v.getId()            ) {
            // The "more" and "iv_share" buttons both open the same bottom share sheet.
            case R.id.more:
                showShareDialog();
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.collectionImg:
                // A logged-in user collects through Common.setArticleCollection. A guest gets the
                // login dialog tagged "collect", and a password login from it then runs
                // setArticleCollection1. The analytics event is recorded in both cases.
                if (!XRSApplication.basicPreferences.getString("userName","").isEmpty()){
                    Common.setArticleCollection(articleID, "yes", "a", this);
                }else {
                    showLoginDialog("collect");
                }
                MobclickAgent.onEvent(this, "0x013");
                break;
                case R.id.commentImg:
                // A logged-in user goes to CommentActivity with the original "articleID" extra and
                // postType "text". A guest is sent to LoginActivity instead of the inline login
                // dialog used by the other buttons.
                String userName=XRSApplication.basicPreferences.getString("userName","");
                if (!userName.isEmpty()) {
                    Intent intent = new Intent(this, CommentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("articleID", getIntent().getStringExtra("articleID"));
                    bundle.putString("postType", "text");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    MobclickAgent.onEvent(this, "0x012");
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                    Toast.makeText(ActicleDetailActivity.this,"用户未登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.shareImg://微信分享
                // This button checks for WeChat by scanning installed packages, while the two
                // direct WeChat buttons below use isWebchatAvaliable; both gate the same kind of
                // share.
                if (isWeixinAvilible()) {
                    popupWindow();
                    MobclickAgent.onEvent(this, "0x014");
                } else {
                    Toast.makeText(ActicleDetailActivity.this, "请先安装微信", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tv_comment:
                // A guest gets the login dialog tagged "comment", so a successful password login
                // reopens the comment input dialog automatically.
                if (!XRSApplication.basicPreferences.getString("userName", "").isEmpty()) {
                    inputTextMsgDialog.show();
                    MobclickAgent.onEvent(this, "0x012");
                } else {
                    showLoginDialog("comment");
                }
                break;
            case R.id.img_share:
                // Opens CardShareActivity with the article id, title, picture, update time and
                // link taken from the launching Intent rather than the possibly reloaded share
                // fields.
                String title=getIntent().getStringExtra("textTitle");
                String defaultpicurl=getIntent().getStringExtra("defaultpicurl");
                String updateTime=getIntent().getStringExtra("updateTime");
                String url=getIntent().getStringExtra("url");
                Intent intent1=new Intent(ActicleDetailActivity.this, CardShareActivity.class);
                Bundle bl=new Bundle();
                bl.putString("articleID",getIntent().getStringExtra("articleID"));
                bl.putString("title",title);
                bl.putString("defaultpicurl",defaultpicurl);
                bl.putString("updateTime", updateTime);
                bl.putString("url",url);
                intent1.putExtras(bl);
                startActivity(intent1);
                break;
            case R.id.ll_share_wb://微博客户端分享分享
                if (isweiboAvaliable()) {
                    // Shares through the share SDK to SHARE_MEDIA.SINA using the current share
                    // fields, once Weibo is found installed.
                    ShareUtils.shareWeb(this, shareLinkurl, shareTitle, shareDesc, shareImgUrl, R.mipmap.logo_share, SHARE_MEDIA.SINA);
                } else {
                    Toast.makeText(ActicleDetailActivity.this, "请先安装微博", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.ll_share_qq://qq分享
                if (isqqAvaliable()) {
                    ShareUtils.shareWeb(this, shareLinkurl, shareTitle, shareDesc, shareImgUrl, R.mipmap.logo, SHARE_MEDIA.QQ);
                } else {
                    Toast.makeText(ActicleDetailActivity.this, "请先安装qq", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_share_cirl://微信朋友圈
                if (isWebchatAvaliable()) {
                    shareToWx(paramFromJSString,1);
                    MobclickAgent.onEvent(this, "0x014");
                } else {
                    Toast.makeText(ActicleDetailActivity.this, "请先安装微信", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.ll_share_wx://微信朋友
                if (isWebchatAvaliable()) {
                    shareToWx(paramFromJSString,0);
                    MobclickAgent.onEvent(this, "0x014");
                } else {
                    Toast.makeText(ActicleDetailActivity.this, "请先安装微信", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.returnUp:
                this.finish();
                break;
        }
    }

    //底部弹出分享到Dialog
    @SuppressLint("ResourceAsColor")
    private void showShareDialog() {
        // Builds a full-width bottom sheet each time it is called. The single listener ends with
        // dialog.dismiss(), so every option, including cancel, closes the sheet after acting.
        final View contentView = LayoutInflater.from(this).inflate(R.layout.layout_share_view, null);
        final Dialog dialog = new Dialog(this, R.style.common_dialog1);
        dialog.setContentView(contentView);
        dialog.show();

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_share_qq://qq分享
                        if (isqqAvaliable()) {
                            ShareUtils.shareWeb(ActicleDetailActivity.this, shareLinkurl,shareTitle,shareDesc, shareImgUrl, R.mipmap.logo, SHARE_MEDIA.QQ);
                        } else {
                            Toast.makeText(ActicleDetailActivity.this, "请先安装qq", Toast.LENGTH_LONG).show();
                        }

                        break;
                    case R.id.view_share_weixin://微信朋友

                        if (isWebchatAvaliable()) {
                            shareToWx(paramFromJSString, 0);
                        } else {
                            Toast.makeText(ActicleDetailActivity.this, "请先安装微信", Toast.LENGTH_LONG).show();
                        }

                        break;
                    case R.id.view_share_fds://微信朋友圈

                        if (isWebchatAvaliable()) {
                            shareToWx(paramFromJSString, 1);
                            MobclickAgent.onEvent(ActicleDetailActivity.this, "0x014");
                        } else {
                            Toast.makeText(ActicleDetailActivity.this, "请先安装微信", Toast.LENGTH_LONG).show();
                        }

                        break;
                    case R.id.rl_share_img://生成图片链接分享

                        String title=getIntent().getStringExtra("textTitle");
                        String defaultpicurl=getIntent().getStringExtra("defaultpicurl");
                        String updateTime=getIntent().getStringExtra("updateTime");
                        String url=getIntent().getStringExtra("url");
                        Intent intent1=new Intent(ActicleDetailActivity.this,CardShareActivity.class);
                        Bundle bl=new Bundle();
                        bl.putString("articleID",getIntent().getStringExtra("articleID"));
                        bl.putString("title",title);
                        bl.putString("defaultpicurl",defaultpicurl);
                        bl.putString("updateTime", updateTime);
                        bl.putString("url",url);
                        intent1.putExtras(bl);
                        startActivity(intent1);
                        break;
                    case R.id.share_cancel_btn://取消分享
                        dialog.dismiss();
                        break;
                    case R.id.rl_l://收藏
                        // Unlike the collect button in onClick, a guest here only gets a toast; no
                        // login dialog is offered.
                        if (!XRSApplication.basicPreferences.getString("userName", "").isEmpty()) {
                            Common.setArticleCollection(articleID, "yes", "a", ActicleDetailActivity.this);
                        } else {
                            Toast.makeText(ActicleDetailActivity.this, "用户未登录", Toast.LENGTH_SHORT).show();
                        }
                        MobclickAgent.onEvent(ActicleDetailActivity.this, "0x013");
                        break;
                    case R.id.rl_share_url://复制剪切板


                        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the article link from the launching Intent through the framework
                        // clipboard's plain-text setter.
                        clip.setText(getIntent().getStringExtra("url")); // 复制
                        Toast.makeText(ActicleDetailActivity.this, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
                        break;

                }
                dialog.dismiss();
            }
        };
        RelativeLayout share_weixin = (RelativeLayout) contentView.findViewById(R.id.view_share_weixin);
        RelativeLayout share_fds = (RelativeLayout) contentView.findViewById(R.id.view_share_fds);
        RelativeLayout share_url = (RelativeLayout) contentView.findViewById(R.id.rl_share_url);
        RelativeLayout collection = (RelativeLayout) contentView.findViewById(R.id.rl_l);
        // The variable named share_img is bound to the QQ row, so that row is routed to the
        // rl_share_qq case of the listener.
        RelativeLayout share_img = (RelativeLayout) contentView.findViewById(R.id.rl_share_qq);
        RelativeLayout rl_share_img = (RelativeLayout) contentView.findViewById(R.id.rl_share_img);
        Button shareCancelBtn = (Button) contentView.findViewById(R.id.share_cancel_btn);
        rl_share_img.setOnClickListener(listener);
        shareCancelBtn.setTextColor(getResources().getColor(R.color.cp_alpha_gray));
        share_weixin.setOnClickListener(listener);
        share_fds.setOnClickListener(listener);
        shareCancelBtn.setOnClickListener(listener);
        share_url.setOnClickListener(listener);
        share_img.setOnClickListener(listener);
        collection.setOnClickListener(listener);
        Window win = dialog.getWindow();
        // Clearing the decor padding and setting full width with bottom gravity makes the dialog
        // sit flush along the bottom edge. The attributes are applied after show() and take effect
        // on the visible window.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
    }

    /**
     * Reassigned by every showLoginDialog call, so toLogin and login read the fields of the most
     * recently shown login dialog.
     */
    private EditText edit_userPassword, edit_userName;

    //未登录时弹出登录对话框
    @SuppressLint("ResourceAsColor")
    private void showLoginDialog(final String type) {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.layout_login_view, null);
        final Dialog dialog = new Dialog(this, R.style.common_dialog1);
        dialog.setContentView(contentView);
        dialog.show();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.bt_login:
                        toLogin(type);
                        break;
                    case R.id.ll_agreement_kk://同意协议
                        Intent licenceIntent = new Intent(ActicleDetailActivity.this, S_WebViewActivity.class);
                        licenceIntent.putExtra("url", "http://app.news.example/policy.html");
                        licenceIntent.putExtra("specialurl", "http://app.news.example/policy.html");
                        licenceIntent.putExtra("shareurl", "http://app.news.example/policy.html");
                        licenceIntent.putExtra("imgUrl", "no");
                        licenceIntent.putExtra("sharetitle", "隐私政策");
                        licenceIntent.putExtra("title", "隐私政策");
                        startActivity(licenceIntent);

                        break;
                    case R.id.image_qq:
                        // QQ login starts only if a QQ client package is found; the WeChat branch
                        // below starts authorization without an install check.
                        if (isqqAvaliable()) {
                            //qq登录
                            authorization(SHARE_MEDIA.QQ);
                        } else {
                            Toast.makeText(ActicleDetailActivity.this, "请先安装qq", Toast.LENGTH_LONG).show();
                        }

                        break;
                    case R.id.image_weixin://微信登录
                        UMShareAPI.get(ActicleDetailActivity.this).doOauthVerify(ActicleDetailActivity.this,
                                SHARE_MEDIA.WEIXIN, authListener);
                        break;
                    case R.id.ll_show://登录对话框消失
                        dialog.dismiss();
                        break;
                }
                dialog.dismiss();
            }
        };
        edit_userPassword = (EditText) contentView.findViewById(R.id.edit_userPassword);//密码
        edit_userName = (EditText) contentView.findViewById(R.id.edit_userName);//用户名
        LinearLayout tv_proTwo = (LinearLayout) contentView.findViewById(R.id.ll_agreement_kk);
        ImageView image_qq = (ImageView) contentView.findViewById(R.id.image_qq);
        ImageView image_weixin = (ImageView) contentView.findViewById(R.id.image_weixin);
        LinearLayout ll_show = (LinearLayout) contentView.findViewById(R.id.ll_show);
        Button bt_login = (Button) contentView.findViewById(R.id.bt_login);
        bt_login.setOnClickListener(listener);
        tv_proTwo.setOnClickListener(listener);
        image_qq.setOnClickListener(listener);
        image_weixin.setOnClickListener(listener);
        ll_show.setOnClickListener(listener);
        Window win = dialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
    }

    /**
     * 授权
     */
    private void authorization(SHARE_MEDIA plat) {
        // Fetches the QQ profile through the share SDK. Only unionid is used as the account key:
        // when it is present it is stored in the "logtype" preferences with type "qq" before
        // loginWQ runs, and when it is absent only a toast appears. The other fields feed the
        // toast or are unused locals.
        UMShareAPI.get(this).getPlatformInfo(this, plat, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.d("Flag", "onStart 授权开始");
            }

            /**
             * @desc 授权成功的回调
             * @param platform 平台名称
             * @param action 行为序号，开发者用不上
             * @param data 用户资料返回
             */
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Log.d("Flag", "onComplete 授权完成");
                String uid = data.get("uid");//用户在本平台上的UID
                String openid = data.get("openid");//QQ的openid值
                String unionid = data.get("unionid");//QQ的unionid值
                String access_token = data.get("access_token");//令牌，
                String refresh_token = data.get("refresh_token");//QQ为空
                String expires_in = data.get("expires_in");//token过期的剩余时间，以秒为单位，如：7200代表再过两个小时就过期

                String name = data.get("name");//用户在本平台上的昵称
                String gender = data.get("gender");//性别，这个参数要特别说明，！！！为了让数据在各个平台上尽可能的统一，这个参数我们进行过转换，
                // 返回要么为“男”要么为“女”，没有取到时返回为空
                String iconurl = data.get("iconurl");//用户头像URL

                Toast.makeText(getApplicationContext(), "name=" + name + ",gender=" + gender, Toast.LENGTH_SHORT).show();
                //qq
                if (unionid!=null&&!unionid.isEmpty()) {
                    SharedPreferences preferences = getSharedPreferences("logtype", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("logtypename","qq");
                    editor.putString("threeUserId", unionid);
                    editor.commit();
                    loginWQ(unionid, iconurl,"qq");
                }else {
                    Toast.makeText(ActicleDetailActivity.this,"获取qq用户失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Log.d("Flag", "onError 授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Log.d("Flag", "onCancel 授权取消");
            }
        });
    }

    /**
     * Handles WeChat OAuth. The account key is unionid for SHARE_MEDIA.WEIXIN and uid for any
     * other platform. Type "wx" is stored in both cases, and a missing key ends the flow silently.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }


        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String userId = "";
            if (platform == SHARE_MEDIA.WEIXIN) {
                userId = data.get("unionid");
            } else {
                userId = data.get("uid");
            }

            if (userId != null && !userId.isEmpty()) {
                SharedPreferences preferences = getSharedPreferences("logtype", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("logtypename", "wx");
                editor.putString("threeUserId", userId);
                editor.commit();
                loginWQ(userId, data.get("iconurl"),"wx");
            }

        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(ActicleDetailActivity.this, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(ActicleDetailActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };


    private void toLogin(String type) {
        // Each field must be non-empty, checked account first, and only when
        // Common.notIntentConnect returns true does the request go out.
        if (edit_userName.getText().toString().equals("")) {
            Toast.makeText(ActicleDetailActivity.this, "账号为空", Toast.LENGTH_SHORT).show();
        } else if (edit_userPassword.getText().toString().equals("")) {
            Toast.makeText(ActicleDetailActivity.this, "密码为空", Toast.LENGTH_SHORT).show();
        } else {
            if (Common.notIntentConnect(ActicleDetailActivity.this)) {
                login(type);
            }
        }
    }

    public void login(final String type) {
        // Sends the typed credentials. A reply with Flag "100" counts as success, and any other
        // Flag shows a failure toast. The analytics event after the branch is recorded for both
        // outcomes.
        Https.getlogin(edit_userName.getText().toString(), edit_userPassword.getText().toString(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(x.app(), "登录失败 请检查用户名和密码", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // A null or empty reply returns without any toast, so the user sees no result.
                if (response == null || response.isEmpty() || response.isEmpty()) {
                    return;
                }
                JSONObject jo = JSON.parseObject(response);
                String Flag = jo.getString("Flag");
                String usertype = jo.getString("usertype");
                JSONArray ary = JSON.parseArray(jo.getString("List"));
                if ("100".equalsIgnoreCase(Flag)) {
                    String imgurl = "";
                    String uids = "";
                    String Purview = "";
                    String score="";
                    // Each List entry overwrites the previous values, so the last entry's icon,
                    // uid, purview and score are kept. An empty list leaves them all as empty
                    // strings.
                    for (int i = 0; i < ary.size(); i++) {
                        JSONObject jsonObject = ary.getJSONObject(i);
                        imgurl = jsonObject.getString("iconurl");
                        uids = jsonObject.getString("uid");
                        Purview = jsonObject.getString("purview");
                        score=jsonObject.getString("score");
                    }
                    XRSApplication.basicPreferences.edit().putString("score", score).commit();

                    //友盟
                    MobclickAgent.onProfileSignIn("Phone", edit_userName.getText().toString());

                    skipToPcActivity(edit_userName.getText().toString(), edit_userPassword.getText().toString(), uids, imgurl, usertype, Purview, type);
                } else {
                    Toast.makeText(ActicleDetailActivity.this, "登录失败 请检查用户名密码", Toast.LENGTH_SHORT).show();
                }
                MobclickAgent.onEvent(ActicleDetailActivity.this, "0x009");
            }
        });
    }
//登录后跳转
    private void skipToPcActivity(String userName, String passWord, String uids, String imgurl, String usertype, String Purview, String type) {
        // Stores the account first, because the resumed actions read "uid" from preferences, then
        // reopens the comment dialog or sends the collect request depending on the type the login
        // dialog was opened with.
        saveToXml(userName, passWord, uids, imgurl, usertype, Purview);
        if (type.equals("comment")) {
            inputTextMsgDialog.show();
        } else if (type.equals("collect")) {
            setArticleCollection1(articleID, "yes", "a", this);
        }
    }
    private  void setArticleCollection1(final String articleID, final String collect, final String type, final Context mContext) {
        // Posts the collect or uncollect request for the stored uid. Any result other than
        // "success" is treated as "already collected", and a dialog offers to undo it.
        RequestParams requestParams = new RequestParams(mContext.getResources().getString(R.string.host)+"apparticlecollectjson.php");
        requestParams.addQueryStringParameter("uid", XRSApplication.basicPreferences.getString("uid", ""));
        requestParams.addQueryStringParameter("articleID", articleID);
        requestParams.addQueryStringParameter("collect", collect);
        requestParams.addQueryStringParameter("type", type);
        x.http().post(requestParams, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (response == null || response.isEmpty()) {
                    return;
                }
                JSONObject jo = JSON.parseObject(response);
                String s = jo.getString("result");
                        /*
                 * 收藏和取消收藏具体操作
                 * */
                if ("success".equalsIgnoreCase(s)) {//收藏成功
                    // A successful collect switches the icon to the filled state; a successful
                    // uncollect only shows a toast and leaves the icon as it is.
                    if ("yes".equalsIgnoreCase(collect)) {

                        Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                        iv_collect.setImageResource(R.mipmap.img_yes_collect);
                    } else {

                        Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(mContext);
                    dialog.setTitle("文章已收藏，需要取消吗？");
                    dialog.setNeutralButton("确定取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling sends a "no" request through Common.setArticleCollection
                            // and resets the icon immediately, without waiting for that request's
                            // reply.
                            Common.setArticleCollection(articleID, "no", type, mContext);
                            iv_collect.setImageResource(R.mipmap.collection);
                            dialog.dismiss();
                        }
                    });
                    dialog.setNegativeButton("继续收藏", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            iv_collect.setImageResource(R.mipmap.img_yes_collect);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) { }

            @Override
            public void onFinished() { }
            @Override
            public void onCancelled(CancelledException e) {
            }
        });
    }
//存储本地
    private void saveToXml(final String userName, final String passWord, final String uids, final String imgurl, final String usertype, final String Purview) {
        // commit() writes synchronously, so the "userName" and "uid" keys that the logged-in
        // checks and later requests read are in place before skipToPcActivity continues.
        SharedPreferences.Editor editor = XRSApplication.basicPreferences.edit();
        editor.putString("userName", userName);
        editor.putString("userPassword", passWord);
        editor.putString("uid", uids);
        editor.putString("iconurl", imgurl);
        editor.putString("usertype", usertype);
        editor.putString("purview", Purview);
        editor.commit();
    }
//第三方登录
    public void loginWQ(final String openid, final String iconurl, final String platfrom) {
        // Exchanges the platform account key for a site account, with a 3-second connect timeout.
        RequestParams requestParams = new RequestParams(getResources().getString(R.string.host) + "otherlogin.php");
        requestParams.setConnectTimeout(3 * 1000);
        requestParams.addQueryStringParameter("logtype", platfrom);
        requestParams.addQueryStringParameter("onlykey", openid);
        requestParams.addQueryStringParameter("uid", "");
        requestParams.addQueryStringParameter("photo", iconurl);
        SharedPreferences.Editor editor = XRSApplication.basicPreferences.edit();
        editor.putString("onlykey", openid);
        editor.putString("iconurl", iconurl);
        x.http().post(requestParams, new org.xutils.common.Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (s == null || s.isEmpty() || s.isEmpty()) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(s);
                String flag = jsonObject.getString("flag");
                String flag_des = jsonObject.getString("description");
                // On "success", the returned name, photo, uid, score and key replace the stored
                // user fields, and MainActivity opens. Any other flag opens Login with the key,
                // icon and platform so the account can be bound. Both branches finish this screen.
                if ("success".equalsIgnoreCase(flag)) {
                    String uid = jsonObject.getString("uid");
                    String name = jsonObject.getString("name");
                    String photo = jsonObject.getString("photo");
                    String score=jsonObject.getString("score");
                    //友盟
                    MobclickAgent.onProfileSignIn("Phone", uid);

                    SharedPreferences.Editor editor = XRSApplication.basicPreferences.edit();
                    editor.putString("userName", name);
                    editor.putString("iconurl", photo);
                    editor.putString("uid", uid);
                    editor.putString("score",score);
                    editor.putString("onlykey", openid);
                    editor.commit();

                    startActivity(new Intent(ActicleDetailActivity.this, MainActivity.class));
                    finish();
                } else {
                    //绑定账号

                    Toast.makeText(ActicleDetailActivity.this, "需绑定账号", Toast.LENGTH_SHORT).show();
                    Intent in_login = new Intent(ActicleDetailActivity.this, Login.class);
                    in_login.putExtra("threeUserId", openid);
                    in_login.putExtra("iconurl", iconurl);
                    in_login.putExtra("platfrom",platfrom);
                    startActivity(in_login);
                    finish();
                }
                MobclickAgent.onEvent(ActicleDetailActivity.this, "0x009");
            }


            @Override
            public void onError(Throwable throwable, boolean b) {
                // A network failure shows a toast with the throwable's text, and the screen stays
                // open.
                Toast.makeText(x.app(), "第三方登录失败" + throwable, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI, which is how the share SDK delivers QQ and
        // WeChat authorization results to the listeners above.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //微信是否安装
    private boolean isWebchatAvaliable() {
        // getPackageInfo throws when the WeChat package is not installed, and any exception here
        // is reported as not available.
        try {
            getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    //qq是否安装
    private boolean isqqAvaliable() {
        // Either of two QQ package names counts, compared without regard to case.
        final PackageManager packageManager = getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if ((pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq"))) {
                    return true; // 判断是否和应用程序匹配
                }
            }
        }
        return false;
    }

    //微博是否安装
    private boolean isweiboAvaliable() {
        // Only the one Weibo package name is accepted, compared without regard to case.
        final PackageManager packageManager = getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.sina.weibo")) {
                    return true; // 判断是否和应用程序匹配
                }
            }
        }
        return false;
    }

    @Override
    public void onRecyclerChildClick(int position) {

    }


    @Override
    public void onResume() {
        // Baidu page statistics pair onPageStart and onPageEnd by name, so the same name string
        // must be passed in onResume and onPause.
        super.onResume();
        StatService.onPageStart(this, "ActivityDetailActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "ActivityDetailActivity");
    }
}
