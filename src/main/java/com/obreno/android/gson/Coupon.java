/*
 * Holds one record as private fields exposed only through getters, with no setters or constructor,
 * so the values can only be filled from outside by reflection-based deserialization.
 */
package com.obreno.android.gson;

import java.math.BigDecimal;

/**
 * 一条消费/充值记录
 */
public class Coupon {
    private String id;
    private boolean finish;
    private boolean expenditure;
    private String targetType;
    private String createdDate;
    private String content;
    /**
     * The amount is a BigDecimal, so decimal values are held exactly, while costPromotion beside
     * it is a whole int.
     */
    private BigDecimal costRMB;
    private int costPromotion;

    public String getId() {
        return id;
    }

    public boolean isFinish() {
        return finish;
    }

    public boolean isExpenditure() {
        return expenditure;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getContent() {
        return content;
    }

    public BigDecimal getCostRMB() {
        return costRMB;
    }

    public int getCostPromotion() {
        return costPromotion;
    }
}
