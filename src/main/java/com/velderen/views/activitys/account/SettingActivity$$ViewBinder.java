/*
 * Connects SettingActivity's views for ButterKnife. bind looks up three required views from the
 * source, stores the password and clear-cache rows in the target's fields, and sends clicks on all
 * three views to the target's onSivClick through debouncing listeners. unbind clears the two
 * stored fields.
 */
package com.velderen.views.activitys.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.edu.viewlibrary.view.SettingItemView;
import com.velderen.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.siv_password, "field 'mSivPassword' and method 'onSivClick'");
    target.mSivPassword = finder.castView(view, R.id.siv_password, "field 'mSivPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSivClick(v);
      }
    });
    // The same local view variable is reused for each lookup, so each listener must be attached
    // before the next findRequiredView call.
    view = finder.findRequiredView(source, R.id.siv_clear, "field 'mSivClear' and method 'onSivClick'");
    target.mSivClear = finder.castView(view, R.id.siv_clear, "field 'mSivClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSivClick(v);
      }
    });
    // The exit view gets only a click listener and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.exit, "method 'onSivClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSivClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSivPassword = null;
    target.mSivClear = null;
  }
}
