/*
 * Shows two equal-width tabs, filter and order. setCondition decides which filter popup exists: a
 * SearchPopupWindow built from the condition, or a CoursePopupWindow when the condition is null;
 * only one is ever non-null. The order tab cycles through the condition's order list, or two
 * built-in orders, and reports the chosen value to the listener matching the active popup. Both
 * popups are handed this view through setCollapsibleActionView, and onActionViewExpanded and
 * onActionViewCollapsed restyle the filter tab. Before setCondition no popup exists, so the filter
 * tab does nothing.
 */
package com.velderen.views.custom_view;

import android.content.Context;
import android.support.v7.view.CollapsibleActionView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velderen.R;
import com.velderen.beans.ConditionBean;
import com.velderen.beans.LabelBean;
import com.velderen.views.custom_view.popup.CoursePopupWindow;
import com.velderen.views.custom_view.popup.SearchPopupWindow;

import java.util.List;

/**
 * 列表上方的"筛选 / 排序"条。有 ConditionBean 时筛选用下拉的 SearchPopupWindow,
 * 没有时用从右侧弹出、逐级向服务器取条件的 CoursePopupWindow; 排序在各排序方式间轮换
 */
public class SearchSortView extends LinearLayout implements View.OnClickListener, CollapsibleActionView {

    private final TextView mFilter, mOrder;
    /**
     * Listeners are kept so a popup created later by setCondition gets them; the setters also
     * forward to an existing popup, so setters and setCondition work in either order.
     */
    private SearchPopupWindow.OnSearchListener mSearchListener;
    private CoursePopupWindow.OnSearchListener mCourseListener;
    private SearchPopupWindow mSearchPopup;
    private CoursePopupWindow mCoursePopup;
    /**
     * Null or empty means the two fallback orders, time and hot.
     */
    private List<LabelBean> mOrders;
    private int mOrderIndex;

    public SearchSortView(Context context) {
        this(context, null);
    }

    public SearchSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xFFFFFFFF);
        mFilter = tab(context, R.string.appmisc_filter);
        mOrder = tab(context, R.string.appmisc_order_time);
    }

    private TextView tab(Context context, int text) {
        TextView tab = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        tab.setPadding(0, pad, 0, pad);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(0xFF333333);
        tab.setText(text);
        tab.setOnClickListener(this);
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tab;
    }

    public void setOnSearchListener(SearchPopupWindow.OnSearchListener listener) {
        mSearchListener = listener;
        if (mSearchPopup != null) mSearchPopup.setOnSearchListener(listener);
    }

    public void setOnCourseListener(CoursePopupWindow.OnSearchListener listener) {
        mCourseListener = listener;
        if (mCoursePopup != null) mCoursePopup.setOnSearchListener(listener);
    }

    /**
     * @param condition 服务器给的筛选条件, 为 null 时改用逐级请求的 CoursePopupWindow
     * @param pageType  列表类型, 决定 SearchPopupWindow 显示哪几行
     */
    public void setCondition(ConditionBean condition, int pageType) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Drops both old popups so only the one built below is used.
        mSearchPopup = null;
        mCoursePopup = null;
        mOrders = condition == null ? null : condition.getOrderList();
        // Each new condition starts again at the first order.
        mOrderIndex = 0;
        updateOrderText();
        if (condition != null) {
            mSearchPopup = new SearchPopupWindow(getContext(), condition, pageType,
                    inflater.inflate(R.layout.popup_search_filter_appmisc, null));
            mSearchPopup.setOutsideTouchable(true);
            mSearchPopup.setCollapsibleActionView(this);
            mSearchPopup.setOnSearchListener(mSearchListener);
        } else {
            mCoursePopup = new CoursePopupWindow(inflater.inflate(R.layout.popup_course_filter_appmisc, null), getContext());
            mCoursePopup.setOutsideTouchable(true);
            mCoursePopup.setCollapsibleActionView(this);
            mCoursePopup.setOnSearchListener(mCourseListener);
        }
    }

    private int orderCount() {
        // Two fallback orders when the server list is null or empty.
        return mOrders != null && !mOrders.isEmpty() ? mOrders.size() : 2;
    }

    private void updateOrderText() {
        if (mOrders != null && !mOrders.isEmpty()) mOrder.setText(mOrders.get(mOrderIndex).getPropName());
        else mOrder.setText(mOrderIndex == 0 ? R.string.appmisc_order_time : R.string.appmisc_order_hot);
    }

    private int orderValue() {
        if (mOrders != null && !mOrders.isEmpty()) {
            try {
                // The entry's propVal is the order code, e.g. "2" → 2; a non-numeric value falls
                // back to the list index.
                return Integer.parseInt(mOrders.get(mOrderIndex).getPropVal());
            } catch (NumberFormatException e) {
                return mOrderIndex;
            }
        }
        // Fallback code is the index itself: 0 for time, 1 for hot.
        return mOrderIndex;
    }

    @Override
    public void onClick(View v) {
        if (v == mOrder) {
            // Wraps around, e.g. with 3 orders 0 → 1 → 2 → 0.
            mOrderIndex = (mOrderIndex + 1) % orderCount();
            updateOrderText();
            // The search listener gets the value only when a SearchPopupWindow exists and that
            // listener is set; otherwise the course listener, if set, gets it.
            if (mSearchPopup != null && mSearchListener != null) mSearchListener.onSearchOrder(orderValue());
            else if (mCourseListener != null) mCourseListener.courseSearchOrder(orderValue());
        } else if (mSearchPopup != null) {
            if (mSearchPopup.isExpanded()) mSearchPopup.dismiss();
            else mSearchPopup.showAsDropDown(this);
        } else if (mCoursePopup != null) {
            if (mCoursePopup.isExpand()) mCoursePopup.dismiss();
            else mCoursePopup.showAtLocation(getRootView(), Gravity.RIGHT | Gravity.TOP, 0, 0);
        }
    }

    /** 筛选框展开 */
    @Override
    public void onActionViewExpanded() {
        mFilter.setSelected(true);
        mFilter.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    /** 筛选框收起 */
    @Override
    public void onActionViewCollapsed() {
        mFilter.setSelected(false);
        mFilter.setTextColor(0xFF333333);
    }
}
