/*
 * Binds each ModelAdList to a row_recommend row. onCreateViewHolder inflates a row, and its holder
 * looks up the five views once. onBindViewHolder runs again whenever a row is reused for another
 * position: it copies that position's strings into the views and hands the image URL to the
 * Universal Image Loader singleton. That singleton loads the image asynchronously and must already
 * be configured when the first row is bound.
 */
package com.lanrobex.houseplan.Adopter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrobex.houseplan.Model.ModelAdList;
import com.lanrobex.houseplan.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** Recommend's rows: an app's image, title, downloads, rating and size. */
public class AdopterRecommened extends RecyclerView.Adapter<AdopterRecommened.MyViewHolder> {
    ArrayList<ModelAdList> data;
    Context context;

    public AdopterRecommened(ArrayList<ModelAdList> data, Context context) {
        this.data = data;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title, downloads, rating, size;

        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            downloads = view.findViewById(R.id.downloads);
            rating = view.findViewById(R.id.rating);
            size = view.findViewById(R.id.size);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for its layout params; attachToRoot is false because
        // RecyclerView attaches the row itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.row_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position indexes data directly, so the list must not change without the adapter
        // being notified.
        ModelAdList modelAdList = data.get(position);
        holder.title.setText(modelAdList.getTitle());
        holder.downloads.setText(modelAdList.getNumberofdwonload());
        holder.rating.setText(modelAdList.getRating());
        holder.size.setText(modelAdList.getSize());
        ImageLoader.getInstance().displayImage(modelAdList.getImageurl(), holder.image);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
