/*
 * Base activity that calls the subclass's initView right after every setContentView overload, so
 * view setup always follows attaching a layout. On each resume and pause it reports page start and
 * end to the Umeng MobclickAgent, using the runtime simple class name as the page name. It also
 * keeps a destroyed flag for subclasses to check.
 */
package com.edu.viewlibrary.base;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

/**
 * activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to true in onDestroy before the superclass teardown, so code that runs during or after
     * destruction can test it.
     */
    protected boolean destroyed;

    protected abstract void initView();

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        destroyed = false;
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The runtime simple class name is the page name, so each subclass is tracked as its own
        // page; this onPageEnd pairs with the onPageStart in onResume.
        String classname = this.getClass().getSimpleName();
        MobclickAgent.onPageEnd(classname);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String classname = this.getClass().getSimpleName();
        MobclickAgent.onPageStart(classname);
        MobclickAgent.onResume(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // initView runs once the layout is attached, so its findViewById calls can reach the
        // layout; calling setContentView again runs initView again.
        initView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initView();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initView();
    }
}
