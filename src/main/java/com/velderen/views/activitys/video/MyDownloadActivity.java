/*
 * Keeps one mEditMode flag and makes the toolbar text, the back key and the list fragment follow
 * it. Every change goes through setEditMode, which redraws the toolbar and forwards the mode to
 * the fragment. The toolbar's right text toggles the flag, back first leaves edit mode, and the
 * list calls changeModeNormal once deletion is done.
 */
package com.velderen.views.activitys.video;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.velderen.R;
import com.velderen.listener.ListDeleteListener;
import com.velderen.mvp.views.MyDownLoadView;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.custom_view.Toolbar;

/**
 * 我的下载: 承载已下载列表 (DownCompleteFragment); 标题栏右侧 "编辑/取消" 切换列表的删除模式.
 */
@MvpLayoutId(layoutID = R.layout.activity_my_download)
public class MyDownloadActivity extends ToolbarActivity implements MyDownLoadView {

    private static final String TAG_COMPLETE = "down_complete";
    private boolean mEditMode;

    @Override
    protected int getTitleID() {
        return R.string.main_me_com_download;
    }

    @Override
    protected void initView() {
        mToolbar.setToolbarThemeMode(Toolbar.themeWhite);
        // mEditMode starts false, so the toolbar first shows the edit text.
        updateToolbar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment manager restores added fragments after recreation, so the list is added
        // only when no fragment with this tag exists, which avoids a second copy.
        if (getSupportFragmentManager().findFragmentByTag(TAG_COMPLETE) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.download_container, DownCompleteFragment.getInstance(), TAG_COMPLETE)
                    .commit();
        }
    }

    private void updateToolbar() {
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.RightText, getTitleID(),
                R.drawable.selector_back, mEditMode ? R.string.cancel : R.string.scr_edit);
    }

    private void setEditMode(boolean edit) {
        mEditMode = edit;
        updateToolbar();
        Fragment f = getSupportFragmentManager().findFragmentByTag(TAG_COMPLETE);
        // The mode is forwarded only once the fragment has a view; before that only the flag and
        // the toolbar change.
        if (f instanceof DownCompleteFragment && f.getView() != null) {
            ((DownCompleteFragment) f).changeMode(edit ? ListDeleteListener.ListDeleteMode.Edit
                    : ListDeleteListener.ListDeleteMode.Normal);
        }
    }

    @Override
    public void toolbacCallback(int buttonId) {
        if (buttonId == R.id.toolbar_right_text) {
            setEditMode(!mEditMode);
        } else {
            // Other toolbar buttons, such as the back icon, keep the base behaviour.
            super.toolbacCallback(buttonId);
        }
    }

    @Override
    public void onBackPressed() {
        // 编辑状态下返回键先退出编辑
        if (mEditMode) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    /** 删除完成后由列表回调, 恢复普通模式 */
    @Override
    public void changeModeNormal() {
        setEditMode(false);
    }
}
