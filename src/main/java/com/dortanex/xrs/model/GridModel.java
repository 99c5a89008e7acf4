package com.dortanex.xrs.model;

import java.io.Serializable;

/**
 * Reply of areajson.php with the areas of a city.
 */
public class GridModel {

    public static class ArrayBean {

        /**
         * One area. Serializable because a list of them is handed to AeradSelectionActivity as an
         * Intent extra.
         */
        public static class CityBean implements Serializable {
            private String areaid;
            private String area;
            private String area_pic;

            public String getAreaid() {
                return areaid;
            }

            public void setAreaid(String areaid) {
                this.areaid = areaid;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getArea_pic() {
                return area_pic;
            }

            public void setArea_pic(String area_pic) {
                this.area_pic = area_pic;
            }
        }
    }
}
