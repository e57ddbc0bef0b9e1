/*
 * Returns fixed key strings for values in the default SharedPreferences, so every reader and
 * writer shares one spelling of each key.
 */
package com.cynoro.usefulnightvisiontool;

/** Keys of the values kept in the default SharedPreferences. */
public class PreferenceKeys {

    public static String getShutterSoundPreferenceKey() {
        return "preference_shutter_sound";
    }

    public static String getFirstTimePreferenceKey() {
        return "done_first_time";
    }

    /** A folder name under DCIM; the gallery shows the files in it. */
    public static String getSaveLocationPreferenceKey() {
        return "preference_save_location";
    }
}
