/*
 * Binds each picture in a shared list to a grid cell inflated from gallery_item, drawing the file
 * at that position into the cell's item_img view.
 */
package com.peltatec.de_gallery_walal_activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cynoro.usefulnightvisiontool.R;

import java.util.ArrayList;

/** One grid cell for each picture, showing that file's image. */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    Context context;
    ArrayList<ImageModel> data;

    public GalleryAdapter(Context context, ArrayList<ImageModel> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell to the grid itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.gallery_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Decodes the full file on every bind, including when a recycled cell scrolls back into
        // view.
        holder.img.setImageBitmap(BitmapFactory.decodeFile(data.get(position).getUrl()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the cell's image view so each bind skips the view lookup.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.item_img);
        }
    }
}
