/*
 * Finds each required view of the publish screen by id in the source, casts it into the matching
 * field of the target activity, and routes clicks on the comment toggle and the add-extra image to
 * the target's onClick. bind must run before the activity reads any of these fields. unbind nulls
 * the same nine fields so the target no longer holds the views.
 */
package com.velderen.views.activitys.course;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velderen.R;

 public class TeacherBlogPublishActivity$$ViewBinder<T extends TeacherBlogPublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The comment toggle needs both a field and a click listener, so it is looked up once into the
    // shared local and reused. findRequiredView fails rather than returning null when the id is
    // missing, and the description string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.tiv_comment, "field 'mTivComment' and method 'onClick'");
    target.mTivComment = finder.castView(
        view, R.id.tiv_comment,
        "field 'mTivComment'");
    // DebouncingOnClickListener ignores a further click until the current one has been dispatched,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    target.mEditBody = finder.castView(
        finder.findRequiredView(source, R.id.edit_body, "field 'mEditBody'"),
        R.id.edit_body, "field 'mEditBody'");
    target.mTextLength = finder.castView(
        finder.findRequiredView(source, R.id.text_length, "field 'mTextLength'"),
        R.id.text_length, "field 'mTextLength'");
    target.mLlAddExtra = finder.castView(
        finder.findRequiredView(source, R.id.ll_addextra, "field 'mLlAddExtra'"),
        R.id.ll_addextra, "field 'mLlAddExtra'");
    // The shared local is reused here for the add-extra image, which is likewise both stored and
    // given a listener.
    view = finder.findRequiredView(source, R.id.iv_addextra, "field 'mIvAddExtra' and method 'onClick'");
    target.mIvAddExtra = finder.castView(
        view, R.id.iv_addextra,
        "field 'mIvAddExtra'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    target.mTvType = finder.castView(
        finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'"),
        R.id.tv_type, "field 'mTvType'");
    target.mGridView = finder.castView(
        finder.findRequiredView(source, R.id.gridview, "field 'mGridView'"),
        R.id.gridview, "field 'mGridView'");
    target.textBottom = finder.castView(
        finder.findRequiredView(source, R.id.text_bottom, "field 'textBottom'"),
        R.id.text_bottom, "field 'textBottom'");
    target.bottomLayout = finder.castView(
        finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'"),
        R.id.bottom_layout, "field 'bottomLayout'");
  }

  /**
   * Clears exactly the fields that bind assigned; the listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mTivComment = null;
    target.mEditBody = null;
    target.mTextLength = null;
    target.mLlAddExtra = null;
    target.mIvAddExtra = null;
    target.mTvType = null;
    target.mGridView = null;
    target.textBottom = null;
    target.bottomLayout = null;
  }
}
