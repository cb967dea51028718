/*
 * Binds the two views that UploadResoureFragment marks with @Bind. bind looks each one up by id in
 * the source, casts it to the field's type and assigns it to the target. unbind sets both fields
 * back to null.
 */
package com.velderen.views.activitys.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;

public class UploadResoureFragment$$ViewBinder<T extends UploadResoureFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this field description if the id is absent, so the layout must
    // contain both the list and net_error views.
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
