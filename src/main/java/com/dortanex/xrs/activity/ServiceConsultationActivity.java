/*
 * Runs a consultation form where the user picks a topic, department and business area, types
 * phone, name, title and content, and may attach up to three gallery pictures before posting.
 * Topics come from a server call in initWidget and fill a spinner whose selection puts the classID
 * in str. Department and business-area choices share one popup holding two lists: the head list
 * picks a group and the tail list picks the entry, with flagText recording which field opened it.
 * Picked pictures are compressed and kept as <img> tags. On submit, postData checks the fields,
 * postContent appends the tags to the text and swaps each path for base64 data, and uploadMyLine
 * sends it all and closes the screen on success.
 */
package com.dortanex.xrs.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.MyAdapter;
import com.dortanex.xrs.adapter.ServiceCon2Adapter;
import com.dortanex.xrs.adapter.ServiceConAdapter;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.listeners.ServiceConListener;
import com.dortanex.xrs.model.ClassTypeModel;
import com.dortanex.xrs.model.ColumnClass;
import com.dortanex.xrs.utils.CommonUtil;
import com.dortanex.xrs.utils.Https;
import com.dortanex.xrs.utils.ServiceUtils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements ServiceConListener so department and business-area lists can be handed in through
 * sendListData and sendListData2, and extends TakePhotoActivity so gallery results arrive in
 * takeSuccess, takeFail and takeCancel.
 */
public class ServiceConsultationActivity extends TakePhotoActivity implements View.OnClickListener,ServiceConListener {
    private TextView typeText,departmentText,businessAreasText;
    private ImageView typeImg,departmentImg,businessAreasImg,picture1,picture2,picture3,picture4,picture5;
    private RelativeLayout reviewRelative1,reviewRelative2,reviewRelative3;
    private EditText phoneEdit,titleEdit,contentEdit,nameEdit;
    private Spinner spinner_topic;
    private View popupwindowView;
    private PopupWindow mPopup;
    private ListView listViewHead,listViewTail;
    private int headPosition = 0;//头部点击的位置

    /**
     * Holds departmentText or businessAreasText as set in onClick; both popup click handlers
     * switch on it to choose which ServiceUtils list to read and which label to fill.
     */
    private String flagText = "";
    private List<String> listType;
    private Uri imageUri;
    /**
     * Obtained while the activity object is constructed, before onCreate, and reused by cropPic
     * and every gallery pick.
     */
    final TakePhoto takePhoto=getTakePhoto();
    private CropOptions cropOptions;
    private CompressConfig compressConfig;
    /**
     * str holds the classID of the selected spinner topic and is sent as classID; it stays null
     * until a selection is made, which postData rejects.
     */
    private String str,titlechoose;
   /**
    * Slot (1 to 3) that the next gallery result fills; set in onClick and read in takeSuccess.
    */
   private int picture=1;
    /**
     * Each holds an <img src="path" alt=""> tag for a picked picture, or stays empty when that
     * slot was never filled.
     */
    private String picturePath1="",picturePath2="",picturePath3="";
    private String allString = "";
    /**
     * Topics parsed from the spinner response, in spinner order, so onItemSelected can index it by
     * position.
     */
    private List<ClassTypeModel.ArrayBean> articlelist = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        XRSApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serviceconsultation_new);
        // Keeps the keyboard hidden when the form opens even though it has edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initWidget();

    }
    /*   裁剪图片方法实现*/
    public void cropPic() {
        // A unique temp path is built from the current time in milliseconds, as /temp/<millis>.jpg
        // under external storage.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // mkdirs creates the temp folder on first use so the path has a parent.
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
         imageUri = Uri.fromFile(file);
        /** 是否使用自带压缩 */
            compressConfig = new CompressConfig.Builder().setMaxSize(50 * 1024)
                    .setMaxPixel(400)
                    .create();
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
        // Compression must be enabled before onPickFromGallery, which is why onClick calls cropPic
        // first; takeSuccess reads its output through getCompressPath.
        takePhoto.onEnableCompress(compressConfig, true);
    }
    private void initWidget() {
        typeText = (TextView) findViewById(R.id.typeText);
        departmentText = (TextView) findViewById(R.id.departmentText);
        businessAreasText = (TextView) findViewById(R.id.businessAreasText);
        phoneEdit = (EditText) findViewById(R.id.phoneEdit);
        titleEdit = (EditText) findViewById(R.id.titleEdit);
        contentEdit = (EditText) findViewById(R.id.contentEdit);
        nameEdit=(EditText)findViewById(R.id.nameEdit);
        spinner_topic = (Spinner) findViewById(R.id.spinner_topic);
        reviewRelative1 = (RelativeLayout) findViewById(R.id.reviewRelative1);
        reviewRelative2 = (RelativeLayout) findViewById(R.id.reviewRelative2);
        reviewRelative3 = (RelativeLayout) findViewById(R.id.reviewRelative3);
        typeImg = (ImageView) findViewById(R.id.typeImg);
        departmentImg = (ImageView) findViewById(R.id.departmentImg);
        businessAreasImg = (ImageView) findViewById(R.id.businessAreasImg);
        picture1=(ImageView) findViewById(R.id.picture1);
        picture2=(ImageView) findViewById(R.id.picture2);
        picture3=(ImageView) findViewById(R.id.picture3);
        picture4=(ImageView) findViewById(R.id.picture4);
        picture5=(ImageView) findViewById(R.id.picture5);
        picture1.setOnClickListener(this);
        picture2.setOnClickListener(this);
        picture3.setOnClickListener(this);
        picture4.setOnClickListener(this);
        picture5.setOnClickListener(this);
        typeText.setOnClickListener(this);
        departmentText.setOnClickListener(this);
        businessAreasText.setOnClickListener(this);
        findViewById(R.id.returnUp).setOnClickListener(this);
        findViewById(R.id.confirmText).setOnClickListener(this);

        // The popup is built before any click can reach sendListData, so mPopup is set when those
        // callbacks use it.
        initPopup();
        // On failure only a toast is shown and the spinner stays empty, so str stays null and
        // posting is blocked.
        Https.getspinnerdata(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                         Log.e("Flag",e+"失败");
                CommonUtil.showToast(ServiceConsultationActivity.this, getString(R.string.access_error_hint), false);

            }

            @Override
            public void onResponse(String response, int id) {

                // Only a response whose flag is success, in any letter case, is parsed; anything
                // else leaves the spinner unchanged.
                if (!TextUtils.isEmpty(response) && response != null) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    if ("success".equalsIgnoreCase(jsonObject.getString("flag"))) {
                        // Each array entry supplies classID and className, copied into a new
                        // ArrayBean.
                        JSONArray array = JSON.parseArray(jsonObject.getString("array"));
                        for (int i = 0; i < array.size(); i++) {
                            ClassTypeModel.ArrayBean mArrayBean = new ClassTypeModel.ArrayBean();
                            JSONObject childobejct = array.getJSONObject(i);

                            String classId=childobejct.getString("classID");
                            String className=childobejct.getString("className");

                            mArrayBean.setClassID(classId);
                            mArrayBean.setClassName(className);

                            articlelist.add(mArrayBean);
                        }
                        MyAdapter myadapter = new MyAdapter(ServiceConsultationActivity.this, articlelist);
                        spinner_topic.setAdapter(myadapter);
                        // If titlechoose names a topic, the first entry with exactly that
                        // className is preselected.
                        if (titlechoose != null) {
                            for (int i = 0, size = articlelist.size(); i < size; i++) {
                                if (titlechoose.equals(articlelist.get(i).getClassName())) {
                                    spinner_topic.setSelection(i, true);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });
        spinner_topic.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                 str = articlelist.get(position).getClassID();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initPopup() {
        popupwindowView = LayoutInflater.from(this).inflate(R.layout.popupwindow_listview, null, false);
        listViewHead = (ListView) popupwindowView.findViewById(R.id.listViewHead);
        listViewTail = (ListView) popupwindowView.findViewById(R.id.listViewTail);
        // Fills the screen in both directions; the last argument already makes it focusable, as
        // set again below.
        mPopup = new PopupWindow(popupwindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        // Touches outside do not dismiss it; a tail pick closes it.
        mPopup.setOutsideTouchable(false);
        mPopup.setFocusable(true); //设置PopupWindow可获得焦点
        mPopup.setTouchable(true); //设置PopupWindow可触摸

        listViewHead.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Remembered so a later tail click can index the matching sublist; it is reset to
                // 0 after a pick and when new department or business area data arrives.
                headPosition = position;
                // Refills the tail with the clicked group's sublist, e.g. clicking the third
                // department shows ServiceUtils.listTail.get(2).
                switch (flagText) {
                    case "departmentText":
                        listViewTail.setAdapter(new ServiceConAdapter(ServiceUtils.listTail.get(position),13));
                        break;
                    case "businessAreasText":
                        listViewTail.setAdapter(new ServiceCon2Adapter(ServiceUtils.listTail2.get(position),13));
                        break;
                }
            }
        });
        listViewTail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed first, then the chosen entry is copied into the label of the field
                // that opened the popup.
                mPopup.dismiss();
                switch (flagText) {
                    case "typeText":
                        typeImg.setImageResource(R.mipmap.ic_arrow_up);
                        typeText.setText(listType.get(position).toString());
                        break;
                    case "departmentText":
                        // The arrow goes back up, undoing the down arrow set in sendListData.
                        departmentImg.setImageResource(R.mipmap.ic_arrow_up);
                        // With no head click headPosition is 0, matching the group 0 list that
                        // sendListData shows first; resetting it makes the next opening start from
                        // group 0 as well.
                        departmentText.setText(ServiceUtils.listTail.get(headPosition).get(position).getClassName());
                        headPosition = 0;
                        break;
                    case "businessAreasText":
                        businessAreasImg.setImageResource(R.mipmap.ic_arrow_up);
                        // Same lookup as for departments, but entries in listTail2 are plain
                        // strings.
                        businessAreasText.setText(ServiceUtils.listTail2.get(headPosition).get(position));
                        headPosition = 0;
                        break;
                }
            }
        });
    }

    /**
     * Fills the head list with department groups and the tail with group 0, then toggles the
     * popup: dismisses it if already showing, otherwise drops it below reviewRelative2. listTail
     * must hold at least one group because group 0 is shown straight away.
     */
    @Override
    public void sendListData(List<ColumnClass> listHead, List<List<ColumnClass>> listTail) {
        headPosition = 0;//重置点击头部位置
        departmentImg.setImageResource(R.mipmap.ic_arrow_down);
        listViewHead.setAdapter(new ServiceConAdapter(listHead,15));
        listViewTail.setAdapter(new ServiceConAdapter(listTail.get(0),13));
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        } else {
            mPopup.showAsDropDown(reviewRelative2);
        }

    }

    /**
     * Business-area counterpart of sendListData using string lists, dropped below reviewRelative3;
     * listTail also needs at least one group here.
     */
    @Override
    public void sendListData2(List<String> listHead, List<List<String>> listTail) {
        headPosition = 0;//重置点击头部位置
        businessAreasImg.setImageResource(R.mipmap.ic_arrow_down);
        listViewHead.setAdapter(new ServiceCon2Adapter(listHead,15));
        listViewTail.setAdapter(new ServiceCon2Adapter(listTail.get(0),13));
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        } else {
            mPopup.showAsDropDown(reviewRelative3);
        }
    }

    /**
     * Joins the typed text with the three picture tags and replaces each image path with base64
     * data. Example: text hi plus the tag for /a.jpg gives hi<img src="/a.jpg" alt="">; the path
     * spans indexes 12 to 18, so the local str (not the classID field) is /a.jpg and becomes
     * data:image/jpg;base64, followed by the file's encoding. Any <img src=" the user typed is
     * handled the same way.
     */
    private String postContent() {

        allString = contentEdit.getText().toString() +picturePath1+picturePath2+picturePath3;

        // The count is taken again each pass; replacing a path keeps the <img src=" prefix, so the
        // count holds and the (i+1)-th tag is the next one still carrying a path.
        for (int i = 0; i < Common.appearNumber(allString,"<img src=\""); i++) {
            // getCharacterPosition adds 10, the length of <img src=", so str is the path alone.
            String str = allString.substring(Common.getCharacterPosition(allString, "<img src=\"", i+1), Common.getCharacterPosition(allString, "\" alt=\"\">", i+1)-10);

            //替换替换图片地址为图片base64编码
            if (!str.isEmpty()) {
                allString =allString.replaceFirst(str, "data:image/jpg;base64," + Common.fileToBase64(new File(str)));
            }
        }
        return allString;
    }
    //发布内容
    private void uploadMyLine() {
        // classID, phone, author and title go in the query string, while the base64-laden content
        // goes in the POST body.
        RequestParams params = new RequestParams("https://app.example/appgetmszwjson.php");

        // userID is the saved uid, or an empty string when none is stored.
        params.addQueryStringParameter("userID", XRSApplication.basicPreferences.getString("uid",""));
        params.addQueryStringParameter("classID", str);
        params.addQueryStringParameter("phone", phoneEdit.getText().toString());
        params.addQueryStringParameter("author", nameEdit.getText().toString());
        params.addQueryStringParameter("title", titleEdit.getText().toString());
        params.addBodyParameter("content", postContent());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null or empty reply shows nothing and leaves the form open.
                if (result != null && !result.isEmpty()) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    if ("success".equalsIgnoreCase(jsonObject.getString("flag"))) {
                        Toast.makeText(ServiceConsultationActivity.this,"发布成功", Toast.LENGTH_SHORT).show();
                        // Records an analytics event before closing the form.
                        MobclickAgent.onEvent(ServiceConsultationActivity.this,"0x003");
                        finish();
                    } else {
                        Toast.makeText(ServiceConsultationActivity.this,"发布失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Request errors show the exception text and keep the form open so it can be sent
                // again.
                Toast.makeText(ServiceConsultationActivity.this, "发布失败: " + ex.toString(), Toast.LENGTH_SHORT).show();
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
     * Checks fields in a fixed order: topic, phone, name, title, content; the first empty one gets
     * a toast and nothing is sent. Pictures are optional, and text content is still required when
     * pictures are attached.
     */
    private void postData() {
        if(str == null || str.isEmpty()){
            Toast.makeText(this,"类型不能为空", Toast.LENGTH_SHORT).show();
        }
        else if(phoneEdit.getText().toString().isEmpty()){
            Toast.makeText(this,"电话不能为空", Toast.LENGTH_SHORT).show();
        }
        else if(nameEdit.getText().toString().isEmpty()){
            Toast.makeText(this,"姓名不能为空", Toast.LENGTH_SHORT).show();
        }
        else if(titleEdit.getText().toString().isEmpty()){
            Toast.makeText(this,"标题不能为空", Toast.LENGTH_SHORT).show();
        }
        else if(contentEdit.getText().toString().isEmpty()){
            Toast.makeText(this,"内容不能为空", Toast.LENGTH_SHORT).show();
        }
        else {
            uploadMyLine();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnUp:
                finish();
                break;
            // No action, so tapping typeText does not open the popup.
            case R.id.typeText:
                break;
            case R.id.departmentText:
                // flagText is set before the data request so popup clicks read the department
                // lists.
                flagText = "departmentText";
                listViewHead.setVisibility(View.VISIBLE);
                // Passes this activity as the ServiceConListener.
                ServiceUtils.getDepartmentData(this);
                break;
            case R.id.businessAreasText:
                flagText = "businessAreasText";
                listViewHead.setVisibility(View.VISIBLE);
                ServiceUtils.getBusinessCategoryData(this);
                break;
            case R.id.confirmText:
                postData();
                // Each picture button records its slot, enables compression through cropPic, then
                // opens the gallery; the result arrives in takeSuccess.
                break;case R.id.picture1:
                picture=1;
                cropPic();
                takePhoto.onPickFromGallery();//打开相册

                break;case R.id.picture2:
                picture=2;
                cropPic();
                takePhoto.onPickFromGallery();//打开相册
                break;case R.id.picture3:
                cropPic();
                // Setting picture after cropPic is harmless here because cropPic does not read it.
                picture=3;
                takePhoto.onPickFromGallery();//打开相册
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reports the page to Umeng analytics; paired with the call in onPause.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * No extra handling; a cancelled pick leaves the slot's earlier picture and tag as they were.
     */
    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    /**
     * Failures are left to TakePhotoActivity; the slot keeps whatever it held.
     */
    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    /**
     * Stores the compressed file path as an img tag in the slot chosen by picture and shows it in
     * the matching ImageView; picking again for a slot replaces its tag, so the content carries at
     * most one picture per slot.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);

         if(picture==1){
             picturePath1="<img src=\""+result.getImage().getCompressPath()+"\" alt=\"\">";
             x.image().bind(picture1, result.getImage().getCompressPath());
         }
         else if(picture==2){
             picturePath2="<img src=\""+result.getImage().getCompressPath()+"\" alt=\"\">";
             x.image().bind(picture2, result.getImage().getCompressPath());
         }
         else if(picture==3){
             picturePath3="<img src=\""+result.getImage().getCompressPath()+"\" alt=\"\">";
             x.image().bind(picture3, result.getImage().getCompressPath());}
    }
}
