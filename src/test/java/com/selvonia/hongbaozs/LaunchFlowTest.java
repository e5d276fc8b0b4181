/*
 * Robolectric tests for the launch path. On a first launch the splash screen asks for agreement.
 * Agreeing stores "isFirst" = false in the "hongbao" preferences and opens the menu 1500 ms later,
 * while declining closes the app and stores nothing. The tests also cover the agreement links
 * opening the web page screen, the menu buttons and the version on the about screen.
 */
package com.selvonia.hongbaozs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvonia.hongbaozs.hongbao3.AboutActivity;
import com.selvonia.hongbaozs.hongbao3.RSplashActivity;
import com.selvonia.hongbaozs.ttsqian.MainActivity;
import com.selvonia.hongbaozs.ttsqian.MenuActivity;
import com.selvonia.hongbaozs.ttsqian.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    private SharedPreferences prefs() {
        // This is the same file and key the splash screen reads. Robolectric gives each test fresh
        // app data, so every test starts as a first launch unless it writes the flag.
        return RuntimeEnvironment.getApplication().getSharedPreferences("hongbao", Activity.MODE_PRIVATE);
    }

    private RSplashActivity launch() {
        return Robolectric.buildActivity(RSplashActivity.class).setup().get();
    }

    private static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Returns null when nothing was started, so tests can check that no navigation happened.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void firstLaunchAgreeingStoresTheChoiceStartsTheSdksAndOpensTheMenu() {
        RSplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.diy_dialog_ok).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(prefs().getBoolean("isFirst", true));
        // The init callback's success method is spelled suceess, and the log message matches that
        // spelling.
        assertTrue(ShadowLog.getLogsForTag("SDKInit").stream().anyMatch(log -> log.msg.equals("suceess")));
        // 1499 ms and then 1 ms pin the menu start to exactly 1500 ms after agreeing.
        idle(1499);
        assertNull(started(splash));
        idle(1);
        assertEquals(MenuActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchDecliningClosesAndAsksAgainNextTime() {
        RSplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.diy_dialog_cancle).performClick();
        assertTrue(splash.isFinishing());
        // Declining writes no flag, so the next launch shows the dialog again.
        assertFalse(prefs().contains("isFirst"));
        // No delayed navigation is left pending after declining.
        idle(1500);
        assertNull(started(splash));

        launch();
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void laterLaunchGoesToTheMenuWithoutTheDialog() {
        prefs().edit().putBoolean("isFirst", false).commit();
        RSplashActivity splash = launch();
        // A later launch shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        idle(1500);
        assertEquals(MenuActivity.class.getName(), started(splash));
    }

    @Test
    public void agreementLinksOpenTheirPages() throws Exception {
        RSplashActivity splash = launch();
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.diy_dialog_msg);
        // The message holds exactly two links, read in text order: service terms first, privacy
        // policy second.
        ClickableSpan[] links = ((Spanned) msg.getText()).getSpans(0, msg.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        checkLink(splash, links[0], msg, "服务协议", "fuwu.html");
        checkLink(splash, links[1], msg, "隐私政策", "yinsi.html");

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView fuwu = about.findViewById(R.id.about_fuwu);
        TextView yinsi = about.findViewById(R.id.about_yinsi);
        // getSpans(0, 1, ...) only finds the link if it covers the first character of each about
        // text.
        checkLink(about, ((Spanned) fuwu.getText()).getSpans(0, 1, ClickableSpan.class)[0], fuwu, "服务协议", "fuwu.html");
        checkLink(about, ((Spanned) yinsi.getText()).getSpans(0, 1, ClickableSpan.class)[0], yinsi, "隐私政策", "yinsi.html");
    }

    private void checkLink(Activity from, ClickableSpan link, View view, String title, String page) throws Exception {
        link.onClick(view);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) web.findViewById(R.id.web_title)).getText().toString());
        WebView webView = web.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/" + page, shadowOf(webView).getLastLoadedUrl());
        // Opening the asset checks that the page really exists; a missing file throws, which is
        // why the method declares Exception.
        web.getAssets().open(page).close();
    }

    @Test
    public void menuButtonsOpenTheGameAndAbout() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        int flags = menu.getWindow().getDecorView().getSystemUiVisibility();
        // Masks out only the hide-navigation bit that the menu sets on resume.
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        menu.findViewById(R.id.menu_start).performClick();
        assertEquals(MainActivity.class.getName(), started(menu));
        menu.findViewById(R.id.menu_about).performClick();
        assertEquals(AboutActivity.class.getName(), started(menu));
    }

    @Test
    public void aboutShowsTheManifestVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The about screen builds this text from the manifest's version name.
        assertEquals("版本：V 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }
}
