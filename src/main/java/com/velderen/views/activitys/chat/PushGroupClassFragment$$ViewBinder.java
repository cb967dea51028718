/*
 * Binds PushGroupClassFragment's network-error view and list to their layout ids as required
 * views, casting each to its field type, and unbind sets both fields back to null.
 */
package com.velderen.views.activitys.chat;

import android.view.View;

import butterknife.ButterKnife;

import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;

public class PushGroupClassFragment$$ViewBinder<T extends PushGroupClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.net_error, "field 'mNetworkWaring'");
    target.mNetworkWaring = finder.castView(view, R.id.net_error, "field 'mNetworkWaring'");
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mNetworkWaring = null;
    target.mRecyclerView = null;
  }
}
