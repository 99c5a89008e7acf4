package com.dortanex.xrs.listeners;

import com.dortanex.xrs.model.VideoModel;

import java.util.List;

/**
 * In VideoFragment, getLiveStatus treats only "1" as live; getVideoData receives the whole list built so far.
 */
public interface VideoListener {
    void getVideoData(List<VideoModel> videoModelList);
    void getLiveStatus(String status);
}
