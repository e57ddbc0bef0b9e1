/*
 * Checks that the package's launch intent targets AppLandingActivity and that its two buttons
 * start the gallery and Settings. Robolectric reads the manifest to answer the launch query and
 * records each activity the landing screen starts.
 */
package com.cynoro.usefulnightvisiontool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;


import com.cynoro.usefulnightvisiontool.LanguageUtility.Settings;
import com.cynoro.usefulnightvisiontool.nightvision2020.hdnightvisioncamera.AppLandingActivity;
import com.peltatec.de_gallery_walal_activity.DisplayImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launchIntentOpensLandingWhoseButtonsOpenGalleryAndSettings() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(AppLandingActivity.class.getName(), launch.getComponent().getClassName());

        // setup() drives create, start, resume and the first layout, so the buttons exist and take
        // clicks.
        Activity landing = Robolectric.buildActivity(AppLandingActivity.class, launch).setup().get();
        landing.findViewById(R.id.gallery_button).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // Settings start.
        assertEquals(DisplayImageActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        landing.findViewById(R.id.settings_button).performClick();
        assertEquals(Settings.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
    }
}
