/*
 * A purchase record stored through LitePal that links user, student, parent, organization and
 * class ids with a price and a creation date. Each field has a plain getter and setter with no
 * validation.
 */
package com.obreno.android.userdb;

import java.util.Date;

import org.litepal.crud.DataSupport;

public class BoughtClassesDB extends DataSupport {
    private String UserId;
    private String StudentId;
    private String ParentsId;
    private String OrgId;
    private String ClassId;
    /**
     * Price is kept as a String and never parsed here, so whatever format the caller supplies is
     * stored unchanged.
     */
    private String Price;
    private Date CreateDate;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public Date getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(Date createDate) {
        CreateDate = createDate;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getParentsId() {
        return ParentsId;
    }

    public void setParentsId(String parentsId) {
        ParentsId = parentsId;
    }

    public String getOrgId() {
        return OrgId;
    }

    public void setOrgId(String orgId) {
        OrgId = orgId;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }
}
