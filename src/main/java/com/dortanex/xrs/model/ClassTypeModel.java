/*
 * Holds the topics of one appmszwclassjson.php reply: each ArrayBean pairs a classID with its
 * className as plain strings, with no conversion or checks.
 */
package com.dortanex.xrs.model;

/**
 * Topics of appmszwclassjson.php for the question form's spinner.
 */
public class ClassTypeModel {

    public static class ArrayBean {
        private String classID;
        private String className;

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
    }
}
