/*
 * Groups the comment bean of a video reply. Each comment keeps its author name, text and picture
 * link as strings that a JSON binder fills through the setters.
 */
package com.dortanex.xrs.model;

/**
 * Reply of videoinfo.php (one video with its comments).
 */
public class RoomModel {

    /**
     * ArrayBean has no fields of its own and only nests the comment type, so an instance of it
     * carries no data.
     */
    public static class ArrayBean {

        /**
         * One comment, filled by fastjson from a "commentlist" entry.
         */
        public static class CommentlistBean {
            private String truename;
            private String content;
            private String photoUrl;

            public String getTruename() {
                return truename;
            }

            public void setTruename(String truename) {
                this.truename = truename;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public void setPhotoUrl(String photoUrl) {
                this.photoUrl = photoUrl;
            }
        }
    }
}
