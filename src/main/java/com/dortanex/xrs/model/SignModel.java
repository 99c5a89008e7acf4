/*
 * Holds one sign-in entry of a points reply as two strings, so a caller must parse score before
 * doing arithmetic with it.
 */
package com.dortanex.xrs.model;

/**
 * Reply of usersignsave.php (sign-in points).
 */
public class SignModel {

    /**
     * One sign-in of "results".
     */
    public static class ResultsBean {
        private String score;
        private String addtime;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }
    }
}
