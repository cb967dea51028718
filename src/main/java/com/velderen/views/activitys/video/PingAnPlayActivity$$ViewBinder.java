/*
 * Binds the playback screen's title text, top bar, video container and back button to the
 * activity's fields by resource id. Back-button clicks go to the activity's onClick through a
 * debouncing listener, and unbind clears the four fields.
 */
package com.velderen.views.activitys.video;

import android.view.View;

import butterknife.ButterKnife;

import com.velderen.R;

public class PingAnPlayActivity$$ViewBinder<T extends PingAnPlayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Only the back button gets a click listener; the other three views are just looked up and cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.top_root, "field 'topRoot'");
    target.topRoot = finder.castView(view, R.id.top_root, "field 'topRoot'");
    view = finder.findRequiredView(source, R.id.mFlayout, "field 'mFlayout'");
    target.mFlayout = finder.castView(view, R.id.mFlayout, "field 'mFlayout'");
    view = finder.findRequiredView(source, R.id.top_back, "field 'topBack' and method 'onClick'");
    target.topBack = finder.castView(view, R.id.top_back, "field 'topBack'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View clickedView) {
          target.onClick(clickedView);
        }
      });
  }

  @Override public void unbind(T target) {
    target.topTitle = null;
    target.topRoot = null;
    target.mFlayout = null;
    target.topBack = null;
  }
}
