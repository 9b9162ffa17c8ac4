/*
 * Feeds a GridView one ImageView per drawable id in the list, in list order; the list is kept by
 * reference, so a change to it shows only after the grid asks again for its count and cells.
 */
package com.lanrobex.houseplan.Adopter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/** The grid's cells: each shows the drawable whose id stands at its position. */
public class AdopterGridView extends BaseAdapter {
    Context context;
    ArrayList<Integer> data;

    public AdopterGridView(Context context, ArrayList<Integer> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it comes, so every cell this adapter hands out must be an
        // ImageView for the cast to hold.
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        imageView.setAdjustViewBounds(true);
        imageView.setImageResource(data.get(position));
        return imageView;
    }
}
