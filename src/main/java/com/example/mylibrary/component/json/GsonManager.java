/*
 * Shares one Gson instance, created eagerly when the class loads. The helper methods only delegate
 * to it, and toJsonWithType is the same call as toJson with a type.
 */
package com.example.mylibrary.component.json;

import com.google.gson.Gson;

/**
 * 共用的 Gson 实例
 */
public class GsonManager {

    private static final GsonManager INSTANCE = new GsonManager();

    private final Gson gson = new Gson();

    private GsonManager() {
    }

    public static GsonManager getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public String toJson(Object src, Class<?> type) {
        return gson.toJson(src, type);
    }

    public String toJsonWithType(Object src, Class<?> type) {
        return toJson(src, type);
    }
}
