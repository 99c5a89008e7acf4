/*
 * Shows a swipeable pager of remote pictures with an "n/total" counter. onCreate reads the URL
 * list and start index from the intent, gives the pager an adapter built on the same list, and
 * selects the start page. The adapter builds one ImageView per page when the pager asks for it and
 * loads the URL with Glide. Each page change calls showIndex, which rewrites the counter from the
 * shared list size.
 */
package com.dortanex.xrs.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortanex.xrs.R;

import java.util.List;

/**
 * Full-screen viewer of an article's pictures, opened by a tap on a picture in the article. The
 * extra "bundle" holds "list_image" (the picture URLs) and "index" (the tapped one, shown first).
 * Swipe to move; a tap on a picture closes the viewer.
 */
public class ViewPagerActivity extends AppCompatActivity {
    /**
     * Counter text, written only by showIndex.
     */
    private TextView indicatorText;
    /**
     * Read by the adapter's page count, by each Glide load and by the counter's total, so all
     * three stay in step.
     */
    private List<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        images = bundle.getStringArrayList("list_image");
        // With no "index" entry the viewer starts at the first picture.
        int index = bundle.getInt("index", 0);
        indicatorText = (TextView) findViewById(R.id.tv_picture_index);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_pictures);
        viewPager.setAdapter(new PicturePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Selecting the page that is already current (index 0) raises no onPageSelected, so the
        // direct showIndex call below fills the counter in every case.
        viewPager.setCurrentItem(index);
        showIndex(index);
    }

    private void showIndex(int position) {
        // Position is zero-based: page 2 of five URLs shows "3/5".
        indicatorText.setText((position + 1) + "/" + images.size());
    }

    private class PicturePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh view per page; nothing is reused, and destroyItem drops it from the
            // container.
            ImageView imageView = new ImageView(ViewPagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The page must be in the container before it is returned, or the pager has nothing to
            // show for that key.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Glide.with(ViewPagerActivity.this).load(images.get(position)).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key given back is the ImageView from instantiateItem, so the cast holds.
            container.removeView((View) object);
        }
    }
}
