/*
 * Builds a fixed 48 dp title bar in code: back text on the left, a single-line title centered with
 * 72 dp side margins, and on the right a text view and an icon sharing the same spot. The mode
 * shows at most one right view, and the theme sets background and text colors. Every click is
 * reported as the clicked view's resource id, so callers compare it with R.id.toolbar_back,
 * toolbar_right_text or toolbar_right_add; the title has no click listener.
 */
package com.velderen.views.custom_view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velderen.R;

/**
 * 标题栏: 左侧返回, 中间标题, 右侧图标或文字; 点击时以控件 id 回调 OnToolbarCallback
 */
public class Toolbar extends RelativeLayout implements View.OnClickListener {

    public enum ToolBarMode {
        /** 只有返回 */
        LeftBack,
        /** 返回 + 右侧图标 (R.id.toolbar_right_add) */
        RightIcon,
        /** 返回 + 右侧文字 (R.id.toolbar_right_text) */
        RightText
    }

    public interface OnToolbarCallback {
        void toolbacCallback(int viewId);
    }

    /** 主题色背景, 白色文字 */
    public static final int themeBlue = 0;
    /** 白色背景, 深色文字 */
    public static final int themeWhite = 1;

    private final TextView mBack, mTitle, mRightText;
    private final ImageView mRightIcon;
    private OnToolbarCallback mCallback;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One height for all children, so their touch areas fill the bar.
        int height = dp(48);
        mBack = new TextView(context);
        mBack.setId(R.id.toolbar_back);
        mBack.setGravity(Gravity.CENTER_VERTICAL);
        mBack.setPadding(dp(12), 0, dp(12), 0);
        mBack.setCompoundDrawablePadding(dp(4));
        mBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(mBack, rule(new LayoutParams(LayoutParams.WRAP_CONTENT, height), ALIGN_PARENT_LEFT));

        mTitle = new TextView(context);
        mTitle.setId(R.id.toolbar_title);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setSingleLine(true);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        // Margins keep a long title from running under the back and right views while it stays
        // centered.
        titleLp.leftMargin = titleLp.rightMargin = dp(72);
        addView(mTitle, rule(titleLp, CENTER_HORIZONTAL));

        mRightText = new TextView(context);
        mRightText.setId(R.id.toolbar_right_text);
        mRightText.setGravity(Gravity.CENTER);
        mRightText.setPadding(dp(12), 0, dp(12), 0);
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(mRightText, rule(new LayoutParams(LayoutParams.WRAP_CONTENT, height), ALIGN_PARENT_RIGHT));

        mRightIcon = new ImageView(context);
        mRightIcon.setId(R.id.toolbar_right_add);
        mRightIcon.setScaleType(ImageView.ScaleType.CENTER);
        // Icon and text both sit at the right edge; setToolbarModeTitle makes at most one visible.
        addView(mRightIcon, rule(new LayoutParams(height, height), ALIGN_PARENT_RIGHT));

        mBack.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        mRightIcon.setOnClickListener(this);
        // Defaults: back only, no title, no back icon, blue theme.
        setToolbarModeTitle(ToolBarMode.LeftBack, null);
        setToolbarThemeMode(themeBlue);
    }

    private LayoutParams rule(LayoutParams lp, int verb) {
        lp.addRule(verb);
        // Every child is also centered vertically.
        lp.addRule(CENTER_VERTICAL);
        return lp;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setToolbarCallback(OnToolbarCallback callback) {
        mCallback = callback;
    }

    /**
     * @param titleRes 标题字符串资源, 0 表示无标题
     * @param res      res[0] 返回图标; RightIcon 时 res[1] 为右侧图标, RightText 时 res[1] 为右侧文字资源
     */
    public void setToolbarModeRes(ToolBarMode mode, int titleRes, int... res) {
        // 0 becomes null, so no title text; res passes through unchanged.
        setToolbarModeTitle(mode, titleRes == 0 ? null : getResources().getText(titleRes), res);
    }

    public void setToolbarModeTitle(ToolBarMode mode, CharSequence title, int... res) {
        mTitle.setText(title);
        // Missing entries count as 0, e.g. an empty res leaves the back view with no drawable and
        // no right content.
        int backIcon = res != null && res.length > 0 ? res[0] : 0;
        mBack.setCompoundDrawablesWithIntrinsicBounds(backIcon, 0, 0, 0);
        int right = res != null && res.length > 1 ? res[1] : 0;
        mRightIcon.setVisibility(mode == ToolBarMode.RightIcon ? VISIBLE : GONE);
        mRightText.setVisibility(mode == ToolBarMode.RightText ? VISIBLE : GONE);
        // Right content is set only when nonzero; a zero keeps whatever was set earlier.
        if (right != 0 && mode == ToolBarMode.RightIcon) mRightIcon.setImageResource(right);
        if (right != 0 && mode == ToolBarMode.RightText) mRightText.setText(right);
    }

    public void setToolbarThemeMode(int theme) {
        boolean white = theme == themeWhite;
        // Any value other than themeWhite, including themeBlue, uses the primary color.
        setBackgroundColor(white ? Color.WHITE : getResources().getColor(R.color.colorPrimary));
        int text = white ? 0xFF333333 : Color.WHITE;
        mBack.setTextColor(text);
        mTitle.setTextColor(text);
        mRightText.setTextColor(text);
    }

    /** 右侧文字按钮是否可点 */
    public void setToolbarTextEnable(boolean enable) {
        mRightText.setEnabled(enable);
        // Disabled also dims to 40%, so the state is visible.
        mRightText.setAlpha(enable ? 1f : 0.4f);
    }

    /** 返回按钮旁的文字 */
    public void setToolbarBackText(int textRes) {
        mBack.setText(textRes);
    }

    /** 沉浸式状态栏时在顶部留出状态栏的高度 */
    public void applyStatusBarPadding(boolean apply) {
        int top = 0;
        if (apply) {
            // Looks up the platform status bar height; if it is not found, top stays 0.
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) top = getResources().getDimensionPixelSize(id);
        }
        // Padding is reset only when the top value changes.
        if (getPaddingTop() != top) setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void onClick(View v) {
        // Passing the id lets one callback serve all three clickable views.
        if (mCallback != null) mCallback.toolbacCallback(v.getId());
    }
}
