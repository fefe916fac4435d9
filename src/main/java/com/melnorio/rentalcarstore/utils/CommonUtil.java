package com.melnorio.rentalcarstore.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melnorio.rentalcarstore.ui.activity.common.BaseActivity;

public class CommonUtil {

    /**
     * Whether the device is online, asked of the connectivity service.
     */
    public static boolean checkNetState() {
        ConnectivityManager manager = (ConnectivityManager) BaseActivity.getContext().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNumber(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    /**
     * A landline number: an area code of 3 or 4 digits starting with 0, an optional dash, and 7 or
     * 8 digits.
     */
    public static boolean isTel(String number) {
        return number != null && number.matches("0\\d{2,3}-?\\d{7,8}");
    }
}
