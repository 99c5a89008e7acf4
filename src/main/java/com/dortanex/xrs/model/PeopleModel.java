package com.dortanex.xrs.model;

/**
 * Reply of video_center.php (the video tab). The fragment parses each section by hand and lets
 * fastjson fill the entries, so each entry bean needs its setters.
 */
public class PeopleModel {

    public static class ArrayBean {

        /**
         * One video of the top carousel, filled by fastjson from an "elitelist" entry.
         */
        public static class ElitelistBean {
            private String ID;
            private String title;
            private String thumbnail;
            private String adaptive;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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
        }

        /**
         * Section videolist1 of video_center.php.
         */
        public static class Videolist1Bean {

            /**
             * One category link of section videolist1 ("menu").
             */
            public static class MenuBean {
                private String caseid;
                private String caseName;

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
            }

            /**
             * One video of section videolist1 ("data").
             */
            public static class DataBean {
                private String ID;
                private String title;
                private String thumbnail;
                private String adaptive;

                public String getID() {
                    return ID;
                }

                public void setID(String ID) {
                    this.ID = ID;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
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
            }
        }

        /**
         * Section videolist2 of video_center.php.
         */
        public static class Videolist2Bean {

            /**
             * One category link of section videolist2 ("menu").
             */
            public static class MenuBeanX {
                private String caseid;
                private String caseName;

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
            }

            /**
             * One video of section videolist2 ("data").
             */
            public static class DataBeanX {
                private String ID;
                private String title;
                private String thumbnail;
                private String adaptive;

                public String getID() {
                    return ID;
                }

                public void setID(String ID) {
                    this.ID = ID;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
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
            }
        }

        /**
         * Section videolist3 of video_center.php.
         */
        public static class Videolist3Bean {

            /**
             * One category link of section videolist3 ("menu").
             */
            public static class MenuBeanXX {
                private String caseid;
                private String caseName;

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
            }

            /**
             * One video of section videolist3 ("data").
             */
            public static class DataBeanXX {
                private String ID;
                private String title;
                private String thumbnail;
                private String adaptive;

                public String getID() {
                    return ID;
                }

                public void setID(String ID) {
                    this.ID = ID;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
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
            }
        }

        /**
         * Section videolist4 of video_center.php.
         */
        public static class Videolist4Bean {

            /**
             * One category link of section videolist4 ("menu").
             */
            public static class MenuBeanXXX {
                private String caseid;
                private String caseName;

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
            }

            /**
             * One video of section videolist4 ("data").
             */
            public static class DataBeanXXX {
                private String ID;
                private String title;
                private String thumbnail;
                private String adaptive;

                public String getID() {
                    return ID;
                }

                public void setID(String ID) {
                    this.ID = ID;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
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
            }
        }

        /**
         * Section videolist5 of video_center.php.
         */
        public static class Videolist5Bean {

            /**
             * One category link of section videolist5 ("menu").
             */
            public static class MenuBeanXXXX {
                private String caseid;
                private String caseName;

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
            }

            /**
             * One video of section videolist5 ("data").
             */
            public static class DataBeanXXXX {
                private String ID;
                private String title;
                private String thumbnail;
                private String adaptive;

                public String getID() {
                    return ID;
                }

                public void setID(String ID) {
                    this.ID = ID;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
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
            }
        }

        /**
         * Section videolist6 of video_center.php.
         */
        public static class Videolist6Bean {

            /**
             * One category link of section videolist6 ("menu").
             */
            public static class MenuBeanXXXXX {
                private String caseid;
                private String caseName;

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
            }

            /**
             * One video of section videolist6 ("data").
             */
            public static class DataBeanXXXXX {
                private String ID;
                private String title;
                private String thumbnail;
                private String adaptive;

                public String getID() {
                    return ID;
                }

                public void setID(String ID) {
                    this.ID = ID;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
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
            }
        }

        /**
         * Section videolist7 of video_center.php.
         */
        public static class Videolist7Bean {

            /**
             * One category link of section videolist7 ("menu").
             */
            public static class MenuBeanXXXXXX {
                private String caseid;
                private String caseName;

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
            }

            /**
             * One video of section videolist7 ("data").
             */
            public static class DataBeanXXXXXX {
                private String ID;
                private String title;
                private String thumbnail;
                private String adaptive;

                public String getID() {
                    return ID;
                }

                public void setID(String ID) {
                    this.ID = ID;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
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
            }
        }

        /**
         * Section videolist8 of video_center.php.
         */
        public static class Videolist8Bean {

            /**
             * One category link of section videolist8 ("menu").
             */
            public static class MenuBeanXXXXXXX {
                private String caseid;
                private String caseName;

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
            }

            /**
             * One video of section videolist8 ("data").
             */
            public static class DataBeanXXXXXXX {
                private String ID;
                private String title;
                private String thumbnail;
                private String adaptive;

                public String getID() {
                    return ID;
                }

                public void setID(String ID) {
                    this.ID = ID;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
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
            }
        }

        /**
         * Section videolist9 of video_center.php.
         */
        public static class Videolist9Bean {

            /**
             * One category link of section videolist9 ("menu").
             */
            public static class MenuBeanXXXXXXXX {
                private String caseid;
                private String caseName;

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
            }

            /**
             * One video of section videolist9 ("data").
             */
            public static class DataBeanXXXXXXXX {
                private String ID;
                private String title;
                private String thumbnail;
                private String adaptive;

                public String getID() {
                    return ID;
                }

                public void setID(String ID) {
                    this.ID = ID;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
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
            }
        }
    }
}
