/*
 * Holds one short-video list item as seven plain strings with bean accessors. The item's type
 * decides how it is opened. url and shareurl are kept side by side, so the play link and the share
 * link can differ.
 */
package com.dortanex.xrs.model;

/**
 * Reply of xrs_xsdlist.php (the short video list).
 */
public class VideoListModel {

    /**
     * One item: type "video" plays url, anything else opens the article.
     */
    public static class ArrayBean {
        private String title;
        private String articleID;
        private String defaultpicurl;
        private String flag;
        /**
         * type is kept as received, with no default, so it is null when the reply lacks it.
         */
        private String type;
        private String url;
        /**
         * shareurl is stored apart from url and is not derived from it here.
         */
        private String shareurl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }
    }
}
