/*
 * Holds one comment awaiting review as six plain strings set through bean setters. Nothing here
 * checks a value, so any field may be null or empty as received.
 */
package com.dortanex.xrs.model;

/**
 * One comment waiting for review (appcommentlist.php).
 */
public class ReviewListModel {
    private String title;
    private String content;
    private String replyID;
    private String name;
    private String from;
    /**
     * simpletime is stored as given, with no parsing or formatting of time in this class.
     */
    private String simpletime;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyID() {
        return replyID;
    }

    public void setReplyID(String replyID) {
        this.replyID = replyID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getSimpletime() {
        return simpletime;
    }

    public void setSimpletime(String simpletime) {
        this.simpletime = simpletime;
    }
}
