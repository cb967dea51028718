package com.velderen.signin;

import android.app.Activity;

import com.velderen.AppHost;
import com.velderen.AppRunner;
import com.velderen.views.activitys.launch.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class SignInTest {
    @Test
    public void lanLoginOpensTheMainScreen() throws Exception {
        int port = AppHost.freshServer();
        Activity main = new AppHost().loginLan(port, "t1001", "123456");
        assertTrue(String.valueOf(main), main instanceof MainActivity);
    }
}
