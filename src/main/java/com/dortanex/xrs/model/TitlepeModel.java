/*
 * Holds one video category as three strings, caseid, caseName and picurl, each with a getter and a
 * setter for bean-style JSON binding.
 */
package com.dortanex.xrs.model;

/**
 * Reply of videomenulist.php (the video categories).
 */
public class TitlepeModel {

    /**
     * One category, filled by fastjson from an "array" entry.
     */
    public static class ArrayBean {
        /**
         * caseid and caseName are spelled as in PeopleModel.Menu, so the same keys fill both
         * beans.
         */
        private String caseid;
        private String caseName;
        private String picurl;

        public String getCaseid() {
            return caseid;
        }

        public void setCaseid(String caseid) {
            this.caseid = caseid;
        }

        public String getCaseName() {
            return caseName;
        }

        public void setCaseName(String caseName) {
            this.caseName = caseName;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }
    }
}
