/*
 * Holds one reading-history record as five plain strings, each with a getter and a setter so a
 * JSON binder that works by bean property names can fill it. The outer class only groups the
 * record type and holds no state.
 */
package com.dortanex.xrs.model;

/**
 * Reply of recordlist.php (reading history).
 */
public class RecordModel {

    /**
     * One record of "results".
     */
    public static class ResultsDTO {
        private String articleID;
        private String title;
        private String type;
        private String photoUrl;
        /**
         * addtime stays the text its setter received, since no date parsing happens here.
         */
        private String addtime;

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }
    }
}
