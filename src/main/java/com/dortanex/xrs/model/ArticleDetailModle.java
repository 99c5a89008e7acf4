package com.dortanex.xrs.model;

import java.util.List;

/**
 * The newsDetail part of appshowarticledetail.php that the detail screens turn into beans.
 */
public class ArticleDetailModle {

    public static class NewsDetailBean {

        /**
         * One related article, filled by fastjson from a "zgxwlist" entry.
         */
        public static class ZgxwlistBean {
            private String articleID;
            private String title;
            /**
             * The server sends an array of picture URLs here; the list shows only the first.
             */
            private List<String> defaultpicurl;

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

            public List<String> getDefaultpicurl() {
                return defaultpicurl;
            }

            public void setDefaultpicurl(List<String> defaultpicurl) {
                this.defaultpicurl = defaultpicurl;
            }
        }

        /**
         * One picture of the top ad banner: picture, link (photoContent) and caption.
         */
        public static class TopAdBean {
            private String photoUrl;
            private String photoContent;
            private String photoDescription;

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

            public String getPhotoDescription() {
                return photoDescription;
            }

            public void setPhotoDescription(String photoDescription) {
                this.photoDescription = photoDescription;
            }
        }

        /**
         * One picture of the bottom ad banner: picture, link (photoContent) and caption.
         */
        public static class BottomAdBean {
            private String photoUrl;
            private String photoContent;
            private String photoDescription;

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

            public String getPhotoDescription() {
                return photoDescription;
            }

            public void setPhotoDescription(String photoDescription) {
                this.photoDescription = photoDescription;
            }
        }
    }
}
