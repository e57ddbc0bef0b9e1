/*
 * Holds one shared, in-memory set of camera and app choices (camera type, white balance, color
 * effect, scene mode, ISO, language, photo mode) that any screen can read or set. The instance is
 * created once when the class loads, and the private constructor keeps it the only one. Nothing
 * here is saved, so every value returns to its initial string when the process restarts.
 */
package com.cynoro.usefulnightvisiontool.LanguageUtility;

import com.cynoro.usefulnightvisiontool.MyApplicationInterface;

public class CommonVaraiblClass {

    /**
     * These fields have no access modifier, so classes in this package can read and change them
     * directly without the setters.
     */
    String camera_type = "Evening Camera";
    String white_balance_mode = "auto";
    String color_effect_mode = "auto";
    String scened_mode_mode = "auto";
    String iso_value = "100";
    String app_language = "en";
    /**
     * Stays null until setPhotoMode is called; callers of getPhotoMode must allow for that.
     */
    MyApplicationInterface.PhotoMode photo_mode;
    String vision_camera_type_called = "night vision camera";
    /**
     * Eager singleton: the single instance is built at class load, so getInstance always returns
     * the same object and never null.
     */
    private static final CommonVaraiblClass instance = new CommonVaraiblClass();

    private CommonVaraiblClass() {}

    public static CommonVaraiblClass getInstance()  {
        return instance;
    }

    public void setVisionCamera_call_type(String vision_camera_calltype)    {
        vision_camera_type_called = vision_camera_calltype;
    }

    public String getVisionCameraCallType() {
        return vision_camera_type_called;
    }

    public void set_ka_de_picture_wala_white_balance(String white_balance_mode)    {
        this.white_balance_mode = white_balance_mode;
    }
    public void set_ka_de_picture_walal_color_mode(String color_effect_mode)  {
        this.color_effect_mode = color_effect_mode;
    }

    public void set_ka_de_picture_wala_scene_mode(String scened_mode_mode)  {
        this.scened_mode_mode = scened_mode_mode;
    }

    public void set_ka_iso_value(String iso_value)  {
        this.iso_value = iso_value;
    }

    public String get_de_picture_wala_white_balance()   {
        return white_balance_mode;
    }

    public String get_ka_de_picture_wlal_color_mode()   {
        return  color_effect_mode;
    }

    public String get_ka_de_picture_wala_scened_modeee()    {
        return scened_mode_mode;
    }

    public String get_ka_de_picture_Wala_isovalue() {
        return  iso_value;
    }

    public void setAppLanguage(String lang) {
        app_language = lang;
    }

    public String getAppLanguage() {
        return app_language;
    }

    public void setPhotoMode(MyApplicationInterface.PhotoMode mode)    {
        photo_mode = mode;
    }

    public MyApplicationInterface.PhotoMode getPhotoMode() {
        return photo_mode;
    }

    public void set_camera_type(String cam_type)    {
        camera_type = cam_type;
    }

    public String get_camera_type() {
        return camera_type;
    }
}
