/*
 * Shows the signed-in user's profile and routes them to account and review screens. Each onResume
 * posts the stored credentials to the server, fills the nickname, phone, WeChat and level views,
 * and uses the returned purview to choose between the personal-info panel and the review panel. An
 * avatar change runs in this order: showAlertDialog opens camera or gallery through TakePhoto,
 * takeSuccess starts a worker thread for initOSSphoto, the upload stores the object URL in
 * coldimagePathphoto and sends message 3, and mHandler then calls uploadPicture on the main
 * thread. Nickname, phone and WeChat edits go through showInputDialog and then postInfo.
 */
package com.dortanex.xrs.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.dortanex.xrs.R;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.utils.CommonUtil;
import com.dortanex.xrs.utils.Https;
import com.dortanex.xrs.webview.WebActivity;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.obs.services.ObsClient;
import com.obs.services.exception.ObsException;
import com.obs.services.model.AccessControlList;
import com.obs.services.model.GroupGrantee;
import com.obs.services.model.Permission;
import com.obs.services.model.PutObjectResult;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
* 描    述：个人中心
*/

public class PersonalCenterActivity extends TakePhotoActivity implements View.OnClickListener{

    private LinearLayout perInfoLinear;//普通用户（普通用户、高级用户）可见的内容
    private LinearLayout toExamineLinear;//编辑用户（普通编辑、管理员）可见的内容

    private ImageView headPicture;//发起修改头像
    private TextView nicknameEdit;//发起修改昵称
    private TextView userLevelText;//用户等级，普通用户/高级用户/普通编辑/管理（按钮）/超级管理（按钮）

    private RelativeLayout msLineFirstRelative,msLineFinalRelative;//民声处理初审、终审
    private RelativeLayout articleFirstReviewRelative, articleFinalReviewRelative;//文章初审、终审
    private RelativeLayout pictureSetFirstRelative, pictureSetFinalRelative;//图片集初审、终审

    private RelativeLayout reviewRelative;//用户切换评论类别
     private TextView postText, versionText;
    private TextView wechatEdit,phoneEdit;//用户手机号、微信号

    LinearLayout ll_delete;//账号注销

    /*上传头像的参数值设置*/
    String pngphoto = "";
    /**
     * Written by initOSSphoto on a worker thread and read by mHandler on the main thread. Message
     * 3 is sent only after this field is set, so the handler always sees the new URL. pngphoto
     * holds the object key of the last upload.
     */
    String coldimagePathphoto = "";

    /**
     * The no-argument Handler binds to the looper of the thread that builds it, which is the main
     * thread because field initializers run while the activity is constructed. Only message 3 does
     * any work: it moves the upload result from the worker thread into uploadPicture.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
                case 3:
                    uploadPicture(coldimagePathphoto);
                    break;
                default:
                    break;
            }
        }
    };

    private Uri imageUri;
    private CompressConfig compressConfig;
    private CropOptions cropOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered with the application before the superclass sets up the activity.
        XRSApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalcenter);
        initWidget();
        // Runs in onCreate so imageUri and the compression settings exist before any click can
        // open the picker.
        cropPic();
    }
    /*裁剪图片*/
    public void cropPic(){
        // The name comes from the current time in milliseconds, so each activity instance gets its
        // own capture file. Repeated captures within one instance reuse that same path.
        File file=new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())file.getParentFile().mkdirs();
        imageUri = Uri.fromFile(file);
        // Compressed output is capped at 50*1024 = 51200 bytes and 800 pixels on the longest side.
        compressConfig = new CompressConfig.Builder().setMaxSize(50*1024).setMaxPixel(800).create();
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
        // The second argument turns on TakePhoto's compression progress dialog here.
        // showAlertDialog sets it back to false each time the source picker opens.
        getTakePhoto().onEnableCompress(compressConfig,true);
    }

    /**
     * Every view given this activity as click listener is dispatched by id in onClick, so a new
     * clickable row needs both a listener here and a case there.
     */
    private void initWidget(){
        findViewById(R.id.returnUp).setOnClickListener(this);
        findViewById(R.id.exitSignText).setOnClickListener(this);
        findViewById(R.id.modifyPassword).setOnClickListener(this);
        findViewById(R.id.ll_delete).setOnClickListener(this);

        perInfoLinear = (LinearLayout)findViewById(R.id.perInfoLinear);
        toExamineLinear = (LinearLayout)findViewById(R.id.toExamineLinear);

        headPicture = (ImageView)findViewById(R.id.headPicture);
        headPicture.setOnClickListener(this);
        nicknameEdit = (TextView)findViewById(R.id.nicknameEdit);
        nicknameEdit.setOnClickListener(this);
        userLevelText = (TextView)findViewById(R.id.userLevelText);
        phoneEdit = (TextView)findViewById(R.id.phoneEdit);
        phoneEdit.setOnClickListener(this);
        wechatEdit = (TextView)findViewById(R.id.wechatEdit);
        wechatEdit.setOnClickListener(this);

        articleFirstReviewRelative = (RelativeLayout)findViewById(R.id.articleFirstReviewRelative);
        articleFinalReviewRelative =(RelativeLayout)findViewById(R.id.articleFinalReviewRelative);
        pictureSetFirstRelative = (RelativeLayout)findViewById(R.id.pictureSetFirstRelative);
        pictureSetFinalRelative =(RelativeLayout)findViewById(R.id.pictureSetFinalRelative);
        msLineFirstRelative = (RelativeLayout)findViewById(R.id.msLineFirstRelative);
        msLineFinalRelative =(RelativeLayout)findViewById(R.id.msLineFinalRelative);
        reviewRelative =(RelativeLayout)findViewById(R.id.reviewRelative);

        pictureSetFirstRelative.setOnClickListener(this);
        pictureSetFinalRelative.setOnClickListener(this);
        articleFinalReviewRelative.setOnClickListener(this);
        articleFirstReviewRelative.setOnClickListener(this);
        msLineFirstRelative.setOnClickListener(this);
        msLineFinalRelative.setOnClickListener(this);
        reviewRelative.setOnClickListener(this);
    }
    @Override
    public void takeCancel() {
        super.takeCancel();
    }
    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    /*裁剪完成之后的图片*/
    @Override
    public void takeSuccess(final TResult result) {
        super.takeSuccess(result);
        Log.i("Flag","看返回的东西是什么"+result);
        // putObject is blocking network I/O and cannot run on the main thread, so the upload runs
        // on a plain Thread. Anything thrown out of initOSSphoto is only printed.
        new Thread() {
            @Override
            public void run() {
                try {
                    // Compression is enabled, so the compressed file is the one uploaded, not the
                    // raw capture.
                    initOSSphoto(result.getImage().getCompressPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }
    /*弹出Dialog显示信息*/
    private void showAlertDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择照片来源");
        String [] array = {"拍照","手机图库"};
        final TakePhoto takePhoto = getTakePhoto();
        takePhoto.onEnableCompress(compressConfig,false);
        // Index 0 captures into imageUri and index 1 picks from the gallery. TakePhoto then
        // reports back through takeSuccess, takeFail or takeCancel.
        builder.setItems(array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        takePhoto.onPickFromCapture(imageUri);
                        break;
                    case 1:
                        takePhoto.onPickFromGallery();
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }
    /*修改头像*/
    private void uploadPicture(String photo){
        // photo is the object URL produced by initOSSphoto.
        Https.geticonlogo(photo, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int code) {
                Toast.makeText(PersonalCenterActivity.this, "Error - "+e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(String s, int code) {
                // The profile is fetched again before the flag is checked, so the views refresh
                // even when the server does not report success.
                getUserInfo();
                JSONObject object = JSON.parseObject(s);
                String flag = object.getString("flag");
                String flag1 = object.getString("flag");
                // The success toast and image bind happen only when flag equals "success",
                // ignoring case.
                if("success".equalsIgnoreCase(flag)){
                    showImgUrl(getResources().getString(R.string.hostImage)+"/"+flag1,headPicture);
                    Toast.makeText(PersonalCenterActivity.this,"更新头像成功",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /*修改头像上传到OBS的操作*/
    public void initOSSphoto(String coldPhoto) {
        // Starts as null so the finally block closes the client only if the constructor succeeded.
        ObsClient obsClient = null;
        try {
            obsClient = new ObsClient(XRSApplication.ak,
                    XRSApplication.sk,
                    XRSApplication.endPoint
            );
            File file = new File(coldPhoto);
            // The pattern gives a 14-digit stamp in GMT+08. The yyyy/MM folder below is formatted
            // in the device's default zone, so the key takes the form
            // xrspic/icon/<year>/<month>/<stamp>.png.
            SimpleDateFormat df=new SimpleDateFormat("yyyyMMddHHmmss");
            df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            try {
                // Adds a 500 ms pause before the key is built. If the thread is interrupted, it
                // returns without uploading, and the finally block still closes the client.
                Thread.sleep(500);
            } catch (InterruptedException e1) {
                return;
            }
            String a=df.format(new Date());
            pngphoto = "xrspic/icon/"+(new SimpleDateFormat("yyyy/MM").format(new Date(System.currentTimeMillis()))) + "/" + a +".png";
            try {
                PutObjectResult result = null;
                try {
                    // 上传对象
                    result = obsClient.putObject("picgall-zrscm", pngphoto, file);
                } catch (final Exception e) {
                    // Toasts must run on the UI thread, hence runOnUiThread. The return then skips
                    // the ACL call and message 3, so the server is never told about a failed
                    // upload.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtil.showToast(PersonalCenterActivity.this, "Error:" + e, false);
                        }
                    });
                    return;
                }
                AccessControlList acl = new AccessControlList();
                acl.grantPermission(GroupGrantee.ALL_USERS, Permission.PERMISSION_READ);
                // The canned public-read ACL lets the stored URL be loaded later without
                // credentials.
                obsClient.setObjectAcl("picgall-zrscm", pngphoto, AccessControlList.REST_CANNED_PUBLIC_READ);
                // The URL is recorded and message 3 is sent only after both the put and the ACL
                // call have succeeded.
                coldimagePathphoto = result.getObjectUrl();
                mHandler.sendEmptyMessage(3);
            } catch (ObsException e) {
                Log.e("Flage", "返回的数据error=" + e);
            }
        } catch (ObsException e) {
            Log.e("PutObject", "Response Code: " + e.getResponseCode());
        } finally {
            if (obsClient != null) {
                try {
                    // 关闭ObsClient，若ObsClient是长期保持，无需关闭
                    obsClient.close();
                } catch (IOException e) {
                    Log.e("PutObject", "Host ID:           " + e);
                }
            }
        }
    }
    /*获取用户信息*/
    private void getUserInfo(){
        // The connect timeout is 5000 ms. This method runs on every onResume and after each avatar
        // update.
        RequestParams params = new RequestParams(getResources().getString(R.string.host)+"appuserlogin.php");
        //设置连接超时
        params.setConnectTimeout(5000);
        // With no stored onlykey the request sends userName and userPassword. Otherwise it sends
        // userName with onlykey instead of the password.
        if(XRSApplication.basicPreferences.getString("onlykey","").isEmpty()){
            params.addQueryStringParameter("user", XRSApplication.basicPreferences.getString("userName", ""));
            params.addQueryStringParameter("pass", XRSApplication.basicPreferences.getString("userPassword", ""));
        }else{
             params.addQueryStringParameter("user",XRSApplication.basicPreferences.getString("userName",""));
             params.addQueryStringParameter("onlykey", XRSApplication.basicPreferences.getString("onlykey", ""));
        }
        params.addBodyParameter("androidversion", XRSApplication.basicPreferences.getString("androidversion",""));
        // The progress dialog opens in onWaiting and is dismissed in onSuccess and onError.
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onWaiting() {
            XRSApplication.getInstance().createProgressDialog(PersonalCenterActivity.this);
            XRSApplication.getInstance().showProgressDialog();
            }

            @Override
            public void onLoading(long l, long l1, boolean b) {

            }

            @Override
            public void onSuccess(String s) {
            XRSApplication.getInstance().dismissProgressDialog();
                if(null == s || s.isEmpty())return;
                if(null == s || s.isEmpty())return;
                    JSONObject object = JSON.parseObject(s);
                    // This response uses "Flag" with a capital F, while the avatar and edit
                    // responses use "flag".
                    String flag = object.getString("Flag");
                    String usertype=object.getString("usertype");
                    JSONArray array = JSON.parseArray(object.getString("List"));
                    // Only "100" counts as success. Each entry in List rewrites the same views, so
                    // when there are several entries the last one wins.
                    if("100".equalsIgnoreCase(flag)){
                        for(int i = 0;i < array.size();i++){
                            JSONObject object1 = array.getJSONObject(i);
                            String iconUrl = object1.getString("iconurl");
                            String uid=object1.getString("uid");
                            String name=object1.getString("name");
                            String purview=object1.getString("purview");
                            String wechat=object1.getString("wechat");
                            String phone=object1.getString("phone");
                            String grade=object1.getString("grade");
                            String sign=object1.getString("sign");
                            String from=object1.getString("from");
                            //设置信息
                            nicknameEdit.setText(name);
                            phoneEdit.setText(phone);
                            wechatEdit.setText(wechat);
                            userLevelText.setText(grade);
                            //头像
                            XRSApplication.basicPreferences.edit().putString("iconurl",iconUrl).commit();
                            if(XRSApplication.basicPreferences.getString("iconurl","").isEmpty()){
                                showImgUrl(getResources().getString(R.string.hostImage)+"/"+iconUrl,headPicture);
                            }else {
                                showImgUrl(iconUrl,headPicture);
                            }
                            // An empty purview means an ordinary user and shows only the personal
                            // panel. Any value other than "", "1" or "0" leaves both panels as the
                            // layout declares them.
                            if("".equalsIgnoreCase(purview)){
                            perInfoLinear.setVisibility(View.VISIBLE);
                            toExamineLinear.setVisibility(View.GONE);
                            }else if("1".equalsIgnoreCase(purview)){
                            userLevelText.setText("管理员");
                            perInfoLinear.setVisibility(View.GONE);
                            toExamineLinear.setVisibility(View.VISIBLE);
                            articleFinalReviewRelative.setVisibility(View.GONE);
                            pictureSetFinalRelative.setVisibility(View.GONE);
                            msLineFinalRelative.setVisibility(View.GONE);
                            reviewRelative.setVisibility(View.GONE);
                            headPicture.setImageResource(R.mipmap.ic_admini);
                            }else if("0".equalsIgnoreCase(purview)){
                            userLevelText.setText("超级管理员");
                            perInfoLinear.setVisibility(View.GONE);
                            toExamineLinear.setVisibility(View.VISIBLE);
                            headPicture.setImageResource(R.mipmap.ic_admini);
                            }
                        }
                    }else{
                        Toast.makeText(PersonalCenterActivity.this,"获取信息失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            XRSApplication.getInstance().dismissProgressDialog();
            Toast.makeText(PersonalCenterActivity.this,"获取信息失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {

            }
        });
    }
    /*显示图片*/
    public void showImgUrl(String url, ImageView imgview) {
        // Loads the image as a 100dp circular square with 5dp rounding and CENTER_INSIDE scaling.
        // The memory cache is on, and defaultheadimg2 shows both while loading and on failure.
        ImageOptions imgOpt = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(100), DensityUtil.dip2px(100))//图片大小
                .setRadius(DensityUtil.dip2px(5))//ImageView圆角半径
                .setCrop(true)// 如果ImageView的大小不是定义为wrap_content, 不要crop.
                .setUseMemCache(true) //设置使用缓存
                .setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .setLoadingDrawableId(R.mipmap.defaultheadimg2)//加载中默认显示图片
                .setFailureDrawableId(R.mipmap.defaultheadimg2)
                .setCircular(true)//是否生成圆形图标
                .build();
        x.image().bind(imgview, url, imgOpt);
    }
    /*弹出修改框*/
    private void showInputDialog(final TextView editText,String message) {
        View view = getLayoutInflater().inflate(R.layout.input_layout, null);
        final EditText inputEdit = (EditText) view.findViewById(R.id.inputEdit);
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setView(view);
        inputEdit.setHint(message);
        inputEdit.setText(editText.getText().toString());
        inputEdit.setSelection(inputEdit.getText().length());
        // The neutral button, labelled 确定, submits. The positive button, labelled 取消, only closes.
        builder.setButton(AlertDialog.BUTTON_NEUTRAL, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The dialog is already dismissed at this point, so empty input shows a toast and
                // nothing is sent.
                if (inputEdit.getText().toString().isEmpty()) {
                    Toast.makeText(PersonalCenterActivity.this, "修改内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the matching argument carries the input, and the other two are passed as
                // "". For example, a new nickname becomes postInfo(nicknameEdit, "new", "", "").
                if (nicknameEdit == editText) { //昵称
                    postInfo(editText, inputEdit.getText().toString(), "", "");
                } else if (phoneEdit == editText) { //手机号码
                    // Phone numbers must also pass Common.isMobileNO. On rejection the dialog is
                    // already gone and nothing is posted.
                    if (!Common.isMobileNO(inputEdit.getText().toString())) {
                        Toast.makeText(PersonalCenterActivity.this, "不是有效的手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    postInfo(editText, "", inputEdit.getText().toString(), "");
                } else if (wechatEdit == editText) { //微信号
                    postInfo(editText, "", "", inputEdit.getText().toString());
                }
            }
        });
        builder.setButton(AlertDialog.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /*修改个人信息*/
    private void postInfo(final TextView editText, final String name, final String phone, final String wechat) {
        RequestParams params = new RequestParams(getResources().getString(R.string.host)+"appuseraccountmodify.php");
        // The uid parameter is filled from the stored userName.
        params.addQueryStringParameter("uid",XRSApplication.basicPreferences.getString("userName",""));
        params.addQueryStringParameter("name",name);
        params.addQueryStringParameter("phone",phone);
        params.addQueryStringParameter("wechat", wechat);
        params.addBodyParameter("androidversion",XRSApplication.basicPreferences.getString("androidversion",""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if(null == s || s.isEmpty())return;
                    JSONObject object = JSON.parseObject(s);
                    String flag = object.getString("flag");
                    // On success the field shows the first non-empty value among name, phone and
                    // wechat, matching the one argument the caller set.
                    if("success".equalsIgnoreCase(flag)){
                        Toast.makeText(PersonalCenterActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                        if(!name.isEmpty()){
                            editText.setText(name);
                        }else if(!phone.isEmpty()){
                            editText.setText(phone);
                        }else if(!wechat.isEmpty()){
                            editText.setText(wechat);
                        }
                    }else{
                        // A failure flag or a transport error both blank the field locally, so the
                        // old value stays hidden until the next getUserInfo.
                        editText.setText("");
                        Toast.makeText(PersonalCenterActivity.this,"修改失败",Toast.LENGTH_SHORT).show();
                    }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                editText.setText("");
                Toast.makeText(PersonalCenterActivity.this,"修改失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
    /*跳转到初审页面*/
    private void skipToFirstInstanceActivity(String str){
        // The title goes in extra "actionBar". FirstInstanceActivity is opened for every
        // first-review and final-review row; only this string differs.
        Intent intent = new Intent(this, FirstInstanceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("actionBar",str);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /*跳转到评论列表*/
    private void skipToReviewListActivity(String type,String str){
        // type is a one-letter category code and actionTitle is the screen title.
        Intent intent = new Intent(this, ReviewListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        bundle.putString("actionTitle",str);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /*打开审核*/
    private void openReview(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final CharSequence[] cs = {"文章评论","图集评论","民声连线评论","视频评论"};
        builder.setItems(cs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dispatches on the label text, so each case string must match its entry in cs
                // exactly. A label without a case does nothing.
                switch (cs[which].toString()){
                    case "文章评论":
                        skipToReviewListActivity("a","文章评论审核");
                        break;
                    case "图集评论":
                        skipToReviewListActivity("p","图集评论审核");
                        break;
                    case "民声连线评论":
                        skipToReviewListActivity("m","民声连线评论审核");
                        break;
                    case "视频评论":
                        skipToReviewListActivity("v","视频评论审核");
                }
            }
        });
        builder.create().show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile is fetched on every resume, so coming back from another screen refreshes the
        // views and the panel choice.
        getUserInfo();
        // The page-start call here pairs with the page-end call in onPause.
        StatService.onPageStart(this,"PersonalCenterActivity");
    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"PersonalCenterActivity");
    }
    /**
     * Its callbacks are empty. It is used only as the listener for deleteOauth during sign-out.
     */
    UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.returnUp:
                finish();
                break;
            case R.id.exitSignText:
                // The login type is read from a separate "logtype" preferences file. For "wx" or
                // "qq" the third-party authorization is revoked before the local data is cleared.
                String logtype =getSharedPreferences("logtype",MODE_PRIVATE).getString("logtypename","");
                if ("wx".equals(logtype)) {
                    //微信
                    UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, authListener);
                    XRSApplication.basicPreferences.edit().clear().commit();
                } else if ("qq".equals(logtype)) {
                    //QQ
                    UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.QQ, authListener);
                    XRSApplication.basicPreferences.edit().clear().commit();
                }
                //移除用户信息
                XRSApplication.basicPreferences = getSharedPreferences(Common.PACKAGE_NAME, MODE_PRIVATE);
                XRSApplication.basicPreferences.edit().clear().commit();
                // After clearing, the app goes to MainActivity and closes this screen. The
                // analytics profile is signed off afterwards.
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                MobclickAgent.onProfileSignOff();
                break;
            case R.id.modifyPassword:
                startActivity(new Intent(this, ModifyPasswordActivity.class));
                break;
            case R.id.reviewRelative:
                openReview();
                break;
            case R.id.headPicture:
                // When the stored usertype is "0", tapping the avatar or nickname does nothing.
                // The phone and WeChat fields are not gated this way.
                if(!"0".equalsIgnoreCase(XRSApplication.basicPreferences.getString("usertype",""))){
                    showAlertDialog(); //头像
                }
                break;
            case R.id.nicknameEdit:
                if(!"0".equalsIgnoreCase(XRSApplication.basicPreferences.getString("usertype",""))){
                    showInputDialog(nicknameEdit,"请输入昵称"); //昵称
                }
                break;
            case R.id.articleFirstReviewRelative:
                skipToFirstInstanceActivity("文章初审");
                break;
            case R.id.msLineFirstRelative: //信访件
                skipToFirstInstanceActivity("民声连线审核");
                break;
            case R.id.articleFinalReviewRelative:
                skipToFirstInstanceActivity("文章终审");
                break;
            case R.id.msLineFinalRelative: //信访件
                skipToFirstInstanceActivity("民声连线处理");
                break;
            case R.id.pictureSetFirstRelative: //图片集初审
                skipToFirstInstanceActivity("图片集初审");
                break;
            case R.id.pictureSetFinalRelative: //图片集终审
                skipToFirstInstanceActivity("图片集终审");
                break;
            case R.id.wechatEdit: //微信
                showInputDialog(wechatEdit,"请输入微信号");
                break;
            case R.id.phoneEdit: //手机号码
                showInputDialog(phoneEdit,"请输入手机号码");
                break;
            case R.id.ll_delete: //注销账号
                dialogShow2();
                break;
        }
    }

    /**
     * Builds the account-deletion dialog from the delete_dialog layout.
     */
    private void dialogShow2() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.delete_dialog,null);
        //实例化控件
        TextView dialog_content = view.findViewById(R.id.dialog_content);
        Button btn_dialog_sure = view.findViewById(R.id.dialog_btn_sure);
        Button btn_dialog_cancel = view.findViewById(R.id.dialog_btn_cancel);
        //点击事件
        final Dialog dialog =builder.create();
        dialog.show();
        // The custom view is set on the window after show(), when the dialog window already
        // exists, so it replaces the default AlertDialog content.
        dialog.getWindow().setContentView(view);
        // The sure button only dismisses the dialog.
        btn_dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The cancel button dismisses the dialog and then opens WebActivity with no extras.
        btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(PersonalCenterActivity.this, WebActivity.class);
                startActivity(intent);
            }
        });
    }
}
