/*
 * Stores the day or night display choice in the private settings preferences under day_night_mode,
 * as the name string of a DayNight value. setMode writes synchronously, and isNight and isDay read
 * the value back, treating an unset value as DAY.
 */
package com.dortanex.xrs.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortanex.xrs.model.DayNight;

public class DayNightHelper {
    private SharedPreferences mSharedPreferences;
    private static final String FILE_NAME = "settings";
    private static final String MODE = "day_night_mode";

    public DayNightHelper(Context context) {
        mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public boolean setMode(DayNight mode) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(MODE, mode.getName());
        // commit writes before returning and reports whether the write succeeded.
        return editor.commit();
    }

    public boolean isNight() {
        // An unset key defaults to DAY's name, so a fresh install reads as day.
        String mode = mSharedPreferences.getString(MODE, DayNight.DAY.getName());
        if (DayNight.NIGHT.getName().equals(mode)) {
            return true;
        }
        return false;
    }

    public boolean isDay() {
        // If a name other than DAY's or NIGHT's were stored, isDay and isNight would both return
        // false.
        String mode = mSharedPreferences.getString(MODE, DayNight.DAY.getName());
        if (DayNight.DAY.getName().equals(mode)) {
            return true;
        }
        return false;
    }
}
