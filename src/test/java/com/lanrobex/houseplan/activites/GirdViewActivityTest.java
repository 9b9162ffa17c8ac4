/*
 * Drives GirdViewActivity only through intents and its grid. A category opens a fixed set of
 * plans, and a tap hands its position and the plan list to ViewPagerAcivity. A tap at position 11
 * waits on an interstitial first, and an unknown category leaves the grid empty.
 */
package com.lanrobex.houseplan.activites;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;

import com.lanrobex.houseplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GirdViewActivityTest {

    private GirdViewActivity open(String category) {
        Intent intent = new Intent().putExtra("key1", category);
        return Robolectric.buildActivity(GirdViewActivity.class, intent).setup().get();
    }

    private static void tap(GirdViewActivity grid, int position) {
        GridView gridView = grid.findViewById(R.id.grid_view);
        // With a null view and the position as id, this fires the grid's item-click listener
        // without touch events or layout.
        gridView.performItemClick(null, position, position);
    }

    @Test
    public void tapOpensThePlanFullScreen() {
        GirdViewActivity grid = open("Four BedRoom");
        GridView gridView = grid.findViewById(R.id.grid_view);
        assertEquals(25, gridView.getAdapter().getCount());
        int thumbnail = grid.getResources().getIdentifier("fourbed_re3", "drawable", grid.getPackageName());
        assertEquals(thumbnail, gridView.getAdapter().getItem(3));
        tap(grid, 3);

        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // checked once.
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals("3", intent.getStringExtra("key1"));
        // Reusing the grid's intent gives the pager the same extras, hence 25 pages opened at page
        // 3.
        ViewPagerAcivity pager = Robolectric.buildActivity(ViewPagerAcivity.class, intent).setup().get();
        ViewPager viewPager = pager.findViewById(R.id.viewpager);
        assertEquals(25, viewPager.getAdapter().getCount());
        assertEquals(3, viewPager.getCurrentItem());
        int plan = grid.getResources().getIdentifier("fourbed3", "drawable", grid.getPackageName());
        int shown = 0;
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            ImageView page = (ImageView) viewPager.getChildAt(i);
            // The pager keeps neighbouring pages as children too; the shown one sits at the scroll
            // offset, e.g. page 3 at left 3 × width when scrollX is 3 × width.
            if (page.getLeft() == viewPager.getScrollX()) {
                shown = shadowOf(page.getDrawable()).getCreatedFromResId();
            }
        }
        assertEquals(plan, shown);
    }

    @Test
    public void everyEleventhTapShowsTheInterstitialFirst() {
        GirdViewActivity grid = open("One BedRoom");
        tap(grid, 11);
        assertEquals("AD Loading", ShadowToast.getTextOfLatestToast());

        // 1199 ms of main-looper time is not enough; the next millisecond reaches 1200 and runs
        // the delayed start.
        ShadowLooper.idleMainLooper(1199, MILLISECONDS);
        assertNull(shadowOf(grid).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(ViewPagerAcivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("11", intent.getStringExtra("key1"));
    }

    @Test
    public void unknownCategoryLeavesTheGridEmpty() {
        GridView gridView = (GridView) open("Five BedRoom").findViewById(R.id.grid_view);
        assertEquals(0, gridView.getAdapter().getCount());
    }
}
