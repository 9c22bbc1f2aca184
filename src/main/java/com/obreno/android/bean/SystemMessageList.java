/*
 * Wraps the list of system messages in one object with one getter.
 */
package com.obreno.android.bean;

import java.io.Serializable;
import java.util.List;

public class SystemMessageList implements Serializable {
    private List<SystemMessageBean> datalist;

    public List<SystemMessageBean> getDatalist() {
        return datalist;
    }
}
