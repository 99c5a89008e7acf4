/*
 * Holds one comment as four strings, filled through the setters and read through the getters, with
 * no checks on empty or null values.
 */
package com.dortanex.xrs.model;

/**
 * One comment of a commentjson.php list (UserName, Content, UserID, photoUrl), built by
 * CommentUtils.
 */
public class CommentModel {
    private String userName;
    private String content;
    private String userID;
    /**
     * Kept as the text sent; null when the builder never calls its setter.
     */
    private String photoUrl;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
