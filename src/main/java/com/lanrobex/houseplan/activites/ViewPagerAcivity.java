/*
 * Shows full-screen plans from the drawable ids in the "data" extra, one ImageView page each,
 * starting at the page whose index "key1" holds as decimal text. Both extras are required: a
 * missing list fails when the pager first asks for its count, and a missing or non-numeric key1
 * fails in parseInt.
 */
package com.lanrobex.houseplan.activites;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanrobex.houseplan.R;

import java.util.ArrayList;

/** The plans of "data", one a page, opened at the position in "key1". */
public class ViewPagerAcivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager_acivity);
        final ArrayList<Integer> data = getIntent().getIntegerArrayListExtra("data");
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are their own keys: instantiateItem returns the view it adds, and
                // destroyItem removes that same object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ViewPagerAcivity.this);
                imageView.setImageResource(data.get(position));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // This is set after the adapter so the index applies to its pages; ViewPager clamps it to
        // the last page, so "30" with 25 plans opens page 24.
        viewPager.setCurrentItem(Integer.parseInt(getIntent().getStringExtra("key1")));
    }
}
