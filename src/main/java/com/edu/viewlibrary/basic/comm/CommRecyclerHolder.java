/*
 * RecyclerView holder that caches child views by id so findViewById runs once per id, and offers
 * setters for text, images and TextImageView text. Each holder stores itself as its item view's
 * tag. The first get either inflates a new item view or returns the holder from a given view's
 * tag, and get(View) wraps an existing view such as a header.
 */
package com.edu.viewlibrary.basic.comm;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.viewlibrary.view.TextImageView;

public class CommRecyclerHolder extends RecyclerView.ViewHolder {
    protected final SparseArray<View> mViews;
    protected View mConvertView;

    protected CommRecyclerHolder(View itemView) {
        super(itemView);
        mConvertView = itemView;
        mViews = new SparseArray<>();
        // The tag link lets get recover this holder from its view, so the item view's tag must not
        // be replaced elsewhere.
        mConvertView.setTag(this);
    }

    /**
     * With convertView null, layoutId is inflated without attaching to parent, as RecyclerView
     * requires; otherwise convertView must have been built here.
     */
    public static CommRecyclerHolder get(LayoutInflater inflater, View convertView, ViewGroup parent,
                                         @LayoutRes int layoutId) {
        if (convertView == null) {
            return new CommRecyclerHolder(inflater.inflate(layoutId, parent, false));
        }
        return (CommRecyclerHolder) convertView.getTag();
    }

    public static CommRecyclerHolder get(View root) {
        // Always makes a new holder, which replaces any tag the view already had.
        return new CommRecyclerHolder(root);
    }

    public View getConvertView() {
        return mConvertView;
    }

    public <T extends View> T getView(@IdRes int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // A missing id stores null, which SparseArray.get treats like no entry, so the lookup
            // repeats on each call.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public void setLayoutParam(RecyclerView.LayoutParams layoutParam) {
        if (mConvertView != null) {
            mConvertView.setLayoutParams(layoutParam);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        if (mConvertView != null) {
            // A null listener is ignored, so a listener set earlier can't be cleared this way.
            if (listener != null) {
                mConvertView.setOnClickListener(listener);
            }
        }
    }

    /**
     * strId is a string resource id, so the resource text is shown, not the number.
     */
    public void setText(@IdRes int viewId, @StringRes int strId) {
        ((TextView) getView(viewId)).setText(strId);
    }

    public void setText(@IdRes int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
    }

    /**
     * The view at viewId must be a TextImageView, or the cast throws.
     */
    public void setTextImage(@IdRes int viewId, String text) {
        ((TextImageView) getView(viewId)).setText(text);
    }

    public void setBitmap(@IdRes int viewId, Bitmap bitmap) {
        ((ImageView) getView(viewId)).setImageBitmap(bitmap);
    }

    public void setImageResource(@IdRes int viewId, @DrawableRes int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
    }
}
