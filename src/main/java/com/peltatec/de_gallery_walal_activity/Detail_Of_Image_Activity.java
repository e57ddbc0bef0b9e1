/*
 * Shows the gallery's pictures one per page in a ViewPager, starting at the picture tapped in the
 * grid. The list and start index arrive as the intent extras 'data' and 'pos'. The adapter decodes
 * each page's file into a new ImageView, and a page-change listener keeps the name label in step
 * with the page shown.
 */
package com.peltatec.de_gallery_walal_activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynoro.usefulnightvisiontool.LanguageUtility.LocaleHelper;
import com.cynoro.usefulnightvisiontool.R;

import java.util.ArrayList;

/** Pages through the gallery's pictures, opening at the tapped one, with the file name shown. */
public class Detail_Of_Image_Activity extends AppCompatActivity {

    ArrayList<ImageModel> data;
    ViewPager mViewPager;
    TextView nameText;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base, "en"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_of_image_activity);
        data = getIntent().getParcelableArrayListExtra("data");
        // 'pos' defaults to 0 when absent; it must index into data, since the label reads
        // data.get(pos).
        int pos = getIntent().getIntExtra("pos", 0);
        nameText = findViewById(R.id.image_name);
        mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a view matches
                // its key only by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                // Decodes the whole file each time a page is created; a page removed by
                // destroyItem is decoded again when it comes back.
                imageView.setImageBitmap(BitmapFactory.decodeFile(data.get(position).getUrl()));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                nameText.setText(data.get(position).getName());
            }
        });
        mViewPager.setCurrentItem(pos);
        // Set directly because the listener reports only a change of page; for pos 0 the pager is
        // already there and reports nothing.
        nameText.setText(data.get(pos).getName());
    }
}
