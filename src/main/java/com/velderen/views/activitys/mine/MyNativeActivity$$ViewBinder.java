/*
 * Binds the nine views of the local-resource screen (tabs, pager, footer buttons and photo
 * controls) to the activity's fields by id, and clears them on unbind. Each field is found with
 * findRequiredView and then cast to its declared type. A layout that lacks one of these ids, or
 * holds the wrong view type, therefore fails at bind time rather than later.
 */
package com.velderen.views.activitys.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.velderen.R;

public class MyNativeActivity$$ViewBinder<T extends MyNativeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTlTab'");
    target.mTlTab = finder.castView(view, R.id.tabs, "field 'mTlTab'");
    view = finder.findRequiredView(source, R.id.vp_view, "field 'mViewPage'");
    target.mViewPage = finder.castView(view, R.id.vp_view, "field 'mViewPage'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll'");
    target.tvAll = finder.castView(view, R.id.tv_all, "field 'tvAll'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.footer_root, "field 'footerRoot'");
    target.footerRoot = finder.castView(view, R.id.footer_root, "field 'footerRoot'");
    view = finder.findRequiredView(source, R.id.tv_other, "field 'tvOther'");
    target.tvOther = finder.castView(view, R.id.tv_other, "field 'tvOther'");
    view = finder.findRequiredView(source, R.id.take_photo, "field 'takePhoto'");
    target.takePhoto = finder.castView(view, R.id.take_photo, "field 'takePhoto'");
    view = finder.findRequiredView(source, R.id.choose_photo, "field 'choosPhoto'");
    target.choosPhoto = finder.castView(view, R.id.choose_photo, "field 'choosPhoto'");
    view = finder.findRequiredView(source, R.id.photo_root, "field 'photoRoot'");
    target.photoRoot = finder.castView(view, R.id.photo_root, "field 'photoRoot'");
  }

  @Override
  public void unbind(T target) {
    target.mTlTab = null;
    target.mViewPage = null;
    target.tvAll = null;
    target.tvDelete = null;
    target.footerRoot = null;
    target.tvOther = null;
    target.takePhoto = null;
    target.choosPhoto = null;
    target.photoRoot = null;
  }
}
