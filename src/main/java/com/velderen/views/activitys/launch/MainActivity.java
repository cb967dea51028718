package com.velderen.views.activitys.launch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.velderen.R;
import com.velderen.mvp.presenter.MainPresenter;
import com.velderen.mvp.presenter.impl.MainPresenterImpl;
import com.velderen.mvp.views.MainView;

/**
 * 主界面: 底部四个标签 (首页 / 消息 / 应用 / 我的), 各由一个 Fragment 承载; 消息标签显示未读数.
 * 媒体引擎未就绪时 presenter.init() 会关闭本界面.
 */
@MvpClass(mvpClass = MainPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_main)
public class MainActivity extends BasicActivity<MainPresenter> implements MainView, View.OnClickListener {

    private static final String KEY_TAB = "main_tab";
    private static final int REQUEST_SCAN = 1;
    private static final String[] TAGS = {"tab_center", "tab_msg", "tab_appl", "tab_me"};
    private static final int[] TAB_IDS = {R.id.main_tab_center, R.id.main_tab_msg, R.id.main_tab_appl, R.id.main_tab_me};
    private static final int[] TITLES = {R.string.scr_tab_center, R.string.scr_tab_msg, R.string.scr_tab_appl, R.string.scr_tab_me};

    private TextView mTitleView;
    private TextView mBadgeView;
    private int mCurrentTab = -1;

    @Override
    protected void initView() {
        mTitleView = (TextView) findViewById(R.id.main_title);
        mBadgeView = (TextView) findViewById(R.id.main_msg_badge);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.main_scan).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 媒体引擎未就绪时 init 已调用 finish()
        if (getPresenter() != null && !getPresenter().init()) {
            return;
        }
        selectTab(savedInstanceState == null ? 0 : savedInstanceState.getInt(KEY_TAB, 0));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TAB, Math.max(mCurrentTab, 0));
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new MainCenterFragment();
            case 1:
                return new MainMsgFragment();
            case 2:
                return new MainApplFragment();
            default:
                return new MainMeFragment();
        }
    }

    /** 已创建的标签页只隐藏不销毁, 切回时保持原状态 */
    private void selectTab(int index) {
        if (index == mCurrentTab || isFinishing()) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            Fragment f = fm.findFragmentByTag(TAGS[i]);
            if (i == index) {
                if (f == null) {
                    ft.add(R.id.main_container, createFragment(i), TAGS[i]);
                } else {
                    ft.show(f);
                }
            } else if (f != null) {
                ft.hide(f);
            }
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        ft.commitAllowingStateLoss();
        mCurrentTab = index;
        mTitleView.setText(TITLES[index]);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_scan) {
            // 扫码由扫码应用完成, 结果在 onActivityResult 中交给 presenter
            startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), REQUEST_SCAN);
            return;
        }
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                selectTab(i);
                return;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null && getPresenter() != null)
            getPresenter().scanLogin(data.getStringExtra("SCAN_RESULT"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getPresenter() != null) getPresenter().onResume();
    }

    @Override
    protected void onPause() {
        if (getPresenter() != null) getPresenter().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (getPresenter() != null) getPresenter().onDestroy();
        super.onDestroy();
    }

    @Override
    public void refreshUserInterface() {
        if (getPresenter() != null) getPresenter().getUnreadMsgNum();
    }

    @Override
    public void onMessageUnread(int unread) {
        if (mBadgeView == null) return;
        if (unread > 0) {
            mBadgeView.setText(unread > 99 ? "99+" : String.valueOf(unread));
            mBadgeView.setVisibility(View.VISIBLE);
        } else {
            mBadgeView.setVisibility(View.GONE);
        }
    }
}
