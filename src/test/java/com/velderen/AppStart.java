/*
 * Starts the app from its launcher intent on a 360x640dp xhdpi screen and prints the activity it
 * settles on to target/start.png. It then taps each view named in the start.click property in
 * turn. After every tap, AppHost.follow picks up the screen the tap led to, and that screen is the
 * one searched for the next id.
 */
package com.velderen;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: what a phone does when the app's icon is tapped. Robolectric creates MainApp from the
 * manifest, the launcher intent starts LaunchActivity, each started activity is followed, and the
 * screen it rests on is printed and written to target/start.png. Run with
 * mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * and -Dstart.click=id1,id2 to tap those views (by id name) one after another, as a person would.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        Activity screen = host.start(AppHost.launcher());
        AppHost.print(screen, new File("target/start.png"));
        // With the property unset, the empty default splits into one blank entry, which the check
        // below skips, so only the first picture is written.
        String clicks = System.getProperty("start.click", "");
        int n = 0;
        for (String id : clicks.split(",")) {
            if (id.trim().isEmpty()) continue;
            // getIdentifier returns 0 when no id of that name exists in the app's package.
            int res = screen.getResources().getIdentifier(id.trim(), "id", screen.getPackageName());
            System.out.println("TAP: " + id);
            screen.findViewById(res).performClick();
            screen = host.follow();
            // Pictures are numbered from 1 in tap order: start-1.png, start-2.png and so on.
            AppHost.print(screen, new File("target/start-" + (++n) + ".png"));
        }
    }
}
