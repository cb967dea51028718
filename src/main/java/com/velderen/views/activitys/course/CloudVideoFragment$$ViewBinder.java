/*
 * Looks up each view the fragment needs in the given source by resource id and casts it into the
 * matching fragment field. It also wires the preview, confirm and cancel views to the fragment's
 * single onClick handler, and unbind clears the five fields again. The quoted descriptions only
 * feed the error ButterKnife raises when a required view is missing or has the wrong type.
 */
package com.velderen.views.activitys.course;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;

@SuppressWarnings("unchecked")
public class CloudVideoFragment$$ViewBinder<T extends CloudVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_cloud_hint, "field 'mRlCloudHint'");
    target.mRlCloudHint = finder.castView(view, R.id.rl_cloud_hint, "field 'mRlCloudHint'");
    view = finder.findRequiredView(source, R.id.tv_cloud_hint, "field 'mTvCloudHint'");
    target.mTvCloudHint = finder.castView(view, R.id.tv_cloud_hint, "field 'mTvCloudHint'");
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_preview, "field 'mTvPreview' and method 'onClick'");
    target.mTvPreview = finder.castView(view, R.id.tv_preview, "field 'mTvPreview'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_confirm, "field 'mBtConfirm' and method 'onClick'");
    target.mBtConfirm = finder.castView(view, R.id.bt_confirm, "field 'mBtConfirm'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The cancel view gets a click listener but no field, so unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.iv_cancel, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRlCloudHint = null;
    target.mTvCloudHint = null;
    target.mRecyclerView = null;
    target.mTvPreview = null;
    target.mBtConfirm = null;
  }
}
