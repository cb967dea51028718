/*
 * Connects UpdateInfoActivity's views for ButterKnife. bind stores the text input and the two sex
 * rows in the target's fields. It sends clicks on the two rows, but not the input, to the target's
 * onClick through debouncing listeners. unbind clears all three fields.
 */
package com.velderen.views.activitys.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.edu.viewlibrary.view.EduInputView;
import com.edu.viewlibrary.view.SettingItemView;
import com.velderen.R;

public class UpdateInfoActivity$$ViewBinder<T extends UpdateInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The input gets only a field and no click listener, so its lookup and cast are done in one
    // statement.
    target.mEivContent = finder.castView((View) finder.findRequiredView(source, R.id.aet_content, "field 'mEivContent'"), R.id.aet_content, "field 'mEivContent'");
    view = finder.findRequiredView(source, R.id.siv_man, "field 'mSivMan' and method 'onClick'");
    target.mSivMan = finder.castView(view, R.id.siv_man, "field 'mSivMan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The view variable is reused, so the man row's listener has to be set before this lookup
    // replaces it.
    view = finder.findRequiredView(source, R.id.siv_woman, "field 'mSivWoman' and method 'onClick'");
    target.mSivWoman = finder.castView(view, R.id.siv_woman, "field 'mSivWoman'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEivContent = null;
    target.mSivMan = null;
    target.mSivWoman = null;
  }
}
