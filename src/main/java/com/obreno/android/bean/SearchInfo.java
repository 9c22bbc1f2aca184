/*
 * Wraps a search result list whose element type is chosen by the caller.
 */
package com.obreno.android.bean;

import java.io.Serializable;
import java.util.List;

public class SearchInfo<T> implements Serializable {
    private List<T> searchList;

    public List<T> getSearchList() {
        return searchList;
    }
}
