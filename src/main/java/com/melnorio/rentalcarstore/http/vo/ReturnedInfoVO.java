package com.melnorio.rentalcarstore.http.vo;

/**
 * One cost or option line of an order.
 */
public class ReturnedInfoVO {

    private String name;
    private int amount;

    public String getName() {
        return name;
    }

    public int getAmount() {
        return amount;
    }
}
