package com.velderen.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;

import com.velderen.AppHost;
import com.velderen.AppRunner;
import com.velderen.R;
import com.velderen.views.activitys.account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountProbe {
    @Test
    public void probe() throws Exception {
        int port = AppHost.freshServer();
        AppHost host = new AppHost();
        Activity a = host.loginLan(port, "t1001", "123456");
        a = host.tap(R.id.main_tab_me);
        final Activity info = host.tap(R.id.me_header);
        info.findViewById(R.id.header_root).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + d + " " + AppHost.texts(info));
        ViewGroup root = (ViewGroup) d.findViewById(android.R.id.content);
        ((ViewGroup) root.getChildAt(0)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        System.out.println("PICK " + pick.intent + " rc=" + pick.requestCode);
        System.out.println("APP NEXT " + shadowOf(AppHost.app()).getNextStartedActivity());
        File img = new File(AppHost.app().getFilesDir(), "album.png");
        Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(img)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, out); }
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        final Activity crop = host.follow();
        AppHost.print(crop, new File("target/p-crop.png"));
        crop.findViewById(R.id.tv_confirm).performClick();
        AppHost.until(() -> crop.isFinishing());
        System.out.println("CROP RESULT " + shadowOf(crop).getResultCode() + " " + shadowOf(crop).getResultIntent().getExtras().get("com.directionsa.Error"));
        if (shadowOf(crop).getResultIntent().getExtras().get("com.directionsa.Error") != null) ((Throwable) shadowOf(crop).getResultIntent().getExtras().get("com.directionsa.Error")).printStackTrace(System.out);
        ShadowActivity.IntentForResult cropReq = shadowOf(info).getNextStartedActivityForResult();
        System.out.println("CROPREQ " + cropReq);
        shadowOf(info).receiveResult(cropReq.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        AppHost.until(() -> AccountManager.getInstance().getUser().getPicurl().length() > 0);
        System.out.println("PIC " + AccountManager.getInstance().getUser().getPicurl());
        for (int i = 0; i < 30; i++) { AppHost.idle(); System.out.println("DRAW " + ((android.widget.ImageView) info.findViewById(R.id.user_icon)).getDrawable()); }
        AppHost.print(host.current(), new File("target/p-info2.png"));
    }
}
