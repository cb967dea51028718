/*
 * Binds the two views that UploadingFragment marks with @Bind. bind finds each one by id in the
 * source, casts it and assigns it to the target. unbind nulls both fields again.
 */
package com.velderen.views.activitys.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;

public class UploadingFragment$$ViewBinder<T extends UploadingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The list and net_error ids must both exist in the layout, or findRequiredView fails naming
    // the field.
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
