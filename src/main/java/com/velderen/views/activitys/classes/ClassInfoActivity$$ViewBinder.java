/*
 * Copies views from a ClassInfoActivity layout into the activity's eight view fields, and clears
 * them again later. ButterKnife.bind on the activity leads to bind here, which pairs each resource
 * id with one field. unbind sets the same fields back to null so the activity stops holding on to
 * the views.
 */
package com.velderen.views.activitys.classes;

import android.view.View;

import butterknife.ButterKnife;

import com.velderen.R;

public class ClassInfoActivity$$ViewBinder<T extends com.velderen.views.activitys.classes.ClassInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls first looks the view up by id in source, then casts it to the field's
    // declared type. The quoted field name only feeds ButterKnife's error message when the id is
    // absent or the type does not match.
    view = finder.findRequiredView(source, R.id.class_pic, "field 'mClassPicView'");
    target.mClassPicView = finder.castView(view, R.id.class_pic, "field 'mClassPicView'");
    view = finder.findRequiredView(source, R.id.class_name, "field 'mClassNameViwe'");
    target.mClassNameViwe = finder.castView(view, R.id.class_name, "field 'mClassNameViwe'");
    view = finder.findRequiredView(source, R.id.class_leader, "field 'mClassleaderView'");
    target.mClassleaderView = finder.castView(view, R.id.class_leader, "field 'mClassleaderView'");
    view = finder.findRequiredView(source, R.id.class_teacher, "field 'mClassTeacherView'");
    target.mClassTeacherView = finder.castView(view, R.id.class_teacher, "field 'mClassTeacherView'");
    view = finder.findRequiredView(source, R.id.class_student, "field 'mClassStudentView'");
    target.mClassStudentView = finder.castView(view, R.id.class_student, "field 'mClassStudentView'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabView'");
    target.mTabView = finder.castView(view, R.id.tabs, "field 'mTabView'");
    view = finder.findRequiredView(source, R.id.net_error, "field 'mNetView'");
    target.mNetView = finder.castView(view, R.id.net_error, "field 'mNetView'");
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is nulled here, so any field added to bind needs a matching
    // line in this method.
    target.mClassPicView = null;
    target.mClassNameViwe = null;
    target.mClassleaderView = null;
    target.mClassTeacherView = null;
    target.mClassStudentView = null;
    target.mTabView = null;
    target.mNetView = null;
    target.mRecyclerView = null;
  }
}
