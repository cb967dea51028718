/*
 * Finds the net-error view and the recycler list by id in the source and stores them in the
 * activity's mNetworkWarning and mRecyclerView, failing through findRequiredView if either id is
 * absent.
 */
package com.velderen.views.activitys.classes;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;

public class InformManageActivity$$ViewBinder<T extends InformManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // net_error is cast to the field's type, NetErrorView.
    view = finder.findRequiredView(source, R.id.net_error, "field 'mNetworkWarning'");
    target.mNetworkWarning = finder.castView(view, R.id.net_error, "field 'mNetworkWarning'");
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
  }

  /**
   * Clears both fields so the activity stops holding the views.
   */
  @Override public void unbind(T target) {
    target.mNetworkWarning = null;
    target.mRecyclerView = null;
  }
}
