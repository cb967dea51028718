/*
 * Binds the share screen's seven views into the activity's fields. Three of them, the attach,
 * submit and cancel views, also get debouncing listeners that forward taps to target.OnClick.
 * unbind nulls all seven fields and leaves the listeners on their views.
 */
package com.velderen.views.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velderen.R;

public class SourceShareActivity$$ViewBinder<T extends SourceShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, so every one of these ids
    // must exist in activity_source_share.
    view = finder.findRequiredView(source, R.id.source_name, "field 'mEtSourceName'");
    target.mEtSourceName = finder.castView(view, R.id.source_name, "field 'mEtSourceName'");
    view = finder.findRequiredView(source, R.id.source_share, "field 'mSpinShare'");
    target.mSpinShare = finder.castView(view, R.id.source_share, "field 'mSpinShare'");
    view = finder.findRequiredView(source, R.id.source_explain, "field 'mEtExplain'");
    target.mEtExplain = finder.castView(view, R.id.source_explain, "field 'mEtExplain'");
    view = finder.findRequiredView(source, R.id.source_adjunct, "field 'mTvAdjunct'");
    target.mTvAdjunct = finder.castView(view, R.id.source_adjunct, "field 'mTvAdjunct'");
    view = finder.findRequiredView(source, R.id.source_adjunct_add, "field 'mTvAdjunctAdd' and method 'OnClick'");
    target.mTvAdjunctAdd = finder.castView(view, R.id.source_adjunct_add, "field 'mTvAdjunctAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    // Here submit and cancel are kept as fields as well as click sources, so unbind has to clear
    // mSubmit and mCancel too.
    view = finder.findRequiredView(source, R.id.publish_submit, "field 'mSubmit' and method 'OnClick'");
    target.mSubmit = finder.castView(view, R.id.publish_submit, "field 'mSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_cancel, "field 'mCancel' and method 'OnClick'");
    target.mCancel = finder.castView(view, R.id.publish_cancel, "field 'mCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  /**
   * Only the field references are cleared; the three click listeners stay attached.
   */
  @Override public void unbind(T target) {
    target.mEtSourceName = null;
    target.mSpinShare = null;
    target.mEtExplain = null;
    target.mTvAdjunct = null;
    target.mTvAdjunctAdd = null;
    target.mSubmit = null;
    target.mCancel = null;
  }
}
