/*
 * Holds one of the user's questions as strings filled through setters, with no parsing, so null or
 * unexpected values pass through unchanged.
 */
package com.dortanex.xrs.model;

/**
 * One of the user's own questions (appusermszwlist.php); url is its detail page.
 */
public class MyLineModel {
    private String wenzhengID;
    private String title;
    private String name;
    private String simpletime;
    /**
     * Kept as server text, so each new state value passes through without an enum to update.
     */
    private String state;
    /**
     * Stored as sent; nothing checks that it is a well-formed URL.
     */
    private String url;

    public void setWenzhengID(String wenzhengID) {
        this.wenzhengID = wenzhengID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
