/*
 * Looks up the net-error view and the recycler list by id in the given source and assigns them to
 * the activity's mNetView and mRecyclerView. findRequiredView fails when either id is missing, and
 * unbind sets both fields back to null so the activity no longer holds the views.
 */
package com.velderen.views.activitys.classes;

import android.view.View;

import butterknife.ButterKnife;

import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;

public class ClassRoomActivity$$ViewBinder<T extends ClassRoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.net_error, "field 'mNetView'");
    target.mNetView = finder.castView(view, R.id.net_error, "field 'mNetView'");
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mNetView = null;
    target.mRecyclerView = null;
  }
}
