/*
 * Holds one citizen question and its handling state as ten plain strings, each with a getter and a
 * setter so a bean-property JSON binder can fill it. Nothing here parses or checks a value, so
 * whoever reads type and the handling fields compares them as text.
 */
package com.dortanex.xrs.model;

/**
 * One citizen question of appmslxjson.php with its handling state.
 */
public class ServiceModel {
    private String title;
    private String dispose;
    /**
     * The underscore stays in the field and accessor names, so the bean property is named
     * dispose_reply, spelled the same as the field.
     */
    private String dispose_reply;
    private String catName;
    private String className;
    private String shouli;
    private String content;
    private String userName;
    private String type;
    /**
     * mslxID keeps its upper-case ID, so its accessors are getMslxID and setMslxID.
     */
    private String mslxID;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDispose() {
        return dispose;
    }

    public void setDispose(String dispose) {
        this.dispose = dispose;
    }

    public String getDispose_reply() {
        return dispose_reply;
    }

    public void setDispose_reply(String dispose_reply) {
        this.dispose_reply = dispose_reply;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getShouli() {
        return shouli;
    }

    public void setShouli(String shouli) {
        this.shouli = shouli;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMslxID() {
        return mslxID;
    }

    public void setMslxID(String mslxID) {
        this.mslxID = mslxID;
    }
}
