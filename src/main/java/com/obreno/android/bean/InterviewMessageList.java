/*
 * Wraps a list of interview invitations in a single object with one getter.
 */
package com.obreno.android.bean;

import java.io.Serializable;
import java.util.List;

public class InterviewMessageList implements Serializable {
    private List<InterviewMessageDetail> datalist;

    public List<InterviewMessageDetail> getDatalist() {
        return datalist;
    }
}
