package com.vs.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * Every setting lives in the private "TilesPref" file. Each setter writes with commit(), which
 * blocks the caller until the disk write ends and ignores its success result.
 */
public class AppSettings {

    public static final String MyPREFERENCES = "TilesPref";
    public static final String allAppsBackgroundColor = "allAppsBackgroundColor";
    public static final String THREEDBACKGROUND = "threedBackground";
    public static final String TRANSITION = "transition";
    public static final String TEXTCOLOR = "textcolor";
    public static final String TEXTSTYLE = "textstyle";
    public static final String ROWS = "rows";
    public static final String COLS = "cols";
    public static final String FOLDERBACKGROUND = "folderbackground";
    public static final String THREEDMODE = "threedmode";
    public static final String THREEDTRANSITION = "threedtransition";
    SharedPreferences sharedPreferences;
    Context context;

    public AppSettings(Context context) {
        this.sharedPreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        this.context = context;
    }

    /**
     * Set the all apps background color
     *
     * @param color as Int
     */
    public void setAllAppsBackgroundColor(int color) {
        // One editor per call, so each setter is its own synchronous write.
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(allAppsBackgroundColor, color);
        edit.commit();
    }

    /**
     * Get the all apps background color
     *
     * @return background color as Int
     */
    public int getAllAppsBackgroundColor() {
        // Until a color is stored this returns 0x32323232, a dark gray with alpha 50 of 255 (about
        // 20% opaque).
        return sharedPreferences.getInt(allAppsBackgroundColor, Color.argb(50, 50, 50, 50));
    }

    /**
     * Set the background of threed cards view
     *
     * @param color as Int
     */
    public void setThreedBackground(int color) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(THREEDBACKGROUND, color);
        edit.commit();
    }

    /**
     * get the background of threed cards view
     *
     * @return background color as int
     */
    public int getThreedBackground() {
        return sharedPreferences.getInt(THREEDBACKGROUND, Color.argb(50, 50, 50, 50));
    }

    /**
     * Set a string value
     *
     * @param key   of the value
     * @param value of the key
     */
    public void setStringValue(String key, String value) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Get a string value by key
     *
     * @param key of the value
     * @return value as String
     */
    public String getStringValue(String key) {
        // Returns null when the key was never stored.
        return sharedPreferences.getString(key, null);
    }

    /**
     * Set an integer value
     *
     * @param key   that indicates type of integer
     * @param value as integer
     */
    public void setIntValue(String key, int value) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * Get the text color of tile
     *
     * @return text color
     */
    public int getTextColorValue() {
        // Defaults to opaque white.
        return sharedPreferences.getInt(TEXTCOLOR, 0xFFFFFFFF);
    }

    /**
     * Set the text color of tiles
     *
     * @param value as integer text color
     */
    public void setTextColorValue(int value) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(TEXTCOLOR, value);
        edit.commit();
    }

    /**
     * Get the style for text
     *
     * @return style as integer
     */
    public int getTextStyle() {
        return sharedPreferences.getInt(TEXTSTYLE, 0);
    }

    /**
     * Set the stype of text
     *
     * @param value as integer for style
     */
    public void setTextStyle(int value) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(TEXTSTYLE, value);
        edit.commit();
    }

    /**
     * Get the rows for tiles
     *
     * @return rows as integer
     */
    public int getRows() {
        // 0 is returned until rows are stored, so callers must handle a zero count.
        return sharedPreferences.getInt(ROWS, 0);
    }

    /**
     * Set number of rows for tiles
     *
     * @param value as integer
     */
    public void setRows(int value) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(ROWS, value);
        edit.commit();
    }

    /**
     * Get column for tiles
     *
     * @return cols as integer
     */
    public int getColumns() {
        // 0 is returned until columns are stored, as with getRows.
        return sharedPreferences.getInt(COLS, 0);
    }

    /**
     * Set columns for tiles
     *
     * @param value as integer for tiles
     */
    public void setColumns(int value) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(COLS, value);
        edit.commit();
    }

    public int getFolderBackground() {
        // Defaults to 0x64646464: gray 100 at alpha 100 of 255 (about 39% opaque).
        return sharedPreferences.getInt(FOLDERBACKGROUND, Color.argb(100, 100, 100, 100));
    }

    public void setFolderBackground(int value) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(FOLDERBACKGROUND, value);
        edit.commit();
    }

    public int getThreedTransition() {
        // 2 is returned until a value is stored.
        return sharedPreferences.getInt(THREEDTRANSITION, 2);
    }

    public void setThreedTransition(int value) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(THREEDTRANSITION, value);
        edit.commit();
    }

    /**
     * Returns the key name, not the stored value.
     */
    public static String getTransition() {
        return TRANSITION;
    }

    /**
     * The package name itself is the key, in the same file as the other settings. Apps never
     * stored count as visible. SharedPreferences throws ClassCastException if the key already
     * holds a non-boolean.
     */
    public boolean getAppVisibility(String packagename) {
        return sharedPreferences.getBoolean(packagename, true);
    }

    /**
     * Sets visibility of an app
     *
     * @param packagename packagenam of app
     * @param value       boolean value
     */
    public void setAppVisibility(String packagename, boolean value) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(packagename, value);
        edit.commit();
    }

    /**
     * Return integer value
     *
     * @param key of integer
     * @return integer value
     */
    public int getIntValue(String key) {
        // Reads the same key space as getIntValueforIcon. A missing key gives 0.
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * Set integer value for icon
     *
     * @param key       of shared preference
     * @param imageType integer value of sharedpreference
     */
    public void setIntValueforIcon(String key, int imageType) {
        // Behaves the same as setIntValue, so both write to the same keys.
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(key, imageType);
        edit.commit();
    }

    /**
     * Get the integer value
     *
     * @param key of shared preference
     * @return integer as image type
     */
    public int getIntValueforIcon(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * Returns the key name, not the stored color.
     */
    public static String getAllappsbackgroundcolor() {
        return allAppsBackgroundColor;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public Context getContext() {
        return context;
    }
}
