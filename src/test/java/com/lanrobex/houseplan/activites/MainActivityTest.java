/*
 * Checks MainActivity's two exits: a category button, followed into a real GirdViewActivity built
 * from the same intent, and the back key.
 */
package com.lanrobex.houseplan.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lanrobex.houseplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void categoryButtonOpensItsGrid() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // android.R.id.content holds the inflated layout as child 0, and the test clicks that
        // root's child 1, so reordering activity_main changes which button is pressed.
        ViewGroup content = main.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GirdViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Two Bedroom", intent.getStringExtra("key1"));
        GirdViewActivity grid = Robolectric.buildActivity(GirdViewActivity.class, intent).setup().get();
        // The grid titles itself with the category plus " Design" and lists 49 plans for this one.
        assertEquals("Two Bedroom Design", grid.getTitle());
        assertEquals(49, ((GridView) grid.findViewById(R.id.grid_view)).getAdapter().getCount());
    }

    @Test
    public void backOpensRecommendAndFinishes() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.onBackPressed();

        assertEquals(Recommend.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // isFinishing turns true once finish() is called, before any destroy.
        assertTrue(main.isFinishing());
    }
}
