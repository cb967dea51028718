/*
 * Signs in against a school server whose IP and port the user types in. The login button validates
 * the four inputs, wraps the address and port in a RegionSchoolInfoBean and asks the presenter to
 * log in. The LoginView callbacks readCacheInfoResult and loginResult prefill the form and
 * complete the login. On success the account is stored in AccountManager and the task is replaced
 * with MainActivity, while lifecycle calls are forwarded to the presenter.
 */
package com.velderen.views.activitys.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.NetUtils;
import com.edu.viewlibrary.view.EduInputView;
import com.velderen.R;
import com.velderen.beans.RegionSchoolInfoBean;
import com.velderen.beans.UserBean;
import com.velderen.mvp.presenter.LoginPresenter;
import com.velderen.mvp.presenter.impl.LoginPresenterImpl;
import com.velderen.mvp.views.LoginView;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.activitys.launch.MainActivity;
import com.velderen.views.custom_view.LoadingView;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.LoadingDialog;

@MvpClass(mvpClass = LoginPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_inner_login)
public class InnerLoginActivity extends ToolbarActivity<LoginPresenter> implements LoginView {

    @Bind(R.id.user)
    protected EduInputView mEiVUserView;

    @Bind(R.id.password)
    protected EduInputView mEiVPwdView;

    @Bind(R.id.ip)
    protected EduInputView mEiVIPView;

    @Bind(R.id.port)
    protected EduInputView mEiVPortView;

    private LoadingDialog mLoading;

    /**
     * Kept from the last click so that loginResult decides inner-net mode from the same address
     * the login used.
     */
    private String mIPAddress;

    @Override
    protected int getTitleID() {
        return R.string.login_lan;
    }

    @OnClick(R.id.login)
    protected void onClick(View view) {
        // Checks stop at the first failure with a single toast, in this order: network, empty
        // account, empty password, invalid IP, then port.
        if (!NetUtils.isNetworkAvailable(this)) {
            toast(R.string.no_network);
            return;
        }
        String account = mEiVUserView.getInputText();
        String pwd = mEiVPwdView.getInputText();
        mIPAddress = mEiVIPView.getInputText();
        String portStr = mEiVPortView.getInputText();

        if (TextUtils.isEmpty(account)) {
            toast(R.string.account_empty);
        } else if (TextUtils.isEmpty(pwd)) {
            toast(R.string.pwd_empty);
        } else if (!NetUtils.isValidIp(mIPAddress)) {
            toast(R.string.ip_error);
        } else if (TextUtils.isEmpty(portStr)) {
            toast(R.string.port_error);
        } else {
            try {
                int port = Integer.parseInt(portStr);
                // Accepted ports are 1 to 65534. For example, "8080" passes, while "0", "65535" or
                // "abc" show the port error and send nothing.
                if (port <= 0 || port >= 65535) {
                    toast(R.string.port_error);
                    return;
                }
            } catch (NumberFormatException e) {
                toast(R.string.port_error);
                return;
            }
            RegionSchoolInfoBean schoolInfoBean = new RegionSchoolInfoBean();
            // Parsing again cannot fail here, because the same string already passed the check
            // above.
            schoolInfoBean.setSchoolPort(Integer.parseInt(portStr));
            schoolInfoBean.setSchoolIp(mIPAddress);
            // Only the address and port come from the form; the school code and name are fixed
            // values.
            schoolInfoBean.setSchoolCode("-1");
            schoolInfoBean.setSchoolName("");
            if (getPresenter() != null)
                getPresenter().accountLogin(account, pwd, schoolInfoBean);
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.LeftBack, this.getTitleID(), new int[]{R.drawable.selector_back});
        mToolbar.setToolbarThemeMode(Toolbar.themeWhite);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getPresenter() != null) getPresenter().onResume();
    }

    @Override
    protected void onPause() {
        // The presenter is paused before super.onPause and destroyed after the views are unbound,
        // the reverse of onResume, where super runs first.
        if (getPresenter() != null) getPresenter().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        if (getPresenter() != null) getPresenter().onDestroy();
        super.onDestroy();
    }

    @Override
    public void readCacheInfoResult(UserBean user) {
        // Prefills the user id as the account, then the saved password and the stored school IP.
        // The port field is filled only when the stored value is not Integer.MAX_VALUE.
        if (user != null) mEiVUserView.setInputText(user.getUserId());
        mEiVPwdView.setInputText(AccountManager.getInstance().getPassword());
        mEiVIPView.setInputText(PrefUtils.getString("inner_school_ip"));
        if (PrefUtils.getInt("inner_school_port") != Integer.MAX_VALUE)
            mEiVPortView.setInputText(String.valueOf(PrefUtils.getInt("inner_school_port")));
    }

    @Override
    public void loginResult(UserBean user, int message) {
        // A null user means failure, and message is shown as a string resource; on success message
        // is ignored.
        if (user == null) {
            toast(message);
        } else {
            AccountManager manager = AccountManager.getInstance();
            // setUser runs before setLoggedIn, so login observers and getToken already see the new
            // user. The password is read from the field again at this point.
            manager.setUser(user);
            manager.setPassword(mEiVPwdView.getInputText());
            manager.setLoggedIn(true);

            // Inner-net mode follows whether the address typed for this login is a private one.
            PrefUtils.setInnerNet(NetUtils.isPrivateIp(mIPAddress));

            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TASK together with NEW_TASK removes this screen and everything under it, so
            // pressing back from MainActivity does not return to login.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void netChanged(boolean isConnected) {

    }

    public boolean verifyData(String account, String pwd) {
        return false;
    }

    @Override
    public void showWaitingDialog() {
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, R.style.CommonStyle);
            mLoading.setLoadingText(R.string.login_loading);
            // Dismissing the loading dialog cancels the pending login through the presenter.
            mLoading.setDismissCallback(new LoadingView.LoadingViewDismiss() {
                @Override
                public void onDismiss() {
                    if (getPresenter() != null) getPresenter().cancelLogin();
                }
            });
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
    public void releaseView() {

    }

    @Override
    public void refreshView() {

    }

}
