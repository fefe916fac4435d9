/*
 * Runs the splash screen against a StubServer that reports version code 2, so StartActivity shows
 * an update dialog, and each test takes one branch. Later dismisses it and the splash goes on to
 * LoginActivity. A forced update hides Later, and refusing storage permission ends the splash with
 * a toast and no next screen. With storage granted and mounted, Update shows a ProgressDialog,
 * downloads the release and starts the package installer on a URI of the app's provider authority.
 */
package com.melnorio.rentalcarstore.utils.update;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.melnorio.rentalcarstore.ServerTestBase;
import com.melnorio.rentalcarstore.ui.activity.common.StartActivity;
import com.melnorio.rentalcarstore.utils.SharedP;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateManagerTest extends ServerTestBase {

    /**
     * Kept from dialog() so the permission test can read the splash's permission request and
     * answer it.
     */
    private StartActivity splash;

    @Override
    protected String[] serverOptions() {
        return new String[]{"--version-code", "2"};
    }

    /** Opens the splash and waits for the update dialog. */
    private AlertDialog dialog() throws Exception {
        splash = open(StartActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void laterGoesOnFromTheSplash() throws Exception {
        AlertDialog dialog = dialog();
        // The default of true makes this fail if nothing was stored, so it proves the app wrote
        // false for a normal update.
        assertFalse(SharedP.getBoolean(app, "forcedUpdate", true));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The next activity is read only after two seconds of main-looper time, so a delayed start
        // from the splash is still counted.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(".ui.activity.common.LoginActivity", nextStarted().getComponent().getShortClassName());
    }

    @Test
    public void aForcedUpdateRefusedStorageClosesTheSplash() throws Exception {
        server.stop();
        // Replaces the server built from serverOptions with one on the same port that also sends
        // --force-update.
        server = StubServer.start(8090, "--version-code", "2", "--force-update");
        AlertDialog dialog = dialog();
        // Here the default is false, so only a stored true passes.
        assertTrue(SharedP.getBoolean(app, "forcedUpdate", false));
        // With a forced update the dialog offers no way past it but Update.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Takes any activity already started off the queue, so the final assertNull sees only
        // starts after the refusal.
        nextStarted();
        // Robolectric records the request but never answers it, so the denial is delivered by hand
        // with the request's own code.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("获取存储权限失败：为了能够升级APP，请到设置里打开读取存储权限", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Even with two more seconds of looper time, the refusal leaves nothing started.
        assertNull(nextStarted());
    }

    @Test
    public void updateDownloadsTheReleaseAndOpensTheInstaller() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission already granted and storage reported mounted, Update goes straight
        // to the download.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] install = new Intent[1];
        // The array lets the lambda keep the intent it polled, since a lambda can't assign a
        // local.
        waitFor(() -> (install[0] = nextStarted()) != null);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.melnorio.rentalcarstore.provider", install[0].getData().getAuthority());
        waitFor(() -> !progress.isShowing());
        // 4 is the last value the download left on the dialog for this server's release.
        assertEquals(4, ((ProgressDialog) progress).getProgress());
    }
}
