/*
 * Holds one filter group's display name and code plus its options as BaseDict code and name pairs;
 * the list is null when unset.
 */
package com.obreno.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 培训筛选条件的一组
 */
public class TrainingConditionInfo implements Serializable {
    private String groupname;
    private String groupcode;
    private List<BaseDict> datalist;

    public String getGroupname() {
        return groupname;
    }

    public String getGroupcode() {
        return groupcode;
    }

    public List<BaseDict> getDatalist() {
        return datalist;
    }
}
