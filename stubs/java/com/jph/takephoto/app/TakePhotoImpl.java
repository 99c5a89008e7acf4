// Stand-in for the photo-picking library's TakePhoto implementation (not served by any registry): written from the app's calls.
package com.jph.takephoto.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Starts the gallery (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE) for a result. A picked
 * picture is copied into the cache folder, compressed if asked, on a background thread, and the
 * listener is answered on the main thread.
 */
class TakePhotoImpl implements TakePhoto {
    private static final int REQUEST_PICK = 0x7E01;
    private static final int REQUEST_CAPTURE = 0x7E02;

    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private boolean showCompressDialog;
    private Uri captureUri;

    TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        start(intent, REQUEST_PICK, "没有可以选择图片的应用");
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        captureUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_CAPTURE, "没有可以拍照的应用");
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
        this.showCompressDialog = showCompressDialog;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK && requestCode != REQUEST_CAPTURE) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return true;
        }
        Uri source = requestCode == REQUEST_PICK ? (data != null ? data.getData() : null) : captureUri;
        if (source == null) {
            listener.takeFail(new TResult(null), "没有得到图片");
            return true;
        }
        process(source);
        return true;
    }

    private void start(Intent intent, int requestCode, String failMsg) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(new TResult(null), failMsg);
        }
    }

    private void process(final Uri source) {
        final CompressConfig config = compressConfig;
        final ProgressDialog dialog;
        if (config != null && showCompressDialog) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("正在压缩照片...");
            dialog.setCancelable(false);
            dialog.show();
        } else {
            dialog = null;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                TImage image = null;
                String error = null;
                try {
                    File original = saveOriginal(source);
                    image = new TImage(original.getAbsolutePath());
                    if (config != null) {
                        image.setCompressPath(compress(original, config));
                    }
                } catch (IOException e) {
                    error = e.getMessage();
                }
                final TResult result = new TResult(image);
                final String failMsg = error;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
                            dialog.dismiss();
                        }
                        if (failMsg == null) {
                            listener.takeSuccess(result);
                        } else {
                            listener.takeFail(result, failMsg);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * A file Uri is used where it is; other content is copied into the cache folder.
     */
    private File saveOriginal(Uri source) throws IOException {
        File file;
        if ("file".equals(source.getScheme())) {
            file = new File(source.getPath());
        } else {
            file = newCacheFile("pick_");
            InputStream in = activity.getContentResolver().openInputStream(source);
            if (in == null) {
                throw new IOException("无法读取图片");
            }
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
        }
        if (!file.isFile() || file.length() == 0) {
            throw new IOException("图片不存在");
        }
        return file;
    }

    /**
     * Scales the picture so its longest side is at most maxPixel and writes it as a JPEG, lowering
     * the quality in steps of 10 (down to 10) while it is larger than maxSize.
     */
    private String compress(File original, CompressConfig config) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(original.getAbsolutePath(), bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        if (longest <= 0) {
            throw new IOException("不是图片文件");
        }
        int maxPixel = config.getMaxPixel() > 0 ? config.getMaxPixel() : longest;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longest / (options.inSampleSize * 2) >= maxPixel) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(original.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("不是图片文件");
        }
        int decodedLongest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (decodedLongest > maxPixel) {
            float scale = maxPixel / (float) decodedLongest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (config.getMaxSize() > 0 && bytes.size() > config.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        bitmap.recycle();
        File file = newCacheFile("compress_");
        OutputStream out = new FileOutputStream(file);
        try {
            bytes.writeTo(out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    private File newCacheFile(String prefix) {
        File dir = new File(activity.getCacheDir(), "takephoto");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }
}
