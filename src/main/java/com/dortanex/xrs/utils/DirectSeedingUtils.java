/*
 * Calls a remote video service's JSON API for two things: paged lists of uploaded, recorded
 * videos, and the live status of one stream. Each request posts a JSON body with access
 * credentials, treats a Flag of "100" in the reply as success, and reports through a VideoData
 * wrapped around the calling VideoFragment, which must implement VideoListener. Recorded videos
 * build up in the static listVideo across pages.
 */
package com.dortanex.xrs.utils;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dortanex.xrs.fragment.VideoFragment;
import com.dortanex.xrs.model.VideoModel;
import com.dortanex.xrs.model.listener.VideoData;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DirectSeedingUtils {

    /**
     * Shared across calls: it is reset when page "1" is requested and appended to for later pages,
     * and the same instance goes to the fragment each time.
     */
    public static List<VideoModel> listVideo = new ArrayList<>();

    /**
     * Requests five videos per page; page is inserted into the JSON body without quotes, so it
     * must be numeric text.
     */
    public static void getUploadVodList(final VideoFragment mContext, final String page) {//录播
        RequestParams params = new RequestParams("https://openapi.aodianyun.com/v2/VOD.GetUploadVodList");
        params.setAsJsonContent(true);
        params.setBodyContent("{\"access_id\":\"YOUR_ACCESS_ID\",\"access_key\":\"YOUR_ACCESS_KEY\",\"num\":\"5\",\"page\":" + page + "}");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (null == s || s.isEmpty()) {
                    return;
                }
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(s);
                String Flag = jsonObject.getString("Flag");
                String FlagString = jsonObject.getString("FlagString");
                // The reset for page "1" happens before the Flag check, so a failed first page
                // still clears earlier results.
                if ("1".equalsIgnoreCase(page)) {
                    listVideo = new ArrayList<>();
                }
                if ("100".equalsIgnoreCase(Flag)) {

                    JSONArray List = JSON.parseArray(jsonObject.getString("List"));
                    com.alibaba.fastjson.JSONObject jsonObject2 = null;
                    for (int i = 0; i < List.size(); i++) {
                        VideoModel model = new VideoModel();
                        jsonObject2 = List.getJSONObject(i);
                        String url = jsonObject2.getString("url");
                        String adaptive = jsonObject2.getString("adaptive");
                        String title = jsonObject2.getString("title");

                        String duration = jsonObject2.getString("duration");
                        String thumbnail = jsonObject2.getString("thumbnail");
                        String size = jsonObject2.getString("size");
                        String id = jsonObject2.getString("id");
                        String caseName = jsonObject2.getString("caseName");
                        model.setUrl(url);
                        model.setAdaptive(adaptive);
                        model.setTitle(title);

                        model.setDuration(duration);
                        model.setThumbnail(thumbnail);
                        model.setSize(size);
                        model.setId(id);
                        model.setCaseName(caseName);
                        listVideo.add(model);
                    }
                    // The fragment is not notified while the accumulated list is empty; for
                    // example, page "2" returning 5 items after a first page of 5 sends the same
                    // list, now holding 10.
                    if (null == listVideo || listVideo.isEmpty()) {

                    } else {
                        new VideoData(mContext).sendVideoData(listVideo);
                    }

                } else {
                    // The toast needs an Activity, so it is skipped when the fragment is detached;
                    // null is sent to the fragment either way.
                    if (mContext.getActivity() != null) {
                        Toast.makeText(mContext.getActivity(), FlagString, Toast.LENGTH_LONG).show();
                    }
                    new VideoData(mContext).sendVideoData(null);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                new VideoData(mContext).sendVideoData(null);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }


    /**
     * Asks whether the configured stream is live and, when Flag is "100", passes the reply's
     * Living string to the fragment.
     */
    public static void getAppLiveStatus(final VideoFragment mContext) {//直播
        RequestParams params = new RequestParams("https://openapi.aodianyun.com/v2/LSS.GetAppLiveStatus");
        params.setAsJsonContent(true);
        params.setBodyContent("{\"access_id\":\"YOUR_ACCESS_ID\",\"access_key\":\"YOUR_ACCESS_KEY\",\"appid\":\"YOUR_APP_ID\",\"stream\":\"stream\"}");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("tag",s);
                if (null == s || s.isEmpty()) {
                    return;
                }
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(s);
                String Flag = jsonObject.getString("Flag");
                String FlagString = jsonObject.getString("FlagString");
                String Living = jsonObject.getString("Living");

                if ("100".equalsIgnoreCase(Flag)) {
                    new VideoData(mContext).sendLiveStatus(Living);
                } else {
                    // On any other Flag the fragment gets only a toast, with no status callback.
                    if (mContext.getActivity() != null) {
                        Toast.makeText(mContext.getActivity(), FlagString, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A transport error reports a null status.
                new VideoData(mContext).sendLiveStatus(null);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }


}
