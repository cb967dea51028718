/*
 * A bare View with only the two standard constructors; it adds no drawing or touch code of its
 * own.
 */
package com.velderen.views.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 互动课堂画面上的手势层 (触摸由 VRControlManager 处理, 此视图只占位)
 */
public class GestureControlView extends View {

    public GestureControlView(Context context) {
        super(context);
    }

    public GestureControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
