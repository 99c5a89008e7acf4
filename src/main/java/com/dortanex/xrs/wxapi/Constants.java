/*
 * Builds WeChat share requests and sends them through the shared XRSApplication.api instance. Each
 * share method fills a WXMediaMessage with a web page or video object, a title, a description and
 * a thumbnail. It then sends a SendMessageToWX.Req with the caller's target scene and a
 * transaction id made of a type prefix followed by the current millisecond time. All work runs on
 * a new background thread because thumbnails may be fetched over the network. Thumbnails come
 * either from the bundled logo scaled to 150 by 150, or from bitmap2Bytes, which loads an image
 * through GetLocalOrNetBitmap and recompresses it as JPEG toward the 32 KB limit.
 */
package com.dortanex.xrs.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dortanex.xrs.R;
import com.dortanex.xrs.application.XRSApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.xutils.common.util.IOUtil;

public class Constants {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID"; // 微信开放平台申请到的app_id

    /**
     * A fetched thumbnail is attached only when it is strictly below this byte count, so a result
     * of 32768 bytes or more leaves thumbData unset.
     */
    public static final int IMAGE_SIZE = 32 * 1024; // 微信好友分享的图片大小限制（32K）
    /**
     * Edge length in pixels of the square fallback thumbnail. The logo is stretched to 150 by 150
     * whatever its aspect ratio.
     */
    private static final int THUMB_SIZE = 150; // 缩略图


    public static class ShowMsgActivity {
        public static final String STitle = "showmsg_title";
        public static final String SMessage = "showmsg_message";
        public static final String BAThumbData = "showmsg_thumb_data";
    }

    /**
     * 分享视频到微信
     */
    public static void shareVideoToWX(final Context mContext, final String videoUrl, final String videoTitle, final String description, String thumbUrl, final int mTargetScene) {
        // The body runs off the caller's thread, and the captured Context is used there only to
        // read resources.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXVideoObject video = new WXVideoObject();
                video.videoUrl = videoUrl;
                WXMediaMessage msg = new WXMediaMessage(video);
                msg.title = videoTitle;
                msg.description = description;
                Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_share);
                // The scaled copy is made before the source is recycled, because
                // createScaledBitmap cannot read a recycled bitmap.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                thumb.recycle();
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction id is the word video followed by the millisecond clock value,
                // which keeps ids apart between requests.
                req.transaction = "video"==null ? String.valueOf(System.currentTimeMillis()) : "video" + System.currentTimeMillis();
                req.message = msg;
                req.scene = mTargetScene;
                // XRSApplication.api must already be non-null when this thread runs, since it is
                // used directly.
                XRSApplication.api.sendReq(req);
            }
        }).start();

    }

    /**
     * 文本链接类型分享
     */
    public static void shareTextToWX(final Context mContext, final String textUrl, final String textTitle, final String description, final String picurl, final int mTargetScene) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The web page object carries only the link, while the title and description
                // travel on the message.
                WXWebpageObject article = new WXWebpageObject();
                article.webpageUrl = textUrl;
                WXMediaMessage msg = new WXMediaMessage(article);
                msg.title = textTitle;
                msg.description = description;
                // Null, empty, or the literal text null or no in any letter case all count as
                // having no picture, and the bundled logo is used instead.
                if (picurl==null||picurl.equalsIgnoreCase("null")|| picurl.equalsIgnoreCase("no")||picurl.isEmpty()||picurl.equalsIgnoreCase("")){
                    //防止传递的图片为空
                    Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_share);
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                    thumb.recycle();
                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                }else {
                    // Addresses beginning with http or https are fetched as given. Any other value
                    // is treated as a path and appended to the hostImage string resource before
                    // fetching.
                    String fileUrl =picurl.substring(0, 4);
                    String f=picurl.substring(0, 5);
                    if (fileUrl.equals("http") || f.equals("https")) {
                        byte[]bfile =bitmap2Bytes(picurl);
                        //判断是否是网络图片是否小于32k
                        if (bfile.length< IMAGE_SIZE){
                            msg.thumbData = bfile;
                        }
                    } else {
                        byte[]bfile =bitmap2Bytes(mContext.getResources().getString(R.string.hostImage)
                                +picurl);
                        //判断是否是本地图片是否小于32k
                        if (bfile.length< IMAGE_SIZE){
                            msg.thumbData = bfile;
                        }
                    }
                }

                // The request is sent whether or not a thumbnail was attached.
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "webpage"==null ? String.valueOf(System.currentTimeMillis()) : "webpage" + System.currentTimeMillis();
                req.message = msg;
                req.scene = mTargetScene;
                XRSApplication.api.sendReq(req);
            }
        }).start();


    }

    /**
     * 获取缓存目录
     */
    public static void WebView() {
        XRSApplication.i().getDir("cache", Context.MODE_PRIVATE).getPath();

    }


    /**
     * 分享视频链接到微信
     */
    private void shareVideoUrlToWX(final Context mContext, final String videoUrl, final String videoTitle, final String description, String thumbUrl, final int mTargetScene) {
        // Builds the same video message as shareVideoToWX and differs only in using webpage as the
        // transaction prefix.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXVideoObject video = new WXVideoObject();
                video.videoUrl = videoUrl;
                WXMediaMessage msg = new WXMediaMessage(video);
                msg.title = videoTitle;
                msg.description = description;
                Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_share);
                Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                thumb.recycle();
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "webpage"==null ? String.valueOf(System.currentTimeMillis()) : "webpage" + System.currentTimeMillis();
                req.message = msg;
                req.scene = mTargetScene;
                XRSApplication.api.sendReq(req);
            }
        }).start();
    }

    /**
     * 文本链接类型分享
     */
    public static void shareTextToqq(final Context mContext, final String textUrl, final String textTitle, final String description, final String picurl, final int mTargetScene) {
        // Unlike shareTextToWX, any non-empty picture string is fetched exactly as given, with no
        // http check and no hostImage prefix. It still builds a WeChat web page request and sends
        // it through the same api.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject article = new WXWebpageObject();
                article.webpageUrl = textUrl;
                WXMediaMessage msg = new WXMediaMessage(article);
                msg.title = textTitle;
                msg.description = description;
                if (picurl==null||picurl.equalsIgnoreCase("null")|| picurl.equalsIgnoreCase("no")||picurl.isEmpty()||picurl.equalsIgnoreCase("")) {
                    //防止传递的图片为空
                    Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_share);
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                    thumb.recycle();
                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                } else {
                    byte[]bfile =bitmap2Bytes(picurl);
                    //判断是否是网络图片是否小于32k
                    if (bfile.length< IMAGE_SIZE){
                        msg.thumbData = bfile;
                    }
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "webpage"==null ? String.valueOf(System.currentTimeMillis()) : "webpage" + System.currentTimeMillis();
                req.message = msg;
                req.scene = mTargetScene;
                XRSApplication.api.sendReq(req);
            }
        }).start();

    }
    /**
     * Opens the URL with URL.openStream, which accepts any scheme that URL supports, copies the
     * whole stream into memory through 1 KB buffers and then decodes it. It returns null on an
     * IOException or when BitmapFactory cannot decode the bytes, and closes the input stream in
     * finally.
     */
    private static Bitmap GetLocalOrNetBitmap(String url) {
        Bitmap bitmap = null;

        InputStream in = null;
        try {
            in = new BufferedInputStream(new URL(url).openStream(), 1024);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            BufferedOutputStream out1 = new BufferedOutputStream(out, 1024);
            IOUtil.copy(in, out1);
            // Flushing is required because out1 holds up to 1024 bytes in its buffer. Without it
            // the end of the image could be missing from out.
            out1.flush();
            byte[] data = out.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            IOUtil.closeQuietly(in);
        }

    }
    /**
     * Encodes at JPEG quality 100 first. While the result exceeds 32 KB, it re-encodes at 20, 18
     * and so on down to 4, and quality 2 is never tried. The result can still be over the limit,
     * so callers check its length. A null bitmap from the loader gives an empty array.
     */
    public static byte[] bitmap2Bytes(String url) {
        Bitmap bm = GetLocalOrNetBitmap(url);
        if (bm == null) {
            return new byte[0];
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // 循环判断如果压缩后图片是否大于32kb,大于继续压缩
        int quality = 20;
        // Each pass compresses the original bitmap again rather than the previous JPEG, so quality
        // loss does not build up across passes. The loop stops at the first result of 32 KB or
        // less.
        while (baos.toByteArray().length > 32*1024 && quality != 2) {
            // 重置baos即清空baos
            baos.reset();
            // 这里压缩quality%，把压缩后的数据存放到baos中
            bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality=quality-2;
        }
        byte[] rst = baos.toByteArray();
        return rst;
    }


}
