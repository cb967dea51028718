/*
 * Wires CourseInfoActivity's sort bar, network-error view and list to the views with the matching
 * layout ids, and clears them again on unbind.
 */
package com.velderen.views.activitys.course;

import android.view.View;

import butterknife.ButterKnife;

import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;
import com.velderen.views.custom_view.SearchSortView;

public class CourseInfoActivity$$ViewBinder<T extends CourseInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required, so a layout without one of these ids fails at bind time instead
        // of leaving a null field.
        target.mSsvView = (SearchSortView) finder.castView((View) finder.findRequiredView(source, R.id.ssv_video_sort, "field 'mSsvView'"), R.id.ssv_video_sort, "field 'mSsvView'");
        target.mNetErrorView = (NetErrorView) finder.castView((View) finder.findRequiredView(source, R.id.net_error, "field 'mNetErrorView'"), R.id.net_error, "field 'mNetErrorView'");
        target.mRecyclerView = (EduRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'"), R.id.list, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields stops the activity from keeping the old views after unbinding.
        target.mSsvView = null;
        target.mNetErrorView = null;
        target.mRecyclerView = null;
    }
}
