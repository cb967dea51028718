/*
 * Shows a row of dot views that mirror a ViewPager's pages. setViewPager rebuilds one dot per
 * adapter item and registers pageChangeListener, which swaps drawables, animates the old and new
 * dots, stores currentPosition and forwards to OnPageSelectListener. initDefaults inflates four
 * animators: an animated select/unselect pair for page changes and a zero-duration pair used while
 * building dots. scheduleNextPage and stopAutoPlay post or cancel a delayed advance, and they act
 * only when autoPlayHandler is non-null.
 */
package com.edu.viewlibrary.view.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AnimatorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.edu.viewlibrary.R;
import com.edu.viewlibrary.utils.DensityUtils;

/**
 * 指示器
 */
public class CircleIndicator extends LinearLayout {
    private ViewPager viewPager;
    /**
     * A value of -1 means "not set"; initDefaults replaces any negative size or margin with 5dp.
     */
    private int indicatorMargin = -1;
    private int indicatorWidth = -1;
    private int indicatorHeight = -1;
    @AnimatorRes
    private int animatorRes = R.anim.scale_with_alpha;
    /**
     * When this is 0, unselect animations replay the forward animator through ReverseInterpolator.
     */
    private int reverseAnimatorRes = 0;
    private Animator selectedAnimator;
    private Animator selectedInstantAnimator;
    private Animator unselectedAnimator;
    private Animator unselectedInstantAnimator;
    private int selectedDrawableRes = R.drawable.shape_blue_radius;
    private int unselectedDrawableRes = R.drawable.shape_gray_radius;
    /**
     * -1 means no dot is selected yet, so the first onPageSelected only selects and unselects
     * nothing.
     */
    private int currentPosition = -1;
    private OnPageSelectListener pageSelectListener;

    private AutoPlayHandler autoPlayHandler;

    public CircleIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Order matters: initDefaults fills only values left negative or zero by readAttributes,
        // and it inflates the animators from the resolved resource IDs.
        readAttributes(context, attrs);
        initDefaults(context);
    }

    //读取属性
    private void readAttributes(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.CircleIndicator);
            indicatorWidth = array.getDimensionPixelSize(R.styleable.CircleIndicator_ci_width, -1);
            indicatorHeight = array.getDimensionPixelSize(R.styleable.CircleIndicator_ci_height, -1);
            indicatorMargin = array.getDimensionPixelSize(R.styleable.CircleIndicator_ci_margin, -1);
            animatorRes = array.getResourceId(R.styleable.CircleIndicator_ci_animator, R.anim.scale_with_alpha);
            reverseAnimatorRes = array.getResourceId(R.styleable.CircleIndicator_ci_animator_reverse, 0);
            selectedDrawableRes = array.getResourceId(R.styleable.CircleIndicator_ci_drawable, R.drawable.shape_blue_radius);
            unselectedDrawableRes = array.getResourceId(R.styleable.CircleIndicator_ci_drawable_unselected, R.drawable.shape_gray_radius);
            int orientation = array.getInt(R.styleable.CircleIndicator_ci_orientation, -1);
            // Any value other than VERTICAL, including the -1 default, gives horizontal. A
            // negative gravity falls back to CENTER.
            setOrientation(orientation == VERTICAL ? VERTICAL : HORIZONTAL);
            int gravity = array.getInt(R.styleable.CircleIndicator_ci_gravity, -1);
            setGravity(gravity >= 0 ? gravity : Gravity.CENTER);
            array.recycle();
        }
    }

    //初始化 默认
    private void initDefaults(Context context) {
        indicatorWidth = (indicatorWidth < 0) ? DensityUtils.dip2px(getContext(), 5) : indicatorWidth;
        indicatorHeight = (indicatorHeight < 0) ? DensityUtils.dip2px(getContext(), 5) : indicatorHeight;
        indicatorMargin = (indicatorMargin < 0) ? DensityUtils.dip2px(getContext(), 5) : indicatorMargin;
        animatorRes = (animatorRes == 0) ? R.anim.scale_with_alpha : animatorRes;
        selectedAnimator = createAnimator(context);
        selectedInstantAnimator = createAnimator(context);
        // Zero duration makes the dots built by refreshIndicator jump straight to their final
        // selected or unselected look.
        selectedInstantAnimator.setDuration(0);
        unselectedAnimator = createReverseAnimator(context);
        unselectedInstantAnimator = createReverseAnimator(context);
        unselectedInstantAnimator.setDuration(0);
        selectedDrawableRes = (selectedDrawableRes == 0) ? R.drawable.shape_blue_radius : selectedDrawableRes;
        unselectedDrawableRes = (unselectedDrawableRes == 0) ? R.drawable.shape_gray_radius : unselectedDrawableRes;
    }

    private Animator createAnimator(Context context) {
        return AnimatorInflater.loadAnimator(context, animatorRes);
    }

    private Animator createReverseAnimator(Context context) {
        Animator animator;
        if (reverseAnimatorRes == 0) {
            animator = AnimatorInflater.loadAnimator(context, animatorRes);
            // Reuses the forward animation backwards, so the selected effect visibly undoes
            // itself.
            animator.setInterpolator(new ReverseInterpolator());
        } else {
            animator = AnimatorInflater.loadAnimator(context, reverseAnimatorRes);
        }
        return animator;
    }

    /**
     * refresh indicator state
     */
    private void refreshIndicator() {
        //reset view
        removeAllViews();
        // Called only from setViewPager after the pager and adapter are checked non-null. An
        // adapter with 0 items leaves no dots.
        int count = viewPager.getAdapter().getCount();
        if (count > 0) {
            int currentItem = viewPager.getCurrentItem();
            for (int i = 0; i < count; i++) {
                if (currentItem == i) {
                    addIndicatorItem(selectedDrawableRes, selectedInstantAnimator);
                } else {
                    addIndicatorItem(unselectedDrawableRes, unselectedInstantAnimator);
                }
            }
        }
    }

    /**
     * add indicator item
     */
    private void addIndicatorItem(@DrawableRes int backgroundDrawableId, Animator animator) {

        // The instant animators are shared by all dots and retargeted for each one; ending first
        // snaps the previous target to its final state.
        if (animator.isRunning()) {
            animator.end();
            animator.cancel();
        }
        View Indicator = new View(getContext());
        Indicator.setBackgroundResource(backgroundDrawableId);
        // addView with a width and height creates LinearLayout params, hence the cast. Margins on
        // both sides make the gap between dots twice the margin, for example 5dp+5dp=10dp.
        addView(Indicator, indicatorWidth, indicatorHeight);
        LayoutParams params = (LayoutParams) Indicator.getLayoutParams();
        params.leftMargin = indicatorMargin;
        params.rightMargin = indicatorMargin;
        Indicator.setLayoutParams(params);
        animator.setTarget(Indicator);
        animator.start();
    }

    /**set viewPager and init indicator
     * @param viewPager the ViewPager
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            // Detaches from the previous pager so it no longer drives this indicator.
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        if (this.viewPager != null && this.viewPager.getAdapter() != null) {
            // Resets the position so the forced onPageSelected below does not unselect a dot index
            // carried over from an earlier pager.
            currentPosition = -1;
            refreshIndicator();
            // Removing before adding prevents a double registration when the same pager is passed
            // again.
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
            this.viewPager.addOnPageChangeListener(pageChangeListener);
            // Runs the listener once by hand to animate the current dot and notify
            // pageSelectListener without waiting for a page change.
            pageChangeListener.onPageSelected(this.viewPager.getCurrentItem());
        }
    }

    public void stopAutoPlay() {
        if (autoPlayHandler != null) {
            autoPlayHandler.removeMessages(AutoPlayHandler.MSG_AUTO_PLAY);
        }
    }

    public void scheduleNextPage() {
        if (autoPlayHandler != null) {
            autoPlayHandler.removeMessages(AutoPlayHandler.MSG_AUTO_PLAY);
            // Removing first keeps at most one pending advance, which fires 3000 ms later.
            autoPlayHandler.sendEmptyMessageDelayed(AutoPlayHandler.MSG_AUTO_PLAY, 3000);
        }
    }

    /**
     * 添加状态改变接口,并实现onPageSelected2(int position)方法
     * @param pageSelectListener onPageSelectListener
     */
    public void setOnPageSelectListener(OnPageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }

    public interface OnPageSelectListener {
        void onPageSelected2(int position);
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        private boolean firstScroll = true;

        @Override
        public void onPageSelected(int position) {

            if (viewPager.getAdapter() == null || viewPager.getAdapter().getCount() <= 0) {
                //nothing to do
                return;
            }
            // end() jumps a running animation to its final values before the animator is
            // retargeted, so the previous dot is not left mid-animation.
            if (unselectedAnimator.isRunning()) {
                unselectedAnimator.end();
                unselectedAnimator.cancel();
            }
            if (selectedAnimator.isRunning()) {
                selectedAnimator.end();
                selectedAnimator.cancel();
            }

            if (currentPosition >= 0) {
                View currentIndicator = getChildAt(currentPosition);
                if (currentIndicator != null) {
                    currentIndicator.setBackgroundResource(unselectedDrawableRes);
                    unselectedAnimator.setTarget(currentIndicator);
                    unselectedAnimator.start();
                }
            }
            // getChildAt returns null for a position beyond the dot count, so such a page changes
            // no dot but still updates currentPosition.
            View selectedIndicator = getChildAt(position);
            if (selectedIndicator != null) {
                selectedIndicator.setBackgroundResource(selectedDrawableRes);
                selectedAnimator.setTarget(selectedIndicator);
                selectedAnimator.start();
            }

            currentPosition = position;
            if (pageSelectListener != null) {
                pageSelectListener.onPageSelected2(position);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (!firstScroll) {
                stopAutoPlay();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Each time scrolling settles, the next automatic advance is rescheduled.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scheduleNextPage();
            }
        }
    };

    private class ReverseInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            // Mirrors progress, for example 0.25 becomes 0.75, so the animation runs from its end
            // back to its start.
            return Math.abs(1.0f - input);
        }
    }

    private class AutoPlayHandler extends Handler {
        static final int MSG_AUTO_PLAY = 1;
        CircleIndicator indicator;

        @Override
        public void handleMessage(Message msg) {
            if (indicator.viewPager != null) {
                // Advances one page past the position last reported by pageChangeListener.
                indicator.viewPager.setCurrentItem(indicator.currentPosition + 1);
            }
        }
    }
}
