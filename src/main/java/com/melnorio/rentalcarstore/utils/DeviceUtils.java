package com.melnorio.rentalcarstore.utils;

import android.os.Build;

public class DeviceUtils {

    /**
     * Whether the device is made by Samsung.
     */
    public static boolean isSamsung() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
