/*
 * Shows the user's courseware as four tabbed pages (all, video, lesson plan and picture), each a
 * MyCourseWareFragment built with data type 0 to 3. initView binds the views and sets a toolbar
 * with a back button. It then connects the tab bar to a pager whose adapter holds the pages and
 * their titles.
 */
package com.velderen.views.activitys.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.ResUtils;
import com.velderen.R;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.adapters.SectionAdapter;
import com.velderen.views.custom_view.Toolbar;

import java.util.ArrayList;
import java.util.List;

@MvpLayoutId(layoutID = R.layout.activity_my_courseware)
public class MyCourseWareActivity extends ToolbarActivity {
    @Bind(R.id.tl_tab)
    TabLayout mTlTab;
    @Bind(R.id.vp_fragment)
    ViewPager mViewPage;

    private List<Fragment> mFragments;
    private SectionAdapter mSectionAdapter;

    @Override
    protected int getTitleID() {
        return R.string.main_me_courseware;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Passes 0 for the right slot, where MyCloudActivity passes an edit icon.
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.RightIcon, getTitleID(), new int[]{R.drawable.selector_back, 0});
        mToolbar.setToolbarThemeMode(Toolbar.themeWhite);

        // Titles and pages are added in the same order, so title i and page i line up.
        // setupWithViewPager then rebuilds the tabs from the adapter, which received the same
        // titles.
        List<String> list = new ArrayList<>();
        list.add(ResUtils.getString(R.string.all_string));
        list.add(ResUtils.getString(R.string.video));
        list.add(ResUtils.getString(R.string.lesson_plan));
        list.add(ResUtils.getString(R.string.picture));
        mTlTab.addTab(mTlTab.newTab().setText(list.get(0)));
        mTlTab.addTab(mTlTab.newTab().setText(list.get(1)));
        mTlTab.addTab(mTlTab.newTab().setText(list.get(2)));
        mTlTab.addTab(mTlTab.newTab().setText(list.get(3)));

        mFragments = new ArrayList<>();
        MyCourseWareFragment allFm = MyCourseWareFragment.getInstance(0);
        MyCourseWareFragment videoFm = MyCourseWareFragment.getInstance(1);
        MyCourseWareFragment scrawlFm = MyCourseWareFragment.getInstance(2);
        MyCourseWareFragment picFg = MyCourseWareFragment.getInstance(3);
        mFragments.add(allFm);
        mFragments.add(videoFm);
        mFragments.add(scrawlFm);
        mFragments.add(picFg);

        mSectionAdapter = new SectionAdapter(getSupportFragmentManager(), mFragments);
        mSectionAdapter.setTitles(list);
        mViewPage.setAdapter(mSectionAdapter);
        // With four pages, a limit of 3 keeps all of them alive while switching tabs.
        mViewPage.setOffscreenPageLimit(3);
        mTlTab.setupWithViewPager(mViewPage);
    }
}
