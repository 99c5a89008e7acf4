/*
 * Pictures build up in pictureUrls as their uploads finish: a gallery pick arrives in takeSuccess,
 * uploadToObs runs on a new worker thread, and addPicture runs back on the UI thread to append the
 * URL and a thumbnail. The photo type is chosen asynchronously: tapping the type text calls
 * PersonalCenterUtils.getPictype, which answers through getClassData of ColumnClassListener and
 * sets classID. The upload button requires title, author, classID and at least one picture before
 * publish turns the URLs into HTML. publish sends that HTML with the usertype and purview read
 * from basicPreferences.
 */
package com.dortanex.xrs.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.dortanex.xrs.R;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.listeners.ColumnClassListener;
import com.dortanex.xrs.model.ColumnClass;
import com.dortanex.xrs.utils.Https;
import com.dortanex.xrs.utils.PersonalCenterUtils;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TResult;
import com.obs.services.ObsClient;
import com.obs.services.model.AccessControlList;
import com.obs.services.model.PutObjectResult;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Publish a photo set (from the Me tab): title, author, a photo type (PersonalCenterUtils.getPictype
 * fills the choice from appphotoclassjson.php) and pictures picked from the gallery. Each picture
 * is uploaded to OBS as PublishArticleActivity does with its images; the set is sent to
 * appphotopicinterface.php (Https.getupimage) with the pictures as &lt;img&gt; tags in "content".
 */
public class PublishPictureActivity extends TakePhotoActivity implements View.OnClickListener, ColumnClassListener {
    private EditText titleEdit, authorEdit;
    private TextView typeText;
    private LinearLayout pictureLayout;
    /**
     * Stays empty until a type is picked, and that emptiness is what the upload check tests.
     */
    private String classID = "";
    /**
     * Filled in the order uploads complete, not the order pictures were picked, because each pick
     * uploads on its own thread. This order becomes the order of the img tags.
     */
    private List<String> pictureUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XRSApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_picture);
        titleEdit = (EditText) findViewById(R.id.edit_pictureTitle);
        authorEdit = (EditText) findViewById(R.id.edit_pictureAuthor);
        typeText = (TextView) findViewById(R.id.text_pictureType);
        pictureLayout = (LinearLayout) findViewById(R.id.ll_pictures);
        typeText.setOnClickListener(this);
        findViewById(R.id.returnUp).setOnClickListener(this);
        findViewById(R.id.img_addPicture).setOnClickListener(this);
        findViewById(R.id.text_pictureUpload).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnUp:
                finish();
                break;
            case R.id.text_pictureType:
                PersonalCenterUtils.getPictype(this);
                break;
            case R.id.img_addPicture:
                // The TakePhoto base class opens the gallery and delivers the pick to takeSuccess.
                getTakePhoto().onPickFromGallery();
                break;
            case R.id.text_pictureUpload:
                // Checks run in order and only the first missing item is reported. Title and
                // author are not trimmed, so whitespace passes.
                if (titleEdit.getText().toString().isEmpty()) {
                    Toast.makeText(this, "标题必填", Toast.LENGTH_SHORT).show();
                } else if (authorEdit.getText().toString().isEmpty()) {
                    Toast.makeText(this, "作者必填", Toast.LENGTH_SHORT).show();
                } else if (classID.isEmpty()) {
                    Toast.makeText(this, "类型必填", Toast.LENGTH_SHORT).show();
                } else if (pictureUrls.isEmpty()) {
                    Toast.makeText(this, "请添加图片", Toast.LENGTH_SHORT).show();
                } else {
                    publish();
                }
                break;
        }
    }

    /**
     * The photo types, as a choice list.
     */
    @Override
    public void getClassData(final List<ColumnClass> types) {
        // names is built index by index, so the dialog's which argument maps straight back to the
        // same entry in types.
        String[] names = new String[types.size()];
        for (int i = 0; i < types.size(); i++) {
            names[i] = types.get(i).getClassName();
        }
        new AlertDialog.Builder(this).setTitle("请选择类型").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The label and classID are set together, so a later pick overwrites both.
                typeText.setText(types.get(which).getClassName());
                classID = types.get(which).getClassID();
            }
        }).show();
    }

    @Override
    public void takeSuccess(final TResult result) {
        super.takeSuccess(result);
        final String path = result.getImage().getOriginalPath();
        new Thread() {
            @Override
            public void run() {
                uploadToObs(path);
            }
        }.start();
    }

    /**
     * Blocking: puts the file into the bucket under xrspic/photoimage/yyyy/MM/, makes it public and
     * shows its URL's picture, unless the screen was closed meanwhile. Runs on a worker thread.
     */
    private void uploadToObs(String path) {
        // The key is a year/month folder plus a millisecond timestamp name. Pattern "yyyy/MM"
        // gives folders like 2020/07, and "yyyyMMddHHmmssSSS" gives a 17-digit file name. The name
        // always ends in .png, whatever the source file is.
        String key = "xrspic/photoimage/" + new SimpleDateFormat("yyyy/MM").format(new Date()) + "/"
                + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".png";
        // Declared outside the try so that finally can close the client even when putObject
        // throws.
        ObsClient obsClient = null;
        String url = null;
        try {
            obsClient = new ObsClient(XRSApplication.ak, XRSApplication.sk, XRSApplication.endPoint);
            PutObjectResult putResult = obsClient.putObject("picgall-zrscm", key, new File(path));
            // The object is made public-read after the put. If this throws, url stays null and the
            // failure toast shows, even though the file was stored.
            obsClient.setObjectAcl("picgall-zrscm", key, AccessControlList.REST_CANNED_PUBLIC_READ);
            url = putResult.getObjectUrl();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (obsClient != null) {
                try {
                    obsClient.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        final String objectUrl = url;
        // Toasts and view changes must happen on the main thread, so the result is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The failure toast shows whether or not the screen is still open. Only adding the
                // picture checks isDestroyed.
                if (objectUrl == null) {
                    Toast.makeText(PublishPictureActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                } else if (!isDestroyed()) {
                    addPicture(objectUrl);
                }
            }
        });
    }

    private void addPicture(String url) {
        pictureUrls.add(url);
        ImageView imageView = new ImageView(this);
        // 80 dp converted to pixels: at density 2.0 the thumbnail is 160 px square with a 20 px
        // right margin (size / 8).
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = size / 8;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Inserting at childCount - 1 keeps the layout's last child at the end. With two
        // thumbnails already before that child, the new view goes in at index 2.
        pictureLayout.addView(imageView, pictureLayout.getChildCount() - 1, params);
        Glide.with(this).load(url).into(imageView);
    }

    private void publish() {
        // Each URL becomes one paragraph. Two URLs a and b give <p><img src="a"/></p><p><img
        // src="b"/></p>.
        StringBuilder content = new StringBuilder();
        for (String url : pictureUrls) {
            content.append("<p><img src=\"").append(url).append("\"/></p>");
        }
        // usertype and purview default to empty strings when basicPreferences holds none.
        Https.getupimage(titleEdit.getText().toString(),
                XRSApplication.basicPreferences.getString("usertype", ""),
                XRSApplication.basicPreferences.getString("purview", ""),
                authorEdit.getText().toString(),
                classID,
                content.toString(),
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(PublishPictureActivity.this, "上传失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSON.parseObject(response);
                        // Only a "success" flag, compared ignoring case, closes the screen.
                        // Anything else keeps the form and its pictures for another try.
                        if (object != null && "success".equalsIgnoreCase(object.getString("flag"))) {
                            Toast.makeText(PublishPictureActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(PublishPictureActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
