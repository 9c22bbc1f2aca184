/*
 * Carries a user's resume and profile on top of BaseBean: identity, contact, education, salary,
 * work history, address and activity fields. Most fields are Strings stored as given, with no
 * parsing or validation, and only Sex, IsTeacher and BrowseTimes are ints. Field names start with
 * a capital letter, so each setter assigns without this and its lower-case parameter never shadows
 * the field.
 */
package com.obreno.android.bean;

public class ResumeInfo extends BaseBean<ResumeInfo> {

    private String NickName;
    private String Name;
    /**
     * The explicit 0 matches Java's default for int, so an unset Sex and a Sex set to 0 look the
     * same.
     */
    private int Sex = 0;
    private String Nationality;
    private String Birthday;
    private String HeadImgUrl;
    /**
     * IsTeacher is an int here, while BindPhoneBean keeps a field of the same name as a String, so
     * moving a value between them needs a conversion.
     */
    private int IsTeacher;
    private String Sid;
    private String Email;
    private String Phone;
    /**
     * Education and Salary are plain strings rather than typed dictionary entries, so any text is
     * accepted.
     */
    private String Education;
    private String Salary;
    private String Summary;
    private String WorkExperience;
    private String Position;
    private String Address;
    /**
     * LastAccessDate, LastModifyDate and RefreshTime are raw strings, and nothing here compares or
     * orders them.
     */
    private String LastAccessDate;
    private String LastModifyDate;
    private String RefreshTime;
    /**
     * BrowseTimes is a primitive counter that reads 0 until set, and nothing in this class
     * increments it.
     */
    private int BrowseTimes;
    /**
     * CourseType and JobType are free text too, holding whatever the setter was given.
     */
    private String CourseType;
    private String JobType;

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        // A parameter named NickName would shadow the field and make this a self-assignment, so
        // the parameter names must stay lower-case.
        NickName = nickName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getNationality() {
        return Nationality;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        HeadImgUrl = headImgUrl;
    }

    public int getIsTeacher() {
        return IsTeacher;
    }

    /**
     * Stores the int as given, with no range enforced.
     */
    public void setIsTeacher(int isTeacher) {
        IsTeacher = isTeacher;
    }

    public String getSid() {
        return Sid;
    }

    public void setSid(String sid) {
        Sid = sid;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getEducation() {
        return Education;
    }

    public void setEducation(String education) {
        Education = education;
    }

    public String getSalary() {
        return Salary;
    }

    public void setSalary(String salary) {
        Salary = salary;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getWorkExperience() {
        return WorkExperience;
    }

    public void setWorkExperience(String workExperience) {
        WorkExperience = workExperience;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLastAccessDate() {
        return LastAccessDate;
    }

    public void setLastAccessDate(String lastAccessDate) {
        LastAccessDate = lastAccessDate;
    }

    public String getLastModifyDate() {
        return LastModifyDate;
    }

    public void setLastModifyDate(String lastModifyDate) {
        LastModifyDate = lastModifyDate;
    }

    public String getRefreshTime() {
        return RefreshTime;
    }

    public void setRefreshTime(String refreshTime) {
        RefreshTime = refreshTime;
    }

    public int getBrowseTimes() {
        return BrowseTimes;
    }

    public void setBrowseTimes(int browseTimes) {
        BrowseTimes = browseTimes;
    }

    public String getCourseType() {
        return CourseType;
    }

    public void setCourseType(String courseType) {
        CourseType = courseType;
    }

    public String getJobType() {
        return JobType;
    }

    public void setJobType(String jobType) {
        JobType = jobType;
    }

    @Override
    public String toString() {
        // Prints all 22 fields in declaration order, Strings in single quotes and ints bare, then
        // appends the BaseBean string. For an unset instance the text starts
        // ResumeInfo{NickName='null', Name='null', Sex=0.
        return "ResumeInfo{" +
                "NickName='" + NickName + '\'' +
                ", Name='" + Name + '\'' +
                ", Sex=" + Sex +
                ", Nationality='" + Nationality + '\'' +
                ", Birthday='" + Birthday + '\'' +
                ", HeadImgUrl='" + HeadImgUrl + '\'' +
                ", IsTeacher=" + IsTeacher +
                ", Sid='" + Sid + '\'' +
                ", Email='" + Email + '\'' +
                ", Phone='" + Phone + '\'' +
                ", Education='" + Education + '\'' +
                ", Salary='" + Salary + '\'' +
                ", Summary='" + Summary + '\'' +
                ", WorkExperience='" + WorkExperience + '\'' +
                ", Position='" + Position + '\'' +
                ", Address='" + Address + '\'' +
                ", LastAccessDate='" + LastAccessDate + '\'' +
                ", LastModifyDate='" + LastModifyDate + '\'' +
                ", RefreshTime='" + RefreshTime + '\'' +
                ", BrowseTimes=" + BrowseTimes +
                ", CourseType='" + CourseType + '\'' +
                ", JobType='" + JobType + '\'' +
                "} " + super.toString();
    }
}
