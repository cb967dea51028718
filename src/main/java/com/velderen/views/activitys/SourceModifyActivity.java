/*
 * Shows a form for editing a course: cover image, name, knowledge point with an add button, title
 * and trailer spinners each with a preview button, and spinners for subject, video type, grade,
 * teacher and state, plus submit and cancel buttons. initView binds all the views and sets a
 * toolbar with a back button and this screen's title. Button clicks arrive in one onClick and are
 * sorted by view id.
 */
package com.velderen.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.velderen.R;
import com.velderen.views.custom_view.AnyvSpinner;
import com.velderen.views.custom_view.Toolbar;

@MvpLayoutId(layoutID = R.layout.activity_source_modify)
public class SourceModifyActivity extends ToolbarActivity {

    /**课程封面图片*/
    @Bind(R.id.source_add_icon)
    protected ImageView mIvSource;
    /**课程名称*/
    @Bind(R.id.source_name)
    protected EditText mEtSourceName;
    /**知识点*/
    @Bind(R.id.source_know)
    protected EditText mEtSourceKnow;
    /**知识点添加按钮*/
    @Bind(R.id.source_know_add)
    protected TextView mTvSourceKnowAdd;
    /**片头下拉*/
    @Bind(R.id.source_titles)
    protected AnyvSpinner mSpinTitles;
    /**片头预览*/
    @Bind(R.id.source_titles_preview)
    protected TextView mTvTitlesPreview;
    /**片尾下拉*/
    @Bind(R.id.source_trailer)
    protected AnyvSpinner mSpinTrailer;
    /**片尾预览*/
    @Bind(R.id.source_trailer_preview)
    protected TextView mTvTrailerPreview;
    /**学科*/
    @Bind(R.id.source_subject)
    protected AnyvSpinner mSpinSubject;
    /**视频类型*/
    @Bind(R.id.source_video_type)
    protected AnyvSpinner mSpinVideoType;
    /**年级*/
    @Bind(R.id.source_grade)
    protected AnyvSpinner mSpinGrade;
    /**老师*/
    @Bind(R.id.source_teacher)
    protected AnyvSpinner mSpinTeacher;
    /**课程状态*/
    @Bind(R.id.source_state)
    protected AnyvSpinner mSpinState;
    /**提交按钮*/
    @Bind(R.id.publish_submit)
    protected TextView mSubmit;
    /**取消按钮*/
    @Bind(R.id.publish_cancel)
    protected TextView mCancel;


    @Override
    protected int getTitleID() {
        return R.string.source_modify;
    }


    @Override
    protected void initView() {
        // Binding has to come first, because every annotated field stays null until it runs.
        ButterKnife.bind(this);
        // The toolbar gets the back-arrow drawable and the title from getTitleID.
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.LeftBack, getTitleID(),new int[]{R.drawable.selector_back});

    }

    /**
     * One handler is registered for all five button ids, and the switch below sorts the clicks by
     * getId.
     */
    @OnClick({R.id.source_know_add, R.id.source_titles_preview, R.id.source_trailer_preview, R.id.publish_submit, R.id.publish_cancel})
    void onClick(View view) {
        switch (view.getId()){
            case R.id.source_know_add://点击添加知识点
                break;
            case R.id.source_titles_preview://预览片头
                break;
            case R.id.source_trailer_preview://预览片尾
                break;
        }
    }


    @Override
    public void toolbacCallback(int index) {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


}
