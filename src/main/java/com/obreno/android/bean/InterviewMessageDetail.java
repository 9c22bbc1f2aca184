/*
 * Holds one interview invitation: the sending organization with its image and link, salary,
 * position, time, address, phone, contact, comment and an id, plus an integer read flag.
 */
package com.obreno.android.bean;

import java.io.Serializable;

/**
 * 面试邀请，readed 为 0 表示未读
 */
public class InterviewMessageDetail implements Serializable {
    private String tid;
    private String orgname;
    private String orgimg;
    private String salary;
    private String position;
    /**
     * The interview time is a string, so ordering messages by it needs parsing first.
     */
    private String interviewtime;
    private String address;
    private String phone;
    private String contact;
    private String comment;
    private String orgurl;
    /**
     * This is an int, not a boolean, and it is 0 when unset, so a message with no flag value reads
     * as unread.
     */
    private int readed;

    public String getTid() {
        return tid;
    }

    public String getOrgname() {
        return orgname;
    }

    public String getOrgimg() {
        return orgimg;
    }

    public String getSalary() {
        return salary;
    }

    public String getPosition() {
        return position;
    }

    public String getInterviewtime() {
        return interviewtime;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getContact() {
        return contact;
    }

    public String getComment() {
        return comment;
    }

    public String getOrgurl() {
        return orgurl;
    }

    public int getReaded() {
        return readed;
    }
}
