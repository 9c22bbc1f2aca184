/*
 * Three order states, declared as completed, active, then inactive.
 */
package com.obreno.android.Model;

/**
 * 订单的状态
 */
public enum OrderStatus {
    COMPLETED, ACTIVE, INACTIVE
}
