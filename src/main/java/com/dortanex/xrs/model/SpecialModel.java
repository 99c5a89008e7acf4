/*
 * Models one entry of a leaders-and-specials reply. JsonarrayBean carries the entry's text fields
 * and a list of ArticlelistBean items, and ZgxwlistBean repeats the same article fields and adds
 * flag. Every value is a plain string held through bean accessors, so a JSON binder can fill
 * nested lists by property type. No field is parsed or checked here.
 */
package com.dortanex.xrs.model;

import java.util.List;

/**
 * Reply of xrsleaderslist.php (leaders and specials).
 */
public class SpecialModel {

    /**
     * One leader or special of "jsonarray".
     */
    public static class JsonarrayBean {
        /**
         * id and the other fields stay null until their setters run, since nothing here gives
         * defaults.
         */
        private String id;
        private String lname;
        private String lpost;
        private String picurl;
        private String introduce;
        /**
         * The generic type List<ArticlelistBean> tells a binder which bean to build for each
         * element of articlelist.
         */
        private List<ArticlelistBean> articlelist;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLname() {
            return lname;
        }

        public void setLname(String lname) {
            this.lname = lname;
        }

        public String getLpost() {
            return lpost;
        }

        public void setLpost(String lpost) {
            this.lpost = lpost;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it show up in
         * this bean. It is null if the setter never ran.
         */
        public List<ArticlelistBean> getArticlelist() {
            return articlelist;
        }

        /**
         * Keeps the caller's list reference as given, without copying it.
         */
        public void setArticlelist(List<ArticlelistBean> articlelist) {
            this.articlelist = articlelist;
        }

        /**
         * One article of a leader ("articlelist").
         */
        public static class ArticlelistBean {
            private String title;
            /**
             * articleID is a string, so the caller must parse it for any numeric use.
             */
            private String articleID;
            private String classID;
            private String zgxwurl;
            private String defaultpicurl;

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

            public void setZgxwurl(String zgxwurl) {
                this.zgxwurl = zgxwurl;
            }

            public void setDefaultpicurl(String defaultpicurl) {
                this.defaultpicurl = defaultpicurl;
            }
        }

        /**
         * One news item of a special ("zgxwlist").
         */
        public static class ZgxwlistBean {
            private String title;
            private String articleID;
            private String classID;
            private String zgxwurl;
            /**
             * ZgxwlistBean repeats these five fields instead of extending ArticlelistBean, so a
             * change to one bean's fields is not carried over to the other.
             */
            private String defaultpicurl;
            /**
             * Set through setFalg, the name the callers use; "project" and "zhuanti" pick the page
             * it opens.
             */
            private String flag;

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

            public String getClassID() {
                return classID;
            }

            public void setClassID(String classID) {
                this.classID = classID;
            }

            public String getZgxwurl() {
                return zgxwurl;
            }

            public void setZgxwurl(String zgxwurl) {
                this.zgxwurl = zgxwurl;
            }

            public String getDefaultpicurl() {
                return defaultpicurl;
            }

            public void setDefaultpicurl(String defaultpicurl) {
                this.defaultpicurl = defaultpicurl;
            }

            /**
             * Returns null until setFalg has been called.
             */
            public String getFlag() {
                return flag;
            }

            public void setFalg(String flag) {
                this.flag = flag;
            }
        }
    }
}
