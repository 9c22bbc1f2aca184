/*
 * Shows area entities by name in the shared selector list and finds a row by area id.
 */
package com.obreno.android.ui.views.adapter;

import com.obreno.android.common.db.AreaEntity;

/**
 * 地区选择列表（一级/二级/三级共用），选中项文字高亮
 */
public class AreaSelectorAdapter extends SelectorAdapter<AreaEntity> {

    /**
     * 返回 areaid 所在的位置，没有则 -1
     */
    public int getPosition(int areaid) {
        for (int i = 0; i < entities.size(); i++) {
            // Linear scan in which the first row with a matching id wins.
            if (entities.get(i).getAreaid() == areaid) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected String nameOf(AreaEntity entity) {
        return entity.getName();
    }
}
