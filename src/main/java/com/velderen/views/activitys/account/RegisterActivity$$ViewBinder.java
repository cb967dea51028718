/*
 * Connects RegisterActivity's layout to its fields. bind looks up seven views by id in the source,
 * casts each one to its field's type and stores it on the target. Four of those views also get a
 * click listener that forwards to the target's onClick. unbind clears the same seven fields again.
 */
package com.velderen.views.activitys.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velderen.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is missing from the
    // layout, so a renamed or removed view breaks binding at once instead of leaving a null field.
    // The description string only feeds that error message.
    view = finder.findRequiredView(source, R.id.phone_number, "field 'mPhoneNumber'");
    target.mPhoneNumber = finder.castView(view, R.id.phone_number, "field 'mPhoneNumber'");
    view = finder.findRequiredView(source, R.id.pwd_number, "field 'mPwdNumber'");
    target.mPwdNumber = finder.castView(view, R.id.pwd_number, "field 'mPwdNumber'");
    view = finder.findRequiredView(source, R.id.verify_number, "field 'mVerifyNumber'");
    target.mVerifyNumber = finder.castView(view, R.id.verify_number, "field 'mVerifyNumber'");
    view = finder.findRequiredView(source, R.id.obtain_verify, "field 'mObtainVerify' and method 'onClick'");
    target.mObtainVerify = finder.castView(view, R.id.obtain_verify, "field 'mObtainVerify'");
    // The debouncing listener drops clicks that arrive before a callback it posts after a click
    // has run, then hands the view to onClick, where the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.register, "field 'mRegister' and method 'onClick'");
    target.mRegister = finder.castView(view, R.id.register, "field 'mRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pact_icon, "field 'mRadioCheck' and method 'onClick'");
    target.mRadioCheck = finder.castView(view, R.id.pact_icon, "field 'mRadioCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pact, "field 'mPactText' and method 'onClick'");
    target.mPactText = finder.castView(view, R.id.pact, "field 'mPactText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the seven references so the target holds no views after teardown; the click listeners
   * remain set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mPhoneNumber = null;
    target.mPwdNumber = null;
    target.mVerifyNumber = null;
    target.mObtainVerify = null;
    target.mRegister = null;
    target.mRadioCheck = null;
    target.mPactText = null;
  }
}
