/*
 * Event holding the index of the homework image or video to remove; it is set once and only read
 * afterwards.
 */
package com.obreno.android.Events;

/**
 * 作业里删除第 position 个图片或视频
 */
public class ClassWorkImgCloseEvent {
    private int position;

    public ClassWorkImgCloseEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
