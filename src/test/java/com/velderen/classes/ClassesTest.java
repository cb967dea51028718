/*
 * Drives the teacher's class screens end to end under Robolectric. Each test starts a fresh server
 * and logs in over the LAN as t1001, then reaches its screen through the Me tab's module grid or a
 * direct intent. AppHost's tap and follow return whichever activity is now in front, so each block
 * of assertions runs against the screen the previous click opened. The tests share no state. row,
 * text and post come from LiveMessageTest, and module is the shared path from the main screen into
 * a named module.
 */
package com.velderen.classes;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.velderen.AppHost;
import com.velderen.AppRunner;
import com.velderen.R;
import com.velderen.views.activitys.chat.PushActivity;
import com.velderen.views.activitys.classes.ClassInfoActivity;
import com.velderen.views.activitys.classes.ClassListActivity;
import com.velderen.views.activitys.classes.InformManageActivity;
import com.velderen.views.activitys.classes.InformPublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import static com.velderen.AppHost.find;
import static com.velderen.classes.LiveMessageTest.post;
import static com.velderen.classes.LiveMessageTest.row;
import static com.velderen.classes.LiveMessageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's class screens, from the start and a LAN login as t1001 (class leader of 七年级一班). */
@RunWith(AppRunner.class)
public class ClassesTest {

    @Test
    public void myClassesAndTheClassMembers() throws Exception {
        // A server per test keeps data written by another test, such as a published notice or a
        // share, out of the counts and lists checked here.
        int port = AppHost.freshServer();
        AppHost host = new AppHost();
        host.loginLan(port, "t1001", "123456");
        Activity list = module(host, "班级管理");
        assertTrue(String.valueOf(list), list instanceof ClassListActivity);
        // row climbs from the matched label to the list item, so text() below reads the student
        // and teacher counts inside this class's item only.
        View c1 = row(list, R.id.list, "接收班级：七年级一班");
        assertEquals("学生：1人", text(c1, R.id.class_student));
        assertEquals("老师：2人", text(c1, R.id.class_teacher));

        c1.performClick();
        Activity info = host.follow();
        assertTrue(String.valueOf(info), info instanceof ClassInfoActivity);
        View student = row(info, R.id.list, "张小明");
        assertTrue(text(student, R.id.user_mobile).startsWith("家长：张建国"));
        // Switching tabs refills the same list view, and idle runs the queued refresh before the
        // teacher rows are looked up.
        find(info.findViewById(R.id.tabs), "老师").performClick();
        AppHost.idle();
        assertEquals("[ 语文 ]", text(row(info, R.id.list, "王老师"), R.id.user_cour));
        assertNotNull(find(info.findViewById(R.id.list), "李老师"));
    }

    @Test
    public void noticeManagementFromTheMeTabRefusesEmptyThenPublishesAndLists() throws Exception {
        int port = AppHost.freshServer();
        AppHost host = new AppHost();
        host.loginLan(port, "t1001", "123456");
        Activity inform = module(host, "通知管理");
        assertTrue(String.valueOf(inform), inform instanceof InformManageActivity);
        // The empty state is checked first, so the notice found later must come from this test's
        // publish and not from seed data.
        assertTrue(AppHost.texts(inform).toString(), AppHost.texts(inform).contains("暂无通知"));

        Activity publish = host.tap(R.id.toolbar_right_add);
        assertTrue(String.valueOf(publish), publish instanceof InformPublishActivity);
        // The receiving class is filled in after the screen opens, so until polls for it.
        // Submitting before that would exercise a form with no receiver.
        assertTrue(AppHost.until(() -> "接收班级：七年级一班".equals(((TextView) publish.findViewById(R.id.inform_classes)).getText().toString())));
        host.tap(R.id.toolbar_right_text);
        // The form checks the title before the content: with both empty, only the title prompt
        // appears.
        assertEquals("请输入通知标题", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.inform_title)).setText("家长会");
        host.tap(R.id.toolbar_right_text);
        assertEquals("请输入通知内容", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.inform_content)).setText("周五下午三点开家长会");
        Activity back = host.tap(R.id.toolbar_right_text);
        assertEquals("通知已发布", ShadowToast.getTextOfLatestToast());
        // A successful publish finishes the publish screen, and follow returns the very list
        // instance opened above.
        assertTrue(String.valueOf(back), back == inform);
        // the host hands the publish screen's result back to the list, as the system does
        shadowOf(inform).receiveResult(new Intent(inform, InformPublishActivity.class), shadowOf(publish).getResultCode(), null);
        assertTrue(AppHost.until(() -> find(inform.findViewById(R.id.list), "家长会") != null));

        // the sender's detail lists the receivers, none of whom has read it yet
        row(inform, R.id.list, "家长会").performClick();
        Activity detail = host.follow();
        // Receivers load after the detail opens, hence the poll. The expected text joins the name
        // and the unread marker with two spaces, exactly as displayed.
        assertTrue(AppHost.until(() -> find(detail.findViewById(R.id.msg_detail_receivers), "张小明  未读") != null));
    }

    /** Taps the Me tab's module with that name on the main screen and follows what it opens. */
    private static Activity module(AppHost host, String name) throws Exception {
        Activity main = host.tap(R.id.main_tab_me);
        GridView grid = (GridView) main.findViewById(R.id.me_modules);
        // find returns the label view, which may be nested inside a grid cell. The loop climbs to
        // the grid's direct child because performItemClick needs the cell and its index.
        View item = find(grid, name);
        while (item.getParent() != grid) item = (View) item.getParent();
        // indexOfChild gives a child index, which equals the adapter position only while the
        // grid's first visible cell is position 0.
        grid.performItemClick(item, grid.indexOfChild(item), 0);
        return host.follow();
    }

    @Test
    public void resourceIsPushedToAClass() throws Exception {
        int port = AppHost.freshServer();
        AppHost host = new AppHost();
        host.loginLan(port, "t1001", "123456");
        // as 我的课件 and the cloud video screen open it: the resource id and type
        Intent intent = new Intent(AppHost.app(), PushActivity.class).putExtra("cour_id", "r1").putExtra("cour_type", 3);
        Activity push = host.start(intent);
        // The class choices load into the view pager after the button is pressed, so the lookup
        // below is polled.
        push.findViewById(R.id.btn_class).performClick();
        assertTrue(AppHost.until(() -> find(push.findViewById(R.id.viewpager), "七年级一班") != null));
        View c1 = find(push.findViewById(R.id.viewpager), "七年级一班");
        while (c1.getId() != R.id.item_group) c1 = (View) c1.getParent();
        c1.performClick();
        ((EditText) push.findViewById(R.id.edit_body)).setText("请预习");
        host.tap(R.id.toolbar_right_text);
        assertTrue(AppHost.until(() -> "推送成功".equals(ShadowToast.getTextOfLatestToast())));
        // The toast and the screen finishing both follow the server's reply, so each is polled
        // rather than checked at once.
        assertTrue(AppHost.until(push::isFinishing));
        // Asks the server directly, so the test proves the share was stored under the class name
        // and not just announced by a toast.
        String shares = post(port, com.velderen.http.HttpAPI.SHARE_LIST, "userId=t1001");
        assertTrue(shares, shares.contains("\"shareObjectName\":\"七年级一班\""));
    }
}
