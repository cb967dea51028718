/*
 * Runtime annotation naming the class that the MVP base classes create by reflection: a screen
 * names its presenter, and a presenter names its model.
 */
package com.edu.viewlibrary.basic.mvp.annoation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 绑定MVP实现类：界面上标注Presenter实现类，Presenter上标注Model实现类（需public无参构造）
 * Inherited, so a presenter impl finds the model named on its abstract presenter (ContactPresenter).
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MvpClass {
    /**
     * Created with newInstance, so the named class must be concrete.
     */
    Class<?> mvpClass();
}
