/*
 * Shows a launch screen that fetches a splash image and a color theme from the server, then moves
 * on to MainActivity. A returning user, marked by a non-empty "welcome" preference, sees the image
 * with a skip button and a countdown driven by handler messages. A first-time user instead gets a
 * consent dialog with clickable policy and agreement links. jumpHome is the route to the main
 * screen: it sets "firstStart" to false and writes "welcome", which switches later launches to the
 * countdown path, and it cancels the delayed image-tap runnable. The handler field is shared by
 * the countdown, the image tap and onDestroy, which nulls it.
 */
package com.dortanex.xrs.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.dortanex.xrs.R;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.common.Constant;
import com.dortanex.xrs.model.SlpashModel;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;

import org.jetbrains.annotations.Nullable;

/**
 * 启动页
 */
public class SlpashActivity extends AppCompatActivity implements View.OnClickListener {

    SharedPreferences sharedPreferences;
    private TextView tv_time;
    private ImageView slpashImg;
    private Random random;
    /**
     * Index into slpashList, chosen at random in openStartImg; inJump opens the content link of
     * that same entry, so both are read from the list built by the same response.
     */
    private int imgPosition;
    /**
     * Replaced by a fresh list on each image response; inJump returns early while it is empty, so
     * an image tap before the response arrives does nothing.
     */
    private List<SlpashModel> slpashList = new ArrayList<>();
    private LinearLayout ll_jump_time;
    private AlertDialog.Builder dialog;
    private LinearLayout ll_privacy;
    private TextView tv_useraggre;
    private TextView tv_secretaggre;
    private TextView tv_new_experience;
    private LinearLayout ll_agreement_kk;
    private CheckBox checkBox;


    /**
     * handleMessage decrements before checking, so a start value of 4 shows 3, 2, 1 and calls
     * jumpHome on the fourth message, about three seconds after the first one sent from onCreate.
     */
    int count =4;//跳过倒计时的秒数
    /**
     * A message with what 1 drives the countdown: each one schedules the next a second later until
     * count reaches zero. It runs on the main thread, so it may update tv_time directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            count--;
            //定隔间隔发送
            if (msg.what==1) {
                if (count==0){
                    // Both branches call jumpHome, so the firstStart flag does not change where
                    // the countdown leads.
                    if (XRSApplication.basicPreferences.getBoolean("firstStart", true)){
                        jumpHome();
                    }else{
                        jumpHome();
                    }
                }else{
                    // The next tick is scheduled before the label is updated; only
                    // removeMessages(1) in onClick and onDestroy stops this chain early.
                    handler.sendEmptyMessageDelayed(1, 1000);
                    tv_time.setText(""+count);
                }
            }
        }
    };

    /**
     * Posted with a three-second delay when the splash image is tapped; jumpHome removes it, so a
     * countdown that ends first cancels the image link.
     */
    private final Runnable inJumpRunnable = new Runnable() {
        public void run() {
            inJump();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered with the application object, whose exit method inJump later calls with this
        // activity.
        XRSApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slpash);

        /*
        去除状态栏的代码，100%透明效果
         */
        transparentStatusBar(SlpashActivity.this);
        //获取颜色变化列表
        getcolor();


        slpashImg = (ImageView) findViewById(R.id.slpashImg);
        tv_time = (TextView) findViewById(R.id.tv_time);
        ll_jump_time = (LinearLayout) findViewById(R.id.ll_jump_time);
        ll_privacy = (LinearLayout) findViewById(R.id.ll_privacy);
        tv_useraggre = (TextView) findViewById(R.id.tv_useraggre);
        tv_secretaggre = (TextView) findViewById(R.id.tv_secretaggre);
        tv_new_experience = (TextView) findViewById(R.id.tv_new_experience);
        checkBox = (CheckBox) findViewById(R.id.checkBox);

        //隐藏状态并
        SlpashActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ll_jump_time.setOnClickListener(SlpashActivity.this);
        tv_new_experience.setOnClickListener(SlpashActivity.this);
        tv_secretaggre.setOnClickListener(SlpashActivity.this);
        tv_useraggre.setOnClickListener(SlpashActivity.this);


       checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkBox.isChecked()){
                    tv_new_experience.setClickable(true);
                    slpashImg.setOnClickListener(SlpashActivity.this);
                }else{
                    Toast.makeText(SlpashActivity.this,"未同意用户隐私协议",Toast.LENGTH_SHORT).show();
                    tv_new_experience.setTextColor(getResources().getColor(R.color.cp_gray));
                    tv_new_experience.setClickable(false);
                }
            }
        });

        // "welcome" is written only by jumpHome, so a non-empty value means the main screen was
        // reached before; with a "" default, an absent key gives "" rather than null.
        if (XRSApplication.basicPreferences.getString("welcome","")!=null&&!(XRSApplication.basicPreferences.getString("welcome","").isEmpty())) {
            ll_jump_time.setVisibility(View.VISIBLE);
            //网络获取图片
            openStartImg();
            //开始定时
            handler.sendEmptyMessage(1);
        } else {
            //网络获取图片
            openStartImg();
            // First launch: no countdown message is sent and the skip button and privacy row are
            // hidden, so leaving this screen depends on the dialog buttons.
            startDialog();
            ll_jump_time.setVisibility(View.GONE);
            ll_privacy.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NewApi")
    private void startDialog() {
         // The dialog content comes from dialog_intimate; the builder is kept in a field, but only
         // the dialog returned by show() is dismissed later.
         dialog = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_intimate, null);
        TextView tv_content1 = (TextView) view.findViewById(R.id.tv_1);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_agree = (TextView) view.findViewById(R.id.tv_agree);

        tv_content1.setText(updateTextStyle("欢迎您使用示例客户端!为了更好地为您提供阅读咨询、分享等相关服务，我们会根据您使用服务的具体功能需要，收集必要的用户信息。您可通过阅读《隐私政策》和《用户协议》了解我们收集、使用、存储和共享个人信息的情况，以及对您个人隐私的保护措施。客户端深知个人信息对您的重要性，我们将以最高标准遵守法律法规要求，尽全力保护你的个人信息\n" +
                "如您同意以上协议内容，请点击\"同意并继续”，开始使用我们的产品和服务!"));

        // LinkMovementMethod routes touches to the ClickableSpans built by updateTextStyle;
        // without it the policy links in the dialog text would not respond.
        tv_content1.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.create();
        dialog.setView(view);
        final AlertDialog dia = dialog.show();

        // Declining dismisses the dialog, calls initUmpri and finishes this activity without
        // writing "welcome", so the next launch shows the dialog again.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
                XRSApplication.initUmpri();
                enterApp();
            }
        });

        // Agreeing stores "uminit" as "1" and initialises the share and analytics SDKs before
        // jumpHome, which writes "welcome" so later launches take the countdown path.
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
                SharedPreferences.Editor edit = XRSApplication.basicPreferences.edit();
                edit.putString("uminit","1");
                edit.commit();
                //对应一些数据的初始化
                UMShareAPI.get(XRSApplication.mContext);
                UMConfigure.init(XRSApplication.mContext, UMConfigure.DEVICE_TYPE_PHONE, "");
                XRSApplication.initUm();

                startFinish();
            }
        });

    }

    private void enterApp() {
        finish();
    }

    private void startFinish() {
        jumpHome();
    }


    /**
     * Builds the dialog text with two clickable ranges found by bracket search. The first 《…》 pair
     * opens the privacy policy and the last pair opens the user agreement. Each range also gets an
     * UnderlineSpan whose paint override sets the link color and turns underlining off.
     */
    private SpannableStringBuilder updateTextStyle(String str) {
        //使用SpannableString对TextView特定内容的字体进行改变
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(str);
        UnderlineSpan underlineSpan = new UnderlineSpan() {
            //对特定内容去掉下划线
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#d33f3f"));
                ds.setUnderlineText(false);
            }
        };
        UnderlineSpan underlineSpan1 = new UnderlineSpan() {
            //对特定内容去掉下划线
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#d33f3f"));
                ds.setUnderlineText(false);
            }
        };

        // Each range includes both brackets, because its end is the closing bracket's index plus
        // one. In the dialog text the first pair is 《隐私政策》 and the last is 《用户协议》, six characters
        // each. With a single pair both spans share it; with none, the start is -1 and setSpan
        // throws.
        int privacyFirst = str.indexOf("《");
        int privacyLast = str.indexOf("》") + 1;
        int endFirst = str.lastIndexOf("《");
        int endLast = str.lastIndexOf("》") + 1;


        ClickableSpan clickableSpansecond = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
               Intent intent = new Intent(SlpashActivity.this, S_SimpleWebViewActivity.class);
                                intent.putExtra("url", "http://app.portal.example/policy.html" );
                                intent.putExtra("specialurl", "http://app.portal.example/policy.html");
                                intent.putExtra("shareurl","http://app.portal.example/policy.html");
                                intent.putExtra("imgUrl", "no");
                                intent.putExtra("sharetitle", "隐私政策");
                                intent.putExtra("title", "隐私政策");
                                startActivity(intent);


            }
        };
        // Agreement link; unlike the privacy span, it passes no "sharetitle" extra.
        ClickableSpan clickableSpanfirth = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {


                Intent intent = new Intent(SlpashActivity.this, S_SimpleWebViewActivity.class);
                                intent.putExtra("url", "http://app.portal.example/agreement.html" );
                                intent.putExtra("specialurl", "http://app.portal.example/agreement.html");
                                intent.putExtra("shareurl", "http://app.portal.example/agreement.html" );
                                intent.putExtra("imgUrl", "no");
                                intent.putExtra("title", "用户协议");
                                startActivity(intent);
            }
        };

        // Spans are set on the finished string, which is not edited afterwards, so the ranges
        // fixed above are the ones that stay clickable.
        spannableStringBuilder.setSpan(clickableSpanfirth, endFirst, endLast,SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpansecond, privacyFirst, privacyLast,SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(underlineSpan, endFirst, endLast,SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(underlineSpan1, privacyFirst, privacyLast,SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

// 通知栏透明处理
    @TargetApi(19)
    private static void transparentStatusBar(Activity activity) {
        // Lollipop and later: the window draws its own bar backgrounds, the translucent-status
        // flag is cleared so setStatusBarColor takes effect, the bar is made transparent and
        // navigation is made translucent. Older API 19 and 20 devices fall back to the
        // translucent-status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 获取颜色变化列表
     */
    private void getcolor() {

        // Errors are ignored, so a failed request leaves any previously saved theme values in
        // place.
        Constant.getColor(SlpashActivity.this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {

                // A null or empty body is skipped; any other body is parsed as a JSON array.
                if(!(response==null || response.isEmpty())){
                    JSONArray array = JSON.parseArray(response);
                    // Every pass reads index 0, so the loop writes the first entry's values
                    // array.size() times, and an empty array saves nothing. "location" is read but
                    // not stored.
                    for (int i = 0; i < array.size(); i++) {
                        // The server lists the narrowest (most specific) theme first, so only the
                        // first entry is kept.
                        JSONObject object = array.getJSONObject(0);
                        String titlecolor = object.getString("color");
                        object.getString("location");
                        String photocolor = object.getString("photo");
                        String jurl = object.getString("url");
                        String flagcolor = object.getString("flag");
                        //保存值
                        SharedPreferences prefs= getSharedPreferences("test", MODE_PRIVATE);
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putString("titlecolor",titlecolor);
                        edit.putString("photocolor",photocolor);
                        edit.putString("jurl",jurl);
                        edit.putString("flagcolor",flagcolor);
                       edit.commit();
                    }
                }

            }
        });
    }

    /**
     * Opens the chosen entry's photoContent with ACTION_VIEW, letting the system pick an app for
     * the URI, then passes this activity to the application's exit. If no app can handle the URI,
     * startActivity throws ActivityNotFoundException.
     */
    private void inJump() {
        if (slpashList.isEmpty()) {
            return;
        }
        Intent it = new Intent();
        it.setAction(Intent.ACTION_VIEW);
        Uri test = Uri.parse(slpashList.get(imgPosition).getPhotoContent());
        it.setData(test);
        startActivity(it);
        XRSApplication.getInstance().exit(SlpashActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics SDK can time how long this screen is
        // shown.
        MobclickAgent.onResume(SlpashActivity.this);

    }

    /**
     * 打开广告页面
     */
    private void openStartImg() {
        // The response body is an object whose "picdata" field holds a JSON array string. Errors
        // are ignored, so the image view keeps whatever the layout gives it.
        Constant.getimage(SlpashActivity.this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {


            }

            @Override
            public void onResponse(String response, int id) {

                if (!(response == null || response.isEmpty())) {
                    JSONObject object = JSON.parseObject(response);
                    String data = object.getString("picdata");
                    JSONArray array = JSON.parseArray(data);
                    // Each entry overwrites "shareurl", so after the loop the preference holds the
                    // last entry's value.
                    slpashList = new ArrayList<>();
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        String photoContent = obj.getString("photoContent");
                        String photoUrl = obj.getString("photoUrl");
                        String shareurl = obj.getString("shareurl");

                        SharedPreferences.Editor share = XRSApplication.basicPreferences.edit();
                        share.putString("shareurl",shareurl);
                        share.commit();

                        SlpashModel slpashModel = new SlpashModel();
                        slpashModel.setPhotoUrl(photoUrl);
                        slpashModel.setPhotoContent(photoContent);
                        slpashList.add(slpashModel);
                    }
                    random = new Random();
                    // nextInt needs a positive bound, so an empty picdata array throws here; with
                    // three entries, the index is 0, 1 or 2.
                    imgPosition = random.nextInt(slpashList.size());

                    String photoUrl = slpashList.get(imgPosition).getPhotoUrl();

                    // A missing image skips the splash and goes straight home for a returning
                    // user; on first start the consent dialog stays.
                    if (photoUrl == null||photoUrl.isEmpty()) {
                        ll_jump_time.setVisibility(View.GONE);
                        if (!XRSApplication.basicPreferences.getString("welcome","").isEmpty()) {
                            jumpHome();
                        }
                    } else {

                        if (photoUrl != null) {
                            // Both prefixes are cut before any comparison, so photoUrl needs at
                            // least five characters. Because "https" begins with "http", the first
                            // test alone accepts both schemes.
                            String one = photoUrl.substring(0, 4);
                            String two = photoUrl.substring(0, 5);
                            // Absolute URLs are loaded and saved under "welimage" as they are.
                            // Anything else, such as "/upload/a.jpg", is joined to the host string
                            // resource before it is loaded and saved.
                            if (one.equals("http") || two.equals("https")) {
                                SharedPreferences.Editor edit = XRSApplication.basicPreferences.edit();
                                edit.putString("welimage", photoUrl);
                                edit.commit();
                                Glide.with(SlpashActivity.this).load(photoUrl).into(slpashImg);
                            } else {
                                Glide.with(SlpashActivity.this).load(getResources().getString(R.string.host) + photoUrl).into(slpashImg);
                                SharedPreferences.Editor edit = XRSApplication.basicPreferences.edit();
                                edit.putString("welimage", getResources().getString(R.string.host) + photoUrl);
                                edit.commit();
                            }

                        }
                    }

                }
            }
        });
    }

    /**
     * 跳转到主页
     */
    private void jumpHome() {
//立即进入主页面
        startActivity(new Intent(SlpashActivity.this, MainActivity.class));
        // firstStart false and welcome "welcome" together record that the main screen was reached;
        // onCreate reads "welcome" to skip the dialog on the next launch.
        XRSApplication.basicPreferences.edit().putBoolean("firstStart", false).commit();
        // The null check matters because onDestroy clears handler, and the image callback can
        // still reach jumpHome after that.
        if (handler != null) {
            handler.removeCallbacks(inJumpRunnable);
        }
        XRSApplication.basicPreferences.edit().putString("welcome","welcome").commit();
        // Finishing here keeps the splash off the back stack, so Back from MainActivity does not
        // return to it.
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(SlpashActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.slpashImg:
                // The countdown keeps running during the three-second delay; if it or any other
                // jumpHome runs first, the runnable is removed and the link never opens.
                handler.postDelayed(inJumpRunnable, 3000);
                break;
            case R.id.ll_jump_time:
                if (XRSApplication.basicPreferences.getBoolean("firstStart", true)) {
                    //立即进入主页面
                    jumpHome();
                } else {
                    jumpHome();
                }handler.removeMessages(1);
                break;
            case R.id.tv_secretaggre:
                //隐私政策
                Intent intent2 = new Intent(SlpashActivity.this, S_SimpleWebViewActivity.class);
                intent2.putExtra("url", "http://app.portal.example/policy.html" );
                intent2.putExtra("specialurl", "http://app.portal.example/policy.html");
                intent2.putExtra("shareurl", "http://app.portal.example/policy.html" );
                intent2.putExtra("imgUrl", "no");
                intent2.putExtra( "sharetitle","隐私政策");
                startActivity(intent2);
                break;
            case R.id.tv_useraggre:
                //用户协议
                Intent intent3 = new Intent(SlpashActivity.this, S_SimpleWebViewActivity.class);
                intent3.putExtra("url", "http://app.portal.example/agreement.html" );
                intent3.putExtra("specialurl", "http://app.portal.example/agreement.html");
                intent3.putExtra("shareurl", "http://app.portal.example/agreement.html" );
                intent3.putExtra("imgUrl", "no");
                intent3.putExtra( "sharetitle","用户条例");
                startActivity(intent3);
                break;
            case R.id.tv_new_experience:
                // The start button is disabled while the consent box is unchecked, so this path
                // needs the box ticked.
                jumpHome();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick before the field is nulled, so no tick reaches an
        // activity that is being destroyed.
        handler.removeMessages(1);
        if (handler != null) {
            handler = null;
        }
    }
}
