/*
 * Checks that a bus subscriber gets only events posted after it subscribes and only of its own
 * type: the string posted before subscribing and the integer are both missed.
 */
package com.melnorio.common.rxbus;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import static org.junit.Assert.assertEquals;

public class RxBusTest {

    @Test
    public void subscribersGetLaterEventsOfTheirType() {
        final List<String> got = new ArrayList<>();
        RxBus bus = RxBus.getDefault();
        bus.post("before");
        bus.toObservable(String.class).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                got.add(s);
            }
        });
        bus.post(1);
        bus.post("after");
        assertEquals("[after]", got.toString());
    }
}
