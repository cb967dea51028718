/*
 * Builds the square screen: a pull-to-refresh page with a banner pager that advances on its own, a
 * row of category tabs and a column of recommendation cards, all filled from presenter callbacks.
 * Setup runs in initData. onActivityCreated and each pull refresh then ask the presenter for the
 * banner and recommendation lists, which arrive through bannerListResult and recommendListResult.
 * Auto-advance runs on a single-thread scheduler whose task bumps currentItem and posts to a
 * Handler, so the page change happens on the Handler's thread. Each new banner list replaces that
 * scheduler. Tab and more clicks open CourseInfoActivity with an app_type extra, course rows go
 * through CheckCourseHelper, and checkVersion and downloadResult drive an upgrade dialog and APK
 * install.
 */
package com.velderen.views.activitys.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.AppSystemUtils;
import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.view.EduTabWidget;
import com.edu.viewlibrary.view.banner.LoopViewPager;
import com.edu.viewlibrary.view.swipe.AbsRefreshLayout;
import com.edu.viewlibrary.view.swipe.NestRefreshLayout;
import com.velderen.MainApp;
import com.velderen.R;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.RecommendBean;
import com.velderen.mvp.presenter.MainCenterPresenter;
import com.velderen.mvp.presenter.impl.MainCenterPresenterImpl;
import com.velderen.mvp.views.MainCenterView;
import com.velderen.utils.AnimUtils;
import com.velderen.utils.FileUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.course.CourseInfoActivity;
import com.velderen.views.adapters.BannerAdapter;
import com.velderen.views.custom_view.dialog.ConfirmDialog;
import com.velderen.views.custom_view.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 广场fragment
 */
@MvpClass(mvpClass = MainCenterPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.fragment_square)
public class MainCenterFragment extends BasicFragment<MainCenterPresenter> implements EduTabWidget.OnTabChangedListener,
        AbsRefreshLayout.OnRefreshListener ,MainCenterView {


    /**
     * Filled by the generated ViewBinder when ButterKnife.bind runs in initData, and null again
     * after onDestroyView unbinds.
     */
    @Bind(R.id.nrl_root)
    NestRefreshLayout mNrlRefresh;

    @Bind(R.id.tab_widget)
    EduTabWidget mTabWidget;

    @Bind(R.id.banner_title)
    TextView mBannerTitle;

    @Bind(R.id.banner_view)
    LoopViewPager mLoopViewPager;

    @Bind(R.id.recommend_root)
    LinearLayout mRecommendRoot;

    @Bind(R.id.banner_view_indicator)
    LinearLayout mIndicator;

    /**
     * Assigned only in onActivityCreated; the click handlers and createCourseView inflate views
     * and start activities with it, so they rely on that call having run.
     */
    private Context mContext = null;

    /**
     * 功能模块：图片轮播适配器
     */
    private BannerAdapter mBannerAdapter = null;

    /**
     * Current banner data. bannerListResult replaces it as a whole, and the indicator, the page
     * title and the auto-advance modulo all read it.
     */
    private List<CoursewareBean> mBannerlist = new ArrayList<>();
    /**
     * One indicator dot per banner item, rebuilt whenever a BannerPageAdapter is constructed; dot
     * i matches mBannerlist index i.
     */
    private List<ImageView> dotViewLists;

    /**
     * At most one auto-advance scheduler is live. bannerListResult shuts the previous one down
     * before making another, and onDestroyView shuts it down for good.
     */
    private ScheduledExecutorService scheduledExecutorService;

    // 切换当前显示的图片
    private int currentItem;
    /**
     * Read once in initData and compared against the server's latest version in checkVersion.
     */
    private String mCurAppVersionName;
    /**
     * Latest version name and release notes from the most recent checkVersion call.
     */
    private String mLastVersionName;
    private String mLastVersionInfo;
    @Override
    protected void initData() {
        // Binding must come first, because every later line in this method touches the bound
        // views.
        ButterKnife.bind(this,mFragmentView);
        mItemView = new ArrayList<>();
        if(mCourseHelper == null){
            // Created only once and reused when the view is recreated; the cast requires the host
            // activity to be a BasicActivity.
            mCourseHelper = new CheckCourseHelper((BasicActivity)getContext());
        }
        //刷新
        mNrlRefresh.setOnLoadingListener(this);
        // Only pull-down refresh is used; loading more at the bottom is off, which is why
        // onLoading does nothing.
        mNrlRefresh.setPullLoadEnable(false);


        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLoopViewPager.getLayoutParams();
        // Banner height is half the screen width, a 2:1 shape. For example, a 1080 px wide screen
        // gives a 540 px tall pager. The cast requires the pager's parent to be a RelativeLayout.
        layoutParams.height = DensityUtils.getInstance().getScreenWidth()/2;
        mLoopViewPager.setLayoutParams(layoutParams);
        mTabWidget.setOnTabChangedListener(this);

        mCurAppVersionName = AppSystemUtils.getVersionName(getActivity());

        // While a finger drags across the banner, pull refresh is disabled so a horizontal swipe
        // is not read as a pull-down. Lifting the finger or a cancel turns it back on.
        mLoopViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_UP:
                        mNrlRefresh.setPullRefreshEnable(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mNrlRefresh.setPullRefreshEnable(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mNrlRefresh.setPullRefreshEnable(true);
                        break;
                }
                // Returning false leaves the event unconsumed, so the pager still scrolls.
                return false;
            }
        });

        if(getPresenter() != null){
            getPresenter().initBC();
        }
    }

    /**
     * Listener for a card's more button. It opens CourseInfoActivity with app_type equal to the
     * card's tab type for 0 to 3; any other value starts the activity with no app_type extra.
     */
    private class OnMoreClickListener implements View.OnClickListener{

        private int tabType;

        public OnMoreClickListener(int tab){
            tabType = tab;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, CourseInfoActivity.class);
            switch (tabType){
                case 0:
                    intent.putExtra("app_type",0);
                    break;
                case 1:
                    intent.putExtra("app_type",1);
                    break;
                case 2:
                    intent.putExtra("app_type",2);
                    break;
                case 3:
                    intent.putExtra("app_type",3);
                    break;
            }
            mContext.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    public void onDestroyView() {
        // The scheduler is stopped before unbinding, so no repeating auto-advance keeps firing
        // once the views are released.
        if(scheduledExecutorService != null){
            scheduledExecutorService.shutdownNow();
        }
        // Clears the bound view fields; after this, refreshComplete and the Handler see null and
        // do nothing.
        ButterKnife.unbind(mFragmentView);
        if(getPresenter() != null){
            getPresenter().onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void releaseView() {

    }

    @Override
    public void refreshView() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The two requests below fill the banner and recommendation areas on first display.
        mContext = getActivity();
        //请求轮播图数据
        getPresenter().bannerCoursewareList();
        //请求推荐数据
        getPresenter().recommendCoursewareList();
    }

    @Override
    public void showWaitingDialog() {
        // Created on first use and reused for every later show.
        if (null == mLoading) {
            mLoading = new LoadingDialog(getActivity(), R.style.CommonStyle);
            mLoading.setLoadingText(R.string.about_loading_hint);
        }
        mLoading.showLoading();
    }

    @Override
    public void hideWaitingDialog() {
        if (null != mLoading) {
            mLoading.dismissLoading();
        }
    }

    @Override
    public void netChanged(boolean isAvailable) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onLoading(AbsRefreshLayout l) {

    }

    @Override
    public void onRefresh(AbsRefreshLayout l) {
        // A pull refresh requests both lists again; the spinner stops only when refreshComplete is
        // called.
        if(getPresenter() != null){
            getPresenter().bannerCoursewareList();
            getPresenter().recommendCoursewareList();
        }
    }

    @Override
    public void onTabChangedListener(TextView textView, int lastSelectedIndex, int toSelectedIndex) {
        Intent intent = new Intent(mContext, CourseInfoActivity.class);
        // Tab index maps to app_type as 0 to -1, 1 to 2, 2 to 3 and 3 to 8, unlike the more
        // buttons. An index outside 0 to 3 opens the activity without the extra.
        switch (toSelectedIndex){
            case 0:
                intent.putExtra("app_type",-1);
                break;
            case 1:
                intent.putExtra("app_type",2);
                break;
            case 2:
                intent.putExtra("app_type",3);
                break;
            case 3:
                intent.putExtra("app_type",8);
                break;
        }
        mContext.startActivity(intent);
    }

    @Override
    public void refreshComplete() {
        // Null after unbind, so a presenter callback arriving after onDestroyView is ignored.
        if(mNrlRefresh != null){
            mNrlRefresh.finishRefresh();
        }
    }

    /**
     * 功能模块：图片轮播指示器
     */
    public class BannerPageAdapter implements ViewPager.OnPageChangeListener {
        /**
         * Constructing this listener rebuilds the indicator: old dots are removed, then one dot
         * per current banner item is added, with the first marked selected to match page 0.
         */
        public BannerPageAdapter(){
            dotViewLists = new ArrayList<>();
            if(mIndicator != null){
                mIndicator.removeAllViews();
            }
            for(int i =0;i<mBannerlist.size();i++){
                ImageView dot = new ImageView(MainApp.getInstance2());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));
                // Margins are raw pixels, giving 20 px between neighbouring dots.
                layoutParams.leftMargin = 10;
                layoutParams.rightMargin = 10;
                if(i == 0){
                    dot.setBackgroundResource(R.drawable.shape_banner_dot_select);
                }else{
                    dot.setBackgroundResource(R.drawable.shape_banner_dot_unselect);
                }
                mIndicator.addView(dot,layoutParams);
                dotViewLists.add(dot);
            }
        }


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            for(int i=0; i<mBannerlist.size(); i++){
                // The page position is reduced modulo the list size to pick the dot. For example,
                // with 3 banners, position 4 selects dot 1.
                if(position%mBannerlist.size() == i){
                    dotViewLists.get(i).setBackgroundResource(R.drawable.shape_banner_dot_select);
                }else{
                    dotViewLists.get(i).setBackgroundResource(R.drawable.shape_banner_dot_unselect);
                }
            }
            // The title shows the 1-based position followed by the name at that index.
            mBannerTitle.setText(String.format("%d:%s",position + 1,mBannerlist.get(position).getResourceName()));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    /**
     * Created with the looper of the thread that constructs the fragment. The scheduler thread
     * only posts an empty message and the page change happens here. The pager is checked for null
     * because it may already be unbound.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(mLoopViewPager != null){
                mLoopViewPager.setCurrentItem(currentItem);
            }
        }
    };

    private class ViewPagerTask implements Runnable {

        @Override
        public void run() {
            // Advances in a cycle; with 4 banners currentItem goes 0, 1, 2, 3, 0. The scheduler
            // thread writes it and the Handler reads it.
            currentItem = (currentItem + 1) % mBannerlist.size();
            handler.obtainMessage().sendToTarget();
        }
    }

    /**
     * 功能模块：轮播图数据
     */
    @Override
    public void bannerListResult(List<CoursewareBean> temp) {
        // A null list is ignored and the current banner stays. An empty list still replaces the
        // adapter but also shows a placeholder background.
        if(temp != null){
            if(temp.size() == 0){
                mLoopViewPager.setBackgroundResource(R.mipmap.ic_courseware_banner);
            }
            mBannerlist = temp;
            mBannerAdapter = new BannerAdapter(getContext(),mBannerlist);
            mBannerAdapter.setPlayCourseListener(mCourseHelper);
            mLoopViewPager.setAdapter(mBannerAdapter);
            // A new listener each time, so the dots are rebuilt for the new list size.
            mLoopViewPager.setOnPageChangeListener(new BannerPageAdapter());

            // 刷新时先停止上一次的轮播任务
            if(scheduledExecutorService != null){
                // Stopping the old scheduler's repeating task keeps two timers from advancing the
                // same pager.
                scheduledExecutorService.shutdownNow();
            }
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            if(scheduledExecutorService != null){
                // First advance after 1 second, then one every 5 seconds.
                scheduledExecutorService.scheduleAtFixedRate(new ViewPagerTask(),
                        1, 5, TimeUnit.SECONDS);
            }
            if(temp != null && temp.size() > 0){
                // The title is set directly for the page already showing, because onPageSelected
                // fires only on a change.
                CoursewareBean bean = temp.get(mLoopViewPager.getCurrentItem());
                if(bean != null){
                    mBannerTitle.setText(String.format("%d:%s",mLoopViewPager.getCurrentItem() + 1,bean.getResourceName()));
                }
            }
        }
    }

    /**
     * 功能模块： 最新最热等数据刷新
     */
    @Override
    public void recommendListResult(RecommendBean temp) {
        // With no data, the old cards stay and a toast is shown.
        if(temp == null){
            toast(R.string.course_recommend);
            return;
        }
        // Otherwise all cards are rebuilt in the order micro (2), best (3), doc (1), picture (0);
        // a null or empty category adds no card.
        mRecommendRoot.removeAllViews();
        if(temp.getWkInfo() != null && temp.getWkInfo().size() > 0){
            mRecommendRoot.addView(createCardView(temp.getWkInfo(),2));
        }
        if(temp.getYkInfo() != null && temp.getYkInfo().size() > 0){
            mRecommendRoot.addView(createCardView(temp.getYkInfo(),3));
        }
        if(temp.getDocInfo() != null && temp.getDocInfo().size() > 0){
            mRecommendRoot.addView(createCardView(temp.getDocInfo(),1));
        }
        if(temp.getPicInfo() != null && temp.getPicInfo().size() > 0){
            mRecommendRoot.addView(createCardView(temp.getPicInfo(),0));
        }
    }

    /**
     * 创建最新最热等视图界面
     * @param coursewares 课程列表
     * @param tabType tab标识 0 图文 1 教案 2 微课 3 精品课程
     * @return 列表标准View
     */
    private View createCardView(List<CoursewareBean> coursewares,int tabType){
        View v = getActivity().getLayoutInflater().inflate(R.layout.item_main_center_course, null);
        TextView tvRecommendTitle = (TextView) v.findViewById(R.id.tiv_recommend);
        TextView tvRecommendMore = (TextView) v.findViewById(R.id.course_more);
        LinearLayout courseLayout = (LinearLayout) v.findViewById(R.id.course_root);
        // The more button carries the same tabType, which OnMoreClickListener turns into app_type.
        tvRecommendMore.setOnClickListener(new OnMoreClickListener(tabType));
        switch (tabType){
            case 0:
                tvRecommendTitle.setText(R.string.course_hot_other);
                break;
            case 1:
                tvRecommendTitle.setText(R.string.course_hot_doc);
                break;
            case 2:
                tvRecommendTitle.setText(R.string.course_hot_micor);
                break;
            case 3:
                tvRecommendTitle.setText(R.string.course_hot_best);
                break;
        }

        // One row per bean in list order; the whole list is passed so each row can tell whether it
        // is last.
        for (CoursewareBean bean : coursewares){
            courseLayout.addView(createCourseView(bean,coursewares));
        }
        return v;
    }

    /**
     * Built once in initData, then given to the banner adapter and used by every course row click.
     */
    private CheckCourseHelper mCourseHelper;

    private View createCourseView(final CoursewareBean courseware,List<CoursewareBean> list){
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_course_info,null);
        v.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.id2px(getContext(),R.dimen.common_item_large_space)
        ));
        // The resource id becomes the row's tag, and every row is also appended to mItemView.
        v.setTag(courseware.getResourceId());
        mItemView.add(v);
        ImageView imgCover = (ImageView) v.findViewById(R.id.cour_pic);
        TextView tvBobo = (TextView) v.findViewById(R.id.text_body);
        TextView tvTea = (TextView) v.findViewById(R.id.text_load_memory);
        TextView tvEvaluate = (TextView) v.findViewById(R.id.text_evalute);
        final TextView tvStudy = (TextView) v.findViewById(R.id.text_study);
        TextView tvType = (TextView) v.findViewById(R.id.course_type);
        View mLine = v.findViewById(R.id.item_line);
        if(list != null && list.size() > 0){
            // Compared by reference, not equals; only the row holding the list's last element
            // object hides its divider.
            if(list.get(list.size() - 1) == courseware){
                mLine.setVisibility(View.GONE);
            }else{
                mLine.setVisibility(View.VISIBLE);
            }
        }

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(courseware != null){
                    mCourseHelper.checkCourse(courseware, new CheckCourseHelper.CourseDetaliListener() {
                        @Override
                        public void onCourseLoaded(CoursewareBean library) {
                            //更新学习次数
                            int kickCount = library.getKickCount() + 1;
                            // After the course loads, the count plus one is shown locally without
                            // fetching the list again; a kick count of 12 displays 13.
                            AnimUtils.highlightUpToFirstMarker(String.format(getResources().getString(R.string.comment_study_hint),String.valueOf(kickCount)),getActivity().getResources().getColor(R.color.color_item_textcolor),tvStudy);
                        }
                    });
                }
            }
        });
        //加载封面
        Glide.with(mContext).load(PrefUtils.getServerAddress() + courseware.getCover()).placeholder(R.mipmap.ic_courseware).centerCrop().into(imgCover);
        //设置课程名称
        tvBobo.setText(courseware.getResourceName());
        //设置评分
        AnimUtils.highlightUpToLastMarker(String.format(getResources().getString(R.string.comment_score_hint),String.valueOf(courseware.getScore())),getActivity().getResources().getColor(R.color.color_item_textcolor),tvEvaluate);
        //教师名称
        tvTea.setText(courseware.getTeaName());
        //设置学习次数
        AnimUtils.highlightUpToFirstMarker(String.format(getResources().getString(R.string.comment_study_hint),String.valueOf(courseware.getKickCount())),getActivity().getResources().getColor(R.color.color_item_textcolor),tvStudy);
        //课程类型
        if(courseware.getResourceType() == 1){
            // Types 1, 0 and 2 each get their own label; any other value is labelled as best.
            tvType.setText(getResources().getString(R.string.lesson_plan));
        }else if(courseware.getResourceType() == 0){
            tvType.setText(getResources().getString(R.string.picture));
        }else if(courseware.getResourceType() == 2){
            tvType.setText(getResources().getString(R.string.main_center_micro));
        }else{
            tvType.setText(getResources().getString(R.string.main_center_best));
        }
        return v;
    }

    /**
     * Created lazily by showWaitingDialog.
     */
    private LoadingDialog mLoading;

    @Override
    public void checkVersion(String versionName, String versionInfo) {
        // The latest version and notes are stored even when no dialog ends up shown.
        mLastVersionName = versionName;
        mLastVersionInfo = versionInfo;
        final String apkPath = PrefUtils.getPrefString("version_apk_local_path");
        // Whether an earlier downloaded APK exists at the saved path decides if the dialog offers
        // install or download.
        final boolean installed = FileUtils.isFileAvailable(apkPath);
        // The dialog appears only when all three strings are non-empty and the current version
        // compares lower than the latest. An equal or newer current version shows nothing.
        if (!TextUtils.isEmpty(mLastVersionName) && !TextUtils.isEmpty(mCurAppVersionName)
                && !TextUtils.isEmpty(mLastVersionInfo)
                && AppSystemUtils.compareVersionName(mCurAppVersionName, mLastVersionName) < 0) {
            final ConfirmDialog dialog = new ConfirmDialog(getActivity(), R.style.CommonStyle);
            dialog.setTitle(getString(R.string.about_upgrade_info, mLastVersionName));
            // Release notes are rendered as HTML.
            dialog.setMessage(Html.fromHtml(mLastVersionInfo));
            dialog.setLeftButton(installed ? R.string.install:R.string.download, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (installed) {
                        AppSystemUtils.installApk(apkPath, getActivity());
                    } else {
                        //安装包不存在，自动下载安装
                        getPresenter().downApp();
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    public void downloadResult(String fileInfo) {
        // A null path means the download failed; otherwise the returned file path is installed.
        if (null == fileInfo) {
            toast(R.string.about_check_failed);
        } else {
            AppSystemUtils.installApk(fileInfo, getActivity());
        }
    }

    /**
     * Starts empty in initData and gains every course row that createCourseView builds.
     */
    private List<View> mItemView;
}
