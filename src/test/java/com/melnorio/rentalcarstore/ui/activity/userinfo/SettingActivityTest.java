/*
 * Tests the settings screen: cache size and clearing, the update check before and after the server
 * restarts with version code 2, the about screen, and the log-out dialog. The log-out test logs in
 * first and checks that the token survives every dialog button except confirm.
 */
package com.melnorio.rentalcarstore.ui.activity.userinfo;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.ServerTestBase;
import com.melnorio.rentalcarstore.utils.CommonDialog;
import com.melnorio.rentalcarstore.utils.SharedP;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingActivityTest extends ServerTestBase {

    private static String text(SettingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowTheVersionClearTheCacheCheckForUpdatesAndOpenAboutUs() throws Exception {
        // A file of 3 * 512 * 1024 = 1,572,864 bytes in the cache dir is shown as 1.50MB.
        File cached = new File(app.getCacheDir(), "img");
        try (RandomAccessFile f = new RandomAccessFile(cached, "rw")) {
            f.setLength(3 * 512 * 1024);
        }
        SettingActivity settings = open(SettingActivity.class);
        assertEquals("版本号1.0", text(settings, R.id.tv_version));
        assertEquals("1.50MB", text(settings, R.id.tv_cache));
        settings.findViewById(R.id.ll_clearcache).performClick();
        assertEquals("清除完毕", ShadowToast.getTextOfLatestToast());
        // After clearing, the label reads 0MB and the file is gone; a second tap finds nothing and
        // shows the no-cache toast instead.
        assertEquals("0MB", text(settings, R.id.tv_cache));
        assertFalse(cached.exists());
        settings.findViewById(R.id.ll_clearcache).performClick();
        assertEquals("当前无缓存", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.ll_currentversion).performClick();
        waitForToast("已经是最新版本了");
        // Restarting the server on port 8090 with version code 2 makes the next check show an
        // AlertDialog instead of the up-to-date toast.
        server.stop();
        server = StubServer.start(8090, "--version-code", "2");
        settings.findViewById(R.id.ll_currentversion).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        settings.findViewById(R.id.ll_aboutus).performClick();
        AboutUsActivity about = open(AboutUsActivity.class, nextStarted());
        assertTrue(texts(about.findViewById(android.R.id.content)).contains("关于我们\n"));
        assertEquals("版本号1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void logOutAfterConfirmingClearsTheTokenAndOpensLogin() throws Exception {
        login();
        SettingActivity settings = open(SettingActivity.class);
        // Each pass reopens the dialog and checks that the token is still set. The no and close
        // buttons only dismiss the dialog; ok, tried last, clears the token and starts login.
        for (int button : new int[]{R.id.btn_no, R.id.iv_close, R.id.btn_ok}) {
            settings.findViewById(R.id.btn_exit).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertFalse(SharedP.getString(app, "EXPIRES_IN_USER", "").isEmpty());
            CommonDialog.getDialog().getView().findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals("", SharedP.getString(app, "EXPIRES_IN_USER", ""));
        Intent login = nextStarted();
        assertEquals(".ui.activity.common.LoginActivity", login.getComponent().getShortClassName());
        // The flags are compared with equals, so the intent carries exactly clear-task and
        // new-task and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
        assertTrue(settings.isFinishing());
    }
}
