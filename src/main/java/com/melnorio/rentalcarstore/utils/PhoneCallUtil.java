/*
 * Opens the dialer for a number that passes either CommonUtil check or equals one fixed literal;
 * any other number gets a short toast instead.
 */
package com.melnorio.rentalcarstore.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PhoneCallUtil {

    /**
     * 电话拨打功能
     */

    public static void doPhoneDialog(Context context, String phonenumber) {
        if (CommonUtil.isMobileNumber(phonenumber) || CommonUtil.isTel(phonenumber)|| phonenumber.equals("400-0000-000")) {
            // ACTION_DIAL only prefills the dialer and the user still places the call, so no call
            // permission is needed here.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phonenumber));
            context.startActivity(intent);
        } else {
            ToastHelper.showToastShort(context,"电话或手机号码不正确！");
        }
    }
}
