/*
 * View helpers that convert dp to pixels, run translation-X and rotation property animations
 * through ObjectAnimator, and color part of a TextView's text between a colon and a marker
 * character.
 */
package com.velderen.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.edu.viewlibrary.utils.ResUtils;
import com.velderen.R;
import com.nineoldandroids.animation.ObjectAnimator;

public class AnimUtils {


    /**
     * dip转为PX
     */
    public static int dipToPx(Context context, int dip) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float fpx = dip * displayMetrics.density;
        // Non-negative values are scaled by the display density and rounded, e.g. 10 dip at
        // density 2.75 is 27.5, which rounds to 28; negative values come back unscaled.
        if (dip >= 0) {
            return Math.round(fpx);
        } else {
            return dip;
        }
    }


    /**
     * X轴滑动效果
     *
     * @param v          需要处理动画的View
     * @param startValue 起始位置
     * @param endValue   结束位置
     */
    public static void animateTranslationX(View v, float startValue, float endValue) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationX", startValue, endValue);
        // The duration is read from the anim_duration integer resource on each call.
        animator.setDuration(ResUtils.getInteger(R.integer.anim_duration));
        animator.start();
    }

    /**
     * 旋转动画效果
     *
     * @param target 需要实现该动画的View
     * @param values 旋转的角度 如果大于0为顺时针旋转 反之
     */
    public static void animateRotation(View target, int values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", values);
        // With a single value the animator starts from the view's current rotation, and a zero
        // duration makes it jump straight to the target angle.
        animator.setDuration(0);
        animator.start();
    }
    /**
     * For example "共:12次" has ':' at index 1, so the span runs from 2 to the '次' at 4 and colors
     * "12". The color argument goes straight to ForegroundColorSpan, which uses it as a color
     * value.
     */
    public static void highlightUpToFirstMarker(String text, int highlightColorResId, TextView tv){
        // If ":" is absent the span starts at 0; if "次" is absent or precedes the start, no
        // span is set.
        int begIndex=text.indexOf(":")+1;
        int endIndex=text.indexOf("次");
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        if (endIndex > begIndex) {
            ssb.setSpan(new ForegroundColorSpan(highlightColorResId), begIndex, endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The text is set even when no span applies, so the view shows the full string either way.
        tv.setText(ssb);
    }
    /**
     * Uses the same start rule but ends at the last '分'. In "得分:85分" the span runs from 3 to 5 and
     * colors "85"; a '分' before the colon doesn't end it.
     */
    public static void highlightUpToLastMarker(String text, int highlightColorResId, TextView tv){
        int begIndex=text.indexOf(":")+1;
        int endIndex=text.lastIndexOf("分");
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        if (endIndex > begIndex) {
            ssb.setSpan(new ForegroundColorSpan(highlightColorResId), begIndex, endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(ssb);
    }
}
