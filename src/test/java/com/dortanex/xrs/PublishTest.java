/*
 * Publishes an article and a photo set as a logged-in reader through the Me tab. It checks what
 * reaches the server store, the uploaded pictures' bytes, and the works lists. Picture picking and
 * camera capture are driven by answering the activity's startActivityForResult with receiveResult.
 * The rich editor's WebView is driven by hand, since no page script runs: editorLoaded fires its
 * page-finished callback and typed feeds its content callback. Two tests cover failure timing, one
 * with a refused upload and one with an upload that ends after the screen is gone. loginReader,
 * row and picture are also used by other test classes.
 */
package com.dortanex.xrs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.activity.PublishArticleActivity;
import com.dortanex.xrs.application.XRSApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;
import stubserver.Store;

/** Publish an article or a photo set from the Me tab (pictures go to the OBS bucket stand-in); my works. */
@RunWith(AppTestRunner.class)
public class PublishTest {
    private final Store store = AppRun.server().store;

    @After
    public void seed() {
        store.reset();
    }

    /** What LoginActivity stores for the reader 13800000001. */
    static void loginReader() {
        // Sets every key the app reads for a session. commit applies them synchronously, before
        // the home screen starts.
        XRSApplication.basicPreferences.edit().putString("userName", "13800000001").putString("userPassword", "123456")
                .putString("uid", "1").putString("usertype", "1").putString("purview", "").commit();
    }

    @Test
    public void articleWithAGalleryPictureIsHeldForReviewAndListedInMyWorks() throws Exception {
        loginReader();
        Activity home = AppRun.home();
        // publishing walks the Me tab's publish chooser; tv_article opens the article editor.
        Activity publish = publishing(home, R.id.tv_article);
        RichEditor editor = publish.findViewById(R.id.richEditor);
        ShadowWebView web = editorLoaded(editor);
        ((EditText) publish.findViewById(R.id.titleEdit)).setText("江边新栈道开放");
        ((EditText) publish.findViewById(R.id.authorEdit)).setText("读者甲");

        publish.findViewById(R.id.typeText).performClick();
        // The column picker opens as its own window rather than inside the activity, so the test
        // searches the top window until the list appears.
        assertTrue(AppRun.waitFor(() -> topWindow().findViewById(R.id.listViewTail) != null));
        ListView types = topWindow().findViewById(R.id.listViewTail);
        // Order matters here: position 1, 民生, is what gets stored as col "2" further down.
        assertEquals("[要闻, 民生, 乡村振兴]", AppRun.texts(types).toString());
        types.performItemClick(types.getChildAt(1), 1, 1);
        // Title, author and type are set but the editor is empty, so the upload must stop at the
        // content check.
        publish.findViewById(R.id.uploadText).performClick(); // nothing typed in the editor yet
        assertEquals("内容必填", ShadowToast.getTextOfLatestToast());

        publish.findViewById(R.id.insertImg).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // 手机图库
        // Item 1 of the insert dialog starts a gallery pick. Its intent is answered with a file
        // Uri of a freshly written PNG.
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = picture(publish);
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Insertion is asynchronous. The picture is uploaded first, and the editor receives
        // RE.insertImage only once a URL comes back, which the refused-upload test below also
        // relies on.
        assertTrue(AppRun.waitFor(() -> String.valueOf(web.getLastEvaluatedJavascript()).startsWith("javascript:RE.insertImage(")));
        String js = web.getLastEvaluatedJavascript();
        // The URL is the first single-quoted argument, cut from after the first quote up to the
        // "'," that closes it. For example, javascript:RE.insertImage('U', ...) yields U.
        String url = js.substring(js.indexOf('\'') + 1, js.indexOf("',"));
        // Downloading the URL and comparing it with the local file proves the upload stored the
        // exact bytes.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }

        // the editor page reports what it now holds, as its script does after the insert
        typed(editor, "<p>栈道今日开放</p><img src=\"" + url + "\" alt=\"\">");
        // With content now reported by typed, the same upload passes validation.
        publish.findViewById(R.id.uploadText).performClick();
        assertTrue(AppRun.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppRun.waitFor(publish::isFinishing));
        // uid 1 comes from loginReader and col "2" from type position 1. A reader's article starts
        // as 待审核, with the inserted picture's URL as pic.
        assertEquals("江边新栈道开放", row(store.articles, 0).getString("title"));
        assertEquals("1", row(store.articles, 0).getString("uid"));
        assertEquals("2", row(store.articles, 0).getString("col"));
        assertEquals("待审核", row(store.articles, 0).getString("state"));
        assertEquals(url, row(store.articles, 0).getString("pic"));

        // The works chooser's tv_article entry lists the reader's articles, where the new title
        // shows with its 待审核 state.
        home.findViewById(R.id.myarticleRelative).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_article).performClick();
        Activity mine = AppRun.next(home);
        View list = mine.findViewById(R.id.articleList);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("江边新栈道开放")));
        assertTrue(AppRun.texts(mine.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("我的文章", "待审核")));
        // past the last page the rows stay, without the empty-list picture, and the footer can be tapped again
        mine.findViewById(R.id.xlistview_footer_content).performClick();
        assertTrue(AppRun.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast())));
        // After the no-more-data toast, articleImg stays hidden and the footer keeps its 查看更多
        // text.
        assertEquals(View.GONE, mine.findViewById(R.id.articleImg).getVisibility());
        assertTrue(AppRun.texts(list).contains("查看更多"));
    }

    @Test
    public void galleryPicturesMakeAPhotoSetListedInMyWorks() throws Exception {
        loginReader();
        Activity home = AppRun.home();
        // tv_pic opens the photo set form instead of the article editor.
        Activity publish = publishing(home, R.id.tv_pic);
        ((EditText) publish.findViewById(R.id.edit_pictureTitle)).setText("秋日风光");
        ((EditText) publish.findViewById(R.id.edit_pictureAuthor)).setText("读者甲");
        // Item 2 of the type dialog is saved as col "3", one above its position, like position 1
        // becoming col "2" for the article.
        publish.findViewById(R.id.text_pictureType).performClick();
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2); // 活动
        LinearLayout pictures = publish.findViewById(R.id.ll_pictures);
        // Each pass adds one picture. The strip starts with one child, so after pick i it holds i
        // + 1 children: 2, then 3.
        for (int i = 1; i <= 2; i++) {
            publish.findViewById(R.id.img_addPicture).performClick();
            Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
            shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(publish))));
            // shown is copied into a final local because the lambda can't capture the changing
            // loop variable i.
            final int shown = i + 1;
            assertTrue(AppRun.waitFor(() -> pictures.getChildCount() == shown));
        }
        // Uploading with two pictures in the strip must produce a store row listing two pics.
        publish.findViewById(R.id.text_pictureUpload).performClick();
        assertTrue(AppRun.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
        JSONObject set = row(store.photos, 0);
        assertEquals("秋日风光", set.getString("title"));
        assertEquals("3", set.getString("col"));
        assertEquals(2, set.getJSONArray("pics").size());
        String url = set.getJSONArray("pics").getJSONObject(1).getString("url");
        // The second picture's URL must point at the bucket endpoint, and fetching it must return
        // a nonempty body.
        assertTrue(url, url.startsWith("https://picgall-zrscm.obs.example"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }

        // The works chooser's tv_pic entry lists photo sets under the 我的图集 title.
        home.findViewById(R.id.myarticleRelative).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pic).performClick();
        Activity mine = AppRun.next(home);
        View list = mine.findViewById(R.id.articleList);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("秋日风光")));
        assertTrue(AppRun.texts(mine.getWindow().getDecorView()).contains("我的图集"));
    }

    @Test
    public void cameraPhotoIsUploadedIntoTheArticle() throws Exception {
        loginReader();
        // Started directly, without the Me tab, since only the insert path is checked here.
        Activity publish = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), PublishArticleActivity.class));
        ShadowWebView web = editorLoaded(publish.findViewById(R.id.richEditor));
        publish.findViewById(R.id.insertImg).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // 拍照
        Intent capture = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent carries EXTRA_OUTPUT, the file the app will read the photo from. The
        // test writes a PNG there before answering.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes the photo where it was told to
        Files.copy(picture(publish).toPath(), new File(output.getPath()).toPath());
        // Answered with a null data Intent, so the picture can only come from the EXTRA_OUTPUT
        // file written above.
        shadowOf(publish).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(AppRun.waitFor(() -> String.valueOf(web.getLastEvaluatedJavascript())
                .startsWith("javascript:RE.insertImage('https://picgall-zrscm.obs.example")));
    }

    @Test
    public void aPictureTheObjectStoreRefusesIsReportedAndNotInserted() throws Exception {
        loginReader();
        Activity home = AppRun.home();
        Activity publish = publishing(home, R.id.tv_article);
        ShadowWebView web = editorLoaded(publish.findViewById(R.id.richEditor));
        // endPoint is a static field, so the original value is saved here and restored in finally
        // even when an assertion fails.
        String endPoint = XRSApplication.endPoint;
        XRSApplication.endPoint = "https://localhost:1"; // nothing answers there
        try {
            publish.findViewById(R.id.insertImg).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
            shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(publish))));
            // The failed upload must show a toast starting with "Error:".
            assertTrue(AppRun.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error:")));
            // Waits a further 500 ms so that a late insert would have time to appear before the
            // test asserts none came.
            long settled = System.currentTimeMillis() + 500;
            AppRun.waitFor(() -> System.currentTimeMillis() > settled);
            assertFalse(String.valueOf(web.getLastEvaluatedJavascript()).startsWith("javascript:RE.insertImage("));
        } finally {
            XRSApplication.endPoint = endPoint;
        }
    }

    @Test
    public void aPictureUploadedAfterThePhotoSetScreenClosedIsDropped() throws Exception {
        loginReader();
        Activity home = AppRun.home();
        Activity publish = publishing(home, R.id.tv_pic);
        publish.findViewById(R.id.img_addPicture).performClick();
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(publish))));
        // Leaves the screen while the upload may still be running, then destroys it.
        publish.findViewById(R.id.returnUp).performClick();
        AppRun.destroy(publish);
        // Gives the upload three seconds to end after the screen is gone.
        long uploaded = System.currentTimeMillis() + 3000;
        AppRun.waitFor(() -> System.currentTimeMillis() > uploaded);
        // The strip keeps only its starting child, so a picture whose upload completes after
        // destroy isn't added.
        assertEquals(1, ((LinearLayout) publish.findViewById(R.id.ll_pictures)).getChildCount());
    }

    @Test
    public void publishingAndMyWorksNeedALogin() {
        // Runs without loginReader, so no session keys are written for this test.
        Activity home = AppRun.home();
        AppRun.tab(home, 4);
        home.findViewById(R.id.publishArticlesRelative).performClick();
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        // Clearing the toast makes the next assertion prove that the works entry showed its own
        // toast.
        ShadowToast.reset();
        home.findViewById(R.id.myarticleRelative).performClick();
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        // Neither refused entry starts an activity.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    /** The publish screen the Me tab opens for the kind chosen (R.id.tv_article or R.id.tv_pic). */
    private static Activity publishing(Activity home, int kind) {
        AppRun.tab(home, 4);
        home.findViewById(R.id.publishArticlesRelative).performClick();
        // The publish entry opens a chooser dialog; kind is the id of the entry tapped in it.
        ShadowDialog.getLatestDialog().findViewById(kind).performClick();
        return AppRun.next(home);
    }

    /** A row of one of the server's lists, copied into this class loader's JSON classes. */
    static JSONObject row(List<?> list, int index) {
        // Each element is turned to text and parsed again, so its toString must be JSON.
        return JSON.parseObject(String.valueOf(list.get(index)));
    }

    /** The editor's page has loaded (a WebView runs no page here), so its commands go to the page. */
    private static ShadowWebView editorLoaded(RichEditor editor) {
        ShadowWebView web = shadowOf((android.webkit.WebView) editor);
        // The last loaded URL is passed as the finished page.
        web.getWebViewClient().onPageFinished(editor, web.getLastLoadedUrl());
        return web;
    }

    /** The editor's page reports its content, as its script does on each change. */
    private static void typed(RichEditor editor, String html) {
        ShadowWebView web = shadowOf((android.webkit.WebView) editor);
        web.getWebViewClient().shouldOverrideUrlLoading(editor, "re-callback://" + Uri.encode(html));
    }

    private static View topWindow() {
        // The last window view is the newest one, which is where the column popup appears.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return windows.get(windows.size() - 1);
    }

    static File picture(Activity activity) throws Exception {
        // Creates a new temp file in the activity's cache dir holding a 16 by 16 PNG of one
        // colour. Each call returns a distinct readable picture of nonzero length.
        File file = File.createTempFile("shot", ".png", activity.getCacheDir());
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
