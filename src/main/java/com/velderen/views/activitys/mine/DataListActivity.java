/*
 * Hosts one list fragment for the screen type given by the integer data_type extra, and returns
 * that type through getDataType. A missing or zero type closes the screen at once. Types 1, 3 and
 * 4 each get their own title resource, and any other type gets 0. After a recreation, the fragment
 * already in fl_contain is reused instead of a new one being added.
 */
package com.velderen.views.activitys.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.velderen.R;
import com.velderen.listener.IFragmentListener;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.custom_view.Toolbar;

@MvpLayoutId(layoutID = R.layout.activity_my_data)
public class DataListActivity extends ToolbarActivity implements IFragmentListener {

    /**
     * Stays 0 until initView reads the extra; getTitleID depends on it, so the title is only
     * correct after that read.
     */
    private int mDataType;

    private BasicFragment mDataListFragment;

    public DataListActivity() {
        mDataType = 0;
    }

    @Override
    public int getDataType() {
        return mDataType;
    }

    @Override
    protected int getTitleID() {
        // For example, type 3 gives main_me_com_concern, while type 2 falls to default and gives
        // 0.
        int titleID = 0;
        switch (mDataType) {
            case 1:
                titleID = R.string.main_me_tea_push;
                break;
            case 3:
                titleID = R.string.main_me_com_concern;
                break;
            case 4:
                titleID = R.string.main_me_com_collect;
                break;
            default:
                titleID = 0;
                break;
        }
        return titleID;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        mDataType = this.getIntent().getIntExtra("data_type", 0);
        // 0 is both the default and the no-type value, so an intent without data_type finishes
        // here; the return skips the toolbar and fragment setup.
        if (mDataType == 0) {
            finish();
            return;
        }

        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.LeftBack, getTitleID(),
                new int[]{R.drawable.selector_back});
        mToolbar.setToolbarThemeMode(Toolbar.themeWhite);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a recreation, the FragmentManager has already restored the fragment into
        // fl_contain, so reusing it avoids stacking a second copy on top.
        if (fragmentManager.findFragmentById(R.id.fl_contain) instanceof BasicFragment) {
            mDataListFragment = (BasicFragment) fragmentManager.findFragmentById(R.id.fl_contain);
            return;
        }
        mDataListFragment = new DataListFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_contain, mDataListFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFragmentCallback(int actionType, Object returnValue, Object... params) {

    }

    @Override
    public void onHideFooter() {

    }
}
