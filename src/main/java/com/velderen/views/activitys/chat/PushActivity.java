/*
 * Lets the user choose receivers on one of three pages (persons, classes, groups), type a message
 * body and publish a resource to them through the presenter. The page fragments all implement
 * PushGroupClassView, and pushGroupClassView always points at the page whose button was last
 * clicked. objectType is set separately by the radio group's checked listener and picks which ID
 * getter is read when publishing. Tapping the right toolbar text checks the IDs and the text,
 * shows a loading dialog and calls pushResource; pushResourceResult later dismisses that dialog
 * and either closes the screen after one second or leaves it open after a failure.
 */
package com.velderen.views.activitys.chat;

import android.app.Dialog;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.view.DialogLoadingView;
import com.velderen.R;
import com.velderen.mvp.presenter.PushGroupPresenter;
import com.velderen.mvp.presenter.impl.PushGroupPresenterImpl;
import com.velderen.mvp.views.PushGroupClassView;
import com.velderen.mvp.views.PushGroupView;
import com.velderen.utils.KeyboardUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.adapters.SectionAdapter;
import com.velderen.views.custom_view.NoScrollViewPager;
import com.velderen.views.custom_view.Toolbar;

import java.util.ArrayList;
import java.util.List;

@MvpClass(mvpClass = PushGroupPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_push)
public class PushActivity extends ToolbarActivity<PushGroupPresenter> implements PushGroupView {

    @Bind(R.id.viewpager)
    NoScrollViewPager mViewpager;
    @Bind(R.id.btn_person)
    RadioButton btnPerson;
    @Bind(R.id.btn_class)
    RadioButton btnClass;
    @Bind(R.id.btn_group)
    RadioButton btnGroup;
    @Bind(R.id.group_push)
    RadioGroup groupPush;
    @Bind(R.id.edit_body)
    EditText mEditBody;
    private Dialog mDialog;
    private List<Fragment> fragments;
    private PushGroupClassView pushGroupClassView;
    private int objectType = 1;//接收人类型 0班级 1人员 2群组
    /**
     * claIds is worked out again from the current page on each publish tap, so it never holds a
     * stale selection from an earlier attempt.
     */
    private String resID, claIds;
    private int resType;

    @Override
    protected int getTitleID() {
        return R.string.push;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.RightText, getTitleID(),
                new int[]{R.drawable.selector_back, R.string.publish});
        mToolbar.setToolbarThemeMode(Toolbar.themeWhite);
        resID = getIntent().getStringExtra("cour_id");
        // Falls back to 3 when the intent carries no "cour_type" extra.
        resType = getIntent().getIntExtra("cour_type", 3);
        fragments = new ArrayList<>();
        // Page order matters: onClick maps the person, class and group buttons to indices 0, 1 and
        // 2, and the class and group pages differ only by the type argument 1 or 2.
        fragments.add(PushPerseonFragment.getInstance());
        fragments.add(PushGroupClassFragment.getInstance(1));
        fragments.add(PushGroupClassFragment.getInstance(2));
        // Starts on the person page, which matches the initial objectType of 1.
        pushGroupClassView = (PushGroupClassView) fragments.get(0);
        SectionAdapter adapter = new SectionAdapter(getSupportFragmentManager(), fragments);
        mViewpager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every fragment alive, so a page's adapter and its
        // selection survive switching to another page.
        mViewpager.setOffscreenPageLimit(3);
        groupPush.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.btn_person:
                        objectType = 1;

                        break;
                    case R.id.btn_class:
                        objectType = 0;

                        break;
                    case R.id.btn_group:
                        objectType = 2;
                        break;
                }
            }
        });
        // When this preference equals "2.0.0" the person option is hidden, and performClick both
        // checks the class button (objectType becomes 0) and runs onClick, which moves to page 1.
        if (PrefUtils.getPrefString("version_platform_name").equals("2.0.0")){
            btnPerson.setVisibility(View.GONE);
            btnClass.performClick();
        }
    }

    @Override
    public void netChanged(boolean isConnected) {

    }

    /**
     * 选择发送对象
     *
     * @param view
     */
    @OnClick({R.id.btn_person, R.id.btn_class, R.id.btn_group})
    public void onClick(View view) {
        // Hides the soft keyboard, which the body field may have opened, before switching pages.
        KeyboardUtils.hideKeyboard(this);
        switch (view.getId()) {
            case R.id.btn_person:
                mViewpager.setCurrentItem(0);
                pushGroupClassView = (PushGroupClassView) fragments.get(0);
                break;
            case R.id.btn_class:
                mViewpager.setCurrentItem(1);
                pushGroupClassView = (PushGroupClassView) fragments.get(1);
                break;
            case R.id.btn_group:
                mViewpager.setCurrentItem(2);
                pushGroupClassView = (PushGroupClassView) fragments.get(2);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    /**
     * 发送结果
     *
     * @param pushSuucess
     */
    @Override
    public void pushResourceResult(int pushSuucess) {
        // 0 means success; any other code takes the failure branch.
        if (pushSuucess == 0) {
            if (mDialog != null) {
                DialogLoadingView.dismiss(mDialog);
            }

            toast(R.string.push_resource_success);
            if (mEditBody != null) {
                // Finishing is posted on mEditBody with a one-second delay after the toast; the
                // null check skips it when the views were already unbound.
                mEditBody.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }

        } else {
            // The loading dialog is dismissed so the user can retry.
            if (mDialog != null) {
                DialogLoadingView.dismiss(mDialog);
            }
            toast(R.string.push_resource_failed);
        }
    }

    @Override
    public void toolbacCallback(int resourceId) {
        if (resourceId == R.id.toolbar_right_text) {//发送资源
            // Each page returns null from the getters that don't match its kind, so objectType and
            // the current page have to agree for claIds to be non-empty.
            if (objectType == 1)
                claIds = pushGroupClassView.getPersonID();
            else if (objectType == 0)
                claIds = pushGroupClassView.getClassID();
            else if (objectType == 2)
                claIds = pushGroupClassView.getGroupID();
            // TextUtils.isEmpty treats both null and "" as no receivers selected.
            if (TextUtils.isEmpty(claIds)) {
                toast(R.string.push_option_group_hint);
            } else {
                String content = mEditBody.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    toast(R.string.push_to_group_hint);
                } else {
                    // The dialog is kept in mDialog so pushResourceResult can dismiss it on either
                    // outcome.
                    mDialog = DialogLoadingView.show(PushActivity.this, "加载中...");
                    if (getPresenter() != null) {
                        getPresenter().pushResource(resID, resType, claIds, content, objectType);
                    }
                }
            }
        } else if (resourceId == R.id.toolbar_back) {
            finish();
        }

    }
}
