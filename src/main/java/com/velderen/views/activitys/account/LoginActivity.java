/*
 * Logs in by account and password against the school server saved in preferences, and hands the
 * request to the presenter. initView routes every button to onClick. onResume re-reads the school
 * label and forwards lifecycle calls to the presenter. login validates the network, the account,
 * the password and the school in that order, records the school IP and calls the presenter. The
 * presenter answers through readCacheInfoResult, loginResult and the waiting-dialog methods. On
 * success the user and password go to AccountManager, the inner-net flag is set from the IP, and
 * the task is replaced by MainActivity.
 */
package com.velderen.views.activitys.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.NetUtils;
import com.velderen.R;
import com.velderen.beans.LoginRecordBean;
import com.velderen.beans.RegionSchoolInfoBean;
import com.velderen.beans.UserBean;
import com.velderen.mvp.presenter.LoginPresenter;
import com.velderen.mvp.presenter.impl.LoginPresenterImpl;
import com.velderen.mvp.views.LoginView;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.activitys.launch.MainActivity;
import com.velderen.views.adapters.UserAdapter;
import com.velderen.views.custom_view.LoadingView;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.LoadingDialog;

import java.util.List;

/**
 * 账号登录: 账号 + 密码, 登录到上次保存的学校服务器 (inner_school_* 配置, 由局域网登录首次写入).
 * 没有学校配置时转到 InnerLoginActivity 填写 IP/端口; 另有游客登录 (该校的游客账号)、注册、找回密码入口, 以及历史账号下拉列表.
 */
@MvpClass(mvpClass = LoginPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_login)
public class LoginActivity extends ToolbarActivity<LoginPresenter> implements LoginView, View.OnClickListener {

    private EditText mAccountView;
    private EditText mPwdView;
    private TextView mSchoolView;
    private LoadingDialog mLoading;
    /**
     * Built on the first history tap and reused afterwards. It is dismissed in onDestroy so it
     * does not stay open after the activity ends.
     */
    private ListPopupWindow mHistoryPopup;
    /** 本次登录所用的学校 IP, 登录成功后据此判断内网/外网资源地址 */
    private String mSchoolIp;

    @Override
    protected int getTitleID() {
        return R.string.scr_login_title;
    }

    @Override
    protected void initView() {
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.LeftBack, getTitleID(), new int[]{R.drawable.selector_back});
        mToolbar.setToolbarThemeMode(Toolbar.themeWhite);
        mAccountView = (EditText) findViewById(R.id.login_account);
        mPwdView = (EditText) findViewById(R.id.login_password);
        mSchoolView = (TextView) findViewById(R.id.login_school);
        // Each id listed here must exist in the layout, because findViewById would otherwise
        // return null and setOnClickListener would throw.
        int[] ids = {R.id.login, R.id.login_history, R.id.login_school, R.id.login_register,
                R.id.login_retrieve, R.id.login_lan_entry, R.id.login_tourist};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The label is refreshed on every resume, so a server just set in InnerLoginActivity shows
        // as soon as the user comes back.
        showSchool();
        if (getPresenter() != null) getPresenter().onResume();
    }

    @Override
    protected void onPause() {
        // The presenter is paused before super.onPause, mirroring onResume, where it resumes after
        // super.
        if (getPresenter() != null) getPresenter().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mHistoryPopup != null) mHistoryPopup.dismiss();
        if (getPresenter() != null) getPresenter().onDestroy();
        super.onDestroy();
    }

    /** 学校来自上次登录保存的配置; 未配置时提示先用局域网登录设置服务器 */
    private RegionSchoolInfoBean readSchool() {
        String ip = PrefUtils.getString("inner_school_ip");
        int port = PrefUtils.getInt("inner_school_port");
        if (TextUtils.isEmpty(ip) || port == Integer.MAX_VALUE) return null;
        RegionSchoolInfoBean bean = new RegionSchoolInfoBean();
        bean.setSchoolIp(ip);
        bean.setSchoolPort(port);
        String code = PrefUtils.getString("inner_school_code");
        // A missing code becomes "-1" and a missing name becomes "", so callers get non-null
        // values. The area code is passed on exactly as read.
        bean.setSchoolCode(code == null ? "-1" : code);
        String name = PrefUtils.getString("inner_school_name");
        bean.setSchoolName(name == null ? "" : name);
        bean.setAreaCode(PrefUtils.getString("inner_area_code"));
        return bean;
    }

    private void showSchool() {
        RegionSchoolInfoBean bean = readSchool();
        if (bean == null) {
            mSchoolView.setText(R.string.scr_login_school_none);
        } else {
            String addr = bean.getSchoolIp() + ":" + bean.getSchoolPort();
            mSchoolView.setText(TextUtils.isEmpty(bean.getSchoolName()) ? addr
                    : bean.getSchoolName() + " (" + addr + ")");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                login(false);
                break;
            case R.id.login_tourist:
                // The tourist credentials are written into the fields first, so login validates
                // them and loginResult later saves that password like any other.
                mAccountView.setText(R.string.scr_login_tourist_account);
                mPwdView.setText(R.string.scr_login_tourist_password);
                login(true);
                break;
            case R.id.login_history:
                showHistory();
                break;
            case R.id.login_school:
            // Both the school label and the LAN entry open the screen where the server IP and port
            // are entered.
            case R.id.login_lan_entry:
                startActivity(new Intent(this, InnerLoginActivity.class));
                break;
            case R.id.login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login_retrieve:
                startActivity(new Intent(this, RetrievePwdActivity.class));
                break;
        }
    }

    private void login(boolean tourist) {
        if (!NetUtils.isNetworkAvailable(this)) {
            toast(R.string.no_network);
            return;
        }
        // The account is trimmed but the password is not, so spaces inside a password are kept.
        String account = mAccountView.getText().toString().trim();
        String pwd = mPwdView.getText().toString();
        // The school is read again at click time rather than cached, so a server changed elsewhere
        // is the one used.
        RegionSchoolInfoBean school = readSchool();
        if (TextUtils.isEmpty(account)) {
            toast(R.string.account_empty);
        } else if (TextUtils.isEmpty(pwd)) {
            toast(R.string.pwd_empty);
        } else if (school == null) {
            toast(R.string.scr_login_school_none);
            // With no saved school, the user is sent straight to set one up instead of only seeing
            // the toast.
            startActivity(new Intent(this, InnerLoginActivity.class));
        } else if (getPresenter() != null) {
            // The IP is stored before the request so that loginResult can classify it. If the
            // presenter is null, nothing is sent.
            mSchoolIp = school.getSchoolIp();
            if (tourist) getPresenter().touristLogin(account, pwd, school);
            else getPresenter().accountLogin(account, pwd, school);
        }
    }

    /** 历史账号: 选中填入账号, 行内删除按钮由 UserAdapter 处理 */
    private void showHistory() {
        if (getPresenter() == null) return;
        // The records come fresh from the presenter on each tap. An empty or null list shows a
        // toast and no popup.
        List<LoginRecordBean> records = getPresenter().getUserList();
        if (records == null || records.isEmpty()) {
            toast(R.string.scr_login_no_history);
            return;
        }
        // A new adapter is made every time so the list matches the current records, while the
        // popup itself is reused.
        final UserAdapter adapter = new UserAdapter(this, records);
        if (mHistoryPopup == null) {
            mHistoryPopup = new ListPopupWindow(this);
            mHistoryPopup.setAnchorView(mAccountView);
            mHistoryPopup.setModal(true);
        }
        mHistoryPopup.setAdapter(adapter);
        mHistoryPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String userId = adapter.getItem(position).getUserId();
                // The cursor moves to the end of the filled-in account so the user can keep typing
                // there.
                mAccountView.setText(userId);
                mAccountView.setSelection(mAccountView.length());
                UserBean cached = AccountManager.getInstance().getUser();
                // 只有上次登录的账号才有保存的密码
                mPwdView.setText(cached != null && TextUtils.equals(cached.getUserId(), userId)
                        ? AccountManager.getInstance().getPassword() : "");
                mHistoryPopup.dismiss();
            }
        });
        mHistoryPopup.show();
    }

    @Override
    public void readCacheInfoResult(UserBean user) {
        // 只在输入框为空时回填, 不覆盖用户正在输入的内容
        if (user != null && mAccountView.length() == 0) {
            mAccountView.setText(user.getUserId());
            // The stored password is filled in only when one exists, and otherwise the field is
            // left as it is.
            String pwd = AccountManager.getInstance().getPassword();
            if (pwd != null) mPwdView.setText(pwd);
        }
    }

    @Override
    public void loginResult(UserBean user, int message) {
        if (user == null) {
            // A null user means failure, and message is a string resource id shown as the toast.
            toast(message);
            return;
        }
        AccountManager manager = AccountManager.getInstance();
        manager.setUser(user);
        // The saved password is read from the field at callback time.
        manager.setPassword(mPwdView.getText().toString());
        manager.setLoggedIn(true);
        // The inner-net flag follows whether the school IP is private. It is left unchanged if
        // this instance never sent a login.
        if (mSchoolIp != null) PrefUtils.setInnerNet(NetUtils.isPrivateIp(mSchoolIp));

        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK removes the login stack, so Back from MainActivity
        // does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showWaitingDialog() {
        // The dialog is created once. Its dismiss callback asks the presenter to cancel the login,
        // so closing the dialog stops the pending request.
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, R.style.CommonStyle);
            mLoading.setLoadingText(R.string.login_loading);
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
        if (mLoading != null) mLoading.dismissLoading();
    }
}
