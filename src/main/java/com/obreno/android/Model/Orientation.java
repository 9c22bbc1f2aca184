/*
 * Two list directions, declared as vertical, then horizontal.
 */
package com.obreno.android.Model;

/**
 * 列表的方向
 */
public enum Orientation {
    VERTICAL, HORIZONTAL
}
