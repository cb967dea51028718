/*
 * Settings screen with a change-password row, a clear-cache row that shows the current cache size,
 * and an exit control. A clear-cache click asks CacheClearUtil to clear all cache. Its finish
 * callback posts a message to mHandler, which reads the cache size again and writes it into the
 * row. Exit asks the presenter to prepare logout. showExitWarning and logoutAccount are
 * SettingView callbacks: confirming the dialog asks the presenter to log out, and logoutAccount
 * opens LoginActivity in a fresh task.
 */
package com.velderen.views.activitys.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.view.SettingItemView;
import com.velderen.MainApp;
import com.velderen.R;
import com.velderen.mvp.presenter.SettingPresenter;
import com.velderen.mvp.presenter.impl.SettingPresenterImpl;
import com.velderen.mvp.views.SettingView;
import com.velderen.utils.CacheClearUtil;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.ConfirmDialog;

@MvpClass(mvpClass = SettingPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_setting)
public class SettingActivity extends ToolbarActivity<SettingPresenter> implements SettingView {

    @Bind(R.id.siv_password)
    protected SettingItemView mSivPassword;
    @Bind(R.id.siv_clear)
    protected SettingItemView mSivClear;
    /**
     * Message code that the clear-cache callback sends and that handleMessage checks; other codes
     * are ignored.
     */
    private int MSG_WHAT = 10;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the activity, so
     * handleMessage updates the row on that thread whatever thread the clear callback runs on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_WHAT) {
                mSivClear.setMinorText(CacheClearUtil.getInstance().getCacheSize(MainApp.getInstance2()));
            }
        }
    };

    @Override
    protected int getTitleID() {
        return R.string.setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Must run before the rows are touched below, because mSivPassword and mSivClear stay null
        // until binding.
        ButterKnife.bind(this);
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.LeftBack, getTitleID(), new int[]{R.drawable.selector_back});
        mToolbar.setToolbarThemeMode(Toolbar.themeWhite);
        mSivPassword.setMajorAndLeftIcon(R.string.user_modify_password, R.mipmap.ic_me_pwd);
        mSivClear.setMajorAndLeftIcon(R.string.user_modify_clear, R.mipmap.ic_me_clearcache);
        // Shows the cache size as it is when the screen opens; the handler refreshes it after a
        // clear.
        String cache = CacheClearUtil.getInstance().getCacheSize(this);
        mSivClear.setMinorText(cache);
    }

    @OnClick({R.id.siv_password, R.id.siv_clear, R.id.exit})
    void onSivClick(View view) {
        switch (view.getId()) {
            case R.id.siv_password:
                startActivity(new Intent(this, ModifyPwdActivity.class));
                break;
            case R.id.siv_clear:
                // Clearing finishes through the listener rather than on return, so the size text
                // is updated only when onClearFinished fires.
                CacheClearUtil.getInstance().clearAllCache(this, new CacheClearUtil.ClearDiskCacheListener() {
                    @Override
                    public void onClearFinished() {
                        mHandler.sendEmptyMessage(MSG_WHAT);
                    }
                });
                break;
            case R.id.exit:
                // A null presenter makes the exit click do nothing.
                if (getPresenter() != null) {
                    getPresenter().prepareLogout();
                }
                break;
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public void showExitWarning() {
        // Builds a new dialog on every call; only the left button acts, and cancelling does
        // nothing.
        final ConfirmDialog dialog = new ConfirmDialog(this, R.style.dialog_exit_style);
        dialog.setTitle(R.string.user_logout_cur_account);
        dialog.setMessage(R.string.user_logout_cur_account_msg);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        });
        dialog.setLeftButton(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog before logout is requested, so it is not left showing when
                // logoutAccount starts the login screen.
                dialog.cancel();
                if (getPresenter() != null) {
                    getPresenter().logoutAccount();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void logoutAccount() {
        //注销后跳转到登陆
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK works only together with NEW_TASK; combined, they remove the existing task's
        // activities, so Back from the login screen cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void netChanged(boolean isConnected) {

    }
}
