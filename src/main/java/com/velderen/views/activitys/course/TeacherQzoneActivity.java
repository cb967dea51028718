/*
 * Shows one teacher's profile: a header with name, school, courses, avatar and tab counts, above a
 * four-page pager of that teacher's content. The caller passes tea_name, tea_id and tea_concern in
 * the Intent. initView reads them and builds the pager, onCreate asks the presenter for the
 * teacher's info, and userQzoneInfo fills the header when that info arrives. The action button
 * opens the publish screen when the signed-in user is this teacher; otherwise it follows or
 * unfollows, keeping coucern in step with the server replies. Each successful follow change is set
 * as the activity result under TOPTEACHERKEY so the opener can update its own list.
 */
package com.velderen.views.activitys.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.ResUtils;
import com.edu.viewlibrary.view.CircleImageView;
import com.edu.viewlibrary.view.TextImageView;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.CourseBean;
import com.velderen.beans.TeacherQzoneBean;
import com.velderen.listener.IFragmentListener;
import com.velderen.listener.IPlayCourseListener;
import com.velderen.mvp.presenter.TeacherQzonePresenter;
import com.velderen.mvp.presenter.impl.TeacherQzonePresenterImpl;
import com.velderen.mvp.views.TeacherQzoneView;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.launch.CheckCourseHelper;
import com.velderen.views.adapters.SectionAdapter;

import java.util.ArrayList;
import java.util.List;

@MvpClass(mvpClass = TeacherQzonePresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_teacher_qzone)
public class TeacherQzoneActivity extends BasicActivity<TeacherQzonePresenter> implements ViewPager.OnPageChangeListener, IFragmentListener, IPlayCourseListener, TeacherQzoneView {

    /**
     * Result extra key for the current follow state. TopTeacherActivity reads it back when this
     * screen returns.
     */
    public static final String TOPTEACHERKEY = "topTeacherKey";
    /**
     * Request code for the publish screen. onActivityResult matches on it to return to the first
     * page and refresh it.
     */
    public static final int SendQzoneQUEST = 1;

    @Bind(R.id.main_content)
    View mView;

    @Bind(R.id.text_title)
    TextView mTextTitle;

    @Bind(R.id.sdv_pic)
    CircleImageView mSdvPic;
    @Bind(R.id.text_name)
    TextView mTextName;
    @Bind(R.id.text_info)
    TextView mTextInfo;
    @Bind(R.id.text_function)
    TextImageView mTextFunction;

    @Bind(R.id.tab_one)
    TextView mTabOne;
    @Bind(R.id.tab_two)
    TextView mTabTwo;
    @Bind(R.id.tab_three)
    TextView mTabThree;
    @Bind(R.id.tab_four)
    TextView mTabFour;

    @Bind(R.id.viewpager)
    ViewPager mQzonePageView;
    @Bind(R.id.appbar)
    AppBarLayout mBarLayout;
    @Bind(R.id.root_view)
    RelativeLayout rootView;
    /**
     * Hidden or shown by fragments through onFragmentCallback.
     */
    @Bind(R.id.span)
    View mSpan;

    private String mTeaName;
    private String mTeaID;
    private String mTeaPic;

    private Intent mIntent;
    /**
     * Follow state for this teacher: 0 means not followed, and any other value means followed. It
     * starts from the tea_concern extra and flips only when a follow request succeeds.
     */
    private int coucern;
    /**
     * True when the signed-in user is this teacher. It switches the action button from
     * follow/cancel to publish.
     */
    private boolean sendTalk = false;
    private ArrayList<TextView> mTabs = new ArrayList<>();
    private List<Fragment> fragments;
    /**
     * Pager index whose tab is currently highlighted. onPageSelected uses it to reset the previous
     * tab's colour.
     */
    private int mCurPage = 0;
    /**
     * Created on the first course play request and reused afterwards.
     */
    private CheckCourseHelper mCourseHelper;

    @Override
    public void releaseView() {

    }
    @Override
    public void refreshView() {

    }



    @Override
    protected void initView() {
        ButterKnife.bind(this);
        this.mTeaName = this.getIntent().getStringExtra("tea_name");
        this.mTeaID = this.getIntent().getStringExtra("tea_id");
        // getInt yields 0 when tea_concern is missing, which the screen treats as not followed.
        this.coucern = this.getIntent().getExtras().getInt("tea_concern");

        // Without a teacher id there is nothing to load, so the screen closes and leaves the pager
        // and fragments unset. fragments staying null is what the onActivityResult guard checks
        // for.
        if (TextUtils.isEmpty(mTeaID)){
            finish();
        }else {
            fragments = new ArrayList<>();
            // The order here fixes the page indices used by the tab clicks, mTabs and
            // onActivityResult. Index 0 is the TeacherBlogFragment that onActivityResult casts
            // back, 1 is a CourseFragment, and 2 and 3 are TeacherBlogDataFragment instances of
            // types 5 and 6.
            fragments.add(TeacherBlogFragment.getInstance(mTeaID, mTeaName, mTeaPic));
            fragments.add(CourseFragment.getInstance(2, mTeaID));
            fragments.add(TeacherBlogDataFragment.getInstance(5, mTeaID));
            fragments.add(TeacherBlogDataFragment.getInstance(6, mTeaID));

            // mTabs is cleared first so that a repeated initView does not add duplicate entries.
            // Its indices must match the pager pages for onPageSelected to colour the right tab.
            mTabs.clear();
            mTabs.add(mTabOne);
            mTabs.add(mTabTwo);
            mTabs.add(mTabThree);
            mTabs.add(mTabFour);

            SectionAdapter pagerAdapter = new SectionAdapter(getSupportFragmentManager(), fragments);
            mQzonePageView.setAdapter(pagerAdapter);
            // A limit of 3 with four pages keeps every page's fragment alive while the user swipes
            // between them.
            mQzonePageView.setOffscreenPageLimit(3);
            mQzonePageView.addOnPageChangeListener(this);

            mTextName.setText(mTeaName);
        }

    }

    /**
     * Stores the current follow state as RESULT_OK data. It is called after each successful
     * change, so the opener receives the last change made.
     */
    private void setmIntent(){
        mIntent = new Intent();
        mIntent.putExtra(TOPTEACHERKEY, this.coucern);
        this.setResult(Activity.RESULT_OK, mIntent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status flag is only applied from API 19 on.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Matching ids make this the user's own profile. The button becomes publish, and
        // userQzoneInfo later leaves it untouched.
        if (getPresenter().getCurUserBean().getUserId().equals(mTeaID)) {
            sendTalk = true;
            mTextFunction.setText(R.string.teacher_blog_publish);
            mTextFunction.setImageRes(R.mipmap.ic_blog_talk);
            mTextFunction.setVisibility(View.VISIBLE);
        }

        if (getPresenter() != null){
            getPresenter().getTeacherInfo(mTeaID);
        }
    }

    @OnClick({R.id.iv_back, R.id.text_function, R.id.tab_one, R.id.tab_two, R.id.tab_three, R.id.tab_four})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.text_function:
                // On one's own profile the button opens the publish screen for a result. Otherwise
                // it sends a follow request when coucern is 0 and an unfollow request for any
                // other value. The label only changes once concernResult or unconcernResult
                // reports success.
                if (sendTalk) {
                    Intent intent = new Intent(this, TeacherBlogPublishActivity.class);
                    startActivityForResult(intent, SendQzoneQUEST);
                } else {
                    if (getPresenter() != null){
                        if (coucern == 0){
                            getPresenter().reqConcernUser(mTeaID);
                        }else {
                            getPresenter().reqUnconcernUser(mTeaID);
                        }
                    }
                }
                break;

            case R.id.tab_one:
                // Each tab moves the pager only when it is not already on that page. The highlight
                // then follows through onPageSelected.
                if (mQzonePageView != null && mQzonePageView.getCurrentItem() != 0) {
                    mQzonePageView.setCurrentItem(0, true);
                }
                break;
            case R.id.tab_two:
                if (mQzonePageView != null && mQzonePageView.getCurrentItem() != 1) {
                    mQzonePageView.setCurrentItem(1, true);
                }
                break;
            case R.id.tab_three:
                if (mQzonePageView != null && mQzonePageView.getCurrentItem() != 2) {
                    mQzonePageView.setCurrentItem(2, true);
                }
                break;
            case R.id.tab_four:
                if (mQzonePageView != null && mQzonePageView.getCurrentItem() != 3) {
                    mQzonePageView.setCurrentItem(3, true);
                }
                break;
        }
    }


    @Override
    public void netChanged(boolean isConnected) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case SendQzoneQUEST:
            if (resultCode == Activity.RESULT_OK) {
                // After a successful publish, the pager returns to page 0 and that page is
                // refreshed. The cast holds because initView always puts TeacherBlogFragment
                // first.
                if (fragments != null && fragments.size() > 0) {
                    if (mQzonePageView != null && mQzonePageView.getCurrentItem() != 0) {
                        mQzonePageView.setCurrentItem(0, true);
                    }
                    TeacherBlogFragment mQzoneFragment = (TeacherBlogFragment) fragments.get(0);
                    mQzoneFragment.refreshView();
                }
            }
            break;
    }
    }


    @Override
    public int getDataType() {
        return 0;
    }

    @Override
    public void concernResult(int code) {

        // A code of 0 means success: coucern becomes 1, the button offers cancel, and the new
        // state is set as the result. Any other code leaves the state unchanged and shows a
        // failure toast.
        if (code == 0) {
            coucern = 1;
            mTextFunction.setText(R.string.cancel);
            mTextFunction.setImageRes(R.mipmap.ic_concern_checked);
            setmIntent();
        }else {
            toast(R.string.teacher_add_concern_falied);
        }
    }

    @Override
    public void unconcernResult(int code) {

        // Mirror of concernResult: success sets coucern to 0, restores the follow label and
        // updates the result.
        if (code == 0) {
            coucern = 0;
            mTextFunction.setText(R.string.concern);
            mTextFunction.setImageRes(R.mipmap.ic_concern_normal);
            setmIntent();
        }else {
            toast(R.string.teacher_remove_concern_failed);
        }
    }

    @Override
    public void userQzoneInfo(TeacherQzoneBean bean) {
        if(bean != null) {
            mTextName.setText(mTeaName);
            mTextTitle.setText(bean.getBlogName());
            mTextInfo.setText(bean.getSchlName());
            // Only visitors get the follow/cancel button here. On the user's own profile, the
            // publish setup from onCreate is kept.
            if (!sendTalk) {
                sendTalk = false;
                if (coucern == 0) {
                    mTextFunction.setText(R.string.concern);
                    mTextFunction.setImageRes(R.mipmap.ic_concern_normal);
                }else {
                    mTextFunction.setImageRes(R.mipmap.ic_concern_checked);
                    mTextFunction.setText(R.string.cancel);
                }
                mTextFunction.setVisibility(View.VISIBLE);
            }

            // Joins the course names with commas, then drops the trailing comma. For example,
            // courses A and B build "A,B," and end as "A,B". With a null or empty course list, the
            // info line ends in a bare space after the school name.
            StringBuilder courseStr = new StringBuilder();
            if (bean.getCourseInfo() != null){
                for (CourseBean courseBean : bean.getCourseInfo()) {
                    courseStr.append(courseBean.getCourseName()).append(",");
                }
                if (courseStr.length() > 0){
                    courseStr.deleteCharAt(courseStr.length() - 1);
                }
            }

            // Replaces the school-only text set just above with the school name, a space and the
            // course list.
            mTextInfo.setText(bean.getSchlName() + " " + courseStr);

            Glide.with(getApplicationContext())
                    .load(PrefUtils.getServerAddress() + bean.getPicurl())
                    .placeholder(R.mipmap.ic_default_user)
                    .centerCrop()
                    .into(mSdvPic);

            // Kept as the same full URL (server address plus picurl) used for the image load.
            mTeaPic = PrefUtils.getServerAddress() + bean.getPicurl();

            // Each pass sets one tab's counter text from the matching bean count, in page order 0
            // to 3.
            for (int i = 0; i < 4; i++) {
                switch (i) {
                    case 0:
                        mTabOne.setText(ResUtils.getString(R.string.teacher_tab_one_number, bean.getDyncout()));
                        break;
                    case 1:
                        mTabTwo.setText(ResUtils.getString(R.string.teacher_tab_two_number, bean.getRescout()));
                        break;
                    case 2:
                        mTabThree.setText(ResUtils.getString(R.string.teacher_tab_three_number, bean.getViscout()));
                        break;
                    case 3:
                        mTabFour.setText(ResUtils.getString(R.string.teacher_tab_four_number, bean.getFolcout()));
                        break;
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Example: moving from page 0 to page 2 turns tab one back to the normal text colour and
        // tab three to the primary colour. Reselecting the current page changes nothing.
        if (mCurPage != position) {
            mTabs.get(mCurPage).setTextColor(ResUtils.getColor(R.color.common_text_major));
            mCurPage = position;
            mTabs.get(mCurPage).setTextColor(ResUtils.getColor(R.color.colorPrimary));

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onHideFooter() {

    }

    @Override
    public void onFragmentCallback(int cCode, Object obj, Object... object) {
        // Code 0 hides mSpan, and every code other than 0 and 261 shows it. Code 261 leaves mSpan
        // as it is.
        if (cCode == 0){
            mSpan.setVisibility(View.GONE);
        }else if(cCode == 261){
            // collapse the header when a fragment asks for more room
            mBarLayout.setExpanded(false);
        }else {
            mSpan.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPlayCourseListener(BaseBean courseBean) {
        // The helper is built on first use and kept for later plays.
        if (mCourseHelper == null){
            mCourseHelper = new CheckCourseHelper(this);
        }
        mCourseHelper.onPlayCourseListener(courseBean);
    }

    /**
     * This overload takes a detail listener but does nothing.
     */
    public void onPlayCourseListener(BaseBean courseBean, CheckCourseHelper.CourseDetaliListener courseListener) {

    }

}
