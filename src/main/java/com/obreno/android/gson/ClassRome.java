/*
 * Classroom record that exposes only its name.
 */
package com.obreno.android.gson;

/**
 * 教室
 */
public class ClassRome {
    private String name;

    public String getName() {
        return name;
    }
}
