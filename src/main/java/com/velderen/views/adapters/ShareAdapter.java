/*
 * Feeds a list or grid of share targets, pairing each name with the icon at the same index and
 * binding both into item_share through the view-library holder, which is given convertView so it
 * can reuse an existing row.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.edu.viewlibrary.base.ViewHolder;
import com.velderen.R;

public class ShareAdapter extends BaseAdapter {

    private Context context;
    private int[] icons;
    private String[] names;

    public ShareAdapter(Context context, int[] icons, String[] names) {
        this.context = context;
        this.icons = icons;
        this.names = names;
    }

    @Override
    public int getCount() {
        // The names array decides the row count, so icons needs at least as many entries; a null
        // names array gives an empty list.
        return names == null ? 0 : names.length;
    }

    public String getName(int position) {
        return names[position];
    }

    @Override
    public Object getItem(int position) {
        return getName(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they only identify a target while the arrays stay unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder comHolder = ViewHolder.get(context, convertView, parent, R.layout.item_share);
        comHolder.setText(R.id.item_desc, getName(position));
        comHolder.setImageResource(R.id.item_img, icons[position]);
        return comHolder.getConvertView();
    }
}
