/*
 * Holds one user's profile as a mutable bean: personal details, home-region fields, contact data,
 * a WeChat-binding flag and three share fields. Every field has a plain getter and setter that
 * store and return the value as given, with no checks or conversions. toString prints all of them
 * and then appends the parent BaseBean's own toString output.
 */
package com.obreno.android.bean;

public class UserInfo extends BaseBean<UserInfo> {
    /**
     * 昵称
     */
    private String NickName;
    /**
     * 姓名
     */
    private String Name;
    /**
     * 性别
     */
    private int Sex;
    /**
     * 民族
     */
    private String Nationality;
    /**
     * 生日
     */
    private String Birthday;
    /**
     * 头像地址
     */
    private String HeadImgUrl;
    /**
     * 户籍省
     */
    private String Province;
    /**
     * 户籍市
     */
    private String City;
    /**
     * 户籍县
     */
    private String Country;
    /**
     * 是否认证教师
     */
    private String IsTeacher;
    /**
     * 身份证
     */
    private String Sid;
    /**
     * 邮箱
     */
    private String Email;
    /**
     * 电话
     */
    private String Phone;
    /**
     * 地址
     */
    private String Address;
    /**
     * 是否有微信绑定
     */
    private boolean wxBinded;
    /**
     * 分享的形象图片
     */
    private String shareimage;
    /**
     * 分享的文字标题
     */
    private String sharetitle;
    /**
     * 分享的详细描述
     */
    private String sharedesc;

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        // Fields starting with a capital letter differ from the lower-case parameter only by case,
        // which Java treats as distinct names, so the bare assignment writes the field without
        // needing this.
        NickName = nickName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Sex is a primitive int, so a fresh object reports 0 until setSex is called, and no range of
     * values is enforced here.
     */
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

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    /**
     * The teacher flag is kept as a String rather than a boolean, so callers must compare its
     * text, and it is null if never set.
     */
    public String getIsTeacher() {
        return IsTeacher;
    }

    public void setIsTeacher(String isTeacher) {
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

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    /**
     * The boolean getter uses the is prefix and returns false until setWxBinded(true) is called.
     */
    public boolean isWxBinded() {
        return wxBinded;
    }

    public void setWxBinded(boolean wxBinded) {
        this.wxBinded = wxBinded;
    }

    /**
     * The three share fields use lower-case names, unlike the profile fields above, so their
     * setters qualify the field with this to keep the same-named parameter from shadowing it.
     */
    public String getShareimage() {
        return shareimage;
    }

    public void setShareimage(String shareimage) {
        this.shareimage = shareimage;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public String getSharedesc() {
        return sharedesc;
    }

    public void setSharedesc(String sharedesc) {
        this.sharedesc = sharedesc;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and null fields print as null, while the int and
        // boolean print bare; the closing brace is followed by a space and super.toString(), so
        // the parent's state ends the line.
        return "UserInfo{" +
                "NickName='" + NickName + '\'' +
                ", Name='" + Name + '\'' +
                ", Sex=" + Sex +
                ", Nationality='" + Nationality + '\'' +
                ", Birthday='" + Birthday + '\'' +
                ", HeadImgUrl='" + HeadImgUrl + '\'' +
                ", Province='" + Province + '\'' +
                ", City='" + City + '\'' +
                ", Country='" + Country + '\'' +
                ", IsTeacher='" + IsTeacher + '\'' +
                ", Sid='" + Sid + '\'' +
                ", Email='" + Email + '\'' +
                ", Phone='" + Phone + '\'' +
                ", Address='" + Address + '\'' +
                ", wxBinded=" + wxBinded +
                ", shareimage='" + shareimage + '\'' +
                ", sharetitle='" + sharetitle + '\'' +
                ", sharedesc='" + sharedesc + '\'' +
                "} " + super.toString();
    }
}
