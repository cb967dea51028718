package com.edu.viewlibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 输入框组合控件：一个 EditText，读取 XML 中的 android:hint、android:drawableLeft、android:inputType。
 */
public class EduInputView extends LinearLayout {

    /** 文字改变后回调（名称沿用原有拼写）。 */
    public interface OnEddueTextChangeListener {
        void onAfterTextChanged(CharSequence s);
    }

    // Must stay sorted by attribute id for obtainStyledAttributes.
    private static final int[] ATTRS = {android.R.attr.hint, android.R.attr.drawableLeft, android.R.attr.inputType};

    private final EditText editText;
    private OnEddueTextChangeListener listener;

    public EduInputView(Context context) {
        this(context, null);
    }

    public EduInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            editText.setHint(a.getText(0));
            editText.setCompoundDrawablesWithIntrinsicBounds(a.getDrawable(1), null, null, null);
            int type = a.getInt(2, InputType.TYPE_NULL);
            if (type != InputType.TYPE_NULL) {
                editText.setInputType(type);
            }
            a.recycle();
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onAfterTextChanged(s);
                }
            }
        });
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public String getInputText() {
        return editText.getText().toString();
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setInputText(String text) {
        editText.setText(text);
        if (text != null) {
            editText.setSelection(editText.length());
        }
    }

    public void setInputTypeForNumber() {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void setInputTypeForPassword() {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void setFilters(InputFilter[] filters) {
        editText.setFilters(filters);
    }

    public void setOnEduTextChangeListener(OnEddueTextChangeListener listener) {
        this.listener = listener;
    }
}
