/*
 * Models a response with the same outer shape as ChildModle, a description string, a flag string
 * and one ArrayBean, except that its ArrayBean holds a single list of ArticlelistBean entries. A
 * caller calls getArray, then getArticlelist, then the entry getters, and each step can return
 * null if its setter was never run. Values are stored as given, with no copying, parsing or
 * checks, so every list and nested object is shared with the code that passed it in.
 */
package com.dortanex.xrs.model;

import java.util.List;

/**
 * These nested types share simple names with those in ChildModle but are distinct classes, so an
 * entry of one cannot be used where the other is expected unless its fields are copied across.
 */
public class TopNewsModle {
    private String description;
    private String flag;
    private ArrayBean array;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public ArrayBean getArray() {
        return array;
    }

    /**
     * Replaces the nested holder as a whole; references that callers obtained earlier from
     * getArray keep pointing at the previous ArrayBean.
     */
    public void setArray(ArrayBean array) {
        this.array = array;
    }

    /**
     * Because this class is static, it can be built on its own and attached later with setArray.
     */
    public static class ArrayBean {
        /**
         * Starts as null, so an empty list and an unset one are different states.
         */
        private List<ArticlelistBean> articlelist;

        public List<ArticlelistBean> getArticlelist() {
            return articlelist;
        }

        /**
         * Stores the caller's list itself, so later changes made through that reference show up
         * here.
         */
        public void setArticlelist(List<ArticlelistBean> articlelist) {
            this.articlelist = articlelist;
        }

        /**
         * Each instance is one entry of articlelist. Compared with ChildModle's ArticlelistBean it
         * adds hits, and every field except news_style and news_icon is a String, so
         * numeric-looking values such as hits stay as text for callers to parse.
         */
        public static class ArticlelistBean {
            private String articleID;
            /**
             * classID and ClassID are separate fields that differ only in case. Here getClassID
             * and setClassID use ClassID, whereas ChildModle's ArticlelistBean uses the lowercase
             * field.
             */
            private String classID;
            private String ClassID;
            private String ClassName;
            private String ParentPath;
            private String SmallTitle;
            private String TwTitle;
            private String JumpUrl;
            private String IsJump;
            private String title;
            private String zhaiyao;
            private String author;
            /**
             * Held as text, not as a number, so sorting or summing by this value needs a parse
             * that can fail on null or non-numeric content.
             */
            private String hits;
            private String defaultpicurl;
            private String copyfrom;
            private String updatetime;
            private String elite;
            private String polymeri;
            private String trundle;
            private String wordkey;
            private String zhuanti_key;
            private String polymeri_add;
            private String simpletime;
            private String shareurl;
            private String includePic;
            /**
             * Because this field is primitive, it reads 0 when never set, which cannot be told
             * apart from an explicit 0.
             */
            private int news_style;
            private String isHaveVideo;
            private String specialurl;
            /**
             * This flag belongs to a single entry and is independent of the flag on the outer
             * TopNewsModle.
             */
            private String flag;
            private List<String> news_icon;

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

            public String getSmallTitle() {
                return SmallTitle;
            }

            /**
             * The this qualifier is needed because the parameter has the field's exact name;
             * without it the field would stay unchanged.
             */
            public void setSmallTitle(String SmallTitle) {
                this.SmallTitle = SmallTitle;
            }

            public String getTwTitle() {
                return TwTitle;
            }

            public void setTwTitle(String TwTitle) {
                this.TwTitle = TwTitle;
            }

            public String getJumpUrl() {
                return JumpUrl;
            }

            public void setJumpUrl(String JumpUrl) {
                this.JumpUrl = JumpUrl;
            }

            public String getIsJump() {
                return IsJump;
            }

            public void setIsJump(String IsJump) {
                this.IsJump = IsJump;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getZhaiyao() {
                return zhaiyao;
            }

            public void setZhaiyao(String zhaiyao) {
                this.zhaiyao = zhaiyao;
            }

            public String getHits() {
                return hits;
            }

            public void setHits(String hits) {
                this.hits = hits;
            }

            public String getDefaultpicurl() {
                return defaultpicurl;
            }

            public void setDefaultpicurl(String defaultpicurl) {
                this.defaultpicurl = defaultpicurl;
            }

            public String getCopyfrom() {
                return copyfrom;
            }

            public void setCopyfrom(String copyfrom) {
                this.copyfrom = copyfrom;
            }

            public String getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(String updatetime) {
                this.updatetime = updatetime;
            }

            public String getElite() {
                return elite;
            }

            public void setElite(String elite) {
                this.elite = elite;
            }

            public String getPolymeri() {
                return polymeri;
            }

            public void setPolymeri(String polymeri) {
                this.polymeri = polymeri;
            }

            public String getTrundle() {
                return trundle;
            }

            public void setTrundle(String trundle) {
                this.trundle = trundle;
            }

            public String getWordkey() {
                return wordkey;
            }

            public void setWordkey(String wordkey) {
                this.wordkey = wordkey;
            }

            public String getZhuanti_key() {
                return zhuanti_key;
            }

            public void setZhuanti_key(String zhuanti_key) {
                this.zhuanti_key = zhuanti_key;
            }

            public String getPolymeri_add() {
                return polymeri_add;
            }

            public void setPolymeri_add(String polymeri_add) {
                this.polymeri_add = polymeri_add;
            }

            public String getClassName() {
                return ClassName;
            }

            public void setClassName(String ClassName) {
                this.ClassName = ClassName;
            }

            /**
             * Returns the capitalised ClassID field, which is the one setClassID writes.
             */
            public String getClassID() {
                return ClassID;
            }

            public void setClassID(String ClassID) {
                this.ClassID = ClassID;
            }

            public String getParentPath() {
                return ParentPath;
            }

            public void setParentPath(String ParentPath) {
                this.ParentPath = ParentPath;
            }

            public int getNews_style() {
                return news_style;
            }

            public void setNews_style(int news_style) {
                this.news_style = news_style;
            }

            public String getSimpletime() {
                return simpletime;
            }

            public void setSimpletime(String simpletime) {
                this.simpletime = simpletime;
            }

            public String getShareurl() {
                return shareurl;
            }

            public void setShareurl(String shareurl) {
                this.shareurl = shareurl;
            }

            public String getIncludePic() {
                return includePic;
            }

            public void setIncludePic(String includePic) {
                this.includePic = includePic;
            }

            public String getIsHaveVideo() {
                return isHaveVideo;
            }

            public void setIsHaveVideo(String isHaveVideo) {
                this.isHaveVideo = isHaveVideo;
            }

            public String getSpecialurl() {
                return specialurl;
            }

            public void setSpecialurl(String specialurl) {
                this.specialurl = specialurl;
            }

            /**
             * Returns the stored list reference, so a caller's edits change this entry.
             */
            public List<String> getNews_icon() {
                return news_icon;
            }

            public void setNews_icon(List<String> news_icon) {
                this.news_icon = news_icon;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }
        }
    }
}
