/*
 * Checks doPhoneDialog: each of the first three numbers starts an ACTION_DIAL intent whose uri is
 * tel: plus the number as given, and each of the second three starts nothing and shows the
 * invalid-number toast.
 */
package com.melnorio.rentalcarstore.utils;

import android.content.Intent;

import com.melnorio.rentalcarstore.ServerTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class PhoneCallUtilTest extends ServerTestBase {

    @Test
    public void landlinesAndTheServiceNumberOpenTheDialerOtherNumbersAreRefused() {
        for (String number : new String[]{"010-12345678", "07551234567", "400-0000-000"}) {
            PhoneCallUtil.doPhoneDialog(app, number);
            Intent dial = nextStarted();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:" + number, dial.getDataString());
        }
        for (String number : new String[]{"12800138000", "1380013800", "400-1234-567"}) {
            PhoneCallUtil.doPhoneDialog(app, number);
            // The two 400 numbers have the same layout, yet only 400-0000-000 is dialed and
            // 400-1234-567 is refused.
            assertNull(nextStarted());
            assertEquals("电话或手机号码不正确！", ShadowToast.getTextOfLatestToast());
        }
    }
}
