/*
 * Connects the classroom activity's view fields to the views in its layout, and clears them again.
 * bind looks up each id in source through the ButterKnife finder, casts the view to the field's
 * declared type and stores it on target. unbind sets the same fields back to null. bind must run
 * before the activity uses any of these fields. If the layout lacks a listed id, the lookup fails,
 * and the quoted field description says which field it was.
 */
package com.velderen.views.activitys.classes;

import android.view.View;

import butterknife.ButterKnife;

import com.velderen.R;

/**
 * Bound to ActivityInteractiveClassroom or a subclass, so it can write that class's
 * package-private annotated fields directly from the same package.
 */
public class ActivityInteractiveClassroom$$ViewBinder<T extends com.velderen.views.activitys.classes.ActivityInteractiveClassroom> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup. Each lookup is required, so after a
    // successful bind none of these fields is null.
    View view;
    // findRequiredView searches source for the id, and castView converts the result to the field's
    // type. A view of a different class fails at the cast rather than later.
    view = finder.findRequiredView(source, R.id.video_view, "field 'mRemoteVideoView'");
    target.mRemoteVideoView = finder.castView(view, R.id.video_view, "field 'mRemoteVideoView'");
    view = finder.findRequiredView(source, R.id.local_video, "field 'mLocalVideo'");
    target.mLocalVideo = finder.castView(view, R.id.local_video, "field 'mLocalVideo'");
    view = finder.findRequiredView(source, R.id.camera_layout, "field 'mCameraLayout'");
    target.mCameraLayout = finder.castView(view, R.id.camera_layout, "field 'mCameraLayout'");
    view = finder.findRequiredView(source, R.id.camera_switch, "field 'mCameraSwitch'");
    target.mCameraSwitch = finder.castView(view, R.id.camera_switch, "field 'mCameraSwitch'");
    view = finder.findRequiredView(source, R.id.video, "field 'mVideo'");
    target.mVideo = finder.castView(view, R.id.video, "field 'mVideo'");
    view = finder.findRequiredView(source, R.id.audio, "field 'mAudio'");
    target.mAudio = finder.castView(view, R.id.audio, "field 'mAudio'");
    view = finder.findRequiredView(source, R.id.mode, "field 'mMode'");
    target.mMode = finder.castView(view, R.id.mode, "field 'mMode'");
    view = finder.findRequiredView(source, R.id.userlist, "field 'mUserlist'");
    target.mUserlist = finder.castView(view, R.id.userlist, "field 'mUserlist'");
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.bottom, "field 'mBottomToolbar'");
    target.mBottomToolbar = finder.castView(view, R.id.bottom, "field 'mBottomToolbar'");
    view = finder.findRequiredView(source, R.id.conf_sub_title, "field 'mConfSubTitle'");
    target.mConfSubTitle = finder.castView(view, R.id.conf_sub_title, "field 'mConfSubTitle'");
    view = finder.findRequiredView(source, R.id.vr_chebox, "field 'vrChebox'");
    target.vrChebox = finder.castView(view, R.id.vr_chebox, "field 'vrChebox'");
    view = finder.findRequiredView(source, R.id.screen_chebox, "field 'screenChebox'");
    target.screenChebox = finder.castView(view, R.id.screen_chebox, "field 'screenChebox'");
    view = finder.findRequiredView(source, R.id.parent, "field 'mParentView'");
    target.mParentView = finder.castView(view, R.id.parent, "field 'mParentView'");
    view = finder.findRequiredView(source, R.id.video_conver, "field 'mVideoCover'");
    target.mVideoCover = finder.castView(view, R.id.video_conver, "field 'mVideoCover'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the views be collected with their window while the activity
    // object lives on. Any access to these fields after unbind sees null.
    target.mRemoteVideoView = null;
    target.mLocalVideo = null;
    target.mCameraLayout = null;
    target.mCameraSwitch = null;
    target.mVideo = null;
    target.mAudio = null;
    target.mMode = null;
    target.mUserlist = null;
    target.mBack = null;
    target.mBottomToolbar = null;
    target.mConfSubTitle = null;
    target.vrChebox = null;
    target.screenChebox = null;
    target.mParentView = null;
    target.mVideoCover = null;
  }
}
