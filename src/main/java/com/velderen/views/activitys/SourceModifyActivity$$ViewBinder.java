/*
 * Binds SourceModifyActivity's views for ButterKnife. bind finds each required view in the source
 * and casts it into the matching protected field. The add-knowledge button, the two preview
 * buttons, submit and cancel also get a DebouncingOnClickListener that forwards to the activity's
 * single onClick, where the view id picks the action. A missing id or a wrong view type makes
 * findRequiredView or castView throw with the quoted description. unbind nulls all fifteen fields.
 */
package com.velderen.views.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velderen.R;
import com.velderen.views.custom_view.AnyvSpinner;

public class SourceModifyActivity$$ViewBinder<T extends SourceModifyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView takes its target type from the field being assigned, so the layout view with
        // this id must be an ImageView.
        view = finder.findRequiredView(source, R.id.source_add_icon, "field 'mIvSource'");
        target.mIvSource = finder.castView(view, R.id.source_add_icon, "field 'mIvSource'");
        view = finder.findRequiredView(source, R.id.source_name, "field 'mEtSourceName'");
        target.mEtSourceName = finder.castView(view, R.id.source_name, "field 'mEtSourceName'");
        view = finder.findRequiredView(source, R.id.source_know, "field 'mEtSourceKnow'");
        target.mEtSourceKnow = finder.castView(view, R.id.source_know, "field 'mEtSourceKnow'");
        // This view is kept as a field and also made clickable, so both roles are named in the
        // description.
        view = finder.findRequiredView(source, R.id.source_know_add, "field 'mTvSourceKnowAdd' and method 'onClick'");
        target.mTvSourceKnowAdd = finder.castView(view, R.id.source_know_add, "field 'mTvSourceKnowAdd'");
        // Each clickable view gets its own listener instance, but all of them call the same
        // target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title and trailer spinners are bound as fields only. Only their preview buttons get
        // click handlers.
        view = finder.findRequiredView(source, R.id.source_titles, "field 'mSpinTitles'");
        target.mSpinTitles = finder.castView(view, R.id.source_titles, "field 'mSpinTitles'");
        view = finder.findRequiredView(source, R.id.source_titles_preview, "field 'mTvTitlesPreview' and method 'onClick'");
        target.mTvTitlesPreview = finder.castView(view, R.id.source_titles_preview, "field 'mTvTitlesPreview'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.source_trailer, "field 'mSpinTrailer'");
        target.mSpinTrailer = finder.castView(view, R.id.source_trailer, "field 'mSpinTrailer'");
        view = finder.findRequiredView(source, R.id.source_trailer_preview, "field 'mTvTrailerPreview' and method 'onClick'");
        target.mTvTrailerPreview = finder.castView(view, R.id.source_trailer_preview, "field 'mTvTrailerPreview'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The subject, video type, grade, teacher and state spinners are bound as fields only.
        view = finder.findRequiredView(source, R.id.source_subject, "field 'mSpinSubject'");
        target.mSpinSubject = finder.castView(view, R.id.source_subject, "field 'mSpinSubject'");
        view = finder.findRequiredView(source, R.id.source_video_type, "field 'mSpinVideoType'");
        target.mSpinVideoType = finder.castView(view, R.id.source_video_type, "field 'mSpinVideoType'");
        view = finder.findRequiredView(source, R.id.source_grade, "field 'mSpinGrade'");
        target.mSpinGrade = finder.castView(view, R.id.source_grade, "field 'mSpinGrade'");
        view = finder.findRequiredView(source, R.id.source_teacher, "field 'mSpinTeacher'");
        target.mSpinTeacher = finder.castView(view, R.id.source_teacher, "field 'mSpinTeacher'");
        view = finder.findRequiredView(source, R.id.source_state, "field 'mSpinState'");
        target.mSpinState = finder.castView(view, R.id.source_state, "field 'mSpinState'");
        // Submit and cancel are forwarded to onClick in the same way as the other buttons.
        view = finder.findRequiredView(source, R.id.publish_submit, "field 'mSubmit' and method 'onClick'");
        target.mSubmit = finder.castView(view, R.id.publish_submit, "field 'mSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.publish_cancel, "field 'mCancel' and method 'onClick'");
        target.mCancel = finder.castView(view, R.id.publish_cancel, "field 'mCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is cleared here, but the listeners stay on the views.
        target.mIvSource = null;
        target.mEtSourceName = null;
        target.mEtSourceKnow = null;
        target.mTvSourceKnowAdd = null;
        target.mSpinTitles = null;
        target.mTvTitlesPreview = null;
        target.mSpinTrailer = null;
        target.mTvTrailerPreview = null;
        target.mSpinSubject = null;
        target.mSpinVideoType = null;
        target.mSpinGrade = null;
        target.mSpinTeacher = null;
        target.mSpinState = null;
        target.mSubmit = null;
        target.mCancel = null;
    }
}
