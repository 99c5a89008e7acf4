package com.dortanex.xrs.model;

/**
 * One start picture of appstartpicjson.php: the picture and its link.
 */
public class SlpashModel {
    private String photoUrl;
    private String photoContent;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhotoContent() {
        return photoContent;
    }

    public void setPhotoContent(String photoContent) {
        this.photoContent = photoContent;
    }
}
