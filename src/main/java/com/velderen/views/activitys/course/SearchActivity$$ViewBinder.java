/*
 * Fills the eleven view fields of the search screen from a source by id, and clears them again.
 * bind looks up each required view and casts it to the field's declared type, failing if an id is
 * missing or the type differs. unbind sets every one of these fields back to null.
 */
package com.velderen.views.activitys.course;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.edu.viewlibrary.view.WordWrapView;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_root, "field 'mTopRoot'");
    target.mTopRoot = (LinearLayout) finder.castView(view, R.id.top_root, "field 'mTopRoot'");
    view = finder.findRequiredView(source, R.id.top_back, "field 'mTopBack'");
    target.mTopBack = (ImageView) finder.castView(view, R.id.top_back, "field 'mTopBack'");
    view = finder.findRequiredView(source, R.id.top_edit, "field 'mTopEdit'");
    target.mTopEdit = (EditText) finder.castView(view, R.id.top_edit, "field 'mTopEdit'");
    view = finder.findRequiredView(source, R.id.top_voice, "field 'mTopVoice'");
    target.mTopVoice = (ImageView) finder.castView(view, R.id.top_voice, "field 'mTopVoice'");
    view = finder.findRequiredView(source, R.id.top_search, "field 'mTopSearch'");
    target.mTopSearch = (TextView) finder.castView(view, R.id.top_search, "field 'mTopSearch'");
    view = finder.findRequiredView(source, R.id.lately_root, "field 'mLatelyRoot'");
    target.mLatelyRoot = (RelativeLayout) finder.castView(view, R.id.lately_root, "field 'mLatelyRoot'");
    view = finder.findRequiredView(source, R.id.lately_delete, "field 'mLatelyDelete'");
    target.mLatelyDelete = (ImageView) finder.castView(view, R.id.lately_delete, "field 'mLatelyDelete'");
    view = finder.findRequiredView(source, R.id.lately_grid, "field 'mLatelyGrid'");
    target.mLatelyGrid = (GridView) finder.castView(view, R.id.lately_grid, "field 'mLatelyGrid'");
    view = finder.findRequiredView(source, R.id.hot_root, "field 'mHotRoot'");
    target.mHotRoot = (RelativeLayout) finder.castView(view, R.id.hot_root, "field 'mHotRoot'");
    // The id hot_result is bound to mWrodWrap, the tag view, not to a result list. The message
    // string carries the field name, so a failure points at that field.
    view = finder.findRequiredView(source, R.id.hot_result, "field 'mWrodWrap'");
    target.mWrodWrap = (WordWrapView) finder.castView(view, R.id.hot_result, "field 'mWrodWrap'");
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = (EduRecyclerView) finder.castView(view, R.id.list, "field 'mRecyclerView'");
  }

  /**
   * Must clear the same eleven fields that bind sets, so both lists have to change together when a
   * view is added or removed.
   */
  @Override
  public void unbind(T target) {
    target.mTopRoot = null;
    target.mTopBack = null;
    target.mTopEdit = null;
    target.mTopVoice = null;
    target.mTopSearch = null;
    target.mLatelyRoot = null;
    target.mLatelyDelete = null;
    target.mLatelyGrid = null;
    target.mHotRoot = null;
    target.mWrodWrap = null;
    target.mRecyclerView = null;
  }
}
