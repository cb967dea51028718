/*
 * Shows one class's details: its picture, leader name, teacher and student counts, and a list that
 * switches between students and teachers. The class arrives as a Parcelable extra under
 * "class_pojo". onCreate stores it, initView binds the views and fills the header from it, and
 * eduReqParam turns its id into the presenter's request. The presenter sends results back through
 * setData and the refresh callbacks. The two tab callbacks swap the adapter's contents between the
 * presenter's student list and teacher list.
 */
package com.velderen.views.activitys.classes;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.ClassBean;
import com.velderen.mvp.presenter.ClassInfoPresenter;
import com.velderen.mvp.presenter.impl.ClassInfoPresenterImpl;
import com.velderen.mvp.views.ClassInfoView;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.adapters.ClassInfoAdapter;
import com.velderen.views.custom_view.SubNavigationView;
import com.velderen.views.custom_view.Toolbar;

import java.util.List;

/**
 * 班级详情
 */

@MvpClass(mvpClass = ClassInfoPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_class_info)
public class ClassInfoActivity extends ToolbarActivity<ClassInfoPresenter>
        implements View.OnClickListener,
        ClassInfoView,
        SubNavigationView.OnSubNavigationListener {

    @Bind(R.id.class_pic)
    protected ImageView mClassPicView;
    @Bind(R.id.class_name)
    protected TextView mClassNameViwe;
    @Bind(R.id.class_leader)
    protected TextView mClassleaderView;
    @Bind(R.id.class_teacher)
    protected TextView mClassTeacherView;
    @Bind(R.id.class_student)
    protected TextView mClassStudentView;
    @Bind(R.id.tabs)
    protected SubNavigationView mTabView;

    @Bind(R.id.list)
    protected EduRecyclerView mRecyclerView;
    @Bind(R.id.net_error)
    protected NetErrorView mNetView;

    /**
     * Created only in initView, after the null-class check, so it stays null if initView returned
     * early; setData checks for that case.
     */
    private ClassInfoAdapter mClassInfoAdapter;

    /**
     * Set once in onCreate and never replaced, so every later method reads the same class.
     */
    private ClassBean mClassPojo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The class is read before super.onCreate so a missing extra ends the activity without
        // filling the view; initView and eduReqParam skip their class data when mClassPojo is null.
        mClassPojo = getIntent().getParcelableExtra("class_pojo");
        super.onCreate(savedInstanceState);
        if (mClassPojo == null) {
            finish();
        }
    }

    @Override
    protected int getTitleID() {
        return R.string.main_me_tea_class;
    }

    @Override
    protected void initView() {
        // Binding has to come first because every line below uses the bound fields, which would
        // still be null without it.
        ButterKnife.bind(this);
        if (mClassPojo == null) {
            return;
        }

        // The title is the class name rather than the getTitleID string, so each class shows its
        // own name.
        mToolbar.setToolbarModeTitle(Toolbar.ToolBarMode.LeftBack, mClassPojo.getClassName(), new int[]{R.drawable.selector_back});
        mToolbar.setToolbarThemeMode(Toolbar.themeWhite);

        // Student is the first title, and the empty text set below matches it, so the list starts
        // in the same state that onLeftListener restores.
        mTabView.setTitles(R.string.class_student, R.string.teacher);
        mTabView.setOnSubNavigationListener(this);

        mClassInfoAdapter = new ClassInfoAdapter(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.class_student_empty);
        mRecyclerView.setAdapter(mClassInfoAdapter);

        initData();
    }

    private void initData() {
        if (mClassPojo != null) {
            // The picture URL is PrefUtils.getServerAddress() with getPicurl() appended exactly as
            // it is. The default class image shows while the picture loads.
            Glide.with(this)
                    .load(PrefUtils.getServerAddress() + mClassPojo.getPicurl())
                    .placeholder(R.mipmap.ic_default_class)
                    .centerCrop()
                    .into(mClassPicView);
        }

        //班主任
        mClassNameViwe.setText(getString(R.string.class_info_leader,
                mClassPojo.getClassLeaderName()));
        // The leader name already goes into mClassNameViwe through class_info_leader, and the
        // separate leader view is hidden.
        mClassleaderView.setVisibility(View.GONE);

        mClassTeacherView.setText(getString(R.string.class_info_teacher,
                mClassPojo.getTeaCount()));

        mClassStudentView.setText(getString(R.string.class_info_student,
                mClassPojo.getStuCount()));

        // Each size comes from DensityUtils.id2px and is passed with COMPLEX_UNIT_PX. With the
        // default unit, setTextSize would read the value as scaled pixels.
        mClassNameViwe.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.id2px(this, R.dimen.common_title_size));
        mClassTeacherView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.id2px(this, R.dimen.common_subtitle_size));
        mClassStudentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.id2px(this, R.dimen.common_subtitle_size));

    }

    @Override
    public EduReqParam eduReqParam() {
        EduReqParam param = new EduReqParam();
        if (mClassPojo != null) {
            // The request is keyed by classId; with no class, the returned parameter set is empty.
            param.put("classId",mClassPojo.getClassId());
        }
        return param;
    }

    @Override
    public void userTypeResult(int userType) {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public boolean isRefreshing() {
        // Returns false before binding, while mRecyclerView is still null, instead of
        // dereferencing it.
        return mRecyclerView == null ? false : mRecyclerView.isRefreshing();
    }

    @Override
    public void netChanged(boolean hasNet) {
        // Nothing changes once isActivityExit is set. Otherwise the error view is visible only
        // while there is no network.
        if (!isActivityExit) {
            if (!hasNet) {
                mNetView.setVisibility(View.VISIBLE);
            } else {
                mNetView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the class picture id is handled, and it shows a toast; any other view id does
        // nothing.
        switch (view.getId()) {
            case R.id.class_pic:
                toast("更换图像");
                break;
        }
    }

    @Override
    public void showRefreshingView(boolean show) {
        if (mRecyclerView != null) {
            mRecyclerView.setRefreshing(show);
        }
    }

    @Override
    public void setData(List<BaseBean> dataList) {
        // Pull-down is switched off whenever data arrives. The list reaches the adapter only if
        // initView created one.
        mRecyclerView.setCanPullDown(false);
        if (mClassInfoAdapter != null) {
            mClassInfoAdapter.setData(dataList);
        }
    }

    @Override
    public void refreshComplete() {
        if (mRecyclerView != null) {
            mRecyclerView.refreshComplete();
        }
    }

    @Override
    public void onLeftListener() {
        // Left tab: resets the empty-state text to the student message and shows the presenter's
        // student list. onRightListener mirrors this with the teacher message and the teacher
        // list.
        mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.class_student_empty);
        mClassInfoAdapter.setData(getPresenter().getStudentList());
    }

    @Override
    public void onRightListener() {
        mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.class_teacher_empty);
        mClassInfoAdapter.setData(getPresenter().getTeacherList());
    }
}
