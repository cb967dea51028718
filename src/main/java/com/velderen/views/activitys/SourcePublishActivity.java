/*
 * Screen for publishing a source from a form with a name, a knowledge field and an explanation.
 * The annotations pick the layout and the presenter implementation. initView binds the views and
 * sets up a back-button toolbar. Tapping submit runs publish, which checks the form, builds a
 * PublishInfoEntity and passes it to the presenter. The presenter's result comes back through
 * publishSourceState as a success or failure toast.
 */
package com.velderen.views.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.velderen.R;
import com.velderen.beans.PublishInfoEntity;
import com.velderen.mvp.presenter.SourcePublishPresenter;
import com.velderen.mvp.presenter.impl.SourcePublishPresenterImpl;
import com.velderen.mvp.views.SourcePublishView;
import com.velderen.views.custom_view.AnyvSpinner;
import com.velderen.views.custom_view.Toolbar;

@MvpLayoutId(layoutID = R.layout.activity_source_publish)
@MvpClass(mvpClass = SourcePublishPresenterImpl.class)
public class SourcePublishActivity extends ToolbarActivity<SourcePublishPresenter> implements SourcePublishView {
    /**
     * These fields are filled by the generated binder during ButterKnife.bind in initView and set
     * back to null by its unbind.
     */
    @Bind(R.id.source_name)
    protected EditText mEtSourceName;
    @Bind(R.id.source_type)
    protected AnyvSpinner mSpinType;
    @Bind(R.id.source_address)
    protected AnyvSpinner mSpinPlatform;
    @Bind(R.id.source_know)
    protected EditText mEtKnow;
    @Bind(R.id.source_know_add)
    protected TextView mTvKnowAdd;
    @Bind(R.id.source_share)
    protected AnyvSpinner mSpinShare;
    @Bind(R.id.source_explain)
    protected EditText mEtExplain;
    @Bind(R.id.source_adjunct)
    protected TextView mTvAdjunct;

    /**
     * All four click ids arrive here, but only submit triggers any work; the add, attach and
     * cancel branches are empty.
     */
    @OnClick({R.id.source_know_add, R.id.source_adjunct_add, R.id.publish_submit,R.id.publish_cancel })
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.publish_submit:
                publish();
                break;
            case R.id.source_know_add:
                break;
            case R.id.source_adjunct_add:
                break;
            case R.id.publish_cancel:
                break;
        }
    }

    @Override
    protected int getTitleID() {
        return R.string.source_publish;
    }

    @Override
    protected void initView() {
        // Binding comes first so the form fields are set before any click can reach publish;
        // mToolbar comes from ToolbarActivity.setContentView and must already exist here.
        ButterKnife.bind(this);
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.LeftBack, getTitleID(), new int[]{R.drawable.selector_back});
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * This empty override replaces ToolbarActivity's handler, so toolbar_back taps do not call
     * finish on this screen.
     */
    @Override
    public void toolbacCallback(int buttonId) {

    }

    @Override
    public void netChanged(boolean isNetAvailable) {

    }

    /**
     * A true isError shows the failure toast and false shows the success toast; nothing else on
     * the screen changes.
     */
    @Override
    public void publishSourceState(boolean isError) {
        if (isError)
            toast(R.string.source_publish_failed);
        else
            toast(R.string.source_publish_success);
    }

    /**
     * Validation runs in order and stops at the first problem: with both name and knowledge empty,
     * only the name error is shown. The spinners are never read; platform 1, type 2, author
     * "10001" and an empty attachment URL are fixed, and the date is the current epoch time in
     * milliseconds.
     */
    private void publish() {
        String name = mEtSourceName.getText().toString();
        // TextUtils.isEmpty is true only for null or zero length, so a name of "  " passes this
        // check.
        if(TextUtils.isEmpty(name)) {
            toast(R.string.source_publish_name_error);
            return;
        }
        String know = mEtKnow.getText().toString();
        if(TextUtils.isEmpty(know)) {
            toast(R.string.source_publish_know_error);
            return;
        }
        PublishInfoEntity info = new PublishInfoEntity();
        info.setPlatform(1);
        info.setType(2);
        info.setTitle(name);
        info.setSubjectType(know);
        // The explanation is sent as typed, even when it is empty.
        info.setDetail(mEtExplain.getText().toString());
        info.setDate(System.currentTimeMillis());
        info.setAuthor("10001");
        info.setAdjunctUrl("");
        // If no presenter is attached, the entity is dropped silently and no toast appears.
        if(getPresenter() != null)
            getPresenter().publishInfo(info);
    }
}
