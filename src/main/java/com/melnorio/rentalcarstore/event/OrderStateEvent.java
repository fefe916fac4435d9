package com.melnorio.rentalcarstore.event;

/**
 * Posted on RxBus when an order changes, so that the lists and the detail reload.
 */
public class OrderStateEvent {
}
