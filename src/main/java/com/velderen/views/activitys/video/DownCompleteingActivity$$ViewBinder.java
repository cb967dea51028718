/*
 * Binds the download screen's views to the activity's fields by resource id. Clicks on the control
 * item, the check-all text and the delete text go to the activity's onClick. bind has to run
 * before any of these fields are read, and unbind clears them again so the activity no longer
 * holds the views.
 */
package com.velderen.views.activitys.video;

import android.view.View;

import butterknife.ButterKnife;

import com.velderen.R;

public class DownCompleteingActivity$$ViewBinder<T extends DownCompleteingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and cast into its field. Clickable ones get a debouncing
   * listener, so quick repeat taps collapse into a single onClick call. The quoted strings only
   * name the field or method for error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.siv_down_control, "field 'mSivControlState' and method 'onClick'");
    target.mSivControlState = finder.castView(view, R.id.siv_down_control, "field 'mSivControlState'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.check_root, "field 'mCheckRoot'");
    target.mCheckRoot = finder.castView(view, R.id.check_root, "field 'mCheckRoot'");
    view = finder.findRequiredView(source, R.id.text_check, "field 'mTextCheck' and method 'onClick'");
    target.mTextCheck = finder.castView(view, R.id.text_check, "field 'mTextCheck'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.text_checknum, "field 'mTextCheckNum' and method 'onClick'");
    target.mTextCheckNum = finder.castView(view, R.id.text_checknum, "field 'mTextCheckNum'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View clickedView) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Nulls every field set in bind; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mSivControlState = null;
    target.mRecyclerView = null;
    target.mCheckRoot = null;
    target.mTextCheck = null;
    target.mTextCheckNum = null;
  }
}
