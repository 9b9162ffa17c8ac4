/*
 * Shows the promotion image passed in the "img" extra, keeping the install and cancel buttons
 * hidden until it has loaded and closing at once if loading fails. Tapping the image or install
 * opens the store page for the package named by "link". The market: scheme is tried first, falling
 * back to the web store page when no app handles it. Every way out, including back, sets
 * CheckArraylist's promotion flag to 1, which stops GirdViewActivity from launching this screen
 * again, and removes the image from the loader's disk and memory caches.
 */
package com.lanrobex.houseplan.activites;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lanrobex.houseplan.Check.CheckArraylist;
import com.lanrobex.houseplan.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public class PromotionAcvity extends Activity {
    ImageView imageView;
    ProgressBar progressBar;
    Button install, cancel;
    String img;
    LinearLayout linearLayout;
    ImageLoader imageLoader = ImageLoader.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared loader is initialised before displayImage below uses it.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        setContentView(R.layout.activity_promotion_acvity);
        install=findViewById(R.id.intsal);
        cancel=findViewById(R.id.cencel);
        // Both buttons stay hidden until onLoadingComplete shows them; if loading fails, the
        // screen finishes without them ever appearing.
        install.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
        imageView = findViewById(R.id.imagview);
        progressBar = findViewById(R.id.pbHeaderProgress);
        Intent intent = getIntent();
        // Unlike the options in GirdViewActivity's task, these do not request memory or disk
        // caching.
        DisplayImageOptions options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.mipmap.ic_launcher).showImageOnFail(R.drawable.bigerror)
                .showImageOnLoading(R.color.color_preloader_start)
                .build();
        final String link = intent.getStringExtra("link");
        img = intent.getStringExtra("img");
        Log.d("yes5",""+img);

        imageLoader.displayImage(img, imageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // A failed load closes the screen without setting the promotion flag, so a later
                // back press in GirdViewActivity can open it again if that activity's own
                // conditions still hold.
                finish();

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);
                install.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckArraylist.setPromotioncheck(1);
                Uri uri = Uri.parse("market://details?id=" + link);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen out of the back stack once the user leaves it;
                // NEW_DOCUMENT together with MULTIPLE_TASK opens it as a separate task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // Reached when nothing handles the market: scheme; the same package id is then
                    // opened as a web page.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + link)));
                }
                // Evicting the URL from both caches means any later load fetches the image again;
                // finishing afterwards returns to the screen below.
                DiskCacheUtils.removeFromCache(img, ImageLoader.getInstance().getDiskCache());
                MemoryCacheUtils.removeFromCache(img, ImageLoader.getInstance().getMemoryCache());
                finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel does the same flag and cache cleanup as install, without opening the
                // store.
                CheckArraylist.setPromotioncheck(1);
                DiskCacheUtils.removeFromCache(img, ImageLoader.getInstance().getDiskCache());
                MemoryCacheUtils.removeFromCache(img, ImageLoader.getInstance().getMemoryCache());
                finish();
            }
        });
        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckArraylist.setPromotioncheck(1);
                Uri uri = Uri.parse("market://details?id=" + link);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + link)));
                }
                DiskCacheUtils.removeFromCache(img, ImageLoader.getInstance().getDiskCache());
                MemoryCacheUtils.removeFromCache(img, ImageLoader.getInstance().getMemoryCache());
                finish();
            }
        });





    }


    /**
     * super.onBackPressed is not called; finish() ends the activity after the same cleanup, so
     * back counts as a dismissal.
     */
    @Override
    public void onBackPressed() {
        CheckArraylist.setPromotioncheck(1);
        DiskCacheUtils.removeFromCache(img, ImageLoader.getInstance().getDiskCache());
        MemoryCacheUtils.removeFromCache(img, ImageLoader.getInstance().getMemoryCache());
        finish();

    }
}
