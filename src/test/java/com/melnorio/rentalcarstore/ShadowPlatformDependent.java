package com.melnorio.rentalcarstore;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 reads android.os.Build$VERSION through the system class loader, which under Robolectric
 * finds the un-instrumented class: answer from the sandbox's Build instead.
 */
@Implements(className = "rx.internal.util.PlatformDependent")
public class ShadowPlatformDependent {

    @Implementation
    protected static boolean isAndroid() {
        return true;
    }

    @Implementation
    protected static int getAndroidApiVersion() {
        return Build.VERSION.SDK_INT;
    }

    @Implementation
    protected static int resolveAndroidApiVersion() {
        return Build.VERSION.SDK_INT;
    }
}
