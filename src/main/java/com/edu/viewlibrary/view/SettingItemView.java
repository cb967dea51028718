/*
 * A settings row that inflates its own layout and fills in a left icon, a major title, a minor
 * title under it, a minor text, a right icon and a switch. The constructor runs in a fixed order:
 * readAttributes copies XML values into fields, initViews finds the child views and uses
 * rightIconMode, and applyAttributes pushes the fields onto those children. initViews needs the
 * mode already read, and applyAttributes needs the children already found. After construction, the
 * public setters change the child views directly and leave the fields as they are.
 */
package com.edu.viewlibrary.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edu.viewlibrary.R;
import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.utils.ResUtils;

/**
 * 自定义条目控件
 */
public class SettingItemView extends RelativeLayout implements ICustomViewInterface {
    /**
     * Receives itemHeight as its minimum height at the end of applyAttributes.
     */
    private RelativeLayout rootView;
    private ImageView leftIcon;
    private TextView majorText;
    //主标题下面的标题
    private TextView minorTitleText;
    private TextView minorText;
    private ImageView rightIcon;
    /**
     * Every use of the switch is null-checked, so code keeps working if the layout has no
     * sv_switch view.
     */
    private DuSwitchView switchView;
    //条目最小高度
    private int itemHeight;
    //左部图标高度宽度
    private int leftIconSizePx = 0;
    private String majorTitle;
    private String minorTitle;
    private String minorDesc;
    //主标题文字颜色
    private ColorStateList majorTextColor;
    //子标题文字颜色
    private ColorStateList minorTextColor;
    //TextView文字尺寸
    private int majorTextSize;
    private int minorTextSize;
    //左部图标资源
    private Drawable leftIconDrawable;
    //右部图标资源
    private Drawable rightIconDrawable;
    //左部图标尺寸模式
    private int leftIconSizeMode = 0;
    //右部图标模式
    private int rightIconMode = 1;

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_setting_item, this);
        // Must run before initViews, because initViews reads rightIconMode.
        readAttributes(attrs);
        initViews();
        // Needs the child views found by initViews, so it must come last.
        applyAttributes();
    }

    @Override
    public void initViews() {
        rootView = (RelativeLayout) findViewById(R.id.root_view);
        leftIcon = (ImageView) findViewById(R.id.iv_left_icon);
        majorText = (TextView) findViewById(R.id.tv_title);
        minorTitleText = (TextView) findViewById(R.id.tv_minor_title);
        minorText = (TextView) findViewById(R.id.tv_minor);
        rightIcon = (ImageView) findViewById(R.id.iv_right_icon);
        switchView = (DuSwitchView) findViewById(R.id.sv_switch);
        if (rightIconMode == 1) {
            setRightVisible(true);
        } else if (rightIconMode == 2) {
            setRightVisible(false);
        } else {
            setRightVisible(false);
        }
    }

    /**
     * Passes 0 as the right icon, which leaves the current right icon unchanged.
     */
    public void setMajorAndLeftIcon(int majorTextId, int leftIconId) {
        setMajorLeftRightIcon(majorTextId, leftIconId, 0);
    }

    public void setMajorLeftRightIcon(int majorTextId, int leftIconId, int rightIconId) {
        setMajorText(majorTextId);
        setLeftIcon(leftIconId);
        // A 0 id means the right icon set from XML or by an earlier call stays in place.
        if (rightIconId != 0) {
            setRightIcon(rightIconId);
        }
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // The TypedArray is recycled once every value has been copied into the fields.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SettingItemView, 0, 0);
            leftIconDrawable = a.getDrawable(R.styleable.SettingItemView_leftIcon);
            rightIconDrawable = a.getDrawable(R.styleable.SettingItemView_rightIcon);
            majorTitle = a.getString(R.styleable.SettingItemView_majorTitle);
            minorTitle = a.getString(R.styleable.SettingItemView_minorTitle);
            minorDesc = a.getString(R.styleable.SettingItemView_minorDesc);
            // If the attribute is absent, the size comes from the dimen resource through
            // DensityUtils.id2px, so both sizes are always in pixels.
            majorTextSize = a.getDimensionPixelSize(R.styleable.SettingItemView_majorTextSize, DensityUtils.id2px(getContext(), R.dimen.common_item_major_size));
            minorTextSize = a.getDimensionPixelSize(R.styleable.SettingItemView_minorTextSize, DensityUtils.id2px(getContext(), R.dimen.common_item_minor_size));
            majorTextColor = a.getColorStateList(R.styleable.SettingItemView_majorTextColor);
            minorTextColor = a.getColorStateList(R.styleable.SettingItemView_minorTextColor);
            // Missing enum attributes fall back to the field defaults: size mode 0 and right icon
            // mode 1.
            leftIconSizeMode = a.getInt(R.styleable.SettingItemView_leftIconSize, 0);
            rightIconMode = a.getInt(R.styleable.SettingItemView_rightIconMode, 1);
            a.recycle();
        } else {
            // With no attributes, only the text sizes are set. The other fields keep their
            // defaults, so the right icon shows and the left icon uses size mode 0.
            majorTextSize = DensityUtils.id2px(getContext(), R.dimen.common_item_major_size);
            minorTextSize = DensityUtils.id2px(getContext(), R.dimen.common_item_minor_size);
        }
    }

    @Override
    public void applyAttributes() {
        switch (leftIconSizeMode) {
            case 0:
                itemHeight = DensityUtils.id2px(getContext(), R.dimen.common_setting_item_height);
                leftIconSizePx = DensityUtils.id2px(getContext(), R.dimen.common_setting_icon_size);
                break;
            case 1:
                itemHeight = DensityUtils.id2px(getContext(), R.dimen.common_item_middle_space);
                leftIconSizePx = DensityUtils.id2px(getContext(), R.dimen.common_item_middle_icon_size);
                break;
            case 2:
                itemHeight = DensityUtils.id2px(getContext(), R.dimen.common_item_large_space);
                leftIconSizePx = DensityUtils.id2px(getContext(), R.dimen.common_item_large_icon_size);
                break;
        }
        // The left icon's existing params are changed in place to a square of leftIconSizePx. For
        // example, in mode 2 both sides become the large icon dimen.
        RelativeLayout.LayoutParams params = (LayoutParams) leftIcon.getLayoutParams();
        params.width = leftIconSizePx;
        params.height = leftIconSizePx;
        // Only non-empty XML strings replace the text, so an empty or missing attribute keeps
        // whatever the layout already shows.
        if (!TextUtils.isEmpty(majorTitle)) {
            setMajorText(majorTitle);
        }
        if (!TextUtils.isEmpty(minorTitle)) {
            // Going through setMinorTitleText also makes the minor title visible.
            setMinorTitleText(minorTitle);
        }
        if (!TextUtils.isEmpty(minorDesc)) {
            setMinorText(minorDesc);
        }
        if (leftIconDrawable != null) {
            setLeftIcon(leftIconDrawable);
        }
        if (rightIconDrawable != null) {
            setRightIcon(rightIconDrawable);
        }
        if (majorTextColor != null) {
            majorText.setTextColor(majorTextColor);
        }

        // A single minor color is applied to both the minor text and the minor title.
        if (minorTextColor != null) {
            minorText.setTextColor(minorTextColor);
            minorTitleText.setTextColor(minorTextColor);
        }

        setMajorTextSize(majorTextSize);
        setMinorTextSize(minorTextSize);
        // The minor title has no size attribute of its own and reuses minorTextSize.
        setMinorTitleTextSize(minorTextSize);
        rootView.setMinimumHeight(itemHeight);
    }

    /*****************
     * 左部图标设置
     ********************************************************/
    public void setLeftIcon(@DrawableRes int resId) {
        // A 0 id hides the icon and also passes 0 to setImageResource, which clears the image.
        setLeftVisible((0 != resId));
        leftIcon.setImageResource(resId);
    }

    public void setLeftIcon(Drawable resId) {
        // A null drawable hides the icon and clears its image.
        setLeftVisible((null != resId));
        leftIcon.setImageDrawable(resId);
    }

    public void setLeftVisible(boolean isVisible) {
        leftIcon.setVisibility((isVisible) ? VISIBLE : GONE);
    }

    /*****************
     * 主标题设置
     ********************************************************/
    public void setMajorText(@StringRes int resId) {
        majorText.setText(resId);
    }

    public void setMajorText(CharSequence text) {
        majorText.setText(text);
    }

    public void setMajorTextColor(@ColorRes int resId) {
        majorText.setTextColor(ResUtils.getColor(resId));
    }

    /**
     * The size is read as raw pixels, matching the pixel values that readAttributes produces.
     */
    public void setMajorTextSize(int textSize) {
        majorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setMajorTextVisible(boolean visible) {
        majorText.setVisibility(((visible) ? VISIBLE : GONE));
    }

    /*****************
     * 中间布局标题设置
     ********************************************************/
    public void setMinorText(@StringRes int resId) {
        minorText.setText(resId);
    }

    public void setMinorText(CharSequence text) {
        minorText.setText(text);
    }

    public void setMinorTextBackground(@DrawableRes int resId) {
        minorText.setBackgroundResource(resId);
    }

    public void setMinorTextColor(@ColorRes int resId) {
        minorText.setTextColor(ResUtils.getColor(resId));
    }

    /**
     * When true, minorText is placed right of title_root. When false, that rule is dropped, so the
     * view falls back to its other layout rules.
     */
    public void setMinorTextLayoutParam(boolean isLeft) {
        RelativeLayout.LayoutParams params = (LayoutParams) minorText.getLayoutParams();
        if (isLeft) {
            params.addRule(RelativeLayout.RIGHT_OF, R.id.title_root);
        } else {
            // removeRule exists only from API 17. Older versions clear the rule by anchoring it to
            // id 0 instead.
            if (Build.VERSION.SDK_INT >= 17) {
                params.removeRule(RelativeLayout.RIGHT_OF);
            } else {
                params.addRule(RelativeLayout.RIGHT_OF, 0);
            }
        }
        // Setting the params again makes the changed rule take effect on the next layout.
        minorText.setLayoutParams(params);
    }

    public void setMinorTextSize(int textSize) {
        minorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setMinorTextVisible(boolean visible) {
        minorText.setVisibility(((visible) ? VISIBLE : GONE));
    }

    /*****************
     * 中间布局子标题设置
     ********************************************************/
    public void setMinorTitleText(@StringRes int resId) {
        // Setting minor title text always shows the view. Hiding it again needs a separate
        // setMinorTitleTextVisible(false) call.
        minorTitleText.setText(resId);
        setMinorTitleTextVisible(true);
    }

    public void setMinorTitleText(CharSequence text) {
        minorTitleText.setText(text);
        setMinorTitleTextVisible(true);
    }

    public void setMinorTitleTextColor(@ColorRes int resId) {
        minorTitleText.setTextColor(ResUtils.getColor(resId));
    }

    public void setMinorTitleTextSize(int textSize) {
        minorTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setMinorTitleTextVisible(boolean visible) {
        minorTitleText.setVisibility(((visible) ? VISIBLE : GONE));
    }

    /*****************
     * 右部图标设置
     ********************************************************/
    public void setRightIcon(@DrawableRes int resId) {
        // Unlike setLeftIcon, this does not change visibility, which stays under setRightVisible
        // and rightIconMode.
        rightIcon.setImageResource(resId);
    }

    public void setRightIcon(Drawable resId) {
        rightIcon.setImageDrawable(resId);
    }

    public void setRightVisible(boolean isVisible) {
        rightIcon.setVisibility(((isVisible) ? VISIBLE : GONE));
    }

    /*****************
     * 开关控件设置
     ********************************************************/
    public void setSwitchListener(DuSwitchView.SlideListener listener) {
        // Has no effect when the layout has no switch view.
        if (null != switchView) {
            switchView.setSlideListener(listener);
        }
    }

    public void setSwitchVisible(boolean visible) {
        if (null != switchView) {
            switchView.setVisibility(((visible) ? VISIBLE : GONE));
        }
    }
}
