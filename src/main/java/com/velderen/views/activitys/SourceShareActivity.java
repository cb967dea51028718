/*
 * Share form screen with name, share, explanation and attachment views under a back-button
 * toolbar. Only the layout is chosen by annotation; no presenter class is named, and
 * ToolbarActivity is used without a type argument. Taps on attach, submit and cancel are routed to
 * OnClick, but no branch does anything yet.
 */
package com.velderen.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.velderen.R;
import com.velderen.views.custom_view.AnyvSpinner;
import com.velderen.views.custom_view.Toolbar;

@MvpLayoutId(layoutID = R.layout.activity_source_share)
public class SourceShareActivity extends ToolbarActivity {
    @Bind(R.id.source_name)
    protected EditText mEtSourceName;
    @Bind(R.id.source_share)
    protected AnyvSpinner mSpinShare;
    @Bind(R.id.source_explain)
    protected EditText mEtExplain;
    @Bind(R.id.source_adjunct)
    protected TextView mTvAdjunct;
    @Bind(R.id.source_adjunct_add)
    protected TextView mTvAdjunctAdd;
    @Bind(R.id.publish_submit)
    protected TextView mSubmit;
    @Bind(R.id.publish_cancel)
    protected TextView mCancel;

    /**
     * Every branch is empty, so these taps pass the debounce filter and then have no effect.
     */
    @OnClick({R.id.source_adjunct_add, R.id.publish_submit, R.id.publish_cancel})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.publish_submit:
                break;
            case R.id.source_adjunct_add:
                break;
            case R.id.publish_cancel:
                break;
        }
    }

    @Override
    protected int getTitleID() {
        return R.string.source_share;
    }

    @Override
    protected void initView() {
        // The fields are only set after this bind call.
        ButterKnife.bind(this);
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.LeftBack, getTitleID(), new int[]{R.drawable.selector_back});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The empty body replaces ToolbarActivity's handler, so toolbar_back does not call finish on
     * this screen.
     */
    @Override
    public void toolbacCallback(int buttonId) {

    }
}
