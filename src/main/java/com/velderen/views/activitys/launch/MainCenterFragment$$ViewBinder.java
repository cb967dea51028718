/*
 * Copies six views from the fragment's inflated layout into the matching fields of a
 * MainCenterFragment. bind looks each view up by resource id in source and casts it to the field's
 * type, and unbind clears the same six fields. The quoted field names only appear in the error
 * raised when a view is absent or of the wrong type.
 */
package com.velderen.views.activitys.launch;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.edu.viewlibrary.view.EduTabWidget;
import com.edu.viewlibrary.view.banner.LoopViewPager;
import com.edu.viewlibrary.view.swipe.NestRefreshLayout;
import com.velderen.R;

public class MainCenterFragment$$ViewBinder<T extends MainCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes a required lookup and then a cast on the same id, so a layout without that
    // id fails here instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.nrl_root, "field 'mNrlRefresh'");
    target.mNrlRefresh = finder.castView(view, R.id.nrl_root, "field 'mNrlRefresh'");
    view = finder.findRequiredView(source, R.id.tab_widget, "field 'mTabWidget'");
    target.mTabWidget = finder.castView(view, R.id.tab_widget, "field 'mTabWidget'");
    view = finder.findRequiredView(source, R.id.banner_title, "field 'mBannerTitle'");
    target.mBannerTitle = finder.castView(view, R.id.banner_title, "field 'mBannerTitle'");
    view = finder.findRequiredView(source, R.id.banner_view, "field 'mLoopViewPager'");
    target.mLoopViewPager = finder.castView(view, R.id.banner_view, "field 'mLoopViewPager'");
    view = finder.findRequiredView(source, R.id.recommend_root, "field 'mRecommendRoot'");
    target.mRecommendRoot = finder.castView(view, R.id.recommend_root, "field 'mRecommendRoot'");
    view = finder.findRequiredView(source, R.id.banner_view_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.banner_view_indicator, "field 'mIndicator'");
  }

  /**
   * Run once the views are gone, so the fragment keeps no reference to the old hierarchy.
   */
  @Override public void unbind(T target) {
    target.mNrlRefresh = null;
    target.mTabWidget = null;
    target.mBannerTitle = null;
    target.mLoopViewPager = null;
    target.mRecommendRoot = null;
    target.mIndicator = null;
  }
}
