/*
 * Wraps a PagerAdapter and, while looping is enabled, adds one virtual page before the first item
 * and one after the last, so the count is the real count plus 2. Virtual positions are mapped back
 * to real ones by modulo before they reach the wrapped adapter, except for fragment adapters,
 * which get the raw position. Items destroyed at the boundary positions are held in cachedItems
 * and handed back on the next instantiateItem for the same position. The other PagerAdapter calls
 * pass straight through to the wrapped adapter.
 */
package com.edu.viewlibrary.view.banner;

import android.os.Parcelable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Loops {@link PagerAdapter}.
 */

public class LoopPagerAdapterWrapper extends PagerAdapter {

    private PagerAdapter adapter;

    private boolean loopEnabled = true;

    private boolean cacheEnabled = true;

    /**
     * keep item until the item is items before or after.
     */
    private SparseArray<ToDestroy> cachedItems = new SparseArray<>();

    LoopPagerAdapterWrapper(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    private int getFirstItemOffset() {
        // When looping, virtual page 0 is the extra copy placed before the first real page, so
        // real pages start at 1.
        return loopEnabled ? 1 : 0;
    }

    private int getLastItemPosition() {
        // Example: with 3 real pages and looping, the result is 1+3-1=3, so virtual positions 1..3
        // hold the real pages.
        return getFirstItemOffset() + getRealCount() - 1;
    }


    int toRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        }
        if (!loopEnabled) {
            return position;
        }

        // Java's % keeps the sign, hence the correction. Example with 3 real pages: position 0
        // gives -1%3=-1, then 2 (the last page); position 4 gives 3%3=0 (the first page).
        int realPosition = (position - getFirstItemOffset()) % realCount;
        if (realPosition < 0) {
            realPosition += realCount;
        }
        return realPosition;
    }

    @Override
    public int getCount() {
        int genuineCount = getRealCount();
        return loopEnabled ? genuineCount + 2 : genuineCount;
    }

    public int getRealCount() {
        return adapter.getCount();
    }

    @Override
    public void startUpdate(ViewGroup v) {
        adapter.startUpdate(v);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        int virtualPosition ;
        if(adapter instanceof FragmentPagerAdapter || adapter instanceof FragmentStatePagerAdapter){
            virtualPosition = position;
        }else{
            virtualPosition = toRealPosition(position);
        }

        // if position is out of range, use the ToDestroy object cached by destroyItem()
        if (cacheEnabled) {
            // Keyed by virtual position; a hit is removed and its object reused instead of asking
            // the adapter for a new one.
            ToDestroy toDestroy = cachedItems.get(position);
            if (toDestroy != null) {
                cachedItems.remove(position);
                return toDestroy.object;
            }
        }
        return adapter.instantiateItem(container, virtualPosition);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        int firstItemPosition = getFirstItemOffset();
        int realLastItemPosition = getLastItemPosition();

        int realPosition ;
        if(adapter instanceof FragmentPagerAdapter || adapter instanceof FragmentStatePagerAdapter){
            realPosition = position;
        }else{
            realPosition = toRealPosition(position);
        }

        // cache the item to destroy until it goes out of page range
        if (cacheEnabled && (position == firstItemPosition || position == realLastItemPosition)) {
            cachedItems.put(position, new ToDestroy(container, realPosition, object));
        } else {
            adapter.destroyItem(container, realPosition, object);
        }
    }

    @Override
    public void finishUpdate(ViewGroup v) {
        adapter.finishUpdate(v);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return adapter.isViewFromObject(view, o);
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        adapter.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Passes the virtual position unmapped to the wrapped adapter.
        adapter.setPrimaryItem(container, position, object);
    }

    void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    public int toVirtualPosition(int position) {
        // Example: with looping, real page 0 is virtual page 1.
        return loopEnabled ? position + 1 : position;
    }

    public PagerAdapter getRealAdapter() {
        return adapter;
    }

    /**
     * store ViewGroup & position & object of {@link #destroyItem(ViewGroup, int, Object)}
     */
    static class ToDestroy {
        /**
         * Stored on destroy, but instantiateItem reads back only object.
         */
        ViewGroup container;
        int position;
        Object object;

        public ToDestroy(ViewGroup container, int position, Object object) {
            this.container = container;
            this.position = position;
            this.object = object;
        }
    }
}
