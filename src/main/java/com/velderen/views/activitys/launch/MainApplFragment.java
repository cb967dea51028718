/*
 * Builds the application tab. initData looks up the two preview labels and sends every tile to the
 * single onClick switch. onActivityCreated then sends three presenter requests, and their answers
 * return through liveForeshowResult, interForeshowResult and cloudCountResult. The two preview
 * callbacks share foreshowText to build their label. The cloud callback only stores the address
 * that a later cloud tap needs. Every presenter use is guarded against a null presenter, and the
 * preview callbacks return early if the labels have not been looked up yet.
 */
package com.velderen.views.activitys.launch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.DateUtils;
import com.velderen.R;
import com.velderen.beans.RoomForeshowBean;
import com.velderen.mvp.presenter.MainApplPresenter;
import com.velderen.mvp.presenter.impl.MainApplPresenterImpl;
import com.velderen.mvp.views.MainApplView;
import com.velderen.views.activitys.WebViewActivity;
import com.velderen.views.activitys.classes.ClassRoomActivity;
import com.velderen.views.activitys.course.PingAnActivity;
import com.velderen.views.activitys.course.TopTeacherActivity;
import com.velderen.views.activitys.video.CourseRecordActivity;

/**
 * 首页 "应用" 标签: 直播与互动课堂的下一节预告、云数据入口、平安校园、名师空间, 教师另有课程录制.
 */
@MvpClass(mvpClass = MainApplPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.fragment_main_appl)
public class MainApplFragment extends BasicFragment<MainApplPresenter> implements MainApplView, View.OnClickListener {

    /**
     * Filled by liveForeshowResult; stays null until initData runs, which the result callbacks
     * check before writing.
     */
    private TextView mLiveInfo;
    private TextView mInterInfo;
    /** 云数据页面地址, 由 cloudCountResult 提供 */
    private String mCloudUrl;

    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    protected void initData() {
        mLiveInfo = (TextView) mFragmentView.findViewById(R.id.appl_live_info);
        mInterInfo = (TextView) mFragmentView.findViewById(R.id.appl_inter_info);
        // One listener serves all six tiles and onClick tells them apart by view id, so a new tile
        // needs both an id here and a case there.
        int[] ids = {R.id.appl_live, R.id.appl_inter, R.id.appl_cloud, R.id.appl_campus, R.id.appl_qzone, R.id.appl_record};
        for (int id : ids) {
            mFragmentView.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no presenter the record tile keeps its layout visibility and no preview or cloud
        // request is sent.
        if (getPresenter() != null) {
            // 课程录制只对教师开放 (用户类型 2)
            mFragmentView.findViewById(R.id.appl_record).setVisibility(
                    getPresenter().getUserType() == 2 ? View.VISIBLE : View.GONE);
            getPresenter().reqForeshowLive();
            getPresenter().reqForeshowInter();
            getPresenter().reqCloudCount();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The live and interactive tiles open the same class room screen and differ only in
            // the app_type extra: 5 for live, 6 for interactive.
            case R.id.appl_live:
                intent = new Intent(getActivity(), ClassRoomActivity.class);
                intent.putExtra("app_type", 5);
                startActivity(intent);
                break;
            case R.id.appl_inter:
                intent = new Intent(getActivity(), ClassRoomActivity.class);
                intent.putExtra("app_type", 6);
                startActivity(intent);
                break;
            case R.id.appl_cloud:
                // Null and empty both count as missing, so an empty answer from cloudCountResult
                // also keeps the web page from opening.
                if (TextUtils.isEmpty(mCloudUrl)) {
                    // 地址还没拿到时重新请求一次
                    toast(R.string.load_waiting);
                    if (getPresenter() != null) getPresenter().reqCloudCount();
                    return;
                }
                // The stored address goes in webview_url, next to webview_typ set to 2.
                intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("webview_typ", 2);
                intent.putExtra("webview_url", mCloudUrl);
                startActivity(intent);
                break;
            case R.id.appl_campus:
                startActivity(new Intent(getActivity(), PingAnActivity.class));
                break;
            case R.id.appl_qzone:
                startActivity(new Intent(getActivity(), TopTeacherActivity.class));
                break;
            case R.id.appl_record:
                startActivity(new Intent(getActivity(), CourseRecordActivity.class));
                break;
        }
    }

    /**
     * Builds name then times: a null name becomes empty, the end time is added only when a start
     * time exists, and each time text is parsed as a long before formatting; for a bean named Math
     * with only a start time the result is Math, two spaces, then the formatted start.
     */
    private static String foreshowText(RoomForeshowBean bean) {
        StringBuilder sb = new StringBuilder(bean.getName() == null ? "" : bean.getName());
        if (!TextUtils.isEmpty(bean.getStartTime())) {
            // 时间为毫秒数文本, 与 ClassRoomAdapter 一样按 yyyy-MM-dd HH:mm 显示
            sb.append("  ").append(DateUtils.formatTime(Long.parseLong(bean.getStartTime())));
            if (!TextUtils.isEmpty(bean.getEndTime()))
                sb.append(" - ").append(DateUtils.formatTime(Long.parseLong(bean.getEndTime())));
        }
        return sb.toString();
    }

    @Override
    public void liveForeshowResult(RoomForeshowBean bean) {
        if (mLiveInfo == null) return;
        // A missing bean and a bean without a name are treated alike, so a preview that has times
        // but no name is never shown.
        if (bean == null || TextUtils.isEmpty(bean.getName())) {
            mLiveInfo.setText(R.string.no_live);
        } else {
            mLiveInfo.setText(foreshowText(bean));
        }
    }

    @Override
    public void interForeshowResult(RoomForeshowBean bean) {
        if (mInterInfo == null) return;
        if (bean == null || TextUtils.isEmpty(bean.getName())) {
            mInterInfo.setText(R.string.no_inter);
        } else {
            mInterInfo.setText(foreshowText(bean));
        }
    }

    @Override
    public void cloudCountResult(String url) {
        // Only stored, nothing is displayed; a later null or empty value makes the next cloud tap
        // ask again.
        mCloudUrl = url;
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base class tears the fragment down.
        if (getPresenter() != null) getPresenter().onDestroy();
        super.onDestroy();
    }
}
