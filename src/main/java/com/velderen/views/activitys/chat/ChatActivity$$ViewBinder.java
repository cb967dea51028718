/*
 * Puts the view with id R.id.list into the activity's mRecyclerView field when ButterKnife binds
 * it, failing if that view is missing or of another type.
 */
package com.velderen.views.activitys.chat;

import android.view.View;

import butterknife.ButterKnife;

import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;

public class ChatActivity$$ViewBinder<T extends com.velderen.views.activitys.chat.ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = (EduRecyclerView) finder.castView(view, R.id.list, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the field on unbind, which ChatActivity requests in onDestroy, lets the old list
    // view be released.
    target.mRecyclerView = null;
  }
}
