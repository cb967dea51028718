/*
 * Wires the course-ware fragment's list and network-error views to its fields by id with
 * ButterKnife's required lookups, which fail at bind time if a view is absent. Unbind nulls both
 * fields so the fragment stops holding them.
 */
package com.velderen.views.activitys.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.velderen.R;

public class MyCourseWareFragment$$ViewBinder<T extends com.velderen.views.activitys.mine.MyCourseWareFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.net_error, "field 'mNetworkWaring'");
    target.mNetworkWaring = finder.castView(view, R.id.net_error, "field 'mNetworkWaring'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mNetworkWaring = null;
  }
}
