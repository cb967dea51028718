/*
 * Shows the user's cloud resources as tabbed MyCloudFragment pages and runs a shared
 * select-and-delete mode on whichever page is current. initView builds the tabs and pages, one
 * page on the 2.0.0 platform and four otherwise, and tracks the visible page in mCurFragment. The
 * toolbar edit icon calls showFooterView. Cancel, back, a tab change or a finished delete call
 * hideFooterView, and both methods switch the current page's edit state through RemoteResView.
 * Pages report their checked/total counts through onFragmentCallback, and the delete label opens a
 * reusable confirm dialog that asks the current page to remove its checked items.
 */
package com.velderen.views.activitys.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.ResUtils;
import com.velderen.R;
import com.velderen.listener.IFragmentListener;
import com.velderen.listener.ListDeleteListener;
import com.velderen.mvp.views.MySourceView;
import com.velderen.mvp.views.RemoteResView;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.adapters.SectionAdapter;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

@MvpLayoutId(layoutID = R.layout.activity_my_cloud)
public class MyCloudActivity extends ToolbarActivity implements View.OnClickListener, IFragmentListener, MySourceView {
    @Bind(R.id.tl_tab)
    TabLayout mTlTab;
    @Bind(R.id.vp_fragment)
    ViewPager mViewPage;

    private List<Fragment> mFragments;
    private SectionAdapter mSectionAdapter;
    /**
     * EDIT while the footer is shown; onBackPressed reads it to leave edit mode instead of closing
     * the screen.
     */
    private Choose_Mode mode = Choose_Mode.NORMAL;

    //选择页面
    @Bind(R.id.tv_all)
    TextView tvAll;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    @Bind(R.id.footer_root)
    LinearLayout footerRoot;

    /**
     * The page that footer actions and the dialog act on; it is only ever set from mFragments and
     * is cast to RemoteResView when used.
     */
    private BasicFragment mCurFragment;

    private ConfirmDialog mConfirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getTitleID() {
        return R.string.res_remote;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // On any platform value other than 2.0.0 the right slot gets the edit icon that opens
        // select mode; on 2.0.0 it gets 0 instead.
        if (!PrefUtils.getPref("version_platform_name").equals("2.0.0")) {
            mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.RightIcon, getTitleID(), new int[]{R.drawable.selector_back, R.mipmap.ic_native_edit});
        } else {
            mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.RightIcon, getTitleID(), new int[]{R.drawable.selector_back, 0});
        }

        mToolbar.setToolbarThemeMode(Toolbar.themeWhite);

        // Holds the tab titles in the same order as mFragments, so title i and page i share an
        // index; the adapter receives it as its page titles.
        List<String> list = new ArrayList<>();
        list.add(ResUtils.getString(R.string.all_string));
        mTlTab.addTab(mTlTab.newTab().setText(list.get(0)));

        mFragments = new ArrayList<>();
        // The getInstance argument is the page's data type: 0 for the all page, then 1 to 3
        // matching the video, lesson plan and picture titles added below.
        MyCloudFragment allFm = MyCloudFragment.getInstance(0);
        mFragments.add(allFm);

        if (!PrefUtils.getPref("version_platform_name").equals("2.0.0")){
            list.add(ResUtils.getString(R.string.video));
            list.add(ResUtils.getString(R.string.lesson_plan));
            list.add(ResUtils.getString(R.string.picture));
            mTlTab.addTab(mTlTab.newTab().setText(list.get(1)));
            mTlTab.addTab(mTlTab.newTab().setText(list.get(2)));
            mTlTab.addTab(mTlTab.newTab().setText(list.get(3)));
            MyCloudFragment videoFm = MyCloudFragment.getInstance(1);
            MyCloudFragment scrawlFm = MyCloudFragment.getInstance(2);
            MyCloudFragment picFg = MyCloudFragment.getInstance(3);
            mFragments.add(videoFm);
            mFragments.add(scrawlFm);
            mFragments.add(picFg);
        }else {
            // With only the all page there is nothing to switch between, so the tab bar is hidden.
            mTlTab.setVisibility(View.GONE);
        }

        mSectionAdapter = new SectionAdapter(getSupportFragmentManager(), mFragments);
        mSectionAdapter.setTitles(list);
        mViewPage.setAdapter(mSectionAdapter);
        if (!PrefUtils.getPref("version_platform_name").equals("2.0.0")){
            // With four pages, a limit of 3 keeps every other page alive, so switching tabs does
            // not destroy their views.
            mViewPage.setOffscreenPageLimit(3);
        }
        mTlTab.setupWithViewPager(mViewPage);
        mTlTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // hideFooterView runs before mCurFragment changes, so the page being left is the
                // one reset to Normal with nothing checked.
                hideFooterView();
                mCurFragment = (MyCloudFragment) mFragments.get(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The listener does not fire for the tab that is already selected, so the first page is
        // made current here.
        mCurFragment = (MyCloudFragment) mFragments.get(0);

        tvAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    @Override
    public int getDataType() {
        return 0;
    }

    /**
     * Enters select mode by showing the footer, swapping the edit icon for a cancel text and
     * putting the current page in Edit mode. The page's isEnterEditMode then reports its counts
     * back through onFragmentCallback, which fills the delete label.
     */
    public void showFooterView() {
        mode = Choose_Mode.EDIT;
        footerRoot.setVisibility(View.VISIBLE);
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.RightText, getTitleID(), new int[]{R.drawable.selector_back, R.string.cancel});
        ((RemoteResView) mCurFragment).isEnterEditMode(ListDeleteListener.ListDeleteMode.Edit);
        tvAll.setText(R.string.check);
    }

    /**
     * Leaves select mode and resets the current page to Normal with nothing checked. It also runs
     * when select mode is already off, for example on every tab change.
     */
    public void hideFooterView() {
        mode = Choose_Mode.NORMAL;
        footerRoot.setVisibility(View.GONE);
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.RightIcon, getTitleID(), new int[]{R.drawable.selector_back, R.mipmap.ic_native_edit});

        RemoteResView courseWareView = (RemoteResView) mCurFragment;
        courseWareView.isEnterEditMode(ListDeleteListener.ListDeleteMode.Normal);
        courseWareView.checkAllSource(false);

        Animation bottomOut = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        footerRoot.startAnimation(bottomOut);
        footerRoot.setVisibility(View.GONE);
    }


    @Override
    public void toolbacCallback(int resId) {
        super.toolbacCallback(resId);
        // toolbar_right_add is the edit icon shown in normal mode; toolbar_right_text is the
        // cancel text shown in edit mode.
        if (resId == R.id.toolbar_right_add) {
            showFooterView();
        } else if (resId == R.id.toolbar_right_text) {
            hideFooterView();
        }
    }

    @Override
    public void onBackPressed() {
        if (mode == Choose_Mode.EDIT) {
            toolbacCallback(R.id.toolbar_right_text);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onFragmentCallback(int requestCode, Object result, Object... args) {
        // result is the checked/total string from MyCloudFragment, for example "2/5", formatted
        // into the all_check_for_number text; requestCode is ignored.
        tvDelete.setText(getString(R.string.all_check_for_number, result));
    }

    @Override
    public void onHideFooter() {
        hideFooterView();
    }

    @Override
    public void onClick(View v) {
        RemoteResView fg1 = (RemoteResView) mCurFragment;

        switch (v.getId()) {
            case R.id.tv_all:
                fg1.checkAllSource(true);
                break;

            case R.id.tv_delete:
                // Deleting needs at least one checked item; with none, the choose toast is shown
                // instead of the dialog.
                if (fg1.getSelCount() > 0) {
                    showConfirmDialog();
                } else {
                    toast(R.string.choose);
                }
                break;
        }
    }

    /*
    * 删除资源弹窗*/
    public void showConfirmDialog() {
        // The dialog is built once and reused. The confirm handler reads mCurFragment at click
        // time, so it acts on the page that is current then, not the page current when the dialog
        // was built.
        if (mConfirmDialog == null) {
            mConfirmDialog = new ConfirmDialog(this, R.style.dialog_exit_style);
            mConfirmDialog.setTitle("删除资源");
            mConfirmDialog.setMessage("确定删除？");
            mConfirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                }
            });

            mConfirmDialog.setLeftButton(R.string.confirm, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((RemoteResView) mCurFragment).removeCourseware();
                    mConfirmDialog.cancel();
                }
            });
        }

        // This guard prevents a second show while the dialog is already open.
        if (!mConfirmDialog.isShowing()) {
            mConfirmDialog.show();
        }
    }
}
