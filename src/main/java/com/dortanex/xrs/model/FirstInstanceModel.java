package com.dortanex.xrs.model;

/**
 * One item of an editor review queue (article, photo set or question; the id of any of them is kept
 * as articleID).
 */
public class FirstInstanceModel {
    private String articleID;
    private String title;
    private String author;
    private String simpletime;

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
}
