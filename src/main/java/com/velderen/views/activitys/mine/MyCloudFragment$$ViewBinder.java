/*
 * Connects MyCloudFragment's list and network-error fields to their views. bind looks each one up
 * by id as a required view and casts it into its field; unbind nulls both fields.
 */
package com.velderen.views.activitys.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.velderen.R;

public class MyCloudFragment$$ViewBinder<T extends MyCloudFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.net_error, "field 'mNetworkWaring'");
    target.mNetworkWaring = finder.castView(view, R.id.net_error, "field 'mNetworkWaring'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mNetworkWaring = null;
  }
}
