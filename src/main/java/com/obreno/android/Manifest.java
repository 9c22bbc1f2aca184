/*
 * Holds the custom push-message permission string as a compile-time constant.
 */
package com.obreno.android;

/**
 * function：校验权限
 **/
public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE ="com.obreno.android.permission.JPUSH_MESSAGE";
    }
}
