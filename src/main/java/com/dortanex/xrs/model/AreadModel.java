/*
 * Holds the rows of one areajson.php reply as plain string beans: PiclistBean for each picture of
 * the strip and ArticlelistBean for each article row. Nothing here parses JSON; a builder creates
 * each row with new and fills it through the setters, and readers use the getters. Every field is
 * a String, so ids, flags and URLs keep the server's text unchanged and stay null when no setter
 * ran.
 */
package com.dortanex.xrs.model;

/**
 * Reply of areajson.php: one area's pictures and articles (the school lists have the same shape).
 * The rows are built by hand from the JSON by BanUtils and the local list fragments.
 */
public class AreadModel {

    /**
     * Carries no fields of its own and only groups the two row types; both are static, so a row is
     * created as new AreadModel.ArrayBean.PiclistBean() without any outer instance.
     */
    public static class ArrayBean {

        /**
         * One picture of the area's picture strip. A "project" flag opens the leader page of
         * leaderid.
         */
        public static class PiclistBean {
            private String title;
            private String articleID;
            private String classID;
            private String className;
            private String shareurl;
            /**
             * Stored as sent, whether absolute or relative; no URL check is made.
             */
            private String defaultpicurl;
            /**
             * Kept as text, so a check written as "project".equals(getFlag()) gives false for a
             * null flag instead of throwing NullPointerException.
             */
            private String flag;
            /**
             * Kept as the text sent, with no check that it names an existing leader; null when the
             * builder skips its setter.
             */
            private String leaderid;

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

            public void setClassID(String classID) {
                this.classID = classID;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public String getShareurl() {
                return shareurl;
            }

            public void setShareurl(String shareurl) {
                this.shareurl = shareurl;
            }

            public String getDefaultpicurl() {
                return defaultpicurl;
            }

            public void setDefaultpicurl(String defaultpicurl) {
                this.defaultpicurl = defaultpicurl;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getLeaderid() {
                return leaderid;
            }

            public void setLeaderid(String leaderid) {
                this.leaderid = leaderid;
            }
        }

        /**
         * One article row of an area feed.
         */
        public static class ArticlelistBean {
            /**
             * The first seven fields match those of PiclistBean, so one builder can fill both row
             * types from the same keys; only the last field differs.
             */
            private String title;
            private String articleID;
            private String classID;
            private String className;
            private String shareurl;
            private String defaultpicurl;
            private String flag;
            /**
             * A String, not a boolean: whatever text arrives is kept as is, so any test on it is a
             * text comparison.
             */
            private String isflat;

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

            public void setClassID(String classID) {
                this.classID = classID;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public String getShareurl() {
                return shareurl;
            }

            public void setShareurl(String shareurl) {
                this.shareurl = shareurl;
            }

            public String getDefaultpicurl() {
                return defaultpicurl;
            }

            public void setDefaultpicurl(String defaultpicurl) {
                this.defaultpicurl = defaultpicurl;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getIsflat() {
                return isflat;
            }

            public void setIsflat(String isflat) {
                this.isflat = isflat;
            }
        }
    }
}
