/*
 * Holds one list row and the nested entry types that the slots of a feed carry, all as plain
 * mutable string beans. A builder creates each object with new and fills it field by field through
 * the setters, and the adapters read it back through the getters; nothing here parses, checks or
 * converts a value. Every scalar is a String, so ids, times and style codes keep the server's text
 * and stay null when the reply has no such key.
 */
package com.dortanex.xrs.model;

import java.util.List;

/**
 * One row of a news feed, collection or search list. The rows are built by hand from the JSON; flag
 * and news_style pick the row layout.
 */
public class NewsListModel {
    /**
     * Kept as text, so ids are compared with equals; == on two Strings compares references and can
     * be false for equal ids.
     */
    private String articleID;
    private String classID;
    private String className;
    private String columnID;
    private String content;
    private String copyfrom;
    private String defaultpicurl;
    /**
     * Compared as text; calling flag.equals(...) on a null flag throws NullPointerException, while
     * a literal.equals(flag) check just returns false.
     */
    private String flag;
    /**
     * A String rather than a boolean, so the server's text is kept as is; Boolean.parseBoolean
     * gives true only for "true" in any case, so "1" would read as false.
     */
    private String isHaveVideo;
    /**
     * Also kept as text rather than a boolean, with no conversion.
     */
    private String isflat;
    /**
     * The pictures of a three-picture row (news_style "3").
     */
    private List<String> news_icon;
    /**
     * Kept as the text sent ("3" is the three-picture row), since the adapters compare and parse
     * it.
     */
    private String news_style;
    private String photoID;
    /**
     * One of three separate URL fields, with specialurl and url; each is stored as sent and none
     * falls back to another when empty.
     */
    private String shareurl;
    private String sharphoto;
    private String show;
    /**
     * Kept as preformatted server text; nothing here parses it into a date.
     */
    private String simpletime;
    private String smallTitle;
    private String specialurl;
    private String state;
    private String title;
    private String type;
    private String url;
    /**
     * Kept as the text sent and may be null; nothing trims or shortens it.
     */
    private String zhaiyao;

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

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setColumnID(String columnID) {
        this.columnID = columnID;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCopyfrom() {
        return copyfrom;
    }

    public void setCopyfrom(String copyfrom) {
        this.copyfrom = copyfrom;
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

    public String getIsHaveVideo() {
        return isHaveVideo;
    }

    public void setIsHaveVideo(String isHaveVideo) {
        this.isHaveVideo = isHaveVideo;
    }

    public String getIsflat() {
        return isflat;
    }

    public void setIsflat(String isflat) {
        this.isflat = isflat;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * row; it is null until setNews_icon runs, and reading index 2 of a three-picture row throws
     * IndexOutOfBoundsException if fewer than three entries arrived.
     */
    public List<String> getNews_icon() {
        return news_icon;
    }

    /**
     * Keeps the caller's list reference, so later changes the builder makes to that list also show
     * up in this row.
     */
    public void setNews_icon(List<String> news_icon) {
        this.news_icon = news_icon;
    }

    /**
     * Returns the raw text: "3".equals(getNews_style()) is true only for exactly "3", so " 3" or
     * "03" miss the three-picture case, while Integer.parseInt would read "03" as 3 but throws
     * NumberFormatException on null or empty text.
     */
    public String getNews_style() {
        return news_style;
    }

    public void setNews_style(String news_style) {
        this.news_style = news_style;
    }

    public String getPhotoID() {
        return photoID;
    }

    public void setPhotoID(String photoID) {
        this.photoID = photoID;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getSharphoto() {
        return sharphoto;
    }

    public void setSharphoto(String sharphoto) {
        this.sharphoto = sharphoto;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getSimpletime() {
        return simpletime;
    }

    public void setSimpletime(String simpletime) {
        this.simpletime = simpletime;
    }

    public String getSmallTitle() {
        return smallTitle;
    }

    public void setSmallTitle(String smallTitle) {
        this.smallTitle = smallTitle;
    }

    public String getSpecialurl() {
        return specialurl;
    }

    public void setSpecialurl(String specialurl) {
        this.specialurl = specialurl;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getZhaiyao() {
        return zhaiyao;
    }

    public void setZhaiyao(String zhaiyao) {
        this.zhaiyao = zhaiyao;
    }

    /**
     * One entry of a slot's "content" list (recommended items, headlines, sub-columns).
     */
    public static class ContentBean {
        private String articleID;
        private String columnID;
        private String defaultpicurl;
        private String flag;
        /**
         * pic and defaultpicurl are separate fields; each keeps its own value and neither is
         * filled from the other.
         */
        private String pic;
        private String simpletime;
        private String title;
        /**
         * Kept as text; the class does not restrict it to known values.
         */
        private String type;
        private String url;

        public String getArticleID() {
            return articleID;
        }

        public void setArticleID(String articleID) {
            this.articleID = articleID;
        }

        public void setColumnID(String columnID) {
            this.columnID = columnID;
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

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getSimpletime() {
            return simpletime;
        }

        public void setSimpletime(String simpletime) {
            this.simpletime = simpletime;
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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One entry of the "content" list of a style 5 slot.
     */
    public static class ContentStyleBean {
        /**
         * Each value is stored exactly as the style 5 entry gives it, with no check on pic or url.
         */
        private String pic;
        private String title;
        private String url;

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class TTgBean {
    }

    /**
     * One entry of a style 5 slot ("xrds", or "content" in the elite feed); xrdtypename is what
     * app_xrd.php is asked for.
     */
    public static class XrdsBean {
        /**
         * Every field, including photoID and xrdtype, is a String, so the entry keeps the server's
         * text and a missing key leaves null.
         */
        private String photoID;
        private String photoUrl;
        private String photoContent;
        private String photoDescription;
        private String xrdtype;
        /**
         * Kept exactly as sent, without trimming or encoding.
         */
        private String xrdtypename;
        private String shareurl;

        public String getPhotoID() {
            return photoID;
        }

        public void setPhotoID(String photoID) {
            this.photoID = photoID;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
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

        public String getXrdtype() {
            return xrdtype;
        }

        public void setXrdtype(String xrdtype) {
            this.xrdtype = xrdtype;
        }

        public String getXrdtypename() {
            return xrdtypename;
        }

        public void setXrdtypename(String xrdtypename) {
            this.xrdtypename = xrdtypename;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        /**
         * One article of app_xrd.php.
         */
        public static class ArticlelistBean {
            /**
             * Static nested inside XrdsBean, so it is created as new
             * NewsListModel.XrdsBean.ArticlelistBean() with no XrdsBean instance; an XrdsBean
             * holds no list of them itself.
             */
            private String articleID;
            private String title;
            private String pic;
            private String url;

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

            public void setPic(String pic) {
                this.pic = pic;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * Holds no fields and only scopes Content; a picture is created as new
     * NewsListModel.PicBean.Content().
     */
    public static class PicBean {

        /**
         * One picture of a flag_piclist or flag_piclist2 slot.
         */
        public static class Content {
            /**
             * id and photoID are separate fields, each stored as sent; neither is derived from the
             * other.
             */
            private String id;
            private String photoID;
            private String photoUrl;
            private String shareurl;
            private String photoDescription;

            public void setId(String id) {
                this.id = id;
            }

            public String getPhotoID() {
                return photoID;
            }

            public void setPhotoID(String photoID) {
                this.photoID = photoID;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public void setPhotoUrl(String photoUrl) {
                this.photoUrl = photoUrl;
            }

            public String getShareurl() {
                return shareurl;
            }

            public void setShareurl(String shareurl) {
                this.shareurl = shareurl;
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
