/*
 * Models a nested response as mutable beans: the outer object carries a description string, a flag
 * string and one ArrayBean, and that ArrayBean groups three lists whose element types are
 * ArticlelistBean, PiclistBean and ClasslistBean. A caller reaches an entry by calling getArray,
 * then one of the list getters, then the entry's own getters. Any of these levels may be null if
 * its setter was never called. No method validates, copies or converts anything, so each object
 * and list is the one last stored and is shared with the code that passed it in.
 */
package com.dortanex.xrs.model;

import java.util.List;

/**
 * A freshly constructed instance has description, flag and array all null, so code that chains
 * into getArray().getArticlelist() must test each step before using it.
 */
public class ChildModle {
    private String description;
    private String flag;
    /**
     * This is a single nested holder, not a list: all three collections of the response live
     * inside this one object.
     */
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

    /**
     * Returns the stored reference itself, so changes made through it to the lists inside are seen
     * by every other holder of this object.
     */
    public ArrayBean getArray() {
        return array;
    }

    /**
     * Replaces the whole nested holder; a reference that a caller took earlier from getArray still
     * points at the old ArrayBean.
     */
    public void setArray(ArrayBean array) {
        this.array = array;
    }

    /**
     * Because this class is static, it can be created without an outer ChildModle instance and
     * attached afterwards through setArray.
     */
    public static class ArrayBean {
        /**
         * Each list starts as null rather than empty, so an absent list and a list with zero
         * entries are distinct states that readers must handle separately.
         */
        private List<ArticlelistBean> articlelist;
        private List<PiclistBean> piclist;
        private List<ClasslistBean> classlist;

        public List<ArticlelistBean> getArticlelist() {
            return articlelist;
        }

        /**
         * Keeps the caller's list object rather than a copy, so adding or removing entries later
         * through either reference changes what getArticlelist returns.
         */
        public void setArticlelist(List<ArticlelistBean> articlelist) {
            this.articlelist = articlelist;
        }

        public List<PiclistBean> getPiclist() {
            return piclist;
        }

        public void setPiclist(List<PiclistBean> piclist) {
            this.piclist = piclist;
        }

        public List<ClasslistBean> getClasslist() {
            return classlist;
        }

        /**
         * Like the other two list setters, this one accepts null and stores it, which puts
         * getClasslist back into the unset state.
         */
        public void setClasslist(List<ClasslistBean> classlist) {
            this.classlist = classlist;
        }

        /**
         * Each instance is one entry of articlelist. Every field except news_style and news_icon
         * is a String, so any value that looks numeric or yes/no stays as text, and a caller that
         * needs a number or boolean must parse it.
         */
        public static class ArticlelistBean {
            private String articleID;
            private String SmallTitle;
            private String TwTitle;
            private String JumpUrl;
            private String IsJump;
            private String author;
            private String title;
            private String zhaiyao;
            private String defaultpicurl;
            private String copyfrom;
            private String updatetime;
            /**
             * classID and ClassID below are two separate fields that differ only in the case of
             * the first letter, and getClassID and setClassID use only this lowercase one.
             */
            private String classID;
            private String ClassID;
            private String elite;
            private String polymeri;
            private String trundle;
            private String wordkey;
            private String zhuanti_key;
            private String polymeri_add;
            private String ClassName;
            private String ParentPath;
            /**
             * Unlike its String neighbours this field is a primitive int, so an instance that was
             * never given a value reports 0 instead of null, and a missing value cannot be told
             * apart from an explicit 0.
             */
            private int news_style;
            private String simpletime;
            private String shareurl;
            private String includePic;
            private String isHaveVideo;
            private String specialurl;
            /**
             * Each entry has its own flag, separate from the flag on the outer ChildModle, and
             * setting one never changes the other.
             */
            private String flag;
            /**
             * A list of strings that is stored by reference like the lists in ArrayBean; it stays
             * null until setNews_icon is called.
             */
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
             * The parameter has the field's exact name, so the this qualifier is what makes the
             * assignment reach the field; without it the parameter would be assigned to itself and
             * SmallTitle would stay unchanged.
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

            /**
             * Returns the lowercase classID field, not ClassID, so a reader gets whatever was
             * stored through setClassID.
             */
            public String getClassID() {
                return classID;
            }

            public void setClassID(String classID) {
                this.classID = classID;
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
             * Hands out the stored list itself, so a caller that modifies it changes this entry's
             * state.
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

        /**
         * Each instance is one entry of piclist. It shares most field names with ArticlelistBean
         * but has no zhuanti_key, polymeri_add, news_style, includePic, isHaveVideo, specialurl or
         * news_icon, and the two types have no common supertype, so code that handles both lists
         * together can use only the shared fields and must access each type separately.
         */
        public static class PiclistBean {
            private String articleID;
            private String SmallTitle;
            private String TwTitle;
            private String JumpUrl;
            private String IsJump;
            private String title;
            private String zhaiyao;
            private String author;
            private String defaultpicurl;
            private String copyfrom;
            private String updatetime;
            /**
             * As in ArticlelistBean, there are two fields, classID and ClassID, but here the
             * accessors use the capitalised ClassID declared below.
             */
            private String classID;
            private String elite;
            private String polymeri;
            private String trundle;
            private String wordkey;
            private String ClassName;
            private String ClassID;
            private String ParentPath;
            private String simpletime;
            private String shareurl;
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

            public String getSmallTitle() {
                return SmallTitle;
            }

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

            public String getClassName() {
                return ClassName;
            }

            /**
             * Reads ClassID with a capital C, the opposite choice from ArticlelistBean.getClassID,
             * so the same getter name returns differently named fields in the two entry types.
             */
            public String getClassID() {
                return ClassID;
            }

            /**
             * The lowercase parameter differs from the field ClassID by case, so the unqualified
             * assignment writes the capitalised field and the lowercase classID field keeps its
             * previous value.
             */
            public void setClassID(String classID) {
                ClassID = classID;
            }

            public void setClassName(String ClassName) {
                this.ClassName = ClassName;
            }

            public String getParentPath() {
                return ParentPath;
            }

            public void setParentPath(String ParentPath) {
                this.ParentPath = ParentPath;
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

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }
        }

        /**
         * Each instance is one entry of classlist. Unlike the other two entry types it has no
         * articleID or flag, only the three text fields ChildID, ClassName and classpic.
         */
        public static class ClasslistBean {
            private String ChildID;
            private String ClassName;
            private String classpic;

            public String getChildID() {
                return ChildID;
            }

            public void setChildID(String ChildID) {
                this.ChildID = ChildID;
            }

            public String getClassName() {
                return ClassName;
            }

            public void setClassName(String ClassName) {
                this.ClassName = ClassName;
            }

            public String getClasspic() {
                return classpic;
            }

            public void setClasspic(String classpic) {
                this.classpic = classpic;
            }
        }
    }
}
