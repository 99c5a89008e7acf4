/*
 * Holds one of the user's articles or photo sets as six strings filled through setters and read
 * through getters, with no conversion or checks.
 */
package com.dortanex.xrs.model;

/**
 * One of the user's own articles or photo sets (appuserarticlelist.php).
 */
public class MyArticleModel {
    private String articleID;
    private String title;
    private String author;
    private String simpletime;
    /**
     * Kept as the text the server sends, not mapped to an enum, so any new value passes through
     * unchanged.
     */
    private String state;
    /**
     * Stored as sent; no URL check is made.
     */
    private String shareurl;

    public String getArticleID() {
        return articleID;
    }

    public void setArticleID(String articleID) {
        this.articleID = articleID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSimpletime() {
        return simpletime;
    }

    public void setSimpletime(String simpletime) {
        this.simpletime = simpletime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }
}
