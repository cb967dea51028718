/*
 * Builds swipe menus without extra views: a dragged row is shifted with translationX, and
 * dispatchDraw paints the buttons into the strip the row leaves. The mode field ties the touch
 * handlers together. A leftward, mostly horizontal move accepted by startDrag sets DRAG, and a
 * touch that starts while a menu is showing sets MENU_TAP or CLOSE_TAP. onTouchEvent then consumes
 * the gesture until UP or CANCEL resets it to NONE. prepareMenu fills menuView, menu and
 * menuWidth, which dragging, hit testing, animation and drawing all share.
 */
package com.edu.viewlibrary.view.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 条目可向左滑出右侧菜单的 RecyclerView。菜单由 {@link SwipeMenuCreator} 按条目类型创建，
 * 绘制在条目滑开后露出的区域；点击菜单按钮回调 {@link OnSwipeMenuItemClickListener}（direction 为 -1）。
 * 菜单打开时，点在菜单以外的地方会先关闭菜单。
 */
public class SwipeMenuRecyclerView extends RecyclerView implements Closeable {
    private static final int DIRECTION_RIGHT = -1;
    /**
     * NONE leaves the gesture to RecyclerView; any other mode means this view owns the gesture
     * until the finger lifts.
     */
    private static final int NONE = 0, DRAG = 1, MENU_TAP = 2, CLOSE_TAP = 3;

    private SwipeMenuCreator menuCreator;
    private OnSwipeMenuItemClickListener menuItemClickListener;

    private final int touchSlop;
    private final int defaultItemWidth;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect itemRect = new Rect();

    /** The row whose menu is open, being dragged or closing; null when all rows are closed. */
    private View menuView;
    private SwipeMenu menu;
    private int menuWidth;
    private ValueAnimator animator;

    private int mode = NONE;
    /**
     * dragStartX and dragStartTranslation are taken when dragging starts, so the row follows the
     * finger from that point rather than from the down point.
     */
    private float downX, downY, dragStartX, dragStartTranslation;
    private View touchView;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultItemWidth = (int) (70 * context.getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Recycled rows must come back closed.
                if (view == menuView) {
                    cancelAnimation();
                    menuView = null;
                    mode = NONE;
                }
                // The reset runs for every detached row, so no row is shifted when it comes back,
                // whether or not it was the tracked one.
                view.setTranslationX(0);
            }
        });
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public void smoothCloseMenu() {
        animateMenu(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Without a creator the view behaves as a plain RecyclerView.
        if (menuCreator == null) {
            return super.onInterceptTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(e);
                // While a menu is showing, any new touch is intercepted. On a button it becomes a
                // possible tap; anywhere else the menu starts closing and the rest of the gesture
                // is swallowed, so the row underneath gets no click.
                if (menuView != null) {
                    if (menuHit(e.getX(), e.getY()) >= 0) {
                        mode = MENU_TAP;
                    } else {
                        mode = CLOSE_TAP;
                        smoothCloseMenu();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move is intercepted only once startDrag accepts it; intercepting makes the
                // child that had the touch receive a cancel.
                if (mode == NONE && startDrag(e)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mode == NONE) {
            if (menuCreator != null) {
                // When no child consumes the down, later events skip onInterceptTouchEvent, so the
                // down point must also be recorded here.
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    down(e);
                } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(e)) {
                    // A row that did not take the touch: stop the list's own handling of it.
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
            }
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG && menuView != null) {
                    // Example: a drag that started at x 300 with translation 0, and a finger now
                    // at 180, gives t of -120. Clamped to the range -menuWidth to 0, a 140 px menu
                    // lets the row move the full 120 px left.
                    float t = dragStartTranslation + e.getX() - dragStartX;
                    menuView.setTranslationX(Math.max(-menuWidth, Math.min(0, t)));
                    // Invalidating the list redraws the menu strip, which dispatchDraw sizes from
                    // the row's translation.
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mode == DRAG && menuView != null) {
                    // Releasing past half the menu width snaps the menu open, otherwise closed;
                    // with a 140 px menu, -80 opens and -60 closes.
                    animateMenu(menuView.getTranslationX() < -menuWidth / 2f ? -menuWidth : 0);
                } else if (mode == MENU_TAP && Math.abs(e.getX() - downX) < touchSlop
                        && Math.abs(e.getY() - downY) < touchSlop) {
                    // The button is found at the lift point, and the tap counts only if the finger
                    // stayed within the slop of the down point on both axes.
                    int index = menuHit(e.getX(), e.getY());
                    if (index >= 0 && menuItemClickListener != null) {
                        // The list itself is passed as the Closeable, so the handler can call
                        // smoothCloseMenu.
                        menuItemClickListener.onItemClick(this, getChildAdapterPosition(menuView), index, DIRECTION_RIGHT);
                    }
                }
                // Every UP ends the owned gesture, and the next down starts from NONE.
                mode = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mode == DRAG) {
                    // A cancelled drag closes the row rather than leaving it half open.
                    smoothCloseMenu();
                }
                mode = NONE;
                break;
        }
        // Every event of an owned gesture is consumed, and none reaches RecyclerView's scrolling.
        return true;
    }

    private void down(MotionEvent e) {
        downX = e.getX();
        downY = e.getY();
        mode = NONE;
        // Null when the down lands where there is no row, and startDrag then refuses.
        touchView = findChildViewUnder(downX, downY);
    }

    /** Starts dragging the touched row when the finger moves left more than sideways. */
    private boolean startDrag(MotionEvent e) {
        float dx = e.getX() - downX, dy = e.getY() - downY;
        // dx must be below -touchSlop, so the move goes left, and larger than dy in size. With a
        // slop of 16, dx -20 and dy 5 start a drag, while dx -20 and dy 25 do not. Once a drag
        // runs, the finger may move right to close.
        if (touchView == null || dx > -touchSlop || Math.abs(dx) <= Math.abs(dy) || !prepareMenu(touchView)) {
            return false;
        }
        cancelAnimation();
        mode = DRAG;
        dragStartX = e.getX();
        dragStartTranslation = menuView.getTranslationX();
        if (getParent() != null) {
            // Stops parents, such as a refresh layout, from taking over the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private boolean prepareMenu(View child) {
        ViewHolder holder = getChildViewHolder(child);
        // Rows being removed or not yet bound have no position and get no menu.
        if (holder == null || holder.getAdapterPosition() == NO_POSITION) {
            return false;
        }
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        // The menus are rebuilt from the creator on every drag start, using the row's view type.
        menuCreator.onCreateMenu(left, right, holder.getItemViewType());
        if (right.items.isEmpty()) {
            // A view type with no right-side buttons cannot be swiped.
            return false;
        }
        int width = 0;
        for (SwipeMenuItem item : right.items) {
            width += itemWidth(item);
        }
        // Starting on another row shuts the previous row at once, so at most one row is ever open.
        if (menuView != null && menuView != child) {
            cancelAnimation();
            menuView.setTranslationX(0);
        }
        menuView = child;
        menu = right;
        menuWidth = width;
        return true;
    }

    private int itemWidth(SwipeMenuItem item) {
        // Example: at density 2, one button with width 0 and one with width 200 give a menu of 140
        // + 200 = 340 px.
        return item.width > 0 ? item.width : defaultItemWidth;
    }

    /** Index of the menu button under (x, y) of the open row, or -1. */
    private int menuHit(float x, float y) {
        // A touch outside the open row's vertical span hits nothing.
        if (menuView == null || menu == null || y < menuView.getTop() || y >= menuView.getBottom()) {
            return -1;
        }
        // left is where the visible strip begins; a row right of 1080 with translation -280 puts
        // it at 800.
        float left = menuView.getRight() + menuView.getTranslationX();
        if (x < left || x >= menuView.getRight()) {
            return -1;
        }
        for (int i = 0; i < menu.items.size(); i++) {
            // Each button's right edge is accumulated: with two 140 px buttons from 800, x 900 is
            // below 940 and returns 0, and x 1000 returns 1.
            left += itemWidth(menu.items.get(i));
            if (x < left) {
                return i;
            }
        }
        return -1;
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void animateMenu(final float target) {
        cancelAnimation();
        // The row is captured so that a later change to menuView does not redirect this animation.
        final View view = menuView;
        if (view == null) {
            return;
        }
        // Starts from the current translation, so an interrupted drag or animation continues
        // without a jump.
        animator = ValueAnimator.ofFloat(view.getTranslationX(), target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setTranslationX((Float) animation.getAnimatedValue());
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a close that runs to its end clears menuView. A cancelled animation, an
                // open, or an animation whose row was already replaced leaves it set.
                if (!canceled && target == 0 && menuView == view) {
                    menuView = null;
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing is drawn unless the tracked row is shifted left.
        if (menuView == null || menu == null || menuView.getTranslationX() >= 0) {
            return;
        }
        int right = menuView.getRight();
        int top = menuView.getTop();
        int height = menuView.getHeight();
        float left = right + menuView.getTranslationX();
        canvas.save();
        // Buttons are laid out from the strip's left edge, so during a partial drag the first
        // button shows in full and later ones are cut off at the row's right edge.
        canvas.clipRect(left, top, right, top + height);
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        for (SwipeMenuItem item : menu.items) {
            int w = itemWidth(item);
            // A set height is capped at the row height and centred: a 200 px row with a 120 px
            // button gives a top offset of 40.
            int h = item.height > 0 ? Math.min(item.height, height) : height;
            int itemTop = top + (height - h) / 2;
            itemRect.set(Math.round(left), itemTop, Math.round(left) + w, itemTop + h);
            if (item.background != null) {
                item.background.setBounds(itemRect);
                item.background.draw(canvas);
            }
            if (item.text != null) {
                textPaint.setColor(item.textColor);
                // textSize is in sp and is converted to pixels with scaledDensity.
                textPaint.setTextSize(item.textSize * scaledDensity);
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                // Subtracting half of ascent plus descent centres the glyphs vertically on the
                // button's centre.
                canvas.drawText(item.text, itemRect.exactCenterX(), itemRect.exactCenterY() - (fm.ascent + fm.descent) / 2, textPaint);
            }
            left += w;
        }
        canvas.restore();
    }
}
