/*
 * A compound view that inflates an icon plus a label and configures them from XML attributes. The
 * constructor inflates first and then applies attributes to the inflated children. Checkable state
 * swaps the icon between the normal and checked drawables. setEnabled switches the label between
 * its saved color and a minor text color.
 */
package com.edu.viewlibrary.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edu.viewlibrary.R;
import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.utils.ResUtils;

public class TextImageView extends RelativeLayout implements Checkable {

    private ImageView imageView;
    private TextView textView;
    private Drawable normalIcon;
    private Drawable checkedIcon;
    private boolean checked = false;
    private int iconDirection;
    private String text;
    private int textSize;
    private ColorStateList textColor;

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor the method returns before inflating, so imageView and textView stay
        // null in previews.
        if (isInEditMode()) {
            return;
        }
        // initView must run first because initAttributes writes straight into the inflated
        // children.
        initView(context);
        initAttributes(attrs);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_textimage, this);
        imageView = (ImageView) findViewById(R.id.imageview);
        textView = (TextView) findViewById(R.id.textview);
    }

    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.TextImageView, 0, 0);
            text = array.getString(R.styleable.TextImageView_text);
            // Falls back to the common_item_minor_size dimension when the attribute is absent.
            // When attrs is null this block is skipped, textSize stays 0, and 0 px is still
            // applied below.
            textSize = array.getDimensionPixelSize(R.styleable.TextImageView_textSize, DensityUtils.id2px(getContext(), R.dimen.common_item_minor_size));
            textColor = array.getColorStateList(R.styleable.TextImageView_textColor);
            normalIcon = array.getDrawable(R.styleable.TextImageView_normal_icon);
            checkedIcon = array.getDrawable(R.styleable.TextImageView_checked_icon);
            iconDirection = array.getInt(R.styleable.TextImageView_icon_direction, 0);
            array.recycle();
        }
        if (textColor != null) {
            textView.setTextColor(textColor);
        } else {
            // Keeps the layout's own colors so that setEnabled(true) can restore them after a
            // disabled state.
            textColor = textView.getTextColors();
        }
        if (text != null) {
            textView.setText(text);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (normalIcon == null) {
            // Without a normal icon the image takes no space, and the label shifts into its place.
            imageView.setVisibility(GONE);
        } else {
            imageView.setVisibility(VISIBLE);
            imageView.setImageDrawable(normalIcon);
        }
        // icon_direction 2: icon placed to the right of the text
        if (iconDirection == 2) {
            RelativeLayout.LayoutParams params = (LayoutParams) imageView.getLayoutParams();
            params.addRule(RIGHT_OF, R.id.textview);
        } else {
            RelativeLayout.LayoutParams params = (LayoutParams) textView.getLayoutParams();
            params.addRule(RIGHT_OF, R.id.imageview);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (this.checked) {
            // If no checked_icon attribute was given, checkedIcon is null and the image is cleared
            // while checked.
            imageView.setImageDrawable(checkedIcon);
        } else {
            imageView.setImageDrawable(normalIcon);
        }
    }

    @Override
    public void toggle() {
        // Flips only the flag; the icon changes only through setChecked.
        checked = !checked;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            // Restores the color list captured in initAttributes, either from XML or from the
            // layout.
            textView.setTextColor(textColor);
        } else {
            textView.setTextColor(ResUtils.getColor(R.color.common_text_minor));
        }
    }

    public void setImageRes(@DrawableRes int resId) {
        imageView.setVisibility(View.VISIBLE);
        // Replaces normalIcon too, so a later setChecked(false) shows this image rather than the
        // XML one.
        normalIcon = ResUtils.getDrawable(resId);
        imageView.setImageDrawable(normalIcon);
    }

    public void setText(@StringRes int resId) {
        textView.setText(resId);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
