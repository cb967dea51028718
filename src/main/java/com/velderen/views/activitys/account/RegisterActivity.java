/*
 * Registration screen: the user types a phone number, asks for a verification code, types the code
 * and a password, accepts the agreement and submits. The code and register clicks go to the
 * presenter, and results come back through the RegisterView callbacks. A Handler runs a 60-second
 * countdown on the code button. The flags isAgreePact and isObatinVerify, together with the code
 * length, decide through registerEnable whether the register button can be used.
 */
package com.velderen.views.activitys.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.NetUtils;
import com.edu.viewlibrary.utils.RegexUtils;
import com.edu.viewlibrary.utils.ResUtils;
import com.edu.viewlibrary.view.EduInputView;
import com.velderen.R;
import com.velderen.http.CallServer;
import com.velderen.mvp.presenter.RegisterPresenter;
import com.velderen.mvp.presenter.impl.RegisterPresenterImpl;
import com.velderen.mvp.views.RegisterView;
import com.velderen.utils.KeyboardUtils;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.activitys.WebViewActivity;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.LoadingDialog;

@MvpLayoutId(layoutID = R.layout.activity_register)
@MvpClass(mvpClass = RegisterPresenterImpl.class)
public class RegisterActivity extends ToolbarActivity<RegisterPresenter> implements EduInputView.OnEddueTextChangeListener, RegisterView {

    @Bind(R.id.phone_number)
    protected EduInputView mPhoneNumber;

    @Bind(R.id.pwd_number)
    protected EduInputView mPwdNumber;

    @Bind(R.id.verify_number)
    protected EduInputView mVerifyNumber;

    @Bind(R.id.obtain_verify)
    protected TextView mObtainVerify;

    @Bind(R.id.register)
    protected Button mRegister;

    @Bind(R.id.pact_icon)
    protected ImageView mRadioCheck;

    @Bind(R.id.pact)
    protected TextView mPactText;

    /**
     * Starts true, so the agreement counts as accepted until the user taps the icon; agreePact
     * flips it.
     */
    private boolean isAgreePact = true;

    /**
     * Set true only when validateResult reports a code was sent, and back to false when the
     * countdown reaches zero; registerEnable requires it.
     */
    private boolean isObatinVerify = false;

    /**
     * Seconds left on the countdown; the Handler decrements it once per tick and resets it to 60
     * when a tick carries zero.
     */
    private int secondMill = 60;

    /**
     * Used as the Message what code for every countdown tick; RetrievePwdActivity reuses it for
     * its own countdown.
     */
    public static final int MSG_COUNT_DOWN = 60;

    private LoadingDialog mLoading;


    @Override
    protected int getTitleID() {
        return R.string.register;
    }

    @Override
    protected void initView() {
        // Binding must come first, because every line below dereferences a bound view and would
        // hit a null field without it.
        ButterKnife.bind(this);
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.LeftBack, getTitleID(), new int[]{R.drawable.selector_back});
        mToolbar.setToolbarThemeMode(Toolbar.themeWhite);

        // The agreement text is coloured from its eighth character on; see updateTextColor.
        mPactText.setText(updateTextColor(ResUtils.getString(R.string.register_pact)));
        mPhoneNumber.setInputTypeForNumber();
        // The activity itself listens to the phone field, so its onAfterTextChanged only drives
        // the code button; the other two fields use separate listeners that recheck the register
        // button.
        mPhoneNumber.setOnEduTextChangeListener(this);
        mPwdNumber.setInputTypeForPassword();
        mPwdNumber.setOnEduTextChangeListener(new EduInputView.OnEddueTextChangeListener() {
            @Override
            public void onAfterTextChanged(CharSequence charSequence) {
                registerEnable();
            }
        });
        mVerifyNumber.setOnEduTextChangeListener(new EduInputView.OnEddueTextChangeListener() {
            @Override
            public void onAfterTextChanged(CharSequence charSequence) {
                registerEnable();
            }
        });
    }


    @Override
    public void showWaitingDialog() {
        // The dialog is built on first use and reused for later requests.
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, R.style.CommonStyle);
            mLoading.setLoadingText(R.string.register_loading);
        }
        mLoading.showLoading();
    }

    @Override
    public void hideWaitingDialog() {
        if (mLoading != null) {
            mLoading.dismissLoading();
        }
    }


    @Override
    public void onAfterTextChanged(CharSequence sequence) {
        // The code button is enabled only while the phone field passes RegexUtils.isMobile, so an
        // invalid number cannot request a code.
        mObtainVerify.setEnabled(RegexUtils.isMobile(sequence));
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public void netChanged(boolean isNet) {

    }

    @OnClick({R.id.obtain_verify, R.id.pact_icon, R.id.pact, R.id.register})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.obtain_verify:
                if (NetUtils.isNetworkAvailable(this)) {
                    // Disabled at once so repeated taps cannot send several code requests. It is
                    // re-enabled when the countdown finishes or the request fails.
                    mObtainVerify.setEnabled(false);
                    if (getPresenter() != null) {
                        getPresenter().getUserMobile(mPhoneNumber.getInputText());
                    }
                } else {
                    toast(R.string.no_network);
                }
                break;
            case R.id.pact_icon:
                agreePact();
                break;
            case R.id.pact:
                // Opens the privacy agreement in WebViewActivity; the URL is CallServer's server
                // base URL with the privacy path appended, and webview_typ is set to 1.
                Intent mIntent = new Intent(this, WebViewActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putInt("webview_typ", 1);
                mBundle.putString("webview_url", CallServer.getInstance().getServerUrl() + "services/system/privacy?");
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                break;
            case R.id.register:
                KeyboardUtils.hideKeyboard(this);
                if (NetUtils.isNetworkAvailable(this)) {
                    // Only the password format is checked here; whether the button could be
                    // pressed at all was decided by registerEnable.
                    if (RegexUtils.isPassword(mPwdNumber.getInputText())) {
                        if(getPresenter()!=null){
                            getPresenter().registerAccount(mPhoneNumber.getInputText(),mPwdNumber.getInputText(),mVerifyNumber.getInputText());
                        }
                    } else {
                        toast(R.string.pwd_error);
                    }
                } else {
                    toast(R.string.no_network);
                }

                break;
        }
    }

    /**
     * 同意协议选中事件设置
     */
    private void agreePact() {
        isAgreePact = !isAgreePact;
        mRadioCheck.setImageResource(isAgreePact ? R.mipmap.ic_radio_checked : R.mipmap.ic_radio_normal);
        registerEnable();
    }

    /**
     * 设置注册按钮是否可用
     */
    private void registerEnable() {
        // Example: agreement accepted, code sent and 4 characters in the code field gives true. At
        // 3 characters, or before validateResult has succeeded, the button stays disabled. The
        // phone and password fields are not part of this check.
        if (isAgreePact && mVerifyNumber.getText().length() >= 4 && isObatinVerify && mVerifyNumber.getText().length() > 0) {
            mRegister.setEnabled(true);
        } else {
            mRegister.setEnabled(false);
        }
    }

    /**
     * 改变textColor
     */
    private CharSequence updateTextColor(String word) {
        SpannableStringBuilder builder = new SpannableStringBuilder(word);
        // The span runs from index 7 to the end, so the string must have at least 7 characters or
        // setSpan throws; e.g. a 12-character string colours indices 7 through 11 blue.
        builder.setSpan(new ForegroundColorSpan(ResUtils.getColor(R.color.color_blue)), 7, word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Countdown loop: each message carries the seconds to show in arg1. A non-zero value is
     * displayed and a new tick with secondMill decremented is posted one second later; e.g. 60
     * shows 60 and queues 59, down to 1, which queues 0. A zero tick restores the button text,
     * enables the button, resets secondMill to 60 and clears isObatinVerify.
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
                Message message = mHadnler.obtainMessage(MSG_COUNT_DOWN, --secondMill, 0);
                mHadnler.sendMessageDelayed(message, 1000);
            }
        }
    };


    @Override
    public void getRegisterCodeResult(int code) {
        // The code button is re-enabled in every case, because onClick disabled it before the
        // request. Code 0 is shown as the phone already being registered, and any other value as a
        // connection failure.
        mObtainVerify.setEnabled(true);
        if (code == 0) {
            toast(R.string.register_phone_exists);
        } else {
            toast(R.string.error_fail_connect);
        }
    }

    @Override
    public void validateResult(int getEnable) {
        if (getEnable == 0) {
            // Starts the countdown with arg1 set to secondMill, normally 60; the button stays
            // disabled until the zero tick enables it. registerEnable is not called here, so the
            // register button picks up the new flag on the next edit or agreement toggle.
            Message message = mHadnler.obtainMessage(MSG_COUNT_DOWN, secondMill, 0);
            mHadnler.sendMessage(message);
            isObatinVerify = true;
            toast(R.string.register_send_authcode_success);
        } else {
            mObtainVerify.setEnabled(true);
            toast(R.string.error_fail_connect);
        }
    }

    @Override
    public void regsiterResult(int code){
        // 0 means success and closes the screen, 40005 is shown as the phone already being
        // registered, and every other code as a general failure.
        if(code==0){
            toast(R.string.register_success);
            finish();
        }else if(code==40005){
            toast(R.string.register_phone_exists);
        }else{
            toast(R.string.register_failed);
        }
    }

}
