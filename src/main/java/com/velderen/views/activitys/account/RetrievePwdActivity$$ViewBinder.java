/*
 * Binds RetrievePwdActivity's four views by id onto its fields, casting each one to its field's
 * type. Clicks on the code button and the retrieve_pwd button go through debouncing listeners to
 * the target's onClick. unbind clears the four fields again.
 */
package com.velderen.views.activitys.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velderen.R;

public class RetrievePwdActivity$$ViewBinder<T extends RetrievePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The pwd_number view is stored as mEivUserView and phone_number as mEivCodeView. The activity
    // reads them under those field names, so this pairing decides which input feeds which request.
    view = finder.findRequiredView(source, R.id.pwd_number, "field 'mEivUserView'");
    target.mEivUserView = finder.castView(view, R.id.pwd_number, "field 'mEivUserView'");
    view = finder.findRequiredView(source, R.id.phone_number, "field 'mEivCodeView'");
    target.mEivCodeView = finder.castView(view, R.id.phone_number, "field 'mEivCodeView'");
    view = finder.findRequiredView(source, R.id.obtain_verify, "field 'mObtainVerify' and method 'onClick'");
    target.mObtainVerify = finder.castView(view, R.id.obtain_verify, "field 'mObtainVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.retrieve_pwd, "field 'mNext' and method 'onClick'");
    target.mNext = finder.castView(view, R.id.retrieve_pwd, "field 'mNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEivUserView = null;
    target.mEivCodeView = null;
    target.mObtainVerify = null;
    target.mNext = null;
  }
}
