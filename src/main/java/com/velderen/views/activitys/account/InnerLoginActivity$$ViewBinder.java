/*
 * Attaches InnerLoginActivity's four input fields by id and routes clicks on the login button,
 * through a debouncing listener, to the target's onClick. unbind clears the four fields but leaves
 * the listener on the button.
 */
package com.velderen.views.activitys.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velderen.R;

public class InnerLoginActivity$$ViewBinder<T extends com.velderen.views.activitys.account.InnerLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup fails with the quoted description if the layout lacks the id, so layout ids and
    // field names must stay in step.
    target.mEiVUserView = finder.castView(finder.findRequiredView(source, R.id.user, "field 'mEiVUserView'"), R.id.user, "field 'mEiVUserView'");
    target.mEiVPwdView = finder.castView(finder.findRequiredView(source, R.id.password, "field 'mEiVPwdView'"), R.id.password, "field 'mEiVPwdView'");
    target.mEiVIPView = finder.castView(finder.findRequiredView(source, R.id.ip, "field 'mEiVIPView'"), R.id.ip, "field 'mEiVIPView'");
    target.mEiVPortView = finder.castView(finder.findRequiredView(source, R.id.port, "field 'mEiVPortView'"), R.id.port, "field 'mEiVPortView'");
    View view;
    // The login button is looked up only for its listener and has no field on the target.
    view = finder.findRequiredView(source, R.id.login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEiVUserView = null;
    target.mEiVPwdView = null;
    target.mEiVIPView = null;
    target.mEiVPortView = null;
  }
}
