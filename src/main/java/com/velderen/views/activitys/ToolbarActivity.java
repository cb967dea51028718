/*
 * Base activity that wraps every subclass layout in a RelativeLayout shell that holds the toolbar.
 * setContentView(int) inflates the shell, finds the toolbar and registers this activity for its
 * callbacks. It then inflates the subclass layout into the shell and calls the View overload. That
 * overload pins the content below the toolbar and installs the shell. The default toolbar callback
 * finishes the activity on toolbar_back.
 */
package com.velderen.views.activitys;

import android.view.View;
import android.widget.RelativeLayout;

import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.R;
import com.velderen.views.custom_view.Toolbar;

public abstract class ToolbarActivity<T extends BasicPresenter> extends BasicActivity<T> implements Toolbar.OnToolbarCallback {
    /**
     * The child index where the subclass layout is expected inside the shell; any child at this
     * index is positioned below the toolbar.
     */
    private final static int TOOLBAR_CHILD = 1;
    protected RelativeLayout mRootLayout;
    protected Toolbar mToolbar;

    protected int getTitleID() {
        return 0;
    }

    public boolean isPaddingWindowFlag() {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Status-bar padding is applied again on every focus change, before the superclass handles
        // the event.
        mToolbar.applyStatusBarPadding(isPaddingWindowFlag());
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void setContentView(int layoutResID) {
        mRootLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_toolbar, null);
        mToolbar = (Toolbar) mRootLayout.findViewById(R.id.toolbar);
        mToolbar.setToolbarCallback(this);
        // inflate with attachToRoot true returns the root, so the View overload receives
        // mRootLayout itself rather than the inflated content.
        setContentView(getLayoutInflater().inflate(layoutResID, mRootLayout, true));
    }

    @Override
    public void setContentView(View view) {
        // The check skips the layout rule when nothing was added after the toolbar. The cast holds
        // because the child's parent is the RelativeLayout shell.
        if (mRootLayout.getChildCount() > TOOLBAR_CHILD) {
            View child = mRootLayout.getChildAt(TOOLBAR_CHILD);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) child.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, R.id.toolbar);
            child.setLayoutParams(lp);
        }
        super.setContentView(mRootLayout);
    }

    @Override
    public void toolbacCallback(int buttonId) {
        // Only toolbar_back is handled; other button ids are ignored unless a subclass overrides
        // this.
        switch (buttonId) {
            case R.id.toolbar_back:
                finish();
                break;
        }
    }
}
