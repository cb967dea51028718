/*
 * Home Me view that also observes account changes through AccountManager.AccountObserver. It
 * receives int request results for the Qzone check, apply and status calls. It declares
 * ModuleItem, a plain holder for one menu entry.
 */
package com.velderen.mvp.views;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.views.activitys.account.AccountManager;

/**
 * 首页->Ｍe接口
 */
public interface MainMeView extends BasicView, AccountManager.AccountObserver {

    /**
     * Ｑq空间是否授权
     */
    void checkQzoneStatuResult(int requestId);

    /**
     * 申请Ｑq空间结果
     */
    void applyQzoneStatuResult(int requestId);

    /**
     * Ｑq空间结果
     */
    void qZoneStatuResult(int requestId);

    /**
     * Mutable holder for one module entry: icon resource, name and selection flag, with plain
     * getters and setters and no validation.
     */
    class ModuleItem {
        /**
         * Drawable resource id; it is 0 until setIconRes is called.
         */
        @DrawableRes
        private int iconRes;
        @NonNull
        private String name;
        /**
         * False until setSelected is called.
         */
        private boolean selected;

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
        }

        @NonNull
        public String getName() {
            return name;
        }

        public void setName(@NonNull String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
