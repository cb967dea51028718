/*
 * Wires AboutActivity's views for ButterKnife. bind looks up each required view in the source,
 * stores the version label and the check-update item in the activity's fields, and sends clicks on
 * four setting items to the activity's single onClick, which branches on the view id. unbind
 * clears the two fields but leaves the listeners on the views.
 */
package com.velderen.views.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.edu.viewlibrary.view.SettingItemView;
import com.velderen.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.version_name, "field 'mVersionName'");
        target.mVersionName = finder.castView(view, R.id.version_name, "field 'mVersionName'");
        // One lookup serves both the field and the click handler, so the description names both
        // and appears in the error if the view is missing.
        view = finder.findRequiredView(source, R.id.siv_check_app, "field 'mSivCheckView' and method 'onClick'");
        target.mSivCheckView = finder.castView(view, R.id.siv_check_app, "field 'mSivCheckView'");
        // ButterKnife's DebouncingOnClickListener drops a second click that arrives in the same
        // frame.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The privacy, website and feedback items only get a listener and have no field in the
        // activity.
        view = finder.findRequiredView(source, R.id.siv_privacy, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.siv_web_url, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.siv_feekback, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared here, and the click listeners set in bind stay attached to the
        // views.
        target.mVersionName = null;
        target.mSivCheckView = null;
    }
}
