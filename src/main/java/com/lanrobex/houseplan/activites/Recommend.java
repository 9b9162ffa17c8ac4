/*
 * Lists recommended apps read from the Realtime Database node named by R.string.Topic and opens a
 * tapped app's store page by its package id. When online, onCreate attaches a touch listener,
 * along with a value listener that rebuilds data and the adapter on every change. The touch
 * listener's positions index that same list, and onDestroy removes the value listener. Offline,
 * the list stays empty and only the exit and review buttons do anything. The review button opens
 * this app's own store page.
 */
package com.lanrobex.houseplan.activites;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanrobex.houseplan.Adopter.AdopterRecommened;
import com.lanrobex.houseplan.Model.ModelAdList;
import com.lanrobex.houseplan.R;
import com.lanrobex.houseplan.RecyclerTouchListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class Recommend extends AppCompatActivity {
    private RecyclerView recyclerView;
    AdopterRecommened recomedadopter;
    ArrayList<ModelAdList> data = new ArrayList<>();
    DatabaseReference database = FirebaseDatabase.getInstance().getReference();
    ProgressBar progressBar;
    /**
     * Stays null when offline, which lets onDestroy skip removing a listener that was never added.
     */
    DatabaseReference databaseApps ;
    /**
     * Kept so onDestroy can detach exactly the listener registered here.
     */
    ValueEventListener listener;
    Button exit,review;

    static String url;

    private FirebaseDatabase mFirebaseInstance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommeneded);

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.pbHeaderProgress);
        exit=findViewById(R.id.exit);
        review=findViewById(R.id.review);

        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        // Offline, no listener is set and the progress bar is hidden; the exit and review buttons
        // work either way.
        if(isConnected){
            String topic=getString(R.string.Topic);
            databaseApps = FirebaseDatabase.getInstance().getReference(topic);
            // This listener fires on the first read and again on every change under the node. data
            // is refilled on each call, which builds a new adapter; the divider is added once.
            listener = databaseApps.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // The progress bar hides on the first result, whether or not the node has
                    // children.
                    progressBar.setVisibility(View.GONE);
                    // Clearing first means each update replaces the list instead of appending to
                    // it; a node with no children leaves an empty list.
                    data.clear();
                    for(DataSnapshot appSnapshot: dataSnapshot.getChildren()) {
                        Log.e("TAG", "Snapshot");
                        // Firebase maps each child to ModelAdList by matching its keys to the
                        // model's bean properties.
                        ModelAdList modelAdList = appSnapshot.getValue(ModelAdList.class);
                        Log.d("check1",""+modelAdList.getTitle());
                        Log.d("check1",""+modelAdList.getImageurl());
                        Log.d("check1",""+modelAdList.getNumberofdwonload());
                        Log.d("check1",""+modelAdList.getRating());
                        Log.d("check1",""+modelAdList.getSize());
                        Log.d("check1",""+modelAdList.getPackgeurl());

                        data.add(modelAdList);
                    }
                    // A new adapter is built over the refilled list on each call, and the layout
                    // manager and item animator are replaced each time as well.
                    recomedadopter = new AdopterRecommened(data,Recommend.this);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(Recommend.this);
                    recyclerView.setLayoutManager(mLayoutManager);
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(new DividerItemDecoration(Recommend.this, LinearLayoutManager.VERTICAL));
                    }
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(recomedadopter);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // On a read error, the current list is left as it was and the database message
                    // is shown to the user.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(Recommend.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                }
            });

            // Registered once, outside the value listener, so it keeps working across updates. Its
            // position indexes data, which also backs the current adapter, so row 2 maps to
            // data.get(2).
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this,
                    recyclerView, new RecyclerTouchListener.ClickListener() {

                @Override
                public void onClick(View view, int position) {

                    ModelAdList modelAdList = data.get(position);
                    // The model's package field is used as the store id.
                    Uri uri = Uri.parse("market://details?id=" + modelAdList.getPackgeurl());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        // With no app for the market: scheme, the same id opens as a web store
                        // page.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + modelAdList.getPackgeurl())));
                    }

                }

                // Long presses do nothing.
                @Override
                public void onLongClick(View view, int position) {

                }
            }));
        } else {
            progressBar.setVisibility(View.GONE);
        }
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            finish();
            }
        });
        review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses this app's own package name, so the review button opens its own store page
                // and not a listed app's.
                Uri uri = Uri.parse("market://details?id=" + getApplication().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getApplication().getPackageName())));
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops callbacks from reaching the views of a destroyed activity; when offline
        // nothing was attached, and databaseApps is null.
        if (databaseApps != null) {
            databaseApps.removeEventListener(listener);
        }
    }


}
