/*
 * Covers the promotion flow against the local server. Back on a grid that has fetched
 * /promotion.json starts PromotionAcvity with the JSON's link and img, unless the link is the
 * app's own package. PromotionAcvity then either closes on a failed image load or offers install,
 * which opens the store page for link, and cancel; both set promotioncheck to 1 and finish.
 */
package com.lanrobex.houseplan.activites;

import static com.lanrobex.houseplan.LocalServer.serve;
import static com.lanrobex.houseplan.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.lanrobex.houseplan.Check.CheckArraylist;
import com.lanrobex.houseplan.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
    private static final String IMG = "http://127.0.0.1:8765/promo.png";
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // promotioncheck is static and outlives a test, so it is reset before each one; install
        // and cancel set it to 1.
        CheckArraylist.setPromotioncheck(0);
        // A real PNG from the app's resources, so the image loader can decode what it fetches.
        files.put("/promo.png", Files.readAllBytes(Paths.get("src/main/res/drawable/bigerror.png")));
        // A new server per test, stopped in tearDown, since the fixed port allows only one at a
        // time.
        server = serve(files);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private GirdViewActivity backOnGridPromoting(String link) throws Exception {
        // The promotion JSON the grid reads, {"adds": {"link": ..., "img": ...}}, with link being
        // a package name.
        String json = "{\"adds\": {\"link\": \"" + link + "\", \"img\": \"" + IMG + "\"}}";
        files.put("/promotion.json", json.getBytes("UTF-8"));
        final GirdViewActivity grid = Robolectric.buildActivity(GirdViewActivity.class,
                new Intent().putExtra("key1", "One BedRoom")).setup().get();
        // The fetch is asynchronous: back is pressed only after the grid sets cachecheck to 1,
        // while waitFor idles the main looper.
        waitFor(() -> grid.cachecheck == 1);
        grid.onBackPressed();
        return grid;
    }

    @Test
    public void backOnGridOffersTheFetchedPromotion() throws Exception {
        GirdViewActivity grid = backOnGridPromoting("com.example.other");

        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(PromotionAcvity.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.example.other", intent.getStringExtra("link"));
        assertEquals(IMG, intent.getStringExtra("img"));
        assertTrue(grid.isFinishing());
    }

    @Test
    public void noPromotionOfTheAppItself() throws Exception {
        assertNull(shadowOf(backOnGridPromoting("com.lanrobex.houseplan")).getNextStartedActivity());
    }

    private PromotionAcvity promotion(String img) throws Exception {
        Intent intent = new Intent().putExtra("link", "com.example.other").putExtra("img", img);
        final PromotionAcvity promotion = Robolectric.buildActivity(PromotionAcvity.class, intent).setup().get();
        // Either outcome ends the wait: a failed load finishes the activity, and a loaded image
        // makes the install button visible.
        waitFor(() -> promotion.isFinishing() || promotion.findViewById(R.id.intsal).getVisibility() == View.VISIBLE);
        return promotion;
    }

    @Test
    public void installOpensTheMarketPage() throws Exception {
        PromotionAcvity promotion = promotion(IMG);
        assertEquals(View.VISIBLE, promotion.findViewById(R.id.cencel).getVisibility());
        promotion.findViewById(R.id.intsal).performClick();

        assertEquals(Uri.parse("market://details?id=com.example.other"), shadowOf(promotion).getNextStartedActivity().getData());
        assertEquals(1, CheckArraylist.getPromotioncheck());
        assertTrue(promotion.isFinishing());
    }

    @Test
    public void installFallsBackToTheWebPage() throws Exception {
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.other"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        PromotionAcvity promotion = promotion(IMG);
        promotion.findViewById(R.id.intsal).performClick();

        assertEquals(web.getData(), shadowOf(promotion).getNextStartedActivity().getData());
    }

    @Test
    public void cancelMarksThePromotionSeenAndCloses() throws Exception {
        PromotionAcvity promotion = promotion(IMG);
        promotion.findViewById(R.id.cencel).performClick();

        assertEquals(1, CheckArraylist.getPromotioncheck());
        assertTrue(promotion.isFinishing());
        assertNull(shadowOf(promotion).getNextStartedActivity());
    }

    @Test
    public void failedImageLoadCloses() throws Exception {
        // The server answers 404 for this path, so the image load fails and the activity finishes
        // with promotioncheck still 0.
        PromotionAcvity promotion = promotion("http://127.0.0.1:8765/missing.png");
        assertTrue(promotion.isFinishing());
        assertEquals(0, CheckArraylist.getPromotioncheck());
    }
}
