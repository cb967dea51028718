/*
 * Connects AccountInfoActivity to its layout. bind looks up each required view by id in source and
 * casts it into the target's matching field. The name, sex, email and header rows each get a
 * debouncing click listener that forwards to the target's onSivClick, and unbind later clears the
 * fields. The quoted description strings only label which field or method needed a view, so a
 * missing id is reported with them.
 */
package com.velderen.views.activitys.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velderen.R;

public class AccountInfoActivity$$ViewBinder<T extends com.velderen.views.activitys.account.AccountInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.siv_name, "field 'mSivName' and method 'onSivClick'");
    target.mSivName = finder.castView(view, R.id.siv_name, "field 'mSivName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSivClick(v);
      }
    });
    target.mSivMobile = finder.castView(finder.findRequiredView(source, R.id.siv_mobile, "field 'mSivMobile'"), R.id.siv_mobile, "field 'mSivMobile'");
    view = finder.findRequiredView(source, R.id.siv_sex, "field 'mSivSex' and method 'onSivClick'");
    target.mSivSex = finder.castView(view, R.id.siv_sex, "field 'mSivSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSivClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.siv_email, "field 'mSivEmail' and method 'onSivClick'");
    target.mSivEmail = finder.castView(view, R.id.siv_email, "field 'mSivEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSivClick(v);
      }
    });
    target.mUserIconView = finder.castView(finder.findRequiredView(source, R.id.user_icon, "field 'mUserIconView'"), R.id.user_icon, "field 'mUserIconView'");
    // The header row gets only a click listener and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.header_root, "method 'onSivClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSivClick(v);
      }
    });
  }

  /**
   * Only the five view fields are nulled; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.mSivName = null;
    target.mSivMobile = null;
    target.mSivSex = null;
    target.mSivEmail = null;
    target.mUserIconView = null;
  }
}
