/*
 * Shows a looping pager of photos passed in through the "photo_priview_key" extra, opening at the
 * "intent_index" position. initView builds one indicator dot per photo, attaches the adapter and
 * page listener, and then jumps to the start page. onPageSelected keeps the dots in step by
 * mapping the pager position onto the photo list. The back button finishes the activity.
 */
package com.velderen.views.activitys.course;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.view.banner.LoopViewPager;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.views.adapters.PhotoPreviewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册查看
 */
@MvpLayoutId(layoutID = R.layout.activity_photo_preview)
public class PhotoPreviewActivity extends BasicActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.banner_view)
    LoopViewPager bannerView;
    @Bind(R.id.back_btn)
    ImageView backBtn;

    @Bind(R.id.banner_view_indicator)
    LinearLayout mDotViewLayout;
    PhotoPreviewAdapter mPhotoPreviewAdapter;
    private List<ImageView> dotViewLists;
    private ArrayList<BaseBean> mCloudBeanList;
    /**
     * Page currently shown; it starts from the "intent_index" extra, defaults to 0 and is updated
     * on every page change.
     */
    private int mCurPosition = 0;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        dotViewLists = new ArrayList<>();
        mCloudBeanList = getIntent().getParcelableArrayListExtra("photo_priview_key");
        mCurPosition = getIntent().getIntExtra("intent_index", 0);
        if (mDotViewLayout != null) {
            // Earlier dots are removed so the row holds exactly one dot per photo.
            mDotViewLayout.removeAllViews();
        }
        // With a null or empty photo list no dots are built, and onPageSelected then skips its
        // loop too.
        if (mCloudBeanList != null && mCloudBeanList.size() > 0) {
            for (int i = 0; i < mCloudBeanList.size(); i++) {
                ImageView dotView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                params.leftMargin = 10;
                params.rightMargin = 10;
                // When the dots are built, dot 0 is drawn as selected whatever the start index is.
                if (i == 0) {
                    dotView.setBackgroundResource(R.drawable.shape_banner_dot_select);
                } else {
                    dotView.setBackgroundResource(R.drawable.shape_banner_dot_unselect);
                }
                mDotViewLayout.addView(dotView, params);
                dotViewLists.add(dotView);
            }
        }
        // The page listener is set before setCurrentItem, so the jump to the start page goes
        // through the same listener as a swipe.
        mPhotoPreviewAdapter = new PhotoPreviewAdapter(this, mCloudBeanList);
        bannerView.setAdapter(mPhotoPreviewAdapter);
        bannerView.setOnPageChangeListener(this);
        bannerView.setCurrentItem(mCurPosition);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int
            positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mCurPosition = position;
        if (mCloudBeanList != null && mCloudBeanList.size() > 0) {
            for (int i = 0; i < mCloudBeanList.size(); i++) {
                // The remainder maps any page position beyond the list size back into range. For
                // example, with 5 photos, position 7 selects dot 2 and clears the other four.
                if (position % mCloudBeanList.size() == i) {
                    dotViewLists.get(i).setBackgroundResource(R.drawable.shape_banner_dot_select);
                } else {
                    dotViewLists.get(i).setBackgroundResource(R.drawable.shape_banner_dot_unselect);
                }
            }
        }
    }
}
