/*
 * Connects UCropPictureActivity's views for ButterKnife. bind stores the confirm text view and the
 * crop view in the target's fields and sends confirm clicks to the target's onClick through a
 * debouncing listener. unbind clears both fields.
 */
package com.velderen.views.activitys.account;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.edu.viewlibrary.view.ucrop.UCropView;
import com.velderen.R;

public class UCropPictureActivity$$ViewBinder<T extends UCropPictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onClick'");
    target.mTvConfirm = finder.castView(view, R.id.tv_confirm, "field 'mTvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The crop view gets only a field and no listener, so its lookup and cast are done in one
    // statement.
    target.mUCropView = finder.castView((View) finder.findRequiredView(source, R.id.ucrop, "field 'mUCropView'"), R.id.ucrop, "field 'mUCropView'");
  }

  @Override public void unbind(T target) {
    target.mTvConfirm = null;
    target.mUCropView = null;
  }
}
