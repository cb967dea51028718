/*
 * Binds the two views PlayActivity needs, the video view and the extra-content root, to its fields
 * by resource id. If either view is absent from the layout, the bind fails. unbind clears both
 * fields again.
 */
package com.velderen.views.activitys.video;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.velderen.R;
import com.velderen.views.custom_view.EduVideoView;

public class PlayActivity$$ViewBinder<T extends PlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'mEduVideoView'");
    target.mEduVideoView = finder.castView(view, R.id.video_view, "field 'mEduVideoView'");
    view = finder.findRequiredView(source, R.id.extra_root, "field 'mExtraRoot'");
    target.mExtraRoot = finder.castView(view, R.id.extra_root, "field 'mExtraRoot'");
  }

  @Override public void unbind(T target) {
    target.mEduVideoView = null;
    target.mExtraRoot = null;
  }
}
