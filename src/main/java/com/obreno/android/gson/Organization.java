/*
 * Read-only organization record filled reflectively, with two nested static types for flags and
 * coordinates. withMyRange is the only field with a setter, so it is the one value code can change
 * after the object is built.
 */
package com.obreno.android.gson;

import com.obreno.android.Base.TypeItem;

/**
 * 机构；withMyRange 是客户端算出的和我的距离
 */
public class Organization {
    private String id;
    private String name;
    private String intro;
    private String address;
    private String contact;
    private String tagLine;
    private String enterprise;
    private String imagePath;
    /**
     * Both arrays are returned as the same instances, so callers that change an element change
     * this object.
     */
    private String[] imagePathList;
    private String[] classIdList;
    private int coinLimit;
    /**
     * star is kept as a String and not parsed here, while coinLimit is a whole int.
     */
    private String star;
    private TypeItem type;
    private AuthMap authMap;
    private AddCoord addCoord;
    /**
     * A float, while AddCoord holds its coordinates as doubles; any value set here is narrowed to
     * float precision.
     */
    private float withMyRange;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getAddress() {
        return address;
    }

    public String getContact() {
        return contact;
    }

    public String getTagLine() {
        return tagLine;
    }

    public String getEnterprise() {
        return enterprise;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String[] getImagePathList() {
        return imagePathList;
    }

    public String[] getClassIdList() {
        return classIdList;
    }

    public int getCoinLimit() {
        return coinLimit;
    }

    public String getStar() {
        return star;
    }

    public TypeItem getType() {
        return type;
    }

    public AuthMap getAuthMap() {
        return authMap;
    }

    public AddCoord getAddCoord() {
        return addCoord;
    }

    public float getWithMyRange() {
        return withMyRange;
    }

    public void setWithMyRange(float withMyRange) {
        this.withMyRange = withMyRange;
    }

    /**
     * Its field names are non-ASCII Java identifiers, so name-based mapping only fills them when
     * the input keys are spelled exactly the same; otherwise they stay false.
     */
    public static class AuthMap {
        private boolean 认证机构;
        private boolean 消费保证;
        private boolean 无忧售后;
        private boolean 低价承诺;

        public boolean is认证机构() {
            return 认证机构;
        }

        public boolean is消费保证() {
            return 消费保证;
        }

        public boolean is无忧售后() {
            return 无忧售后;
        }

        public boolean is低价承诺() {
            return 低价承诺;
        }
    }

    /**
     * Latitude and longitude default to 0.0 when absent, which cannot be told apart from a real
     * zero coordinate.
     */
    public static class AddCoord {
        private String formatedAddress;
        private double latitude;
        private double longitude;

        public String getFormatedAddress() {
            return formatedAddress;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
