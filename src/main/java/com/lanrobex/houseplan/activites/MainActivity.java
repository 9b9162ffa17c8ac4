/*
 * Entry screen: each category button opens the grid with its label as the category, and back
 * replaces this screen with Recommend, finishing it so it does not stay beneath.
 */
package com.lanrobex.houseplan.activites;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.lanrobex.houseplan.R;

/** The launcher: a button for each category opens its grid; back shows Recommend. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /** The buttons' onClick: the label is the category that GirdViewActivity.getdata reads. */
    public void open(View view) {
        Intent i = new Intent(this, GirdViewActivity.class);
        // The cast requires the clicked view to be a Button, and the label must match a category
        // exactly: the tests show "Two Bedroom" giving 49 plans and an unknown label none.
        i.putExtra("key1", ((Button) view).getText().toString());
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Recommend.class));
        finish();
    }
}
