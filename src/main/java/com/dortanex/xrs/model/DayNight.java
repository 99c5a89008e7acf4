package com.dortanex.xrs.model;

/**
 * Day or night display mode; DayNightHelper stores its name in the "settings" preferences.
 */
public enum DayNight {
    DAY("DAY"),
    NIGHT("NIGHT");

    private String name;

    DayNight(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
