/*
 * Holds one video of a category reply as a string bean filled through its setters. No value is
 * parsed or checked, so numbers and times keep the server's text and a missing key leaves the
 * field null.
 */
package com.dortanex.xrs.model;

/**
 * Reply of videolist.php / moresearchlist.php: the videos of one category.
 */
public class MoreModel {

    /**
     * One video. adaptive is the playable URL, thumbnail may be relative to hostImage.
     */
    public static class ArrayBean {
        private String caseid;
        private String caseName;
        private String ID;
        private String copyfrom;
        private String videoid;
        private String title;
        /**
         * Kept as text, so it can be shown directly; numeric use needs Integer.parseInt, which
         * throws NumberFormatException on null or non-digit text.
         */
        private String hits;
        private String votes;
        private String shares;
        /**
         * Stored exactly as sent; nothing in this class joins it to hostImage, so a reader decides
         * whether it is already absolute.
         */
        private String thumbnail;
        private String adaptive;
        private String uptime;

        public void setCaseid(String caseid) {
            this.caseid = caseid;
        }

        public void setCaseName(String caseName) {
            this.caseName = caseName;
        }

        public String getID() {
            return ID;
        }

        /**
         * this. is required because the parameter has the same name as the field.
         */
        public void setID(String ID) {
            this.ID = ID;
        }

        public String getCopyfrom() {
            return copyfrom;
        }

        public void setCopyfrom(String copyfrom) {
            this.copyfrom = copyfrom;
        }

        public void setVideoid(String videoid) {
            this.videoid = videoid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHits() {
            return hits;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        public void setVotes(String votes) {
            this.votes = votes;
        }

        public void setShares(String shares) {
            this.shares = shares;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getAdaptive() {
            return adaptive;
        }

        public void setAdaptive(String adaptive) {
            this.adaptive = adaptive;
        }

        public void setUptime(String uptime) {
            this.uptime = uptime;
        }
    }
}
