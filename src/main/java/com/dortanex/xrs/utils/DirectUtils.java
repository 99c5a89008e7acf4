/*
 * Fetches two things from a video service's open API with JSON POST requests: a page of uploaded
 * on-demand videos, and the live status of one stream. Parsed results go to a VideoData bound to
 * the calling VideoLiveActivity. Video pages build up in the static listVideo: a request for page
 * "1" starts a fresh list and later pages append to it, so pages are meant to be requested in
 * order. Both requests run asynchronously through xUtils, and results arrive only through
 * VideoData calls, never as return values.
 */
package com.dortanex.xrs.utils;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.activity.video.VideoLiveActivity;
import com.dortanex.xrs.model.VideoModel;
import com.dortanex.xrs.model.listener.VideoData;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DirectUtils {
    /**
     * Shared by every call. It is replaced by a new list when page "1" is answered and appended to
     * for any other page, so it holds every video received since the last page-1 response.
     * sendVideoData is handed this same list reference.
     */
    public static List<VideoModel> listVideo = new ArrayList<>();

    public static void getUpVodList(final VideoLiveActivity mContext, final String page){
        RequestParams params=new RequestParams("https://openapi.aodianyun.com/v2/VOD.GetUploadVodList");
        params.setAsJsonContent(true);
        //\"num\":\"5\":每一页显示的个数，\"page\":页数
        String bodyContent="{\"access_id\":\"YOUR_ACCESS_ID\",\"access_key\":\"YOUR_ACCESS_KEY\",\"num\":\"5\",\"page\":"+page+"}";
        // page is spliced into the JSON without quotes, so page "3" gives "page":3 and the value
        // is sent as a JSON number only when it holds digits.
        params.setBodyContent(bodyContent);
        x.http().post(params,new Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String result) {
                // An empty or null body returns without any VideoData call, so the activity hears
                // nothing in that case.
                if (result == null || result.isEmpty()){
                    return;
                }
                JSONObject res_obj=JSON.parseObject(result);
                String flag=res_obj.getString("Flag");
                String flagStr=res_obj.getString("FlagString");
                // The reset runs before the Flag check, so a failed page-1 response still clears
                // the pages gathered earlier.
                if ("1".equalsIgnoreCase(page)){
                    listVideo=new ArrayList<VideoModel>();
                }
                // Flag "100" is the success code. Any other value shows FlagString to the user and
                // sends null to VideoData instead of a list.
                if ("100".equalsIgnoreCase(flag)){
                   JSONArray jArray=JSON.parseArray(res_obj.getString("List"));
                    for (int i=0;i<jArray.size();i++){
                        VideoModel newsEntity=new VideoModel();
                        JSONObject obj=jArray.getJSONObject(i);

                        String newsUrl=obj.getString("url");
                        String adaptive=obj.getString("adaptive");
                        String title=obj.getString("title");
                        String duration=obj.getString("duration");
                        String thumbnail=obj.getString("thumbnail");
                        String size=obj.getString("size");
                        String id=obj.getString("id");
                        String caseName=obj.getString("caseName");
                        obj.getString("mp4_720");

                        //set到model
                        newsEntity.setUrl(newsUrl);
                        newsEntity.setAdaptive(adaptive);
                        newsEntity.setTitle(title);
                        newsEntity.setDuration(duration);
                        newsEntity.setThumbnail(thumbnail);
                        newsEntity.setSize(size);
                        newsEntity.setId(id);
                        newsEntity.setCaseName(caseName);

                        listVideo.add(newsEntity);
                    }
                    // When the list is still empty, for example a page-1 success with no items,
                    // nothing is sent, so VideoData receives neither a list nor null.
                    if (listVideo != null && !listVideo.isEmpty()){
                        new VideoData(mContext).sendVideoData(listVideo);
                    }
                }else {
                    Toast.makeText(mContext,flagStr,Toast.LENGTH_LONG).show();
                    new VideoData(mContext).sendVideoData(null);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request is reported as null, the same signal as a non-100 Flag.
                new VideoData(mContext).sendVideoData(null);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Asks for the live state of the stream named "stream" under the configured app id. Only a
     * "100" Flag forwards the Living value to VideoData.
     */
    public static void getAppLiveStatus(final VideoLiveActivity mContext){
        RequestParams params=new RequestParams("https://openapi.aodianyun.com/v2/LSS.GetAppLiveStatus");
        params.setAsJsonContent(true);
        String bodyContent="{\"access_id\":\"YOUR_ACCESS_ID\",\"access_key\":\"YOUR_ACCESS_KEY\",\"appid\":\"YOUR_APP_ID\",\"stream\":\"stream\"}";
        params.setBodyContent(bodyContent);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("tag",result);
                if (result == null || result.isEmpty()){
                    return;
                }
                JSONObject jsonObject=JSON.parseObject(result);
                String flag=jsonObject.getString("Flag");
                String flagString=jsonObject.getString("FlagString");
                String living=jsonObject.getString("Living");
                if ("100".equalsIgnoreCase(flag)){
                    //success 直播状态 living
                    new VideoData(mContext).sendLiveStatus(living);
                }else {
                    // Other flags only show FlagString briefly. Unlike the video list, no null
                    // status is sent, and the request-error callback below does nothing.
                    Toast.makeText(mContext,flagString,Toast.LENGTH_SHORT).show();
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
}
