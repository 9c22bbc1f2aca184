package com.obreno.android.userdb;

import com.obreno.android.gson.Organization;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * A LitePal row that caches an organization, with display fields, map coordinates, guarantee flags
 * and class ids. saveForOrganization fills it from a parsed Organization; it only sets fields and
 * does not call save(), so the caller must persist the row afterwards. withMyRange and OrgAvator
 * are not touched by that copy and keep their current values, which are 0 and null on a new
 * object.
 */
public class StarOrganizationDB extends DataSupport {
    private String UserId;          //机构id
    private String iconPath;        //logo3
    private String imagePath;       //机构封面
    private List<String> imagePathList = new ArrayList<>(); //相关图片集
    private float star;             //机构星数
    private String name;            //机构名称
    private String enterprise;      //机构总评价
    private String address;         //机构地址
    private String formateAddress;      //机构格式化地址
    private double latitude;        //高德地图 纬度
    private double longitude;        //高德地图 经度
    /**
     * Defaults to 0 and changes only through setWithMyRange, never through saveForOrganization.
     */
    private double withMyRange = 0;  //和我的距离
    private String intro;           //机构简介
    private String contact;         //机构联系方式
    private byte[] OrgAvator;         //机构头像
    /**
     * setClassIdList stores the array reference it is given, so later changes to that array show
     * through here.
     */
    private String[] classIdList;   //机构提供的课程id
    private String type;            //机构类型
    private String tagLine;            //个性签名
    private Boolean 认证机构;
    private Boolean 消费保障;
    private Boolean 无忧售后;
    private Boolean 低价承诺;
    private int coinLimit;     //最高提供优惠

    public int getCoinLimit() {
        return coinLimit;
    }

    public void setCoinLimit(int coinLimit) {
        this.coinLimit = coinLimit;
    }

    public List<String> getImagePathList() {
        return imagePathList;
    }

    public void setImagePathList(List<String> imagePathList) {
        this.imagePathList = imagePathList;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public float getStar() {
        return star;
    }

    /**
     * Parses the text with Float.parseFloat, so "4.5" becomes 4.5f. A non-numeric string throws
     * NumberFormatException, and null throws NullPointerException.
     */
    public void setStar(String star) {
        this.star = Float.parseFloat(star);
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String id) {
        this.UserId = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
 
    public String getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String[] getClassIdList() {
        return classIdList;
    }

    public void setClassIdList(String[] classIdList) {
        this.classIdList = classIdList;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public byte[] getOrgAvator() {
        return OrgAvator;
    }

    public void setOrgAvator(byte[] orgAvator) {
        OrgAvator = orgAvator;
    }

    public String getTagLine() {
        return tagLine;
    }

    public void setTagLine(String tagLine) {
        this.tagLine = tagLine;
    }

    public Boolean get认证机构() {
        return 认证机构;
    }

    public void set认证机构(Boolean 认证机构) {
        this.认证机构 = 认证机构;
    }

    public Boolean get消费保障() {
        return 消费保障;
    }

    public void set消费保障(Boolean 消费保障) {
        this.消费保障 = 消费保障;
    }

    public Boolean get无忧售后() {
        return 无忧售后;
    }

    public void set无忧售后(Boolean 无忧售后) {
        this.无忧售后 = 无忧售后;
    }

    public Boolean get低价承诺() {
        return 低价承诺;
    }

    public void set低价承诺(Boolean 低价承诺) {
        this.低价承诺 = 低价承诺;
    }

    public String getFormateAddress() {
        return formateAddress;
    }

    public void setFormateAddress(String formateAddress) {
        this.formateAddress = formateAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getWithMyRange() {
        return withMyRange;
    }

    public void setWithMyRange(double withMyRange) {
        this.withMyRange = withMyRange;
    }

    /**
     * Copies each Organization field through the matching setter. getAuthMap(), getAddCoord() and
     * getType() are dereferenced directly, so if any of them is null a NullPointerException stops
     * the copy partway, with the fields set so far already overwritten.
     */
    public void saveForOrganization(Organization organization ){
        setAddress(organization.getAddress());
        setTagLine(organization.getTagLine());
        set低价承诺(organization.getAuthMap().is低价承诺());
        set无忧售后(organization.getAuthMap().is无忧售后());
        // The source flag is read from is消费保证 and stored in the 消费保障 field.
        set消费保障(organization.getAuthMap().is消费保证());
        set认证机构(organization.getAuthMap().is认证机构());
        setFormateAddress(organization.getAddCoord().getFormatedAddress());
        setLatitude(organization.getAddCoord().getLatitude());
        setLongitude(organization.getAddCoord().getLongitude());
        setClassIdList(organization.getClassIdList());
        setCoinLimit(organization.getCoinLimit());
        setContact(organization.getContact());
        setEnterprise(organization.getEnterprise());
        // The organization's id goes into UserId, the field this row uses for the organization id.
        setUserId(organization.getId());
        // Arrays.asList gives a fixed-size list, so adding to getImagePathList() afterwards throws
        // UnsupportedOperationException until setImagePathList replaces it.
        setImagePathList(Arrays.asList(organization.getImagePathList()));
        setIntro(organization.getIntro());
        setImagePath(organization.getImagePath());
        // iconPath takes the image path of the organization's type, not an image of the
        // organization itself.
        setIconPath(organization.getType().getImagePath());
        setName(organization.getName());
        setType(organization.getType().getText());
        // setStar runs last and can throw on unparsable input, after every other field has already
        // been copied.
        setStar(organization.getStar());
    }
}
