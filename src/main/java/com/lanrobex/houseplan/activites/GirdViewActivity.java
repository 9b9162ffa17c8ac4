/*
 * Shows a grid of plan thumbnails for the category named in the "key1" extra and opens
 * ViewPagerAcivity at the tapped position, passing the full-size ID list from data. On positions
 * 11, 22, 33 and so on, a loaded interstitial is shown first, and the pager opens from the ad's
 * close callback at the position saved in CheckArraylist. When a network is available, mytask
 * fetches a promotion record and loads its image into a hidden view. onBackPressed then opens
 * PromotionAcvity if that image finished loading and CheckArraylist's promotion flag is still 0.
 * The fields link, img and cachecheck are shared between the background task and the back handler.
 */
package com.lanrobex.houseplan.activites;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanrobex.houseplan.Adopter.AdopterGridView;
import com.lanrobex.houseplan.Check.CheckArraylist;
import com.lanrobex.houseplan.Json.JSONParser;
import com.lanrobex.houseplan.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GirdViewActivity extends AppCompatActivity implements ComponentCallbacks2 {
    GridView gridView;
    /**
     * data holds the IDs handed to the pager and thumbnails the "_re" IDs shown in the grid.
     * getdata fills both in the same index order, so a grid position is also the pager index into
     * data.
     */
    ArrayList<Integer> data = new ArrayList<>();
    ArrayList<Integer> thumbnails = new ArrayList<>();
    AdopterGridView gridViewAdopter;
    InterstitialAd loadInterstitialAd;
    ProgressBar linlaHeaderProgress;

    /**
     * Filled by mytask from the promotion JSON; both link and img must be non-null before
     * onBackPressed will start PromotionAcvity.
     */
    String link = null;
    String img = null;
    /**
     * Set to 1 only by mytask's image listener once the promotion image has loaded; onBackPressed
     * requires the value 1.
     */
    int cachecheck = 0;
    ImageView imageView;
    ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The category name from the launching intent drives both the title and getdata. A null
        // value makes getdata throw, and the catch at the end of this method then skips building
        // the adapter and wiring the click and ad listeners.
        String fName = getIntent().getStringExtra("key1");
        try {
            setTitle(fName + " Design");
            setContentView(R.layout.activity_gird_view);
            final AdView mAdView = findViewById(R.id.adView);
            mAdView.loadAd(new AdRequest.Builder().build());
            loadInterstitialAd = new InterstitialAd(this);
            loadInterstitialAd.setAdUnitId(getResources().getString(R.string.more_interstitial));

            // The interstitial is requested up front, so isLoaded() can already be true by the
            // time the user taps position 11.
            loadInterstitialAd.loadAd(new AdRequest.Builder().build());

            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            // The loader is initialised before mytask runs because mytask calls displayImage on
            // it.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
            // mytask loads the promotion image into this view, so it is looked up first.
            imageView=findViewById(R.id.imageloader);
            // Offline, mytask never runs, so link, img and cachecheck keep their defaults and a
            // back press shows no promotion.
            if (isConnected) {
                new mytask().execute();
            }
        gridView = findViewById(R.id.grid_view);
        // Kept invisible, so the promotion image that mytask loads here is never shown by this
        // activity. Because mytask's options turn caching on, the load still stores the image in
        // memory and on disk.
        imageView.setVisibility(View.INVISIBLE);
        // thumbnails must be filled before the adapter below is built on it.
        getdata(fName);
        gridViewAdopter = new AdopterGridView(this, thumbnails);
        gridView.setAdapter(gridViewAdopter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // every eleventh item shows an interstitial before opening the pager
                if (position % 11 == 0 && position != 0) {
                    Log.d("check", "yes");
                    if (loadInterstitialAd.isLoaded()) {
                        Toast.makeText(GirdViewActivity.this, "AD Loading", Toast.LENGTH_SHORT).show();
                        Log.d("check", "yes2");
                        // The show call is posted 1200 ms later, after the "AD Loading" toast has
                        // appeared.
                        Handler handler = new Handler();
                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                loadInterstitialAd.show();
                            }
                        };
                        handler.postDelayed(myRunnable, 1200);
                        // The position is saved because this handler does not open the pager;
                        // onAdClosed opens it and reads the position back with getClick.
                        CheckArraylist.setClick(position);

                    } else {
                        // Without a loaded ad, a tap on an eleventh position behaves like any
                        // other tap.
                        Log.d("check", "yes3");
                        Log.d("kay5", data.size() + "ali");
                        Intent i = new Intent(GirdViewActivity.this, ViewPagerAcivity.class);
                        i.putIntegerArrayListExtra("data", data);
                        // The position travels as a string under "key1"; for example, position 7
                        // is sent as "7".
                        i.putExtra("key1", "" + position);
                        startActivity(i);
                    }
                } else {

                    Log.d("kay5", data.size() + "ali");
                    Intent i = new Intent(GirdViewActivity.this, ViewPagerAcivity.class);
                    i.putIntegerArrayListExtra("data", data);
                    i.putExtra("key1", "" + position);
                    startActivity(i);
                }
            }
        });

        loadInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.d("check4", "yes");
                // A new ad is requested at once so the next eleventh tap can show one. The pager
                // then opens at the position stored before the ad appeared.
                loadInterstitialAd.loadAd(new AdRequest.Builder().build());
                Intent i = new Intent(GirdViewActivity.this, ViewPagerAcivity.class);
                i.putIntegerArrayListExtra("data", data);
                i.putExtra("key1", "" + CheckArraylist.getClick());
                startActivity(i);
            }
        });
        }
        catch (Exception e){

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fills data with drawable IDs named prefix+i and thumbnails with prefix_re+i, for i from 0 to
     * 48, or 0 to 24 for "Four BedRoom". For "Two Bedroom", i = 3 adds the IDs of twobed3 and
     * twobed_re3 at index 3 in each list. matches() compares against the whole string and these
     * names hold no regex symbols, so the category must equal one of the four names exactly,
     * including case. Any other name leaves both lists empty and the grid blank. getIdentifier
     * returns 0 for a name with no drawable, and that 0 is still added, which keeps the two lists
     * aligned.
     */
    void getdata(String check) {
        if (check.matches("One BedRoom")) {
            for (int i = 0; i < 49; i++) {
                String mDrawableName = "onebed" + i;
                int resID = getResources().getIdentifier(mDrawableName, "drawable", getPackageName());

                data.add(resID);
            }
            for (int i = 0; i < 49; i++) {
                String mDrawableName = "onebed_re" + i;
                int resID = getResources().getIdentifier(mDrawableName, "drawable", getPackageName());
                thumbnails.add(resID);
            }
        }
        if (check.matches("Two Bedroom")) {
            for (int i = 0; i < 49; i++) {
                String mDrawableName = "twobed" + i;
                int resID = getResources().getIdentifier(mDrawableName, "drawable", getPackageName());

                data.add(resID);
            }
            for (int i = 0; i < 49; i++) {
                String mDrawableName = "twobed_re" + i;
                int resID = getResources().getIdentifier(mDrawableName, "drawable", getPackageName());
                thumbnails.add(resID);
            }
        }
        if (check.matches("Three BedRoom")) {
            for (int i = 0; i < 49; i++) {
                String mDrawableName = "threebed" + i;
                int resID = getResources().getIdentifier(mDrawableName, "drawable", getPackageName());
                data.add(resID);
            }
            for (int i = 0; i < 49; i++) {
                String mDrawableName = "threebed_re" + i;
                int resID = getResources().getIdentifier(mDrawableName, "drawable", getPackageName());
                thumbnails.add(resID);
            }
        }
        if (check.matches("Four BedRoom")) {
            for (int i = 0; i < 25; i++) {
                String mDrawableName = "fourbed" + i;
                int resID = getResources().getIdentifier(mDrawableName, "drawable", getPackageName());
                data.add(resID);
            }
            for (int i = 0; i < 25; i++) {
                String mDrawableName = "fourbed_re" + i;
                int resID = getResources().getIdentifier(mDrawableName, "drawable", getPackageName());
                thumbnails.add(resID);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Connectivity is checked again here, since it may have changed since onCreate.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        int promotioncheck=CheckArraylist.getPromotioncheck();
        // Every condition must hold: the promotion image has loaded (cachecheck is 1),
        // PromotionAcvity has not yet set the shared flag to 1, a link was read, the link is not
        // this app's own package, and a network is up.
        if (cachecheck == 1&&promotioncheck==0 && link != null && !link.matches("" + getPackageName()) && isConnected) {
            Log.d("chechr", "" + link);
            // A link of exactly "yes", or a missing img, suppresses the promotion even when the
            // outer checks pass.
            if (!link.matches("yes") && img != null) {
                Intent i = new Intent(this, PromotionAcvity.class);
                i.putExtra("link", link);
                i.putExtra("img", img);
                startActivity(i);
            }
        }
        // This activity finishes in either case, and PromotionAcvity, when started, opens over
        // whatever screen lies beneath it.
        super.onBackPressed();
    }





    /**
     * Runs once per connected onCreate. It reads the promotion record off the main thread and
     * writes link and img into the outer activity's fields.
     */
    class mytask extends AsyncTask<String, String, String> {
        DisplayImageOptions options;
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = null;
        JSONParser jsonParser = null;

        public mytask() {

            // Caching in memory and on disk lets a later load of the same URL reuse the image. The
            // empty-URI and failure placeholders are app resources.
            options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                    .showImageForEmptyUri(R.mipmap.ic_launcher).showImageOnFail(R.drawable.bigerror)
                    .showImageOnLoading(R.color.color_preloader_start)
                    .build();
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected String doInBackground(String... params) {
            jsonParser = new JSONParser();

            final String url = getString(R.string.urlpromotion);
            // The result is unwrapped inside the try below, so a failed fetch, or a response
            // without an "adds" object holding string "link" and "img" values, ends in the catch.
            // If "img" is missing, link is already set but img stays null, which keeps
            // onBackPressed from opening the promotion.
            jsonObject = jsonParser.getJSONFromUrl(url);
            try {
                jsonObject = jsonObject.getJSONObject("adds");
                Log.d("yes5", "" + jsonObject);
                link = jsonObject.getString("link");
                img = jsonObject.getString("img");
                // The image load goes on asynchronously after doInBackground returns. cachecheck
                // becomes 1 only on success, so a failed image leaves the promotion off.
                imageLoader.displayImage(img, imageView, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {


                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        cachecheck = 1;
                        Log.d("yes5", "" + cachecheck);
                    } });


            } catch (Exception ex) {
                ex.printStackTrace();

            }





            // No result is passed on; onPostExecute does nothing beyond its super call.
            return null;
        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);






        }
    }

    /**
     * Asks the runtime to run pending finalizers and then a garbage collection; both calls are
     * requests that the VM may defer.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

}
