/*
 * Holds one item's values as a plain mutable bean in which every value is a String that starts as
 * null. Values change only through the matching setter or, because the fields have no access
 * modifier, by direct assignment from any class in com.dortanex.xrs.model. No method checks, trims
 * or converts what it is given, so empty or null values reach readers unchanged.
 */
package com.dortanex.xrs.model;

public class BanModel {
    /**
     * These fields are package-private rather than private, so same-package code can bypass the
     * accessors, and any logic added to a setter will not cover those direct writes.
     */
    String ClassName;
    String SmallTitle;
    String copyfrom;
    String classID;
    String simpletime;
    String photoDescription;

    String title;
    String flag;
    String sharphoto;
    String shareurl;
    String articleID;

    String defaultpicurl;
    String zhaiyao;

    public String getCopyfrom() {
        return copyfrom;
    }

    public void setCopyfrom(String copyfrom) {
        this.copyfrom = copyfrom;
    }

    public String getClassName() {
        return ClassName;
    }

    /**
     * The parameter differs from the field ClassName only in case, so the assignment needs no this
     * qualifier and still writes the field; setSmallTitle relies on the same case difference.
     */
    public void setClassName(String className) {
        ClassName = className;
    }

    public String getSimpletime() {
        return simpletime;
    }

    public void setSimpletime(String simpletime) {
        this.simpletime = simpletime;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getPhotoDescription() {
        return photoDescription;
    }

    public void setPhotoDescription(String photoDescription) {
        this.photoDescription = photoDescription;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSharphoto() {
        return sharphoto;
    }

    public void setSharphoto(String sharphoto) {
        this.sharphoto = sharphoto;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getSmallTitle() {
        return SmallTitle;
    }

    public void setSmallTitle(String smallTitle) {
        SmallTitle = smallTitle;
    }

    public String getArticleID() {
        return articleID;
    }

    public void setArticleID(String articleID) {
        this.articleID = articleID;
    }

    public String getDefaultpicurl() {
        return defaultpicurl;
    }

    public void setDefaultpicurl(String defaultpicurl) {
        this.defaultpicurl = defaultpicurl;
    }

    public String getZhaiyao() {
        return zhaiyao;
    }

    public void setZhaiyao(String zhaiyao) {
        this.zhaiyao = zhaiyao;
    }
}
