/*
 * Holds a single private shadow color constant and nothing else.
 */
package com.edu.viewlibrary.view;

import android.graphics.Color;

public class StatusBarCompat {
    private static final int shadowColor = Color.parseColor("#20000000");
}
