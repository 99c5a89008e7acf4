/*
 * Holds one recorded video as eight plain strings with bean setters. duration and size are kept as
 * text, not numbers, so a caller must parse them before arithmetic or formatting.
 */
package com.dortanex.xrs.model;

/**
 * One recorded video of the aodianyun VOD list.
 */
public class VideoModel {
    private String url;
    /**
     * adaptive is a second string beside url, and this class does not choose between them.
     */
    private String adaptive;
    private String title;
    private String duration;
    private String thumbnail;
    private String size;
    private String id;
    /**
     * caseName is spelled as in the category beans, so it binds from the same key.
     */
    private String caseName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAdaptive() {
        return adaptive;
    }

    public void setAdaptive(String adaptive) {
        this.adaptive = adaptive;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }
}
