/*
 * Renders a share card from intent extras (title, cover image, update time and a QR code of the
 * shared URL), then turns the card's on-screen layout into a bitmap that can be saved to the
 * shared image store or sent through the messaging SDK. Every action captures the ll_view layout
 * at click time through loadBitmapFromView, so the card must already be laid out when a button is
 * pressed. Saving goes through saveImage29, which inserts a MediaStore row and writes JPEG bytes
 * into it; on success it shows a prompt and closes the activity two seconds later. The two share
 * buttons build the same image message and differ only in the target scene.
 */
package com.dortanex.xrs.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.teldenor.library.TickView;
import com.dortanex.xrs.R;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.utils.ZXingUtils;
import com.dortanex.xrs.wxapi.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

import me.leefeng.promptlibrary.PromptDialog;

public class CardShareActivity extends Activity{
    TextView actionbarText;
    LinearLayout linearBack;
    RelativeLayout relativeLayout2,relativeLayout3,relativeLayout4;
    /**
     * Holds the last card bitmap captured by a share button; the save handlers use a local
     * variable of the same name instead.
     */
    Bitmap cachebmp;
    LinearLayout ll_view;
    Dialog dia;
    TickView tickView;
    CardView cardView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cars_share);
        // The permission request is asynchronous, so getView binds the views and click handlers
        // straight away, whether or not the user grants anything.
        checkNeedPermissions();
        getView();
    }

    private void getView() {
        // A missing extra arrives as null; the card then shows no text or no image in that slot.
        String title = getIntent().getStringExtra("title");
        String defaultpicurl = getIntent().getStringExtra("defaultpicurl");
        String updatetime = getIntent().getStringExtra("updateTime");
        String shareUrl = getIntent().getStringExtra("url");
        ImageView img_share = (ImageView) findViewById(R.id.img_share);
        ImageView img_erweima = (ImageView) findViewById(R.id.img_erweima);
        TextView tv_share = (TextView)findViewById(R.id.tv_share);
        TextView tv_time = (TextView)findViewById(R.id.tv_time);
        linearBack = findViewById(R.id.linearBack);
        actionbarText = findViewById(R.id.actionbarText);
        relativeLayout3 = findViewById(R.id.shareWXSceneTimelinez);
        relativeLayout4 = findViewById(R.id.shareWXSceneSessionz);
        relativeLayout2 = findViewById(R.id.save);
        ll_view = findViewById(R.id.ll_view);
        tickView = findViewById(R.id.tick_view_accent);

        Glide.with(this).load(defaultpicurl).into(img_share);
        tv_share.setText(title);
        tv_time.setText(updatetime);
        // The QR code encodes shareUrl at 50 by 50 pixels and is drawn once, when the screen is
        // built.
        img_erweima.setImageBitmap(ZXingUtils.createQRImage(shareUrl, 50, 50,true));

        actionbarText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the action bar title does the same as the save button: it captures the
                // card and writes it to the gallery.
                Bitmap cachebmp = loadBitmapFromView(ll_view);
                saveImage29(cachebmp);

            }
        });
           linearBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        relativeLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The capture runs on each click, so the image reflects the card as currently
                // drawn. The full bitmap becomes the image object and a 120 by 220 copy becomes
                // the thumbnail.
                cachebmp = loadBitmapFromView(ll_view);
                WXImageObject imgObj = new WXImageObject(cachebmp);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                // The thumbnail is scaled before the recycle call on the next line, because a
                // recycled bitmap can no longer be read for scaling.
                Bitmap thumBmp = Bitmap.createScaledBitmap(cachebmp, 120, 220, true);
                cachebmp.recycle();
                msg.thumbData = Util.bmpToByteArray(thumBmp, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction tag is "img" plus the current millisecond time, so each request
                // gets its own tag.
                req.transaction = buildTransaction("img");
                req.message = msg;
                Log.e("", "onClick: 点击了朋友圈" );
                // WXSceneTimeline posts to the feed, while the other button's WXSceneSession sends
                // to a chat; nothing else differs between the two handlers.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                // Sending goes through the static api handle on XRSApplication, which must be
                // non-null by the time a share button is tapped.
                XRSApplication.api.sendReq(req);
            }
        });

        relativeLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cachebmp = loadBitmapFromView(ll_view);
                WXImageObject imgObj = new WXImageObject(cachebmp);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                Bitmap thumBmp = Bitmap.createScaledBitmap(cachebmp, 120, 220, true);
                cachebmp.recycle();
                msg.thumbData = Util.bmpToByteArray(thumBmp, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
                Log.e("", "onClick: 点击了微信分享" );
                req.scene = SendMessageToWX.Req.WXSceneSession;
                XRSApplication.api.sendReq(req);
            }
        });

        relativeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap cachebmp = loadBitmapFromView(ll_view);
                saveImage29(cachebmp);

            }
        });

    }
    /**
     * 动态权限申请
     */
    private void checkNeedPermissions() {
        // If any one of the three permissions is missing, all three are requested together;
        // request code 1 is not read anywhere in this class.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                    }, 1//自定义的code
            );

        }
    }


    //保存
    private void saveImage29(Bitmap bmp) {
        // Inserts an image row into external MediaStore, opens its URI for writing and compresses
        // the bitmap into it as JPEG at quality 85. A null URI from insert ends the save with only
        // a log line. On success a PromptDialog is shown, and a plain thread sleeps 2000 ms before
        // calling finish, so the message stays visible before the screen closes.
        OutputStream fos = null;
        ContentResolver resolver = getContentResolver();
        ContentValues contentValues = new ContentValues();
        try {
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (imageUri == null) {
                Log.e("保存失败","fail");
                return;
            }
            fos = resolver.openOutputStream(imageUri, "rw");
            if (bmp.compress(Bitmap.CompressFormat.JPEG, 85, fos)) {
                  Log.e("保存成功","success");
                PromptDialog promptDialog = new PromptDialog(this);
                promptDialog.showSuccess("图片保存成功");
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        finish();
                    }
                }.start();
            }else{
                  Log.e("保存失败","fail");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally on both the success and failure paths, and an error
            // on close is only printed.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size over a white fill, so
     * transparent areas of the card come out white in the JPEG. The view must already be measured:
     * a width or height of 0 makes createBitmap throw IllegalArgumentException. Calling layout(0,
     * 0, w, h) puts the view at the origin, so its content draws from the bitmap's top-left
     * corner.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        v.layout(0, 0, w, h);
        v.draw(c);

        return bmp;
    }
    public String buildTransaction(final String type) {
        // Returns type followed by the current millisecond time, or the time alone when type is
        // null; for example, type "img" at time 12345 gives "img12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
