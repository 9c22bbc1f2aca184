/*
 * Holds the single HeadImgUrl string on top of BaseBean, with accessors and a toString that also
 * appends the BaseBean text.
 */
package com.obreno.android.bean;

public class UploadImg extends BaseBean<UploadImg> {

    private String HeadImgUrl;

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        HeadImgUrl = headImgUrl;
    }

    @Override
    public String toString() {
        return "UploadImg{" +
                "HeadImgUrl='" + HeadImgUrl + '\'' +
                "} " + super.toString();
    }
}
