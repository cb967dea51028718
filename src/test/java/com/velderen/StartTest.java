/*
 * Checks which screen the launcher intent opens, which depends on the version number stored under
 * enter_app_version. A fresh install opens the guide, whose enter button leads to login and
 * records the installed version. A stored version equal to the installed one goes straight to
 * login.
 */
package com.velderen;

import android.app.Activity;

import com.edu.viewlibrary.utils.AppSystemUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.account.LoginActivity;
import com.velderen.views.activitys.launch.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start: fresh install -> guide -> login screen, and the rule that decides when the guide shows. */
@RunWith(AppRunner.class)
public class StartTest {

    @Test
    public void freshInstallShowsTheGuideThenTheLoginScreen() throws Exception {
        AppHost host = new AppHost();
        Activity guide = host.start(AppHost.launcher());
        assertTrue(guide instanceof GuideActivity);

        guide.findViewById(R.id.enter_app).performClick();
        // follow picks up the activity that the tap started.
        assertTrue(host.follow() instanceof LoginActivity);
        // the guide stores the installed version, so it does not show again
        assertEquals(AppSystemUtils.getVersionCode(guide), PrefUtils.getInt("enter_app_version"));
    }

    @Test
    public void guideShowsOnlyUntilTheInstalledVersionIsStored() throws Exception {
        int version = AppSystemUtils.getVersionCode(AppHost.app());
        // Stored before the launch, so the start already sees the current version recorded.
        PrefUtils.put("enter_app_version", version);
        assertTrue(new AppHost().start(AppHost.launcher()) instanceof LoginActivity);

        // an upgrade (a stored version lower than the installed one) shows the guide again
        PrefUtils.put("enter_app_version", version - 1);
        // Each launch uses a new AppHost, so each check starts again from the launcher intent.
        assertTrue(new AppHost().start(AppHost.launcher()) instanceof GuideActivity);
    }
}
