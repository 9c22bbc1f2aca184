/*
 * A LitePal-backed area row that links to its parent by parentid. The four-argument constructor
 * also records the parent's name, as the -1 placeholder entries need.
 */
package com.obreno.android.common.db;

import org.litepal.crud.LitePalSupport;

/**
 * 地区表：省/市/区三级，按 parentid 关联上级（顶级为 0）。
 * areaid 为 -1 的是选择器里临时加的"不限"项，parentName 为其上级名称。
 */
public class AreaEntity extends LitePalSupport {
    private int areaid;
    private int parentid;
    private String parentName;
    private String name;

    public AreaEntity(int areaid, int parentid, String name) {
        this.areaid = areaid;
        this.parentid = parentid;
        this.name = name;
    }

    /**
     * Runs the three-argument constructor first and then adds parentName; the three-argument form
     * leaves parentName null.
     */
    public AreaEntity(int areaid, int parentid, String parentName, String name) {
        this(areaid, parentid, name);
        this.parentName = parentName;
    }

    public int getAreaid() {
        return areaid;
    }

    public int getParentid() {
        return parentid;
    }

    public String getParentName() {
        return parentName;
    }

    public String getName() {
        return name;
    }
}
