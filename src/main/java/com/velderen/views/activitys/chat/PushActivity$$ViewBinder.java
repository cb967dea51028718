/*
 * Connects PushActivity's bound fields to the views in its inflated layout and sends clicks on the
 * three receiver radio buttons to the activity's onClick. bind looks up each id through the Finder
 * as a required view, casts it to the field's type and stores it on the target. unbind sets the
 * same six fields back to null, so bind has to run before any of them is read.
 */
package com.velderen.views.activitys.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velderen.R;
import com.velderen.views.custom_view.NoScrollViewPager;

public class PushActivity$$ViewBinder<T extends PushActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_body, "field 'mEditBody'");
    target.mEditBody = finder.castView(view, R.id.edit_body, "field 'mEditBody'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.btn_person, "field 'btnPerson' and method 'onClick'");
    target.btnPerson = finder.castView(view, R.id.btn_person, "field 'btnPerson'");
    // All three buttons share target.onClick, which tells them apart by view id; the debouncing
    // listener drops a repeated click that arrives while one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_class, "field 'btnClass' and method 'onClick'");
    target.btnClass = finder.castView(view, R.id.btn_class, "field 'btnClass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_group, "field 'btnGroup' and method 'onClick'");
    target.btnGroup = finder.castView(view, R.id.btn_group, "field 'btnGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The radio group gets no listener here because PushActivity sets its own
    // OnCheckedChangeListener in initView.
    view = finder.findRequiredView(source, R.id.group_push, "field 'groupPush'");
    target.groupPush = finder.castView(view, R.id.group_push, "field 'groupPush'");
  }

  /**
   * After this the activity's view fields are null, which is why PushActivity null-checks
   * mEditBody before posting to it.
   */
  @Override public void unbind(T target) {
    target.mEditBody = null;
    target.mViewpager = null;
    target.btnPerson = null;
    target.btnClass = null;
    target.btnGroup = null;
    target.groupPush = null;
  }
}
