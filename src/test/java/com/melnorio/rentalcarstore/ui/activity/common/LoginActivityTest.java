/*
 * Drives the login screen through its views against the test server and checks what it leaves
 * behind: the screen it starts next and the values it writes to SharedP. A successful login must
 * start the home screen, and that intent is then opened to confirm the home data loads with the
 * stored session. The second test walks the field checks in order, empty username first and then a
 * blank password, before a refused login, and checks that nothing was started or stored.
 */
package com.melnorio.rentalcarstore.ui.activity.common;

import android.content.Intent;
import android.widget.EditText;

import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.ServerTestBase;
import com.melnorio.rentalcarstore.utils.SharedP;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class LoginActivityTest extends ServerTestBase {

    /**
     * Written inside the waitFor callback so that the intent found while polling is still
     * available to the asserts after the wait ends.
     */
    private Intent started;

    @Test
    public void loginStoresTheTokenAndOpensHome() throws Exception {
        LoginActivity activity = open(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_username)).setText("admin");
        ((EditText) activity.findViewById(R.id.et_password)).setText("123456");
        activity.findViewById(R.id.btn_login).performClick();
        // The login answer comes back after the click returns, so the test polls until a screen
        // start is recorded instead of asserting right after the click.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started = nextStarted();
                return started != null;
            }
        });
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("门店管理员", SharedP.getString(app, "USER_NAME", ""));
        // Opening home with the very intent login started proves that the stored session is enough
        // to load the order counts.
        MainActivity main = open(MainActivity.class, started);
        waitForText(main.findViewById(R.id.drawer_layout), "租赁中 5");
    }

    @Test
    public void emptyFieldsAndARefusedLoginShowAMessage() throws Exception {
        LoginActivity activity = open(LoginActivity.class);
        EditText username = (EditText) activity.findViewById(R.id.et_username);
        EditText password = (EditText) activity.findViewById(R.id.et_password);
        password.setText("123456");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        username.setText("admin");
        // A lone space is used, not an empty string, so the password check must trim before it
        // tests for emptiness.
        password.setText(" ");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        password.setText("654321");
        activity.findViewById(R.id.btn_login).performClick();
        waitForToast("用户名或密码错误");
        // A refused login must neither open a screen nor store the expiry value.
        assertNull(nextStarted());
        assertEquals("", SharedP.getString(app, "EXPIRES_IN_USER", ""));
    }
}
