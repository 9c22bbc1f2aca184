/*
 * Holds one work-experience entry for a user: company, position, content, and entry and leave
 * times. All of them are Strings with plain accessors and no validation or cross-field checks.
 */
package com.obreno.android.bean;

public class ExperienceInfo extends BaseBean<ExperienceInfo> {

    private String ExperienceId;
    private String UserId;
    private String CompanyName;
    private String Content;
    private String EntryTime;
    private String LeaveTime;
    private String Position;

    public String getExperienceId() {
        return ExperienceId;
    }

    public void setExperienceId(String experienceId) {
        // The capitalised field differs in case from the parameter, which is why the assignment
        // needs no this prefix. The same holds for every setter in this class.
        ExperienceId = experienceId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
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

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }
}
