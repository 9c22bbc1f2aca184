/*
 * Stores one user's starred lesson, organization and activity ids as three string lists in a
 * LitePal row, together with the owning UserId.
 */
package com.obreno.android.userdb;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MyStarDb extends DataSupport{
    private String UserId;
    private int id;
    /**
     * The lists start empty, and the getters return the live lists, so adding ids to them changes
     * this object in place.
     */
    private List<String> LessionIds = new ArrayList<>();
    private List<String> OrgIds = new ArrayList<>();
    private List<String> ActivityIds = new ArrayList<>();

    public List<String> getLessionIds() {
        return LessionIds;
    }

    public void setLessionIds(List<String> lessionIds) {
        LessionIds = lessionIds;
    }

    public List<String> getOrgIds() {
        return OrgIds;
    }

    public void setOrgIds(List<String> orgIds) {
        OrgIds = orgIds;
    }

    public List<String> getActivityIds() {
        return ActivityIds;
    }

    public void setActivityIds(List<String> activityIds) {
        ActivityIds = activityIds;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
