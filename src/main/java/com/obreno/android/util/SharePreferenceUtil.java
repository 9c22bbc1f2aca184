/*
 * Eagerly created singleton over one SharedPreferences file chosen by init. Strings and booleans
 * are stored directly; other objects and lists are stored as JSON, written and read back by one
 * shared Gson instance. Every write uses apply, so the in-memory value changes at once while the
 * disk write runs in the background.
 */
package com.obreno.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * SharedPreferences 封装；对象以 Gson JSON 字符串保存
 */
public class SharePreferenceUtil {
    private static final SharePreferenceUtil INSTANCE = new SharePreferenceUtil();

    /**
     * Null until init runs; any read or write before then throws NullPointerException.
     */
    private SharedPreferences preferences;
    private final Gson gson = new Gson();

    private SharePreferenceUtil() {
    }

    public static SharePreferenceUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before any other call (ObrenoApp.onCreate).
     */
    public void init(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * "" when nothing is stored (the value goes straight into request headers).
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * An object written here is read back with getObject, or with getObjectList and the element
     * class when it is a list.
     */
    public void putObject(String key, Object object) {
        preferences.edit().putString(key, gson.toJson(object)).apply();
    }

    /**
     * null when nothing is stored under key.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = preferences.getString(key, null);
        return json == null ? null : gson.fromJson(json, clazz);
    }

    public <T> List<T> getObjectList(String key, Class<T> clazz) {
        String json = preferences.getString(key, null);
        // The parameterized type keeps the element class, so Gson builds T instances instead of
        // generic maps.
        return json == null ? null : gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
