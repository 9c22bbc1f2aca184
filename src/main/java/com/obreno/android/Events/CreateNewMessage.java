/*
 * Event that carries one BigMessage; the lesson plan row's contact button fills it and posts it on
 * the default EventBus.
 */
package com.obreno.android.Events;

import com.obreno.android.userdb.BigMessage;

public class CreateNewMessage {
    BigMessage bigMessage;

    public BigMessage getBigMessage() {
        return bigMessage;
    }

    public void setBigMessage(BigMessage bigMessage) {
        this.bigMessage = bigMessage;
    }
}
