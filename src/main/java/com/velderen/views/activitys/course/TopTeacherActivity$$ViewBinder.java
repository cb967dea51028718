/*
 * Binds the top-teacher list screen's three fields (the sort bar, the network error view and the
 * list) to their views by id, casting each to its declared type. unbind sets all three back to
 * null. No listeners are attached here; the activity wires its own in initView.
 */
package com.velderen.views.activitys.course;

import android.view.View;

import butterknife.ButterKnife;

import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;
import com.velderen.views.custom_view.SearchSortView;

public class TopTeacherActivity$$ViewBinder<T extends TopTeacherActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ssv_video_sort, "field 'mSsvView'");
    target.mSsvView = finder.castView(view, R.id.ssv_video_sort, "field 'mSsvView'");
    view = finder.findRequiredView(source, R.id.net_error, "field 'mNetErrorView'");
    target.mNetErrorView = finder.castView(view, R.id.net_error, "field 'mNetErrorView'");
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mSsvView = null;
    target.mNetErrorView = null;
    target.mRecyclerView = null;
  }
}
