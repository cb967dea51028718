/*
 * Lets a teacher write and publish a class notice. onCreate asks the presenter for the teacher's
 * classes, and classListResult shows their names as the receivers. The toolbar's right-hand text
 * button calls publish, which checks the input and network and then hands a PublishMessageBean to
 * the presenter. informPublishResult reports the outcome: on code 0 it sets the result code and
 * finishes so that the calling list can refresh, and on any other code it keeps the input for
 * another try.
 */
package com.velderen.views.activitys.classes;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.NetUtils;
import com.velderen.R;
import com.velderen.beans.ClassBean;
import com.velderen.beans.PublishMessageBean;
import com.velderen.mvp.presenter.InformPublishPresenter;
import com.velderen.mvp.presenter.impl.InformPublishPresenterImpl;
import com.velderen.mvp.views.InformPublishView;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.LoadingDialog;

import java.util.List;

/**
 * 发布班级通知 (班主任): 标题、内容、是否需要回执; 通知发给教师所在的班级, 页面上列出接收班级.
 * 发布成功后以 InformManageActivity.InformCodeResult 返回, 通知列表据此刷新.
 */
@MvpClass(mvpClass = InformPublishPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_inform_publish)
public class InformPublishActivity extends ToolbarActivity<InformPublishPresenter> implements InformPublishView {

    /** 班级通知的接收类型, 与消息列表中班级通知的 receive_type 一致 */
    private static final int RECEIVE_CLASS = -1;

    private EditText mTitleView;
    private EditText mContentView;
    private CheckBox mReceiptView;
    private TextView mClassesView;
    private LoadingDialog mLoading;

    @Override
    protected int getTitleID() {
        return R.string.msg_classinform;
    }

    @Override
    protected void initView() {
        // RightText mode adds the "publish" text button whose clicks reach toolbacCallback as
        // toolbar_right_text.
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.RightText, getTitleID(), R.drawable.selector_back, R.string.publish);
        mToolbar.setToolbarThemeMode(Toolbar.themeWhite);
        mTitleView = (EditText) findViewById(R.id.inform_title);
        mContentView = (EditText) findViewById(R.id.inform_content);
        mReceiptView = (CheckBox) findViewById(R.id.inform_receipt);
        mClassesView = (TextView) findViewById(R.id.inform_classes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The class list is only shown on screen. The published bean carries RECEIVE_CLASS rather
        // than any class ids.
        if (getPresenter() != null) getPresenter().getClassList();
    }

    @Override
    protected void onDestroy() {
        hideWaitingDialog();
        if (getPresenter() != null) getPresenter().onDestroy();
        super.onDestroy();
    }

    @Override
    public void toolbacCallback(int buttonId) {
        if (buttonId == R.id.toolbar_right_text) {
            publish();
        } else {
            // Any other toolbar button, such as back, keeps the base behaviour.
            super.toolbacCallback(buttonId);
        }
    }

    private void publish() {
        String title = mTitleView.getText().toString().trim();
        String content = mContentView.getText().toString().trim();
        // The checks run in order and stop at the first failure, which shows a toast and sends
        // nothing: title, then content, then network.
        if (TextUtils.isEmpty(title)) {
            toast(R.string.scr_inform_title_empty);
        } else if (TextUtils.isEmpty(content)) {
            toast(R.string.scr_inform_content_empty);
        } else if (!NetUtils.isNetworkAvailable(this)) {
            toast(R.string.no_network);
        } else if (getPresenter() != null) {
            PublishMessageBean bean = new PublishMessageBean();
            bean.setTitle(title);
            bean.setContent(content);
            // Every notice from this screen is sent as a class notice, under the class-notice type
            // name.
            bean.setReceiveType(RECEIVE_CLASS);
            bean.setUsmTypeName(getString(R.string.msg_classinform));
            // A ticked receipt box becomes 1, otherwise 0.
            bean.setReceipt(mReceiptView.isChecked() ? 1 : 0);
            // This screen has no attachment input, so the value is always 0.
            bean.setAttachment(0);
            getPresenter().pubilshInform(bean);
        }
    }

    @Override
    public void classListResult(List<ClassBean> classList) {
        if (isActivityExit) return;
        StringBuilder names = new StringBuilder();
        if (classList != null) {
            for (ClassBean c : classList) {
                // The names are joined with "、", e.g. classes A and B give "A、B".
                if (names.length() > 0) names.append("、");
                names.append(c.getClassName());
            }
        }
        // With no classes, or a null list, the receivers line shows the "nothing" text instead of
        // an empty name.
        mClassesView.setText(getString(R.string.msg_publish_receive,
                names.length() == 0 ? getString(R.string.nothing) : names.toString()));
    }

    @Override
    public void informPublishResult(int code, PublishMessageBean bean) {
        if (isActivityExit) return;
        // Only code 0 counts as success. On failure the screen stays open with the title and
        // content as entered.
        if (code == 0) {
            toast(R.string.scr_inform_publish_ok);
            setResult(InformManageActivity.InformCodeResult);
            finish();
        } else {
            toast(R.string.scr_inform_publish_failed);
        }
    }

    @Override
    public void showWaitingDialog() {
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, R.style.CommonStyle);
            mLoading.setLoadingText(R.string.update_loading);
        }
        mLoading.showLoading();
    }

    @Override
    public void hideWaitingDialog() {
        if (mLoading != null) mLoading.dismissLoading();
    }
}
