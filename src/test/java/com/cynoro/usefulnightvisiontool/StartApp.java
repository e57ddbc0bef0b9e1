/*
 * Resolves the launcher activity from the manifest, builds it through setup(), and walks the decor
 * view's tree for visible TextViews. It then draws the whole window into an ARGB bitmap and writes
 * it as a PNG. NATIVE graphics mode is what lets the draw produce real pixels.
 */
package com.cynoro.usefulnightvisiontool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric as the launcher does, prints the words on its first screen and
 * saves a picture of it to target/start-screen.png. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ActivityInfo info = context.getPackageManager().resolveActivity(launcher, 0).activityInfo;
        // setClassName makes the intent explicit for the resolved activity while keeping the
        // launcher action and category.
        Intent intent = new Intent(launcher).setClassName(info.packageName, info.name);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();

        View screen = activity.getWindow().getDecorView();
        System.out.println("Started " + info.name);
        printWords(screen);
        // The window's size comes from setup()'s layout; a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream cannot open.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printWords(View view) {
        // isShown also checks every ancestor's visibility; Buttons extend TextView, so button
        // labels print too.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printWords(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
