/*
 * Sets up the application process. initConfig stores the singleton, turns off logging, starts
 * Bugly crash reporting, configures the OkGo HTTP client, sets the analytics flags, starts the
 * engine and registers Glide's view tag id. releaseApp shuts the engine down again. restartApp
 * sets an alarm to relaunch LaunchActivity two seconds later and then kills the current process.
 */
package com.velderen;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ralberex.engine.CommonDefine;
import com.ralberex.utils.EngineAgent;
import com.bumptech.glide.request.target.ViewTarget;
import com.edu.net.okgo.OkGo;
import com.edu.net.okgo.cache.CacheMode;
import com.edu.net.okgo.cookie.store.PersistentCookieStore;
import com.edu.net.okgo.utils.OkLogger;
import com.edu.viewlibrary.basic.BasicApplication;
import com.edu.viewlibrary.utils.EduLog;
import com.velderen.views.activitys.launch.LaunchActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

public class MainApp extends BasicApplication {

    /**
     * Set at the start of initConfig, so getInstance2 returns null until that call has run.
     */
    private static MainApp instance;

    //获取当前Application实例
    public static MainApp getInstance2() {
        return instance;
    }

    @Override
    public void initConfig() {
        // Assigned before every other setup step, so code reached from those steps can already use
        // getInstance2.
        instance = this;

        EduLog.enabled = false;//测试日志工具
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);//bugly
        OkLogger.debug(false); //okGo
        initOkGo();

        MobclickAgent.a(false);
        MobclickAgent.b(true);   //友盟统计

        CommonDefine.DEFAULT_PROJECT_TYPE = CommonDefine.DEFAULT_PROJECT_APP;
        // The steps run in this order: the project type is set, the agent instance is obtained,
        // hardware codec is switched off, and only then does createAndStart run with this
        // application.
        EngineAgent.getInstance();
        EngineAgent.setHardwareCodec(false);
        EngineAgent.createAndStart(this);

        //glide
        ViewTarget.setTagId(R.id.glide_tag);
    }

    /**
     * okGo
     */
    public void initOkGo() {
        // Any exception thrown during setup is printed and swallowed, so startup goes on even if
        // OkGo is left only partly configured.
        try {
            //必须调用初始化
            OkGo.init(this);
            // The connect, read and write timeouts are each 60000 ms, that is 60 s. The cache mode
            // is NO_CACHE, and the retry count is set to 3.
            OkGo.getInstance()
                    .setConnectTimeout(60000L)               //全局的连接超时时间
                    .setReadTimeOut(60000L)                //全局的读取超时时间
                    .setWriteTimeOut(60000L)                //全局的写入超时时间
                    .setCacheMode(CacheMode.NO_CACHE)
                    .setCacheTime(-1L)     //缓存永不过期
                    .setRetryCount(3)
                    .setCertificates()  // 设置https的证书
                    .setCookieStore(new PersistentCookieStore());                                // cookie持久化存储,如果cookie不过期,则一直有效
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void releaseApp() {
        // Releases the engine that EngineAgent.createAndStart started in initConfig.
        EngineAgent.getInstance().releaseEngine();
    }

    /**
     * 处理线程中的未被处理异常
     */
    private Thread.UncaughtExceptionHandler crashHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable e) {
            restartApp();
        }
    };

    /**
     * 重启APP
     */
    private void restartApp() {
        // Relaunch is done by alarm. The flags clear the old task, and FLAG_ONE_SHOT lets the
        // PendingIntent fire only once. AlarmManager.RTC fires at wall-clock now plus 2000 ms, and
        // killProcess then ends this process so that the alarm starts a fresh one.
        Intent intent = new Intent(instance, LaunchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent restartIntent = PendingIntent.getActivity(instance, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        //退出程序
        AlarmManager mgr = (AlarmManager) instance.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 2000,
                restartIntent); // 2秒钟后重启应用
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
