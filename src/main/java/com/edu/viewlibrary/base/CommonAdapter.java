/*
 * ListView adapter base over a list and one row layout: getView gets a new or recycled ViewHolder
 * for the row and passes it, with the item at that position, to the subclass's convert.
 */
package com.edu.viewlibrary.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> data;
    protected LayoutInflater inflater;
    protected final int layoutId;

    public CommonAdapter(Context context, List<T> data, int layoutId) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    protected abstract void convert(ViewHolder holder, T item, int position);

    public void setData(List<T> list) {
        this.data = list;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        // A null list counts as empty, so setData(null) shows no rows.
        return this.data == null ? 0 : this.data.size();
    }

    public T getItem(int position) {
        // Returns null only for a null list; an out-of-range position throws from List.get.
        return this.data == null ? null : this.data.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // ViewHolder.get inflates only when convertView is null and otherwise reuses the holder in
        // its tag, so convert must set every field it uses on each call.
        ViewHolder holder = ViewHolder.get(this.context, convertView, parent, this.layoutId);
        this.convert(holder, this.getItem(position), position);
        return holder.getConvertView();
    }
}
