/*
 * A TextView that works as a drop-down chooser. setDataList stores the strings, shows the first
 * one, reports index 0 and installs a click handler that opens or closes a popup list. The popup
 * is built on the first toggle from the current list, and setDataList throws it away so that each
 * new list gets a fresh popup. Picking a row writes its text into the view, reports its index to
 * the listener and closes the popup.
 */
package com.velderen.views.custom_view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velderen.R;
import com.velderen.views.adapters.AnyvSpinnerAdapter;

import java.util.List;

public class AnyvSpinner extends TextView {
    private List<String> dataList;
    private OnSpinnerItemClick itemClickListener;
    private PopupWindow popupWindow;

    public AnyvSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Always passes true, so the down arrow is placed at the right edge as soon as the view is
        // constructed.
        setOrientation(true);
    }

    private void initPopup() {
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.view_listview, null);
        // Touches that reach the popup's root view itself are consumed rather than passed on.
        popView.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent arg1) {
                return true;
            }
        });
        ListView popListView = (ListView) popView.findViewById(R.id.listview);
        // The adapter holds the list that was current when the popup was built.
        popListView.setAdapter(new AnyvSpinnerAdapter(getContext(), dataList));
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setText(dataList.get(position));
                if (itemClickListener != null) {
                    itemClickListener.onItemSelected(position);
                }
                togglePopup();
            }
        });

        // The width is read when the popup is first opened, so the popup matches the spinner's
        // width at that moment.
        popupWindow = new PopupWindow(popView, getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty bitmap is set as the background because on older platform versions a
        // PopupWindow only closes on outside touches when it has a background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popup_anim_top);
    }

    private void togglePopup() {
        if (popupWindow == null) {
            initPopup();//初始化PopupWindow
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // The popup drops below this view, offset 2 pixels down.
            popupWindow.showAsDropDown(this, 0, 2);
        }
    }

    @SuppressWarnings({"deprecation", "ResourceAsColor"})
    private void setOrientation(boolean isDown) {
        if (isDown) {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_expand_down);
            // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set
            // to its natural size first; otherwise it would draw at zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.setCompoundDrawables(null, null, drawable, null);
        }
    }

    public void setDataList(List<String> dataList) {
        // A null or empty list is ignored, so the old list, text, popup and click handler all stay
        // as they were.
        if (dataList != null && dataList.size() > 0) {
            this.dataList = dataList;
            // An open popup is dismissed before its reference is dropped, so it does not stay on
            // screen showing the old list.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
            setText(dataList.get(0));
            // Every new list reports index 0, so a listener that is set before setDataList also
            // sees the default selection.
            if (itemClickListener != null) {
                itemClickListener.onItemSelected(0);
            }

            // The click handler is installed only once a non-empty list arrives, so clicks open
            // nothing before that.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePopup();
                }
            });
        }
    }


    public void setOnSpinnerItemClick(OnSpinnerItemClick onSpinnerItemClick) {
        this.itemClickListener = onSpinnerItemClick;
    }

    public interface OnSpinnerItemClick {
        void onItemSelected(int index);
    }


}
