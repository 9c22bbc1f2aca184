/*
 * Holds the signed-in user's account and profile as a LitePal row: login data, display details,
 * points, coins, balance, birthday and personal fields. It also reaches the user's favourites row,
 * keyed by userId, and creates that row on first request.
 */
package com.obreno.android.userdb;

import java.util.Date;

import org.litepal.crud.DataSupport;

/**
 * LitePal model of the logged-in user; the table holds at most one row.
 */
public class MyUser extends DataSupport {
    private String userId;
    private String accountName;
    private String passWord;
    /**
     * Starts empty rather than null, as do nickName and whatsup, so these can be compared or shown
     * before being set.
     */
    private String loginType = "";   //"basic" 账号密码，"phone" 手机验证码
    private String phoneNum;
    private String nickName = "";
    private String whatsup = "";     //个性签名
    private String avatorPath;
    private String wechatNickName;
    /**
     * Point and coin counts start at 0, while balance below is kept as a string.
     */
    private int point;          //积分
    private int coin;           //金币
    private String balance;     //余额
    /**
     * A Date rather than a number of years, so an age in years has to be worked out from it.
     */
    private Date age;           //生日
    /**
     * False by default, so a user whose sex was never set reads as not male.
     */
    private boolean male;
    private String realName;
    private String address;

    /**
     * 这个用户的收藏，没有时新建一行。
     */
    public MyStarDb getMyStarDb() {
        // Finds the first favourites row whose UserId column equals this user's id.
        MyStarDb myStarDb = DataSupport.where("UserId = ?", userId).findFirst(MyStarDb.class);
        // When there is none, a row holding only the user id is created and saved at once, so the
        // next call finds it instead of adding another.
        if (myStarDb == null) {
            myStarDb = new MyStarDb();
            myStarDb.setUserId(userId);
            myStarDb.save();
        }
        // Either the stored row or the one just saved comes back, so changes to it can be saved to
        // that same row.
        return myStarDb;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getWhatsup() {
        return whatsup;
    }

    public void setWhatsup(String whatsup) {
        this.whatsup = whatsup;
    }

    public String getAvatorPath() {
        return avatorPath;
    }

    public void setAvatorPath(String avatorPath) {
        this.avatorPath = avatorPath;
    }

    public String getWechatNickName() {
        return wechatNickName;
    }

    public void setWechatNickName(String wechatNickName) {
        this.wechatNickName = wechatNickName;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public Date getAge() {
        return age;
    }

    public void setAge(Date age) {
        this.age = age;
    }

    public boolean isMale() {
        return male;
    }

    public void setMale(boolean male) {
        this.male = male;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
