/*
 * Shows the files found under a folder below external storage's DCIM directory as a three-column
 * grid, and opens a detail screen for the one tapped. onCreate builds the folder path from the
 * saved-location preference and sets up the grid and its touch listener. On each resume, the
 * shared data list is cleared and Find_and_LoadFiles walks the folder with getListFiles, wraps
 * each kept file in an ImageModel and installs a new GalleryAdapter. The tap handler hands that
 * same list and the tapped position to the detail screen, so the list order must match the grid
 * order.
 */
package com.peltatec.de_gallery_walal_activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cynoro.usefulnightvisiontool.LanguageUtility.LocaleHelper;
import com.cynoro.usefulnightvisiontool.PreferenceKeys;
import com.cynoro.usefulnightvisiontool.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DisplayImageActivity extends AppCompatActivity {

    ArrayList<ImageModel> data = new ArrayList<>();

    RecyclerView mRecyclerView;
    GalleryAdapter mAdapter;

    String path, fileDetailPath;
    File image_file;
    @Override
    protected void  attachBaseContext(Context base) {
        // Every resource lookup in this activity goes through the context that
        // LocaleHelper.onAttach returns for "en", not the raw base context.
        super.attachBaseContext(LocaleHelper.onAttach(base, "en"));
    }

    String getSaveLocation() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Returns a folder name relative to DCIM; the FolderPath string resource is the default
        // while the preference key has never been written.
        return prefs.getString(PreferenceKeys.getSaveLocationPreferenceKey(), "" + getString(R.string.FolderPath));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_main);


        path = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + getString(R.string.FolderPath);

        path = "" + getSaveLocation();
        // Example: a stored value "MyPics" gives <external storage>/DCIM/MyPics, and
        // fileDetailPath keeps that for every later scan.
        path = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + path;
        fileDetailPath = "" + path;


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mRecyclerView = findViewById(R.id.list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,3));
        mRecyclerView.setHasFixedSize(true);
        // The position passed to onItemClick is the adapter position, which indexes data directly
        // because the adapter is built on that list.
        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent i = new Intent(DisplayImageActivity.this, Detail_Of_Image_Activity.class);
                        // The whole list travels in the intent, so ImageModel has to be
                        // Parcelable, and "pos" is an index into it.
                        i.putParcelableArrayListExtra("data", data);
                        i.putExtra("pos", position);
                        startActivity(i);
                    }
                })
        );
    }



    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (data != null) {
            // Clearing first stops repeated resumes from appending the same files again.
            data.clear();
        }
        try {
            // A missing or unreadable folder is scanned as empty, so the grid is still rebuilt.
            Find_and_LoadFiles();
        } catch (NullPointerException e) {

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void Find_and_LoadFiles() {

        try {
            image_file  = new File("" + fileDetailPath);
        } catch (NullPointerException e) {
            Toast.makeText(DisplayImageActivity.this, "Sorry, noo file Found...", Toast.LENGTH_LONG).show();
        }
        int i;
        List<File> list = getListFiles(new File("" + fileDetailPath));
        try {
            for (i = 0; i < list.size(); i++) {
                ImageModel imageModel = new ImageModel();
                imageModel.setName("" + list.get(i).getName());
                imageModel.setUrl(list.get(i).getAbsolutePath());
                data.add(imageModel);
            }
        } catch (NullPointerException d) {
            Log.e("Error data mode ", "" + d.getMessage());
        }

        // A fresh adapter is attached each time instead of notifying the old one, so the grid
        // always matches the list just rebuilt.
        mAdapter = new GalleryAdapter(this, data);
        mRecyclerView.setAdapter(mAdapter);

    }

    private List<File> getListFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<>();
        // listFiles returns null when the path is not a readable directory; the empty list
        // returned then is what makes a missing folder show an empty grid.
        File[] files = parentDir.listFiles();
        if (files == null) {
            return inFiles;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subfolders are searched to any depth, and their files appear in the order
                // listFiles returns them.
                inFiles.addAll(getListFiles(file));
            } else {
                // The check is an exact, case-sensitive suffix match, so only names ending in
                // lowercase ".mp4" are left out and every other file is kept.
                if(file.getName().endsWith(".mp4")){
                    // videos are skipped
                }
                else
                {
                    inFiles.add(file);
                }

            }
        }
        return inFiles;
    }

    public void showtoast(String str) {
        Toast.makeText(this, "" + str, Toast.LENGTH_LONG).show();
    }
}
