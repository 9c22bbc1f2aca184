/*
 * Mirrors a two-level nested list of districts: the top list holds Districts, each of which holds
 * AreaDistricts that carry only a name.
 */
package com.obreno.android.gson;

import java.util.List;

/**
 * 高德行政区查询结果，只取两级 districts 的名字
 */
public class Maparea {
    private List<Districts> districts;

    public List<Districts> getDistricts() {
        return districts;
    }

    /**
     * The inner level reuses the field name districts, so the same key nests twice in the input.
     */
    public static class Districts {
        private List<AreaDistricts> districts;

        public List<AreaDistricts> getDistricts() {
            return districts;
        }
    }

    public static class AreaDistricts {
        private String name;

        public String getName() {
            return name;
        }
    }
}
