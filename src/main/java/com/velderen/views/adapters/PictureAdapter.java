/*
 * Shows a grid of picture thumbnails followed by one add slot, each sized to a square of the given
 * pixel size. getItemCount reports one more than the list size. fillHolder treats the last
 * position as the add slot and every earlier one as a CloudBean thumbnail. With maxCount at 9, a
 * list of 9 items puts the add slot on position 9, and that slot is hidden.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.velderen.R;
import com.velderen.beans.CloudBean;
import com.velderen.utils.PrefUtils;

import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter {
    /**
     * Holds both the thumbnail and the add icon; fillHolder shows at most one of them per
     * position.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView coverView;
        ImageView addView;

        public MyViewHolder(View view) {
            super(view);
            coverView = (ImageView) view.findViewById(R.id.cour_pic);
            addView = (ImageView) view.findViewById(R.id.cour_add);
        }
    }

    private List<CloudBean> items;
    /**
     * Picture limit; when the add slot's position equals it, the slot is hidden.
     */
    private int maxCount = 9;
    private final LayoutInflater inflater;
    /**
     * Edge length in pixels, applied to both image views on every bind.
     */
    private int itemSize;
    private Context context;

    public PictureAdapter(Context context, int itemsize, List<CloudBean> data) {
        this.items = data;
        this.itemSize = itemsize;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; passing the parent
        // keeps the layout's RelativeLayout params, which fillHolder casts.
        View view = inflater.inflate(R.layout.item_picture, parent, false);
        return new MyViewHolder(view);
    }

    public void fillHolder(MyViewHolder holder, int position) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.coverView.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;
        holder.coverView.setLayoutParams(params);
        // The same params object is given to the add view, so both views end up the same square
        // size.
        holder.addView.setLayoutParams(params);

        // The last slot is the add button, hidden once the limit is reached
        if (position == getItemCount() - 1) {
            // Example: 3 items give a count of 4, and position 3 is last but not 9, so the add
            // icon shows. 9 items put the last slot on position 9, equal to maxCount, so both
            // views are hidden.
            if (position == maxCount) {
                holder.coverView.setVisibility(View.GONE);
                holder.addView.setVisibility(View.GONE);
            } else {
                holder.coverView.setVisibility(View.GONE);
                holder.addView.setVisibility(View.VISIBLE);
            }

        } else {
            holder.addView.setVisibility(View.GONE);
            holder.coverView.setVisibility(View.VISIBLE);
            CloudBean item = items.get(position);
            // Resource types 2 and 3 load their cover image. Type 0 loads its folder-name path, or
            // uses the placeholder drawable as a background when that path is empty.
            if(item.getResType() == 3||item.getResType()==2){
                Glide.with(context).load(PrefUtils.getServerAddress() + item.getCover()).placeholder(R.mipmap.ic_courseware).centerCrop()
                        .into(holder.coverView);
            }else if(item.getResType() == 0){
                if (!TextUtils.isEmpty(item.getFolName())) {
                    Glide.with(context).load(PrefUtils.getServerAddress() + item.getFolName()).placeholder(R.mipmap.ic_courseware).centerCrop()
                            .into(holder.coverView);
                }else {
                    holder.coverView.setBackgroundResource(R.mipmap.ic_courseware);
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add button
        return items == null ? 1 : items.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MyViewHolder instances.
        fillHolder((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
