/*
 * Drives the Settings screen under Robolectric and checks what each control stores or starts: the
 * language spinner, the shutter-sound switch, the feedback, share and reset rows, and the back
 * arrow and back key. Most tests open a fresh screen through open(), act on a view and drain the
 * main looper so posted work runs. They then read the default SharedPreferences or the intent the
 * screen started.
 */
package com.cynoro.usefulnightvisiontool.LanguageUtility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;

import com.cynoro.usefulnightvisiontool.PreferenceKeys;
import com.cynoro.usefulnightvisiontool.R;
import com.cynoro.usefulnightvisiontool.nightvision2020.hdnightvisioncamera.AppLandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Default preferences of the test application; Robolectric empties them between tests, so each
     * test starts with nothing stored.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /** Settings as the landing screen starts it. */
    private Settings open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Settings.class);
        Settings settings = Robolectric.buildActivity(Settings.class, intent).setup().get();
        // Makes sure anything the screen posted while starting has run before the test checks it.
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    private Intent chooserTarget(Settings settings, int row) {
        settings.findViewById(row).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        // The row's intent must be wrapped in a chooser; the inner intent, the one the tests
        // check, sits in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void pickingALanguageStoresItAndRestartsInIt() {
        Settings settings = open();
        // Opening the screen must start nothing; only a pick made after that restarts it.
        assertNull(shadowOf(settings).getNextStartedActivity());

        ((Spinner) settings.findViewById(R.id.spinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 stores 'es': positions 1 to 5 map to codes[position - 1] in the loop below,
        // so 2 gives codes[1].
        assertEquals("es", LocaleHelper.getLanguage(settings));
        // A pick finishes this screen and starts a fresh Settings in its place.
        assertTrue(settings.isFinishing());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        RuntimeEnvironment.setQualifiers("en"); // as in a new process: only the stored code is left
        Settings restarted = Robolectric.buildActivity(Settings.class, restart).setup().get();
        // The language must come from the stored code alone, since the qualifiers were just set
        // back to English.
        assertEquals("es", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Position 0 of the rebuilt spinner names the current language, written in that language.
        assertEquals("Español", ((Spinner) restarted.findViewById(R.id.spinner)).getItemAtPosition(0));

        String[] codes = {"en", "es", "hi", "ur", "in"};
        // Each position gets a fresh screen, since every pick finishes the one it was made on.
        for (int position = 1; position <= 5; position++) {
            Settings screen = open();
            ((Spinner) screen.findViewById(R.id.spinner)).setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(codes[position - 1], LocaleHelper.getLanguage(screen));
        }
    }

    @Test
    public void shutterSwitchShowsAndStoresTheSetting() {
        Switch sw = open().findViewById(R.id.switch1);
        // The switch is on when no shutter setting has been stored.
        assertTrue(sw.isChecked());
        sw.performClick();
        assertFalse(prefs.getBoolean(PreferenceKeys.getShutterSoundPreferenceKey(), true));
        // A new screen reads the stored false back, so the switch state survives reopening.
        assertFalse(((Switch) open().findViewById(R.id.switch1)).isChecked());
    }

    @Test
    public void feedbackRowOpensAMailChooser() {
        Settings settings = open();
        Intent mail = chooserTarget(settings, R.id.relativeLayout001);
        assertEquals("message/rfc822", mail.getType());
        // The recipient and subject come from string resources; the body only has to begin with
        // FeedbackMessage, so more text may follow it.
        assertEquals(settings.getString(R.string.VPNZoneAppFeedbackID), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(settings.getString(R.string.FeedbackSubject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith(settings.getString(R.string.FeedbackMessage)));
    }

    @Test
    public void shareRowOpensATextChooserWithTheStoreLink() {
        Settings settings = open();
        Intent share = chooserTarget(settings, R.id.relativeLayout002);
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(settings.getString(R.string.ShareAppBodyMessage)));
        // The body must carry a link built from this app's package name, so the link follows the
        // application id.
        assertTrue(text.contains("details?id=" + settings.getPackageName()));
    }

    @Test
    public void resetAsksThenWipesPreferencesAndRelaunches() {
        // Stores a non-default value first so the later wipe can be seen: the shutter setting
        // reads false until a reset clears it.
        prefs.edit().putBoolean(PreferenceKeys.getShutterSoundPreferenceKey(), false).commit();
        Settings settings = open();

        settings.findViewById(R.id.relativeLayout003).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog must show an icon, and its title, message and button labels come from string
        // resources.
        assertNotNull(((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable());
        assertEquals(settings.getString(R.string.reset_settings_text), shadowOf(dialog).getTitle());
        assertEquals(settings.getString(R.string.reset_settings_text_2), shadowOf(dialog).getMessage());
        assertEquals(settings.getString(R.string.no_button), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean(PreferenceKeys.getShutterSoundPreferenceKey(), true));
        // No leaves the stored setting alone and keeps the screen open.
        assertFalse(settings.isFinishing());

        settings.findViewById(R.id.relativeLayout003).performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.yes_button), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After Yes the shutter setting reads its default true, which shows that the stored false
        // was removed.
        assertTrue(prefs.getBoolean(PreferenceKeys.getShutterSoundPreferenceKey(), true));
        assertTrue(prefs.getBoolean(PreferenceKeys.getFirstTimePreferenceKey(), false));
        // Only done_first_time is left, stored as true, so every other key was wiped.
        assertEquals(1, prefs.getAll().size());
        Intent relaunch = shadowOf(settings).getNextStartedActivity();
        assertEquals(AppLandingActivity.class.getName(), relaunch.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP is required, so the relaunch clears screens above an existing
        // landing activity.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void backArrowAndBackKeyOpenTheLandingScreen() {
        Settings settings = open();
        settings.findViewById(R.id.imageView).performClick();
        // The back arrow (imageView) and, below, the back key must each start the landing screen
        // and finish Settings.
        assertEquals(AppLandingActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());

        settings = open();
        settings.onBackPressed();
        assertEquals(AppLandingActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
