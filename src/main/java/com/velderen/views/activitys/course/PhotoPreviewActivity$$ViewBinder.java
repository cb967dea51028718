/*
 * Wires PhotoPreviewActivity's pager, back button and dot-indicator row to the views with the
 * matching layout ids, and clears them on unbind.
 */
package com.velderen.views.activitys.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.edu.viewlibrary.view.banner.LoopViewPager;
import com.velderen.R;

public class PhotoPreviewActivity$$ViewBinder<T extends PhotoPreviewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // All three lookups are required, so a layout without one of these ids fails when binding
        // rather than later.
        target.bannerView = (LoopViewPager) finder.castView((View) finder.findRequiredView(source, R.id.banner_view, "field 'bannerView'"), R.id.banner_view, "field 'bannerView'");
        target.backBtn = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'"), R.id.back_btn, "field 'backBtn'");
        target.mDotViewLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.banner_view_indicator, "field 'mDotViewLayout'"), R.id.banner_view_indicator, "field 'mDotViewLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields keeps the activity from holding its views once unbound.
        target.bannerView = null;
        target.backBtn = null;
        target.mDotViewLayout = null;
    }
}
