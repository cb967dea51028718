/*
 * Splash screen that sends a first run or an upgraded install to GuideActivity. Otherwise it fades
 * in a start image and, after two seconds, opens MainActivity or LoginActivity depending on login
 * state. A Handler drives both the fade steps and the final jump through delayed messages.
 * onCreate removes those messages when the activity is not the task root, and the back key removes
 * them too.
 */
package com.velderen.views.activitys.launch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.AppSystemUtils;
import com.edu.viewlibrary.utils.ImageViewUtil;
import com.velderen.R;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.account.LoginActivity;

/**
 * 启动界面（start），延时后跳转界面。
 */
@MvpLayoutId(layoutID = R.layout.activity_launch)
public class LaunchActivity extends BasicActivity {

    /**
     * Message codes 9 and 0x10 (16) are distinct. The delays are in milliseconds: one fade step
     * every 10, and the end after 2000.
     */
    private static final int MSG_ALPHA_CHANGE = 9; //渐变
    private static final int MSG_END = 0x10;         //结束
    private static final int ALPHA_DELAYED = 10;
    private static final int DELAYED = 2000;
    private int count = 0;
    private float alpha = 0.5f;
    private ImageView mStartImg;

    @Override
    protected void initView() {
        // Shows the guide when the stored version is Integer.MAX_VALUE or below the installed
        // code, for example stored 5 and installed 6. An equal or higher value stays on the
        // splash.
        if (PrefUtils.getInt("enter_app_version") == Integer.MAX_VALUE ||
                PrefUtils.getInt("enter_app_version") < AppSystemUtils.getVersionCode(this)) {
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            finish();
        } else {
            mStartImg = (ImageView) findViewById(R.id.state_img);
            ImageViewUtil.setScaledBackground(this, mStartImg, R.mipmap.ic_start_bg);
            mHandler.sendEmptyMessageDelayed(MSG_ALPHA_CHANGE, ALPHA_DELAYED);
            mHandler.sendEmptyMessageDelayed(MSG_END, DELAYED);
        }
    }

    //自定义Handler，判断主窗口Activity的跳转
    private Handler mHandler = new Handler() {
        // The field initializer runs at construction, so mHandler exists before initView posts to
        // it. Each fade step raises alpha by 0.05 from 0.5, so count 10 gives 1.0; steps go on
        // until count passes 100.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ALPHA_CHANGE:
                    count++;
                    if (count <= 100) {
                        mStartImg.setAlpha(alpha + (float) count * 0.05f);
                        mHandler.sendEmptyMessageDelayed(MSG_ALPHA_CHANGE, ALPHA_DELAYED);
                    }
                    break;
                case MSG_END:
                    //应用是否已登录
                    AccountManager manager = AccountManager.getInstance();
                    // Opening MainActivity also needs a non-null "inner_school_ip" preference,
                    // besides a login with a non-empty token; otherwise LoginActivity opens.
                    String inner_ip = PrefUtils.getString("inner_school_ip");
                    if (manager.isLoggedIn()
                            && !TextUtils.isEmpty(manager.getToken()) && inner_ip != null) {
                        Intent it = new Intent(LaunchActivity.this, MainActivity.class);
                        LaunchActivity.this.startActivity(it);
                    } else {
                        Intent it = new Intent(LaunchActivity.this, LoginActivity.class);
                        LaunchActivity.this.startActivity(it);
                    }
                    LaunchActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An instance launched into a task that already has other activities finishes at once and
        // drops every queued message, so no fade step or navigation follows.
        if (!isTaskRoot()) {
            finish();
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Removing MSG_END cancels the timed jump, so pressing back leaves the splash
                // without opening another screen.
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_END);
                    if (mHandler.hasMessages(MSG_ALPHA_CHANGE)) {
                        mHandler.removeMessages(MSG_ALPHA_CHANGE);
                    }
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
