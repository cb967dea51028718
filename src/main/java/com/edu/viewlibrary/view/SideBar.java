/*
 * Draws a vertical column of index letters and turns the finger's vertical position into one of
 * them. Touch handling stores the chosen slot in selectedIndex, calls invalidate so onDraw paints
 * that letter highlighted, notifies the listener and echoes the letter into an optional TextView.
 * Lifting the finger resets the index to -1 and hides that TextView.
 */
package com.edu.viewlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.edu.viewlibrary.R;
import com.edu.viewlibrary.utils.DensityUtils;

/**
 * 可以设置为侧边快速索引时使用
 */
public class SideBar extends View {
    /**
     * Public, static and mutable, so every SideBar shares this array; its length sets the slot
     * count for both touch mapping and drawing.
     */
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private static final int CHOOSE_COLOR = Color.parseColor("#3399ff");
    private Paint paint = new Paint();

    private OnTouchingLetterChangedListener listener;
    /**
     * -1 means nothing is selected; it matches no loop index in onDraw, so no letter is
     * highlighted.
     */
    private int selectedIndex = -1;
    private TextView textView;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = selectedIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        // Maps y to a slot. For example, with height 540 and 27 letters, y=100 gives
        // 100/540*27=5.0, which is "F". A slightly negative y such as -10 gives -0.5, which the
        // cast truncates to 0. A y at or below the bottom gives 27 or more, which the range check
        // below rejects.
        final int c = (int) (y / getHeight() * letters.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
                selectedIndex = -1;
                invalidate();
                if (textView != null) {
                    textView.setVisibility(INVISIBLE);
                }
                break;

            default:
                // Acts only when the slot changes, so moving within one letter does not re-notify
                // the listener or redraw.
                if (oldChoose != c) {
                    if (c >= 0 && c < letters.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letters[c]);
                        }
                        if (textView != null) {
                            textView.setText(letters[c]);
                            textView.setVisibility(VISIBLE);
                        }
                        selectedIndex = c;
                        invalidate();
                    }
                }
                break;
        }
        // Consuming every event keeps the following MOVE and UP events coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int width = getWidth();
        // Integer division gives each letter an equal band, for example 540/27=20 px. yPos is the
        // text baseline at the bottom of band i, so letter 0 is drawn at y=20.
        int singleHeight = height / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.rgb(33, 65, 98));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(DensityUtils.id2px(getContext(), R.dimen.common_caption_size));
            //选中的状态
            if (i == selectedIndex) {
                paint.setColor(CHOOSE_COLOR);
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // reset clears color, typeface, size and bold, which is why every attribute is set
            // again at the top of each iteration.
            paint.reset();
        }
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

}
