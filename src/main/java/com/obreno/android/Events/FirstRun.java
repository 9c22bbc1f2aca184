/*
 * Immutable event carrying which page should show its first-run guide.
 */
package com.obreno.android.Events;

/**
 * 首次运行引导事件，id 指明哪一页显示引导
 */
public class FirstRun {
    private int id;

    public FirstRun(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
