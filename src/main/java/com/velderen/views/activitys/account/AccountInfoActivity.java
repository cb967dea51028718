/*
 * Shows the signed-in user's profile and lets them edit it. Row clicks open UpdateInfoActivity
 * with an update type, or, for the header, a dialog choosing gallery or camera. The chosen image
 * goes through UCrop into a fixed file, and the cropped URI is passed to the presenter while a
 * loading dialog shows. The activity registers as an AccountManager observer in initView and
 * unregisters in onDestroy, so onUpdateAccount refreshes the rows whenever the stored account
 * changes, while updateInfoResult closes the dialog and reports failure.
 */
package com.velderen.views.activitys.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.view.CircleImageView;
import com.edu.viewlibrary.view.SettingItemView;
import com.velderen.R;
import com.velderen.beans.ParentUserBean;
import com.velderen.beans.UserBean;
import com.velderen.mvp.presenter.UserInfoPresenter;
import com.velderen.mvp.presenter.impl.UserInfoPresenterImpl;
import com.velderen.mvp.views.IWaitingView;
import com.velderen.mvp.views.UserInfoView;
import com.velderen.utils.FileUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.custom_view.LoadingView;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.HeadPortraitDialog;
import com.velderen.views.custom_view.dialog.LoadingDialog;
import com.velderen.views.utils.UCrop;

import java.io.File;

@MvpClass(mvpClass = UserInfoPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_personal_cneter)
public class AccountInfoActivity extends ToolbarActivity<UserInfoPresenter> implements IWaitingView, UserInfoView {

    @Bind(R.id.siv_name)
    protected SettingItemView mSivName;
    @Bind(R.id.siv_mobile)
    protected SettingItemView mSivMobile;
    @Bind(R.id.siv_sex)
    protected SettingItemView mSivSex;
    @Bind(R.id.siv_email)
    protected SettingItemView mSivEmail;

    @Bind(R.id.user_icon)
    protected CircleImageView mUserIconView;

    /**
     * These request codes let onActivityResult tell the camera result from the gallery pick; both
     * lead into the crop step.
     */
    private static final int CAMERA_REQUEST_CODE = 16;
    private static final int MAP_DEPORT_REQUEST_CODE = 17;

    private LoadingDialog mLoading;
    private HeadPortraitDialog mHeadDialog;

    public static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage.jpeg";
    /**
     * Built once in initView; the camera writes its photo here and the crop writes its output
     * here, so both flows end in the same file.
     */
    private Uri mDestinationUri;

    @OnClick({R.id.siv_name, R.id.siv_sex, R.id.siv_email, R.id.header_root})
    protected void onSivClick(View view) {
        // Three rows open the same editor with different update_type values. The header row is
        // gated by the presenter's permission check, so lower-permission users get a toast instead
        // of the photo dialog.
        switch (view.getId()) {
            case R.id.siv_name:
                this.gotoUpdateName(2);
                break;
            case R.id.siv_sex:
                this.gotoUpdateName(1);
                break;
            case R.id.siv_email:
                this.gotoUpdateName(4);
                break;
            case R.id.header_root:
                if (getPresenter().isLowerPermission()) {
                    toast(R.string.user_permission_lower);
                } else {
                    this.gotoUpdateHead();
                }
                break;
            default:
                break;
        }
    }

    private void gotoUpdateName(int type) {
        Intent intent = new Intent(this, UpdateInfoActivity.class);
        intent.putExtra("update_type", type);
        startActivity(intent);
    }

    private void gotoUpdateHead() {
        // The dialog and its callback are created on the first tap and reused, so later taps only
        // show it again.
        if (mHeadDialog == null) {
            mHeadDialog = new HeadPortraitDialog(this);
            mHeadDialog.setPhotoCallback(new HeadPortraitDialog.OnPhotoCallback() {
                @Override
                public void photoFromAlumnCallback() {
                    // Opens a chooser for any openable image; the picked content URI comes back in
                    // data.getData().
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.personal_select_picture)),
                            MAP_DEPORT_REQUEST_CODE);
                }

                @Override
                public void photographCallback() {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//调用android自带的照相机
                    // The camera is told to save into mDestinationUri, which is why the camera
                    // branch of onActivityResult crops from mDestinationUri rather than reading
                    // the returned Intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mDestinationUri);
                    startActivityForResult(intent, CAMERA_REQUEST_CODE);
                }
            });
        }
        mHeadDialog.show();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.LeftBack, this.getTitleID(), new int[]{R.drawable.selector_back});
        mToolbar.setToolbarThemeMode(Toolbar.themeWhite);

        // Must run before any header tap, since both capture and crop use this URI. The file name
        // is fixed, so each new crop overwrites the previous one.
        mDestinationUri = Uri.fromFile(new File(FileUtils.getPictureDir().getAbsolutePath(), SAMPLE_CROPPED_IMAGE_NAME));
        // Paired with removeObserver in onDestroy; without the removal, AccountManager's single
        // shared list would keep this finished activity and keep calling it.
        AccountManager.getInstance().addObserver(this);
    }

    @Override
    protected int getTitleID() {
        return R.string.personal_center;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code, so backing out of the
        // camera, chooser or crop leaves the photo unchanged.
        if (resultCode != RESULT_OK) return;
        if (requestCode == CAMERA_REQUEST_CODE) {
            // Source and destination are the same file: the crop reads the captured photo and
            // overwrites it.
            UCrop.start(this, mDestinationUri, mDestinationUri);
        } else if (requestCode == MAP_DEPORT_REQUEST_CODE) {
            if (data.getData() != null)
                UCrop.start(this, data.getData(), mDestinationUri);
        } else if (requestCode == 18) {
            // result of the crop screen
            final Uri resultUri = UCrop.getOutput(data);
            // The waiting dialog is shown only when a crop output exists and a presenter is there
            // to receive it; updateInfoResult hides it again.
            if (resultUri != null && getPresenter() != null) {
                this.showWaitingDialog();
                getPresenter().modifyCurUserPicUrl(resultUri.toString());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for the current user's data right after creation; the call is skipped when no
        // presenter exists.
        if (getPresenter() != null)
            getPresenter().getCurUserInfo();
    }

    @Override
    protected void onDestroy() {
        AccountManager.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void releaseView() {

    }

    @Override
    public void refreshView() {
    }

    @Override
    public void showWaitingDialog() {
        // Built lazily once with the header-upload text. Its dismiss callback does nothing, so
        // dismissing the dialog does not cancel the upload.
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, R.style.CommonStyle);
            mLoading.setLoadingText(R.string.update_header_loading);
            mLoading.setDismissCallback(new LoadingView.LoadingViewDismiss() {
                @Override
                public void onDismiss() {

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
    public void updateInfoResult(int message) {
        this.hideWaitingDialog();
        // A message of 0 counts as success; any other value shows the fixed header-update error
        // rather than the message itself.
        if (message != 0) {
            toast(R.string.update_header_error);
        }
    }

    @Override
    public void onLoginAccount() {

    }

    @Override
    public void onLogoutAccount() {

    }

    @Override
    public void onUpdateAccount(UserBean user) {
        // A null user leaves every row unchanged. An empty display name keeps the previous name
        // text rather than clearing it.
        if (user != null) {
            if (!TextUtils.isEmpty(user.getUsefulName()))
                mSivName.setMinorText(user.getUsefulName());
            mSivMobile.setMinorText(user.getMobile());

            // Only user types 1, 2 and 3 are read as ParentUserBean for sex, email and the avatar.
            // Any other type hides the sex and email rows and leaves the avatar as it was.
            int userType = user.getUserType();
            // 1 student, 2 teacher, 3 parent
            if (1 == userType || 2 == userType || 3 == userType) {
                ParentUserBean parentUserBean = (ParentUserBean) user;
                mSivSex.setMinorText(parentUserBean.getSex());
                mSivEmail.setMinorText(parentUserBean.getEmail());

                // The avatar URL is the server address from PrefUtils joined directly with picurl,
                // with no separator added; the default icon shows until the image loads.
                Glide.with(this).load(PrefUtils.getServerAddress() + user.getPicurl())
                        .placeholder(R.mipmap.ic_default_user).centerCrop().into(mUserIconView);
            } else {
                mSivSex.setVisibility(View.GONE);
                mSivEmail.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void netChanged(boolean isConnected) {

    }
}
