/*
 * Triggers a local area data read through SystemUtil, passing null.
 */
package com.obreno.android.service;

import com.obreno.android.util.SystemUtil;

public class AreaCacheService implements IService {
    @Override
    public void start() {
        SystemUtil.readAreaFromLocal(null);
    }
}
