/*
 * Shows a first-run guide of four full-screen images in a pager with a dot indicator, then leaves
 * for the main or login screen. Tapping the enter button stores the installed version code under
 * "enter_app_version", the key LaunchActivity compares to decide whether to show this guide again.
 * The tap also deletes a previously stored APK file if it still exists.
 */
package com.velderen.views.activitys.launch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.utils.AppSystemUtils;
import com.edu.viewlibrary.view.banner.CircleIndicator;
import com.edu.viewlibrary.view.banner.LoopViewPager;
import com.velderen.R;
import com.velderen.utils.FileUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.account.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * GuideActivity 引导界面，第一次进入
 */
public class GuideActivity extends BasicActivity implements View.OnClickListener, CircleIndicator.OnPageSelectListener {

    private LoopViewPager viewPager;
    private CircleIndicator indicator;
    private TextView enterButton;

    /**
     * Looks up views in the layout that onCreate sets, so setContentView must already have run.
     */
    @Override
    protected void initView() {
        enterButton = (TextView) findViewById(R.id.enter_app);
        viewPager = (LoopViewPager) findViewById(R.id.viewpager);
        indicator = (CircleIndicator) findViewById(R.id.indicator);

        enterButton.setOnClickListener(this);
        indicator.setOnPageSelectListener(this);
        GuidePageAdapter adapter = new GuidePageAdapter();
        viewPager.setBoundaryLooping(false);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
    }


    /**
     * Once this version is stored, a later launch skips the guide until the installed version code
     * rises.
     */
    @Override
    public void onClick(View v) {
        //当前版本
        PrefUtils.put("enter_app_version", AppSystemUtils.getVersionCode(this));
        //是否删除apk版本
        String localFile = PrefUtils.getString("version_apk_local_path");
        if (FileUtils.isFileExists(localFile))
            FileUtils.deleteFile(localFile);
        AccountManager manager = AccountManager.getInstance();
        // Goes to MainActivity only when the account is logged in and holds a non-empty token,
        // otherwise to LoginActivity. The finish call below keeps back from returning to the
        // guide.
        if (manager.isLoggedIn() && !TextUtils.isEmpty(manager.getToken())) {
            Intent intent = new Intent(GuideActivity.this, MainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onPageSelected2(int position) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    }

    /**
     * All four pages are built once in the constructor, and the same views are added and removed
     * as the pager moves; that is why isViewFromObject can compare by identity.
     */
    private class GuidePageAdapter extends PagerAdapter {
        private List<View> pageViews = new ArrayList<View>();

        public GuidePageAdapter() {
            pageViews.add(createPageView(0));
            pageViews.add(createPageView(1));
            pageViews.add(createPageView(2));
            pageViews.add(createPageView(3));
        }

        /**
         * Positions 0 to 2 get their own image; 3 and any other value fall through to the fourth
         * image.
         */
        private ImageView createPageView(int position) {
            ImageView imageView = new ImageView(GuideActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            switch (position) {
                case 0:
                    imageView.setImageResource(R.mipmap.guide_1);
                    break;

                case 1:
                    imageView.setImageResource(R.mipmap.guide_2);
                    break;

                case 2:
                    imageView.setImageResource(R.mipmap.guide_3);
                    break;

                default:
                    imageView.setImageResource(R.mipmap.guide_4);
                    break;
            }
            return imageView;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the view itself as the page key. destroyItem detaches that view but leaves
            // it in pageViews for reuse.
            View v = pageViews.get(position);
            container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return pageViews == null ? 0 : pageViews.size();
        }
    }
}
