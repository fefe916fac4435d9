/*
 * Checks the request registry: destroying an activity unsubscribes only the requests filed under
 * BaseActivity.CANCEL_REQUEST, cancelAll ends the rest, and a request removed beforehand is
 * reached by neither.
 */
package com.melnorio.rentalcarstore.http.action;

import com.melnorio.rentalcarstore.ServerTestBase;
import com.melnorio.rentalcarstore.ui.activity.common.BaseActivity;
import com.melnorio.rentalcarstore.ui.activity.common.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import rx.Observable;
import rx.Subscription;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RxApiManagerTest extends ServerTestBase {

    @Test
    public void destroyingAnActivityCancelsTheTaggedRequestOnly() {
        RxApiManager manager = RxApiManager.get();
        Subscription request = Observable.never().subscribe();
        Subscription other = Observable.never().subscribe();
        Subscription removed = Observable.never().subscribe();
        manager.add(BaseActivity.CANCEL_REQUEST, request);
        manager.add("other", other);
        manager.add("removed", removed);
        manager.remove("removed");
        // Destroying the activity ends the CANCEL_REQUEST entry only, leaving other tags live.
        Robolectric.buildActivity(LoginActivity.class).setup().destroy();
        assertTrue(request.isUnsubscribed());
        assertFalse(other.isUnsubscribed());
        manager.cancelAll();
        assertTrue(other.isUnsubscribed());
        // Removal takes the request out of the registry without unsubscribing it.
        assertFalse(removed.isUnsubscribed());
    }
}
