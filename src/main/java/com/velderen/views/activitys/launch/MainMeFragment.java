/*
 * Builds the personal tab and keeps it in step with the signed-in account. onActivityCreated
 * registers with AccountManager and asks the presenter for the current user. The login, logout and
 * update callbacks all go through bindUser, which fills the header and swaps the module list.
 * Module taps are resolved by comparing the tapped item's name with string resources, leading
 * either to a list screen or to the teacher-space flow. That flow is a chain of presenter round
 * trips: checkQzoneStatu answers in checkQzoneStatuResult, an application answers in
 * applyQzoneStatuResult, and a follow-up check answers in qZoneStatuResult.
 */
package com.velderen.views.activitys.launch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.base.CommonAdapter;
import com.edu.viewlibrary.base.ViewHolder;
import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.velderen.R;
import com.velderen.beans.UserBean;
import com.velderen.mvp.presenter.MainMePresenter;
import com.velderen.mvp.presenter.impl.MainMePresenterImpl;
import com.velderen.mvp.views.MainMeView;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.AboutActivity;
import com.velderen.views.activitys.account.AccountInfoActivity;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.account.SettingActivity;
import com.velderen.views.activitys.classes.ClassListActivity;
import com.velderen.views.activitys.classes.InformManageActivity;
import com.velderen.views.activitys.course.TeacherQzoneActivity;
import com.velderen.views.activitys.mine.DataListActivity;
import com.velderen.views.activitys.mine.MyCloudActivity;
import com.velderen.views.activitys.mine.MyCourseWareActivity;
import com.velderen.views.activitys.mine.MyNativeActivity;
import com.velderen.views.activitys.video.MyDownloadActivity;
import com.velderen.views.custom_view.dialog.ConfirmDialog;

/**
 * 首页 "我的" 标签: 用户头像与名称 (点击进入个人信息), 按用户类型生成的功能模块, 设置与关于.
 * 教师空间: 已开通 (状态 2) 直接进入, 审核中 (状态 1) 提示, 否则询问是否申请开通.
 */
@MvpClass(mvpClass = MainMePresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.fragment_main_me)
public class MainMeFragment extends BasicFragment<MainMePresenter> implements MainMeView,
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Status codes read by both status callbacks; in checkQzoneStatuResult any other value counts
     * as not yet applied.
     */
    private static final int QZONE_OPEN = 2;
    private static final int QZONE_REVIEWING = 1;

    private ImageView mAvatarView;
    private TextView mNameView;
    private TextView mTypeView;
    /**
     * Holds the module tiles; its list is replaced on every bindUser call and is where onItemClick
     * reads the tapped name from.
     */
    private CommonAdapter<ModuleItem> mModuleAdapter;

    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    protected void initData() {
        mAvatarView = (ImageView) mFragmentView.findViewById(R.id.me_avatar);
        mNameView = (TextView) mFragmentView.findViewById(R.id.me_name);
        mTypeView = (TextView) mFragmentView.findViewById(R.id.me_type);
        mFragmentView.findViewById(R.id.me_header).setOnClickListener(this);
        mFragmentView.findViewById(R.id.me_setting).setOnClickListener(this);
        mFragmentView.findViewById(R.id.me_about).setOnClickListener(this);
        GridView grid = (GridView) mFragmentView.findViewById(R.id.me_modules);
        // Starts with null data, so the grid is empty until bindUser supplies a list for the
        // user's type.
        mModuleAdapter = new CommonAdapter<ModuleItem>(getContext(), null, R.layout.item_main_me_module) {
            @Override
            protected void convert(ViewHolder holder, ModuleItem item, int position) {
                holder.setImageResource(R.id.module_icon, item.getIconRes());
                holder.setText(R.id.module_name, item.getName());
            }
        };
        grid.setAdapter(mModuleAdapter);
        grid.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering here lets later login, logout and update events reach this fragment;
        // onDestroy removes the registration so the manager stops calling a destroyed fragment.
        AccountManager.getInstance().addObserver(this);
        if (getPresenter() != null) getPresenter().getCurUserInfo();
    }

    @Override
    public void onDestroy() {
        AccountManager.getInstance().removeObserver(this);
        if (getPresenter() != null) getPresenter().onDestroy();
        super.onDestroy();
    }

    private void bindUser(UserBean user) {
        // Returns when initData has not run yet, since every header view is still null then;
        // mNameView is checked as the marker for all of them.
        if (mNameView == null) return;
        // A null user is the logged-out state: name and type are blanked, the default avatar is
        // shown and the module grid is emptied.
        if (user == null) {
            mNameView.setText("");
            mTypeView.setText("");
            mAvatarView.setImageResource(R.mipmap.ic_default_user);
            mModuleAdapter.setData(null);
        } else {
            mNameView.setText(user.getUsefulName());
            mTypeView.setText(user.getUserTypeName());
            if (TextUtils.isEmpty(user.getPicurl())) {
                mAvatarView.setImageResource(R.mipmap.ic_default_user);
            } else {
                // The picture path is relative and is prefixed with the server address; the
                // default avatar shows while the image loads.
                Glide.with(this).load(PrefUtils.getServerAddress() + user.getPicurl())
                        .placeholder(R.mipmap.ic_default_user).into(mAvatarView);
            }
            // Without a presenter the grid keeps whatever modules it showed before.
            if (getPresenter() != null)
                mModuleAdapter.setData(getPresenter().getModuleListByUserType(user.getUserType()));
        }
        // Runs in both branches so the grid redraws after its list is replaced or cleared.
        mModuleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoginAccount() {
        // This callback carries no user, so the current one is read from AccountManager, unlike
        // onUpdateAccount.
        bindUser(AccountManager.getInstance().getUser());
    }

    @Override
    public void onLogoutAccount() {
        bindUser(null);
    }

    @Override
    public void onUpdateAccount(UserBean user) {
        bindUser(user);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_header:
                startActivity(new Intent(getActivity(), AccountInfoActivity.class));
                break;
            case R.id.me_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.me_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
        }
    }

    /** 模块按显示名称分派, 名称来自 presenter 使用的同一组字符串 */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A name matching none of the branches leaves target null, and the tap is then ignored at
        // the end.
        String name = mModuleAdapter.getItem(position).getName();
        Class<?> target = null;
        int dataType = 0;
        // Teacher and parent class entries open the same class list screen.
        if (is(name, R.string.main_me_tea_class) || is(name, R.string.main_me_parent_class)) {
            target = ClassListActivity.class;
        } else if (is(name, R.string.main_tea_inform)) {
            target = InformManageActivity.class;
        } else if (is(name, R.string.main_me_com_concern)) {
            // The three DataListActivity entries differ only in data_type: concern 3, collect 4,
            // push 1; a tap on the collect tile, for example, starts the list with data_type 4.
            target = DataListActivity.class;
            dataType = 3;
        } else if (is(name, R.string.main_me_com_collect)) {
            target = DataListActivity.class;
            dataType = 4;
        } else if (is(name, R.string.main_me_tea_push)) {
            target = DataListActivity.class;
            dataType = 1;
        } else if (is(name, R.string.main_me_tea_cloud)) {
            target = MyCloudActivity.class;
        } else if (is(name, R.string.main_me_local_resource)) {
            target = MyNativeActivity.class;
        } else if (is(name, R.string.main_me_courseware)) {
            target = MyCourseWareActivity.class;
        } else if (is(name, R.string.main_me_com_download)) {
            target = MyDownloadActivity.class;
        } else if (is(name, R.string.main_me_tea_qzone)) {
            // The teacher space is not opened directly; the presenter first checks its status and
            // the answer arrives in checkQzoneStatuResult.
            if (getPresenter() != null) getPresenter().checkQzoneStatu();
            return;
        }
        if (target == null) return;
        Intent intent = new Intent(getActivity(), target);
        // Zero means no data type, so screens other than the data list get no extra.
        if (dataType != 0) intent.putExtra("data_type", dataType);
        startActivity(intent);
    }

    private boolean is(String name, int res) {
        // TextUtils.equals treats two nulls as equal and a null against a string as different.
        return TextUtils.equals(name, getString(res));
    }

    private void openQzone() {
        // Reads the account at open time and does nothing when logged out; the concern flag is
        // always 0 for opening one's own space.
        UserBean user = AccountManager.getInstance().getUser();
        if (user == null) return;
        Intent intent = new Intent(getActivity(), TeacherQzoneActivity.class);
        intent.putExtra("tea_id", user.getUserId());
        intent.putExtra("tea_name", user.getUsefulName());
        intent.putExtra("tea_concern", 0);
        startActivity(intent);
    }

    @Override
    public void checkQzoneStatuResult(int state) {
        // Presenter results may arrive after the fragment has left its activity, when getActivity
        // returns null; such results are dropped.
        if (!isAdded()) return;
        if (state == QZONE_OPEN) {
            openQzone();
        } else if (state == QZONE_REVIEWING) {
            toast(R.string.scr_qzone_reviewing);
        } else {
            // Any state other than 2 or 1 offers to apply; confirming sends the current user's
            // display name to the presenter.
            final ConfirmDialog dialog = new ConfirmDialog(getActivity(), R.style.CommonStyle);
            dialog.setTitle(R.string.main_me_tea_qzone);
            dialog.setMessage(R.string.scr_qzone_apply_hint);
            dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.setRightButton(R.string.confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    UserBean user = AccountManager.getInstance().getUser();
                    // The user is read again at confirm time, so a logout while the dialog is open
                    // sends nothing.
                    if (getPresenter() != null && user != null)
                        getPresenter().applyQzoneStatu(user.getUsefulName());
                }
            });
            dialog.show();
        }
    }

    @Override
    public void applyQzoneStatuResult(int code) {
        if (!isAdded()) return;
        // Code 0 counts as an accepted application; any other code only shows the failure toast.
        if (code == 0) {
            toast(R.string.scr_qzone_apply_ok);
            // 申请后刷新一次状态, 结果由 qZoneStatuResult 返回
            if (getPresenter() != null) getPresenter().qzoneStatuResult();
        } else {
            toast(R.string.scr_qzone_apply_failed);
        }
    }

    @Override
    public void qZoneStatuResult(int state) {
        if (!isAdded()) return;
        // Unlike checkQzoneStatuResult, other states do nothing here, so the user is not asked to
        // apply again right after applying.
        if (state == QZONE_OPEN) {
            openQzone();
        } else if (state == QZONE_REVIEWING) {
            toast(R.string.scr_qzone_reviewing);
        }
    }
}
