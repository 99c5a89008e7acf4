// Stand-in for the photo-picking library's TakePhoto (not served by any registry): written from the app's calls.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;

/**
 * Picks a picture from the gallery or the camera through Android's own screens and hands the saved
 * file to a TakeResultListener.
 */
public interface TakePhoto {

    /** Opens the gallery to pick one picture. */
    void onPickFromGallery();

    /** Opens the camera, which writes the photo to outPutUri. */
    void onPickFromCapture(Uri outPutUri);

    /**
     * Compresses each picked picture with config (null turns compression off); showCompressDialog
     * shows a progress dialog while it runs.
     */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    /** To be called from the activity's onActivityResult; true when the result was a pick's. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
