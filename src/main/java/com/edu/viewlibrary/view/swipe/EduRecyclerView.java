/*
 * Builds a FrameLayout with an empty-state view underneath a SwipeRefreshLayout that wraps a
 * SwipeMenuRecyclerView. A scroll listener calls checkLoadMore on downward scrolls and whenever
 * scrolling stops. A data observer on the current adapter calls dataChanged, which clears the
 * pending load-more and toggles the empty view. The loadingMore flag is the state they share: the
 * load-more callback sets it, and data changes, finishLoadMore or refreshComplete clear it. The
 * callback therefore fires once per arrival at the bottom until one of those happens.
 */
package com.edu.viewlibrary.view.swipe;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表控件：下拉刷新（SwipeRefreshLayout）+ {@link SwipeMenuRecyclerView}，滑到底部时回调加载更多；
 * 适配器没有条目时显示空数据提示（图片 + 文字，见 {@link #setEmptyParam(int, int)}）。
 * 空数据提示在列表下层，所以空列表也能下拉刷新。
 */
public class EduRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout refreshLayout;
    private final SwipeMenuRecyclerView recyclerView;
    private final LinearLayout emptyView;
    private final ImageView emptyImage;
    private final TextView emptyText;

    private ISwipeRefresh.OnLoadMoreListener loadMoreListener;
    /**
     * Gates only the load-more callback; scrolling itself is unaffected.
     */
    private boolean canPullUp = true;
    /**
     * Set when onLoadMore is called; it blocks further calls until data changes or the caller
     * clears it.
     */
    private boolean loadingMore;
    private RecyclerView.Adapter adapter;

    /**
     * Full changes, insertions and removals each count as the end of a pending load-more.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            dataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            dataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            dataChanged();
        }
    };

    public EduRecyclerView(Context context) {
        this(context, null);
    }

    public EduRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyView = new LinearLayout(context);
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyView.setGravity(Gravity.CENTER);
        emptyImage = new ImageView(context);
        emptyText = new TextView(context);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setTextColor(0xFF999999);
        // Puts 10 dp of space above the text, converted to pixels with the screen density.
        emptyText.setPadding(0, (int) (10 * context.getResources().getDisplayMetrics().density), 0, 0);
        emptyView.addView(emptyImage);
        emptyView.addView(emptyText);
        emptyView.setVisibility(GONE);
        // Added before the refresh layout, which places it below that layout in drawing order.
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        refreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new SwipeMenuRecyclerView(context);
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Only scrolls that move the content up (dy > 0) check; scrolling back toward the
                // top never triggers a load.
                if (dy > 0) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // The idle check catches a list that came to rest at the bottom without another
                // positive scroll event.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }
        });
    }

    /** Calls the load-more listener once when the list cannot scroll further down. */
    private void checkLoadMore() {
        // canScrollVertically(1) is false once the end of the list is visible. An empty adapter is
        // excluded, so an empty list, which also cannot scroll, never pages, and a running
        // pull-down refresh suppresses loading too.
        if (loadMoreListener != null && canPullUp && !loadingMore && !refreshLayout.isRefreshing()
                && adapter != null && adapter.getItemCount() > 0 && !recyclerView.canScrollVertically(1)) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }

    private void dataChanged() {
        // Any data change ends a pending load-more, so the next arrival at the bottom can fire
        // again.
        loadingMore = false;
        boolean error = adapter instanceof IRecyclerStateInterface && ((IRecyclerStateInterface) adapter).isError();
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        // Shown only when there are no items and the adapter reports no error; a null adapter also
        // shows it.
        emptyView.setVisibility(empty && !error ? VISIBLE : GONE);
    }

    public SwipeMenuRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // The observer is removed from the old adapter first, so that adapter's later changes no
        // longer reach this view.
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        recyclerView.setAdapter(adapter);
        // Runs once right away so the empty view matches the new adapter before any change
        // notification arrives.
        dataChanged();
    }

    public void setOnRefreshListener(final ISwipeRefresh.OnRefreshListener listener) {
        // A null listener clears the inner one; otherwise the wrapper adapts the inner callback to
        // ISwipeRefresh's no-argument one.
        refreshLayout.setOnRefreshListener(listener == null ? null : new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    public void setOnLoadMoreListener(ISwipeRefresh.OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }

    /** Ends both the pull-down refresh and a pending load-more. */
    public void refreshComplete() {
        refreshLayout.setRefreshing(false);
        loadingMore = false;
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    public void setCanPullDown(boolean canPullDown) {
        // Enables or disables the whole SwipeRefreshLayout, which turns the pull-down gesture on
        // or off.
        refreshLayout.setEnabled(canPullDown);
    }

    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    public void setEmptyParam(int imgRes, int strRes) {
        emptyImage.setImageResource(imgRes);
        emptyText.setText(strRes);
    }
}
