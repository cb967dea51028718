/*
 * Binds CloudActivity's tab and pager fields to the views tl_tab and vp_fragment, and sets them
 * back to null on unbind. findRequiredView fails with the quoted field description when a view is
 * missing from the layout.
 */
package com.velderen.views.activitys.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.velderen.R;

public class CloudActivity$$ViewBinder<T extends com.velderen.views.activitys.mine.CloudActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_tab, "field 'mTlTab'");
    target.mTlTab = finder.castView(view, R.id.tl_tab, "field 'mTlTab'");
    view = finder.findRequiredView(source, R.id.vp_fragment, "field 'mViewPage'");
    target.mViewPage = finder.castView(view, R.id.vp_fragment, "field 'mViewPage'");
  }

  @Override
  public void unbind(T target) {
    target.mTlTab = null;
    target.mViewPage = null;
  }
}
