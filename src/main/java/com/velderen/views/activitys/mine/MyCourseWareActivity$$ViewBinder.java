/*
 * Connects MyCourseWareActivity's tab bar and pager fields to their views by id, each as a
 * required view whose absence throws an exception. unbind nulls both fields.
 */
package com.velderen.views.activitys.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.velderen.R;

public class MyCourseWareActivity$$ViewBinder<T extends MyCourseWareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_tab, "field 'mTlTab'");
    target.mTlTab = finder.castView(view, R.id.tl_tab, "field 'mTlTab'");
    view = finder.findRequiredView(source, R.id.vp_fragment, "field 'mViewPage'");
    target.mViewPage = finder.castView(view, R.id.vp_fragment, "field 'mViewPage'");
  }

  @Override public void unbind(T target) {
    target.mTlTab = null;
    target.mViewPage = null;
  }
}
