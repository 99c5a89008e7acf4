/*
 * A mutable string bean for one news column, with no checks on any value.
 */
package com.dortanex.xrs.model;

/**
 * A news column: one row of appclassjson.php and of the allColumnClass/showColumnClass tables.
 */
public class ColumnClass {
    private String ClassID;
    private String ClassName;
    private String Style;

    public String getClassID() {
        return ClassID;
    }

    /**
     * The field starts with a capital and the parameter does not, so no this. is needed; naming
     * the parameter ClassID would turn this into a self-assignment.
     */
    public void setClassID(String classID) {
        ClassID = classID;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getStyle() {
        return Style;
    }

    public void setStyle(String style) {
        Style = style;
    }
}
