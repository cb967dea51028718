/*
 * Connects the teacher profile screen's fields to the views in its layout and sends clicks to its
 * single onClick handler. bind looks up each view by resource id, casts it to the field's declared
 * type and stores it on the target. Six views get a DebouncingOnClickListener that forwards to
 * target.onClick: the action button, the four tabs and the back button. unbind clears every field
 * that bind set, so the activity holds no view references after teardown. bind must run before any
 * of these fields are read, and both methods work on the same target instance.
 */
package com.velderen.views.activitys.course;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.edu.viewlibrary.view.CircleImageView;
import com.edu.viewlibrary.view.TextImageView;
import com.velderen.R;

public class TeacherQzoneActivity$$ViewBinder<T extends TeacherQzoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mSpan and mView are declared as plain View, so no cast follows. findRequiredView throws an
    // exception naming the field when the id is absent from the layout.
    target.mSpan = finder.findRequiredView(source, R.id.span, "field 'mSpan'");
    target.mView = finder.findRequiredView(source, R.id.main_content, "field 'mView'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
    // castView checks the found view against the field's declared type, here TextView, and fails
    // with the field name in the message when they differ.
    target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.sdv_pic, "field 'mSdvPic'");
    target.mSdvPic = finder.castView(view, R.id.sdv_pic, "field 'mSdvPic'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.text_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.text_info, "field 'mTextInfo'");
    target.mTextInfo = finder.castView(view, R.id.text_info, "field 'mTextInfo'");
    // The description names both the field and the method because this one view feeds both. The
    // same lookup, cast and listener pattern repeats for each tab below.
    view = finder.findRequiredView(source, R.id.text_function, "field 'mTextFunction' and method 'onClick'");
    target.mTextFunction = finder.castView(view, R.id.text_function, "field 'mTextFunction'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_one, "field 'mTabOne' and method 'onClick'");
    target.mTabOne = finder.castView(view, R.id.tab_one, "field 'mTabOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_two, "field 'mTabTwo' and method 'onClick'");
    target.mTabTwo = finder.castView(view, R.id.tab_two, "field 'mTabTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_three, "field 'mTabThree' and method 'onClick'");
    target.mTabThree = finder.castView(view, R.id.tab_three, "field 'mTabThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_four, "field 'mTabFour' and method 'onClick'");
    target.mTabFour = finder.castView(view, R.id.tab_four, "field 'mTabFour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mQzonePageView'");
    target.mQzonePageView = finder.castView(view, R.id.viewpager, "field 'mQzonePageView'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'mBarLayout'");
    target.mBarLayout = finder.castView(view, R.id.appbar, "field 'mBarLayout'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
    // The back button is wired only to onClick and no field holds it, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared here. The click listeners set in bind are not removed.
    target.mSpan = null;
    target.mView = null;
    target.mTextTitle = null;
    target.mSdvPic = null;
    target.mTextName = null;
    target.mTextInfo = null;
    target.mTextFunction = null;
    target.mTabOne = null;
    target.mTabTwo = null;
    target.mTabThree = null;
    target.mTabFour = null;
    target.mQzonePageView = null;
    target.mBarLayout = null;
    target.rootView = null;
  }
}
