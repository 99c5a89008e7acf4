/*
 * Builds the "my" tab of the app: a profile header, a grid of entry rows and several dialogs that
 * lead to other activities, web pages or server requests. onCreateView inflates the layout, wires
 * every row to the single onClick switch, and starts a request that fills the contact phone and
 * description fields. initData redraws the login-dependent parts from
 * XRSApplication.basicPreferences, and runs again in each onResume. Posting and listing articles,
 * entering an invitation code (after a READ_PHONE_STATE check), checking for an app update and
 * sharing an invite link each start from onClick and go through their own helpers. Login is judged
 * throughout by whether the stored "userName" preference is non-empty.
 */
package com.dortanex.xrs.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.transition.Fade;
import android.transition.Visibility;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.AdviceActivity;
import com.dortanex.xrs.activity.ArticleRecordActivity;
import com.dortanex.xrs.activity.CommentListActivity;
import com.dortanex.xrs.activity.LoginActivity;
import com.dortanex.xrs.activity.MyArticleActivity;
import com.dortanex.xrs.activity.MyCollectionActivity;
import com.dortanex.xrs.activity.PersonalCenterActivity;
import com.dortanex.xrs.activity.PublishArticleActivity;
import com.dortanex.xrs.activity.PublishPictureActivity;
import com.dortanex.xrs.activity.S_WebViewActivity;
import com.dortanex.xrs.activity.ServiceConsultationActivity;
import com.dortanex.xrs.activity.SettingActivity;
import com.dortanex.xrs.activity.SignActivity;
import com.dortanex.xrs.activity.SignDetailActivity;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.base.BaseFragment;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.utils.DensityUtils;
import com.dortanex.xrs.utils.UniqueIDUtils;
import com.dortanex.xrs.views.UpdateManager;
import com.dortanex.xrs.webview.MyLineWebActivity;
import com.dortanex.xrs.wxapi.Constants;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MyselfFragment extends BaseFragment implements View.OnClickListener{
    public static final int IMAGE_SIZE = 32768;
    private TextView tv_des;
    private TextView tv_phone;
    private TextView tv_iphone;
    private TextView tv_other;
    private TextView tv_sign;
    private TextView show;
    private LinearLayout ll_grade;
    private LinearLayout ll_jyb;
    private LinearLayout ll_ad;
    private LinearLayout ll_xxy;
    private LinearLayout ll_history;
    private LinearLayout ll_invite;
    private LinearLayout ll_integrate;
    private LinearLayout ll_other;
    /**
     * Share-panel layout, inflated once in onCreateView and set as the content of a new
     * PopupWindow each time popupWindow() runs.
     */
    private View myView;
    private static final int THUMB_SIZE = 150;
    private RelativeLayout rl_title;
    private ImageView imageHeadFrame;
    private TextView text_userNname;
    private TextView text_userPhone;
    private TextView clearCacheText;
    private TextView versionText;
    private ImageView image_title;
    /**
     * Invite link read from preferences in onCreateView; shareToWx refuses to share while it is
     * empty.
     */
    String shareurl = "";
    /**
     * Update downloader obtained once in onCreateView and configured and started in getAppVersion
     * when the server reports a newer version.
     */
    DownloadManager manager;

    /**
     * Holds the most recently created share popup so the click listeners inside it can dismiss it.
     */
    private PopupWindow popupWindow;
    /**
     * Wiring runs before any data is shown: initWidget must assign the view fields first, because
     * initgetPhone's callback and initData write into them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_myself, container, false);
        initWidget(view);
        // Inflated with a null parent because the view becomes a PopupWindow's content, not a
        // child of this fragment's layout.
        myView = LayoutInflater.from(getContext()).inflate(R.layout.layout_popupwindow_style01, null);
        manager = DownloadManager.getInstance(getContext());
        shareurl = XRSApplication.basicPreferences.getString("inviteshareurl", "");
        // initData runs here and again in onResume, so on first display the profile header is
        // filled twice from the same preferences.
        initgetPhone();
        initData();

        return view;
    }

    /**
     * Posts the stored "androidversion" to the contact endpoint and writes the office phone,
     * mobile phone and description it returns into the three text views; onError, onCancelled and
     * onFinished do nothing, so a failed request leaves the fields as laid out.
     */
    private void initgetPhone() {
        RequestParams params=new RequestParams(getResources().getString(R.string.host)+"appphonejson.php");
        params.addBodyParameter("androidversion",XRSApplication.basicPreferences.getString("androidversion", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null or empty body is skipped, and an empty JSON array runs the loop zero
                // times, so neither case changes the views.
                if (result != null && !result.isEmpty()){
                    JSONArray jsonArray = JSON.parseArray(result);
                    // Every element overwrites the same three text views, so with several elements
                    // only the last one stays visible; with elements A then B, B's phones and
                    // description are shown.
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String officePhone = jsonObject.getString("officephone");
                        String mobilePhone = jsonObject.getString("mobilephone");
                        String description = jsonObject.getString("description");
                        tv_iphone.setText(mobilePhone);
                        tv_des.setText(description);
                        tv_phone.setText(officePhone);
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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
     * Re-reading preferences on each resume lets the header and the sign-in row pick up a login,
     * logout or sign-in made in another activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Redraws the login-dependent header and the optional "other" section from preferences; it
     * makes no network calls.
     */
    private void initData() {
        if (!XRSApplication.basicPreferences.getString("userName","").isEmpty()){
            text_userNname.setText(XRSApplication.basicPreferences.getString("userName", ""));
            text_userPhone.setText("查看个人主页或编辑简介");
            // The "styles" image takes priority over "iconurl"; only when "styles" is empty is
            // "iconurl" tried, and if both are empty no image is bound.
            if (XRSApplication.basicPreferences.getString("styles", "")!=null&&!XRSApplication.basicPreferences.getString("styles", "").isEmpty()&&!XRSApplication.basicPreferences.getString("styles", "").equals("")){
                showImgUrl(XRSApplication.basicPreferences.getString("styles", " "), imageHeadFrame);
            }else{
                if (!XRSApplication.basicPreferences.getString("iconurl", "").isEmpty()) {
                    showImgUrl(XRSApplication.basicPreferences.getString("iconurl", " "), imageHeadFrame);
                }
            }
            // A "usertype" of "0" sets a fixed icon resource on the head view after any URL image
            // was bound.
            if ("0".equalsIgnoreCase(XRSApplication.basicPreferences.getString("usertype", ""))){
                imageHeadFrame.setImageResource(R.mipmap.ic_admini);
            }
            ll_grade.setVisibility(View.VISIBLE);
            // The label switches to the signed-in text only when the "sign" preference is exactly
            // "yes"; any other value leaves the text as it is.
            if ("yes".equals(XRSApplication.basicPreferences.getString("sign", ""))) {
                tv_sign.setText("已签到");
            }
        }else{
            ll_grade.setVisibility(View.GONE);
        }
        // The "switch" preference must be exactly "yes" for the other section and its label to
        // show; a missing key reads as "" and hides both.
        if ("yes".equals(XRSApplication.basicPreferences.getString("switch", ""))) {
            ll_other.setVisibility(View.VISIBLE);
            tv_other.setVisibility(View.VISIBLE);
        }else{
            ll_other.setVisibility(View.GONE);
            tv_other.setVisibility(View.GONE);
        }

    }

    /**
     * Registers this fragment as the click listener for every interactive row and caches the views
     * that later code writes into; each id listed here must also have a case in onClick, or taps
     * on it do nothing.
     */
    private void initWidget(View view) {
        //跳转到个人中心
        view.findViewById(R.id.personalCenter).setOnClickListener(this);
        //跳转到我的收藏
        view.findViewById(R.id.myCollectionTelative).setOnClickListener(this);
        //跳转到连线导播
        view.findViewById(R.id.lineRelative).setOnClickListener(this);
        //跳转到发布文章
        view.findViewById(R.id.publishArticlesRelative).setOnClickListener(this);
        //跳转到发布视频
        view.findViewById(R.id.publishVideoRelative).setOnClickListener(this);
        //跳转到我的文章
        view.findViewById(R.id.myarticleRelative).setOnClickListener(this);
        //跳转到我的连线
        view.findViewById(R.id.myLineRelative).setOnClickListener(this);
        //跳转到联系我们
        view.findViewById(R.id.contactUsRelative).setOnClickListener(this);
        //清除缓存
        view.findViewById(R.id.clearCacheRelative).setOnClickListener(this);
        //邀请码
        view.findViewById(R.id.invitationCode).setOnClickListener(this);
        view.findViewById(R.id.rl_secret).setOnClickListener(this);
        view.findViewById(R.id.rl_report).setOnClickListener(this);
        view.findViewById(R.id.ll_feed).setOnClickListener(this);
        //邀请分享
        view.findViewById(R.id.ll_invite).setOnClickListener(this);
        //积分
        view.findViewById(R.id.ll_integrate).setOnClickListener(this);
        //历史
        view.findViewById(R.id.ll_history).setOnClickListener(this);
        versionText = (TextView) view.findViewById(R.id.versionText);
        tv_other = (TextView) view.findViewById(R.id.tv_other);
        ll_other = (LinearLayout) view.findViewById(R.id.ll_other);
        ll_ad = (LinearLayout) view.findViewById(R.id.ll_ad);
        tv_sign = (TextView) view.findViewById(R.id.tv_sign);
        imageHeadFrame = (ImageView) view.findViewById(R.id.imageHeadFrame);
        text_userNname = (TextView) view.findViewById(R.id.text_userNname);
        text_userPhone = (TextView) view.findViewById(R.id.text_userPhone);
        clearCacheText = (TextView) view.findViewById(R.id.clearCacheText);
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        image_title = (ImageView) view.findViewById(R.id.image_title);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_iphone = (TextView) view.findViewById(R.id.tv_iphone);
        tv_des = (TextView) view.findViewById(R.id.tv_des);
        ll_grade = (LinearLayout) view.findViewById(R.id.ll_grade);
        ll_jyb = (LinearLayout) view.findViewById(R.id.ll_jyb);
        ll_xxy = (LinearLayout) view.findViewById(R.id.ll_xxy);
        // These listeners are attached after the views are looked up; the rows above are wired
        // directly through findViewById without keeping a field.
        ll_grade.setOnClickListener(this);
        ll_ad.setOnClickListener(this);
        ll_jyb.setOnClickListener(this);
        ll_xxy.setOnClickListener(this);
        rl_title.setOnClickListener(this);
        view.findViewById(R.id.versionUpdate).setOnClickListener(this);
        // The transition is set on the host activity's window, so it affects the whole activity,
        // not just this fragment.
        Visibility visibility = buildEnterTransition();
        //设置当前窗口的进入转场动画
        getActivity().getWindow().setEnterTransition(visibility);
    }

    /**
     * Returns a 500 ms fade that leaves the title bar out, so the title bar appears at once while
     * the rest of the window fades in.
     */
    private Visibility buildEnterTransition() {
        Fade fade = new Fade();
        fade.setDuration(500);
        fade.excludeTarget(R.id.rl_title, true);
        return fade;
    }

    /**
     * Loads a remote image into the view with xUtils as a circular, cropped 100×100 dp picture
     * with 5 dp rounding, showing the default head image while loading and when loading fails.
     */
    public void showImgUrl(String url, ImageView imageView) {
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(100), DensityUtil.dip2px(100))
                .setRadius(DensityUtil.dip2px(5))
                .setCrop(true)// 如果ImageView的layout_width和layout_height指定为wrap_content不要crop.
                .setUseMemCache(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .setLoadingDrawableId(R.mipmap.defaultheadimg2)//加载中默认显示图片
                .setFailureDrawableId(R.mipmap.defaultheadimg2)//加载失败后默认显示图片
                .setCircular(true)
                .build();
        // The bind is asynchronous; the view shows the loading drawable until the download
        // completes.
        x.image().bind(imageView, url, imageOptions);
    }

    /**
     * Fetches the latest version record from the server and either starts a download through the
     * shared DownloadManager or tells the user the app is current; only the first element of the
     * returned array is read.
     */
    private void getAppVersion(){
        RequestParams requestParams = new RequestParams(getResources().getString(R.string.host)+"appversioncontroll.php");

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && !result.isEmpty()){
                    JSONArray jsonArray = JSON.parseArray(result);
                    // isUpdate parses the "androidversion" string as a number, so a non-numeric
                    // value throws from inside this callback.
                    boolean update = isUpdate(jsonArray.getJSONObject(0).getString("androidversion"));
                    if (update){
                        String url = jsonArray.getJSONObject(0).getString("versionUrl");
                        String content = jsonArray.getJSONObject(0).getString("description");
                        // The dialog offers an optional upgrade, with a notification during
                        // download and the install page opened once it finishes.
                        UpdateConfiguration configuration = new UpdateConfiguration()
                                .setEnableLog(true)
                                .setJumpInstallPage(true)
                                .setDialogButtonTextColor(Color.WHITE)
                                .setShowNotification(true)
                                .setShowBgdToast(true)
                                .setForcedUpgrade(false);
                        // The download URL, version name and description all come from element 0
                        // of the same response used for the version check.
                        manager.setApkName(UpdateManager.mVersion_name)
                                .setApkUrl(url)
                                .setSmallIcon(R.mipmap.logo)
                                .setShowNewerToast(true)
                                .setConfiguration(configuration)
                                .setApkVersionCode(R.mipmap.logo)
                                .setApkVersionName(jsonArray.getJSONObject(0).getString("androidversion"))
                                .setApkDescription(content)
                                .download();
                    }else{
                        // Shown only when the server version is not greater than the installed
                        // version code.
                        Toast.makeText(getActivity(), "当前是最新版本", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any network or server error ends here with a single toast; no retry is
                // attempted.
                Toast.makeText(getActivity(), "检查更新失败", Toast.LENGTH_SHORT).show();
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
     * Compares the server version, parsed as a double, with the installed integer versionCode; for
     * example "3" against an installed versionCode of 2 returns true, while "2" or "1.9" against 2
     * returns false.
     */
    protected boolean isUpdate(String newVersion) {
            // Double.parseDouble throws NullPointerException on null and NumberFormatException on
            // text such as "1.2.3".
            double newVersionCode = Double.parseDouble(newVersion);
        double versionCode = 1.0;
        try {
            // If the package lookup fails, the default of 1.0 is kept, so any server version above
            // 1 then counts as newer.
            versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Strictly greater is required, so equal versions report no update.
        if (newVersionCode > versionCode) {

            return true;
        }
        return false;
    }

    /**
     * 選擇發布類型
     */
    private void showAlertDialog(){
        // Plain list dialog offering the two publish types; the item index chosen maps to the
        // activity started below.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请选择发布类型");
        final String[] cmds = {"发布文章","发布图集"};
        builder.setItems(cmds, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 opens the article editor and index 1 the picture-set editor; any other
                // index does nothing.
                switch (which){
                    case 0:
                        startActivity(new Intent(getActivity(), PublishArticleActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), PublishPictureActivity.class));
                        break;
                }
            }
        }).show();
    }
    /**
     * 文章列表:文章 图集
     */
    private void showAlertDialog2(){
        // List dialog for choosing which of the user's works to view; it leads to the same
        // activity as show2.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请选择查询项");
        final String[] cmds = {"我的文章","我的图集"};
        builder.setItems(cmds, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "a" selects articles and "p" picture sets, passed on as the worksType extra.
                switch (which){
                    case 0:
                        skipToMyArticleActivity("a");
                        break;
                    case 1:
                        skipToMyArticleActivity("p");
                        break;

                }
            }
        }).show();
    }
    /**
     * Starts MyArticleActivity with the given code stored under the "worksType" key of the extras
     * bundle.
     */
    private void skipToMyArticleActivity(String string){
        Intent intent = new Intent(getActivity(),MyArticleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("worksType", string);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Sends the invitation code together with a device id from UniqueIDUtils; the success path
     * also records an analytics event keyed by code, stored user name and that id.
     */
    @SuppressLint("MissingPermission")
    private void postInvitationCode(final String code){
        final String UDID = UniqueIDUtils.getUniqueID(getActivity());
        RequestParams requestParams = new RequestParams(getResources().getString(R.string.host)+"appgetinvitcodejson.php");
        // The code, device id and platform tag travel as query parameters, while the app version
        // goes in the POST body.
        requestParams.addQueryStringParameter("invitationCode", code);
        requestParams.addQueryStringParameter("UDID",UDID);
        requestParams.addQueryStringParameter("from","ANDROID");
        requestParams.addBodyParameter("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                if (!result.isEmpty()){
                    JSONObject jsonObject = JSON.parseObject(result);
                    String message = jsonObject.getString("message");
                    String flag = jsonObject.getString("flag");
                    // The "flag" field is compared case-insensitively with "success"; any other
                    // value, including a missing flag, falls to the else branch.
                    if ("success".equalsIgnoreCase(flag)){
                        Toast.makeText(getActivity(),"邀请码提交成功",Toast.LENGTH_SHORT).show();

                        // The event map is built only after success, so rejected codes are not
                        // reported to analytics.
                        HashMap<String,String> map = new HashMap<>();
                        map.put("id",code);
                        map.put("userName",XRSApplication.basicPreferences.getString("userName",""));
                        map.put("IMEI",UDID);
                        MobclickAgent.onEvent(getActivity(),"0x018",map);
                    }else{
                        // Shows the server's own "message" text for the failure; if that field is
                        // missing the toast text is null.
                        Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(getActivity(),"提交失败",Toast.LENGTH_SHORT).show();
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
     * Builds a one-field dialog for the invitation code; the typed text is read only when the
     * confirm button is pressed.
     */
    private void showInputDialog(){
        final View inputView = getActivity().getLayoutInflater().inflate(R.layout.input_layout,null);
        final EditText inputEdit = (EditText) inputView.findViewById(R.id.inputEdit);
        inputEdit.setHint("请输入邀请码");
        AlertDialog inputDialog = new AlertDialog.Builder(getActivity()).create();
        inputDialog.setView(inputView);
        // The confirm action is attached to the negative-button slot; it is the dialog's only
        // button, so dismissing by back or outside touch sends nothing.
        inputDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();//取消弹出框
                // The code is posted exactly as typed, including an empty string.
                postInvitationCode(inputEdit.getText().toString());
            }
        });
        inputDialog.show();
    }

    /**申请权限:READ_PHONE_STATE,,设备识别码*/
    private void readPhoneState(){
        // The invitation dialog is reached only with READ_PHONE_STATE granted; otherwise a request
        // with code 2000 is made and onRequestPermissionsResult continues the flow.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED){
            // Both branches make the same request, so showing a rationale changes nothing here.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),Manifest.permission.READ_PHONE_STATE)){
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},2000);
            }else {
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},2000);
            }
        }else{
            // Permission already held: open the input dialog right away.
            showInputDialog();
        }
    }

    /**检查版本更新*/
    public void readWRITE_EXTERNAL_STORAGE(){
        // Starts the version check directly, with no storage permission check before it.
        getAppVersion();
    }

    /**权限请求结果*/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 2000 matches the one used in readPhoneState; 2001 runs the version check
        // when granted.
        switch (requestCode){
            case 2000:
                // An empty grantResults array, which can happen when the request is interrupted,
                // is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    showInputDialog();
                }else {
                    Toast.makeText(getActivity(),"应用权限被静止，填写邀请码失败",Toast.LENGTH_SHORT).show();
                }
                break;
            // On grant the update check runs, otherwise a toast reports the update failure.
            case 2001:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    getAppVersion();
                }else {
                    Toast.makeText(getActivity(),"应用权限被静止，更新失败",Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }
    /*点击监听*/
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // Single dispatch for every view registered in initWidget; an id without a case is
        // ignored.
        switch (v.getId()){
            //跳转到设置
            case R.id.rl_title:
                gotoActivity(getContext(), SettingActivity.class);
                break;
            //跳转到个人中心
            case R.id.personalCenter:
                // A logged-out user is sent to login instead of being shown a toast as most other
                // rows do.
                if (XRSApplication.basicPreferences.getString("userName","").isEmpty()){
                    startActivity(new Intent(getActivity(),LoginActivity.class));
                }else{
                    startActivity(new Intent(getActivity(),PersonalCenterActivity.class));
                }
                break;
            //跳转到我的收藏
            case R.id.myCollectionTelative:
                if (!XRSApplication.basicPreferences.getString("userName", "").isEmpty()) {
                    startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                } else {
                    Toast.makeText(getActivity(), "用户未登录", Toast.LENGTH_SHORT).show();
                }
                break;
            //跳转到连线导播
            case R.id.lineRelative:
                if (!XRSApplication.basicPreferences.getString("userName","").isEmpty()){
                    // Users with "usertype" "0" are refused this feature, and only logged-in users
                    // of any other type reach the activity.
                    if ("0".equalsIgnoreCase(XRSApplication.basicPreferences.getString("usertype", ""))){
                        Toast.makeText(getActivity(),"普通用户才能使用连线功能哦 ☺",Toast.LENGTH_SHORT).show();
                    }else{
                        startActivity(new Intent(getActivity(), ServiceConsultationActivity.class));
                    }

                }else{
                    Toast.makeText(getActivity(), "用户未登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_grade:
                startActivity(new Intent(getActivity(), SignActivity.class));
                break;
            // Opens the web view with the ad entries stored in preferences; the ad share link
            // fills both "specialurl" and "shareurl", while the page itself comes from
            // "adjumpurl".
            case R.id.ll_ad:
                Intent intent = new Intent(getActivity(), S_WebViewActivity.class);
                intent.putExtra("url", XRSApplication.basicPreferences.getString("adjumpurl", ""));
                intent.putExtra("specialurl", XRSApplication.basicPreferences.getString("adshareurl", ""));
                intent.putExtra("shareurl", XRSApplication.basicPreferences.getString("adshareurl", ""));
                intent.putExtra("imgUrl", XRSApplication.basicPreferences.getString("adicon", ""));
                intent.putExtra("sharetitle", XRSApplication.basicPreferences.getString("adtitle", ""));
                intent.putExtra("title", XRSApplication.basicPreferences.getString("adtitle", ""));
                // Only this entry adds the "ad" marker extra.
                intent.putExtra("ad", "ad");
                startActivity(intent);
                break;
            // This entry and the next send the same jump URL as page, special and share URL,
            // differing from each other only in their preference key prefixes.
            case R.id.ll_jyb:
                Intent intent2 = new Intent(getActivity(), S_WebViewActivity.class);
                intent2.putExtra("url", XRSApplication.basicPreferences.getString("jybjumpurl", ""));
                intent2.putExtra("specialurl", XRSApplication.basicPreferences.getString("jybjumpurl", ""));
                intent2.putExtra("shareurl", XRSApplication.basicPreferences.getString("jybjumpurl", ""));
                intent2.putExtra("imgUrl", XRSApplication.basicPreferences.getString("jybicon", ""));
                intent2.putExtra("sharetitle", XRSApplication.basicPreferences.getString("jybtitle", ""));
                intent2.putExtra("title", XRSApplication.basicPreferences.getString("jybtitle", ""));
                startActivity(intent2);
                break;
            case R.id.ll_xxy:
                Intent intent3 = new Intent(getActivity(), S_WebViewActivity.class);
                intent3.putExtra("url", XRSApplication.basicPreferences.getString("xxyjumpurl", ""));
                intent3.putExtra("specialurl", XRSApplication.basicPreferences.getString("xxyjumpurl", ""));
                intent3.putExtra("shareurl", XRSApplication.basicPreferences.getString("xxyjumpurl", ""));
                intent3.putExtra("imgUrl", XRSApplication.basicPreferences.getString("xxyicon", ""));
                intent3.putExtra("sharetitle", XRSApplication.basicPreferences.getString("xxytitle", ""));
                intent3.putExtra("title", XRSApplication.basicPreferences.getString("xxytitle", ""));
                startActivity(intent3);
                break;
            //跳转到发布文章
            case R.id.publishArticlesRelative:
                if (!XRSApplication.basicPreferences.getString("userName", "").isEmpty()) {
                    show1();
                } else {
                    Toast.makeText(getActivity(), "用户未登录", Toast.LENGTH_SHORT).show();
                }
                break;
            //跳转到我的文章
            case R.id.myarticleRelative:
                if (!XRSApplication.basicPreferences.getString("userName", "").isEmpty()) {
                    show2();
                } else {
                    Toast.makeText(getActivity(), "用户未登录", Toast.LENGTH_SHORT).show();
                }
                break;
            //跳转到我的历史
            case R.id.ll_history:
                startActivity(new Intent(getActivity(),ArticleRecordActivity.class));
                break;
            //跳转到我的连线
            case R.id.myLineRelative:
                if (!XRSApplication.basicPreferences.getString("userName","").isEmpty()){
                    if ("0".equalsIgnoreCase(XRSApplication.basicPreferences.getString("usertype", ""))){
                        Toast.makeText(getActivity(),"普通用户才能使用连线功能哦",Toast.LENGTH_SHORT).show();
                    }else{
                        startActivity(new Intent(getActivity(),CommentListActivity.class));
                    }
                }else{
                    Toast.makeText(getActivity(), "用户未登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_feed://意见反馈
                if (!XRSApplication.basicPreferences.getString("userName", "").isEmpty()) {//判断用户是否登录
                    gotoActivity(getContext(), AdviceActivity.class);
                } else {
                    Toast.makeText(getActivity(), "用户未登录", Toast.LENGTH_SHORT).show();
                }
                break;
            //跳转到联系我们
            case R.id.contactUsRelative:
                // Opens the about page in MyLineWebActivity, passing the address and bar title in
                // a bundle.
                Intent intent4 = new Intent(getActivity(), MyLineWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("webUrl","http://m.newsportal.example/about_us.html");
                bundle.putString("actionBarTitle","关于我们");
                intent4.putExtras(bundle);
                startActivity(intent4);
                break;
            //清除缓存
            case R.id.clearCacheRelative:
                // Empties the temp folder under external storage and then shows its recomputed
                // size, so a folder that clears fully shows its empty size.
                File f = new File(Environment.getExternalStorageDirectory(), "/temp/");
                Common.clearFolder(f);
                clearCacheText.setText(Common.getAutoFileOrFilesSize(f.getAbsolutePath()));
                Toast.makeText(getActivity(),"清除成功",Toast.LENGTH_SHORT).show();
                break;
            //版本更新
            case R.id.versionUpdate:
                // Despite the method name, this goes straight to the server version check.
                readWRITE_EXTERNAL_STORAGE();
                break;
            //邀请码
            case R.id.invitationCode:
                // Goes through the permission check before the code dialog can appear.
                readPhoneState();
                break;
            case R.id.ll_integrate:
                startActivity(new Intent(getActivity(),SignDetailActivity.class));
                break;
            case R.id.ll_invite:
                // Sharing needs the target app installed; title and icon come from preferences and
                // may be empty strings.
                if (isWebchatAvaliable()) {
                    String title = "";
                    String iconUrl = "";
                    title = XRSApplication.basicPreferences.getString("invittitle", "");
                    iconUrl = XRSApplication.basicPreferences.getString("inviteicon", "");
                    popupWindow(title, iconUrl);
                } else {
                    Toast.makeText(getActivity(), "请先安装微信", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.rl_report:
                // ACTION_DIAL only fills the dialer with the number; the user must still place the
                // call.
                Intent intent1 = new Intent(Intent.ACTION_DIAL);
                intent1.setData(Uri.parse("tel:" + "000-5550100"));
                startActivity(intent1);
                break;
            case R.id.rl_secret:
                Intent intent5 = new Intent(getActivity(), S_WebViewActivity.class);
                intent5.putExtra("url", "http://app.newsportal.example/policy.html");
                intent5.putExtra("specialurl", "http://app.newsportal.example/policy.html");
                intent5.putExtra("shareurl", "http://app.newsportal.example/policy.html");
                // The fixed policy page passes the literal "no" as imgUrl instead of an image
                // address.
                intent5.putExtra("imgUrl", "no");
                intent5.putExtra("sharetitle", "隐私政策");
                intent5.putExtra("title", "隐私政策");
                startActivity(intent5);
                break;
        }
    }
    /**
     * Shows a custom dialog with two choices, article or picture set, each starting its editor and
     * then closing the dialog.
     */
    private void show1() {
        // 创建一个底部对话框
        final Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_content_circle, null);
        bottomDialog.setContentView(contentView);
        // The cast relies on setContentView having given the content view margin-capable layout
        // params; its width and bottom margin are then overwritten.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // Width is the screen width minus 16 dp; if dp2px returns 48 for 16 dp on a 1080 px
        // screen, the dialog content is 1032 px wide.
        layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(getContext(),16f);
        layoutParams.bottomMargin = DensityUtils.dp2px(getContext(),8f);
        contentView.setLayoutParams(layoutParams);
        TextView article = (TextView) contentView.findViewById(R.id.tv_article);
        TextView pic = (TextView) contentView.findViewById(R.id.tv_pic);

        // 获得diloag的window窗口
        Window window = bottomDialog.getWindow();
        // 设置位置
        window.setGravity(Gravity.CENTER);
        // 设置动画
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        // Listeners are attached after show(), which works because nothing can be tapped before
        // this method returns on the UI thread.
        bottomDialog.show();
        // 初始化控件的事件
        article.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), PublishArticleActivity.class));
                bottomDialog.dismiss();
            }
        });
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), PublishPictureActivity.class));
                bottomDialog.dismiss();
            }
        });

        // 利用Drawable为TextView添加左图
        Drawable drawable = getResources().getDrawable(R.drawable.ic_article);
        // setCompoundDrawables draws with the drawable's own bounds, so the 50×50 pixel bounds
        // must be set first or the icon has no size.
        drawable.setBounds(0, 0, 50, 50);
        article.setCompoundDrawables(drawable, null, null, null);

        Drawable drawable2 = getResources().getDrawable(R.drawable.ic_pic);
        drawable2.setBounds(0, 0, 50, 50);
        pic.setCompoundDrawables(drawable2, null, null, null);
    }

    /**
     * Same dialog layout and sizing as show1, but each choice opens MyArticleActivity filtered to
     * articles or picture sets instead of an editor.
     */
    private void show2() {
        // 创建一个底部对话框
        final Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_content_circle2, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(getContext(),16f);
        layoutParams.bottomMargin = DensityUtils.dp2px(getContext(),8f);
        contentView.setLayoutParams(layoutParams);
        TextView article = (TextView) contentView.findViewById(R.id.tv_article);
        TextView pic = (TextView) contentView.findViewById(R.id.tv_pic);

        // 获得diloag的window窗口
        Window window = bottomDialog.getWindow();
        // 设置位置
        window.setGravity(Gravity.CENTER);
        // 设置动画
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        // 初始化控件的事件
        article.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting the activity before dismissing keeps the dialog reference valid for the
                // dismiss call that follows.
                skipToMyArticleActivity("a");
                bottomDialog.dismiss();
            }
        });
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skipToMyArticleActivity("p");
                bottomDialog.dismiss();
            }
        });

        // 利用Drawable为TextView添加左图
        Drawable drawable = getResources().getDrawable(R.drawable.ic_m_article);
        drawable.setBounds(0, 0, 50, 50);
        article.setCompoundDrawables(drawable, null, null, null);

        Drawable drawable2 = getResources().getDrawable(R.drawable.ic_m_pic);
        drawable2.setBounds(0, 0, 50, 50);
        pic.setCompoundDrawables(drawable2, null, null, null);
    }

    /**
     * Opens a centered popup with two share targets; each one closes the popup and shares the
     * invite link with the given title, icon and stored description.
     */
    private void popupWindow(String title,String imgUrl) {
        // A new PopupWindow is created on every call, and the field is replaced so the listeners
        // below dismiss the current one.
        popupWindow = new PopupWindow(getContext());
        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // This lookup result is not used below; only the two share rows get listeners.
        LinearLayout rl_popup = (LinearLayout) myView.findViewById(R.id.linear);
        LinearLayout friends = (LinearLayout) myView.findViewById(R.id.friends);
        LinearLayout friend_circle = (LinearLayout) myView.findViewById(R.id.friend_circle);
        popupWindow.setAnimationStyle(R.style.BottomDialog_Animation);
        // The content is the myView inflated once in onCreateView, so every popup shows the same
        // view instance.
        popupWindow.setContentView(myView);
        //设置我们popupWindow的背景颜色
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0dcccccc));
        // With focusable set, a touch outside or the back key dismisses the popup even though
        // outside-touchable is false.
        popupWindow.setOutsideTouchable(false);
        //设置点击外部隐藏
        popupWindow.setFocusable(true);
        //居中显示
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Share type 0 goes to a single chat, while the circle row below passes type 1.
        friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                String desTest = XRSApplication.basicPreferences.getString("invitedescription", "");
                // The description is read from preferences at tap time, so a value stored after
                // the popup opened is still used.
                shareToWx(title, imgUrl,desTest,0);

            }
        });

        friend_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                String desTest = XRSApplication.basicPreferences.getString("invitedescription", "");
                // Identical to the friends handler except for the share type passed to shareToWx.
                shareToWx(title, imgUrl,desTest,1);
            }
        });
    }

    /**
     * 検索に微信アプリがあるかどうか
     */
    private boolean isWebchatAvaliable() {
        // Returns true only when the package manager finds the messaging app package; any
        // exception, not only NameNotFoundException, counts as absent.
        try {
            getContext().getPackageManager().getPackageInfo("com.tencent.mm",
                    PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Delegates to Constants.shareTextToWX with the invite link loaded in onCreateView, so a link
     * saved after this fragment was created is not used until the view is recreated.
     */
    private void shareToWx(final String title, String imgUrl,String description, int type) {
        // An empty link shows a wait message instead of sharing an empty address.
        if (!shareurl.isEmpty()) {
            Constants.shareTextToWX(getContext(), shareurl, title, description, imgUrl,type);
        } else {
            Toast.makeText(getContext(), "页面加载中，请稍后", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns 0; this fragment inflates its layout itself in onCreateView.
     */
    @Override
    protected int setView() {
        return 0;
    }

    /**
     * Left empty because view lookup and wiring happen in initWidget.
     */
    @Override
    protected void initView(View view) {

    }

    /**
     * Left empty; this bundle overload differs from the private no-argument initData that
     * onCreateView and onResume call.
     */
    @Override
    public void initData(Bundle savedInstanceState) {


    }

}
