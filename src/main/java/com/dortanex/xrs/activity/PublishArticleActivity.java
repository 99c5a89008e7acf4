/*
 * Lets the user compose an article with a title, author, category and rich HTML body, insert
 * uploaded images into the body, and submit it. Tapping the image button runs showAlertDialog,
 * which picks a photo by camera or gallery. takeSuccess then starts a background thread running
 * initOSSConfig, which uploads the file, stores its public URL in coldimagePath and posts message
 * 5 so mHandler inserts the image on the UI thread. Tapping the category label requests the types,
 * and getClassData fills and toggles the popup list, whose item click sets typeText and classIDs.
 * Submitting validates the four fields, then postData and uploadPicture send the article and close
 * the screen a second after a success reply.
 */
package com.dortanex.xrs.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.ServiceConAdapter;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.listeners.ColumnClassListener;
import com.dortanex.xrs.model.ColumnClass;
import com.dortanex.xrs.utils.CommonUtil;
import com.dortanex.xrs.utils.Https;
import com.dortanex.xrs.utils.PersonalCenterUtils;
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
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import jp.wasabeef.richeditor.RichEditor;

import okhttp3.Call;

//发布文章
public class PublishArticleActivity extends TakePhotoActivity implements View.OnClickListener , jp.wasabeef.richeditor.RichEditor.OnTextChangeListener , ColumnClassListener {

    private EditText titleEdit, authorEdit;                         //文章标题 作者
    private TextView typeText, saveText, uploadText;                 //文章类型 保存 发布
    private RichEditor richEditor;                                   //内容
    private ImageView insertImg, typeImg;                            //插入图片 选择类型箭头
    private String allString = "";
    /**
     * Obtained from the TakePhotoActivity base while the activity is constructed; showAlertDialog
     * uses it to enable compression and to start capture or gallery picking.
     */
    private TakePhoto takePhoto = getTakePhoto();

    private CompressConfig compressConfig;
    private CropOptions cropOptions;
    /**
     * Camera capture target, replaced with a new timestamped file each time the photo dialog
     * opens.
     */
    private Uri imageUri;

    private RelativeLayout reviewRelative1;

    private PopupWindow mPopup;
    private ListView listViewHead, listViewTail;
    private View popupwindowView;

    /**
     * Filled by getClassData; the popup item click indexes it by position, which lines up because
     * the same list feeds the adapter.
     */
    private List<ColumnClass> listTypes;
    /**
     * Stays empty until a popup item is clicked; it is sent as the article type id, while
     * validation checks only the visible typeText label.
     */
    private String classIDs = "";
    /**
     * Object key of the most recent upload, rebuilt on every initOSSConfig call.
     */
    private String png = "";
    /**
     * Public URL of the last uploaded image, written on the upload thread and read by mHandler
     * when message 5 arrives.
     */
    private String coldimagePath = "";
    private String resultpic = "";

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage runs there; only message 5 is handled and any other code is ignored.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 5:
                    // coldimagePath is written by the upload thread before message 5 is sent,
                    // which happens only after a successful upload.
                    richEditor.insertImage( coldimagePath,"");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers the activity with the application object before the base onCreate runs.
        XRSApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_article);
        // Keeps the soft keyboard closed when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        XRSApplication.basicPreferences.getString("uid","");
        XRSApplication.basicPreferences.getString("usertype","");
        initWidget();
    }

    private void initWidget(){
        titleEdit = (EditText) this.findViewById(R.id.titleEdit);
        authorEdit = (EditText) this.findViewById(R.id.authorEdit);

        typeText = (TextView) this.findViewById(R.id.typeText);
        saveText = (TextView) this.findViewById(R.id.saveText);
        uploadText = (TextView) findViewById(R.id.uploadText);

        richEditor = (RichEditor) this.findViewById(R.id.richEditor);            //富文本控件
        insertImg = (ImageView) this.findViewById(R.id.insertImg);
        typeImg = (ImageView) this.findViewById(R.id.typeImg);

        reviewRelative1 = (RelativeLayout) findViewById(R.id.reviewRelative1);

        this.findViewById(R.id.returnUp).setOnClickListener(this);
        typeText.setOnClickListener(this);
        insertImg.setOnClickListener(this);
        uploadText.setOnClickListener(this);

        // Editor height 200, font size 17, black text and 10 padding on each side; the placeholder
        // shows only while the body is empty.
        richEditor.setEditorHeight(200);    //编辑框高度
        richEditor.setEditorFontSize(17);   //字体大小
        richEditor.setEditorFontColor(Color.BLACK);
        richEditor.setPadding(10, 10, 10, 10);
        richEditor.setPlaceholder("请输入内容详情");
        richEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                allString = text;
            }
        });
        // The popup is built once here and shown later only when getClassData delivers the
        // category list.
        showPopup();
    }

    /**
     * 下拉菜单
     */
    private void showPopup(){
        popupwindowView = LayoutInflater.from(this).inflate(R.layout.popupwindow_listview, null);
        listViewHead = (ListView) popupwindowView.findViewById(R.id.listViewHead);
        listViewTail = (ListView) popupwindowView.findViewById(R.id.listViewTail);

        // The inflated layout holds two lists; the head list is hidden, so categories appear only
        // in the tail list.
        listViewHead.setVisibility(View.GONE);

        // The popup fills the screen and takes focus, so a second tap on the label cannot reach
        // the label while it is open.
        mPopup = new PopupWindow(popupwindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopup.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null));
        mPopup.setOutsideTouchable(false);
        mPopup.setFocusable(true);
        mPopup.setTouchable(true);

        listViewTail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long rowId) {
                // Acts only while the popup is open: it resets the arrow, closes the popup, then
                // copies the clicked category's name into the label and its id into classIDs.
                if (mPopup!=null&&mPopup.isShowing()){
                    typeImg.setImageResource(R.mipmap.ic_arrow_up);
                    mPopup.dismiss();
                    typeText.setText(listTypes.get(position).getClassName());
                    classIDs = listTypes.get(position).getClassID();
                }
            }
        });
    }

    //裁剪图片
    public void cropPic() {
        //文件的存储地址
        File outputImage = new File(Environment.getExternalStorageDirectory(), "/temp" + "/" + System.currentTimeMillis() + ".jpg");
        // Creates the temp folder on first use so the camera has a directory to write into; the
        // file name is the current millisecond count plus .jpg.
        if (!outputImage.getParentFile().exists()) {
            outputImage.getParentFile().mkdirs();
        }
        imageUri = Uri.fromFile(outputImage);
        //设置压缩参数
        compressConfig = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(500).create();
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
    }

    //弹出拍照相册 选择Dialog
    private void showAlertDialog() {
        // Must run first so that compressConfig and imageUri are set before onEnableCompress and
        // onPickFromCapture read them.
        cropPic();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择照片来源");
        String[] stringItem = {"拍照", "手机图库"};
        takePhoto.onEnableCompress(compressConfig, true);
        builder.setItems(stringItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 captures into imageUri and item 1 opens the gallery; the outcome returns
                // through takeSuccess, takeFail or takeCancel.
                switch (which) {
                    case 0:    //拍照
                        takePhoto.onPickFromCapture(imageUri);
                        break;
                    case 1:     //相册
                        takePhoto.onPickFromGallery();
                        break;
                }
            }
        }).show();
    }

    //提交发布
    private void postData(){
        // The body is sent as the editor's HTML, including any image tags inserted after uploads.
        String contents = richEditor.getHtml();

        uploadPicture(titleEdit.getText().toString(),authorEdit.getText().toString(),classIDs,contents);
    }


    /**
     * 初始化图片转url 配置
     * @param imagePath
     */
    public void initOSSConfig(String imagePath) {
        // Starts as null so the finally block skips close when the client constructor itself
        // throws.
        ObsClient obsClient = null;
        try {
            obsClient = new ObsClient(XRSApplication.ak, XRSApplication.sk, XRSApplication.endPoint);
            File file = new File(imagePath);
            // The file name is the current time to the second in GMT+08, so two uploads started
            // within the same second get the same key.
            SimpleDateFormat pd = new SimpleDateFormat("yyyyMMddHHmmss");
            pd.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            try {
                // If this sleep is interrupted the method returns without uploading or posting
                // message 5.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
            String yearTime = pd.format(new Date());        //文件名
            // Builds keys of the form xrspic/articleimage/yyyy/MM/yyyyMMddHHmmss.png; the
            // year/month folder uses a formatter left on the device default time zone.
            png = "xrspic/articleimage/" + new SimpleDateFormat("yyyy/MM").format(new Date(System.currentTimeMillis())) + "/" + yearTime + ".png";

            try {
                PutObjectResult result;
                // Any exception from putObject is shown as a toast and ends the method, so the ACL
                // call, the URL update and message 5 are all skipped; the finally block still
                // closes the client.
                try {
                    /**
                     * 上传本地文件至OBS服务器
                     */
                    result = obsClient.putObject("picgall-zrscm", png, file);
                } catch (final Exception e) {
                    // This runs on the upload thread, so the toast is shown from the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtil.showToast(PublishArticleActivity.this, "Error:" + e, false);
                        }
                    });
                    return;
                }

                AccessControlList acl = new AccessControlList();
                acl.grantPermission(GroupGrantee.ALL_USERS, Permission.PERMISSION_READ);

                //设置对象为公共读
                obsClient.setObjectAcl("picgall-zrscm", png, AccessControlList.REST_CANNED_PUBLIC_READ);
                // coldimagePath is assigned before message 5 is sent, so the handler always reads
                // the URL of this upload.
                Log.i("CreatePostSignature", "\t" + result.getObjectUrl());
                coldimagePath = result.getObjectUrl();              //图片网络URL
                mHandler.sendEmptyMessage(5);
                Log.e("Flage", "拼接的数据" + resultpic);
            } catch (ObsException e) {
                Log.e("Flage", "返回的数据error=" + e);
            }
            Log.e("Flage", "返回的数据error=" + resultpic);
        } catch (ObsException e) {
            Log.e("PutObject", "Response Code: " + e.getResponseCode());
            Log.e("PutObject", "Error Message: " + e.getErrorMessage());

            Log.e("PutObject", "Error Code:       " + e.getErrorCode());
            Log.e("PutObject", "Request ID:      " + e.getErrorRequestId());
            Log.e("PutObject", "Host ID:           " + e.getErrorHostId());
        } finally {
            // Runs on every exit, including the early returns, so the client is always closed once
            // it was created.
            if (obsClient != null) {
                try {
                    obsClient.close();
                } catch (IOException e) {
                    Log.e("PutObject", "Host ID:           " + e);
                }
            }
        }
    }

    /**
     * 上传数据
     * title 标题
     * author 作者
     * id 文章类型id
     * imgurl 文章内容html
     */
    private void uploadPicture(String title, String author, String id, String imgurl){
        // Sends the title and author as typed, the purview and usertype values from preferences
        // (empty string if absent), the chosen type id and the HTML body.
        Https.getuparticle(title,
                XRSApplication.basicPreferences.getString("purview",""),
                XRSApplication.basicPreferences.getString("usertype",""),
                author,
                id,
                imgurl,
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }


                    @Override
                    public void onResponse(String response, int id) {
                        // Only a flag equal to success, ignoring case, counts; any other flag
                        // gives no toast and leaves the screen open.
                        JSONObject object = JSON.parseObject(response);
                        String flag = object.getString("flag");
                        if ("success".equalsIgnoreCase(flag)){
                            Toast.makeText(PublishArticleActivity.this,"上传成功",Toast.LENGTH_SHORT).show();
                            MobclickAgent.onEvent(PublishArticleActivity.this,"0x006");
                            // The one-second delay on a separate thread leaves the success toast
                            // visible before the activity finishes.
                            new Thread(){
                                @Override
                                public void run() {
                                    super.run();
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    PublishArticleActivity.this.finish();
                                }
                            }.start();

                        }
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so analytics can time each
        // visit.
        StatService.onPageStart(PublishArticleActivity.this, "发布文章");
    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(PublishArticleActivity.this, "发布文章");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnUp:            //返回
                finish();
                break;
            case R.id.typeText:             //点击类型 弹出下拉框
                // Passes this activity, which as a ColumnClassListener provides getClassData to
                // take the returned category list.
                PersonalCenterUtils.getArticleType(PublishArticleActivity.this);
                break;
            case R.id.insertImg:            //插入图片
                showAlertDialog();  //显示相册图案
                break;
            case R.id.uploadText:           //提交发布

                // Checks run in order: title, author, type label, body; the first empty one shows
                // its toast and stops the submit, and whitespace-only text passes.
                if (titleEdit.getText().toString().isEmpty()){
                    Toast.makeText(PublishArticleActivity.this, "标题必填", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (authorEdit.getText().toString().isEmpty()){
                    Toast.makeText(PublishArticleActivity.this, "作者必填", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (typeText.getText().toString().isEmpty()){
                    Toast.makeText(PublishArticleActivity.this, "类型必填", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A null HTML and an empty HTML both count as missing content.
                if (richEditor.getHtml() == null || richEditor.getHtml().toString().isEmpty()){
                    Toast.makeText(PublishArticleActivity.this, "内容必填", Toast.LENGTH_SHORT).show();
                    return;
                }
                postData();
                break;
        }
    }

    @Override
    public void onTextChange(String text) {
        // Same effect as the listener set in initWidget; both only record the latest editor text
        // in allString.
        allString = text;
    }

    /**
     * 文章类型回调
     */

    @Override
    public void getClassData(List<ColumnClass> types) {
        // Each call replaces the list and the adapter, so repeated taps show fresh data and
        // positions keep matching listTypes.
        listTypes = types;

        listViewTail.setAdapter(new ServiceConAdapter(types, 15));
        typeImg.setImageResource(R.mipmap.ic_arrow_down);
        // Toggles the popup: it closes if it is open, otherwise it opens below reviewRelative1.
        if (mPopup.isShowing() && mPopup != null) {
            mPopup.dismiss();
        }else{
            mPopup.showAsDropDown(reviewRelative1);
        }

    }

    /**
     *
     *调用相册选取图片
     */

    @Override
    public void takeCancel() {
        // Delegates to the base class; cancelling or failing a pick starts no upload.
        super.takeCancel();
    }
    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }
    @Override
    public void takeSuccess(final TResult result) {
        // The upload runs on a new thread so the network calls stay off the UI thread, and it uses
        // the picked image's original path.
        super.takeSuccess(result);
        //图片转URL

        new Thread(){
            @Override
            public void run() {
                initOSSConfig(result.getImage().getOriginalPath());
            }
        }.start();

    }

}
