/*
 * Process-wide registry mapping caller-chosen tags to RxJava subscriptions. Callers register a
 * request with add and later cancel it by the same tag, for example when a screen goes away. The
 * single shared instance is created lazily by get.
 */
package com.melnorio.rentalcarstore.http.action;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.util.ArrayMap;

import java.util.HashSet;
import java.util.Set;

import rx.Subscription;

public class RxApiManager implements RxActionManager<Object> {
    private ArrayMap<Object, Subscription> maps;
    private static RxApiManager sInstance = null;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private RxApiManager() {
        this.maps = new ArrayMap<>();
    }

    /**
     * Double-checked creation: the class lock is taken only while no instance exists yet.
     */
    public static RxApiManager get() {
        if (sInstance == null) {
            synchronized (RxApiManager.class) {
                if (sInstance == null) {
                    sInstance = new RxApiManager();
                }
            }
        }
        return sInstance;
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void add(Object tag, Subscription subscription) {
        // A second add with the same tag replaces the stored subscription without unsubscribing
        // the earlier one.
        maps.put(tag, subscription);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void cancel(Object tag) {
        if (!maps.isEmpty()) {
            if (maps.get(tag) == null) {
                return;
            }
            // An entry whose subscription is already unsubscribed is left in the map. Only live
            // subscriptions are unsubscribed and removed.
            if (!maps.get(tag).isUnsubscribed()) {
                maps.get(tag).unsubscribe();
                maps.remove(tag);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void cancelAll() {
        if (maps.isEmpty()) {
            return;
        }
        // copy the keys, cancel() removes entries from the map
        Set<Object> keys = new HashSet<>(maps.keySet());
        for (Object apiKey : keys) {
            cancel(apiKey);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void remove(Object tag) {
        if (!maps.isEmpty()) {
            maps.remove(tag);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void removeAll() {
        if (!maps.isEmpty()) {
            maps.clear();
        }
    }
}
