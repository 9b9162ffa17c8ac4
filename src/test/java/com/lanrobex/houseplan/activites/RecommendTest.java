/*
 * Runs Recommend against /apps.json on the local server. It shows the apps as rows, replaces
 * rather than appends them on a repeated read and stops updating once destroyed. A tap on a row
 * opens that row's store page, and review and exit are offered; without a network the list stays
 * empty but the progress bar is still hidden.
 */
package com.lanrobex.houseplan.activites;

import static com.lanrobex.houseplan.LocalServer.serve;
import static com.lanrobex.houseplan.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanrobex.houseplan.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest {
    /**
     * Keys b and a in that order; the rows come out First then Second because the snapshot sorts
     * children by key.
     */
    private static final String APPS = "{"
            + "\"b\": {\"title\": \"Second\", \"imageurl\": \"\", \"numberofdwonload\": \"5K\", \"rating\": \"4.1\","
            + " \"size\": \"3 MB\", \"packgeurl\": \"com.example.second\"},"
            + "\"a\": {\"title\": \"First\", \"imageurl\": \"\", \"numberofdwonload\": \"1K\", \"rating\": \"4.5\","
            + " \"size\": \"2 MB\", \"packgeurl\": \"com.example.first\"}}";
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = serve(Collections.singletonMap("/apps.json", APPS.getBytes("UTF-8")));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Recommend open() throws Exception {
        final Recommend recommend = Robolectric.setupActivity(Recommend.class);
        // The progress bar turning GONE marks the end of loading here.
        waitFor(() -> recommend.findViewById(R.id.pbHeaderProgress).getVisibility() == View.GONE);
        return recommend;
    }

    @Test
    public void listsTheAppsInKeyOrder() throws Exception {
        RecyclerView list = (RecyclerView) open().findViewById(R.id.recycler_view);
        assertEquals(2, list.getChildCount());
        assertEquals("First", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Second", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aSecondReadShowsEachAppOnce() throws Exception {
        Recommend recommend = open();
        RecyclerView list = recommend.findViewById(R.id.recycler_view);
        RecyclerView.Adapter first = list.getAdapter();
        // Registering the listener again makes a second read, which sets a new adapter; still
        // having two rows means the list is rebuilt, not appended to.
        recommend.databaseApps.addValueEventListener(recommend.listener);
        waitFor(() -> list.getAdapter() != first);

        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void leavingStopsTheUpdates() throws Exception {
        ActivityController<Recommend> controller = Robolectric.buildActivity(Recommend.class).setup();
        Recommend recommend = controller.get();
        RecyclerView list = recommend.findViewById(R.id.recycler_view);
        // Waits for the first adapter before adding a second read.
        waitFor(() -> list.getAdapter() != null);
        RecyclerView.Adapter first = list.getAdapter();
        recommend.databaseApps.addValueEventListener(recommend.listener);
        // The sleep lets the second read finish in the background, and destroy then comes before
        // the main looper runs its result, so an unchanged adapter shows that destroy stops the
        // updates.
        Thread.sleep(500);
        controller.destroy();
        shadowOf(recommend.getMainLooper()).idle();

        assertSame(first, list.getAdapter());
    }

    @Test
    public void tapOnARowOpensItsMarketPage() throws Exception {
        Recommend recommend = open();
        RecyclerView list = recommend.findViewById(R.id.recycler_view);
        View row = list.getChildAt(1);
        long now = SystemClock.uptimeMillis();
        // A tap at x 10, halfway down row 1: DOWN, then UP 50 ms later, well under the long-press
        // timeout, so the gesture counts as a tap on row 1, whose packgeurl is com.example.second.
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));

        assertEquals(Uri.parse("market://details?id=com.example.second"), shadowOf(recommend).getNextStartedActivity().getData());
    }

    @Test
    public void reviewOpensTheAppsOwnPageAndExitFinishes() throws Exception {
        Recommend recommend = open();
        recommend.findViewById(R.id.review).performClick();
        // Review opens the store page of this app's own package.
        assertEquals(Uri.parse("market://details?id=com.lanrobex.houseplan"), shadowOf(recommend).getNextStartedActivity().getData());

        recommend.findViewById(R.id.exit).performClick();
        assertTrue(recommend.isFinishing());
    }

    @Test
    public void offlineTheListStaysEmptyAndExitWorks() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline through ConnectivityManager.
        shadowOf(cm).setActiveNetworkInfo(null);
        Recommend recommend = Robolectric.setupActivity(Recommend.class);
        // Gives any background work time to finish before the looper runs what it posted; the list
        // must still have no adapter after that.
        Thread.sleep(200);
        shadowOf(recommend.getMainLooper()).idle();

        assertNull(((RecyclerView) recommend.findViewById(R.id.recycler_view)).getAdapter());
        assertEquals(View.GONE, recommend.findViewById(R.id.pbHeaderProgress).getVisibility());
        recommend.findViewById(R.id.exit).performClick();
        assertTrue(recommend.isFinishing());
    }
}
