package com.cyberia.framework.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class GsonUtil {
    private static final Gson gson = new Gson();

    /**
     * null for an empty string or a body that does not fit the bean.
     */
    public static <T> T jsonToBean(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static String objectToString(Object object) {
        return gson.toJson(object);
    }
}
