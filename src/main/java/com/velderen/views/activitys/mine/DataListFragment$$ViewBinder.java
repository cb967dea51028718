/*
 * Looks up the fragment's network-error view and list view by id in the given source and stores
 * them in its fields. On unbind it nulls both fields, so the fragment keeps no views after its
 * view is gone.
 */
package com.velderen.views.activitys.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;

public class DataListFragment$$ViewBinder<T extends DataListFragment> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the layout lacks this
    // id.
    view = finder.findRequiredView(source, R.id.net_error, "field 'mNetworkWaring'");
    target.mNetworkWaring = finder.castView(view, R.id.net_error, "field 'mNetworkWaring'");
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
  }

  public void unbind(T target) {
    target.mNetworkWaring = null;
    target.mRecyclerView = null;
  }
}
