/*
 * Read-only result of placing an order: a success flag, a message and the order id.
 */
package com.obreno.android.gson;

/**
 * 充值下单结果
 */
public class OrderGson {
    private boolean result;
    private String message;
    private String orderId;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderId() {
        return orderId;
    }
}
