package com.dortanex.xrs.model;

/**
 * Reply of video_center.php (the video tab). The fragment parses each section by hand and lets
 * fastjson fill the entries, so each entry bean needs its setters. Every section has its own
 * named menu and data bean; they share the fields of {@link Menu} and {@link Video}.
 */
public class PeopleModel {

    /**
     * One category link of a videolist section ("menu").
     */
    public static class Menu {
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
     * One video of the carousel ("elitelist") or of a videolist section ("data").
     */
    public static class Video {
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

    public static class ArrayBean {

        /**
         * One video of the top carousel, filled by fastjson from an "elitelist" entry.
         */
        public static class ElitelistBean extends Video {
        }

        /**
         * Section videolist1 of video_center.php: its "menu" and "data" entries.
         */
        public static class Videolist1Bean {
            public static class MenuBean extends Menu {
            }

            public static class DataBean extends Video {
            }
        }

        /**
         * Section videolist2 of video_center.php: its "menu" and "data" entries.
         */
        public static class Videolist2Bean {
            public static class MenuBeanX extends Menu {
            }

            public static class DataBeanX extends Video {
            }
        }

        /**
         * Section videolist3 of video_center.php: its "menu" and "data" entries.
         */
        public static class Videolist3Bean {
            public static class MenuBeanXX extends Menu {
            }

            public static class DataBeanXX extends Video {
            }
        }

        /**
         * Section videolist4 of video_center.php: its "menu" and "data" entries.
         */
        public static class Videolist4Bean {
            public static class MenuBeanXXX extends Menu {
            }

            public static class DataBeanXXX extends Video {
            }
        }

        /**
         * Section videolist5 of video_center.php: its "menu" and "data" entries.
         */
        public static class Videolist5Bean {
            public static class MenuBeanXXXX extends Menu {
            }

            public static class DataBeanXXXX extends Video {
            }
        }

        /**
         * Section videolist6 of video_center.php: its "menu" and "data" entries.
         */
        public static class Videolist6Bean {
            public static class MenuBeanXXXXX extends Menu {
            }

            public static class DataBeanXXXXX extends Video {
            }
        }

        /**
         * Section videolist7 of video_center.php: its "menu" and "data" entries.
         */
        public static class Videolist7Bean {
            public static class MenuBeanXXXXXX extends Menu {
            }

            public static class DataBeanXXXXXX extends Video {
            }
        }

        /**
         * Section videolist8 of video_center.php: its "menu" and "data" entries.
         */
        public static class Videolist8Bean {
            public static class MenuBeanXXXXXXX extends Menu {
            }

            public static class DataBeanXXXXXXX extends Video {
            }
        }

        /**
         * Section videolist9 of video_center.php: its "menu" and "data" entries.
         */
        public static class Videolist9Bean {
            public static class MenuBeanXXXXXXXX extends Menu {
            }

            public static class DataBeanXXXXXXXX extends Video {
            }
        }
    }
}
