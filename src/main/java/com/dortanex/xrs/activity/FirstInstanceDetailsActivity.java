/*
 * Shows one item under review in a WebView and lets the reviewer pass or reject it, or, for 民声连线处理
 * items, post a text reply. onCreate reads the id, type and title extras, binds the views, then
 * configures the WebView and loads a page URL picked by type. Button taps go through onClick: pass
 * and reject map the type to a one-letter flag and open a confirmation or reason dialog, while
 * send posts the reply text. A rejection or reply is a POST to a host endpoint, and a success
 * response finishes the activity.
 */
package com.dortanex.xrs.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.R;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.utils.PersonalCenterUtils;
import com.umeng.analytics.MobclickAgent;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * --------------审核--------------
 * <p>
 * 文章           a
 * 图片集          p
 * 民声连线审核      m
 * ------------间隔线---------------
 * 民声连线处理
 */

public class FirstInstanceDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Item id from the intent, used both in the page URL and as the ID sent with rejections and
     * replies.
     */
    private String id;
    private String type;
    private String actionBar;
    private TextView actionBarText;
    /**
     * Base for the review page URLs only; the POST endpoints build on R.string.host instead.
     */
    private String urlHost = "http://m.news.example/";
    private WebView wb;
    private WebSettings webSettings;
    private LinearLayout imageLinear;
    private RelativeLayout replyRelative;
    private EditText edit_com;
    /**
     * Kept as a field so onDestroy can reach the progress dialog this client owns.
     */
    private MyWebViewClient webViewClient;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        XRSApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instancedetails);
        // The order matters: initData must run first because initWidget shows the actionBar title
        // and openH5 switches on type, and initWidget must precede openH5 because setWebSetting
        // uses wb.
        initData();
        initWidget();
        openH5();
    }

    private void initData(){
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        actionBar = getIntent().getStringExtra("actionBar");
    }

    private void openH5(){
        // The client and JavaScript are set before loadUrl so the first load already shows the
        // progress dialog and runs page scripts.
        setWebSetting();
        //文章 图片集 民声连线审核 民声连线处理
        switch (type){
            case "文章":
                wb.loadUrl(urlHost + "show_articleappcheck.php?articleID=" + id);
                break;
            case "图片集":
                wb.loadUrl(urlHost + "show_photoappcheck.php?photoID=" + id);
                break;
            case "民声连线审核":
                wb.loadUrl(urlHost + "mslx/index.php/Index/wenzhengAppCheckDetail/wenzhengID/" + id + ".html");
                break;
            case "民声连线处理":
                // Only processing mode swaps the pass and reject bar for the reply bar; both 民声连线
                // cases open the same detail page.
                imageLinear.setVisibility(View.GONE);
                replyRelative.setVisibility(View.VISIBLE);
                wb.loadUrl(urlHost + "mslx/index.php/Index/wenzhengAppCheckDetail/wenzhengID/" + id + ".html");
                break;
        }
    }

    //--------------------------------------------审核信息-----------------------------------
    // --------------审核--------------
    //
    // 文章           a
    // 图片集          p
    // 民声连线审核      m
    private void passDialog(final String flag) {
        // The negative button is labelled 通过 and confirms; it sends the id, "yes", the flag and an
        // empty reason through PersonalCenterUtils.approvalState rather than this class's
        // approvalState.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("文章审核");
        builder.setMessage("点击通过后，该状态将被更新，\r\n只有更高管理员权限才能修改。");
        builder.setNegativeButton("通过", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PersonalCenterUtils.approvalState(FirstInstanceDetailsActivity.this,
                        getResources().getString(R.string.host), id, "yes", flag, "");
            }
        });
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();

    }

    /**
     * Builds the rejection dialog from input_layout, whose inputEdit field holds the reason.
     */
    private void showInputDialog(final String flags) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.input_layout, null);
        final EditText inputEdit = (EditText) layout.findViewById(R.id.inputEdit);
        inputEdit.setHint("请输入驳回理由");
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(layout);
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any non-empty text is accepted, including whitespace only.
                if (!inputEdit.getText().toString().isEmpty()) {       //判断输入框是否为空
                    // A rejection uses this class's approvalState with check "no" and the typed
                    // reason.
                    approvalState(getResources().getString(R.string.host), id, "no", flags, inputEdit.getText().toString());    //执行驳回操作
                    dialog.dismiss();
                } else {
                    Toast.makeText(FirstInstanceDetailsActivity.this, "请输入驳回理由", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void setWebSetting() {
        // Each call installs a new client, replacing the one onDestroy would clean up.
        webViewClient = new MyWebViewClient();
        wb.setWebViewClient(webViewClient);
        webSettings = wb.getSettings();
        /** 设置宽屏显示 */
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        /** 设置接口：保证JS正常使用 */
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    private void initWidget(){
        findViewById(R.id.returnUp).setOnClickListener(this);
        wb = (WebView) findViewById(R.id.wv);
        actionBarText = (TextView)findViewById(R.id.actionBarText);
        imageLinear = (LinearLayout) findViewById(R.id.imageLinear);
        replyRelative = (RelativeLayout) findViewById(R.id.replyRelative);
        edit_com = (EditText) findViewById(R.id.edit_com);
        findViewById(R.id.sendText).setOnClickListener(this);
        findViewById(R.id.dismissImage).setOnClickListener(this);
        findViewById(R.id.passImage).setOnClickListener(this);
        actionBarText.setText(actionBar);
    }

    /** 设置返回键行为 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history; only with no history left does the default
        // handling close the activity.
        if (wb.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            wb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    class MyWebViewClient extends WebViewClient {
        /**
         * At most one dialog is tracked; it is replaced on every page start.
         */
        private ProgressDialog progressDialog;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A still-showing dialog from an earlier start, for example a redirect, is dismissed
            // first so dialogs never stack.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(FirstInstanceDetailsActivity.this);
            progressDialog.setMessage("页面加载中，请稍候……");
            progressDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Relies on onPageStarted having created the dialog before this runs.
            progressDialog.dismiss();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL ourselves keeps every link and redirect inside
            // this WebView.
            view.loadUrl(url);
            return true;
        }

        //证书校验失败时取消加载
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }

    private void replyLine(String ID, String content) {
        // The id and reply text go in the query string; androidversion goes in the body, read from
        // preferences with an empty default.
        RequestParams params = new RequestParams(getResources().getString(R.string.host) + "appmslxdispose.php");
        params.addQueryStringParameter("mslxID", ID);
        params.addQueryStringParameter("content", content);
        params.addBodyParameter("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Only a JSON "result" equal to success, ignoring case, shows a toast, clears the
                // input and closes the screen; any other response, error or cancel leaves the
                // screen silent.
                if (result != null && !result.isEmpty()) {
                    JSONObject jsonResult = JSON.parseObject(result);
                    if ("success".equalsIgnoreCase(jsonResult.getString("result"))) {
                        Toast.makeText(FirstInstanceDetailsActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
                        edit_com.setText("");
                        finish();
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


    private void approvalState(String host, String idors, String check, String Flag, String Reason) {
        // The ID, check, flag and reason all go in the query string, with androidversion in the
        // body as for replies.
        RequestParams params = new RequestParams(host + "apparticlephotocheckreject.php");
        params.addQueryStringParameter("ID", idors);  //标记 id
        params.addQueryStringParameter("check", check); //审核状态      是否通过审核
        params.addQueryStringParameter("flag", Flag); //审核种类
        params.addQueryStringParameter("reason", Reason);  //审核理由
        params.addBodyParameter("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && !result.isEmpty()){
                    JSONObject jsonObject = JSON.parseObject(result);
                    // This endpoint reports its status under "flag", not "result" as the reply
                    // endpoint does.
                    String rejectState = jsonObject.getString("flag");
                    if ("success".equalsIgnoreCase(rejectState)){
                        finish();
                    }
                    // The raw flag value is shown either way; for example {"flag":"success"}
                    // finishes the activity and still toasts "success", since finish only
                    // schedules the close.
                    Toast.makeText(FirstInstanceDetailsActivity.this, rejectState, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any transport or server error gets this message, which speaks of a failed
                // rejection.
                Toast.makeText(FirstInstanceDetailsActivity.this, "驳回失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /** 通过和驳回的特有的 flag */
    private void approval(){
        // Maps the type to the flag the server expects (文章 a, 图片集 p, 民声连线审核 m); 民声连线处理 and unknown
        // types match no case, so nothing opens.
        switch (type){
            case "文章":
                passDialog("a");
                break;
            case "图片集":
                passDialog("p");
                break;
            case "民声连线审核":
                passDialog("m");
                break;
        }
    }

    /**
     * Uses the same type-to-flag mapping as approval, so the two must be changed together.
     */
    private void reject(){
        switch (type){
            case "文章":
                showInputDialog("a");
                break;
            case "图片集":
                showInputDialog("p");
                break;
            case "民声连线审核":
                showInputDialog("m");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Umeng session hooks in onResume and onPause must stay paired.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still showing from an unfinished load so its window is not left
        // attached to a destroyed activity.
        if (webViewClient != null && webViewClient.progressDialog != null
                && webViewClient.progressDialog.isShowing()) {
            webViewClient.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // One listener serves all four buttons, dispatching on the view id bound in initWidget.
        switch (v.getId()){
            case R.id.returnUp:
                finish();
                break;
            case R.id.dismissImage:
                reject();
                break;
            case R.id.passImage:
                approval();
                break;
            case R.id.sendText:
                // An empty reply is refused with a toast; whitespace-only text still counts as
                // content.
                if (!edit_com.getText().toString().isEmpty()) {
                    replyLine(id, edit_com.getText().toString());
                } else {
                    Toast.makeText(FirstInstanceDetailsActivity.this, "回复内容不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
