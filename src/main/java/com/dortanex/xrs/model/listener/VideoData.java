/*
 * Relays video results to a VideoListener: sendVideoData passes a video list, which callers may
 * pass as null, and sendLiveStatus passes a live-status string.
 */
package com.dortanex.xrs.model.listener;

import com.dortanex.xrs.listeners.VideoListener;
import com.dortanex.xrs.model.VideoModel;

import java.util.List;

public class VideoData {

    public VideoListener mListener;

    public VideoData(VideoListener listener) {
        this.mListener = listener;
    }

    public void sendVideoData(List<VideoModel> list) {
        mListener.getVideoData(list);
    }

    public void sendLiveStatus(String status) {
        mListener.getLiveStatus(status);
    }
}
