/*
 * Drives the account, settings and about screens with real taps after a LAN login, then checks
 * both what the screens show and what the server on the test port now holds. me starts a fresh
 * server, keeps its port in the port field and opens a Me-tab row. stored later reads the server's
 * record of an account through its login answer, so it only works once port is set. Dialogs are
 * driven by their visible text, and intents aimed at other apps are read from Robolectric's queue
 * of started activities.
 */
package com.velderen.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.velderen.AppHost;
import com.velderen.AppRunner;
import com.velderen.R;
import com.velderen.utils.FileUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.AboutActivity;
import com.velderen.views.activitys.EnjoyVRActivity;
import com.velderen.views.activitys.WebViewActivity;
import com.velderen.views.activitys.account.AccountInfoActivity;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.account.LoginActivity;
import com.velderen.views.activitys.account.ModifyPwdActivity;
import com.velderen.views.activitys.account.RegisterActivity;
import com.velderen.views.activitys.account.SettingActivity;
import com.velderen.views.activitys.account.UCropPictureActivity;
import com.velderen.views.activitys.account.UpdateInfoActivity;
import com.velderen.views.activitys.chat.MessageManager;
import com.velderen.views.custom_view.X5WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.server.SchoolServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab's account, settings and about screens: each job from the start, after a LAN login as t1001. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountJobsTest {
    /**
     * JUnit makes a new instance for each test, so neither the host nor the port carries over
     * between tests.
     */
    private final AppHost host = new AppHost();
    /**
     * Zero until me, or a test's own freshServer call, sets it; stored and every URL built below
     * read it.
     */
    private int port;

    /** Logs in, opens the Me tab and taps one of its rows (header, settings, about). */
    private Activity me(int row) throws Exception {
        port = AppHost.freshServer();
        host.loginLan(port, "t1001", "123456");
        host.tap(R.id.main_tab_me);
        // Returns the activity that the row tap led to.
        return host.tap(row);
    }

    /** What the stand-in holds for an account: its answer to a login. */
    private JSONObject stored(String account, String password) throws Exception {
        // Sends the same form a login sends. The reply's data.userInfo then shows the stored
        // profile, and its code tells whether this password is accepted.
        Request req = new Request.Builder().url("http://127.0.0.1:" + port + "/services/user/login")
                .post(new FormBody.Builder().add("account", account).add("password", password).build()).build();
        return new JSONObject(new OkHttpClient().newCall(req).execute().body().string());
    }

    /** Taps the visible view showing that text, as a finger on a dialog's row or button. */
    private static void tapText(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        v.performClick();
    }

    private static View find(View v, String text) {
        // A view that is not visible hides its whole subtree, so nothing under it can match, just
        // as a finger could not tap it.
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares characters only, so styled text still matches. The first match in
        // depth-first order wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    private static String str(int res) {
        return AppHost.app().getString(res);
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The next activity intent the app handed to the system (a chooser, the browser, the installer). */
    private static Intent nextStarted() throws Exception {
        // A one-element array, because the lambda may only write through an effectively final
        // variable.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so it is kept from the same
        // call that tested it rather than fetched a second time.
        AppHost.until(() -> (next[0] = shadowOf(AppHost.app()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void profileShowsTheStoredUser() throws Exception {
        Activity info = me(R.id.me_header);
        assertTrue(String.valueOf(info), info instanceof AccountInfoActivity);
        // The profile must show t1001's name, phone, sex and email as the server holds them.
        assertTrue(AppHost.texts(info).containsAll(java.util.Arrays.asList("王老师", "13800000001", "女", "wang@school.example")));
    }

    @Test
    public void avatarFromTheAlbumIsCroppedUploadedAndShown() throws Exception {
        final Activity info = me(R.id.me_header);
        // Tapping the header opens a dialog whose album row is then tapped by its label.
        info.findViewById(R.id.header_root).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        tapText(choose.getWindow().getDecorView(), str(R.string.appmisc_album));
        Intent album = nextStarted();
        // The album is asked for through a chooser, so the action seen is ACTION_CHOOSER rather
        // than the inner pick intent.
        assertEquals(Intent.ACTION_CHOOSER, album.getAction());
        // the album answers with a real picture: 64x48, blue
        File picture = new File(AppHost.app().getFilesDir(), "album.png");
        // A solid blue picture gives a colour that can be recognized later in the avatar's centre
        // pixel.
        Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album's answer goes back to info as the result of the chooser request, with the
        // written file as its data uri. info then starts the crop screen.
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        final Activity crop = host.follow();
        assertTrue(String.valueOf(crop), crop instanceof UCropPictureActivity);
        crop.findViewById(R.id.tv_confirm).performClick();
        // Confirming ends the crop screen; until polls for that.
        assertTrue(AppHost.until(crop::isFinishing));
        // The crop screen's start request is read from info, so the crop result can be handed back
        // under the same intent and request.
        ShadowActivity.IntentForResult cropRequest = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(info).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // A non-empty picture url on the current user marks the upload as done; every server check
        // below depends on it.
        assertTrue(AppHost.until(() -> !AccountManager.getInstance().getUser().getPicurl().isEmpty()));
        // the stand-in keeps the cropped file and the user's new picture url
        String picurl = stored("t1001", "123456").getJSONObject("data").getJSONObject("userInfo").getString("picurl");
        // The server's record must carry the same url the app now holds.
        assertEquals(AccountManager.getInstance().getUser().getPicurl(), picurl);
        // picurl is relative, so it is joined to the server root to fetch the file.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + port + "/" + picurl).build())
                .execute().body().bytes();
        // The served bytes must equal the cropped file written under that name in the picture
        // directory.
        assertArrayEquals(Files.readAllBytes(new File(FileUtils.getPictureDir(), AccountInfoActivity.SAMPLE_CROPPED_IMAGE_NAME).toPath()), served);
        // the avatar shows it (Glide cross-fades from the placeholder)
        final View icon = info.findViewById(R.id.user_icon);
        // Polled because the image loads asynchronously; only a blue centre pixel passes.
        assertTrue(AppHost.until(() -> centerPixel(icon) == Color.BLUE));
        AppHost.screenshot(info, new File("target/account-avatar.png"));
    }

    /**
     * Draws the view into a bitmap of its own size. This needs a laid-out view, because a zero
     * width or height makes createBitmap throw.
     */
    private static int centerPixel(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // For a 96x96-pixel view the sample is pixel (48, 48).
        return b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }

    @Test
    public void editNameSexAndEmailWhereAnInvalidEmailIsRefused() throws Exception {
        Activity info = me(R.id.me_header);
        // Each profile row opens UpdateInfoActivity for its own field; after each save the edit
        // screen finishes and follow returns before the next row is tapped.
        Activity edit = host.tap(R.id.siv_name);
        assertTrue(String.valueOf(edit), edit instanceof UpdateInfoActivity);
        host.input(R.id.aet_content, "王芳芳");
        host.tap(R.id.toolbar_right_text);
        assertTrue(AppHost.until(edit::isFinishing));
        host.follow();
        host.tap(R.id.siv_sex);
        host.tap(R.id.siv_man);
        host.tap(R.id.toolbar_right_text);
        host.follow();
        edit = host.tap(R.id.siv_email);
        // The test expects this address to be refused with the email error toast while the edit
        // screen stays open; the full address below is accepted.
        host.input(R.id.aet_content, "fang@school");
        host.tap(R.id.toolbar_right_text);
        assertEquals(str(R.string.personal_emial_error), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        host.input(R.id.aet_content, "fang@school.example");
        host.tap(R.id.toolbar_right_text);
        assertTrue(AppHost.until(edit::isFinishing));
        // Back on the same info activity, which must now show all three new values.
        assertEquals(info, host.follow());
        List<String> shown = AppHost.texts(info);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("王芳芳", "男", "fang@school.example")));
        // The server must hold the same three values, so they were saved and not only shown.
        JSONObject user = stored("t1001", "123456").getJSONObject("data").getJSONObject("userInfo");
        assertEquals("王芳芳", user.getString("userName"));
        assertEquals("男", user.getString("sex"));
        assertEquals("fang@school.example", user.getString("email"));
    }

    @Test
    public void aNewUserWithNoSexYetPicksManAndManIsSaved() throws Exception {
        // This first loginLan runs before the number is registered. The back press and follow
        // leave the app on the screen whose login_register button the next tap uses.
        port = AppHost.freshServer();
        host.loginLan(port, "13912345678", "abc123");
        host.current().onBackPressed();
        host.follow();
        host.tap(R.id.login_register);
        host.input(R.id.phone_number, "13912345678");
        host.input(R.id.pwd_number, "abc123");
        host.tap(R.id.obtain_verify);
        // The verification code is read from SchoolServer for that number, so no message has to
        // arrive.
        host.input(R.id.verify_number, SchoolServer.smsCode("13912345678"));
        host.tap(R.id.register);
        // After registering, the new account logs in and opens its own profile.
        host.loginLan(port, "13912345678", "abc123");
        host.tap(R.id.main_tab_me);
        Activity info = host.tap(R.id.me_header);
        Activity edit = host.tap(R.id.siv_sex);
        host.tap(R.id.siv_man);
        host.tap(R.id.toolbar_right_text);
        assertTrue(AppHost.until(edit::isFinishing));
        // Saving returns to the same info screen; both the screen and the server must then show 男.
        assertEquals(info, host.follow());
        assertTrue(AppHost.texts(info).toString(), AppHost.texts(info).contains("男"));
        assertEquals("男", stored("13912345678", "abc123").getJSONObject("data").getJSONObject("userInfo").getString("sex"));
    }

    @Test
    public void clearTheCacheShowsTheSizeBeforeAndAfter() throws Exception {
        File doc = new File(FileUtils.getDocCacheDownDir(), "lesson.pdf");
        // 300 KB of zeros in the document download cache, written before the settings screen opens
        // so that its size includes them.
        Files.write(doc.toPath(), new byte[300 * 1024]);
        Activity setting = me(R.id.me_setting);
        assertTrue(String.valueOf(setting), setting instanceof SettingActivity);
        // 300 * 1024 = 307200 bytes shows as 300.00KB, which holds only if the directory held
        // nothing else. The text view is kept so it can be polled after clearing.
        final TextView size = (TextView) find(setting.findViewById(R.id.siv_clear), "300.00KB");
        assertNotNull(AppHost.texts(setting).toString(), size);
        host.tap(R.id.siv_clear);
        // After clearing, the same view must read 0.0Byte and the file must be gone.
        assertTrue(AppHost.until(() -> "0.0Byte".contentEquals(size.getText())));
        assertFalse(doc.exists());
    }

    @Test
    public void changePasswordRefusesAWrongOldOneThenSignsOut() throws Exception {
        me(R.id.me_setting);
        final Activity pwd = host.tap(R.id.siv_password);
        assertTrue(String.valueOf(pwd), pwd instanceof ModifyPwdActivity);
        // The account's password is 123456, so this old one is wrong: submitting gives the failure
        // toast and the screen stays.
        type(pwd, R.id.modify_old_pwd, "654321");
        type(pwd, R.id.modify_new_pwd, "abc789");
        type(pwd, R.id.modify_confirm_pwd, "abc789");
        host.tap(R.id.modify_submit);
        assertEquals(str(R.string.scr_pwd_modify_failed), ShadowToast.getTextOfLatestToast());
        // Only the old field is retyped; the new and confirm fields still hold abc789 from the
        // first try.
        type(pwd, R.id.modify_old_pwd, "123456");
        // A successful change ends the session and lands on the login screen.
        Activity login = host.tap(R.id.modify_submit);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        assertFalse(AccountManager.getInstance().isLoggedIn());
        // The server now accepts abc789 with code 0 and answers the old password with 40006.
        assertEquals(0, stored("t1001", "abc789").getInt("code"));
        assertEquals(40006, stored("t1001", "123456").getInt("code"));
    }

    @Test
    public void logOutAfterConfirmingEndsTheSessionOnTheLoginScreen() throws Exception {
        Activity setting = me(R.id.me_setting);
        // The knowledge preference is set by the login; logging out must clear it.
        assertNotNull(PrefUtils.getString("knowledge"));
        setting.findViewById(R.id.exit).performClick();
        // Exit asks for confirmation in a dialog, whose confirm button is tapped by its label.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), str(R.string.confirm));
        Activity login = host.follow();
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertFalse(PrefUtils.getBoolean("pref_account_login"));
        assertEquals(null, PrefUtils.getString("knowledge"));
        // Logging out also closes the message connection.
        assertFalse(MessageManager.getInstance().getConnManager().isConnected());
        // the login screen keeps the school: its register screen shows the agreement from that server
        Activity register = host.tap(R.id.login_register);
        assertTrue(String.valueOf(register), register instanceof RegisterActivity);
        Activity page = host.tap(R.id.pact);
        assertTrue(String.valueOf(page), page instanceof WebViewActivity);
        // The query after ? is raw JSON, so the url is matched by its prefix up to the opening
        // brace.
        assertTrue(loaded(page), loaded(page).startsWith("http://127.0.0.1:" + port + "/services/system/privacy?{"));
    }

    private static String loaded(Activity page) {
        // Robolectric records the last url handed to the WebView.
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void aboutFindsTheNewerVersionDownloadsAndInstallsIt() throws Exception {
        Activity about = me(R.id.me_about);
        assertTrue(String.valueOf(about), about instanceof AboutActivity);
        // The installed version is shown before any check.
        assertTrue(AppHost.texts(about).contains("当前版本 1.0"));
        host.tap(R.id.siv_check_app);
        // After the check, the newer version appears both on the screen and as the question in the
        // upgrade dialog.
        assertTrue(AppHost.texts(about).contains("发现新版本 1.0.1"));
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertNotNull(find(upgrade.getWindow().getDecorView(), "发现新版本 1.0.1，是否更新？"));
        // Tapping download fetches the package and then hands an install intent to the system.
        tapText(upgrade.getWindow().getDecorView(), str(R.string.download));
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent is a VIEW of the package mime type. The file whose path the app
        // stored under version_apk_local_path must hold the downloaded bytes, compared as UTF-8
        // text.
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(PrefUtils.getString("version_apk_local_path"));
        assertEquals("stand-in apk 1.0.1", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void aboutOpensTheWebsiteInABrowserAndThePrivacyPageFromTheSchoolServer() throws Exception {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // Makes http VIEW intents resolve to an activity, as on a phone with a browser installed.
        shadowOf(AppHost.app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), browser);
        Activity about = me(R.id.me_about);
        about.findViewById(R.id.siv_web_url).performClick();
        Intent site = nextStarted();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://" + str(R.string.about_web_url_value), site.getDataString());
        // The privacy row opens the in-app WebViewActivity on this server's privacy page.
        Activity page = host.tap(R.id.siv_privacy);
        assertTrue(String.valueOf(page), page instanceof WebViewActivity);
        assertTrue(loaded(page), loaded(page).startsWith("http://127.0.0.1:" + port + "/services/system/privacy?{"));
        // the page as a browser asks for it, the JSON query raw
        okhttp3.Response html = new OkHttpClient().newCall(new Request.Builder().url(loaded(page)).build()).execute();
        // The server must answer 200 with a page that contains 用户协议.
        assertEquals(200, html.code());
        assertTrue(html.body().string().contains("用户协议"));
    }

    @Test
    public void vrPageLoadsItsUrlInTheX5WebView() throws Exception {
        port = AppHost.freshServer();
        host.loginLan(port, "t1001", "123456");
        String url = "http://127.0.0.1:" + port + "/files/res/r3.png";
        // The VR screen is started directly, with the url in its webview_url extra, after a login
        // on a fresh server.
        Activity vr = host.start(new Intent(AppHost.app(), EnjoyVRActivity.class).putExtra("webview_url", url));
        assertTrue(String.valueOf(vr), vr instanceof EnjoyVRActivity);
        // without the X5 core on the device the SDK runs its page in the system WebView
        WebView inner = (WebView) ((X5WebView) vr.findViewById(R.id.webview)).getView();
        // The inner WebView must have loaded exactly that url with JavaScript enabled.
        assertEquals(url, shadowOf(inner).getLastLoadedUrl());
        assertTrue(inner.getSettings().getJavaScriptEnabled());
    }
}
