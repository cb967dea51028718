package com.edu.viewlibrary.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 可循环的 ViewPager。内部用 {@link LoopPagerAdapterWrapper} 在首尾各加一页，停在这两页时无动画地跳到对应的真实页。
 * 对外的位置（getAdapter、getCurrentItem、setCurrentItem、页面监听）都是真实位置。
 */
public class LoopViewPager extends ViewPager {

    private LoopPagerAdapterWrapper wrapper;
    private boolean boundaryLooping = true;
    /** Whether the current wrapper adds the two extra pages; never for an empty adapter. */
    private boolean wrapperLoops;
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private OnPageChangeListener singleListener;

    public LoopViewPager(Context context) {
        super(context);
        super.addOnPageChangeListener(innerListener);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addOnPageChangeListener(innerListener);
    }

    /** false 时不加首尾两页，即不循环（引导页用）。在 setAdapter 之前或之后调用均可。 */
    public void setBoundaryLooping(boolean looping) {
        boundaryLooping = looping;
        if (wrapper != null) {
            PagerAdapter real = wrapper.getRealAdapter();
            int current = getCurrentItem();
            setAdapter(real);
            setCurrentItem(current, false);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        wrapper = adapter == null ? null : new LoopPagerAdapterWrapper(adapter);
        wrapperLoops = wrapper != null && boundaryLooping && adapter.getCount() > 0;
        if (wrapper != null) {
            wrapper.setLoopEnabled(wrapperLoops);
        }
        super.setAdapter(wrapper);
        setCurrentItem(0, false);
    }

    @Override
    public PagerAdapter getAdapter() {
        return wrapper != null ? wrapper.getRealAdapter() : null;
    }

    @Override
    public int getCurrentItem() {
        return wrapper != null ? wrapper.toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (wrapper == null) {
            super.setCurrentItem(item, smoothScroll);
            return;
        }
        int target = wrapper.toVirtualPosition(item);
        int realCount = wrapper.getRealCount();
        if (wrapperLoops && realCount > 1) {
            // Takes the shortest way round: from the last page, real page 0 is reached by moving
            // forward onto the trailing extra page.
            int current = super.getCurrentItem();
            for (int candidate : new int[]{target - realCount, target + realCount}) {
                if (candidate >= 0 && candidate < wrapper.getCount()
                        && Math.abs(candidate - current) < Math.abs(target - current)) {
                    target = candidate;
                }
            }
        }
        super.setCurrentItem(target, smoothScroll);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        singleListener = listener;
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void clearOnPageChangeListeners() {
        listeners.clear();
    }

    private List<OnPageChangeListener> targets() {
        List<OnPageChangeListener> all = new ArrayList<>(listeners);
        if (singleListener != null) {
            all.add(singleListener);
        }
        return all;
    }

    /** Jumps from an extra boundary page to the real page it shows, without animation. */
    private void fixBoundary() {
        int position = super.getCurrentItem();
        if (wrapper != null && wrapperLoops && (position == 0 || position == wrapper.getCount() - 1)) {
            super.setCurrentItem(wrapper.toVirtualPosition(wrapper.toRealPosition(position)), false);
        }
    }

    private final OnPageChangeListener innerListener = new OnPageChangeListener() {
        private int lastRealPosition = -1;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (wrapper == null) {
                return;
            }
            int real = wrapper.toRealPosition(position);
            for (OnPageChangeListener l : targets()) {
                l.onPageScrolled(real, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (wrapper == null) {
                return;
            }
            int real = wrapper.toRealPosition(position);
            // The boundary jump selects the same real page again; that is not reported twice.
            if (real != lastRealPosition) {
                lastRealPosition = real;
                for (OnPageChangeListener l : targets()) {
                    l.onPageSelected(real);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == SCROLL_STATE_IDLE) {
                fixBoundary();
            }
            for (OnPageChangeListener l : targets()) {
                l.onPageScrollStateChanged(state);
            }
        }
    };
}
