/*
 * Immutable event carrying the seconds left in the verification-code countdown.
 */
package com.obreno.android.Events;

/**
 * 验证码倒计时，SendTime 每秒发送一次剩余秒数
 */
public class WaitTimeEvent {
    private int waitTime;

    public WaitTimeEvent(int waitTime) {
        this.waitTime = waitTime;
    }

    public int getWaitTime() {
        return waitTime;
    }
}
