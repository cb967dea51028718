/*
 * Shows the about screen with the installed version name and setting items for checking for an
 * update, opening the privacy page in WebViewActivity and opening the service website in a
 * browser. A check-update click asks the presenter to check the version. The AboutView callbacks
 * below then show or hide a loading dialog and receive the latest version name and notes in
 * checkVersion. checkVersion compares them with the installed version and offers either to install
 * a cached APK or to download through the presenter. downloadResult installs whatever APK path it
 * is handed. mCurAppVersionName is set in initView and must be set before checkVersion runs.
 */
package com.velderen.views.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.AppSystemUtils;
import com.edu.viewlibrary.utils.ResUtils;
import com.edu.viewlibrary.view.SettingItemView;
import com.velderen.R;
import com.velderen.http.CallServer;
import com.velderen.mvp.presenter.AboutPresenter;
import com.velderen.mvp.presenter.impl.AboutPresenterImpl;
import com.velderen.mvp.views.AboutView;
import com.velderen.utils.FileUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.ConfirmDialog;
import com.velderen.views.custom_view.dialog.LoadingDialog;

@MvpClass(mvpClass = AboutPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_about)
public class AboutActivity extends ToolbarActivity<AboutPresenter> implements AboutView{

    @Bind(R.id.version_name)
    TextView mVersionName;
    @Bind(R.id.siv_check_app)
    SettingItemView mSivCheckView;

    private LoadingDialog mLoading;

    /**
     * Read from the installed package in initView; checkVersion calls equals on it, so it must not
     * be null by then.
     */
    private String mCurAppVersionName;

    private String mLastVersionName;//服务端最新apk版本名称
    private String mLastVersionInfo;//服务端最新apk版本介绍

    @Override
    protected int getTitleID() {
        return R.string.about;
    }

    @Override
    public void netChanged(boolean connected) {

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
    protected void initView() {
        // Binding has to happen before mVersionName is used a few lines below, or the field is
        // still null.
        ButterKnife.bind(this);
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.LeftBack,getTitleID(), new int[]{R.drawable.selector_back});
        mToolbar.setToolbarThemeMode(Toolbar.themeWhite);

        mCurAppVersionName = AppSystemUtils.getVersionName(this);
        mVersionName.setText(ResUtils.getFormatString(R.string.about_curapp_version_name,mCurAppVersionName));

    }

    @OnClick({R.id.siv_check_app, R.id.siv_privacy, R.id.siv_web_url, R.id.siv_feekback})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.siv_check_app://应用升级
                 getPresenter().checkAppVersion();
                break;
            case R.id.siv_privacy://隐私
                Intent intent = new Intent(this, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("webview_typ", 1);
                // The privacy page address is built from the server base URL and handed to
                // WebViewActivity together with type 1.
                bundle.putString("webview_url", CallServer.getInstance().getServerUrl() + "services/system/privacy?");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.siv_web_url://服务网站
                openWebUrl();
                break;
            // Feedback clicks reach this case but nothing is done for them.
            case R.id.siv_feekback://意见反馈
                break;
        }
    }

    @Override
    public void showWaitingDialog() {
        // The dialog is created on the first call and reused on every later one.
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, R.style.CommonStyle);
            mLoading.setLoadingText(R.string.about_loading_hint);
        }
        mLoading.showLoading();
    }

    @Override
    public void hideWaitingDialog() {
        // Hiding before any show is a no-op, because the dialog only exists after
        // showWaitingDialog.
        if (mLoading != null) {
            mLoading.dismissLoading();
        }
    }

    @Override
    public void checkVersion(String versionUrl,String versionInfo) {
        // The parameter named versionUrl is stored and compared as the latest version name.
        mLastVersionName = versionUrl ;
        mLastVersionInfo = versionInfo ;
        // Path of an APK saved by an earlier download. If that file still exists, the dialog
        // offers install instead of download.
        final String filePath = PrefUtils.getString("version_apk_local_path");
        final boolean hasLocalApk = FileUtils.isFileExists(filePath);
        // Only a latest name that differs from the installed one goes on to the ordered
        // comparison. An equal name, and also a null one, falls to the else branch.
        if(!mCurAppVersionName.equals(mLastVersionName) && mLastVersionName!=null){
           // A negative result is treated as the installed version being older, so the item turns
           // red and the upgrade dialog opens.
           if(AppSystemUtils.compareVersionName(mCurAppVersionName, mLastVersionName)<0){
               mSivCheckView.setMinorTextColor(android.R.color.holo_red_light);
               mSivCheckView.setMinorText(ResUtils.getFormatString(R.string.about_last_version_name,mLastVersionName));
               final ConfirmDialog confirmDialog = new ConfirmDialog(this, R.style.CommonStyle);
               confirmDialog.setTitle(getString(R.string.about_upgrade_info,mLastVersionName));
               confirmDialog.setMessage(Html.fromHtml(mLastVersionInfo));
               // The label and the action both come from hasLocalApk, which is captured when the
               // dialog is built and not checked again on click.
               confirmDialog.setLeftButton((hasLocalApk? R.string.install : R.string.download), new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       confirmDialog.dismiss();
                       if(hasLocalApk){
                           AppSystemUtils.installApk(filePath,AboutActivity.this);
                       }else{
                           getPresenter().downApp();
                       }
                   }
               });
               confirmDialog.show();
           }else{
               // The installed version is the same as or newer than the reported one, so only the
               // up-to-date text is shown.
               mSivCheckView.setMinorText(ResUtils.getString(R.string.about_cur_version_name));
           }
        }else{
            // The server reports the installed version, so any cached APK is no longer needed and
            // is deleted.
            if(hasLocalApk)FileUtils.deleteFile(filePath);
            mSivCheckView.setMinorText(ResUtils.getString(R.string.about_cur_version_name));
        }
    }

    @Override
    public void downloadResult(String apk) {
        // A null path is taken as a failed download and shown as a toast.
        if(apk!=null){
            AppSystemUtils.installApk(apk,AboutActivity.this);
        }else{
            toast(R.string.about_check_failed);
        }
    }


    /**打开浏览器*/
    private void openWebUrl(){
        // The browser check comes first because starting ACTION_VIEW with no handler would throw
        // ActivityNotFoundException.
        if(!AppSystemUtils.hasBrowser(this)){
            toast(R.string.about_install_browser);
        }else{
            Uri uri = Uri.parse("http://"+getString(R.string.about_web_url_value));
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            startActivity(intent);
        }
    }

}
