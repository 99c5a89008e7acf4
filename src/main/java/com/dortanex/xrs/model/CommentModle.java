/*
 * Holds one of the user's comments as five strings, set one by one through setters; no field is
 * checked or converted.
 */
package com.dortanex.xrs.model;

/**
 * One of the user's own comments (appuserpllist.php): the comment and the item it was written on.
 */
public class CommentModle {
    private String objID;
    private String content;
    /**
     * Kept as the server's text rather than a date type, so its format is exactly what the reply
     * carries and any sorting on it is textual.
     */
    private String updatetime;
    private String title;
    private String defaultpicurl;

    public void setObjID(String objID) {
        this.objID = objID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDefaultpicurl() {
        return defaultpicurl;
    }

    public void setDefaultpicurl(String defaultpicurl) {
        this.defaultpicurl = defaultpicurl;
    }
}
