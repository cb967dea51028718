package com.edu.viewlibrary.view;

import android.util.AttributeSet;

/**
 * 自定义组合控件的初始化步骤
 */
public interface ICustomViewInterface {
    /** 查找子控件 */
    void initViews();

    /** 读取xml属性 */
    void readAttributes(AttributeSet attrs);

    /** 把属性应用到子控件 */
    void applyAttributes();
}
