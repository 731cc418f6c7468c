/*
 * Robolectric tests that drive the demo activity from end to end: the login and page load at
 * startup, the page's JavaScript bridge, the buttons and the exit prompts. Each test starts a
 * fresh activity and checks results through the OkSdk log, the WebView's last loaded URL and the
 * latest dialog.
 */
package com.selnelix.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The start of OkRoleEntity.toString up to "roleLevel=", so tests append a level such as '10'.
     * userId is expected to be unset and prints 'null'.
     */
    private static final String ROLE = "OkRoleEntity{userId='null', roleId='p1', roleName='玩家', serverId='s1', serverName='s1', roleLevel=";
    private MainActivity activity;
    private WebView webView;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        webView = activity.findViewById(R.id.root_web_view);
    }

    /**
     * Counts the OkSdk log lines that start with the prefix. OkLogger writes only while debug is
     * on, so a count of zero can also mean logging is off.
     */
    private long logged(String prefix) {
        return ShadowLog.getLogsForTag("OkSdk").stream().filter(item -> item.msg.startsWith(prefix)).count();
    }

    /**
     * findViewsWithText matches substrings and ignores case, so the exact-text filter is needed:
     * "登录" alone would also find "角色登录" and "退出登录". Idling the main looper then runs whatever the
     * click posted.
     */
    private void click(String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.stream().filter(view -> word.equals(((TextView) view).getText().toString())).findFirst().get().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks up the object registered under the JavaScript name android, then finds its method by
     * name and by the count of String arguments and calls it, as the page would.
     */
    private void bridge(String name, String... args) throws Exception {
        Object android = shadowOf(webView).getJavascriptInterface("android");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method method = android.getClass().getMethod(name, types);
        // This lets the call through even when the interface's class is not public.
        method.setAccessible(true);
        method.invoke(android, (Object[]) args);
    }

    @Test
    public void startLogsInTheGuestAndLoadsTheGamePage() {
        assertEquals(View.GONE, activity.findViewById(R.id.gameBg).getVisibility());
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.matches("http://localhost:8080/\\?uid=\\w+&time=\\d+&vsign=\\w+"));
        // Skips the seven characters of "&vsign="; the signature that follows must appear in no
        // log line.
        String vsign = url.substring(url.indexOf("&vsign=") + 7);
        assertFalse(ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(vsign)));
    }

    @Test
    public void pageBridgeReachesTheSdk() throws Exception {
        bridge("pay", "元宝", "6", "order1", "p1", "玩家", "s1", "10");
        assertEquals(1, logged("pay: qysg_600 unpaid"));

        bridge("upload", "0", "10", "p1", "玩家", "s1");
        bridge("upload", "1", "10", "p1", "玩家", "s1");
        bridge("upload", "3", "11", "p1", "玩家", "s1");
        bridge("upload", "2", "12", "p1", "玩家", "s1");
        // Four uploads give three reports: creation and login at level 10 and a level update at
        // 11. The total of 3 shows that the type-2 upload at level 12 logs nothing.
        assertEquals(1, logged("sendRoleCreateData: " + ROLE + "'10'"));
        assertEquals(1, logged("sendRoleLoginData: " + ROLE + "'10'"));
        assertEquals(1, logged("sendRoleLevelUpdateData: " + ROLE + "'11'"));
        assertEquals(3, logged("send"));

        bridge("logout");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("温馨提示", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void buttonsReachTheSdk() {
        click("创建角色");
        click("角色登录");
        click("角色升级");
        assertEquals(1, logged("sendRoleCreateData: "));
        assertEquals(1, logged("sendRoleLoginData: "));
        assertEquals(1, logged("sendRoleLevelUpdateData: "));
        assertEquals(3, ShadowLog.getLogsForTag("OkSdk").stream().filter(item -> item.msg.startsWith("send") && item.msg.contains("roleName='会稽诸纪寺'")).count());

        click("支付");
        assertEquals(1, logged("pay: fhsg_101 unpaid"));
        click("退出登录");
        assertEquals(1, logged("退出登录成功"));

        // Loading a blank page first makes the check below see the URL loaded by this login, not
        // the one loaded at startup.
        webView.loadUrl("about:blank");
        click("登录");
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("http://localhost:8080/?uid="));
    }

    @Test
    public void exitGameAndBackKeyAskBeforeLeaving() {
        click("退出游戏");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The back key must be consumed and must open a second prompt.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != dialog);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A dialog button's listener runs through a queued message, so the looper must run before
        // isFinishing can become true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
