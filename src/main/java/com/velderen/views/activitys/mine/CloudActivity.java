/*
 * Shows a two-tab picker, video and picture, with each tab a CloudVideoFragment inside a
 * ViewPager. When either fragment reports a selection through onFragmentCallback, the activity
 * returns that data to its caller as a RESULT_OK intent and finishes. ButterKnife binds the views
 * in initView and releases them in onDestroy.
 */
package com.velderen.views.activitys.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.ResUtils;
import com.velderen.R;
import com.velderen.listener.IFragmentListener;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.activitys.course.CloudVideoFragment;
import com.velderen.views.adapters.SectionAdapter;
import com.velderen.views.custom_view.Toolbar;

import java.util.ArrayList;
import java.util.List;

@MvpLayoutId(layoutID = R.layout.activity_cloud)
public class CloudActivity extends ToolbarActivity implements IFragmentListener {
    @Bind(R.id.tl_tab)
    TabLayout mTlTab;
    @Bind(R.id.vp_fragment)
    ViewPager mViewPage;

    private SectionAdapter mSectionAdapter;
    private List<Fragment> mFragments;

    @Override
    protected int getTitleID() {
        return R.string.res_remote;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // The binding must happen before the tab layout or pager is used below.
        ButterKnife.bind(this);
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.LeftBack, getTitleID(), new int[]{R.drawable.selector_back});
        mToolbar.setToolbarThemeMode(Toolbar.themeWhite);
        List<String> items = new ArrayList<>();
        items.add(ResUtils.getString(R.string.video));
        items.add(ResUtils.getString(R.string.picture));
        mTlTab.addTab(mTlTab.newTab().setText(items.get(0)));
        mTlTab.addTab(mTlTab.newTab().setText(items.get(1)));
        mFragments = new ArrayList<>();

        // The fragments are added in the same order as the titles, so the first page is the video
        // tab and the second is the picture tab.
        mFragments.add(CloudVideoFragment.getInstance(1));
        mFragments.add(CloudVideoFragment.getInstance(3));

        mSectionAdapter = new SectionAdapter(getSupportFragmentManager(), mFragments);

        mSectionAdapter.setTitles(items);
        mViewPage.setAdapter(mSectionAdapter);
        mTlTab.setupWithViewPager(mViewPage);
    }


    @Override
    public void onHideFooter() {

    }

    @Override
    public int getDataType() {
        // Always reports data type 0.
        return 0;
    }

    @Override
    public void onFragmentCallback(int dataType, Object data, Object... datas) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // data must be an ArrayList of Parcelable objects, otherwise this cast throws
        // ClassCastException; the caller reads the list under "cloudbeans".
        bundle.putParcelableArrayList("cloudbeans", (ArrayList<? extends Parcelable>) data);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
