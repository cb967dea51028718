/*
 * Binds PushPerseonFragment's search field, its three selection buttons and its list to their
 * layout ids as required views. Clicks on the three buttons go to the fragment's single onClick,
 * and unbind sets all five fields back to null.
 */
package com.velderen.views.activitys.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;

public class PushPerseonFragment$$ViewBinder<T extends PushPerseonFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_input, "field 'mEditInput'");
    target.mEditInput = finder.castView(view, R.id.edit_input, "field 'mEditInput'");
    view = finder.findRequiredView(source, R.id.all_check_btn, "field 'allCheckBtn' and method 'onClick'");
    target.allCheckBtn = finder.castView(view, R.id.all_check_btn, "field 'allCheckBtn'");
    // All three buttons share target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.all_uncheck_btn, "field 'allUncheckBtn' and method 'onClick'");
    target.allUncheckBtn = finder.castView(view, R.id.all_uncheck_btn, "field 'allUncheckBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.all_cancle_btn, "field 'allCancleBtn' and method 'onClick'");
    target.allCancleBtn = finder.castView(view, R.id.all_cancle_btn, "field 'allCancleBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The list gets no listener here; the fragment sets its adapter in initData.
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
  }

  /**
   * Run when the fragment's view is destroyed so that the fragment holds no detached views.
   */
  @Override public void unbind(T target) {
    target.mEditInput = null;
    target.allCheckBtn = null;
    target.allUncheckBtn = null;
    target.allCancleBtn = null;
    target.mRecyclerView = null;
  }
}
