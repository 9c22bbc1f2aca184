/*
 * Shows course type entities by name in the shared selector list and finds a row by type code.
 */
package com.obreno.android.ui.views.adapter;

import android.text.TextUtils;

import com.obreno.android.common.db.CourseTypeEntity;

/**
 * 课程类型选择列表（一级/二级共用），选中项文字高亮
 */
public class TypeSelectorAdapter extends SelectorAdapter<CourseTypeEntity> {

    /**
     * 返回 code 所在的位置，没有则 -1
     */
    public int getPosition(String code) {
        for (int i = 0; i < entities.size(); i++) {
            // TextUtils.equals is null-safe, so a null code matches the first entity whose code is
            // also null.
            if (TextUtils.equals(entities.get(i).getCode(), code)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected String nameOf(CourseTypeEntity entity) {
        return entity.getName();
    }
}
