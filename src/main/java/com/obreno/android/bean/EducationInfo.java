/*
 * Carries one education record for a user: school, entry and leave times, education level,
 * specialty and free text. Each value is an unvalidated String behind a getter and setter. The
 * times are strings, so nothing parses them or checks that EntryTime comes before LeaveTime.
 */
package com.obreno.android.bean;

public class EducationInfo extends BaseBean<EducationInfo> {

    private String EducationId;
    private String UserId;
    private String School;
    private String EntryTime;
    private String LeaveTime;
    private String Education;
    private String Specialty;
    private String Content;

    public String getEducationId() {
        return EducationId;
    }

    /**
     * Field names start with a capital letter, so each setter's lower-case parameter does not
     * shadow the field and a bare assignment is enough. Giving a parameter the field's exact name
     * would turn the assignment into a self-assignment.
     */
    public void setEducationId(String educationId) {
        EducationId = educationId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getSchool() {
        return School;
    }

    public void setSchool(String school) {
        School = school;
    }

    public String getEntryTime() {
        return EntryTime;
    }

    public void setEntryTime(String entryTime) {
        EntryTime = entryTime;
    }

    public String getLeaveTime() {
        return LeaveTime;
    }

    public void setLeaveTime(String leaveTime) {
        LeaveTime = leaveTime;
    }

    public String getEducation() {
        return Education;
    }

    public void setEducation(String education) {
        Education = education;
    }

    public String getSpecialty() {
        return Specialty;
    }

    public void setSpecialty(String specialty) {
        Specialty = specialty;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
