/*
 * Launcher screen shown in the stored language. attachBaseContext wraps the base context through
 * LocaleHelper. onCreate then wires the gallery button to DisplayImageActivity and the settings
 * button to Settings, each started on top of this screen.
 */
package com.cynoro.usefulnightvisiontool.nightvision2020.hdnightvisioncamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cynoro.usefulnightvisiontool.LanguageUtility.LocaleHelper;
import com.cynoro.usefulnightvisiontool.LanguageUtility.Settings;
import com.cynoro.usefulnightvisiontool.R;
import com.peltatec.de_gallery_walal_activity.DisplayImageActivity;

/** The launcher screen: opens the gallery or Settings. */
public class AppLandingActivity extends Activity {
    @Override
    protected void attachBaseContext(Context newBase) {
        // This runs before the layout is inflated, so button labels resolve in the stored
        // language, with 'en' used when none was stored.
        super.attachBaseContext(LocaleHelper.onAttach(newBase, "en"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_landing_activity);
        findViewById(R.id.gallery_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AppLandingActivity.this, DisplayImageActivity.class));
            }
        });
        findViewById(R.id.settings_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AppLandingActivity.this, Settings.class));
            }
        });
    }
}
