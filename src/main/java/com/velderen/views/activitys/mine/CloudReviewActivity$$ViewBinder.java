/*
 * Connects the cloud review screen's views to the activity's package-private fields. bind looks up
 * each id in source, casts the view to the field's type and stores it. For the cover image and the
 * seven selector rows, it also attaches a debounced listener that calls the activity's single
 * onClick. unbind clears all ten field references and must come after bind.
 */
package com.velderen.views.activitys.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.edu.viewlibrary.view.SettingItemView;
import com.velderen.R;

/**
 * T is bounded by CloudReviewActivity so the field writes and onClick calls compile against that
 * class's package-private members from this same package.
 */
public class CloudReviewActivity$$ViewBinder<T extends CloudReviewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each listener captures target rather than view, so
        // reassigning it does not change what earlier listeners call.
        View view;
        // findRequiredView throws, with this description in the message, when the id is missing
        // from the layout, so binding stops here rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.title_image, "field 'titleImage' and method 'onClick'");
        // castView turns a wrong view type into an exception that names the field, instead of a
        // bare ClassCastException.
        target.titleImage = (ImageView) finder.castView(view, R.id.title_image, "field 'titleImage'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // opens the dialog or popup only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in bind forwards to this same method, and the activity tells the
                // views apart by v.getId().
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.siv_grade, "field 'sivGrade' and method 'onClick'");
        target.sivGrade = (SettingItemView) finder.castView(view, R.id.siv_grade, "field 'sivGrade'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.siv_subject, "field 'sivSubject' and method 'onClick'");
        target.sivSubject = (SettingItemView) finder.castView(view, R.id.siv_subject, "field 'sivSubject'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.siv_teacher, "field 'sivTeacher' and method 'onClick'");
        target.sivTeacher = (SettingItemView) finder.castView(view, R.id.siv_teacher, "field 'sivTeacher'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.siv_page, "field 'sivPage' and method 'onClick'");
        target.sivPage = (SettingItemView) finder.castView(view, R.id.siv_page, "field 'sivPage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.siv_know, "field 'sivKnow' and method 'onClick'");
        target.sivKnow = (SettingItemView) finder.castView(view, R.id.siv_know, "field 'sivKnow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The two text fields get no listener, because the activity only reads their text when the
        // toolbar's submit is pressed.
        view = finder.findRequiredView(source, R.id.edit_title, "field 'editTitle'");
        target.editTitle = (EditText) finder.castView(view, R.id.edit_title, "field 'editTitle'");
        view = finder.findRequiredView(source, R.id.edit_introduction, "field 'editIntroduction'");
        target.editIntroduction = (EditText) finder.castView(view, R.id.edit_introduction, "field 'editIntroduction'");
        view = finder.findRequiredView(source, R.id.siv_material, "field 'sivMaterial' and method 'onClick'");
        target.sivMaterial = (SettingItemView) finder.castView(view, R.id.siv_material, "field 'sivMaterial'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.siv_textbook, "field 'sivTextbook' and method 'onClick'");
        target.sivTextbook = (SettingItemView) finder.castView(view, R.id.siv_textbook, "field 'sivTextbook'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * ButterKnife.unbind, which the activity calls in onDestroy, ends up here; only the field
     * references are cleared, and the listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.titleImage = null;
        target.sivGrade = null;
        target.sivSubject = null;
        target.sivTeacher = null;
        target.sivPage = null;
        target.sivKnow = null;
        target.editTitle = null;
        target.editIntroduction = null;
        target.sivMaterial = null;
        target.sivTextbook = null;
    }
}
