/*
 * Caches a row's child views by id in a SparseArray so findViewById runs once per id for each row.
 * A holder inflates its row and stores itself as the row's tag, and get returns that holder when
 * the row is recycled. Static findView does the same caching for any view, keeping the SparseArray
 * in the view's tag.
 */
package com.edu.viewlibrary.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    private final SparseArray<View> views;
    private View convertView;

    /**
     * Only get creates holders; the tag link is how get recovers this holder from a recycled row.
     */
    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.views = new SparseArray();
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        this.convertView.setTag(this);
    }

    /**
     * The view's tag must be empty or already hold this cache, because it is cast to SparseArray.
     */
    public static <T extends View> T findView(View view, int id) {
        Object childView = (SparseArray) view.getTag();
        if (childView == null) {
            childView = new SparseArray();
            view.setTag(childView);
        }

        View childView1 = (View) ((SparseArray) childView).get(id);
        if (childView1 == null) {
            childView1 = view.findViewById(id);
            ((SparseArray) childView).put(id, childView1);
        }

        return (T) childView1;
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // A non-null convertView must have come from this class, since its tag is cast to
        // ViewHolder.
        return convertView == null ? new ViewHolder(context, parent, layoutId) : (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return this.convertView;
    }

    public <T extends View> T getView(int id) {
        View view = this.views.get(id);
        // A missing id stores null, which SparseArray.get can't tell apart from no entry, so that
        // lookup repeats every call.
        if (view == null) {
            view = this.convertView.findViewById(id);
            this.views.put(id, view);
        }

        return (T) view;
    }

    /**
     * strId is a string resource id, so the resource text is shown, not the number.
     */
    public void setText(int id, int strId) {
        ((TextView) this.getView(id)).setText(strId);
    }

    public void setText(int id, String text) {
        ((TextView) this.getView(id)).setText(text);
    }

    public void setImageResource(int id, int resId) {
        ((ImageView) this.getView(id)).setImageResource(resId);
    }
}
