/*
 * Wires the publish screen's layout views into the activity's fields and click handler. bind looks
 * up each id with ButterKnife's Finder and stores the cast view in the matching field. Four ids
 * also get a debouncing listener that forwards the tapped view to target.OnClick. unbind nulls the
 * eight fields again, so bind must run before any of them are read.
 */
package com.velderen.views.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velderen.R;

public class SourcePublishActivity$$ViewBinder<T extends SourcePublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated layout; the quoted string only
    // names the binding in that error message.
    view = finder.findRequiredView(source, R.id.source_name, "field 'mEtSourceName'");
    target.mEtSourceName = finder.castView(view, R.id.source_name, "field 'mEtSourceName'");
    view = finder.findRequiredView(source, R.id.source_type, "field 'mSpinType'");
    target.mSpinType = finder.castView(view, R.id.source_type, "field 'mSpinType'");
    view = finder.findRequiredView(source, R.id.source_address, "field 'mSpinPlatform'");
    target.mSpinPlatform = finder.castView(view, R.id.source_address, "field 'mSpinPlatform'");
    view = finder.findRequiredView(source, R.id.source_know, "field 'mEtKnow'");
    target.mEtKnow = finder.castView(view, R.id.source_know, "field 'mEtKnow'");
    // The same view serves as both the mTvKnowAdd field and a click source, so it is stored and
    // then given a listener.
    view = finder.findRequiredView(source, R.id.source_know_add, "field 'mTvKnowAdd' and method 'OnClick'");
    target.mTvKnowAdd = finder.castView(view, R.id.source_know_add, "field 'mTvKnowAdd'");
    // The debouncing wrapper drops rapid repeat taps before they reach OnClick, which then
    // dispatches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.source_share, "field 'mSpinShare'");
    target.mSpinShare = finder.castView(view, R.id.source_share, "field 'mSpinShare'");
    view = finder.findRequiredView(source, R.id.source_explain, "field 'mEtExplain'");
    target.mEtExplain = finder.castView(view, R.id.source_explain, "field 'mEtExplain'");
    view = finder.findRequiredView(source, R.id.source_adjunct, "field 'mTvAdjunct'");
    target.mTvAdjunct = finder.castView(view, R.id.source_adjunct, "field 'mTvAdjunct'");
    // source_adjunct_add, publish_submit and publish_cancel are bound only as click sources, with
    // no field, so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.source_adjunct_add, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_submit, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_cancel, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  /**
   * Only the fields are released here; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.mEtSourceName = null;
    target.mSpinType = null;
    target.mSpinPlatform = null;
    target.mEtKnow = null;
    target.mTvKnowAdd = null;
    target.mSpinShare = null;
    target.mEtExplain = null;
    target.mTvAdjunct = null;
  }
}
