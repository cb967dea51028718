/*
 * Changes or resets a password, with the mode read from the intent at startup. In modify mode the
 * old password is also required, and success clears the saved password and asks the presenter to
 * quit the account. The presenter then calls quitAccount, which opens login. In retrieve mode only
 * the new password is entered for the user id passed in, and success opens login directly. Both
 * paths reach LoginActivity with the task cleared.
 */
package com.velderen.views.activitys.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.NetUtils;
import com.edu.viewlibrary.utils.RegexUtils;
import com.velderen.R;
import com.velderen.beans.UserBean;
import com.velderen.mvp.presenter.ModifyPwdPresenter;
import com.velderen.mvp.presenter.impl.ModifyPwdPresenterImpl;
import com.velderen.mvp.views.ModifyPwdView;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.LoadingDialog;

/**
 * 修改密码. 两种模式 (extra user_pwd_type):
 * ValidateModify (默认, 设置页进入): 旧密码 + 新密码两次, 成功后退出登录重新登录;
 * ValidateRetrieve (找回密码验证通过后): 只填新密码两次, 用户 id 在 extra update_type 中, 成功后回到登录.
 */
@MvpClass(mvpClass = ModifyPwdPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_modify_pwd)
public class ModifyPwdActivity extends ToolbarActivity<ModifyPwdPresenter> implements ModifyPwdView, View.OnClickListener {

    private EditText mOldPwdView;
    private EditText mNewPwdView;
    private EditText mConfirmPwdView;
    private LoadingDialog mLoading;
    private int mPwdType;
    private String mRetrieveUserId;

    @Override
    protected int getTitleID() {
        return R.string.user_modify_password;
    }

    @Override
    protected void initView() {
        // With no extra given, the mode defaults to ValidateModify.
        mPwdType = getIntent().getIntExtra(UserBean.UserPwdType, UserBean.ValidateModify);
        // This user id is used only in retrieve mode.
        mRetrieveUserId = getIntent().getStringExtra(UserBean.UserUpdateInfo);
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.LeftBack, getTitleID(), R.drawable.selector_back);
        mToolbar.setToolbarThemeMode(Toolbar.themeWhite);
        mOldPwdView = (EditText) findViewById(R.id.modify_old_pwd);
        mNewPwdView = (EditText) findViewById(R.id.modify_new_pwd);
        mConfirmPwdView = (EditText) findViewById(R.id.modify_confirm_pwd);
        // Retrieve mode hides the old-password field, and onClick then skips its empty check.
        mOldPwdView.setVisibility(isRetrieve() ? View.GONE : View.VISIBLE);
        findViewById(R.id.modify_submit).setOnClickListener(this);
    }

    private boolean isRetrieve() {
        return mPwdType == UserBean.ValidateRetrieve;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before destruction so it is not left showing once the activity
        // is gone.
        hideWaitingDialog();
        if (getPresenter() != null) getPresenter().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // With no presenter nothing is sent, and the check comes even before the network test.
        if (getPresenter() == null) return;
        if (!NetUtils.isNetworkAvailable(this)) {
            toast(R.string.no_network);
            return;
        }
        String oldPwd = mOldPwdView.getText().toString();
        String newPwd = mNewPwdView.getText().toString();
        String confirm = mConfirmPwdView.getText().toString();
        // The checks run in order: empty fields, mismatch, then format. For example, "abc123"
        // against "abc124" gives the mismatch toast before RegexUtils is consulted.
        if ((!isRetrieve() && TextUtils.isEmpty(oldPwd)) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirm)) {
            toast(R.string.pwd_empty);
        } else if (!newPwd.equals(confirm)) {
            toast(R.string.scr_pwd_differ);
        } else if (!RegexUtils.isPassword(newPwd)) {
            toast(R.string.scr_pwd_rule);
        } else if (isRetrieve()) {
            // Retrieve mode without a user id stops here, so retrievePwd is never called with an
            // empty id.
            if (TextUtils.isEmpty(mRetrieveUserId)) {
                toast(R.string.user_not_exists);
                return;
            }
            getPresenter().retrievePwd(mRetrieveUserId, newPwd);
        } else {
            getPresenter().modifyPwd(oldPwd, newPwd, confirm);
        }
    }

    @Override
    public void modifyPwdResult(int code) {
        // Results that arrive after the activity has exited are ignored.
        if (isActivityExit) return;
        // Any code other than 0 counts as failure, and the mode does not change.
        if (code != 0) {
            toast(R.string.scr_pwd_modify_failed);
            return;
        }
        toast(R.string.scr_pwd_modify_success);
        if (isRetrieve()) {
            // 找回密码: 回到登录页, 用新密码登录
            AccountManager.getInstance().setPassword("");
            openLogin();
        } else if (getPresenter() != null) {
            // 修改密码: 退出当前账号, 回调 quitAccount 后跳转登录
            AccountManager.getInstance().setPassword("");
            // Navigation waits for the presenter to call quitAccount, which then opens login.
            getPresenter().quitAccount();
        }
    }

    @Override
    public void quitAccount() {
        openLogin();
    }

    private void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // The new task replaces the whole stack, so Back cannot return to the settings screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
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
