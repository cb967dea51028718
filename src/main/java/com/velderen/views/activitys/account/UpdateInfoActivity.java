/*
 * Edits one profile field, chosen by the update_type extra: 1 for sex, 2 for display name (the
 * default), 4 for email. initView reads the type, sets the title, and shows either the two sex
 * rows or the text input. accountInfo fills in the current value, keeps the original sex in mSex,
 * and disables submit. Editing or picking a different sex enables submit again. The toolbar's
 * right text runs updateAccountInfo, which sends the change to the presenter. A result code of 0
 * saves the account info and closes the screen.
 */
package com.velderen.views.activitys.account;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.NetUtils;
import com.edu.viewlibrary.utils.RegexUtils;
import com.edu.viewlibrary.view.EduInputView;
import com.edu.viewlibrary.view.SettingItemView;
import com.velderen.R;
import com.velderen.beans.ParentUserBean;
import com.velderen.beans.UserBean;
import com.velderen.mvp.presenter.UpdateInfoPresenter;
import com.velderen.mvp.presenter.impl.UpdateInfoPresenterImpl;
import com.velderen.mvp.views.UpdateInfoView;
import com.velderen.utils.KeyboardUtils;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.LoadingDialog;

@MvpClass(mvpClass = UpdateInfoPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_update_info)
public class UpdateInfoActivity extends ToolbarActivity<UpdateInfoPresenter> implements EduInputView.OnEddueTextChangeListener, UpdateInfoView {

    @Bind(R.id.aet_content)
    protected EduInputView mEivContent;
    @Bind(R.id.siv_man)
    protected SettingItemView mSivMan;
    @Bind(R.id.siv_woman)
    protected SettingItemView mSivWoman;

    // 1: sex, 2: display name, 4: email
    private int updateType;
    private String mSex;
    private String mSelectedSex;
    private LoadingDialog mLoading;

    @Override
    protected int getTitleID() {
        // Type 2 and any unrecognised type keep the nickname title.
        int titleID = R.string.nickname;
        switch (updateType) {
            case 1:
                titleID = R.string.sex;
                break;
            case 4:
                titleID = R.string.email;
                break;
        }
        return titleID;
    }

    public int getUpdateType() {
        return updateType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter().readAccountInfo();

    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mToolbar.setToolbarBackText(R.string.personal_center);
        // Must be read before the next line, because getTitleID chooses the title from updateType.
        updateType = getIntent().getIntExtra("update_type", 2);
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.RightText, getTitleID(), new int[]{R.drawable.selector_back, R.string.submit});
        mToolbar.setToolbarThemeMode(Toolbar.themeWhite);
        switch (updateType) {
            case 1:
                // Sex mode hides the text input and shows both rows with no check mark until
                // accountInfo marks the current sex.
                mEivContent.setVisibility(View.GONE);
                mSivMan.setVisibility(View.VISIBLE);
                mSivMan.setRightVisible(false);
                mSivWoman.setVisibility(View.VISIBLE);
                mSivWoman.setRightVisible(false);
                break;
            case 2:
                // Limits a display name to 6 characters; the email mode has no length limit.
                mEivContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                break;
        }
        mEivContent.setOnEduTextChangeListener(this);

    }

    @OnClick({R.id.siv_man, R.id.siv_woman})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.siv_man:
                // Submit is enabled only when the tapped sex differs from the loaded one. For
                // example, with "man" loaded, tapping woman enables it and tapping man again
                // disables it.
                mToolbar.setToolbarTextEnable(!mSex.equals(getString(R.string.man)));
                mSelectedSex = getString(R.string.man);
                mSivWoman.setRightVisible(false);
                mSivMan.setRightVisible(true);
                break;
            case R.id.siv_woman:
                mSivWoman.setRightVisible(true);
                mSivMan.setRightVisible(false);
                mToolbar.setToolbarTextEnable(!mSex.equals(getString(R.string.woman)));
                mSelectedSex = getString(R.string.woman);
                break;
        }

    }

    private void updateAccountInfo() {
        // With no network, the method shows a toast and sends nothing, whatever the type.
        if (!NetUtils.isNetworkAvailable(this)) {
            toast(R.string.no_network);
            return;
        }
        switch (updateType) {
            case 2:
                String displayName = mEivContent.getInputText();
                if (getPresenter() != null) {
                    getPresenter().updateDisplayName(displayName);
                }
                break;
            case 1:
                if (getPresenter() != null) {
                    // Sends the sex of the row the user last selected.
                    getPresenter().updateModifySex(mSelectedSex);
                }
                // Only the sex branch hides the keyboard.
                KeyboardUtils.hideKeyboard(this);
                break;
            case 4:
                String personalEmail = mEivContent.getInputText();
                // An email that fails the regex check shows an error toast and is not sent.
                if (RegexUtils.isEmail(personalEmail)) {
                    if (getPresenter() != null) {
                        getPresenter().updateModifyEmail(personalEmail);
                    }
                } else {
                    toast(R.string.personal_emial_error);
                }
                break;
        }

    }

    @Override
    public void hideWaitingDialog() {
        if (mLoading != null) {
            mLoading.dismissLoading();
        }
    }

    @Override
    public void showWaitingDialog() {
        if (mLoading == null) {
            // Created once on first use and reused for later requests.
            mLoading = new LoadingDialog(this, R.style.CommonStyle);
            mLoading.setLoadingText(R.string.update_loading);
        }
        mLoading.showLoading();
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public void accountInfo(UserBean userBean) {
        switch (updateType) {
            case 2:
                mEivContent.setInputText(userBean.getUsefulName());
                break;
            case 1:
                // Types 1 and 4 cast to ParentUserBean, so for these types the presenter must
                // supply that subtype or a ClassCastException follows.
                mSex = ((ParentUserBean) userBean).getSex();
                // Any value other than the man string, including a blank one, marks the woman row.
                if (mSex.equals(getString(R.string.man))) {
                    mSivMan.setRightVisible(true);
                    mSivWoman.setRightVisible(false);
                } else {
                    mSivWoman.setRightVisible(true);
                    mSivMan.setRightVisible(false);
                }
                break;
            case 4:
                ParentUserBean parentUserBean = (ParentUserBean) userBean;
                mEivContent.setInputText(parentUserBean.getEmail());
                break;
        }
        // The loaded value counts as unchanged, so submit stays off until the user edits the text
        // or picks the other sex.
        mToolbar.setToolbarTextEnable(false);
    }

    @Override
    public void netChanged(boolean isConnect) {

    }

    @Override
    public void updateUpdateInfoResult(int requestType, int resultCode) {
        // Only 0 counts as success. Any other code leaves the screen open with the edited value.
        if (resultCode == 0) {
            if (getPresenter() != null) {
                getPresenter().saveAccountInfo();
            }
            finish();
        }
    }

    @Override
    public void toolbacCallback(int id) {
        // The right text is the submit button, and the back icon closes the screen without saving.
        if (id == R.id.toolbar_right_text) {
            updateAccountInfo();
        } else if (id == R.id.toolbar_back) {
            finish();
        }
    }

    @Override
    public void onAfterTextChanged(CharSequence content) {
        // Any non-empty text enables submit, even text equal to the loaded value.
        mToolbar.setToolbarTextEnable(!TextUtils.isEmpty(content));
    }
}
