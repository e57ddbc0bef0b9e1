/*
 * Settings screen where the user switches the app language, turns the shutter sound on or off,
 * shares the app, sends feedback by email, or resets all preferences. A language pick goes through
 * LocaleHelper and then restarts this activity, so the new locale is applied through
 * attachBaseContext. The shutter sound switch writes to the default SharedPreferences through the
 * shared editor field. The back arrow and the back button both return to AppLandingActivity and
 * clear the task.
 */
package com.cynoro.usefulnightvisiontool.LanguageUtility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import com.cynoro.usefulnightvisiontool.PreferenceKeys;
import com.cynoro.usefulnightvisiontool.R;
import com.cynoro.usefulnightvisiontool.nightvision2020.hdnightvisioncamera.AppLandingActivity;

import java.util.ArrayList;
import java.util.List;

public class Settings extends Activity {
    Spinner spinner;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * The base context is replaced by the one LocaleHelper.onAttach returns, so resources loaded
     * by this activity resolve through it.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase, "en"));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_app_activity);
        final RelativeLayout feedback_wala_layout = findViewById(R.id.relativeLayout001);
        RelativeLayout share_wala_layout = findViewById(R.id.relativeLayout002);
        RelativeLayout reset_setting_wala_layout = findViewById(R.id.relativeLayout003);
        Switch sw = findViewById(R.id.switch1);
        sharedPreferences  = PreferenceManager.getDefaultSharedPreferences(this);
        editor =sharedPreferences.edit();
        spinner = findViewById(R.id.spinner);
        // Position 0 shows the current language's name and positions 1 to 5 are fixed choices. The
        // switch in onItemSelected relies on this order.
        List<String> list = new ArrayList<String>();
        // Concatenating with "" turns a null language into the text "null", which
        // getLanguageNameFromShortCode maps to "English".
        String lang = "" + LocaleHelper.getLanguage(this);
        lang = "" + getLanguageNameFromShortCode(lang);
        list.add("" + lang);
        list.add("English");
        list.add("Español");
        list.add("हिन्दी");
        list.add("اردو");
        list.add("bahasa Indonesia");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Settings.this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // There is no case 0: the entry for the current language is the one selected when
                // the spinner first appears, so it must not trigger a locale change and restart.
                // Choosing "Español" (position 2) calls setLocale("es").
                switch (i)
                {
                    case 1:
                        setLocale("en");
                        break;
                    case 2:
                        setLocale("es");
                        break;
                    case 3:
                        setLocale("hi");
                        break;
                    case 4:
                        setLocale("ur");
                        break;
                    case 5:
                        setLocale("in");
                        break;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        feedback_wala_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedback_de_user_wala();

            }
        });

        share_wala_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_ye_ka_de_malgareye_sara();
            }
        });
        reset_setting_wala_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearapp_settings();
            }
        });

        // The switch defaults to on when the key has never been written.
        Boolean camera_sound_status= sharedPreferences.getBoolean(PreferenceKeys.getShutterSoundPreferenceKey(), true);

        if(camera_sound_status==true)
        {sw.setChecked(true);}
        else
        {sw.setChecked(false);}

        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b==true)
                {
                    editor.putBoolean(PreferenceKeys.getShutterSoundPreferenceKey(),true);
                }
                else
                    {
                        editor.putBoolean(PreferenceKeys.getShutterSoundPreferenceKey(),false);
                    }
                // apply saves in the background; the shared editor collects the single put above.
                editor.apply();
            }
        });
        ImageView imageView = findViewById(R.id.imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new intent clears the task, so going back from the landing screen does not
                // return here.
                Intent i = new Intent(view.getContext(), AppLandingActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });
    }

    /**
     * Saves the language through LocaleHelper, then starts a fresh Settings in a cleared task and
     * finishes this one, so the new activity builds its context with the new locale. This method
     * is used only for the spinner choices.
     */
    public void setLocale(String lang)
    {

        LocaleHelper.setLocale(this, lang);
        Intent i = new Intent(this, Settings.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }
    /**
     * Back goes to AppLandingActivity in a cleared task instead of returning to whatever screen
     * opened Settings.
     */
    @Override
    public void onBackPressed()
    {
        Intent i = new Intent(this, AppLandingActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }
    /**
     * Maps a language code to that language's own name, ignoring case, so "HI" gives "हिन्दी".
     * Indonesian uses "in", the code Java's Locale uses for it. Any code not listed, including
     * "null", gives "English". The list covers more languages than the spinner offers, so codes
     * stored some other way still show a name.
     */
    public  String getLanguageNameFromShortCode (String shortCode)
    {
        String language;
        if(shortCode.equalsIgnoreCase("en"))
        {
            language="English";
        }
        else if(shortCode.equalsIgnoreCase("ar"))
        {
            language="عربي";
        }
        else if(shortCode.equalsIgnoreCase("de"))
        {
            language="Deutsch";
        }
        else if(shortCode.equalsIgnoreCase("es"))
        {
            language="Español";
        }
        else if(shortCode.equalsIgnoreCase("fr"))
        {
            language="français";
        }
        else if(shortCode.equalsIgnoreCase("hi"))
        {
            language="हिन्दी";
        }
        else if(shortCode.equalsIgnoreCase("in"))
        {
            language="bahasa Indonesia";
        }
        else if(shortCode.equalsIgnoreCase("ja"))
        {
            language="日本語";
        }
        else if(shortCode.equalsIgnoreCase("ko"))
        {
            language="한국어";
        }
        else if(shortCode.equalsIgnoreCase("pt"))
        {
            language="português";
        }
        else if(shortCode.equalsIgnoreCase("ru"))
        {
            language="русский";
        }
        else if(shortCode.equalsIgnoreCase("ur"))
        {
            language="اردو";
        }
        else if(shortCode.equalsIgnoreCase("zh"))
        {
            language="中文";
        }
        else
        {
            language="English";
        }
        return language;
    }


    /**
     * Opens a chooser with a plain-text message made of the ShareAppBodyMessage string followed by
     * the store page for this app's own package name.
     */
    public void share_ye_ka_de_malgareye_sara() {

        String sLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});

        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                getString(R.string.ShareAppBodyMessage) + "\n\n" + "Download from link below" + "\n\n" + sLink + "\n");

        startActivity(Intent.createChooser(sharingIntent, "Share via"));

    }


    public void feedback_de_user_wala() {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"" + getString(R.string.VPNZoneAppFeedbackID)});
        email.putExtra(Intent.EXTRA_SUBJECT, "" + getString(R.string.FeedbackSubject));
        email.putExtra(Intent.EXTRA_TEXT, getString(R.string.FeedbackMessage) + "\n");


        // The message/rfc822 type limits the chooser to apps that handle email.
        email.setType("message/rfc822");
        startActivity(Intent.createChooser(email, "Choose an Email client :"));
    }

    /**
     * Asks for confirmation first; "no" closes the dialog and changes nothing. Only the default
     * SharedPreferences are cleared, and the language and policy tables in MySQLiteHelper are left
     * as they are.
     */
    public void clearapp_settings() {

        final SharedPreferences  sharedPreferences  = PreferenceManager.getDefaultSharedPreferences(this);

        new AlertDialog.Builder(this)
                .setIcon(R.drawable.alert_icon_red)
                .setTitle(R.string.reset_settings_text)
                .setMessage(R.string.reset_settings_text_2)
                .setPositiveButton(R.string.yes_button, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        // A local editor is used here, separate from the field that the shutter
                        // sound switch uses.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.clear();
                       // Written after clear(), so this key is set to true once the reset is done.
                       editor.putBoolean(PreferenceKeys.getFirstTimePreferenceKey(), true);
                        editor.apply();
                        // Relaunches the app through its launcher intent and finishes Settings, so
                        // the screens start again with the cleared preferences.
                        Intent mStartActivity = getPackageManager().getLaunchIntentForPackage(getPackageName());
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mStartActivity);
                        finish();
                    }

                })
                .setNegativeButton(R.string.no_button, null)
                .show();


    }

    /**
     * Prefixing "" shows a null argument as the text "null".
     */
    public void showtoast(String str)    {
        Toast.makeText(this, ""+str, Toast.LENGTH_LONG).show();
    }


}
