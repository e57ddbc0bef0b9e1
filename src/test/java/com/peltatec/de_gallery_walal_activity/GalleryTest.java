/*
 * Checks the gallery under Robolectric with real PNG files written under external storage. One
 * test checks which files the grid lists for the chosen DCIM folder. The other checks that a tap
 * on a cell opens the detail pager at that picture with its name.
 */
package com.peltatec.de_gallery_walal_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynoro.usefulnightvisiontool.PreferenceKeys;
import com.cynoro.usefulnightvisiontool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private static File picture(String folder, String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + folder + "/" + name);
        // mkdirs also creates nested folders, such as sub for 'sub/c.jpg'.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8×8 PNG is enough to decode, so cells and pages get a drawable.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static ActivityController<DisplayImageActivity> gallery() {
        ActivityController<DisplayImageActivity> controller = Robolectric.buildActivity(DisplayImageActivity.class).setup();
        // Lets any work the gallery posted while starting finish before the grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static RecyclerView grid(ActivityController<DisplayImageActivity> controller) {
        return controller.get().findViewById(R.id.list);
    }

    @Test
    public void gridShowsSavedImagesFromTheChosenFolder() throws IOException {
        // With no files saved yet, the grid is empty.
        assertEquals(0, grid(gallery()).getAdapter().getItemCount());

        // With no save location stored, the gallery reads the folder named by this string
        // resource.
        String folder = RuntimeEnvironment.getApplication().getString(R.string.FolderPath);
        for (String name : new String[]{"a.jpg", "b.png", "sub/c.jpg", "v.mp4"}) {
            picture(folder, name);
        }
        ActivityController<DisplayImageActivity> controller = gallery();
        RecyclerView list = grid(controller);
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Of the four entries written, three must appear in the grid.
        assertEquals(3, list.getAdapter().getItemCount());
        // The cell's root is the ImageView itself, and it must hold the decoded picture.
        assertNotNull(((ImageView) list.getChildAt(0)).getDrawable());
        // Pausing and resuming must not add the same files again: the count stays 3.
        controller.pause().resume();
        assertEquals(3, grid(controller).getAdapter().getItemCount());

        picture("Elsewhere", "d.jpg");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(PreferenceKeys.getSaveLocationPreferenceKey(), "Elsewhere").commit();
        assertEquals(1, grid(gallery()).getAdapter().getItemCount());
    }

    @Test
    public void tappingACellOpensTheDetailScreenThere() throws IOException {
        String folder = RuntimeEnvironment.getApplication().getString(R.string.FolderPath);
        picture(folder, "a.jpg");
        picture(folder, "b.jpg");
        picture(folder, "c.jpg");
        DisplayImageActivity activity = gallery().get();
        RecyclerView list = activity.findViewById(R.id.list);
        View cell = list.getChildAt(1);
        // Middle of the second cell; a down and an up at the same point 10 ms apart make a single
        // tap.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Detail_Of_Image_Activity.class.getName(), intent.getComponent().getClassName());
        // The tapped cell's index travels as 'pos', here 1.
        assertEquals(1, intent.getIntExtra("pos", -1));
        // Reads the adapter's package-private list, so the expected names follow the same order
        // the detail screen receives.
        ImageModel second = ((GalleryAdapter) list.getAdapter()).data.get(1);

        Detail_Of_Image_Activity detail = Robolectric.buildActivity(Detail_Of_Image_Activity.class, intent).setup().get();
        ViewPager pager = detail.findViewById(R.id.pager);
        TextView name = detail.findViewById(R.id.image_name);
        // The pager opens on pos 1, and the label shows that picture's name at once, without any
        // page change.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(second.getName(), name.getText().toString());
        assertNotNull(((ImageView) pager.getChildAt(1)).getDrawable());
        // Moving to page 2 fires the page-change listener, which must update the label to the
        // third picture's name.
        pager.setCurrentItem(2);
        assertEquals(((GalleryAdapter) list.getAdapter()).data.get(2).getName(), name.getText().toString());
    }
}
