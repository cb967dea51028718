/*
 * Password recovery screen: the user enters an account name, requests a code, enters the code and
 * continues. Requesting a code starts the countdown at once and calls retrievePwd. A successful
 * result stores the returned bean and asks for a code to its mobile number, and a failure at
 * either stage resets the countdown. Pressing next compares the typed code against that mobile,
 * and a match opens ModifyPwdActivity with the bean's user id.
 */
package com.velderen.views.activitys.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.view.EduInputView;
import com.velderen.R;
import com.velderen.beans.RetrievePwdBean;
import com.velderen.mvp.presenter.AccountRetrievePresenter;
import com.velderen.mvp.presenter.impl.AccountRetrievePresenterImpl;
import com.velderen.mvp.views.AccountRetrieveView;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.custom_view.Toolbar;

@MvpLayoutId(layoutID = R.layout.activity_retrieve_pwd)
@MvpClass(mvpClass = AccountRetrievePresenterImpl.class)
public class RetrievePwdActivity extends ToolbarActivity<AccountRetrievePresenter> implements EduInputView.OnEddueTextChangeListener, AccountRetrieveView {

    @Bind(R.id.pwd_number)
    protected EduInputView mEivUserView;

    @Bind(R.id.phone_number)
    protected EduInputView mEivCodeView;

    @Bind(R.id.obtain_verify)
    protected TextView mObtainVerify;

    @Bind(R.id.retrieve_pwd)
    protected Button mNext;
    /**
     * Filled only by a successful retrievePwdResult; the next click and contrastValidateCodeResult
     * read the mobile and user id from it.
     */
    private RetrievePwdBean mBean;

    private int secondMill = 60;

    /**
     * Set true when a code is requested and back to false when the countdown ends; the next button
     * needs it.
     */
    private boolean isObatinVerify = false;

    /**
     * Same loop as in RegisterActivity: arg1 is shown and a tick with secondMill minus one is
     * posted a second later, until a zero tick resets the text, button, counter and flag. Sending
     * a tick with arg1 0 therefore stops and resets the countdown.
     */
    private Handler mHadnler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                mObtainVerify.setText(R.string.register_obtain_authcode);
                mObtainVerify.setEnabled(true);
                secondMill = 60;
                isObatinVerify = false;
            } else {
                mObtainVerify.setText(getString(R.string.register_after_obatin, String.valueOf(msg.arg1)));
                Message message = mHadnler.obtainMessage(RegisterActivity.MSG_COUNT_DOWN, --secondMill, 0);
                mHadnler.sendMessageDelayed(message, 1000);
            }

        }
    };

    @Override
    protected int getTitleID() {
        return R.string.retrieve_password;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.LeftBack, getTitleID(), new int[]{R.drawable.selector_back});
        mToolbar.setToolbarThemeMode(Toolbar.themeWhite);
        // One listener serves both fields, so each edit re-evaluates both buttons.
        mEivUserView.setOnEduTextChangeListener(this);
        mEivCodeView.setOnEduTextChangeListener(this);
    }

    @Override
    public void onAfterTextChanged(CharSequence charSequence) {
        // The code button is enabled whenever the account field is non-empty, with no format
        // check.
        if (mEivUserView.getInputText().length() > 0) {
            if (!mObtainVerify.isEnabled()) {
                mObtainVerify.setEnabled(true);
            }
        } else {
            mObtainVerify.setEnabled(false);
        }


        // Next needs a requested code and at least 6 characters in the code field; e.g. 5
        // characters keep it disabled.
        if (isObatinVerify && mEivCodeView.getInputText().length() >= 6) {
            mNext.setEnabled(true);
        } else {
            mNext.setEnabled(false);
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @OnClick({R.id.retrieve_pwd, R.id.obtain_verify})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.retrieve_pwd:
                String inputText = mEivCodeView.getInputText();
                // Nothing is sent until retrievePwdResult has stored the bean, because the
                // comparison uses the mobile from that bean rather than anything typed.
                if (getPresenter() != null && mBean != null) {
                    getPresenter().validateCodeContrast(mBean.getMobile(), inputText);
                }
                break;
            case R.id.obtain_verify:
                String username = mEivUserView.getInputText();
                // Pending ticks are removed first, so a repeated request restarts from the current
                // secondMill instead of running two chains at once.
                mHadnler.removeMessages(RegisterActivity.MSG_COUNT_DOWN);
                Message message = mHadnler.obtainMessage(RegisterActivity.MSG_COUNT_DOWN, secondMill, 0);
                mHadnler.sendMessage(message);
                mObtainVerify.setEnabled(false);
                isObatinVerify = true;
                if (getPresenter() != null) {
                    getPresenter().retrievePwd(username);
                }
                break;

        }
    }


    @Override
    public void netChanged(boolean isNet) {

    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        // Pending ticks are dropped so none of them runs after the activity is destroyed.
        mHadnler.removeMessages(RegisterActivity.MSG_COUNT_DOWN);
        super.onDestroy();
    }

    @Override
    public void retrievePwdResult(RetrievePwdBean bean) {
        if (bean != null) {
            // Code 0 stores the bean and moves on to sending a code to its mobile.
            switch (bean.getCode()) {
                case 0:
                    mBean = bean;
                    if (getPresenter() != null) {
                        getPresenter().getValidateCode(mBean.getMobile());
                    }
                    break;
                // 40008 shows the missing-user message and then falls through to default, so the
                // countdown is reset as well.
                case 40008:
                    toast(R.string.user_not_exists);
                default:
                    mHadnler.removeMessages(RegisterActivity.MSG_COUNT_DOWN);
                    // A zero tick makes the handler reset the button and the flag at once.
                    Message message = mHadnler.obtainMessage(RegisterActivity.MSG_COUNT_DOWN, 0, 0);
                    mHadnler.sendMessage(message);
                    break;
            }
        }

    }

    @Override
    public void validateCodeResult(int code) {
        if (code == 0) {
            toast("等待验证码");
        } else {
            // Any non-zero result stops the countdown the same way a failed retrievePwdResult
            // does.
            mHadnler.removeMessages(RegisterActivity.MSG_COUNT_DOWN);
            Message message = mHadnler.obtainMessage(RegisterActivity.MSG_COUNT_DOWN, 0, 0);
            mHadnler.sendMessage(message);
        }
    }

    @Override
    public void contrastValidateCodeResult(int code) {
        if (code == 0) {
            // Only code 0 acts; other results leave the screen unchanged. The user id travels
            // under the extra key update_type, with user_pwd_type set to 2.
            Intent intent = new Intent(this, ModifyPwdActivity.class);
            intent.putExtra("user_pwd_type", 2);
            intent.putExtra("update_type", mBean.getUserId());
            startActivity(intent);
        }
    }
}
