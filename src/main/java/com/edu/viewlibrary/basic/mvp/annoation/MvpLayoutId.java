/*
 * Runtime annotation read by BasicActivity and BasicFragment; BasicFragment falls back to
 * getLayoutID when it is absent or not positive.
 */
package com.edu.viewlibrary.basic.mvp.annoation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 界面布局id，小于等于0表示不设置布局
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MvpLayoutId {
    int layoutID();
}
