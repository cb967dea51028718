/*
 * Binds the two views a ClassListActivity uses, the network error view and the refreshable list,
 * into its fields by resource id. The required lookup through ButterKnife fails if either view is
 * missing. unbind nulls both fields so the activity drops its view references.
 */
package com.velderen.views.activitys.classes;

import android.view.View;

import butterknife.ButterKnife;

import com.velderen.R;

public class ClassListActivity$$ViewBinder<T extends com.velderen.views.activitys.classes.ClassListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.net_error, "field 'mNetError'");
    target.mNetError = finder.castView(view, R.id.net_error, "field 'mNetError'");
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mNetError = null;
    target.mRecyclerView = null;
  }
}
