/*
 * Robolectric tests for the settings screen, SettingFra, opened in a NaviActivity after signing in
 * as user 1. They cover the cache size and clearing it, the do-not-disturb switch as seen in
 * RongIM's quiet-time fields, the version check against the server's version object with its
 * update dialog and download, and logout. quiet reads the RongIM fields by reflection, so a test
 * can check what the switch wrote without a getter on RongIM.
 */
package com.dorrivik.bbschat.ui.fragment.system;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Switch;
import android.widget.TextView;

import com.dorrivik.bbschat.AppConsts;
import com.dorrivik.bbschat.BbsTestCase;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.ui.activity.MainActivity;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.dorrivik.bbschat.ui.fragment.login.LoginFra;
import com.dorrivik.bbschat.utils.SharePrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import io.rong.imkit.RongIM;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingFraTest extends BbsTestCase {

    /**
     * All tests except the logout one go through here, so they run as user 1 with an empty
     * argument bundle.
     */
    private NaviActivity openSettings() {
        signIn("1");
        return open(SettingFra.class, new Bundle());
    }

    /**
     * Reads a declared field of RongIM on its instance; setAccessible allows a private field, and
     * a wrong name makes getDeclaredField throw NoSuchFieldException.
     */
    private Object quiet(String field) throws Exception {
        Field f = RongIM.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(RongIM.getInstance());
    }

    @Test
    public void clearingTheCacheShowsTheEmptiedSize() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        // 50 * 1024 = 51200 bytes must be shown as 50.00KB, i.e. 51200 / 1024 = 50 with two
        // decimals.
        Files.write(cached.toPath(), new byte[50 * 1024]);
        NaviActivity navi = openSettings();
        TextView size = navi.findViewById(R.id.tvCacheData);
        assertEquals("50.00KB", size.getText().toString());

        navi.findViewById(R.id.llClearCache).performClick();
        // After clearing, the label reads 0K rather than 0.00KB, and the file itself is deleted.
        assertEquals("0K", size.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void doNotDisturbCoversTheWholeDayAndIsShownWhenReopened() throws Exception {
        NaviActivity navi = openSettings();
        ((Switch) navi.findViewById(R.id.switchBtn)).setChecked(true);
        assertEquals("00:00:00", quiet("quietStartTime"));
        // The quiet period starts at midnight and lasts 1439 minutes (23 h 59 min), the whole day
        // except its last minute.
        assertEquals(1439, quiet("quietSpanMinutes"));
        // A second settings screen must show the switch on, so the state is restored from what was
        // stored and not kept only in the first fragment.
        assertTrue(((Switch) open(SettingFra.class, new Bundle()).findViewById(R.id.switchBtn)).isChecked());

        ((Switch) navi.findViewById(R.id.switchBtn)).setChecked(false);
        // Switching off clears the start time back to null.
        assertNull(quiet("quietStartTime"));
        assertFalse(((Switch) open(SettingFra.class, new Bundle()).findViewById(R.id.switchBtn)).isChecked());
    }

    @Test
    public void aNewerVersionOnTheServerIsDownloaded() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NaviActivity navi = openSettings();
        navi.findViewById(R.id.tvVersion).performClick();
        // ProgressDialog extends AlertDialog, so the wait skips the progress dialog shown during
        // the check and stops at the update prompt.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the positive button posted before the test waits for
        // the file.
        shadowOf(getMainLooper()).idle();

        // The APK is expected in the cache dir under a name with a version number; the test leaves
        // the server's version object as seeded, which here counts as newer.
        File apk = new File(navi.getCacheDir(), "bbschat-2.apk");
        waitFor(() -> apk.exists() && String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载完成"));
    }

    @Test
    public void theSameVersionSaysItIsTheNewest() {
        // With the server's versionNumber set to 1, the check reports the current version as
        // newest; the latest dialog is still the ProgressDialog because no update prompt followed
        // it.
        server.state().getAsJsonObject("version").addProperty("versionNumber", "1");
        NaviActivity navi = openSettings();
        navi.findViewById(R.id.tvVersion).performClick();
        waitFor(() -> "当前已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }

    @Test
    public void loggingOutOpensLoginAndClosesTheMainScreen() {
        signIn("1");
        // MainActivity is built before the settings screen so the test can check that logout
        // finishes it as well as the settings NaviActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NaviActivity navi = open(SettingFra.class, new Bundle());
        navi.findViewById(R.id.tvLogout).performClick();

        Intent next = shadowOf(navi).getNextStartedActivity();
        assertEquals(LoginFra.class.getName(), next.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        assertTrue(navi.isFinishing());
        assertTrue(main.isFinishing());
        // The default "" passed to getString means that a removed key and an emptied key both
        // pass.
        assertEquals("", SharePrefUtil.getString(navi, AppConsts.UID, ""));
    }
}
