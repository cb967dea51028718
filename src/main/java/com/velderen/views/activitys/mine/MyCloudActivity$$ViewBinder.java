/*
 * Connects MyCloudActivity's view fields to the views in its layout. bind finds the tab bar,
 * pager, select-all label, delete label and footer container by id and stores each in the matching
 * target field. unbind clears the same five fields.
 */
package com.velderen.views.activitys.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.velderen.R;

public class MyCloudActivity$$ViewBinder<T extends MyCloudActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws an exception naming the field when the id is absent, so the
   * layout must contain all five views before initView relies on them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_tab, "field 'mTlTab'");
    target.mTlTab = finder.castView(view, R.id.tl_tab, "field 'mTlTab'");
    view = finder.findRequiredView(source, R.id.vp_fragment, "field 'mViewPage'");
    target.mViewPage = finder.castView(view, R.id.vp_fragment, "field 'mViewPage'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll'");
    target.tvAll = finder.castView(view, R.id.tv_all, "field 'tvAll'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.footer_root, "field 'footerRoot'");
    target.footerRoot = finder.castView(view, R.id.footer_root, "field 'footerRoot'");
  }

  @Override public void unbind(T target) {
    target.mTlTab = null;
    target.mViewPage = null;
    target.tvAll = null;
    target.tvDelete = null;
    target.footerRoot = null;
  }
}
