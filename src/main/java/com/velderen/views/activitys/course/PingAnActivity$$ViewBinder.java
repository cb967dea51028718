/*
 * Copies the two views this screen needs from a view source into the activity's fields, and drops
 * them again on unbind. Each lookup fails if the id is absent, and each cast fails if the view has
 * a different type.
 */
package com.velderen.views.activitys.course;

import android.view.View;

import butterknife.ButterKnife;

import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;

public class PingAnActivity$$ViewBinder<T extends PingAnActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.net_error, "field 'mNetErrorView'");
    target.mNetErrorView = (NetErrorView) finder.castView(view, R.id.net_error, "field 'mNetErrorView'");
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = (EduRecyclerView) finder.castView(view, R.id.list, "field 'mRecyclerView'");
  }

  /**
   * Nulls both fields, so the activity holds no views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mNetErrorView = null;
    target.mRecyclerView = null;
  }
}
